// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.impl.node;

import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.research.util.esb.ESBUtil;
import com.sellefen.easycommons.research.util.esb.EndpointAddress;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.easycommons.soap.handler.SOAPHandler;
import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.soa.api.endpoint.Endpoint;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.easyesb.soa.api.registry.RegistryEndpointBehaviour;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;

import easyesb.petalslink.com.data.admin._1.WrapSoapEndpoint;
import easyesb.petalslink.com.data.admin._1.WrapSoapEndpointResponse;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A bus node serving its endpoints over SOAP. The node itself answers as its admin endpoint: it
 * wraps SOAP services in proxy endpoints and records the subscribers to its exchange reports.
 */
public class NodeImpl implements Node, NodeBehaviour, RegistryEndpointBehaviour {

	private final QName name;

	private final String address;

	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();

	private final Map<URI, Object> components = new ConcurrentHashMap<URI, Object>();

	final List<String> subscribers = new CopyOnWriteArrayList<String>();

	private ExchangeMonitoring monitoring;

	private final SoapServer server;

	public NodeImpl(QName name, ConfigurationImpl configuration) throws IOException {
		this.name = name;
		int port = Integer.parseInt(configuration.getProperties().get(SoapServer.PORT_PROPERTY_NAME));
		address = "http://" + configuration.getHost() + ":" + port + "/services/";
		endpoints.put("adminExternalEndpoint", this);
		server = new SoapServer(configuration.getHost(), port, (path, envelope, action) -> envelope == null ? null
				: endpoints.get(path.substring(path.lastIndexOf('/') + 1)).invoke(envelope, action));
	}

	/** A part built by a factory: the exchange monitoring, or an endpoint named after its class. */
	public void add(Object part) {
		if (part instanceof ExchangeMonitoring) {
			monitoring = (ExchangeMonitoring) part;
			return;
		}
		String endpointName = part.getClass().getSimpleName();
		endpoints.put(endpointName, (Endpoint) part);
		components.put(ESBUtil.generateURI(new EndpointAddress(new QName(name.getNamespaceURI(), endpointName), null)), part);
	}

	@Override
	public Document invoke(Document envelope, String action) throws Exception {
		Element payload = DOMUtil.getInstance().getFirstElement(SOAPHandler.getBody(envelope));
		if ("Subscribe".equals(payload.getLocalName())) {
			subscribers.add(WSNHelper.getConsumerAddress(payload));
			return null;
		}
		WrapSoapEndpoint wrap = (WrapSoapEndpoint) SOAJAXBContext.getInstance().marshallAnyType(payload, WrapSoapEndpoint.class);
		String responder = ((Element) DocumentBuilders.takeDocumentBuilder().parse(wrap.getWsdl())
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "port").item(0)).getAttribute("name");
		String proxy = responder + "ClientProxyEndpoint";
		endpoints.put(proxy, (request, requestAction) -> {
			String exchange = UUID.randomUUID().toString();
			report(exchange, "request", proxy, responder, wrap.getSoapAddress());
			Document reply = new SOAPSender().sendSoapRequest(request, wrap.getSoapAddress(), requestAction);
			report(exchange, "response", proxy, responder, wrap.getSoapAddress());
			return reply;
		});
		WrapSoapEndpointResponse response = new WrapSoapEndpointResponse();
		response.setConsumerSoapAddress(getEndpointAddress(proxy));
		return SOAPSender.createSOAPMessageRequest(SOAJAXBContext.getInstance().unmarshallAnyElement(response));
	}

	private void report(String exchange, String phase, String proxy, String responder, String responderAddress) {
		if (monitoring != null) {
			monitoring.report(exchange, phase, proxy, getEndpointAddress(proxy), responder, responderAddress);
		}
	}

	@Override
	public QName getQName() {
		return name;
	}

	@Override
	public Endpoint getRegistryEndpoint() {
		return this;
	}

	@Override
	public Object getComponent(URI uri) {
		return components.get(uri);
	}

	@Override
	public Object getLocalEndpoint(URI uri) {
		return components.get(uri);
	}

	@Override
	public String getEndpointAddress(String endpointName) {
		return address + endpointName;
	}

	@Override
	public void stop() {
		server.stop();
	}
}
