package com.prilavo.kiwi_common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A screen that shows a web page. init(WebView) sets the view up and loads the page named by
 * the "param_url" argument. Pages call this fragment through the "androidObj" bridge
 * (GlobalConfig.ANDROID_OBJ): loadNative, and what subclasses add.
 */
public abstract class BaseWebFragment extends BaseFragment {

	public void init(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.addJavascriptInterface(this, GlobalConfig.ANDROID_OBJ);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgress();
			}
		});
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		String url = arguments.getString("param_url");
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// clickTime is when the user asked for the page, so the log shows how long it took to open.
		Logger.d("load " + url + " after " + (System.currentTimeMillis() - arguments.getLong("clickTime", System.currentTimeMillis())) + "ms");
		String page = SONIC_PAGES.remove(url);
		if (page != null) {
			webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", url);
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * Loads a page shipped in the app's assets, e.g. "bpweb/analysis_chart_glu.html".
	 */
	public void loadAssetsUrl(WebView webView, String assetPath) {
		webView.loadUrl("file:///android_asset/" + assetPath);
	}

	/**
	 * Called by page scripts as androidObj.loadNative(type, params); subclasses answer the
	 * types their pages send.
	 */
	@JavascriptInterface
	public void loadNative(String type, String params) {
		Logger.d("loadNative " + type + ": " + params);
	}
}
