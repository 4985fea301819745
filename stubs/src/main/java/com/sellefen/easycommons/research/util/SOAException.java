// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.research.util;

public class SOAException extends Exception {

	public SOAException(Throwable cause) {
		super(cause);
	}
}
