// Stand-in for AnimDownloadProgressButton: a rounded button showing a text, which while downloading fills from the left with the progress.
package com.js.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AnimDownloadProgressButton extends TextView {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = NORMAL;
    private float mProgress;
    private float mButtonRadius;
    private int mBackgroundColor = 0xFFFFFFFF;
    private int mBackgroundSecondColor = 0xFF3D7EF0;
    private int mTextColor = 0xFFFFFFFF;
    private int mTextCoverColor = 0xFF3D7EF0;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mButtonRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Sets the value at once; the library's button animates its fill toward the new progress
        // instead.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    /** Sets the progress (0 to 100) and shows it as the text followed by the percentage. */
    public void setProgressText(String text, float progress) {
        setProgress(progress);
        setText(text + (int) mProgress + "%");
    }

    public void setButtonRadius(float radius) {
        mButtonRadius = radius;
        invalidate();
    }

    public void setmBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setmBackgroundSecondColor(int color) {
        mBackgroundSecondColor = color;
        invalidate();
    }

    public void setmTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setmTextCoverColor(int color) {
        mTextCoverColor = color;
        invalidate();
    }

    /** Text size in pixels. */
    public void setmTextSize(float size) {
        getPaint().setTextSize(size);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // Outside a download the whole button is the first colour; while downloading only the part done is.
        float split = mState == DOWNLOADING ? mRect.left + mRect.width() * mProgress / 100 : mRect.right;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBackgroundSecondColor);
        canvas.drawRoundRect(mRect, mButtonRadius, mButtonRadius, mPaint);
        canvas.save();
        canvas.clipRect(0, 0, split, getHeight());
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mRect, mButtonRadius, mButtonRadius, mPaint);
        canvas.restore();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mBackgroundSecondColor);
        canvas.drawRoundRect(mRect, mButtonRadius, mButtonRadius, mPaint);

        Paint text = getPaint();
        String label = getText().toString();
        float x = (getWidth() - text.measureText(label)) / 2;
        float y = getHeight() / 2f - (text.ascent() + text.descent()) / 2;
        canvas.save();
        canvas.clipRect(0, 0, split, getHeight());
        text.setColor(mTextCoverColor);
        canvas.drawText(label, x, y, text);
        canvas.restore();
        canvas.save();
        canvas.clipRect(split, 0, getWidth(), getHeight());
        text.setColor(mTextColor);
        canvas.drawText(label, x, y, text);
        canvas.restore();
    }
}
