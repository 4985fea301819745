// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.soap.handler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class SOAPHandler {

	public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private SOAPHandler() {
	}

	/** The Body element of a SOAP 1.1 envelope. */
	public static Element getBody(Document envelope) {
		return (Element) envelope.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
	}
}
