/*
 * Opens a payment web page: init configures the WebView through WebViewHelper, then loadData reads
 * the URL from the launching intent and loads it, closing the screen at once when no URL was
 * given.
 */
package com.beldatec.main;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.core.Navigator;
import com.base.activity.BaseAppL2RActivity;
import com.base.util.Logger;
import com.base.util.StringUtils;
import com.base.widget.WebViewHelper;
import com.zalravel.app.R;

/**
 * 功能说明：支付操作界面
 */
public class PayActionAct extends BaseAppL2RActivity {
	private WebView webView;

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_content);
		WebViewHelper.configure(webView, getResources());
	}

	@Override
	protected void init() {
		super.init();
		initWebView();
	}

	@Override
	protected void loadData() {
		super.loadData();

		String url = Navigator.getUrl(this.getIntent());
		Logger.printLine("url:" + url);

		if (StringUtils.isEmpty(url)) {
			finish();
		} else {
			WebViewHelper.loadUrl(this, webView, url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_action);
		init();
		loadData();
	}

}
