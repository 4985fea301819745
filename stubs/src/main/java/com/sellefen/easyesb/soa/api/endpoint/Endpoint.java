// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.api.endpoint;

import org.w3c.dom.Document;

/** An endpoint of a node, served at http://host:port/services/<name>. */
public interface Endpoint {

	/** Answers one SOAP envelope; null for no reply. */
	Document invoke(Document envelope, String action) throws Exception;

	default <B> B findBehaviour(Class<B> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}
}
