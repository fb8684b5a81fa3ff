/*
 * Drives the advert page's frame helper from WebView callbacks: a start shows the loading view, an
 * error shows the error view and sets loadFailed, and a finish shows the content only when
 * loadFailed is clear.
 */
package com.brimetro.cpnews.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Switches the advert page's frame between the loading view, the page and the error view as the
 * WebView reports progress; loadFailed is the error flag of the current load.
 */
class AdvertWebViewClient extends WebViewClient {

    final AdvertDetailsActivtiy activity;

    AdvertWebViewClient(AdvertDetailsActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.frameHelper.a(activity.loadingView);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Content shows only for web pages (http or https) and only when no error was seen.
        if (!activity.loadFailed && url.startsWith("http")) {
            activity.frameHelper.a(activity.dataLayout);
        }
        // Cleared after every finish, so the flag set by an error counts only up to the next
        // finish and the next load starts clean.
        activity.loadFailed = false;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.errorView.setMessage("页面加载失败");
        activity.frameHelper.a(activity.errorView);
        activity.loadFailed = true;
    }
}
