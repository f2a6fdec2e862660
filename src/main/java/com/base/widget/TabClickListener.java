/*
 * Makes a tap on a tab switch the strip's pager to that tab's page; each tab gets its own listener
 * holding its position.
 */
package com.base.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final PageSlidingTabStrip strip;
	private final int position;

	TabClickListener(PageSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	public void onClick(View v) {
		
		strip.pager.setCurrentItem(position);
	}
}
