package com.sellefen.easierbsm.datacollector.api;

import easierbsm.petalslink.com.service.datacollector._1_0.ConnectToEsbFault;

public interface DataCollectorEngineBehaviour {

	/** Subscribes to the exchange reports of the bus whose admin endpoint is at adminAddress. */
	void connectToEsb(String adminAddress) throws ConnectToEsbFault;
}
