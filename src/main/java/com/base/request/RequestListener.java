/*
 * Callbacks that BaseRequest.dispatch invokes on the dispatching thread, passing the request
 * object.
 */
package com.base.request;

public interface RequestListener {
	void onSuccess(Object request);

	void onError(Object request, int errorCode);
}
