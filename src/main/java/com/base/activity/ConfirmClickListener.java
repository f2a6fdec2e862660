/*
 * Handles the confirm button of a dialog. It closes the dialog and sets stopped on the owning
 * BaseDownloadActivity, so the flag changes only when the user confirms.
 */
package com.base.activity;

import android.content.DialogInterface;

/**
 * 确认按钮监听
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final BaseDownloadActivity activity;
	
	ConfirmClickListener(BaseDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopped = true;
	}

}
