/*
 * Builds the gateway base URL from the api.host system property. The property is read on every
 * call, so a change takes effect on the next request.
 */
package com.melnetec.plugin.certification.utils;

public class Constants {

	/**
	 * Gateway base without a trailing slash; the system property api.host (host[:port]) overrides
	 * the default host.
	 */
	public static String getBaseUrl() {
		return "http://" + System.getProperty("api.host", "203.0.113.10");
	}
}
