/*
 * Negative button of the update prompt: it only dismisses the dialog, so no download starts.
 */
package com.base.activity;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
	final BaseDownloadActivity activity;

	UpdateLaterListener(BaseDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
