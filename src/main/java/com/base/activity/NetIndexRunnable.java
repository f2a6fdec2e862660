/*
 * Reports a network error code on the thread it is posted to. It calls showNetError first and then
 * onNetEnd, so end-of-request handling always follows the error display.
 */
package com.base.activity;

/**
 * 在主线程提示网络错误<BR>
 */
class NetIndexRunnable implements Runnable {
	
	final BaseNetActivity activity;
	private final int errorCode;	
	
	NetIndexRunnable(BaseNetActivity baseNetActivity, int errorCode) {
		this.activity = baseNetActivity;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		activity.showNetError(errorCode);
		activity.onNetEnd ();
	}
}
