// Stand-in for the in-house com.ezcloud.framework library, which no registry serves.
package com.ezcloud.framework.vo;

import com.ezcloud.framework.exp.JException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request values in the order they were set; a later set of the same key replaces the value.
 */
public class IVO {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String key, String value) throws JException {
		values.put(key, value);
	}

	public void set(String key, int value) throws JException {
		values.put(key, Integer.valueOf(value));
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
