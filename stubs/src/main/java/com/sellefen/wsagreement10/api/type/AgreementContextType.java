// Stand-in for the WS-Agreement API, which no registry serves.
package com.sellefen.wsagreement10.api.type;

public interface AgreementContextType {

	Object getAgreementInitiator();

	Object getAgreementResponder();

	<T> T findExtendedElement(Class<T> type);

	Object getModelObject();
}
