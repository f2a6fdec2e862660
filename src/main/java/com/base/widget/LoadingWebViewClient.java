/*
 * Ties the shared loading dialog to a WebView's page loads: the dialog opens when a page starts
 * and closes when it finishes. Every link the WebView asks about is loaded in that same WebView.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravel.app.R;

class LoadingWebViewClient extends WebViewClient
{

	private final Context context;

	LoadingWebViewClient(Context context)
	{
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView webView, String url)
	{
		super.onPageFinished(webView, url);
		LoadingDialog.dismissProgress();
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap logo)
	{
		super.onPageStarted(webView, url, logo);
		LoadingDialog.show(context, R.string.loading);
	}

	/**
	 * Returning true tells the WebView the URL was handled here; loading it on the same view keeps
	 * navigation inside it rather than leaving the WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		webView.loadUrl(url);
		return true;
	}

}
