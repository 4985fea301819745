// Stand-in for the WS-BaseNotification library, which no registry serves.
package com.sellefen.wsstar.basenotification.datatypes.api.utils;

public class WsnbException extends Exception {

	public WsnbException(Throwable cause) {
		super(cause);
	}
}
