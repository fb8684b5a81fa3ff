package com.brimetro.cpnews.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Switches the frame between page, loading and error views as the WebView reports progress.
 */
class WebPageClient extends WebViewClient {
    final WebViewActivtiy activity;

    WebPageClient(WebViewActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!activity.pageLoaded && url.startsWith("http")) {
            activity.frameAdapter.a(activity.webView);
        }
        activity.pageLoaded = false;
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.frameAdapter.a(activity.pageAdapter);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.webHelper.setMessage(errorCode + "\r\n" + description);
        activity.webHelper.setMessage("页面加载失败");
        activity.frameAdapter.a(activity.webHelper);
        activity.pageLoaded = true;
    }
}
