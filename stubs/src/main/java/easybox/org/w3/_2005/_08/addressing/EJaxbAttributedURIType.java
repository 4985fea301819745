// Stand-in for the easybox WS-Addressing model, which no registry serves.
package easybox.org.w3._2005._08.addressing;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributedURIType")
public class EJaxbAttributedURIType {

	@XmlValue
	protected String value;

	public String getValue() {
		return value;
	}
}
