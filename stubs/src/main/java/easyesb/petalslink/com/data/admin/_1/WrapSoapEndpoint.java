// Stand-in for the bus admin model, which no registry serves.
package easyesb.petalslink.com.data.admin._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** Asks a node to wrap the SOAP service at soapAddress, described by wsdl, in a proxy endpoint. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "wrapSoapEndpoint")
public class WrapSoapEndpoint {

	protected String soapAddress;

	protected String wsdl;

	public String getSoapAddress() {
		return soapAddress;
	}

	public void setSoapAddress(String soapAddress) {
		this.soapAddress = soapAddress;
	}

	public String getWsdl() {
		return wsdl;
	}

	public void setWsdl(String wsdl) {
		this.wsdl = wsdl;
	}
}
