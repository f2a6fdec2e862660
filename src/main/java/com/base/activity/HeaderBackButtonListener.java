/*
 * Back button click handler that finishes the given activity, which in the L2R bases also plays
 * the exit transition.
 */
package com.base.activity;

import android.view.View;

class HeaderBackButtonListener implements View.OnClickListener {
	final BaseAppActivity activity;

	HeaderBackButtonListener(BaseAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
