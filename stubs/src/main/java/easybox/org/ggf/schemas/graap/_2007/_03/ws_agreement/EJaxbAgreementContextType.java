// Stand-in for the easybox WS-Agreement model, which no registry serves.
package easybox.org.ggf.schemas.graap._2007._03.ws_agreement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgreementContextType")
public class EJaxbAgreementContextType {

	@XmlElement(name = "AgreementInitiator")
	protected Object agreementInitiator;

	@XmlElement(name = "AgreementResponder")
	protected Object agreementResponder;

	/**
	 * ServiceProvider, ExpirationTime, TemplateId and TemplateName have no fields here, so they
	 * land in this list.
	 */
	@XmlAnyElement(lax = true)
	protected List<Object> any = new ArrayList<Object>();

	public Object getAgreementInitiator() {
		return agreementInitiator;
	}

	public Object getAgreementResponder() {
		return agreementResponder;
	}

	public List<Object> getAny() {
		return any;
	}
}
