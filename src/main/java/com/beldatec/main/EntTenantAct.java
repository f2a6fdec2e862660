/*
 * Tenant version of the house list: it switches tenant mode on, sends the rent-list requests for
 * paging and the new-data check, and opens house search from the add button. Unlike the landlord
 * screen, it rebuilds the list from page one every time the activity restarts. A tip panel closed
 * by TenantPanelCloser shows when a stored preference asks for it.
 */
package com.beldatec.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserConfigPrefs;
import com.zalravel.app.R;
import com.zalravel.net.ApiRequests;

/**
 * 租客的企业服务界面
 */
public class EntTenantAct extends BaseEntActivity {

	/**
	 * The panel shows only when the pay-rent preference flag is set.
	 */
	private void setupTenantLayout() {
		final UserConfigPrefs prefs = new UserConfigPrefs(
				getApplicationContext());
		if (prefs.isPayRent()) {
			final RelativeLayout r = (RelativeLayout) findViewById(R.id.relative_tianxieidhejiaofangzu);
			r.setVisibility(View.VISIBLE);

			r.setOnClickListener(new TenantPanelCloser(this, r, prefs));
		}
	}

	@Override
	protected void loadData() {
		UserSession.setLandlordMode(false);

		Typeface iconFont = Typeface.createFromAsset(getAssets(),
				"font/sszhjt.ttf");
		((TextView) findViewById(R.id.txt_add_house)).setTypeface(iconFont);
		super.loadData();
	}

	@Override
	protected void loadPage() {
		super.loadPage();

		String userId = UserSession.getUserId();
		ApiRequests.sendRentRoomList(this, apiRequest, userId, page);
	}

	@Override
	protected void checkNewData() {
		super.checkNewData();

		String userId = UserSession.getUserId();
		// Only the first row of this reply is used by handleListResponse.
		ApiRequests.sendRentRoomListPaged(this, apiRequest, userId, 1, 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.lay_add_house:
			Navigator.openTenantFindHouse(EntTenantAct.this,
					14);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTenantLayout();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		resetList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
