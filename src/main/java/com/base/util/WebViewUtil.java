/*
 * Sets up a WebView with default caching, narrow-column layout, overview mode and JavaScript
 * enabled. It loads HTML fragments wrapped in a body with a 32px line height.
 */
package com.base.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView操作工具
 */
@SuppressWarnings("deprecation")
public final class WebViewUtil {

    /**
     * 使用默认配置初始化WebView
     */
    @SuppressWarnings("all")
    public static void configure(WebView webView, Resources resources) {
        if (null != webView) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            //使用此方法使得WebView兼容透明背景
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The software layer applies to this view only and turns off hardware acceleration for
            // it.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void loadHtml(WebView wv, String text) {
        // A null view or empty text, as judged by StringUtils.isEmpty, leaves the WebView
        // unchanged. The text goes into the page as-is, so any tags in it render as HTML.
        if (null != wv && !StringUtils.isEmpty(text)) {
            String html = "<html><body style='line-height:32px;'>" + text.trim() + "</body></html>";
            // A null base URL loads the page as about:blank, so relative links and resources in
            // the text do not resolve against any site.
            wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

}
