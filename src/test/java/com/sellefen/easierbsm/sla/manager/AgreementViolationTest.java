/*
 * JUnit tests that start in-process bus nodes on fixed localhost ports, load a service agreement
 * into the agreement-manager component from a classpath XML resource, then create traffic and
 * check the alert notifications that mock consumers receive. The end-to-end tests follow one
 * order: createNode starts the functional bus (bus port 9000, SOAP 8084) and createMonitoringNode
 * starts the monitoring bus (9100, SOAP 8085). createEnvironement then links the data collector to
 * the functional bus's admin endpoint and the agreement manager to the data collector. A service
 * is then exposed through a proxy on 8084, the agreement is loaded, and requests or subscriptions
 * are sent while the test polls a mock consumer. Every test reuses the same ports, so each stops
 * in its finally block whatever it managed to start.
 */
package com.sellefen.easierbsm.sla.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.sellefen.easierbsm.contant.EasierBSMFramework;
import com.sellefen.easierbsm.datacollector.api.DataCollectorEngine;
import com.sellefen.easierbsm.datacollector.api.DataCollectorEngineBehaviour;
import com.sellefen.easierbsm.sla.manager.api.AgreementManagerComponent;
import com.sellefen.easierbsm.sla.manager.api.AgreementManagerComponentBehaviour;
import com.sellefen.easierbsm.sla.manager.util.NotificationConsumerMock;
import com.sellefen.easybox.api.XmlObjectReadException;
import com.sellefen.easybox.api.XmlObjectReader;
import com.sellefen.easycommons.research.util.SOAException;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.research.util.easybox.SOAUtil;
import com.sellefen.easycommons.research.util.esb.ESBUtil;
import com.sellefen.easycommons.research.util.esb.EndpointAddress;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.easycommons.soap.handler.SOAPException;
import com.sellefen.easycommons.soap.handler.SOAPHandler;
import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easycommons.xml.XMLPrettyPrinter;
import com.sellefen.easyesb.esb.api.ESBFactory;
import com.sellefen.easyesb.esb.impl.ESBFactoryImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.easyesb.soa.api.registry.RegistryEndpointBehaviour;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;
import com.sellefen.easyesb.ws.bus.NotificationProducer_BusProviderEventPort_Server;
import com.sellefen.escapnote10.api.element.AlertNoteDefinition;
import com.sellefen.esstar.management.UserManagementClient;
import com.sellefen.wscap12.api.anonymoustype.Alert;
import com.sellefen.wscap12.api.anonymoustype.Info;
import com.sellefen.wsstar.basenotification.datatypes.api.utils.WsnbException;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;
import com.petalslink.esstar.execution_environment_synchronizer_impl._1.ObjectFactory;

import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementFromUrlRequest;
import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementResponse;
import easierbsm.petalslink.com.service.datacollector._1_0.ConnectToEsbFault;
import easierbsm.petalslink.com.service.slamanager._1_0.AdminExceptionMsg;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotificationMessageHolderType;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;

