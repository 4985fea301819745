// Stand-in for the easybox library, which no registry serves.
package com.sellefen.easybox.api;

public class XmlContextFactory {

	public XmlContext newContext() {
		return new XmlContext();
	}
}
