/*
 * Collects form fields in insertion order and encodes them into one UTF-8
 * application/x-www-form-urlencoded string; putting a key again replaces its value but keeps its
 * first position.
 */
package com.melnetec.plugin.certification.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields in insertion order; a null value is sent as empty.
 */
public class RequestParams {

	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/**
	 * application/x-www-form-urlencoded, UTF-8.
	 */
	public String encode() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
				// For example, put("a", "x y") followed by put("b", null) encodes to "a=x+y&b=".
				if (e.getValue() != null)
					sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
