/*
 * Carries one HTTP exchange through RequestHelper. send calls the prepare hook so subclasses can
 * set url and params first. It then executes with params in mode 0, or with the bare URL
 * otherwise, and returns the helper's success flag. setup stores helper.getBody() as response.
 * dispatch reports onSuccess for a non-empty response and onError with NetErrorMapper's shared
 * errorCode otherwise; with no listener nothing is reported.
 */
package com.base.request;

import com.base.util.StringUtils;
import com.zalravel.model.RequestVO;

public class BaseRequest {
	protected void prepare() {
	}

	private RequestHelper helper = new RequestHelper();
	private RequestListener listener;
	private RequestVO params;

	private int mode = 0;
	private String url;
	private String response;

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	protected void dispatch(BaseRequest request) {
		if (this.listener != null) {
			if (!StringUtils.isEmpty(this.response)) {
				listener.onSuccess(request);
			} else {
				listener.onError(request, NetErrorMapper.errorCode);
			}
		}
	}

	public boolean accepts(Object view) {
		return false;
	}

	public boolean matches(String path) {
		return false;
	}

	protected void setup() {
		response = helper.getBody();
	}

	public void setParams(RequestVO params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected boolean send() {
		prepare();
		boolean success = false;
		if (getMode() == 0)
			success = helper.execute(this.params, this.url);
		else {
			success = helper.execute(url);
		}

		return success;
	}

	public int getMode() {
		return mode;
	}

	public RequestListener getListener() {
		return listener;
	}

	public String getUrl() {
		return url;
	}

	public String getResponse() {
		return response;
	}
}
