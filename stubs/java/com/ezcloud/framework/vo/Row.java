// Stand-in for the in-house com.ezcloud.framework library, which no registry serves.
package com.ezcloud.framework.vo;

import java.util.HashMap;

public class Row extends HashMap<String, Object> {
	public String getString(String key) {
		return OVO.text(get(key));
	}
}
