package com.sellefen.easierbsm.sla.manager.util;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;

import java.util.ArrayList;
import java.util.List;

import org.ow2.petals.notifier.NotificationConsumerDecorator;

public class NotificationConsumerMock implements NotificationConsumerDecorator {

	/**
	 * getNotifications returns this same list, so callers see messages added later and can clear
	 * it between checks.
	 */
	private final List<EJaxbNotify> notifications = new ArrayList<EJaxbNotify>();
	
	
	/**
	 * @return the notifications
	 */
	public List<EJaxbNotify> getNotifications() {
		return notifications;
	}

	/* (non-Javadoc)
	 * @see org.ow2.petals.notifier.NotificationConsumerDecorator#notify(easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify)
	 */
	@Override
	public void notify(EJaxbNotify notify) {
		System.out.println("***************************** NEW NOTIFICATION ***********************");
		// Each call appends, so duplicate messages are kept as separate entries.
		notifications.add(notify);
	}

}
