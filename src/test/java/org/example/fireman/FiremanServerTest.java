/*
 * Publishes the fireman service with a 300 ms delay, calls it through a JAX-WS client built from
 * its WSDL, and checks both the answer and the delay. It then republishes at the same address to
 * show that stop released the port.
 */
package org.example.fireman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.Test;

public class FiremanServerTest {

	private static final String ADDRESS = "http://localhost:9011/firemanEndpoint";

	/** The published service answers 5 after its delay, through a client built from its ?wsdl, and stop frees the port. */
	@Test(timeout = 60000)
	public void howManyPeopleToRescueAnswersAfterDelay() throws Exception {
		Fireman_FiremanSOAP_Server server = new Fireman_FiremanSOAP_Server(ADDRESS, 300);
		try {
			Fireman fireman = Service.create(new URL(ADDRESS + "?wsdl"),
					new QName("http://www.example.org/fireman/", "fireman")).getPort(Fireman.class);
			long start = System.currentTimeMillis();
			assertEquals(5, fireman.howManyPeopleToRescue(new HowManyPeopleToRescueRequest()).getPeopleToCare());
			// Elapsed time of at least 300 ms shows the delay argument is honoured.
			assertTrue(System.currentTimeMillis() - start >= 300);
		} finally {
			server.stop();
		}
		// This second server binds the same address, which needs the port freed by stop.
		new Fireman_FiremanSOAP_Server(ADDRESS, 0).stop();
	}
}
