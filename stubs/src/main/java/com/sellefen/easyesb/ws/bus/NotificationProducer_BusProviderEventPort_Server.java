// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.ws.bus;

import com.sellefen.easycommons.soap.handler.SOAPHandler;
import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;

import java.io.IOException;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A notification producer: answers a Subscribe, then sends the subscriber a number of notifications. */
public class NotificationProducer_BusProviderEventPort_Server {

	private final SoapServer server;

	public NotificationProducer_BusProviderEventPort_Server(String address, int notifications) throws IOException {
		URL url = new URL(address);
		server = new SoapServer(url.getHost(), url.getPort(), (path, envelope, action) -> {
			if (envelope == null) {
				return SoapServer.wsdl("busProviderEventPort");
			}
			String consumer = WSNHelper.getConsumerAddress(SOAPHandler.getBody(envelope));
			new Thread(() -> send(consumer, notifications)).start();
			Document response = DocumentBuilders.newDocument();
			response.appendChild(response.createElementNS(WSNHelper.WSNT, "wsnt:SubscribeResponse"));
			return SOAPSender.createSOAPMessageRequest(response);
		});
	}

	private static void send(String consumer, int notifications) {
		try {
			for (int i = 0; i < notifications; i++) {
				Element event = DocumentBuilders.newDocument().createElementNS("http://com.petalslink.easyesb/bus/1.0", "event");
				event.setTextContent(String.valueOf(i));
				new SOAPSender().sendSoapRequest(SOAPSender.createSOAPMessageRequest(WSNHelper.createNotify(event)), consumer, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		server.stop();
	}
}
