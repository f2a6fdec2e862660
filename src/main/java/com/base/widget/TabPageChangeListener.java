/*
 * Keeps the tab strip in step with its pager. While pages scroll it records the position and
 * fraction and scrolls the strip; on selection it records the page and restyles the tabs; when
 * scrolling stops it snaps to the current tab. Each event is then passed to the strip's delegate
 * listener when one is set.
 */
package com.base.widget;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{

	final PageSlidingTabStrip strip;

	TabPageChangeListener(PageSlidingTabStrip strip)
	{
		this.strip = strip;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (state == ViewPager.SCROLL_STATE_IDLE)
		{
			// An extra offset of 0 leaves the strip resting exactly on the current tab.
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}
		if (strip.delegatePageListener != null)
		{
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		// The extra offset is the current tab's width times the scroll fraction; example: a 200 px
		// tab at offset 0.25 passes 50.
		strip.scrollToChild(position, (int) (strip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
		strip.invalidate();

		if (strip.delegatePageListener != null)
		{
			strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{

		strip.selectedPosition = position;
		strip.updateSelectedTab();
		if (strip.delegatePageListener != null)
		{
			strip.delegatePageListener.onPageSelected(position);
		}
	}

}
