/*
 * Request for one API path. In mode 0 the URL is built from the api.host system property, or its
 * default, plus a fixed prefix and the path; otherwise the path is used as the whole URL. setBody
 * supplies the parameters that prepare copies into the request.
 */
package com.base.request;

import com.zalravel.model.RequestVO;

public class ApiRequest extends BaseRequest {
	private RequestVO body;
	private String path;

	public ApiRequest(RequestListener listener, String path) {
		super.setListener(listener);
		this.path = path;
	}

	@Override
	protected void prepare() {
		if (super.getMode() == 0) {
			super.setUrl("http://" + System.getProperty("api.host", "203.0.113.10") + "/fangzubao/api/core/" + path);
		} else {
			super.setUrl(path);
		}

		super.setParams(body);
	}

	public void setBody(RequestVO body) {
		this.body = body;
	}

	@Override
	public boolean matches(String path) {
		return path.equals(this.path);
	}

	@Override
	protected void setup() {
		// The response must be stored by super.setup before dispatch, which decides success or
		// error from it.
		super.setup();

		super.dispatch(this);
	}
}
