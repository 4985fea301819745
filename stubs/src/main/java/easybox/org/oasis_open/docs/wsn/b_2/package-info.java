// Stand-in for the easybox WS-BaseNotification model, which no registry serves.
@XmlSchema(namespace = "http://docs.oasis-open.org/wsn/b-2", elementFormDefault = XmlNsForm.QUALIFIED)
package easybox.org.oasis_open.docs.wsn.b_2;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
