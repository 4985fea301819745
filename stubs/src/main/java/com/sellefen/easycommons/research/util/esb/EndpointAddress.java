// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.research.util.esb;

import javax.xml.namespace.QName;

public class EndpointAddress {

	final QName serviceName;

	final String endpointName;

	public EndpointAddress(QName serviceName, String endpointName) {
		this.serviceName = serviceName;
		this.endpointName = endpointName;
	}
}
