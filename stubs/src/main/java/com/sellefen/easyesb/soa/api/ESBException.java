// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.api;

public class ESBException extends Exception {

	public ESBException(Throwable cause) {
		super(cause);
	}
}
