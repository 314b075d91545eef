/*
 * notifyDataSetChanged caches two things per adapter position: the group index, and a title for
 * positions that start a group. getItemOffsets reserves a band above each group-starting child,
 * and onDraw paints that band. onDrawOver paints a pinned band for the group of the first visible
 * child. Each of these reads only the cache, so it must be refreshed after the adapter regroups.
 */
package com.prilavo.kiwi_common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each group's title of a GroupRecyclerAdapter in a band above its first child, and keeps
 * the current group's title pinned at the top of the list.
 */
public class GroupItemDecoration<G, C> extends RecyclerView.ItemDecoration {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backgroundPaint = new Paint();
	private float textSize = 36;
	private static final int PADDING_LEFT = 24;
	/** Per adapter position: the group title when the position starts a group, else null. */
	private final List<String> titles = new ArrayList<>();
	/**
	 * groups runs parallel to titles; onDrawOver uses its size as the count of cached positions.
	 */
	private final List<Integer> groups = new ArrayList<>();

	public GroupItemDecoration() {
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(textSize);
		backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	/**
	 * Takes the groups of the adapter as they are now; call it again after the adapter's groups
	 * change.
	 */
	public void notifyDataSetChanged(GroupRecyclerAdapter<G, C> adapter) {
		titles.clear();
		groups.clear();
		for (int position = 0; position < adapter.getItemCount(); position++) {
			int group = adapter.getGroupIndex(position);
			groups.add(group);
			// String.valueOf turns a null group title into "null", so each group-starting position
			// gets a non-null entry.
			titles.add(adapter.getChildIndexInGroup(position) == 0 ? String.valueOf(adapter.getGroup(group)) : null);
		}
	}

	private int bandHeight() {
		// Band height is twice the text size, e.g. 36 px text gives a 72 px band; setTextSize
		// changes both.
		return (int) (textSize * 2);
	}

	private boolean startsGroup(int position) {
		// Positions outside the cache, including -1 for views without an adapter position, never
		// start a group.
		return position >= 0 && position < titles.size() && titles.get(position) != null;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? bandHeight() : 0, 0, 0);
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (startsGroup(position)) {
				int bottom = child.getTop();
				drawBand(c, parent, titles.get(position), bottom - bandHeight(), bottom);
			}
		}
	}

	@Override
	public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		if (parent.getChildCount() == 0) {
			return;
		}
		View first = parent.getChildAt(0);
		int position = parent.getChildAdapterPosition(first);
		if (position < 0 || position >= groups.size()) {
			return;
		}
		int start = position;
		// Walks back from the first visible position to the start of its group; position 0 starts
		// a group whenever the cache matches a non-empty adapter.
		while (start > 0 && !startsGroup(start)) {
			start--;
		}
		if (!startsGroup(start)) {
			return;
		}
		int bottom = bandHeight();
		// The next group's band pushes the pinned one up as it arrives.
		if (parent.getChildCount() > 1) {
			View second = parent.getChildAt(1);
			if (startsGroup(parent.getChildAdapterPosition(second))) {
				// Example: with a 72 px band and the next group's child top at 100, bottom becomes
				// min(72, 28) = 28, so the pinned band is drawn from -44 to 28.
				bottom = Math.min(bottom, second.getTop() - bandHeight());
			}
		}
		drawBand(c, parent, titles.get(start), bottom - bandHeight(), bottom);
	}

	private void drawBand(Canvas c, RecyclerView parent, String title, int top, int bottom) {
		c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Centres the text vertically: ascent is negative, so subtracting half of ascent plus
		// descent moves the baseline below the band's midpoint.
		float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
		c.drawText(title, parent.getPaddingLeft() + PADDING_LEFT, baseline, textPaint);
	}
}
