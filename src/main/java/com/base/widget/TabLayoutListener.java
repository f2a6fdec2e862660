/*
 * Runs once after the tab strip's first layout: it unregisters itself, records the pager's current
 * page and scrolls the strip to that tab now that the tabs have been laid out.
 */
package com.base.widget;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final PageSlidingTabStrip strip;

	TabLayoutListener(PageSlidingTabStrip strip)
	{
		this.strip = strip;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {

		// Removed first so later layout passes do not scroll the strip back to this tab.
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		strip.currentPosition = strip.pager.getCurrentItem();
		strip.scrollToChild(strip.currentPosition, 0);
	}
}
