// Stand-in for the WS-Addressing API, which no registry serves.
package com.sellefen.wsaddressing10.api.type;

public interface AttributedURIType {

	String getValue();
}
