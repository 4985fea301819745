// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.research.util.esb;

import java.net.URI;

public final class ESBUtil {

	private ESBUtil() {
	}

	/** namespace/service[/endpoint] */
	public static URI generateURI(EndpointAddress address) {
		return URI.create(address.serviceName.getNamespaceURI() + "/" + address.serviceName.getLocalPart()
				+ (address.endpointName == null ? "" : "/" + address.endpointName));
	}
}
