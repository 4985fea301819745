// Stand-in for the petals notifier library, which no registry serves.
package org.ow2.petals.notifier;

import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.soap.handler.SOAPHandler;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;

import java.io.IOException;
import java.net.URL;

/** A notification consumer at address: each Notify received goes to the decorator. */
public class NotificationConsumer_NotifierEndpoint_Server {

	private final SoapServer server;

	public NotificationConsumer_NotifierEndpoint_Server(NotificationConsumerDecorator decorator, String address)
			throws IOException {
		URL url = new URL(address);
		server = new SoapServer(url.getHost(), url.getPort(), (path, envelope, action) -> {
			if (envelope == null) {
				return SoapServer.wsdl("notifierEndpoint");
			}
			decorator.notify(WSNHelper.marshallNotify(DOMUtil.getInstance().getFirstElement(SOAPHandler.getBody(envelope))));
			return null;
		});
	}

	public void shutdown() {
		server.stop();
	}
}
