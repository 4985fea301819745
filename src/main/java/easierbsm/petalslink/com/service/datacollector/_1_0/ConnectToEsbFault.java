/*
 * Thrown by connectToEsb when the subscription cannot be built or sent.
 */
package easierbsm.petalslink.com.service.datacollector._1_0;

public class ConnectToEsbFault extends Exception {

	public ConnectToEsbFault(String message, Throwable cause) {
		super(message, cause);
	}
}
