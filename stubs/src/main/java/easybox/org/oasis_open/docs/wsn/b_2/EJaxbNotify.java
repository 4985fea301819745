// Stand-in for the easybox WS-BaseNotification model, which no registry serves.
package easybox.org.oasis_open.docs.wsn.b_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Notify")
public class EJaxbNotify {

	/**
	 * Lacks the real class's any list, so Notify extension elements are dropped.
	 */
	@XmlElement(name = "NotificationMessage")
	protected List<EJaxbNotificationMessageHolderType> notificationMessage = new ArrayList<EJaxbNotificationMessageHolderType>();

	public List<EJaxbNotificationMessageHolderType> getNotificationMessage() {
		return notificationMessage;
	}
}
