// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.soap.handler;

public class SOAPException extends Exception {

	public SOAPException(Throwable cause) {
		super(cause);
	}
}
