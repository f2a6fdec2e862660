/*
 * Runs on the handler's thread: it stores the result as the activity's apiRequest, calls
 * onNetResult, then dismisses the shared loading dialog. The data must be an ApiRequest or null;
 * any other type makes the cast throw before onNetResult runs.
 */
package com.base.activity;

import com.base.request.ApiRequest;
import com.base.widget.LoadingDialog;

/**
 * 在主线程处理结果<BR>
 */
class NetResultRunnable implements Runnable {
	
	final NetMessageRunnable runner;
	private final Object data;
	
	NetResultRunnable(NetMessageRunnable netMessageRunnable, Object data) {
		runner = netMessageRunnable;
		this.data = data;
	}

	@Override
	public void run() {
		runner.activity.apiRequest = (ApiRequest)data;
		runner.activity.onNetResult ();
		LoadingDialog.dismissProgress();					/*消除进度框*/
	}
}
