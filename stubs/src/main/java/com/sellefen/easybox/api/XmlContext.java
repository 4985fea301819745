// Stand-in for the easybox library, which no registry serves.
package com.sellefen.easybox.api;

public class XmlContext {

	private final XmlObjectFactory factory = new XmlObjectFactory();

	public XmlObjectFactory getXmlObjectFactory() {
		return factory;
	}

	public XmlObjectReader createReader() {
		return new XmlObjectReader(factory);
	}
}
