// Stand-in for the WS-BaseNotification library, which no registry serves.
package com.sellefen.wsstar.wsnb.services.impl.util;

import com.sellefen.easycommons.research.util.SOAException;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.wsstar.basenotification.datatypes.api.utils.WsnbException;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class WSNHelper {

	public static final String WSNT = "http://docs.oasis-open.org/wsn/b-2";

	private WSNHelper() {
	}

	/** Binds a Notify document or element. */
	public static EJaxbNotify marshallNotify(Node notify) throws WsnbException {
		try {
			return (EJaxbNotify) SOAJAXBContext.getInstance().marshallAnyType(notify, EJaxbNotify.class);
		} catch (SOAException e) {
			throw new WsnbException(e);
		}
	}

	/** A Notify document holding one notification message, the given element. */
	public static Document createNotify(Element message) {
		Document doc = DocumentBuilders.newDocument();
		Element notify = (Element) doc.appendChild(doc.createElementNS(WSNT, "wsnt:Notify"));
		notify.appendChild(doc.createElementNS(WSNT, "wsnt:NotificationMessage"))
				.appendChild(doc.createElementNS(WSNT, "wsnt:Message")).appendChild(doc.importNode(message, true));
		return doc;
	}

	/** The consumer address that a Subscribe names. */
	public static String getConsumerAddress(Element subscribe) {
		return subscribe.getElementsByTagNameNS("http://www.w3.org/2005/08/addressing", "Address").item(0)
				.getTextContent().trim();
	}
}
