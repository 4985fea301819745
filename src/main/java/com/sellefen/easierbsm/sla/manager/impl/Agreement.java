/*
 * Holds one rule for one initiator/responder pair and checks reports of that pair's exchanges
 * against it. The KPI, operator and threshold come from the AlertDefinition at construction.
 * MessageCount counts request reports. Any other KPI is treated as a response time: a request and
 * its response are paired by exchange id through the open map, and a delayed task also flags
 * exchanges still unanswered. A broken rule sends a CAP alert, wrapped in a WS-N Notify, to the
 * consumer address. check may run on several threads, hence the concurrent map and atomic counter.
 */
package com.sellefen.easierbsm.sla.manager.impl;

import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easycommons.xml.XMLPrettyPrinter;
import com.sellefen.escad10.api.element.AlertDefinition;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A loaded agreement: the rule of its AlertDefinition over the exchanges between its parties. A
 * broken rule sends a CAP alert to the definition's consumer.
 */
class Agreement {

	/**
	 * Compared by SLAManager.report, exact string match, against each report's initiatorAddress;
	 * responder likewise with responderAddress.
	 */
	final String initiator;

	final String responder;

	private final String kpi;

	private final String operator;

	/**
	 * Parsed once; a non-integer threshold makes the constructor throw NumberFormatException.
	 */
	private final long threshold;

	private final String consumer;

	/**
	 * Written as the sender of every alert.
	 */
	private final String sender;

	/** Request times of the open exchanges, by exchange id. */
	private final Map<String, Long> open = new ConcurrentHashMap<String, Long>();

	/**
	 * Request reports counted since loading; never reset.
	 */
	private final AtomicLong requests = new AtomicLong();

	Agreement(String initiator, String responder, AlertDefinition definition, String sender) {
		this.initiator = initiator;
		this.responder = responder;
		this.kpi = definition.getKpi();
		this.operator = definition.getOperator();
		this.threshold = Long.parseLong(definition.getThreshold());
		this.consumer = definition.getConsumer();
		this.sender = sender;
	}

	/**
	 * Any operator other than "GreaterThan" is taken as less-than, and equality never breaks. With
	 * threshold 1000: GreaterThan breaks on 1200; any other operator breaks on 800.
	 */
	private boolean broken(long value) {
		return "GreaterThan".equals(operator) ? value > threshold : value < threshold;
	}

	void check(Element report) {
		// getAttribute gives "" when the attribute is absent, so reports without an id share one
		// key in open.
		String exchange = report.getAttribute("exchange");
		boolean request = "request".equals(report.getAttribute("phase"));
		if ("MessageCount".equals(kpi)) {
			// With GreaterThan 3, the fourth request counts 4 > 3 and alerts, and every later
			// request alerts again.
			if (request && broken(requests.incrementAndGet())) {
				alert("Observed", report);
			}
		} else if (request) {
			// ResponseTime: an exchange still open just past the threshold is a possible break
			long start = Long.parseLong(report.getAttribute("time"));
			// A repeated request id overwrites the earlier start time.
			open.put(exchange, start);
			// Runs on the common pool threshold+1 ms after this call. It measures elapsed time
			// from the report's time to the local clock. The entry stays in open, so the later
			// response is still checked. Example, GreaterThan 1000, response 1500 ms later: around
			// 1001 ms the task sends Possible, then the response sends Observed. With a less-than
			// operator the elapsed value is already above the threshold, so this task never
			// alerts.
			CompletableFuture.runAsync(() -> {
				if (open.containsKey(exchange) && broken(System.currentTimeMillis() - start)) {
					alert("Possible", report);
				}
			}, CompletableFuture.delayedExecutor(threshold + 1, TimeUnit.MILLISECONDS));
		} else {
			// A response with no recorded request, or a second response for one exchange, finds
			// null and is ignored.
			Long start = open.remove(exchange);
			// Elapsed time is the response time minus the request time, both taken from the
			// reports.
			if (start != null && broken(Long.parseLong(report.getAttribute("time")) - start)) {
				alert("Observed", report);
			}
		}
	}

	/** Notifies the consumer of a CAP 1.2 alert whose note names the exchange's parties. */
	private void alert(String certainty, Element report) {
		Document doc = DocumentBuilders.newDocument();
		// add puts every child in this CAP 1.2 namespace.
		Element alert = (Element) doc.appendChild(doc.createElementNS("urn:oasis:names:tc:emergency:cap:1.2", "alert"));
		add(alert, "identifier", UUID.randomUUID().toString());
		add(alert, "sender", sender);
		// The xxx pattern writes the offset with a colon, e.g. 2024-01-01T10:00:00+02:00.
		add(alert, "sent", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
		add(alert, "status", "Actual");
		add(alert, "msgType", "Alert");
		add(alert, "scope", "Public");
		// The note is serialized XML placed as text, so it travels escaped inside this element.
		add(alert, "note", note(report));
		Element info = add(alert, "info", null);
		add(info, "category", "Infra");
		// E.g. "ResponseTime GreaterThan 1000".
		add(info, "event", kpi + " " + operator + " " + threshold);
		add(info, "urgency", "Immediate");
		add(info, "severity", "Severe");
		add(info, "certainty", certainty);
		try {
			// Wrapped as Notify, put into a SOAP envelope and posted to the consumer, with the
			// reply ignored.
			new SOAPSender().sendSoapRequest(SOAPSender.createSOAPMessageRequest(WSNHelper.createNotify(alert)), consumer, null);
		} catch (Exception e) {
			// A failed send is only printed, so the report loop and other agreements carry on.
			e.printStackTrace();
		}
	}

	/**
	 * Builds an alertNote with an initiatorIdentifier and a responderIdentifier. Each one holds
	 * originalURL from the report's <party>Address attribute and endpoint/endpointName from its
	 * <party> attribute.
	 */
	private static String note(Element report) {
		Document doc = DocumentBuilders.newDocument();
		Element note = (Element) doc.appendChild(doc.createElementNS("http://www.sellefen.com/easierbsm/escapnote/1.0", "alertNote"));
		for (String party : new String[] { "initiator", "responder" }) {
			Element identifier = add(note, party + "Identifier", null);
			add(identifier, "originalURL", report.getAttribute(party + "Address"));
			add(add(identifier, "endpoint", null), "endpointName", report.getAttribute(party));
		}
		return XMLPrettyPrinter.prettyPrint(doc);
	}

	/**
	 * Creates the child in the parent's namespace. A null text leaves the child empty so it can
	 * receive children of its own.
	 */
	private static Element add(Element parent, String name, String text) {
		Element child = (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name));
		if (text != null) {
			child.setTextContent(text);
		}
		return child;
	}
}
