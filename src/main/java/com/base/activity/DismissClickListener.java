/*
 * Handles a dialog's cancel button by closing the dialog only. Unlike ConfirmClickListener, it
 * leaves the activity's stopped flag untouched.
 */
package com.base.activity;

import android.content.DialogInterface;

/**
 * 取消按钮监听
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	
	final BaseDownloadActivity activity;
	
	DismissClickListener(BaseDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
