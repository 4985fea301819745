// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.esb.api;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;

import javax.xml.namespace.QName;

public interface ESBFactory {

	Node createNode(QName name, ConfigurationImpl configuration) throws ESBException;
}
