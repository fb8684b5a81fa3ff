/*
 * WebView callbacks that switch NewsDetailsNewActivity's stateFrame between the loading, data and
 * empty views as a page loads. The activity's loadFailed flag links them: onReceivedError sets it,
 * and onPageFinished reads it to skip the data view and then clears it for the next load.
 */
package com.brimetro.cpnews.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailsNewWebClient extends WebViewClient {
    
    final NewsDetailsNewActivity activity;
    NewsDetailsNewWebClient(NewsDetailsNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
     public void onPageFinished(WebView view, String url) {
        // Only URLs starting with http reveal the data layout.
        if(!activity.loadFailed && url.startsWith("http")){
            activity.stateFrame.a(activity.dataLayout);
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
        activity.emptyView.setMessage(errorCode + "\r\n" + description);
        activity.emptyView.setMessage("页面加载失败");
        activity.stateFrame.a(activity.emptyView);
        activity.loadFailed = true;
    }
}
