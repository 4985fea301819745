// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.xml;

import com.sellefen.easycommons.research.util.dom.DOMUtil;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class DocumentBuilders {

	private DocumentBuilders() {
	}

	/** A new namespace-aware builder. */
	public static DocumentBuilder takeDocumentBuilder() {
		try {
			return DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Document newDocument() {
		return takeDocumentBuilder().newDocument();
	}
}
