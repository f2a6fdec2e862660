/*
 * PostResponseHandler that is always built with an endMillis of 0, so onSuccess never logs the
 * elapsed time. All other reply handling is inherited unchanged.
 */
package com.melnetec.plugin.certification.network;

import android.content.Context;

public class OnlinePostResponseHandler extends PostResponseHandler {

	OnlinePostResponseHandler(HttpUtil httpUtil, boolean needEncryptData,
			String rawKey, boolean isIgnoreStatus, Class<?> model,
			ResponseCallback callback, boolean isReturnJson, Context context) {
		super(httpUtil, 0L, needEncryptData, rawKey, isIgnoreStatus, model,
				callback, isReturnJson, context);
	}
}
