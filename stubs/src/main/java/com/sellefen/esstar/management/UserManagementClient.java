// Stand-in for the esstar management client, which no registry serves.
package com.sellefen.esstar.management;

import com.sellefen.easycommons.research.util.SOAException;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.easycommons.soap.handler.SOAPException;
import com.sellefen.easycommons.soap.handler.SOAPHandler;
import com.sellefen.easycommons.soap.handler.SOAPSender;

import easyesb.petalslink.com.data.admin._1.WrapSoapEndpoint;
import easyesb.petalslink.com.data.admin._1.WrapSoapEndpointResponse;

import org.w3c.dom.Document;

public class UserManagementClient {

	private final String adminAddress;

	public UserManagementClient(String adminAddress) {
		this.adminAddress = adminAddress;
	}

	/** Wraps the service at address in a proxy endpoint of the node; returns the proxy's address. */
	public String proxify(String address, String wsdl) throws SOAException, SOAPException {
		WrapSoapEndpoint request = new WrapSoapEndpoint();
		request.setSoapAddress(address);
		request.setWsdl(wsdl);
		Document reply = new SOAPSender().sendSoapRequest(
				SOAPSender.createSOAPMessageRequest(SOAJAXBContext.getInstance().unmarshallAnyElement(request)), adminAddress,
				"http://com.petalslink.easyesb/service/admin/1.0/wrapSoapEndpoint");
		return ((WrapSoapEndpointResponse) SOAJAXBContext.getInstance().marshallAnyType(
				DOMUtil.getInstance().getFirstElement(SOAPHandler.getBody(reply)), WrapSoapEndpointResponse.class))
				.getConsumerSoapAddress();
	}
}
