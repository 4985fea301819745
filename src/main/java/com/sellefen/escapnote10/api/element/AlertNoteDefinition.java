package com.sellefen.escapnote10.api.element;

/** The note of an alert: the initiator and responder of the exchange that broke the agreement. */
public interface AlertNoteDefinition {

	Identifier getInitiatorIdentifier();

	Identifier getResponderIdentifier();

	interface Identifier {

		String getOriginalURL();

		Endpoint getEndpoint();
	}

	interface Endpoint {

		String getEndpointName();
	}
}
