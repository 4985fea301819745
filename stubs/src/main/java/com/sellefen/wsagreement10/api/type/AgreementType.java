// Stand-in for the WS-Agreement API, which no registry serves.
package com.sellefen.wsagreement10.api.type;

public interface AgreementType {

	AgreementContextType getAgreementContext();
}
