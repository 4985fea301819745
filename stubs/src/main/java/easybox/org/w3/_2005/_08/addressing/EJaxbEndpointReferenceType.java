// Stand-in for the easybox WS-Addressing model, which no registry serves.
package easybox.org.w3._2005._08.addressing;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndpointReferenceType")
public class EJaxbEndpointReferenceType {

	/**
	 * Only Address binds; the real class also binds Metadata.
	 */
	@XmlElement(name = "Address")
	protected EJaxbAttributedURIType address;

	public EJaxbAttributedURIType getAddress() {
		return address;
	}
}
