/*
 * Click handler that finishes the guide activity held by its adapter, without touching the stored
 * guide flag.
 */
package com.zalravel.adapter;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	GuideCloseListener(GuidePagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		owner.activity.finish();
	}

}
