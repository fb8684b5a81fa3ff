/*
 * Shows an advert in a WebView. onCreate sets up the screen and sizes the text from the app's font
 * setting. It then reads the Advert passed in the intent and loads either a URL built by the
 * advert API or the advert's own URL. The title bar's share button goes through onClick to a share
 * dialog, which is built from the same advert field.
 */
package com.brimetro.cpnews.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.api.AdvertApi;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.model.Advert;
import com.brimetro.cpnews.view.ShareDialog;
import com.brimetro.cpnews.widget.ActionBar;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

/**
 * 广告详情
 */
public class AdvertDetailsActivtiy extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Set in onCreate from the intent extra, and read again each time the share dialog opens.
     */
    private Advert advert = null;
    private ActionBar actionBar = null;
    private ShareDialog shareDialog;
    private WebView webView;

    /* 辅助类 */
    com.andframe.k.a_2 frameHelper;
    EmptyView errorView;
    LoadingView loadingView;
    View dataLayout;
    /* 状态的表示 */
    boolean loadFailed;

    /**
     * Must run after setContentView, because the WebView and the data layout are looked up by id
     * in the inflated layout. JavaScript and DOM storage are switched on, so script-driven advert
     * pages can run and keep local storage.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        // 初始化webview
        webView = findView(R.id.advertdetails_webview);
        // 创建辅助类
        errorView = new EmptyView(this);
        loadingView = new LoadingView(this);
        actionBar = new ActionBar(this);
        frameHelper = new com.andframe.k.a_2(this, R.id.advertdetails_frame);
        dataLayout = findViewById(R.id.advertdetails_datalayout);
        frameHelper.a(dataLayout);
        // 设置标题栏分享点击监听器
        actionBar.setOnShareClickListener(this);

        // 配置 webview
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        AppSettings appcfg = AppSettings.getInstance();
        // setTextZoom exists only from API 14, so older devices keep the default 100 percent zoom.
        // A font size outside the three cases also leaves the zoom unchanged. For example, the 中
        // setting draws text at 80 percent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switch (appcfg.getFontSize()) {
                case 大:
                    settings.setTextZoom(110);
                    break;
                case 中:
                    settings.setTextZoom(80);
                    break;
                case 小:
                    settings.setTextZoom(60);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent) throws Exception {
        super.onCreate(savedInstanceState, intent);
        setContentView(R.layout.activity_advert_details);
        // 初始化控件
        initViews();


        // 获取传入的广告数据，没有则抛出异常
        advert = com.andframe.feature.AfExtraIntent.get("EXTRA_DATA", Advert.class);


       // A missing extra ends onCreate with an exception before any page is loaded.
       if (advert == null) {
            throw new Exception("数据加载失败");
        }

        //访问接口
        AdvertApi advertApi = ApiFactory.getAdvertApi();
        // For type 2 adverts, the advert API turns the content id into a page URL. Every other
        // type value loads the advert's own URL directly.
        if(advert.getType()==2){
            String url = advertApi.getAdvertListUrl(advert.getContentId());
            webView.loadUrl(url);
        }else {
            webView.loadUrl(advert.getUrl());
        }

        // 设置webview 客户端回调
        webView.setWebViewClient(new AdvertWebViewClient(this));
    }


    // 打开分享面板
    public void showShareDialog(View source, Advert advert) {
        // A new dialog is built on every tap, from the activity's advert field.
        shareDialog = new ShareDialog(this, this.advert);
        shareDialog.show();
    }

    // 点击监听
    public void onClick(View view) {
        // Only the share id is handled, and clicks from other views are ignored.
        if (view != null) {
            switch (view.getId()) {
                case R.id.titlebar_content_share:
                    showShareDialog(view, this.advert);
                    break;
            }
        }
    }

}
