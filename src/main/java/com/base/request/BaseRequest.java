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
	private String key;

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	protected void dispatch(BaseRequest request) {
		if (this.listener != null) {
			if (!StringUtils.isEmpty(this.key)) {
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
		key = helper.generateKey();
	}

	public void setParams(RequestVO params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected boolean send() {
		prepare();
		boolean b = false;
		if (getMode() == 0)
			b = helper.execute(this.params, this.url);
		else {
			b = helper.execute(url);
		}

		return b;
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
		return key;
	}
}
