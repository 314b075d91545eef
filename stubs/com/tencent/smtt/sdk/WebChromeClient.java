// Stand-in for Tencent X5's WebChromeClient: loading progress and title of a WebView's page.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
