/*
 * Static helpers for WebViews: configure() turns on zoom, a wide viewport fitted to the screen,
 * and JavaScript, and loadUrl() starts a load and attaches the client that shows a loading dialog
 * for each page.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper
{

	public static void loadUrl(Context context, WebView webView, String url)
	{
		webView.loadUrl(url);
		webView.setWebViewClient(new LoadingWebViewClient(context));
	}

	public static void configure(WebView webView, Resources resources)
	{
		// A null WebView makes this a no-op.
		if (webView == null)
		{
			return;
		}
		webView.requestFocus();

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // default
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// A wide viewport with overview mode lays pages out at their declared width, then zooms
		// out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
	}

}
