/*
 * Pager adapter over a list of prebuilt guide page views. instantiateItem adds each page to the
 * ViewPager and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes the view. When the last page is created, a start button is
 * wired to goHome and a close button to just finishing the activity.
 */
package com.zalravel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.beldatec.main.HomeAct;
import com.calveto.UserConfigPrefs;
import com.zalravel.app.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List items;
	Activity activity;

	public GuidePagerAdapter(List items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	/**
	 * Starts HomeAct, finishes the guide activity and only then stores a false guide flag, so only
	 * the start button clears the flag.
	 */
	final void goHome() {
		Intent intent = new Intent(activity, HomeAct.class);
		activity.startActivity(intent);
		activity.finish();
		UserConfigPrefs prefs = new UserConfigPrefs(activity);
		prefs.setGuide(false);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		if (position == items.size() - 1) {
			// The buttons are searched in the whole pager rather than only the last page; an
			// absent button is skipped.
			Button startButton = (Button) container
					.findViewById(R.id.btn_guide_start);
			if (startButton != null) {
				startButton.setOnClickListener(new GuideStartListener(this));
			}

			Button closeButton = (Button) container
					.findViewById(R.id.btn_guide_close);
			if (closeButton != null) {
				closeButton.setOnClickListener(new GuideCloseListener(this));
			}
		}
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
