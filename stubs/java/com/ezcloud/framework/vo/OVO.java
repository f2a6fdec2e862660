// Stand-in for the in-house com.ezcloud.framework library, which no registry serves.
package com.ezcloud.framework.vo;

import com.ezcloud.framework.exp.JException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reply values by exact key, with the status fields of the envelope.
 */
public class OVO {
	public String sService;
	public int iCode;
	public String sMsg;
	public String sExp;

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void set(String key, Object value) throws JException {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public Object get(String key, Object def) {
		Object value = values.get(key);
		return value == null ? def : value;
	}

	public String getString(String key) {
		return text(values.get(key));
	}

	public String getString(String key, String def) {
		String value = getString(key);
		return value == null ? def : value;
	}

	static String text(Object value) {
		if (value == null || value == JSONObject.NULL)
			return null;
		return String.valueOf(value);
	}
}
