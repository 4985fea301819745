/*
 * Carries the URL that loadAgreementFromUrl opens and reads.
 */
package easierbsm.petalslink.com.data.slamanager._1;

public class LoadAgreementFromUrlRequest {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
