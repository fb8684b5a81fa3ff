/*
 * Shows a page in a WebView, with the URL taken from the intent extra EXTRA_DATA. onCreate throws
 * when that extra is absent. initWebView builds the view helpers and sets the text zoom from the
 * app's font-size setting before the page is loaded.
 */
package com.brimetro.cpnews.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.andframe.h.f;
import com.andframe.k.a_2;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.widget.ActionBar;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

public class WebViewActivtiy extends BaseActivity {

    WebView webView;
    EmptyView errorView;
    LoadingView loadingView;
    a_2 stateFrame;
    boolean loadFailed;
    private ActionBar titleBar = null;

    @SuppressLint("NewApi")
    private void initWebView() {
        webView = (WebView) findView(R.id.webview_webview);
        errorView = new EmptyView(this);
        loadingView = new LoadingView(this);
        titleBar = new ActionBar(this);
        // loadingView goes to stateFrame.a here, before any URL is requested.
        stateFrame = new a_2(this, R.id.webview_frame);
        stateFrame.a(loadingView);
        WebSettings webSettings = webView.getSettings();
        AppSettings settings = AppSettings.getInstance();
        // setTextZoom exists only from API 14, so older devices keep the default zoom. 大 maps to
        // 130, 中 to 100 and 小 to 80 percent; any other value also leaves the default.
        if (Build.VERSION.SDK_INT >= 14) {
            switch (settings.getFontSize()) {
                case 大:
                    webSettings.setTextZoom(130);
                    break;
                case 中:
                    webSettings.setTextZoom(100);
                    break;
                case 小:
                    webSettings.setTextZoom(80);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, f savedIntent)
            throws Exception {
        super.onCreate(savedInstanceState, savedIntent);
        setContentView(R.layout.activity_webview);
        initWebView();
        String url = savedIntent.getString("EXTRA_DATA", (String) null);
        if (url == null) {
            throw new Exception("参数错误！");
        }

        webView.loadUrl(url);

        webView.setWebViewClient(new WebPageClient(this));
    }

}
