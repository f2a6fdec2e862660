/*
 * Header back click handler used by initHeader; it finishes the activity, triggering the exit
 * transition in L2R subclasses.
 */
package com.base.activity;

import android.view.View;

class HeaderBackListener implements View.OnClickListener {
	final BaseAppActivity activity;

	HeaderBackListener(BaseAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
