/*
 * Draws 27 index labels in equal-height cells down the view and maps a touch's y position to one
 * of them. The touched index lives in chosen, which both onTouchEvent and onDraw read. A change of
 * letter updates it, calls the onLetterChanged hook and then the listener, and redraws. Lifting or
 * cancelling resets it to -1 and reports that no letter is chosen. Subclasses can react through
 * onLetterChanged without setting a listener.
 */
package com.prilavo.kiwi_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A to Z (and #) index: touching or dragging over it reports the letter under the
 * finger, and lifting the finger reports that no letter is chosen.
 */
public class SideBar extends View {

	public interface OnChooseLetterChangedListener {

		void onChooseLetter(String letter);

		void onNoChooseLetter();
	}

	/**
	 * The order here sets both the drawing order from top to bottom and the index a touch maps to.
	 */
	protected static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnChooseLetterChangedListener onChooseLetterChangedListener;
	/** Index of the letter under the finger, -1 while not touched. */
	protected int chosen = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 scaled pixels, so the labels follow the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
		this.onChooseLetterChangedListener = onChooseLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal slice of the height. The baseline below centres the glyph in
		// its cell by shifting it by half of ascent plus descent.
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#3F8EF7") : Color.GRAY);
			paint.setFakeBoldText(i == chosen);
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Proportional mapping: a height of 540 and a y of 100 give 100/540*27 = 5, the sixth
		// letter. A y outside the view is clamped to 0 or 26, so dragging past either end keeps
		// the first or last letter.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Only a change of cell notifies, so a drag within one cell reports its letter
				// once.
				if (index != chosen) {
					chosen = index;
					onLetterChanged(LETTERS[index]);
					if (onChooseLetterChangedListener != null) {
						onChooseLetterChangedListener.onChooseLetter(LETTERS[index]);
					}
					invalidate();
				}
				// Returning true on down keeps the following move and up events coming to this
				// view.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Reset so the next draw highlights nothing, and so the next touch reports its
				// letter even when it lands on the same cell.
				chosen = -1;
				onLetterChanged(null);
				if (onChooseLetterChangedListener != null) {
					onChooseLetterChangedListener.onNoChooseLetter();
				}
				invalidate();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/**
	 * Called with the letter now chosen, or null when the finger lifts.
	 */
	protected void onLetterChanged(String letter) {
	}
}
