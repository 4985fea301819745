// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.api.node;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.endpoint.Endpoint;

import javax.xml.namespace.QName;

public interface Node extends Endpoint {

	QName getQName();

	Endpoint getRegistryEndpoint();

	void stop() throws ESBException;
}
