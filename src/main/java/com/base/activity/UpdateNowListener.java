/*
 * Positive button of the update prompt: it opens the progress dialog, which starts the download,
 * and then dismisses the prompt.
 */
package com.base.activity;

import android.content.DialogInterface;

class UpdateNowListener implements DialogInterface.OnClickListener {
	final BaseDownloadActivity activity;

	UpdateNowListener(BaseDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.showProgressDialog();

		dialog.dismiss();
	}
}
