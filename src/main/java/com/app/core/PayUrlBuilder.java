/*
 * Builds the payment page URL from three ids and returns null unless all three are non-empty; the
 * host comes from the api.host system property.
 */
package com.app.core;

import com.base.util.StringUtils;

public class PayUrlBuilder {


	public static String buildPayUrl(String u_id, String r_id, String p_id) {
		String payUrl = null;
		if (!StringUtils.isEmpty(u_id) && !StringUtils.isEmpty(r_id) && !StringUtils.isEmpty(p_id)) {
			payUrl = "http://" + System.getProperty("api.host", "203.0.113.10") + "/rent/wepay/demo/pay/index.do?"+"u_id="+u_id+"&r_id="+r_id+"&p_id="+p_id;
		}
		return payUrl;
	}

}
