/*
 * Checks that PageSlidingTabStrip and a ViewPager stay in sync in both directions. Tabs are built
 * from the adapter's page titles, clicking a tab changes the pager's page, and changing the page
 * moves the selected tab.
 */
package com.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageSlidingTabStripTest {

	@Test
	public void tabsFollowThePagerBothWays() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] titles = { "房东", "租客", "记录" };
		ViewPager pager = new ViewPager(act);
		// Minimal adapter in which each page is a bare TextView. getPageTitle supplies the labels
		// the strip shows on its tabs.
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return titles.length;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				container.addView(page);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		PageSlidingTabStrip strip = new PageSlidingTabStrip(act);
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(strip);
		// -1 is MATCH_PARENT for the width, and the fixed height of 600 gives the pager a non-zero
		// size.
		root.addView(pager, new LinearLayout.LayoutParams(-1, 600));
		act.setContentView(root);
		strip.setViewPager(pager);

		// The strip's first child is expected to be the row of tab views, one per page in page
		// order, so the second tab carries the second title.
		ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("租客", ((TextView) tabs.getChildAt(1)).getText().toString());
		// The pager starts on page 0 after setAdapter, so the first tab begins selected.
		assertTrue(tabs.getChildAt(0).isSelected());

		// A tab click must move the pager to that page and move the selection from tab 0 to tab 2.
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		// Changing the pager directly must move the selection back to tab 1 and clear tab 2.
		pager.setCurrentItem(1);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
	}
}
