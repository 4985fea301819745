package easierbsm.petalslink.com.data.slamanager._1;

/** The agreement is loaded. */
public class LoadAgreementResponse {
}
