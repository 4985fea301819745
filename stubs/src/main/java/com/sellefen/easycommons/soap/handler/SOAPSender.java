// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.soap.handler;

import com.sellefen.easycommons.xml.DocumentBuilders;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOAPSender {

	/** Wraps the payload's root element in a SOAP 1.1 envelope. */
	public static Document createSOAPMessageRequest(Document payload) throws SOAPException {
		Document env = DocumentBuilders.newDocument();
		Element root = env.createElementNS(SOAPHandler.SOAP_NS, "soapenv:Envelope");
		env.appendChild(root);
		Element body = env.createElementNS(SOAPHandler.SOAP_NS, "soapenv:Body");
		root.appendChild(body);
		body.appendChild(env.importNode(payload.getDocumentElement(), true));
		return env;
	}

	/** POSTs the envelope and parses the reply; null when the reply is empty. */
	public Document sendSoapRequest(Document envelope, String address, String action) throws SOAPException {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			c.setRequestProperty("SOAPAction", "\"" + (action == null ? "" : action) + "\"");
			try (OutputStream out = c.getOutputStream()) {
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(envelope), new StreamResult(out));
			}
			try (InputStream in = c.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? c.getInputStream() : c.getErrorStream()) {
				byte[] reply = in == null ? new byte[0] : in.readAllBytes();
				return reply.length == 0 ? null : DocumentBuilders.takeDocumentBuilder().parse(new ByteArrayInputStream(reply));
			}
		} catch (Exception e) {
			throw new SOAPException(e);
		}
	}
}
