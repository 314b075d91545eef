// Stand-in for MPAndroidChart's PieChart: draws its entries as slices of a pie or ring, with optional values, labels, centre text and legend.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final float mDensity;
    private PieData mData;
    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private final float[] mExtraOffsets = new float[4];
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mDrawEntryLabels = true;
    private TimeInterpolator mInterpolator;
    private long mAnimStart;
    private long mAnimDuration;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public void setUsePercentValues(boolean usePercentValues) {
        mUsePercentValues = usePercentValues;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The stand-in's chart takes no touch: it neither turns nor highlights, so these settings are not kept. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Clears the highlighted slices (no slice is drawn shifted out). */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    /** Grows the slices from nothing to their full angle over the given time, unless animators are switched off. */
    public void animateY(int durationMillis, TimeInterpolator easing) {
        mInterpolator = easing;
        mAnimDuration = Build.VERSION.SDK_INT >= 26 && !ValueAnimator.areAnimatorsEnabled() ? 0 : durationMillis;
        mAnimStart = System.currentTimeMillis();
        invalidate();
    }

    private float phase() {
        if (mInterpolator == null || mAnimDuration <= 0) {
            return 1f;
        }
        float t = (System.currentTimeMillis() - mAnimStart) / (float) mAnimDuration;
        if (t >= 1f) {
            mInterpolator = null;
            return 1f;
        }
        postInvalidateOnAnimation();
        return mInterpolator.getInterpolation(Math.max(0f, t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
        if (mData == null) {
            mPaint.setColor(Color.GRAY);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float left = getPaddingLeft() + mExtraOffsets[0] * mDensity;
        float top = getPaddingTop() + mExtraOffsets[1] * mDensity;
        float right = getWidth() - getPaddingRight() - mExtraOffsets[2] * mDensity;
        float bottom = getHeight() - getPaddingBottom() - mExtraOffsets[3] * mDensity;
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2
                - (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && set.isDrawValuesEnabled() ? 32 * mDensity : 0));
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        float phase = phase();
        float angle = mRotationAngle;
        float[] mids = new float[entries.size()];
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? Math.abs(entries.get(i).getValue()) / total * 360f * phase : 0;
            mids[i] = angle + sweep / 2;
            if (sweep > 0) {
                mPaint.setColor(set.getColor(i));
                // Slice space is taken as degrees of arc, not as dp as in MPAndroidChart, where
                // the gap keeps its pixel width whatever the radius: a space of 2 on a 90° slice
                // draws 88°, starting 1° late, and the space is capped at half the sweep.
                float space = Math.min(set.getSliceSpace(), sweep / 2);
                canvas.drawArc(mRect, angle + space / 2, sweep - space, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100, mPaint);
            if (mDrawCenterText && mCenterText.length() > 0) {
                mPaint.setColor(Color.BLACK);
                // Centre text is drawn as a single plain line in black, so line breaks and the
                // spans of a styled CharSequence are lost, where MPAndroidChart lays it out over
                // several lines with its spans.
                canvas.drawText(mCenterText.toString(), cx, cy + mPaint.getTextSize() / 3, mPaint);
            }
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            if (entry.getValue() == 0 || total == 0) {
                continue;
            }
            double rad = Math.toRadians(mids[i]);
            float at = outside ? radius + 12 * mDensity : (mDrawHole ? radius * (1 + mHoleRadius / 100) / 2 : radius * 0.65f);
            float x = cx + (float) Math.cos(rad) * at;
            float y = cy + (float) Math.sin(rad) * at;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(entry.getValue()) / total * 100 : entry.getValue();
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextSize(mData.getValueTextSize() * mDensity);
                // Without a formatter the raw float is printed, e.g. 100/3 percent shows as
                // 33.333332, where MPAndroidChart falls back to its default formatter with a fixed
                // number of decimals.
                canvas.drawText(mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(value)
                        : String.valueOf(value), x, y, mPaint);
                y += mPaint.getTextSize();
            }
            if (mDrawEntryLabels && entry.getLabel() != null) {
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(10 * mDensity);
                canvas.drawText(entry.getLabel(), x, y, mPaint);
            }
        }
        // The legend is painted over the chart without shrinking the pie, where MPAndroidChart
        // sets the pie's offsets to make room for a legend that is not drawn inside.
        drawLegend(canvas, set);
        if (mDescription.isEnabled()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(8 * mDensity);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - 5 * mDensity, getHeight() - getPaddingBottom() - 5 * mDensity, mPaint);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float size = 8 * mDensity;
        mPaint.setTextSize(10 * mDensity);
        mPaint.setTextAlign(Paint.Align.LEFT);
        List<PieEntry> entries = set.getEntries();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float line = 14 * mDensity;
        float width = 0;
        for (PieEntry entry : entries) {
            float w = size * 1.5f + mPaint.measureText(String.valueOf(entry.getLabel())) + size;
            width = vertical ? Math.max(width, w) : width + w;
        }
        float height = vertical ? line * entries.size() : line;
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? getPaddingLeft()
                : mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - getPaddingRight() - width
                : (getWidth() - width) / 2;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? getPaddingTop()
                : mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? getHeight() - getPaddingBottom() - height
                : (getHeight() - height) / 2;
        for (int i = 0; i < entries.size(); i++) {
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (line - size) / 2, x + size, y + (line + size) / 2, mPaint);
            mPaint.setColor(Color.BLACK);
            String label = String.valueOf(entries.get(i).getLabel());
            canvas.drawText(label, x + size * 1.5f, y + line * 0.75f, mPaint);
            if (vertical) {
                y += line;
            } else {
                x += size * 2.5f + mPaint.measureText(label);
            }
        }
    }
}
