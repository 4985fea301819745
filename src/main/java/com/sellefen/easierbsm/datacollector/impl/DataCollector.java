/*
 * Subscribes this node's collector endpoint to the exchange reports of a bus, then fans each
 * received report out to the SLA managers registered through connect. connectToEsb sends a
 * WS-Notification Subscribe, whose consumer reference is the node's own "DataCollector" address,
 * to the bus admin address. The bus then posts Notify envelopes to invoke, which unpacks every
 * notification message and gives its payload element to each manager. A manager receives only the
 * reports that arrive after its connect call.
 */
package com.sellefen.easierbsm.datacollector.impl;

import com.sellefen.easierbsm.datacollector.api.DataCollectorEngine;
import com.sellefen.easierbsm.datacollector.api.DataCollectorEngineBehaviour;
import com.sellefen.easierbsm.sla.manager.impl.SLAManager;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.soap.handler.SOAPHandler;
import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;

import easierbsm.petalslink.com.service.datacollector._1_0.ConnectToEsbFault;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotificationMessageHolderType;

import java.io.StringReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** Receives the exchange reports of a bus and hands each one to the connected SLA managers. */
public class DataCollector implements DataCollectorEngine, DataCollectorEngineBehaviour {

	private final Node node;

	/**
	 * Copy-on-write, so a connect during dispatch does not disturb the loop in invoke. Duplicates
	 * are kept, so a manager connected twice gets every report twice.
	 */
	private final List<SLAManager> managers = new CopyOnWriteArrayList<SLAManager>();

	public DataCollector(Node node) {
		this.node = node;
	}

	@Override
	public void connectToEsb(String adminAddress) throws ConnectToEsbFault {
		// The address where this node serves the collector; writing it into the subscription makes
		// the bus send its reports back to invoke.
		String self = node.findBehaviour(NodeBehaviour.class).getEndpointAddress("DataCollector");
		try {
			// The address is concatenated unescaped, so an address containing XML markup
			// characters makes parse throw, which surfaces as ConnectToEsbFault.
			Document subscribe = DocumentBuilders.takeDocumentBuilder().parse(new InputSource(new StringReader(
					"<wsnt:Subscribe xmlns:wsnt='" + WSNHelper.WSNT + "' xmlns:wsa='http://www.w3.org/2005/08/addressing'>"
							+ "<wsnt:ConsumerReference><wsa:Address>" + self + "</wsa:Address></wsnt:ConsumerReference></wsnt:Subscribe>")));
			// The SOAP action is empty and the bus reply is not read.
			new SOAPSender().sendSoapRequest(SOAPSender.createSOAPMessageRequest(subscribe), adminAddress, null);
		} catch (Exception e) {
			// Parse, envelope and HTTP failures all end up here, tagged with the admin address
			// that was tried.
			throw new ConnectToEsbFault("Cannot subscribe at " + adminAddress, e);
		}
	}

	public void connect(SLAManager manager) {
		managers.add(manager);
	}

	/** A report notification. */
	@Override
	public Document invoke(Document envelope, String action) throws Exception {
		// The first element of the SOAP Body is read as a WS-N Notify; each NotificationMessage
		// carries one report.
		for (EJaxbNotificationMessageHolderType message : WSNHelper.marshallNotify(
				DOMUtil.getInstance().getFirstElement(SOAPHandler.getBody(envelope))).getNotificationMessage()) {
			for (SLAManager manager : managers) {
				// The payload must be a DOM element, or the cast throws and the rest of the
				// envelope is not dispatched.
				manager.report((Element) message.getMessage().getAny());
			}
		}
		// No reply document is returned for a notification.
		return null;
	}
}
