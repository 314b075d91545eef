/*
 * Flattens an ordered list of captioned sections, each backed by its own Adapter, into one list in
 * which every section has a header row followed by its child rows. getItem, getItemViewType and
 * getView all find a row the same way. They subtract each section's size, which is its child count
 * plus one, from the position until the position falls inside a section, and position 0 of that
 * section is its header. Subclasses supply the header view, and the child adapters supply their
 * own rows.
 */
package com.ixnofen.glubuddy.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleSectionAdapter extends BaseAdapter {
	public static final int TYPE_LIST_SECTION_HEADER = 0;
	public static final int TYPE_LIST_CONTENT = 1;

	/**
	 * The order in this list is the display order.
	 */
	private List<ListSection> sections = new ArrayList<ListSection>();

	// follow the format of section and items
	public void addSection(Object caption, Adapter sectionAdapter) {
		sections.add(new ListSection(caption, sectionAdapter));
	}

	/**
	 * Replaces the adapter of the first section whose caption equals the given one, and appends a
	 * new section when none matches.
	 */
	public void putSection(Object caption, Adapter sectionAdapter) {
		boolean newSection = true;

		for (ListSection section : sections) {
			if (section.getCaption().equals(caption)) {
				section.setAdapter(sectionAdapter);
				newSection = false;
				break;
			}
		}

		if (newSection == true) {
			addSection(caption, sectionAdapter);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		for (ListSection section : sections) {
			// The extra one counts the header row, so sections with 2 and 0 children give a count
			// of 4.
			count += section.getAdapter().getCount() + 1;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// With sections of sizes 3 and 4, position 4 is not inside the first section, so it
		// becomes 1. In the second section 1 is less than 4, so the result is child item 0. A
		// header position returns the ListSection itself.
		for (ListSection section : sections) {
			if (position == 0) {
				return (section);
			}

			int size = section.getAdapter().getCount() + 1;

			if (position < size) {
				return section.getAdapter().getItem(position - 1);
			}

			position -= size;
		}

		// Reached only for a position at or past getCount.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		for (ListSection section : sections) {
			if (position == 0) {
				return TYPE_LIST_SECTION_HEADER;
			}

			int size = section.getAdapter().getCount() + 1;

			if (position < size) {
				// Child rows always report the content type, whatever type the child adapter
				// gives, so they are never treated as headers.
				return TYPE_LIST_CONTENT;
			}

			position -= size;
		}

		// Reached only for a position past the end, and that position returns neither type
		// constant.
		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are disabled, so they cannot be selected or clicked.
		return getItemViewType(position) != TYPE_LIST_SECTION_HEADER;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (ListSection section : sections) {
			if (position == 0) {
				return (getSectionHeaderView(section.getCaption(), convertView,
						parent));
			}

			int size = section.getAdapter().getCount() + 1;

			if (position < size) {
				// The child adapter receives an index with the header row already taken out.
				return (section.getAdapter().getView(position - 1, convertView,
						parent));
			}

			position -= size;
		}

		return (null);
	}

	public void clear() {
		// Sends no change notice, so the owner must call notifyDataSetChanged.
		sections.clear();
	}

	@Override
	public long getItemId(int position) {
		// Ids are flat positions, so they shift when a section is added or changes size.
		return position;
	}

	protected abstract View getSectionHeaderView(Object caption,
			View convertView, ViewGroup parent);

	/**
	 * The caption is fixed once the section is created, and only the adapter can be replaced,
	 * through putSection.
	 */
	private class ListSection {
		private Object caption;
		private Adapter adapter;

		public ListSection(Object caption, Adapter adapter) {
			this.caption = caption;
			this.adapter = adapter;
		}

		public Object getCaption() {
			return caption;
		}

		public Adapter getAdapter() {
			return adapter;
		}

		public void setAdapter(Adapter adapter) {
			this.adapter = adapter;
		}
	}
}
