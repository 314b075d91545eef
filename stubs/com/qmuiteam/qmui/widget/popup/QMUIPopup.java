// Stand-in for QMUI 1.x QMUIPopup: shows a content view in a PopupWindow above or below an anchor view.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Draws no arrow toward the anchor in this stub, unlike the library's popup, which points an arrow
 * at it.
 */
public class QMUIPopup {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final Context mContext;
    private final PopupWindow mWindow;
    private final FrameLayout mFrame;
    private int mDirection;

    public QMUIPopup(Context context, int direction) {
        mContext = context;
        mDirection = direction;
        mFrame = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(1, 0x33000000);
        bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 6));
        mFrame.setBackground(bg);
        mWindow = new PopupWindow(mFrame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new GradientDrawable());
    }

    public void setContentView(View view) {
        mFrame.removeAllViews();
        mFrame.addView(view);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void setAnimStyle(int animStyle) {
        // Any nonzero style, ANIM_GROW_FROM_CENTER included, gets the platform dialog animation in
        // this stub, while the library maps each of its animation constants to its own grow
        // animation.
        mWindow.setAnimationStyle(animStyle == 0 ? 0 : android.R.style.Animation_Dialog);
    }

    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    /** Shows the popup in the window of {@code parent}, centred on {@code anchor}, above it when it fits. */
    public void show(View parent, View anchor) {
        int margin = QMUIDisplayHelper.dp2px(mContext, 8);
        int screenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        mFrame.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - 2 * margin, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mFrame.getMeasuredWidth();
        int height = mFrame.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = Math.max(margin, Math.min(location[0] + (anchor.getWidth() - width) / 2, screenWidth - margin - width));
        int y;
        if (mDirection == DIRECTION_NONE) {
            y = location[1] + (anchor.getHeight() - height) / 2;
        } else if (mDirection == DIRECTION_TOP && location[1] - height - margin >= 0) {
            y = location[1] - height - margin;
        } else {
            y = location[1] + anchor.getHeight() + margin;
        }
        mWindow.setWidth(width);
        mWindow.setHeight(height);
        mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
