// Stand-in for the easybox WS-Addressing model, which no registry serves.
package easybox.org.w3._2005._08.addressing;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/** Makes the endpoint reference type known, so xsi:type can name it. */
	public EJaxbEndpointReferenceType createEJaxbEndpointReferenceType() {
		return new EJaxbEndpointReferenceType();
	}
}
