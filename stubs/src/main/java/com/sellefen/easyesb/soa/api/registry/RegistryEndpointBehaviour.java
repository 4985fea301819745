// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.api.registry;

import java.net.URI;

public interface RegistryEndpointBehaviour {

	Object getLocalEndpoint(URI uri);
}
