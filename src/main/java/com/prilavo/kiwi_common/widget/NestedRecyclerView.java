/*
 * Decides, gesture by gesture, whether the enclosing parent may take over touch. On down, the
 * parent is told not to intercept. Once the finger has moved past the touch slop, the list keeps
 * the gesture only if the move runs mostly along its layout manager's scroll axis. On up or
 * cancel, interception is allowed again. The start point is kept in downX and downY between
 * events, and every event still goes on to RecyclerView's normal dispatch.
 */
package com.prilavo.kiwi_common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A list inside another scrolling view: a drag along the list's own direction belongs to the
 * list, a drag across it is left to the outer view.
 */
public class NestedRecyclerView extends RecyclerView {

	/**
	 * Distance in pixels a finger must travel before the gesture's direction is judged; read once
	 * from the device's ViewConfiguration.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;

	public NestedRecyclerView(Context context) {
		this(context, null);
	}

	public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Stored for the move branch. Blocking the parent here stops it from grabbing the
				// gesture before its direction is known.
				downX = ev.getX();
				downY = ev.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				// Below the slop nothing changes, so the parent stays blocked from the down event.
				// Example: in a vertical list, dx 30 and dy 10 past a slop of 8 make dy > dx
				// false, so the parent may intercept the sideways drag.
				if (dx > touchSlop || dy > touchSlop) {
					LayoutManager layoutManager = getLayoutManager();
					// A missing layout manager counts as vertical.
					boolean horizontal = layoutManager != null && layoutManager.canScrollHorizontally();
					getParent().requestDisallowInterceptTouchEvent(horizontal ? dx > dy : dy > dx);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
