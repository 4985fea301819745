// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.api.node;

import java.net.URI;

public interface NodeBehaviour {

	/** The component built by one of the node's factories, by ESBUtil.generateURI. */
	Object getComponent(URI uri);

	/** http://host:port/services/<endpointName> */
	String getEndpointAddress(String endpointName);
}
