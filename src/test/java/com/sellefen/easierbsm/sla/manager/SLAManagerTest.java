/*
 * Runs embedded bus nodes to check that an unreadable agreement URL fails, and that a fast call
 * raises no alert. In the second test the collector subscribes to the functional bus, the SLA
 * manager connects to it and the agreements are loaded before any traffic. Only then is the call
 * sent, because reports sent earlier would reach no rule.
 */
package com.sellefen.easierbsm.sla.manager;

import static org.junit.Assert.assertEquals;

import com.sellefen.easierbsm.datacollector.api.DataCollectorEngineBehaviour;
import com.sellefen.easierbsm.sla.manager.api.AgreementManagerComponentBehaviour;
import com.sellefen.easierbsm.sla.manager.util.NotificationConsumerMock;
import com.sellefen.easycommons.research.util.esb.ESBUtil;
import com.sellefen.easycommons.research.util.esb.EndpointAddress;
import com.sellefen.easyesb.esb.impl.ESBFactoryImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.soa.api.endpoint.Endpoint;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;

import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementFromUrlRequest;
import easierbsm.petalslink.com.service.slamanager._1_0.AdminExceptionMsg;

import java.util.Collections;

import javax.xml.namespace.QName;

import org.example.fireman.Fireman_FiremanSOAP_Server;
import org.junit.Test;
import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

public class SLAManagerTest {

	/**
	 * The SOAP server listens on soapPort and the node itself on soapPort+1000; e.g. 8085 gives
	 * 8085 and 9085. The factories name the services the node creates.
	 */
	private static Node node(String name, int soapPort, String... factories) throws Exception {
		return new ESBFactoryImpl(factories).createNode(new QName("http://petals.ow2.org", name),
				new ConfigurationImpl("localhost", soapPort + 1000, Collections.singletonMap(SoapServer.PORT_PROPERTY_NAME, String.valueOf(soapPort))));
	}

	/**
	 * Resolves the component at URI namespace/name and returns the given behaviour of it.
	 */
	private static <B> B component(Node node, String name, Class<B> behaviour) {
		return ((Endpoint) node.findBehaviour(NodeBehaviour.class).getComponent(
				ESBUtil.generateURI(new EndpointAddress(new QName("http://petals.ow2.org", name), null)))).findBehaviour(behaviour);
	}

	private static void load(AgreementManagerComponentBehaviour sla, String url) throws AdminExceptionMsg {
		LoadAgreementFromUrlRequest request = new LoadAgreementFromUrlRequest();
		request.setUrl(url);
		sla.loadAgreementFromUrl(request);
	}

	/**
	 * The node is stopped in finally, so its ports are released even though the test ends with an
	 * exception.
	 */
	@Test(timeout = 60000, expected = AdminExceptionMsg.class)
	public void unreadableAgreementUrl() throws Exception {
		Node monitoring = node("MonitoringBus", 8085, "creation-resources-service-factory");
		try {
			// openStream fails on this missing file, and loadAgreementFromUrl wraps that failure
			// as AdminExceptionMsg.
			load(component(monitoring, "SLAManager", AgreementManagerComponentBehaviour.class), "file:/no/such/agreement.xml");
		} finally {
			monitoring.stop();
		}
	}

	/** A fast call keeps the response-time rule, and an agreement between other parties never sees it. */
	@Test(timeout = 60000)
	public void noAlertUnlessTheAgreementsPartiesBreakIt() throws Exception {
		// Records every Notify posted to the alert address, which the agreements use as their
		// consumer.
		NotificationConsumerMock alerts = new NotificationConsumerMock();
		NotificationConsumer_NotifierEndpoint_Server consumer = new NotificationConsumer_NotifierEndpoint_Server(alerts,
				"http://localhost:9600/AlertService");
		// Port 8084 matches the admin address the collector subscribes to below.
		Node functional = node("node0", 8084, "wsdm-monitoring-factory");
		Node monitoring = node("MonitoringBus", 8085, "creation-resources-service-factory", "rawreport-service-factory");
		// The second argument 0 makes the service answer at once, so no response-time rule should
		// break.
		Fireman_FiremanSOAP_Server fireman = new Fireman_FiremanSOAP_Server("http://localhost:9001/firemanEndpoint", 0);
		try {
			component(monitoring, "DataCollector", DataCollectorEngineBehaviour.class)
					.connectToEsb("http://localhost:8084/services/adminExternalEndpoint");
			AgreementManagerComponentBehaviour sla = component(monitoring, "SLAManager", AgreementManagerComponentBehaviour.class);
			sla.connectToDataCollector();
			AgreementViolationTest.wrapFiremanInFunctionalBus();
			ClassLoader resources = Thread.currentThread().getContextClassLoader();
			load(sla, resources.getResource("test/loadAgreement/loadAgreementRequest.xml").toString());
			load(sla, resources.getResource("test/loadAgreement/loadAgreementRequestChoreos.xml").toString());
			AgreementViolationTest.send_howManyPeopleToRescue();
			// The wait must exceed the loaded thresholds, or a delayed Possible check could fire
			// after the assertion.
			Thread.sleep(2500);
			assertEquals(0, alerts.getNotifications().size());
		} finally {
			monitoring.stop();
			functional.stop();
			fireman.stop();
			consumer.shutdown();
		}
	}
}
