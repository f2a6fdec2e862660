/*
 * Passes a background result to the activity's handler by posting a NetResultRunnable that carries
 * the data. Result handling therefore runs on the handler's thread, and the posted runnable
 * reaches the activity through this object's activity field.
 */
package com.base.activity;

import android.os.Message;

/**
 * Handler封装,主线程结果通知<BR>
 */
class NetMessageRunnable implements Runnable {

	final BaseNetActivity activity;
	private final Object data;
	
	NetMessageRunnable(BaseNetActivity baseNetActivity, Object data) {
		this.activity = baseNetActivity;
		this.data = data;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		activity.handler.post( new NetResultRunnable( this , data ) );
		msg.setTarget(activity.handler);
	}
}
