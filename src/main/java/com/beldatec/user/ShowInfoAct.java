/*
 * Shows one information page in a WebView, chosen by the title carried in the launching intent.
 * loadData compares that title with string resources. Three of the titles send a network request,
 * and onNetResult passes its HTML result to loadInfoContent. The registration agreement title
 * loads a bundled asset file directly instead.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.core.Navigator;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.WebViewUtil;
import com.zalravel.app.R;
import com.zalravel.model.SingleValueResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 文字 查看
 */
public class ShowInfoAct extends BaseNetL2RActivity {

	private WebView webView;

	private void setupWebView() {
		webView = (WebView) findViewById(R.id.webview_content);
		WebViewUtil.configure(webView, getResources());
	}

	/**
	 * 加载文章内容
	 */
	private void loadInfoContent() {
		SingleValueResult result = ResponseParser2
				.parseAboutContent(apiRequest.getResponse());
		if (result.isError()) {
			showToast(result.getMsg());
		} else {
			// The result value is HTML content, which WebViewUtil renders instead of loading it as
			// a URL.
			WebViewUtil.loadHtml(webView, result.getValue());
		}
	}

	@Override
	protected void init() {
		super.init();
		setupWebView();
	}

	@Override
	protected void loadData() {
		super.loadData();
		String title = Navigator.getTitle(getIntent());

		// A title that matches none of the four strings leaves the WebView empty. webView is
		// assigned in init, which onCreate runs before loadData.
		if (getString(R.string.about_us).equals(title)) {// 关于我们
			ApiRequests.sendAboutUs(this, apiRequest);
		} else if (getString(R.string.share_app).equals(title)) {// 分享APP
			ApiRequests.sendCoreQrcode(this, apiRequest);
		} else if (getString(R.string.disclaimer).equals(title)) {// 免责声明
			ApiRequests.sendStatement(this, apiRequest);
		} else if (getString(R.string.fzb_user_registration_protocol).equals(
				title)) {// 用户注册协议
			webView.loadUrl("file:///android_asset/info/fzb_user_agreement.html");
		}
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		// All three endpoints return the same result shape, so they share loadInfoContent.
		if (apiRequest.matches("rule_message/about_us.do")) {
			// 关于我们
			loadInfoContent();
		} else if (apiRequest.matches("rule_message/core_qrcode.do")) {
			// 二维码
			loadInfoContent();
		} else if (apiRequest.matches("rule_message/statement.do")) {
			// 免责声明
			loadInfoContent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_info);
		init();
		loadData();
	}
}
