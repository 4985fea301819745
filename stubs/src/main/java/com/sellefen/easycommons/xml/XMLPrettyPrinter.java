// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.xml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public final class XMLPrettyPrinter {

	private XMLPrettyPrinter() {
	}

	/** The node as indented XML text; null gives "null". */
	public static String prettyPrint(Node node) {
		if (node == null) {
			return "null";
		}
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
