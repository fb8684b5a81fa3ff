/*
 * Switches WebViewActivtiy's stateFrame between the loading, error and web views as the WebView
 * reports progress. loadFailed carries an error from onReceivedError to onPageFinished, which then
 * leaves the error view up and clears the flag for the next load.
 */
package com.brimetro.cpnews.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebViewActivtiy activity;

    WebPageClient(WebViewActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only URLs starting with http show the web view, https included; for example, a finish on
        // about:blank leaves the loading view up.
        if (!activity.loadFailed && url.startsWith("http")) {
            activity.stateFrame.a(activity.webView);
        }
        activity.loadFailed = false;
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.stateFrame.a(activity.loadingView);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.errorView.setMessage(errorCode + "\r\n" + description);
        activity.errorView.setMessage("页面加载失败");
        activity.stateFrame.a(activity.errorView);
        activity.loadFailed = true;
    }
}
