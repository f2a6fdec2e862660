/*
 * Shows the intro pages in a ViewPager with a row of dots that follows the current page. The last
 * pages depend on who launched the screen: from WelcomeAct it adds guide_4 plus an ending page for
 * five pages, and from anywhere else it adds a closable fourth page for four. init must build the
 * pages before the dots, because the dot count is taken from the page list.
 */
package com.beldatec.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.core.Navigator;
import com.base.activity.BaseAppActivity;
import com.zalravel.adapter.GuidePagerAdapter;
import com.zalravel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页界面，封装了ViewPager对象
 */
public class GuideAct extends BaseAppActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Inflated page views in display order; its size also sets how many dots are drawn.
	 */
	private List pages;

	public GuideAct() {
		pages = new ArrayList();
	}

	private void setupViewPager() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		pages.add(mInflater.inflate(R.layout.guide_1, null));
		pages.add(mInflater.inflate(R.layout.guide_2, null));
		pages.add(mInflater.inflate(R.layout.guide_3, null));

		// Navigator.getClassName reads the launching screen's class name from the intent.
		if (Navigator.getClassName(getIntent()).equals(
				WelcomeAct.class.getName())) {
			pages.add(mInflater.inflate(R.layout.guide_4, null));
			pages.add(mInflater.inflate(R.layout.guide_end, null));
		} else {
			pages.add(mInflater.inflate(R.layout.guide_4_close, null));
		}

		GuidePagerAdapter adapter = new GuidePagerAdapter(pages, this);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Draws one dot per page with the first one highlighted; removeAllViews keeps a repeated call
	 * from doubling the dots.
	 */
	private void setupPointIndicators() {
		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.gallery_points_layout);
		pointLayout.removeAllViews();
		for (int index = 0; index < pages.size(); index++) {
			ImageView iv = new ImageView(this);
			if (index == 0)
				iv.setImageResource(R.drawable.guide_point_pressed);
			else
				iv.setImageResource(R.drawable.guide_point_normal);
			iv.setPadding(0, 0, 10, 10);

			pointLayout.addView(iv);
		}
	}

	/**
	 * Highlights only the dot at position: position 2 of 5 marks the third dot and resets the
	 * other four.
	 */
	private void selectPoint(int position) {
		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.gallery_points_layout);

		for (int index = 0; index < pointLayout.getChildCount(); index++) {
			if (position == index) {
				((ImageView) pointLayout.getChildAt(index))
						.setImageResource(R.drawable.guide_point_pressed);
			} else {
				((ImageView) pointLayout.getChildAt(index))
						.setImageResource(R.drawable.guide_point_normal);
			}
		}
	}

	@Override
	protected void init() {
		super.init();
		setupViewPager();
		setupPointIndicators();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guide);
		init();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectPoint(position);
	}
}
