// Stand-in for the bus admin model, which no registry serves.
@XmlSchema(namespace = "http://com.petalslink.easyesb/data/admin/1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package easyesb.petalslink.com.data.admin._1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
