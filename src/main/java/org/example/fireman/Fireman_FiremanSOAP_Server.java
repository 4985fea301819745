/*
 * Builds a FiremanImpl with the given timeout and publishes it at the address. The constructor
 * must succeed before stop(), which unpublishes the kept Endpoint.
 */
package org.example.fireman;

import javax.xml.ws.Endpoint;

public class Fireman_FiremanSOAP_Server {

    private Endpoint ep = null;

    private FiremanImpl implementor;

    public Fireman_FiremanSOAP_Server(String address, int timeout) throws Exception {
        System.out.println("Starting Server");
        implementor = new FiremanImpl(timeout);
        ep = Endpoint.publish(address, implementor);      
    }

    public void stop() {
        ep.stop();
    }

	public FiremanImpl getImplementor() {
		return implementor;
	}

}
