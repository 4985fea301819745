package com.sellefen.easierbsm.datacollector.api;

import com.sellefen.easyesb.soa.api.endpoint.Endpoint;

/** The data collector component of a monitoring node. */
public interface DataCollectorEngine extends Endpoint {
}
