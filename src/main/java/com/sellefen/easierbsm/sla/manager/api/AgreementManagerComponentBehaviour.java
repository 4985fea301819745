package com.sellefen.easierbsm.sla.manager.api;

import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementFromUrlRequest;
import easierbsm.petalslink.com.data.slamanager._1.LoadAgreementResponse;
import easierbsm.petalslink.com.service.slamanager._1_0.AdminExceptionMsg;

public interface AgreementManagerComponentBehaviour {

	/** Reads the agreement at the request's URL and enforces it from now on. */
	LoadAgreementResponse loadAgreementFromUrl(LoadAgreementFromUrlRequest request) throws AdminExceptionMsg;

	/** Receives the exchange reports of the node's data collector. */
	void connectToDataCollector();
}
