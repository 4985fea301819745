// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.impl.node;

import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Sends each subscriber of the node a report notification for each phase of a proxied exchange. */
public class ExchangeMonitoring {

	private final NodeImpl node;

	public ExchangeMonitoring(Node node) {
		this.node = (NodeImpl) node;
	}

	void report(String exchange, String phase, String initiator, String initiatorAddress, String responder,
			String responderAddress) {
		Document doc = DocumentBuilders.newDocument();
		Element report = doc.createElementNS("http://com.petalslink.easyesb/data/monitoring/1.0", "report");
		report.setAttribute("exchange", exchange);
		report.setAttribute("phase", phase);
		report.setAttribute("time", String.valueOf(System.currentTimeMillis()));
		report.setAttribute("initiator", initiator);
		report.setAttribute("initiatorAddress", initiatorAddress);
		report.setAttribute("responder", responder);
		report.setAttribute("responderAddress", responderAddress);
		for (String subscriber : node.subscribers) {
			try {
				new SOAPSender().sendSoapRequest(SOAPSender.createSOAPMessageRequest(WSNHelper.createNotify(report)),
						subscriber, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
