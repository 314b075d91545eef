// Stand-in for Tencent X5's IX5WebViewExtension: the X5-only calls of a WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;

public interface IX5WebViewExtension {

    /** Draws the whole page, scaled to the canvas. */
    void snapshotWholePage(Canvas canvas, boolean scaleOnlyVisible, boolean withScrollBars);
}
