// Stand-in for QMUI 1.x QMUITextSizeSpan: sets the text size (px) of a span and shifts its baseline.
package com.qmuiteam.qmui.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class QMUITextSizeSpan extends MetricAffectingSpan {

    private final int mTextSize;
    private final int mVerticalOffset;

    public QMUITextSizeSpan(int textSize, int verticalOffset) {
        mTextSize = textSize;
        mVerticalOffset = verticalOffset;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(mTextSize);
        paint.baselineShift += mVerticalOffset;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
    }
}
