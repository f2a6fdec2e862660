/*
 * ActivityGroup variant of the network base: success callbacks are ignored, and errors are posted
 * through handler to NetGroupIndexRunnable on the thread that created the activity.
 */
package com.base.activity;

import android.os.Handler;

import com.base.request.NetErrorMapper;
import com.base.request.RequestListener;
import com.base.widget.DialogUtils;
import com.base.widget.LoadingDialog;

public class BaseNetGroupActivity extends BaseGroupActivity implements
		RequestListener {
	protected Handler handler = new Handler();

	@Override
	public void onSuccess(Object request) {

	}

	/**
	 * Dismisses the loading dialog, then toasts the text NetErrorMapper picks for the code.
	 */
	void showNetError(int errorCode) {
		LoadingDialog.dismissProgress();

		DialogUtils.showToast(this, NetErrorMapper.getErrorResId(errorCode));
	}

	@Override
	public void onError(Object request, int errorCode) {
		handler.post(new NetGroupIndexRunnable(this, errorCode));
	}
}
