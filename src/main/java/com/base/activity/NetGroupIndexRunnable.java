/*
 * Carries an error code to the thread it is posted to and calls showNetError on the group activity
 * there. Unlike NetIndexRunnable, it does not call onNetEnd afterwards.
 */
package com.base.activity;

/**
 * 在主线程提示网络错误<BR>
 */
class NetGroupIndexRunnable implements Runnable {
	
	final BaseNetGroupActivity activity;
	private final int errorCode;	
	
	NetGroupIndexRunnable(BaseNetGroupActivity baseNetActivity, int errorCode) {
		this.activity = baseNetActivity;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		activity.showNetError(errorCode);
	}
}
