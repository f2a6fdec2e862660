package com.zalravel.adapter;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	GuideCloseListener(GuidePagerAdapter guidepageradapter) {
		owner = guidepageradapter;
	}

	@Override
	public void onClick(View view) {
		// Finishes without opening HomeAct or clearing the guide flag.
		owner.activity.finish();
	}

}
