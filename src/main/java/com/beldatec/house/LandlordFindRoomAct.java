/*
 * Shows a server-rendered HTML page for the landlord's house and lets the landlord confirm it.
 * Loading sends room/landlord_find.do, and a good reply fills the WebView and enables the confirm
 * button. Confirm goes through the overridden showLoading, which shows a loading dialog and sends
 * room/landlord_confirm.do. Success returns result 13, opens the landlord's house list and closes
 * this screen.
 */
package com.beldatec.house;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.app.core.Navigator;
import com.calveto.UserConfigPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.StringUtils;
import com.base.util.WebViewUtil;
import com.base.widget.LoadingDialog;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.ContractResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 发房的房东找租房
 */
public class LandlordFindRoomAct extends BaseNetL2RActivity {
	private static final String TAG = LandlordFindRoomAct.class
			.getSimpleName();

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_landlord_find_info);

		init();
		loadData();

		showRememberIdPrompt();
	}

	@Override
	protected void init() {
		super.init();

		initWebView();

		findViewById(R.id.btn_confirm).setOnClickListener(this);
		LoadingDialog.show(this, R.string.loading, true);
	}

	@Override
	protected void loadData() {
		super.loadData();

		String houseId = Navigator.getHouseId(getIntent());
		// Without a house id nothing can be requested, so the screen closes.
		if (StringUtils.isEmpty(houseId)) {
			showToast(R.string.msg_error_house_id_empty);
			finish();

		} else {
			ApiRequests.sendLandlordFind(this, apiRequest, houseId);
		}
	}

	/**
	 * Besides showing the loading dialog, this sends the confirm request; onClick reaches
	 * confirmation only through this method.
	 */
	@Override
	protected void showLoading() {
		LoadingDialog.show(this, R.string.loading, false);
		requestConfirm();
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();

		if (apiRequest.matches("room/landlord_find.do")) {
			onFindRoomLoaded();

		} else if (apiRequest.matches("room/landlord_confirm.do")) {
			onConfirmResponse();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.btn_confirm:
			showLoading();

			break;
		}
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_content);
		WebViewUtil.configure(webView, getResources());
	}

	/** 显示记住房源ID号的区域 */
	private void showRememberIdPrompt() {

		// 显示房源ID号
		UserConfigPrefs prefs = new UserConfigPrefs(this);
		// The prompt area appears only when the remember-id preference is set. Its tap goes to
		// LandlordHidePromptClickListener, which receives the area and the preferences.
		boolean hasRemember = prefs.isRememberId();
		Log.i(TAG, hasRemember + "");
		if (hasRemember) {
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_jizhufangyuanid);
			relativeLayout.setVisibility(View.VISIBLE);
			relativeLayout.setOnClickListener(new LandlordHidePromptClickListener(
					this, relativeLayout, prefs));
		}
	}

	private void requestConfirm() {
		// Re-reads the id from the intent; loadData has already closed the screen if the id is
		// empty.
		String houseId = Navigator.getHouseId(getIntent());
		ApiRequests.sendLandlordConfirm(this, apiRequest, houseId);
	}

	private void onFindRoomLoaded() {
		ContractResult r = ResponseParser2.parseHtml(apiRequest.getResponse());
		if (r.isError()) {
			showToast(r.getMsg());

		} else {
			// Confirm becomes usable only once the page has loaded without error.
			findViewById(R.id.btn_confirm).setEnabled(true);
			WebViewUtil.loadHtml(webView, r.getHtml());
		}
	}

	private void onConfirmResponse() {
		BaseResult r = ResponseParser2.parseBaseResult(apiRequest.getResponse());
		if (r.isError()) {
			showToast(r.getMsg());

		} else {
			showToast(R.string.msg_success);
			// Result 13 tells the opening screen the confirmation succeeded before the house list
			// opens.
			Navigator.setResultCode(this, 13);
			Navigator.openLandlordHouses(this);
			finish();
		}
	}
}
