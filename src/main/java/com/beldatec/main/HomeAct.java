/*
 * Home screen with landlord and tenant entries. A tap opens the matching house list, or sends a
 * logged-out user to login with 13 or 14 and opens that list when login returns the same code. On
 * creation it requests the latest version, and if the reply's version name differs from the
 * installed one it stores the download link and shows the update dialog. A choose-role tip panel
 * may also appear, and ActivityStack gets the back key first.
 */
package com.beldatec.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.ActivityStack;
import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserConfigPrefs;
import com.base.activity.BaseDownloadActivity;
import com.base.util.ApkInstaller;
import com.base.util.DisplayUtil;
import com.base.util.StringUtils;
import com.base.widget.LoadingDialog;
import com.zalravel.app.R;
import com.zalravel.model.ReceiptResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

// 首页
public class HomeAct extends BaseDownloadActivity{
	private static final String TAG = HomeAct.class.getSimpleName();

	/**
	 * The panel shows only when the stored flag is set; HousePanelCloser handles taps on it.
	 */
	private void setupChooseActLayer() {
		final UserConfigPrefs prefs = new UserConfigPrefs(this);
		boolean showChooseAct = prefs.isChooseAct();
		Log.i(TAG, "aa" + showChooseAct);
		if (showChooseAct) {
			final RelativeLayout r = (RelativeLayout) findViewById(R.id.relative_chooseact);
			r.setVisibility(View.VISIBLE);

			r.setOnClickListener(new HousePanelCloser(this, r, prefs));
		}
	}

	// 检查当前最新版本
	private void checkUpdate() {
		// The reply's title holds the newest version name and its id holds the download link. Any
		// difference from the installed name triggers the dialog, not only a newer version; an
		// error reply or an empty name does nothing.
		ReceiptResult result = ResponseParser2.parseVersionInfo(apiRequest
				.getResponse());
		if (!result.isError()) {
			String lastVersion = result.getTitle();
			String currentVersion = ApkInstaller.getVersionName(this);

			if (StringUtils.isNotEmpty(lastVersion)
					&& !lastVersion.equals(currentVersion)) {
				downloadUrl = result.getId();
				showUpdateDialog(result.getContent());
			}
		}
	}

	@Override
	protected void init() {
		super.init();
		findViewById(R.id.home_landlord).setOnClickListener(this);
		findViewById(R.id.home_tenant).setOnClickListener(this);

		Typeface cusFont = Typeface.createFromAsset(getAssets(),
				"font/sszhjt.ttf");
		((TextView) findViewById(R.id.home_landlord_text)).setTypeface(cusFont);
		((TextView) findViewById(R.id.home_tenant_text)).setTypeface(cusFont);
	}

	@Override
	protected void showLoading() {
		super.showLoading();
		ApiRequests.sendLatestVersion(HomeAct.this, apiRequest);
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		// 当前版本信息
		if (apiRequest.matches("version/lastest.do")) {
			checkUpdate();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode; 13 and 14 continue to the list the user tapped before logging
		// in.
		switch (resultCode) {
		case 13:
			Navigator.openLandlordHouses(HomeAct.this);
			break;
		case 14:
			Navigator.openTenantHouses(HomeAct.this);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.home_landlord:
			if (UserSession.isLoggedOut()) {
				Navigator.openLoginForResult(HomeAct.this,
						13);
			} else {
				Navigator.openLandlordHouses(HomeAct.this);
			}
			break;
		case R.id.home_tenant:
			if (UserSession.isLoggedOut()) {
				Navigator.openLoginForResult(HomeAct.this,
						14);
			} else {
				Navigator.openTenantHouses(HomeAct.this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_home);
		DisplayUtil.loadDisplayMetrics(this);
		init();
		showLoading();
		setupChooseActLayer();

		// Closes any progress dialog that may still be showing when the home screen appears.
		LoadingDialog.dismissProgress();

		// The screen size and density are only logged here.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;
		int densityDpi = dm.densityDpi;

		Log.i("info", "width-->" + screenWidth + ",height-->" + screenHeight
				+ ",density-->" + density + ",densityDpi-->" + densityDpi);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When ActivityStack returns true, the key is consumed and the default handling is
		// skipped.
		if (ActivityStack.getInstance().onBackKey(this, keyCode)) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
