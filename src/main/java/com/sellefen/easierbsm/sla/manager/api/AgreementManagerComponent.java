package com.sellefen.easierbsm.sla.manager.api;

import com.sellefen.easyesb.soa.api.endpoint.Endpoint;

/** The SLA manager component of a monitoring node. */
public interface AgreementManagerComponent extends Endpoint {
}
