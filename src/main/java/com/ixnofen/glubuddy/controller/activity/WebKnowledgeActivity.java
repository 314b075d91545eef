/*
 * Shows a remote article list page in a WebView, or a retry panel when there is no network. The
 * page is loaded from onResume only while the WebView has no URL, so coming back to the screen
 * keeps the current page and its history. The Back key and the back image first step back through
 * the WebView history and leave the activity only when there is none. The progress view runs from
 * the start of each page load to its finish.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.utils.NetworkUtil;

import id.gits.baso.BasoProgressView;

public class WebKnowledgeActivity extends Activity{

    private ImageView backButton;
    private WebView webView;

    private BasoProgressView mBasoProgressView;

    private Button btRetry;

    private LinearLayout llMainContent;
    private LinearLayout llRetry;

    private Context context;

    @Override
    public void onCreate(Bundle icicle) {

        // Large screens in landscape run full screen without a title bar
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Window features must be requested before setContentView, and that call happens
                // in setView, which is why this block comes first.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        super.onCreate(icicle);
        context = WebKnowledgeActivity.this;
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getUrl stays null until a first load starts, so a later resume does not reload a page
        // that is already shown.
        if (webView.getUrl() == null) {
            setShow();
        }
    }

    private void setView(){
        setContentView(R.layout.web_knowledge);

        backButton = (ImageView)findViewById(R.id.knowledge_back_image);
        backButton.setOnClickListener(new OnBackButtonClickListener());
        webView = (WebView) findViewById(R.id.knowledge_web_view);
        mBasoProgressView = (BasoProgressView) findViewById(R.id.baso_ProgressView);

        WebSettings settings = webView.getSettings();
        // JavaScript is switched on so the loaded page can run its scripts, and zoom uses the
        // built-in controls.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);

        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress view when a page finishes loading; onPageStarted shows it
                // again for the next page.
                mBasoProgressView.stopAndGone();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mBasoProgressView.startProgress();
                super.onPageStarted(view, url, favicon);
            }
        });

        btRetry = (Button)this.findViewById(R.id.bt_retry);
        llMainContent = (LinearLayout)this.findViewById(R.id.ll_main_content);
        llRetry = (LinearLayout)this.findViewById(R.id.ll_retry);
        btRetry.setOnClickListener(new OnBtRetryClickListener());
    }

    /**
     * Picks the content panel or the retry panel from the current network state. Each online call
     * loads the list page again.
     */
    private void setShow(){
        if(NetworkUtil.isNetworkAvailable(context)){
            llMainContent.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);
            webView.loadUrl("https://app-server.example:8080/ehealth/html/bgArticleList.html");
        }else{
            llMainContent.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed only while the WebView has history; otherwise the default
        // handling finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class OnBackButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            }else{
                // With no page left to go back to, the back image closes the screen.
                WebKnowledgeActivity.this.finish();
            }
        }
    }

    class OnBtRetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Retry runs the network check again, so while still offline the retry panel stays
            // visible.
            setShow();
        }
    }

}
