package com.base.activity;

/**
 * 在主线程处理更新action<BR>
 */
class NetGroupIndexRunnable implements Runnable {
	
	final BaseNetGroupActivity activity;
	private final int index;	
	
	NetGroupIndexRunnable(BaseNetGroupActivity baseNetActivity, int index) {
		this.activity = baseNetActivity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.onNetUpdateActionPerform(index);
	}
}
