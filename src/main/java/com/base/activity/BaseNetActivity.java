/*
 * Base for screens that issue ApiRequest calls and receive RequestListener callbacks. Success is
 * handed to a NetMessageRunnable on a new thread. Errors are posted through handler, on the thread
 * that built the activity, to NetIndexRunnable.
 */
package com.base.activity;

import android.os.Handler;

import com.base.request.ApiRequest;
import com.base.request.NetErrorMapper;
import com.base.request.RequestListener;
import com.base.widget.DialogUtils;
import com.base.widget.LoadingDialog;
import com.zalravel.app.R;

public class BaseNetActivity extends BaseAppActivity implements RequestListener {
	public ApiRequest apiRequest;

	protected Handler handler = new Handler();

	protected void showLoading() {
		LoadingDialog.show(this, R.string.loading);
	}

	@Override
	public void onSuccess(Object request) {
		Thread thread = new Thread(new NetMessageRunnable(this, request));
		thread.start();
	}

	/**
	 * Closes any LoadingDialog before toasting the mapped error text, e.g. code 201 shows
	 * net_error_02.
	 */
	void showNetError(int errorCode) {
		LoadingDialog.dismissProgress();

		DialogUtils.showToast(this, NetErrorMapper.getErrorResId(errorCode));
	}

	@Override
	public void onError(Object request, int errorCode) {
		handler.post(new NetIndexRunnable(this, errorCode));
	}

	protected void onNetResult() {

	}

	protected void onNetEnd() {
	}
}
