// Stand-in for the easybox WS-BaseNotification model, which no registry serves.
package easybox.org.oasis_open.docs.wsn.b_2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotificationMessageHolderType")
public class EJaxbNotificationMessageHolderType {

	@XmlElement(name = "Message")
	protected Message message;

	public Message getMessage() {
		return message;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Message {

		/**
		 * Message content stays a DOM Element here; the real lax field may bind it.
		 */
		@XmlAnyElement
		protected Element any;

		public Object getAny() {
			return any;
		}
	}
}
