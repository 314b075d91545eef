// Stand-in for BooheeRuler: a horizontal scale under a fixed cursor; dragging it moves the scale, which is reported to the callback and snaps to whole steps on release.
package yanzhikai.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import yanzhikai.ruler.Utils.RulerStringUtil;

public class BooheeRuler extends View {

    private int mMinScale = 464;
    private int mMaxScale = 2000;
    private float mCurrentScale;
    private float mFactor = 0.1f;
    private RulerCallback mCallback;
    private final float mDensity;
    private final float mInterval;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownScale;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    /**
     * The ruler's own XML attributes are not read here, so the range, factor and starting scale
     * come only from the setters and the field defaults, whereas the library's BooheeRuler takes
     * them from its styled attributes.
     */
    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mInterval = 10 * mDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getFactor() {
        return mFactor;
    }

    public void setFactor(float factor) {
        mFactor = factor;
    }

    public int getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(int maxScale) {
        mMaxScale = maxScale;
    }

    public int getMinScale() {
        return mMinScale;
    }

    public void setMinScale(int minScale) {
        mMinScale = minScale;
    }

    public void setCallback(RulerCallback callback) {
        mCallback = callback;
    }

    /** Applies the new range and factor; the scale is kept inside the range. */
    public void refreshRuler() {
        mCurrentScale = clamp(mCurrentScale);
        invalidate();
    }

    public void setCurrentScale(float scale) {
        mCurrentScale = clamp(scale);
        invalidate();
        report();
    }

    private float clamp(float scale) {
        return Math.max(mMinScale, Math.min(mMaxScale, scale));
    }

    private void report() {
        if (mCallback != null) {
            mCallback.onScaleChanging(mCurrentScale);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0) {
            // The scale, from the bottom of the range unless set, is first reported once the ruler is laid out.
            setCurrentScale(mCurrentScale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (300 * mDensity), widthMeasureSpec), resolveSize((int) (70 * mDensity), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScale = mCurrentScale;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setCurrentScale(mDownScale - (event.getX() - mDownX) / mInterval);
                return true;
            // Release only snaps the scale to the nearest whole step with no fling, whereas the
            // library's ruler keeps scrolling with the release velocity before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setCurrentScale(Math.round(mCurrentScale));
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int height = getHeight();
        mPaint.setColor(0xFFF6F9F6);
        canvas.drawRect(0, 0, getWidth(), height, mPaint);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setTextSize(14 * mDensity);
        int first = (int) Math.max(mMinScale, Math.floor(mCurrentScale - center / mInterval));
        int last = (int) Math.min(mMaxScale, Math.ceil(mCurrentScale + center / mInterval));
        for (int scale = first; scale <= last; scale++) {
            float x = center + (scale - mCurrentScale) * mInterval;
            float length = scale % 10 == 0 ? height * 0.4f : scale % 5 == 0 ? height * 0.3f : height * 0.2f;
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, 0, x, length, mPaint);
            if (scale % 10 == 0) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(RulerStringUtil.resultValueOf(scale, mFactor), x, height * 0.4f + 20 * mDensity, mPaint);
            }
        }
        mPaint.setColor(0xFF4BCB8C);
        mPaint.setStrokeWidth(3 * mDensity);
        canvas.drawLine(center, 0, center, height * 0.5f, mPaint);
    }
}
