/*
 * Tests GuideAct, whose page count and last-page action depend on the "class_name" extra naming
 * the screen that opened it. Opened from WelcomeAct it has five pages and ends with a start button
 * that opens HomeAct and turns the guide flag in UserConfigPrefs off. Opened from UserSettingAct
 * it has four pages and ends with a close button that only finishes, leaving the flag on.
 */
package com.beldatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldatec.user.UserSettingAct;
import com.calveto.UserConfigPrefs;
import com.zalravel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActTest {

	/**
	 * Builds GuideAct through setup() with the opener's class name in the "class_name" extra,
	 * because that extra is how the guide chooses its pages.
	 */
	private static GuideAct openedFrom(Class<?> opener) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideAct.class);
		intent.putExtra("class_name", opener.getName());
		return Robolectric.buildActivity(GuideAct.class, intent).setup().get();
	}

	/**
	 * Returns the resource id the indicator dot at this index was drawn from, so a test can tell a
	 * pressed dot from a normal one.
	 */
	private static int dot(GuideAct guide, int index) {
		LinearLayout dots = guide.findViewById(R.id.gallery_points_layout);
		return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstRunEndsOnHomeAndTurnsTheGuideOff() {
		UserConfigPrefs prefs = new UserConfigPrefs(RuntimeEnvironment.getApplication());
		GuideAct guide = openedFrom(WelcomeAct.class);
		ViewPager pager = guide.findViewById(R.id.guide_viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, ((LinearLayout) guide.findViewById(R.id.gallery_points_layout)).getChildCount());
		assertEquals(R.drawable.guide_point_pressed, dot(guide, 0));

		// Moving to the last page moves the pressed marker from dot 0 to dot 4.
		pager.setCurrentItem(4);
		assertEquals(R.drawable.guide_point_normal, dot(guide, 0));
		assertEquals(R.drawable.guide_point_pressed, dot(guide, 4));
		guide.findViewById(R.id.btn_guide_start).performClick();
		assertEquals(HomeAct.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// After the start button, isGuide reads false.
		assertFalse(prefs.isGuide());
	}

	@Test
	public void fromSettingsTheClosePageJustCloses() {
		GuideAct guide = openedFrom(UserSettingAct.class);
		ViewPager pager = guide.findViewById(R.id.guide_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		guide.findViewById(R.id.btn_guide_close).performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
		// Closing from settings leaves isGuide true and starts no activity.
		assertTrue(new UserConfigPrefs(guide).isGuide());
	}
}