import easyesb.petalslink.com.data.admin._1.WrapSoapEndpoint;
import easyesb.petalslink.com.data.admin._1.WrapSoapEndpointResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.logging.LogManager;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.example.fireman.Fireman_FiremanSOAP_Server;
import org.example.fireman.HowManyPeopleToRescueRequest;
import org.example.fireman.HowManyPeopleToRescueResponse;
import org.jdom.JDOMException;
import org.junit.Assert;
import org.junit.Test;
import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgreementViolationTest {

	static {
		// Runs once per class load: configures java.util.logging from a classpath properties file,
		// then registers extra JAXB object factories with the shared context. A missing resource
		// gives a null stream, and the exception that follows is caught here. The registration
		// sits after the logging step in the same try, so it only runs when logging configuration
		// succeeds.
		try {
			InputStream configFile = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("easycommons-logging.properties");
			LogManager.getLogManager().readConfiguration(configFile);

			// Lets the shared JAXB context map the fireman request/response classes and the
			// imported synchronizer types, which send_howManyPeopleToRescue and the admin calls
			// marshal to and from DOM.
			SOAJAXBContext.getInstance().addOtherObjectFactory(ObjectFactory.class,
					org.example.fireman.ObjectFactory.class);

		} catch (Exception ex) {
			System.out.println("WARNING: Could not open configuration file");
			System.out.println("WARNING: Logging not configured (console output only)");
		}
	}

	/**
	 * Builds the monitoring node from the two named factories. The host and bus port go to
	 * ConfigurationImpl, and the SOAP listener port travels separately as a string property under
	 * SoapServer.PORT_PROPERTY_NAME. The tests call it with 9100 and 8085.
	 */
	private Node createMonitoringNode(QName name, String host, int port, int soap_port) throws ESBException {
		ESBFactory factory = new ESBFactoryImpl("creation-resources-service-factory", "rawreport-service-factory");
		// The double-brace map is an anonymous HashMap subclass whose initializer reads soap_port
		// from the enclosing call.
		Node node = factory.createNode(name, new ConfigurationImpl(host, port, new HashMap<String, String>() {
			{
				this.put(SoapServer.PORT_PROPERTY_NAME, String.valueOf(soap_port));
			}
		}));
		return node;
	}

	/**
	 * Same construction as createMonitoringNode but with the data-collector, monitoring and
	 * agreement-manager factories. The tests use it for node0 on 9000 with SOAP on 8084, the port
	 * all admin and proxy URLs in this class point to.
	 */
	private Node createNode(QName name, String host, int port, int soap_port) throws ESBException {
		ESBFactory factory = new ESBFactoryImpl("data-collector-factory", "wsdm-monitoring-factory",
				"sla-manager-factory");
		Node node = factory.createNode(name, new ConfigurationImpl(host, port, new HashMap<String, String>() {
			{
				this.put(SoapServer.PORT_PROPERTY_NAME, String.valueOf(soap_port));
			}
		}));
		return node;
	}

	/**
	 * Smoke test: passes if the monitoring node can be created and is non-null. It is stopped in
	 * finally even when the assertion fails.
	 */
	@Test(timeout = 120000)
	public void testSLAManager() throws Exception {
		Node monitoringBus = null;

		try {
			monitoringBus = createMonitoringNode(new QName("http://petals.ow2.org", "MonitoringBus"), "localhost", 9100,
					8085);
			assertNotNull(monitoringBus);
		} finally {
			if (monitoringBus != null) {
				monitoringBus.stop();
			}
		}
	}

	/**
	 * Loads an agreement into the monitoring bus's agreement manager without any functional bus,
	 * checking only that a response object comes back.
	 */
	@Test(timeout = 120000)
	public void testSLAManagerService_LoadAgreement() throws Exception {
		Node monitoringBus = null;

		try {
			monitoringBus = createMonitoringNode(new QName("http://petals.ow2.org", "MonitoringBus"), "localhost", 9100,
					8085);

			// The endpoint URI is built from the monitoring bus's own namespace plus the local
			// name SLAManager, with a null second address part. The same lookup appears in every
			// test that loads an agreement.
			URI slaEpr = ESBUtil
					.generateURI(new EndpointAddress(
							new QName(monitoringBus.getQName().getNamespaceURI(), "SLAManager"), null));

			// Resolved through the registry's local endpoint table and cast, then asked for its
			// behaviour object, which carries the service operations.
			AgreementManagerComponent slaManager = (AgreementManagerComponent) monitoringBus
					.getRegistryEndpoint().findBehaviour(RegistryEndpointBehaviour.class).getLocalEndpoint(slaEpr);

			AgreementManagerComponentBehaviour slaBehaviour = slaManager
					.findBehaviour(AgreementManagerComponentBehaviour.class);

			LoadAgreementFromUrlRequest request = new LoadAgreementFromUrlRequest();
			// The manager receives a URL string, so it reads the file itself. If the resource is
			// missing, getResource returns null and toString throws before any request is sent.
			request.setUrl(Thread.currentThread().getContextClassLoader()
					.getResource("test/loadAgreement/loadAgreementRequest.xml").toString());
			LoadAgreementResponse response = slaBehaviour.loadAgreementFromUrl(request);
			assertNotNull(response);
		} finally {
			if (monitoringBus != null) {
				monitoringBus.stop();
			}
		}
	}

	/**
	 * Wires the monitoring components in a required order. First the data collector connects to
	 * the admin endpoint on 8084, so the functional bus must already be running. Only then is the
	 * agreement manager told to connect to the data collector. Components here are found through
	 * NodeBehaviour.getComponent, not the registry. A fixed one-second pause follows before
	 * callers continue.
	 */
	private void createEnvironement(final Node monitoringBus) throws ConnectToEsbFault, MalformedURLException,
			InterruptedException, AdminExceptionMsg, ESBException {
		URI dataEpr = ESBUtil.generateURI(new EndpointAddress(
				new QName(monitoringBus.getQName().getNamespaceURI(), "DataCollector"), null));

		DataCollectorEngine dataCollectorEngine = (DataCollectorEngine) monitoringBus
				.findBehaviour(NodeBehaviour.class).getComponent(dataEpr);

		dataCollectorEngine.findBehaviour(DataCollectorEngineBehaviour.class)
				.connectToEsb("http://localhost:8084/services/adminExternalEndpoint");

		URI slaEpr = ESBUtil.generateURI(new EndpointAddress(
				new QName(monitoringBus.getQName().getNamespaceURI(), "SLAManager"), null));

		AgreementManagerComponent slaManagerComponent = (AgreementManagerComponent) monitoringBus
				.findBehaviour(NodeBehaviour.class).getComponent(slaEpr);

		slaManagerComponent.findBehaviour(AgreementManagerComponentBehaviour.class).connectToDataCollector();

		Thread.sleep(1000);
	}

	/**
	 * End-to-end SLA check with a 1,500,000 ms (25 minute) timeout: one call to the wrapped
	 * fireman service must yield exactly two alerts. The first must have certainty Possible and
	 * name the expected endpoints, and the second must be Observed.
	 */
	@Test(timeout = 1500000)
	public void testSLAEnforcement_ThrowAlert() throws Exception {
		Node monitoringBus = null;
		Node functionalBus = null;
		Fireman_FiremanSOAP_Server fireman = null;
		NotificationConsumer_NotifierEndpoint_Server notifServer = null;
		try {

			// start a notification consumer on endpoint URL to receive alert
			// notifications

			NotificationConsumerMock notifier = new NotificationConsumerMock();
			// The alert consumer on 9600 is started before any bus, so no alert emitted during
			// setup or loading can be missed.
			notifServer = new NotificationConsumer_NotifierEndpoint_Server(notifier,
					"http://localhost:9600/AlertService");

			functionalBus = createNode(new QName("http://com.sellefen.easyesb", "node0"), "localhost", 9000, 8084);
			monitoringBus = createMonitoringNode(new QName("http://petals.ow2.org", "MonitoringBus"), "localhost", 9100,
					8085);
			createEnvironement(monitoringBus);

			// The fireman SOAP server must listen on 9001 before wrapFiremanInFunctionalBus, which
			// registers that address and its WSDL with the functional bus.
			fireman = new Fireman_FiremanSOAP_Server("http://localhost:9001/firemanEndpoint", 4500);

			wrapFiremanInFunctionalBus();

			URI slaEpr = ESBUtil.generateURI(new EndpointAddress(
					new QName(monitoringBus.getQName().getNamespaceURI(), "SLAManager"), null));

			AgreementManagerComponent slaManager = (AgreementManagerComponent) monitoringBus
					.getRegistryEndpoint().findBehaviour(RegistryEndpointBehaviour.class).getLocalEndpoint(slaEpr);

			AgreementManagerComponentBehaviour slaBehaviour = slaManager
					.findBehaviour(AgreementManagerComponentBehaviour.class);

			LoadAgreementFromUrlRequest request = new LoadAgreementFromUrlRequest();
			request.setUrl(Thread.currentThread().getContextClassLoader()
					.getResource("test/loadAgreement/loadAgreementRequest.xml").toString());
			// The agreement is loaded only after the proxy exists, and the single fireman call
			// below comes after the load.
			LoadAgreementResponse resp = slaBehaviour.loadAgreementFromUrl(request);
			assertNotNull(resp);

			// call test agent to make SLA violation
			// here, one call to Fireman SOAP service
			send_howManyPeopleToRescue();

			// Polls every 200 ms with no bound of its own; only the JUnit timeout ends a wait for
			// alerts that never come.
			while (notifier.getNotifications().size() < 2) {
				Thread.sleep(200);

			}

			// The loop exits at two or more, so this assertion catches any further alert that
			// arrived before the count was read.
			assertEquals(2, notifier.getNotifications().size());

			// One reader from the framework's XML context is shared by both certainty checks.
			XmlObjectReader xmlObjectReader = SOAUtil.getInstance()
					.getXmlContext(EasierBSMFramework.getInstance()).createReader();
			// Arrival order matters: index 0 is expected to be the Possible alert and index 1 the
			// Observed one.
			checkNotifCertainty(xmlObjectReader, "Possible", notifier.getNotifications().get(0));

			checkNotifCertainty(xmlObjectReader, "Observed", notifier.getNotifications().get(1));

			// Only the first alert's note is checked. Its initiator should be the proxy endpoint
			// created by the wrap call, and its responder the fireman service endpoint.
			checkNotifNote(xmlObjectReader, "firemanSOAPClientProxyEndpoint",
					"firemanSOAP", notifier.getNotifications().get(0));

		} finally {
			// Each resource is null-checked because setup can fail partway; buses stop before the
			// fireman server and the consumer endpoint.
			if (monitoringBus != null)
				monitoringBus.stop();
			if (functionalBus != null)
				functionalBus.stop();

			if (fireman != null)
				fireman.stop();

			if (notifServer != null)
				notifServer.shutdown();
		}

	}

	/**
	 * Event-rate agreement test for the greater-than case. Two mock consumers are started: bus
	 * notifications go to 9601 and alerts to 9600. A notification producer listens on 9876, both
	 * producer and consumer are proxied through the functional bus, and a subscribe is sent
	 * through the producer's proxy. The test passes once any alert arrives; the alert's content is
	 * only printed.
	 */
	@Test(timeout = 150000)
	public void testELAEnforcement_GreatherThan_ThrowAlert() throws Exception {
		Node monitoringBus = null;
		Node functionalBus = null;
		NotificationConsumer_NotifierEndpoint_Server notifServer = null;
		NotificationConsumer_NotifierEndpoint_Server notifServerAlert = null;
		NotificationProducer_BusProviderEventPort_Server server = null;
		try {
			String busNotifConsumerAddress = "http://localhost:9601/BusConsumerService";
			NotificationConsumerMock notifier = new NotificationConsumerMock();
			notifServer = new NotificationConsumer_NotifierEndpoint_Server(notifier, busNotifConsumerAddress);

			String alertServiceConsumerAddress = "http://localhost:9600/AlertService";
			NotificationConsumerMock notifierAlert = new NotificationConsumerMock();
			notifServerAlert = new NotificationConsumer_NotifierEndpoint_Server(notifierAlert,
					alertServiceConsumerAddress);

			functionalBus = createNode(new QName("http://com.sellefen.easyesb", "node0"), "localhost", 9000, 8084);
			monitoringBus = createMonitoringNode(new QName("http://petals.ow2.org", "MonitoringBus"), "localhost", 9100,
					8085);
			createEnvironement(monitoringBus);

			String busAddress = "http://localhost:9876/busProducer";
			// The producer's second argument is 5 here and 3 in the lesser-than test. That
			// argument, the agreement resource and the timeout are the only differences between
			// the two tests.
			server = new NotificationProducer_BusProviderEventPort_Server(busAddress, 5);

			// The admin client on 8084 registers proxies for the producer and the bus consumer,
			// each given its address and that address plus ?wsdl. The returned proxy addresses are
			// only printed.
			UserManagementClient client = new UserManagementClient(
					"http://localhost:8084/services/adminExternalEndpoint");
			String busAddress_proxify = client.proxify(busAddress, busAddress + "?wsdl");
			String consumerAddress_proxify = client.proxify(busNotifConsumerAddress,
					busNotifConsumerAddress + "?wsdl");

			System.out.println("###################################\n" + busAddress_proxify + "\n" + consumerAddress_proxify);

			URI slaEpr = ESBUtil.generateURI(new EndpointAddress(
					new QName(monitoringBus.getQName().getNamespaceURI(), "SLAManager"), null));

			AgreementManagerComponent slaManager = (AgreementManagerComponent) monitoringBus
					.getRegistryEndpoint().findBehaviour(RegistryEndpointBehaviour.class).getLocalEndpoint(slaEpr);

			AgreementManagerComponentBehaviour slaBehaviour = slaManager
					.findBehaviour(AgreementManagerComponentBehaviour.class);

			LoadAgreementFromUrlRequest request = new LoadAgreementFromUrlRequest();
			request.setUrl(Thread.currentThread().getContextClassLoader()
					.getResource("test/loadAgreement/agreementBus-ela-greatherthan.xml").toString());
			// This agreement resource is what makes the test the greater-than variant.
			LoadAgreementResponse resp = slaBehaviour.loadAgreementFromUrl(request);
			assertNotNull(resp);

			// we need to send a fake subscribe to our fake broker
			File subscribeFile = new File(Thread.currentThread().getContextClassLoader().getResource("subscribe.xml").toURI());
			// subscribe.xml is parsed with the DOMUtil factory and wrapped unchanged in a SOAP
			// envelope. It goes to the producer's client proxy endpoint on 8084 with a null SOAP
			// action.
			Document subscribeAsDom = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
					.parse(subscribeFile);
			SOAPSender sender = new SOAPSender();
			sender.sendSoapRequest(SOAPSender.createSOAPMessageRequest(subscribeAsDom),
					"http://localhost:8084/services/busProviderEventPortClientProxyEndpoint", null);

			// Waits, printing every 200 ms, until the alert consumer holds at least one
			// notification. As above, only the test timeout bounds this.
			while (notifierAlert.getNotifications().size() == 0) {
				Thread.sleep(200);
				System.out.println("Wait ...");
			}

			// Only the first alert is taken. It is turned back into DOM so it can be
			// pretty-printed; nothing in it is asserted.
			EJaxbNotify notif = notifierAlert.getNotifications().get(0);

			Document doc = SOAJAXBContext.getInstance().unmarshallAnyElement(notif);

			System.out.println("Notif = \n" + XMLPrettyPrinter.prettyPrint(doc));

		} finally {
			if (monitoringBus != null)
				monitoringBus.stop();
			if (functionalBus != null)
				functionalBus.stop();

			if (notifServer != null)
				notifServer.shutdown();
			if (notifServerAlert != null)
				notifServerAlert.shutdown();

			if (server != null) {
				server.stop();
			}
		}
	}
	/**
	 * Lesser-than twin of the previous test, with the same setup, subscribe and wait. It differs
	 * in a producer argument of 3, the agreementBus-ela.xml agreement and a 120-second timeout.
	 */
	@Test(timeout = 120000)
	public void testELAEnforcement_LesserThan_ThrowAlert() throws Exception {
		Node monitoringBus = null;
		Node functionalBus = null;
		NotificationConsumer_NotifierEndpoint_Server notifServer = null;
		NotificationConsumer_NotifierEndpoint_Server notifServerAlert = null;
		NotificationProducer_BusProviderEventPort_Server server = null;
		try {
			String busNotifConsumerAddress = "http://localhost:9601/BusConsumerService";
			NotificationConsumerMock notifier = new NotificationConsumerMock();
			notifServer = new NotificationConsumer_NotifierEndpoint_Server(notifier, busNotifConsumerAddress);

			String alertServiceConsumerAddress = "http://localhost:9600/AlertService";
			NotificationConsumerMock notifierAlert = new NotificationConsumerMock();
			notifServerAlert = new NotificationConsumer_NotifierEndpoint_Server(notifierAlert,
					alertServiceConsumerAddress);

			functionalBus = createNode(new QName("http://com.sellefen.easyesb", "node0"), "localhost", 9000, 8084);
			monitoringBus = createMonitoringNode(new QName("http://petals.ow2.org", "MonitoringBus"), "localhost", 9100,
					8085);
			createEnvironement(monitoringBus);

			String busAddress = "http://localhost:9876/busProducer";
			// Second argument 3 here versus 5 in the greater-than test; nothing else in the
			// producer setup differs.
			server = new NotificationProducer_BusProviderEventPort_Server(busAddress, 3);

			UserManagementClient client = new UserManagementClient(
					"http://localhost:8084/services/adminExternalEndpoint");
			String busAddress_proxify = client.proxify(busAddress, busAddress + "?wsdl");
			String consumerAddress_proxify = client.proxify(busNotifConsumerAddress,
					busNotifConsumerAddress + "?wsdl");

			System.out.println("###################################\n" + busAddress_proxify + "\n" + consumerAddress_proxify);

			URI slaEpr = ESBUtil.generateURI(new EndpointAddress(
					new QName(monitoringBus.getQName().getNamespaceURI(), "SLAManager"), null));

			AgreementManagerComponent slaManager = (AgreementManagerComponent) monitoringBus
					.getRegistryEndpoint().findBehaviour(RegistryEndpointBehaviour.class).getLocalEndpoint(slaEpr);

			AgreementManagerComponentBehaviour slaBehaviour = slaManager
					.findBehaviour(AgreementManagerComponentBehaviour.class);


			LoadAgreementFromUrlRequest request = new LoadAgreementFromUrlRequest();
			request.setUrl(Thread.currentThread().getContextClassLoader()
					.getResource("test/loadAgreement/agreementBus-ela.xml").toString());
			LoadAgreementResponse resp = slaBehaviour.loadAgreementFromUrl(request);
			assertNotNull(resp);

			// we need to send a fake subscribe to our fake broker
			File subscribeFile = new File(Thread.currentThread().getContextClassLoader().getResource("subscribe.xml").toURI());
			Document subscribeAsDom = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
					.parse(subscribeFile);
			SOAPSender sender = new SOAPSender();
			sender.sendSoapRequest(SOAPSender.createSOAPMessageRequest(subscribeAsDom),
					"http://localhost:8084/services/busProviderEventPortClientProxyEndpoint", null);

			// Same unbounded 200 ms poll as in the greater-than test, ended only by the alert or
			// the timeout.
			while (notifierAlert.getNotifications().size() == 0) {
				Thread.sleep(200);
				System.out.println("Wait ...");
			}

			EJaxbNotify notif = notifierAlert.getNotifications().get(0);

			Document doc = SOAJAXBContext.getInstance().unmarshallAnyElement(notif);

			System.out.println("Notif = \n" + XMLPrettyPrinter.prettyPrint(doc));

		} finally {
			if (monitoringBus != null)
				monitoringBus.stop();
			if (functionalBus != null)
				functionalBus.stop();

			if (notifServer != null)
				notifServer.shutdown();
			if (notifServerAlert != null)
				notifServerAlert.shutdown();

			if (server != null) {
				server.stop();
			}
		}
	}

	/**
	 * Converts the notify object to DOM and back through WSNHelper, requires exactly one
	 * notification message, and lifts its payload into a fresh document as the root element. It
	 * then reads that document as an Alert and requires exactly one Info whose certainty equals
	 * the expected string, e.g. Possible for the first alert.
	 */
	private static final void checkNotifCertainty(XmlObjectReader xmlObjectReader, String expectedCertainty,
			EJaxbNotify jaxbElmt) throws SOAException, WsnbException, XmlObjectReadException {
		Document document = SOAJAXBContext.getInstance().unmarshallAnyElement(jaxbElmt);
		System.out.println(XMLPrettyPrinter.prettyPrint(document));
		EJaxbNotify notify = WSNHelper.marshallNotify(document);
		List<EJaxbNotificationMessageHolderType> notificationMessages = notify.getNotificationMessage();
		assertEquals(1, notificationMessages.size());

		Document notificationDocument = DocumentBuilders.newDocument();
		// The payload must be a DOM Element, or the cast throws. It is deep-imported because a
		// node cannot be appended to a document other than its owner.
		org.w3c.dom.Node notificationNode = notificationDocument.importNode(
				(Element) notificationMessages.get(0).getMessage().getAny(), true);
		notificationDocument.appendChild(notificationNode);

		Alert alert = xmlObjectReader.readDocument(notificationDocument, Alert.class);
		Info[] infos = alert.getInfos();
		assertEquals(1, infos.length);

		assertEquals(expectedCertainty, infos[0].getCertainty());
	}

	/**
	 * Extracts the Alert as checkNotifCertainty does, then treats the alert's note text as an XML
	 * document in its own right. It parses the note into an AlertNoteDefinition and compares the
	 * initiator and responder endpoint names. Any Exception, including a null note, is printed and
	 * turned into fail(). JUnit assertion failures are Errors, not Exceptions, so they pass
	 * through the catch unchanged.
	 */
	private static final void checkNotifNote(XmlObjectReader xmlObjectReader, String initiatorEndpointName, String responderEndpointName, EJaxbNotify jaxbElmt)
			throws SOAException, WsnbException, XmlObjectReadException {
		try {
			Document document = SOAJAXBContext.getInstance().unmarshallAnyElement(jaxbElmt);
			System.out.println(XMLPrettyPrinter.prettyPrint(document));
			EJaxbNotify notify = WSNHelper.marshallNotify(document);
			List<EJaxbNotificationMessageHolderType> notificationMessages = notify.getNotificationMessage();
			assertEquals(1, notificationMessages.size());

			Document notificationDocument = DocumentBuilders.newDocument();
			org.w3c.dom.Node notificationNode = notificationDocument.importNode(
					(Element) notificationMessages.get(0).getMessage().getAny(), true);
			notificationDocument.appendChild(notificationNode);

			Alert alert = xmlObjectReader.readDocument(notificationDocument, Alert.class);
			String note = alert.getNote();

			System.out.println("Note : " + note);

			// getBytes uses the platform default charset, and the parser reads those bytes back
			// from the stream.
			ByteArrayInputStream bi=new ByteArrayInputStream(note.getBytes());
			
			Document noteasDom = DocumentBuilders.takeDocumentBuilder()
					.parse(bi);

			// The note is read with a reader fetched from SOAUtil for the framework, not with the
			// xmlObjectReader parameter.
			AlertNoteDefinition alertNote = SOAUtil.getInstance()
					.getReader(EasierBSMFramework.getInstance()).get()
					.readDocument(noteasDom, AlertNoteDefinition.class);

			System.out.println("initiator URL : "
					+ alertNote.getInitiatorIdentifier().getOriginalURL());
			System.out.println("responder URL : "
					+ alertNote.getResponderIdentifier().getOriginalURL());

			assertEquals(initiatorEndpointName, alertNote.getInitiatorIdentifier().getEndpoint().getEndpointName());
			assertEquals(responderEndpointName, alertNote.getResponderIdentifier().getEndpoint().getEndpointName());
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Asks the functional bus admin endpoint on 8084 to wrap the fireman SOAP service at 9001,
	 * described by the classpath fireman.wsdl. It then checks that the returned consumer address
	 * is the proxy URL send_howManyPeopleToRescue calls. Both the functional bus and the fireman
	 * server must already be running.
	 */
	public static void wrapFiremanInFunctionalBus() throws SOAPException, SAXException, IOException,
			ParserConfigurationException, Exception {

		SOAPSender sender = new SOAPSender();

		WrapSoapEndpoint wrapRequest = new WrapSoapEndpoint();
		wrapRequest.setSoapAddress("http://localhost:9001/firemanEndpoint");
		wrapRequest.setWsdl(Thread.currentThread().getContextClassLoader()
						.getResource("test/wsdl/fireman.wsdl")
						.toExternalForm());

		// The JAXB request object is turned into a DOM element and wrapped in a SOAP envelope; the
		// SOAP action names the admin wrap operation.
		Document soapRequest = SOAPSender.createSOAPMessageRequest(SOAJAXBContext.getInstance().unmarshallAnyElement(
				wrapRequest));

		Document soapResponse = sender.sendSoapRequest(soapRequest,
				"http://localhost:8084/services/adminExternalEndpoint",
				"http://com.petalslink.easyesb/service/admin/1.0/wrapSoapEndpoint");

		String responseMsg = XMLPrettyPrinter.prettyPrint(soapResponse);
		System.out.println("response = " + responseMsg);

		// The first element of the SOAP body is deep-imported and cloned into a new standalone
		// document, so it can be mapped back to WrapSoapEndpointResponse on its own.
		Document doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
		doc.appendChild((Element) doc.importNode(
				DOMUtil.getInstance().getFirstElement(SOAPHandler.getBody(soapResponse)), true).cloneNode(
				true));

		System.out.println("payload = " + XMLPrettyPrinter.prettyPrint(doc));

		WrapSoapEndpointResponse businessReponse = (WrapSoapEndpointResponse) SOAJAXBContext.getInstance()
				.marshallAnyType(doc, WrapSoapEndpointResponse.class);

		Assert.assertEquals("http://localhost:8084/services/firemanSOAPClientProxyEndpoint",
				businessReponse.getConsumerSoapAddress());

	}

	/**
	 * Sends an empty HowManyPeopleToRescueRequest through the proxy endpoint that
	 * wrapFiremanInFunctionalBus created, not straight to 9001. That routes the call through the
	 * functional bus, where the monitoring side can observe it. The body's first element is
	 * extracted as in the wrap call and mapped to the response type. The fireman server's answer
	 * must report 5 people to care for.
	 */
	public static HowManyPeopleToRescueResponse send_howManyPeopleToRescue()
			 throws JDOMException, ESBException, SOAPException, ParserConfigurationException,
			SOAException {

		HowManyPeopleToRescueResponse res = null;

		SOAPSender sender = new SOAPSender();

		HowManyPeopleToRescueRequest request = new HowManyPeopleToRescueRequest();

		Document soapRequest = SOAPSender.createSOAPMessageRequest(SOAJAXBContext.getInstance().unmarshallAnyElement(
				request));

		Document soapResponse = sender.sendSoapRequest(soapRequest,
				"http://localhost:8084/services/firemanSOAPClientProxyEndpoint",
				"http://www.example.org/fireman/howManyPeopleToRescue");

		String responseMsg = XMLPrettyPrinter.prettyPrint(soapResponse);
		System.out.println("response = " + responseMsg);

		Document doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
		doc.appendChild((Element) doc.importNode(
				DOMUtil.getInstance().getFirstElement(SOAPHandler.getBody(soapResponse)), true).cloneNode(
				true));

		System.out.println("payload = " + XMLPrettyPrinter.prettyPrint(doc));

		res = (HowManyPeopleToRescueResponse) SOAJAXBContext.getInstance().marshallAnyType(doc,
				HowManyPeopleToRescueResponse.class);

		// A failure here stops the enforcement test before it waits for alerts; the returned
		// response is not used by that caller.
		assertEquals(5, res.getPeopleToCare());

		return res;

	}

}
