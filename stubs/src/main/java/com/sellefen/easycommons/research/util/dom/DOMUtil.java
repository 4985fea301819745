// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.research.util.dom;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DOMUtil {

	private static final DOMUtil INSTANCE = new DOMUtil();

	private final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

	private DOMUtil() {
		factory.setNamespaceAware(true);
	}

	public static DOMUtil getInstance() {
		return INSTANCE;
	}

	public DocumentBuilderFactory getDocumentBuilderFactory() {
		return factory;
	}

	/** The first child element of parent, or null. */
	public Element getFirstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}
}
