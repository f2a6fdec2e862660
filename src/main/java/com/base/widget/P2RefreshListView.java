/*
 * A ListView with a pull-down header that triggers a refresh and an optional footer that loads
 * more items. Touch events move the header through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and
 * REFRESHING; the header hides behind a top padding of minus its measured height and is revealed
 * by a third of the finger's travel. Scroll callbacks track the visible rows, so stopping at the
 * bottom either starts a load or shows a tap prompt. Callers report completion through
 * onRefreshComplete() and onLoadMoreComplete(), which return header and footer to idle;
 * headerState, footerState and the two enable flags are package-visible for LoadMoreClickListener.
 */
package com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class P2RefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Header states held in headerState; REFRESHING is package-visible so LoadMoreClickListener
	 * can avoid loading during a refresh.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	/**
	 * Footer states held in footerState: LOADING_FOOTER blocks new loads until onLoadMoreComplete,
	 * and the other two choose the idle prompt.
	 */
	final static int LOADING_FOOTER = 1;
	final static int CLICK_LOAD_MORE_FOOTER = 2;
	final static int AUTO_LOAD_MORE_FOOTER = 3;
	
	/**
	 * Measured once in initHeader; the hidden header's top padding is minus this value, and a pull
	 * must reach three times it to arm a refresh.
	 */
	private int headerHeight;
	private int firstVisibleItem;
	/**
	 * Y of the touch where the current pull began; meaningful only while pullStarted is true.
	 */
	private int startY;
	int headerState;
	int footerState;
	/**
	 * Both this and lastItemIndex are stored minus 2 by onScroll, so the bottom is detected when
	 * they are equal.
	 */
	private int lastVisibleItem;
	private int lastItemIndex;

	/**
	 * Set once a gesture is under way with the first row visible and cleared on ACTION_UP; moves
	 * before that are not treated as pulls.
	 */
	private boolean pullStarted;
	private boolean moveToFirstItemAfterRefresh = false;
	private boolean autoLoadMore = true;
	/**
	 * True after the arrow has turned for RELEASE_To_REFRESH, so a return to PULL_To_REFRESH plays
	 * the reverse rotation once.
	 */
	private boolean arrowFlipped;

	private LayoutInflater inflater;
	private ProgressBar footerProgress;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	private RotateAnimation rotateDown;
	private RotateAnimation rotateUp;

	private LinearLayout headerView;
	private TextView tipsText;
	private TextView timeText;
	private ProgressBar headerProgress;
	private ImageView arrowImage;
	private View footerView;
	private TextView footerText;

	boolean canRefresh = false;
	boolean canLoadMore = false;

	public P2RefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public P2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public P2RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * A non-positive duration falls back to 250 ms, and initView passes 0; both rotations pivot on
	 * the arrow's centre, and fillAfter keeps the arrow at its end angle.
	 */
	private void initAnimations(int animDuration) {
		if (animDuration <= 0) {
			animDuration = 250;
		}
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateUp = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(interpolator);
		rotateUp.setDuration(animDuration);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(interpolator);
		rotateDown.setDuration(animDuration);
		rotateDown.setFillAfter(true);
	}

	/**
	 * Only the header is built here; the footer is added later by setCanLoadMore or
	 * setOnLoadMoreListener. Registering this view as its own scroll listener means a caller's
	 * setOnScrollListener would replace the bottom detection.
	 */
	private void initView(Context context) {
		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);

		initHeader();

		setOnScrollListener(this);
		initAnimations(0);
	}

	/**
	 * Measures a view that has no parent yet so its height is known before layout: the width is
	 * derived from an empty parent spec, and the height is exact only when the layout params give
	 * a positive size, otherwise unspecified.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Example: a header measured at 60 px gets top padding -60, placing it fully above the first
	 * row until a pull reduces that.
	 */
	private void initHeader() {
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_head, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.img_pull_arrow);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);

		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.bar_pull_head);
		tipsText = (TextView) headerView.findViewById(R.id.txt_pull_tips);
		timeText = (TextView) headerView.findViewById(R.id.txt_pull_time);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Added as not selectable and with no data object.
		addHeaderView(headerView, null, false);
		headerState = DONE;
	}

	/**
	 * Called only when no footer view is attached; the initial footer state follows autoLoadMore
	 * at that moment, and the click listener lets a tap start a load.
	 */
	private void initFooter() {
		footerView = inflater.inflate(R.layout.load_more_bottom, null);
		footerView.setVisibility(View.VISIBLE);

		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.bar_pull_bottom);
		footerText = (TextView) footerView
				.findViewById(R.id.txt_pull_load_more);

		footerView.setOnClickListener(new LoadMoreClickListener(this));

		addFooterView(footerView);
		if (this.autoLoadMore) {
			footerState = AUTO_LOAD_MORE_FOOTER;
		} else {
			footerState = CLICK_LOAD_MORE_FOOTER;
		}
	}

	/**
	 * Does nothing while canLoadMore is false. In LOADING_FOOTER the text is compared first so
	 * repeated calls leave it alone; the other two states show their prompt, hide the spinner and
	 * make the footer visible.
	 */
	private void updateFooter() {
		if (canLoadMore) {
			switch (footerState) {
			case LOADING_FOOTER:
				if (!footerText.getText().toString().equals(getResources().getString(R.string.note_loading))) {
					footerText.setText(R.string.note_loading);
					footerText.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.VISIBLE);
				}
				break;
			case CLICK_LOAD_MORE_FOOTER:
				footerText.setText(R.string.note_click_load_more);
				footerText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				break;
			case AUTO_LOAD_MORE_FOOTER:
				footerText.setText(R.string.note_end_load_more);
				footerText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void updateHeader() {
		
		switch (headerState) {
		// Turns the arrow half a turn to signal that releasing now will refresh.
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			tipsText.setText(R.string.note_release_to_refresh);
			break;
		case PULL_To_REFRESH:
			headerProgress.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			// The reverse rotation plays only if the arrow had been turned; otherwise the arrow
			// stays as it is.
			if (arrowFlipped) {
				arrowFlipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
				tipsText.setText(R.string.note_pull_to_refresh);
			} else {
				tipsText.setText(R.string.note_pull_to_refresh);
			}

			break;

		// Padding 0 shows the whole header while the refresh runs.
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText(R.string.note_refreshing);
			timeText.setVisibility(View.VISIBLE);
			break;
		// Hides the header behind its negative padding again and resets the arrow image and
		// prompt.
		case DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow_up);
			tipsText.setText(R.string.note_pull_to_refresh);
			timeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Package-visible for LoadMoreClickListener; callers set footerState to LOADING_FOOTER first.
	 * With no listener set nothing is shown or called, but footerState stays LOADING_FOOTER until
	 * onLoadMoreComplete.
	 */
	final void callLoadMore() {
		if (loadMoreListener != null) {
			footerText.setText(R.string.note_loading);
			footerText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * The caller must invoke this when a refresh ends; until then headerState stays REFRESHING and
	 * pulls are ignored. The time text is the resource prefix followed by the current time as
	 * yyyy-MM-dd HH:mm.
	 */
	public void onRefreshComplete() {

		if (moveToFirstItemAfterRefresh) {
			setSelection(0);
		}

		headerState = DONE;

		timeText.setText(getResources().getString(
				R.string.note_last_update_date)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
						.format(new Date()));

		updateHeader();
	}

	/**
	 * Leaving LOADING_FOOTER lets the next bottom check or footer tap start another load; the
	 * prompt follows the current autoLoadMore.
	 */
	public void onLoadMoreComplete() {
		if (this.autoLoadMore) {
			footerState = AUTO_LOAD_MORE_FOOTER;
		} else {
			footerState = CLICK_LOAD_MORE_FOOTER;
		}

		updateFooter();
	}

	public boolean getAutoLoadMore() {
		return autoLoadMore;
	}

	public boolean getCanLoadMore() {
		return canLoadMore;
	}

	public boolean getMoveToFirstItemAfterRefresh() {
		return moveToFirstItemAfterRefresh;
	}

	/**
	 * Example: rows 12 to 21 visible (visibleCount 10) of 22 gives 12 + 10 - 2 = 20 and 22 - 2 =
	 * 20; the two values are equal exactly when the last row on screen is the list's final row,
	 * the footer when one is attached.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount,
			int totalCount) {
		firstVisibleItem = firstVisible;
		lastVisibleItem = firstVisible + visibleCount - 2;
		lastItemIndex = totalCount - 2;
		
	}

	/**
	 * Acts only when scrolling stops at the bottom and no load is already running.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		
		if (canLoadMore) {
			if (lastVisibleItem == lastItemIndex && state == OnScrollListener.SCROLL_STATE_IDLE
					&& footerState != LOADING_FOOTER) {
				// Auto mode starts a load unless a refresh is running; click mode only shows the
				// tap prompt.
				if (autoLoadMore) {
					if (canRefresh) {
						if (headerState != REFRESHING) {
							footerState = LOADING_FOOTER;
							callLoadMore();
							updateFooter();
						}
					} else {
						footerState = LOADING_FOOTER;
						callLoadMore();
						updateFooter();
					}
				} else {
					footerState = CLICK_LOAD_MORE_FOOTER;
					updateFooter();
				}
			}
		}else if(footerView != null && footerView.getVisibility() == View.VISIBLE){
			// When loading more has been disabled, the visible footer is hidden and detached; a
			// later setCanLoadMore(true) then finds no footer and builds a new one.
			footerView.setVisibility(View.GONE);
			removeFooterView(footerView);
		}
	}

	/**
	 * While a footer load runs, touches bypass the pull logic entirely; the pull code always falls
	 * through to the normal ListView handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh) {
			if (canLoadMore) {
				if(footerState == LOADING_FOOTER){
					return super.onTouchEvent(event);
				}
			}

			switch (event.getAction()) {

			// A pull begins here only if the first row is visible when the finger goes down;
			// otherwise ACTION_MOVE starts it once the list reaches the top.
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !pullStarted) {
					
					pullStarted = true;
					startY = (int) event.getY();
				}

				break;

			// On release a partial pull snaps back to DONE, while a pull past the threshold starts
			// a refresh and notifies the listener.
			case MotionEvent.ACTION_UP:
				if (headerState != REFRESHING && headerState != LOADING) {
					if (headerState == PULL_To_REFRESH) {
						headerState = DONE;
						updateHeader();
					}

					if (headerState == RELEASE_To_REFRESH) {
						headerState = REFRESHING;
						updateHeader();
						notifyRefresh();
					}
				}
				pullStarted = false;
				arrowFlipped = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int currentY = (int) event.getY();

				if (!pullStarted && firstVisibleItem == 0) {
					pullStarted = true;
					startY = currentY;
				}

				// Example: with headerHeight 60, a move 240 px below startY gives 240 / 3 = 80 >=
				// 60, so PULL_To_REFRESH becomes RELEASE_To_REFRESH and the top padding becomes 80
				// - 60 = 20.
				if (headerState != REFRESHING && pullStarted
						&& headerState != LOADING) {
					if (headerState == RELEASE_To_REFRESH) {
						// Keeps the list at its first row while the header is being dragged.
						setSelection(0);

						if (((currentY - startY) / 3 < headerHeight)
								&& (currentY - startY) > 0) {
							headerState = PULL_To_REFRESH;
							updateHeader();
						} else if ((currentY - startY) <= 0) {
							headerState = DONE;
							updateHeader();
						}
					}

					if (headerState == PULL_To_REFRESH) {
						setSelection(0);

						if (((currentY - startY) / 3) >= headerHeight) {
							headerState = RELEASE_To_REFRESH;
							arrowFlipped = true;
							updateHeader();
						} else if (currentY - startY <= 0) {
							headerState = DONE;
							updateHeader();
						}
					}

					// From DONE any downward movement re-enters PULL_To_REFRESH; the earlier
					// blocks may already have changed the state within this same event.
					if (headerState == DONE) {
						if (currentY - startY > 0) {
							headerState = PULL_To_REFRESH;
							updateHeader();
						}
					}

					// Example: headerHeight 60 and 90 px of travel give top padding -60 + 30 =
					// -30, so half the header shows.
					if (headerState == PULL_To_REFRESH) {
						headerView.setPadding(0, -1 * headerHeight
								+ (currentY - startY) / 3, 0, 0);
					}

					if (headerState == RELEASE_To_REFRESH) {
						headerView.setPadding(0,
								(currentY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		
		return super.onTouchEvent(event);
	}

	/**
	 * Takes a BaseAdapter, so it overloads rather than overrides ListView.setAdapter; only calls
	 * whose argument has that static type stamp the time text.
	 */
	public void setAdapter(BaseAdapter adapter) {
		
		timeText.setText(getResources().getString(
				R.string.note_last_update_date)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
						.format(new Date()));
		
		super.setAdapter(adapter);
	}

	/**
	 * Read when the footer is built, when a load completes and at each bottom check, so a change
	 * applies from the next of these.
	 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	/**
	 * Enabling builds the footer if none is attached, or shows the hidden one; disabling only
	 * hides it.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		// Disabling also lets the next idle scroll detach the footer in onScrollStateChanged.
		this.canLoadMore = canLoadMore;
		
		if (this.canLoadMore && getFooterViewsCount() == 0) {
			initFooter();
		} else if (footerView != null) {
			footerView.setVisibility(this.canLoadMore ? View.VISIBLE : View.GONE);
		}
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	/**
	 * A null listener is ignored, leaving any earlier listener and flag as they were; a non-null
	 * one also enables loading and builds the footer if none is attached.
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		if (listener != null) {
			this.loadMoreListener = listener;
			this.canLoadMore = true;
			
			if (this.canLoadMore && getFooterViewsCount() == 0) {
				initFooter();
			}
		}
	}

	/**
	 * A null listener is ignored; a non-null one also turns on pull-to-refresh.
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		if (listener != null) {
			this.refreshListener = listener;
			this.canRefresh = true;
		}
	}
	
}
