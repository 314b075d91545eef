// Stand-in for Tencent X5's WebView: a frame holding a platform WebView that does the loading and drawing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new android.webkit.WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mWebView.getSettings());
        setWebViewClient(new WebViewClient());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        mWebView.reload();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void setWebViewClient(final WebViewClient client) {
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    /** Width of the page in pixels. */
    public int getContentWidth() {
        return Math.max(1, mWebView.getWidth());
    }

    /** Height of the whole page in pixels (at least the visible height). */
    public int getContentHeight() {
        float density = getResources().getDisplayMetrics().density;
        return Math.max(Math.max(1, mWebView.getHeight()), (int) (mWebView.getContentHeight() * density));
    }

    /**
     * Unlike X5, which gives null while the system WebView core is in use, this stub always
     * returns an extension that draws the wrapped platform WebView.
     */
    public IX5WebViewExtension getX5WebViewExtension() {
        return new IX5WebViewExtension() {
            @Override
            public void snapshotWholePage(Canvas canvas, boolean scaleOnlyVisible, boolean withScrollBars) {
                int width = getContentWidth();
                int height = getContentHeight();
                int oldHeight = mWebView.getHeight();
                // The page is laid out at its full height for the drawing, then put back.
                mWebView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mWebView.layout(0, 0, width, height);
                int save = canvas.save();
                canvas.scale(canvas.getWidth() / (float) width, canvas.getHeight() / (float) height);
                mWebView.setVerticalScrollBarEnabled(withScrollBars);
                mWebView.draw(canvas);
                mWebView.setVerticalScrollBarEnabled(true);
                canvas.restoreToCount(save);
                mWebView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(oldHeight, MeasureSpec.EXACTLY));
                mWebView.layout(0, 0, width, oldHeight);
            }
        };
    }
}
