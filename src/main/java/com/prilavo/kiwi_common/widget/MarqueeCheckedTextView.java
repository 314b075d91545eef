package com.prilavo.kiwi_common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A checkable one-line text that scrolls sideways when it is too long, whether or not it has the
 * focus.
 */
public class MarqueeCheckedTextView extends AppCompatCheckedTextView {

	public MarqueeCheckedTextView(Context context) {
		this(context, null);
	}

	public MarqueeCheckedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkedTextViewStyle);
	}

	public MarqueeCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
