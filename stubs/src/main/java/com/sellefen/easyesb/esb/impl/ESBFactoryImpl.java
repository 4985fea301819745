// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.esb.impl;

import com.sellefen.easyesb.esb.api.ESBFactory;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;
import com.sellefen.easyesb.soa.impl.node.NodeImpl;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.namespace.QName;

/** Builds nodes with a part for each factory name, its class named in esb-factories.properties. */
public class ESBFactoryImpl implements ESBFactory {

	private final String[] factories;

	public ESBFactoryImpl(String... factories) {
		this.factories = factories;
	}

	@Override
	public Node createNode(QName name, ConfigurationImpl configuration) throws ESBException {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("esb-factories.properties")) {
			Properties classes = new Properties();
			classes.load(in);
			NodeImpl node = new NodeImpl(name, configuration);
			for (String factory : factories) {
				node.add(Class.forName(classes.getProperty(factory)).getConstructor(Node.class).newInstance(node));
			}
			return node;
		} catch (Exception e) {
			throw new ESBException(e);
		}
	}
}
