/*
 * Horizontal tab strip bound to a ViewPager. setViewPager rebuilds one TextView per page inside a
 * single LinearLayout, installs TabPageChangeListener on the pager and a global layout listener on
 * this view, and marks the pager's current item as selected. The package-private fields can be set
 * by other classes of the package; onDraw reads currentPosition and currentPositionOffset to place
 * the indicator, and updateSelectedTab reads selectedPosition. The indicator color is also the
 * selected tab's text color.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.app.Styleables;

/**
 * One tab per ViewPager page, with an indicator under the current tab that follows the scroll.
 */
public class PageSlidingTabStrip extends HorizontalScrollView {
	private static final int TEXT_COLOR = 0xFF666666;

	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	LinearLayout tabsContainer;
	int currentPosition;
	float currentPositionOffset;
	int selectedPosition;

	private final Paint indicatorPaint = new Paint();
	private int indicatorColor;
	private int indicatorHeight;
	private int tabPadding;
	private int scrollOffset;

	public PageSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PageSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to the full width when the tabs together are narrower than the
		// strip.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the indicator would not be drawn.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Each attribute missing from the layout falls back to the default shown, with dp defaults
		// converted to pixels for this screen.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PageSlidingTabStrip);
		indicatorColor = a.getColor(Styleables.PageSlidingTabStrip_pstsIndicatorColor, 0xFFFF6600);
		indicatorHeight = a.getDimensionPixelSize(Styleables.PageSlidingTabStrip_pstsIndicatorHeight, dp(3));
		tabPadding = a.getDimensionPixelSize(Styleables.PageSlidingTabStrip_pstsTabPaddingLeftRight, dp(12));
		scrollOffset = a.getDimensionPixelSize(Styleables.PageSlidingTabStrip_pstsScrollOffset, dp(52));
		a.recycle();

		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(indicatorColor);
	}

	private int dp(int value) {
		// applyDimension returns a float and the cast truncates it, so 3 dp at density 1.5 is 4.5
		// px and becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Tab text is the page title, or position + 1 when the adapter gives none.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener replaces any listener already set on the pager.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager with no adapter gets an empty strip but still gets both listeners.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title != null ? title : String.valueOf(i + 1));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		selectedPosition = pager.getCurrentItem();
		updateSelectedTab();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	/**
	 * Scrolls so the tab's left edge plus offset sits scrollOffset from the left (except at the
	 * very start).
	 */
	void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		// Out-of-range positions, and calls made before any tabs exist, do nothing.
		if (tab == null) {
			return;
		}
		// Example: a tab at left 300 px with offset 20 and scrollOffset 156 gives scrollTo(164);
		// position 0 with offset 0 skips the subtraction and scrolls to that tab's left edge.
		int x = tab.getLeft() + offset;
		if (position > 0 || offset > 0) {
			x -= scrollOffset;
		}
		scrollTo(x, 0);
	}

	void updateSelectedTab() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// The cast holds because setViewPager adds only TextViews to the container.
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			boolean selected = i == selectedPosition;
			tab.setSelected(selected);
			tab.setTextColor(selected ? indicatorColor : TEXT_COLOR);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null) {
			return;
		}
		// Between two pages the indicator slides toward the next tab by the scroll fraction.
		float left = current.getLeft();
		float right = current.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Example: current tab at 0 to 100 px, next tab at 100 to 180 px and offset 0.5 give an
		// indicator from 50 to 140; on the last tab next is null and the indicator stays under it.
		if (currentPositionOffset > 0f && next != null) {
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		int height = getHeight();
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}
}
