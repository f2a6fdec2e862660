/*
 * Click handler that calls its adapter's goHome, leaving the guide for the home screen.
 */
package com.zalravel.adapter;

import android.view.View;

class GuideStartListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	GuideStartListener(GuidePagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		owner.goHome();
	}
}
