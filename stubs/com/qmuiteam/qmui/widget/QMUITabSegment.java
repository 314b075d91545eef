// Stand-in for QMUI 1.x QMUITabSegment: a row of text tabs with an indicator; selecting a tab calls the listeners.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mSelectedIndex = -1;
    private int mMode = MODE_FIXED;
    private int mItemSpace;
    private int mNormalColor = 0xFF666666;
    private int mSelectedColor = 0xFF3D7EF0;
    private boolean mHasIndicator = true;
    private boolean mIndicatorWidthAdjustContent = true;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    /**
     * The attrs are ignored here, so mode, colours, indicator and text size keep these defaults,
     * unlike QMUI, which reads them from its QMUITabSegment styleable attributes.
     */
    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    /** Rebuilds the tab views from the added tabs. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(mTabs.get(i).mText);
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = QMUIDisplayHelper.dp2px(getContext(), 8);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            LinearLayout.LayoutParams lp = mMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (mMode == MODE_SCROLLABLE && i < mTabs.size() - 1) {
                lp.rightMargin = mItemSpace;
            }
            mContainer.addView(view, lp);
        }
        updateColors();
    }

    public void selectTab(int index) {
        selectTab(index, false);
    }

    /**
     * noAnimation is ignored and the indicator simply redraws at the new tab, whereas QMUI
     * animates the indicator unless it is true.
     */
    public void selectTab(int index, boolean noAnimation) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        if (index == mSelectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        int old = mSelectedIndex;
        mSelectedIndex = index;
        updateColors();
        View tab = mContainer.getChildAt(index);
        if (tab != null && mMode == MODE_SCROLLABLE) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(index);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        updateColors();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateColors();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        mIndicatorWidthAdjustContent = adjust;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataChanged();
    }

    public void setItemSpaceInScrollMode(int space) {
        mItemSpace = space;
        notifyDataChanged();
    }

    private void updateColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView view = (TextView) mContainer.getChildAt(i);
            view.setTextColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
            view.setSelected(i == mSelectedIndex);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        TextView tab = mHasIndicator && mSelectedIndex >= 0 ? (TextView) mContainer.getChildAt(mSelectedIndex) : null;
        if (tab == null) {
            return;
        }
        float left = mContainer.getLeft() + tab.getLeft();
        float width = tab.getWidth();
        if (mIndicatorWidthAdjustContent) {
            float textWidth = Math.min(width, tab.getPaint().measureText(tab.getText().toString()));
            left += (width - textWidth) / 2;
            width = textWidth;
        }
        mIndicatorPaint.setColor(mSelectedColor);
        int height = QMUIDisplayHelper.dp2px(getContext(), 2);
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), mIndicatorPaint);
    }

    public static class Tab {
        private final CharSequence mText;

        public Tab(CharSequence text) {
            mText = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls onDoubleTap, unlike QMUI, which calls it when a tab is
         * double-tapped.
         */
        void onDoubleTap(int index);
    }
}
