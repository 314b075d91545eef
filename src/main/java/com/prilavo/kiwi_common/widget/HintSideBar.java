/*
 * Reacts to onLetterChanged. A non-null letter places a 72 dp square at the centre of the root
 * view, adds the hint drawable to the root's overlay if absent, and redraws it with that letter. A
 * null letter removes it. hintShown records whether the drawable is in the overlay, so it is never
 * added or removed twice.
 */
package com.prilavo.kiwi_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SideBar that, while a letter is chosen, shows that letter large in a box at the middle of
 * the window.
 */
public class HintSideBar extends SideBar {

	private final HintDrawable hint = new HintDrawable();
	private boolean hintShown;

	public HintSideBar(Context context) {
		super(context);
	}

	public HintSideBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public HintSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onLetterChanged(String letter) {
		View root = getRootView();
		if (letter == null) {
			if (hintShown) {
				root.getOverlay().remove(hint);
				hintShown = false;
			}
			return;
		}
		// Bounds are recomputed on every change, so they follow the root's current size; e.g. at
		// density 2 the box is 144 px, with left at (width - 144) / 2.
		int size = (int) (72 * getResources().getDisplayMetrics().density);
		int left = (root.getWidth() - size) / 2;
		int top = (root.getHeight() - size) / 2;
		hint.setBounds(left, top, left + size, top + size);
		hint.letter = letter;
		if (!hintShown) {
			root.getOverlay().add(hint);
			hintShown = true;
		}
		hint.invalidateSelf();
	}

	private static class HintDrawable extends Drawable {
		private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		String letter = "";

		HintDrawable() {
			boxPaint.setColor(Color.parseColor("#99000000"));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		public void draw(@NonNull Canvas canvas) {
			RectF box = new RectF(getBounds());
			// The corner radius is one eighth of the width and the text is half the height, so the
			// hint scales with its bounds.
			float radius = box.width() / 8;
			canvas.drawRoundRect(box, radius, radius, boxPaint);
			textPaint.setTextSize(box.height() / 2);
			// Subtracting half of ascent plus descent puts the letter's visual centre on the box
			// centre.
			canvas.drawText(letter, box.centerX(), box.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}

		@Override
		public void setAlpha(int alpha) {
			// Alpha changes only the box; the white letter stays opaque.
			boxPaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter) {
			textPaint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
