// Stand-in for the easybox WS-Agreement model, which no registry serves.
package easybox.org.ggf.schemas.graap._2007._03.ws_agreement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgreementType")
public class EJaxbAgreementType {

	/**
	 * Only Context binds; the real class also binds Terms.
	 */
	@XmlElement(name = "Context")
	protected EJaxbAgreementContextType agreementContext;

	public EJaxbAgreementContextType getAgreementContext() {
		return agreementContext;
	}
}
