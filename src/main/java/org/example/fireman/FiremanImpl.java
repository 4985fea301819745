/*
 * Implements the web service described by the fireman WSDL, and each operation logs its name.
 * transportpeople and fightExplosion print the request and return null. howManyPeopleToRescue
 * answers 5 people after sleeping for the timeout given to the constructor.
 * howmanypeopletotransport sleeps one second per requested person and then fails instead of
 * replying. The timeout is the only state, and it is set once at construction.
 */
package org.example.fireman;

import java.util.logging.Logger;

import javax.jws.WebService;

@WebService(serviceName = "fireman", portName = "firemanSOAP", targetNamespace = "http://www.example.org/fireman/", wsdlLocation = "test/wsdl/fireman.wsdl", endpointInterface = "org.example.fireman.Fireman")

public class FiremanImpl implements Fireman {

	private static final Logger LOG = Logger.getLogger(FiremanImpl.class
			.getName());

	/**
	 * Delay in milliseconds used only by howManyPeopleToRescue.
	 */
	private int timeout = 0;
	
	public FiremanImpl(int timeout) {
		this.timeout = timeout;
	}


	public org.example.fireman.TransportpeopleResponse transportpeople(
			org.example.fireman.TransportpeopleRequest parameters)
			throws TransportpeopleFault {
		LOG.info("Executing operation transportpeople");
		System.out.println(parameters);
		org.example.fireman.TransportpeopleResponse _return = null;
		return _return;
	}

	public org.example.fireman.HowManyPeopleToRescueResponse howManyPeopleToRescue(
			org.example.fireman.HowManyPeopleToRescueRequest parameters) {
		LOG.info("Executing operation howManyPeopleToRescue");
		System.out.println(parameters);
		try {
			HowManyPeopleToRescueResponse _return = new HowManyPeopleToRescueResponse();
			_return.setPeopleToCare(5);
			
			// The reply is built first, then held back by the timeout: 2000 makes each call take
			// at least two seconds, and 0 returns at once. A negative value makes Thread.sleep
			// throw IllegalArgumentException, which the catch below wraps.
			Thread.sleep(this.timeout);
			
			return _return;
		} catch (Exception ex) {
			ex.printStackTrace();
			// An interruption or any other exception is printed and rethrown unchecked, so the
			// caller gets a fault rather than a response.
			throw new RuntimeException(ex);
		}
	}

	public org.example.fireman.FightExplosionResponse fightExplosion(
			org.example.fireman.FightExplosionRequest parameters) {
		LOG.info("Executing operation fightExplosion");
		System.out.println(parameters);
		org.example.fireman.FightExplosionResponse _return = null;
		return _return;
	}

	public HowmanypeopletotransportResponse howmanypeopletotransport(
			HowmanypeopletotransportRequest parameters) {
		LOG.info("Executing operation howmanypeopletotransport");

		HowmanypeopletotransportResponse res = null;

		try {
			// One second of sleep per person, so 3 people gives 3000 ms.
			long time = parameters.nbPeopleToSave * 1000;

			System.out.println("How many people to transport : "
					+ parameters.nbPeopleToSave);
			
			Thread.sleep(time);
			
			// The throw comes after the sleep, so the caller waits the full delay and then gets a
			// fault; res is never filled or returned.
			throw new RuntimeException("fake exception to be sure the service never throws an output");

		} catch (Exception ex) {
			// This also catches the exception thrown just above, so the caller sees it nested
			// inside another RuntimeException.
			throw new RuntimeException(ex);
		}

	}

}
