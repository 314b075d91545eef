// Stand-in for QMUI 1.x QMUIRoundButton: a button whose background is a QMUIRoundButtonDrawable built from its qmui_* attributes.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class QMUIRoundButton extends AppCompatButton {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        // Passes no default style attribute, so no theme button style applies in this stub, while
        // the library's constructor takes its defaults from the theme's QMUI button style.
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton);
        ColorStateList bg = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList border = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 1);
        int radius = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        boolean adjust = a.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, radius == 0);
        a.recycle();

        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        drawable.setBgData(bg != null ? bg : ColorStateList.valueOf(Color.TRANSPARENT));
        drawable.setStrokeData(borderWidth, border != null ? border : getTextColors());
        drawable.setCornerRadius(radius);
        drawable.setIsRadiusAdjustBounds(adjust);
        QMUIViewHelper.setBackgroundKeepingPadding(this, drawable);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
        setAlpha(isEnabled() ? 1f : 0.5f);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabled()) {
            setAlpha(pressed && isClickable() ? 0.5f : 1f);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
