// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.soa.impl.config;

import java.util.Map;

public class ConfigurationImpl {

	private final String host;

	/** The node's own port, only stored; the SOAP port is a property. */
	private final int port;

	private final Map<String, String> properties;

	public ConfigurationImpl(String host, int port, Map<String, String> properties) {
		this.host = host;
		this.port = port;
		this.properties = properties;
	}

	public String getHost() {
		return host;
	}

	public Map<String, String> getProperties() {
		return properties;
	}
}
