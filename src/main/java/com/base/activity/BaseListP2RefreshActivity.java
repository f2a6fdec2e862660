/*
 * Base for list screens built on P2RefreshListView with pull-to-refresh and automatic load-more.
 * init binds the view with id listview and registers this activity for item clicks, refresh and
 * load-more. Subclasses fill in loadPage and checkNewData and manage page, allDataLoaded and
 * loadingMore. Both callbacks do nothing without a network, yet always tell the list the gesture
 * is complete. showEmptyView and hideEmptyView toggle the lay_empty layout, choosing the picture
 * by the concrete activity class.
 */
package com.base.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.beldatec.main.EntLandlordAct;
import com.beldatec.main.EntTenantAct;
import com.beldatec.record.HouseLandlordListAct;
import com.beldatec.record.HouseTenantListAct;
import com.base.util.Logger;
import com.base.util.NetworkUtil;
import com.base.widget.OnLoadMoreListener;
import com.base.widget.OnRefreshListener;
import com.base.widget.P2RefreshListView;
import com.zalravel.app.R;

public class BaseListP2RefreshActivity extends BaseNetActivity implements
		AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
	protected boolean checkingNewData = false;
	protected P2RefreshListView listView;
	protected boolean allDataLoaded = false;
	protected boolean loadingMore = false;
	protected int page = 1;

	@Override
	public void onRefresh() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// While still on the first page a refresh simply reloads it; once page has moved past
			// 1, checkingNewData is raised and checkNewData is asked for newer items instead.
			if (page == 1) {
				loadPage();
			} else {
				checkingNewData = true;

				checkNewData();
			}
		}

		// Runs even when offline, so the list leaves its refreshing state even when nothing was
		// requested.
		listView.onRefreshComplete();
	}

	protected void loadPage() {
	}

	protected void checkNewData() {
	}

	@Override
	public void onLoadMore() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (allDataLoaded)
				showToast(R.string.is_data_all);
			else {
				// loadingMore guards against overlapping requests: while it is true, further
				// load-more callbacks start nothing.
				if (!loadingMore) {
					loadingMore = true;

					loadPage();
				}
			}
		}

		listView.onLoadMoreComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void init() {
		super.init();

		listView = (P2RefreshListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		listView.setAutoLoadMore(true);
	}

	@Override
	protected void showLoading() {
		super.showLoading();
	}

	protected void showEmptyView() {
		View emptyView = findViewById(R.id.lay_empty);
		if (emptyView == null)
			Logger.logError(getClass().getName(),
					"findViewById(R.id.lay_empty) == null");
		else {
			emptyView.setVisibility(View.VISIBLE);

			ImageView emptyImg = (ImageView) findViewById(R.id.img_empty);
			String clzName = getClass().getName();
			// Compared by exact class name, so subclasses of these activities, and any other
			// class, keep whatever image the layout gives img_empty.
			if (clzName.equals(HouseLandlordListAct.class.getName())
					|| clzName.equals(EntLandlordAct.class.getName()))
				emptyImg.setImageResource(R.drawable.empty_landlord_list);
			else if (clzName.equals(EntTenantAct.class.getName()))
				emptyImg.setImageResource(R.drawable.empty_tenant_main_list);
			else if (clzName.equals(HouseTenantListAct.class.getName()))
				emptyImg.setImageResource(R.drawable.empty_tenant_list);
		}
	}

	/**
	 * Hides the layout only when it is currently shown; a missing lay_empty is logged instead.
	 */
	protected void hideEmptyView() {
		View emptyView = findViewById(R.id.lay_empty);
		if (emptyView == null)
			Logger.logError(getClass().getName(),
					"findViewById(R.id.lay_empty) == null");
		else if (emptyView.isShown())
			emptyView.setVisibility(View.GONE);
	}
}
