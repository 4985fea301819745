/*
 * Thrown by loadAgreementFromUrl when an agreement cannot be read, bound or built.
 */
package easierbsm.petalslink.com.service.slamanager._1_0;

public class AdminExceptionMsg extends Exception {

	public AdminExceptionMsg(String message, Throwable cause) {
		super(message, cause);
	}
}
