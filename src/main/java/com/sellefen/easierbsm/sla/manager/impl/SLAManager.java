/*
 * Loads WS-Agreement documents from URLs into Agreement rules and routes each exchange report to
 * every rule whose initiator and responder addresses equal the report's. Loading parses the
 * document and binds it to the JAXB agreement type. It then reads, through a typed view, the
 * context's parties and its AlertDefinition extension. connectToDataCollector registers this
 * manager with the node's collector; until then report is never called.
 */
package com.sellefen.easierbsm.sla.manager.impl;

import com.sellefen.easierbsm.contant.EasierBSMFramework;
import com.sellefen.easierbsm.datacollector.impl.DataCollector;
import com.sellefen.easierbsm.sla.manager.api.AgreementManagerComponent;
import com.sellefen.easierbsm.sla.manager.api.AgreementManagerComponentBehaviour;
import com.sellefen.easybox.api.XmlObjectFactory;
import com.sellefen.easycommons.research.util.easybox.SOAUtil;
import com.sellefen.easycommons.research.util.esb.ESBUtil;
import com.sellefen.easycommons.research.util.esb.EndpointAddress;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.escad10.api.element.AlertDefinition;
import com.sellefen.wsaddressing10.api.type.EndpointReferenceType;
import com.sellefen.wsagreement10.api.type.AgreementContextType;
import com.sellefen.wsagreement10.api.type.AgreementType;

import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementFromUrlRequest;
import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementResponse;
import easierbsm.petalslink.com.service.slamanager._1_0.AdminExceptionMsg;

import easybox.org.ggf.schemas.graap._2007._03.ws_agreement.EJaxbAgreementType;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Keeps the loaded agreements and checks each exchange report against those between its parties. */
public class SLAManager implements AgreementManagerComponent, AgreementManagerComponentBehaviour {

	private final Node node;

	/**
	 * Getting the framework instance runs its constructor once, which registers the agreement and
	 * addressing factories that the binding in loadAgreementFromUrl needs.
	 */
	private final XmlObjectFactory views = SOAUtil.getInstance().getXmlContext(EasierBSMFramework.getInstance())
			.getXmlObjectFactory();

	/**
	 * Agreements are never removed; loading one URL twice gives two rules that each alert.
	 */
	private final List<Agreement> agreements = new CopyOnWriteArrayList<Agreement>();

	public SLAManager(Node node) {
		this.node = node;
	}

	@Override
	public LoadAgreementResponse loadAgreementFromUrl(LoadAgreementFromUrlRequest request) throws AdminExceptionMsg {
		// The stream is closed however loading ends; a malformed or unreadable URL ends in
		// AdminExceptionMsg.
		try (InputStream in = new URL(request.getUrl()).openStream()) {
			EJaxbAgreementType jaxbAg = (EJaxbAgreementType) SOAJAXBContext.getInstance()
					.marshallAnyType(DocumentBuilders.takeDocumentBuilder().parse(in), EJaxbAgreementType.class);
			// The typed view lets the context be read through interfaces instead of the JAXB
			// classes.
			AgreementContextType context = views.wrap(jaxbAg, AgreementType.class).getAgreementContext();
			// An agreement without an AlertDefinition gives null, and the Agreement constructor
			// then throws on it, which is reported as AdminExceptionMsg. The node's SLAManager
			// address becomes the alert sender.
			agreements.add(new Agreement(address(context.getAgreementInitiator()), address(context.getAgreementResponder()),
					context.findExtendedElement(AlertDefinition.class),
					node.findBehaviour(NodeBehaviour.class).getEndpointAddress("SLAManager")));
			return new LoadAgreementResponse();
		} catch (Exception e) {
			// Covers I/O, parsing, binding and a bad threshold alike.
			throw new AdminExceptionMsg("Cannot load the agreement at " + request.getUrl(), e);
		}
	}

	private String address(Object party) {
		// Trimmed, because whitespace around the address text would make the equality test in
		// report fail.
		return views.wrap(party, EndpointReferenceType.class).getAddress().getValue().trim();
	}

	/**
	 * Finds the component at URI namespace/DataCollector in the node's own namespace. The cast
	 * throws if that component is not a DataCollector.
	 */
	@Override
	public void connectToDataCollector() {
		((DataCollector) node.findBehaviour(NodeBehaviour.class).getComponent(ESBUtil.generateURI(
				new EndpointAddress(new QName(node.getQName().getNamespaceURI(), "DataCollector"), null)))).connect(this);
	}

	/** Checks an exchange report against the agreements whose parties are its initiator and responder. */
	public void report(Element report) {
		// One report can match several agreements, and each of them checks it.
		for (Agreement agreement : agreements) {
			if (agreement.initiator.equals(report.getAttribute("initiatorAddress"))
					&& agreement.responder.equals(report.getAttribute("responderAddress"))) {
				agreement.check(report);
			}
		}
	}

	/** Serves no SOAP operation. */
	@Override
	public Document invoke(Document envelope, String action) {
		// Returning null gives no reply document.
		return null;
	}
}
