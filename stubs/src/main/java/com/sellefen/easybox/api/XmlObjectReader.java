// Stand-in for the easybox library, which no registry serves.
package com.sellefen.easybox.api;

import org.w3c.dom.Document;

public class XmlObjectReader {

	private final XmlObjectFactory factory;

	XmlObjectReader(XmlObjectFactory factory) {
		this.factory = factory;
	}

	/** A typed view of the document's root element. */
	public <T> T readDocument(Document doc, Class<T> type) throws XmlObjectReadException {
		return factory.wrap(doc.getDocumentElement(), type);
	}
}
