package com.base.activity;

/**
 * 在主线程处理更新action<BR>
 */
class NetIndexRunnable implements Runnable {
	
	final BaseNetActivity activity;
	private final int index;	
	
	NetIndexRunnable(BaseNetActivity baseNetActivity, int index) {
		this.activity = baseNetActivity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.onNetUpdateActionPerform(index);
		activity.onNetEnd ();
	}
}
