// Stand-in for the easybox WS-Agreement model, which no registry serves.
@XmlSchema(namespace = "http://schemas.ggf.org/graap/2007/03/ws-agreement", elementFormDefault = XmlNsForm.QUALIFIED)
package easybox.org.ggf.schemas.graap._2007._03.ws_agreement;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
