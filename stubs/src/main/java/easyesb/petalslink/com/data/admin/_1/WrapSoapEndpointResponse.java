// Stand-in for the bus admin model, which no registry serves.
package easyesb.petalslink.com.data.admin._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The address where consumers reach the proxy endpoint. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "wrapSoapEndpointResponse")
public class WrapSoapEndpointResponse {

	protected String consumerSoapAddress;

	public String getConsumerSoapAddress() {
		return consumerSoapAddress;
	}

	public void setConsumerSoapAddress(String consumerSoapAddress) {
		this.consumerSoapAddress = consumerSoapAddress;
	}
}
