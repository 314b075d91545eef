// Stand-in for QMUI 1.x QMUITopBar: a title bar with back and image/text buttons on the left and right and a centred title.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUITopBar extends RelativeLayout {

    private final List<View> mLeftViews = new ArrayList<>();
    private final List<View> mRightViews = new ArrayList<>();
    private TextView mTitleView;
    private boolean mDividerEnabled = true;
    private final Paint mDividerPaint = new Paint();

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        // The background, title style and divider colour are fixed here, whereas QMUI takes them
        // from its topbar theme attributes.
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xFF3D7EF0);
        }
        mDividerPaint.setColor(0x1F000000);
        setWillNotDraw(false);
    }

    public TextView setTitle(String title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setMaxLines(1);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTitleView.setTextColor(Color.WHITE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(mTitleView, lp);
        }
        mTitleView.setText(title);
        return mTitleView;
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        QMUIAlphaImageButton button = imageButton();
        button.setImageDrawable(backArrow());
        addItem(button, mLeftViews, ALIGN_PARENT_LEFT, RIGHT_OF);
        return button;
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = imageButton();
        button.setImageResource(drawableResId);
        button.setId(viewId);
        addItem(button, mRightViews, ALIGN_PARENT_RIGHT, LEFT_OF);
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext(), null, 0);
        button.setText(text);
        button.setId(viewId);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        addItem(button, mRightViews, ALIGN_PARENT_RIGHT, LEFT_OF);
        return button;
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mDividerEnabled = enabled;
        invalidate();
    }

    private QMUIAlphaImageButton imageButton() {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setBackground(null);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void addItem(View view, List<View> side, int parentRule, int nextToRule) {
        if (view.getId() == NO_ID) {
            view.setId(View.generateViewId());
        }
        LayoutParams lp = new LayoutParams(view instanceof ImageView
                ? QMUIDisplayHelper.dp2px(getContext(), 48) : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (side.isEmpty()) {
            lp.addRule(parentRule);
        } else {
            lp.addRule(nextToRule, side.get(side.size() - 1).getId());
        }
        side.add(view);
        addView(view, lp);
    }

    /** A white "<" chevron for the back button. */
    private ShapeDrawable backArrow() {
        Path path = new Path();
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.WHITE);
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setAntiAlias(true);
        int size = QMUIDisplayHelper.dp2px(getContext(), 24);
        arrow.setIntrinsicWidth(size);
        arrow.setIntrinsicHeight(size);
        return arrow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The 56dp height is fixed here, whereas QMUI takes the bar height from a theme
            // attribute.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.dp2px(getContext(), 56), MeasureSpec.EXACTLY);
        }
        if (mTitleView != null) {
            // The title keeps clear of the wider side, so it stays centred without covering a button.
            int side = Math.max(sideWidth(mLeftViews, heightMeasureSpec), sideWidth(mRightViews, heightMeasureSpec));
            LayoutParams lp = (LayoutParams) mTitleView.getLayoutParams();
            lp.leftMargin = side;
            lp.rightMargin = side;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int sideWidth(List<View> views, int heightMeasureSpec) {
        int width = 0;
        for (View view : views) {
            if (view.getVisibility() != GONE) {
                int lpWidth = view.getLayoutParams().width;
                view.measure(lpWidth > 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                width += view.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDividerEnabled) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mDividerPaint);
        }
    }
}
