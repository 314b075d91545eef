// Stand-in for QMUI 1.x QMUIRadiusImageView: an ImageView clipped to a circle or rounded rectangle, with an optional border.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixnofen.glubuddy.R;

public class QMUIRadiusImageView extends AppCompatImageView {

    private final boolean mCircle;
    private final float mCornerRadius;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRadiusImageView);
        // Only the circle, corner radius and border attributes are read here; QMUI also reads an
        // oval flag and the selected-state border and mask attributes.
        mCircle = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_circle, false);
        mCornerRadius = a.getDimension(R.styleable.QMUIRadiusImageView_qmui_corner_radius, 0);
        mBorderPaint.setStrokeWidth(a.getDimension(R.styleable.QMUIRadiusImageView_qmui_border_width, 0));
        mBorderPaint.setColor(a.getColor(R.styleable.QMUIRadiusImageView_qmui_border_color, 0x1F000000));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = mCircle ? Math.min(mRect.width(), mRect.height()) / 2 : mCornerRadius;
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderPaint.getStrokeWidth() > 0) {
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}
