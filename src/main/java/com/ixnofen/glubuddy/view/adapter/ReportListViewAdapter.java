/*
 * Draws each ReportListItem as a row with a title that holds its date range, three stars filled up
 * to the item's level, and a content text that is hidden while the state is 1. add, clear and get
 * work directly on the list passed to the constructor and send no change notice. ReportListView
 * relies on get to find the item whose state it toggles on a tap.
 */
package com.ixnofen.glubuddy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.ReportListItem;
import com.ixnofen.glubuddy.utils.DateUtils;

import java.util.List;

public class ReportListViewAdapter extends ArrayAdapter<ReportListItem> {
	private List<ReportListItem> items;
	private Context context;

	public ReportListViewAdapter(Context context, int textViewResourceId,
			List<ReportListItem> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public void add(ReportListItem item) {
		items.add(item);
	}

	@Override
	public void clear() {
		items.clear();
	}

	/**
	 * This is a typed lookup by list position and does no bounds check of its own.
	 */
	public ReportListItem get(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so collapsing or expanding never reuses a stale
		// view.
		View itemView = inflater.inflate(R.layout.report_list_item, null);
		TextView title = (TextView) itemView
				.findViewById(R.id.report_list_item_title_text);
		ImageView star1Image = (ImageView) itemView
				.findViewById(R.id.report_list_item_1_star_image);
		ImageView star2Image = (ImageView) itemView
				.findViewById(R.id.report_list_item_2_star_image);
		ImageView star3Image = (ImageView) itemView
				.findViewById(R.id.report_list_item_3_star_image);
		TextView content = (TextView) itemView
				.findViewById(R.id.report_list_item_content_text);

		ReportListItem item = items.get(position);

		// The title is the report string followed by "(start~end)", with both dates in yyyy-MM-dd
		// form.
		title.setText(context.getResources().getString(R.string.report) + "("
				+ DateUtils.getStringWithStyle("yyyy-MM-dd", item.getStartDate())
				+ "~" + DateUtils.getStringWithStyle("yyyy-MM-dd", item.getEndDate()) + ")");
		// A null content leaves the layout's default text, even when the row is expanded.
		if (item.getContent() != null) {
			content.setText(item.getContent());
		}

		// state 1: collapsed, otherwise expanded
		if (item.getState() == 1) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
		}

		// Each star is filled when the level reaches that star's number. Level 2 fills stars 1 and
		// 2 and leaves star 3 empty, level 0 or below leaves all three empty, and any level above
		// 3 fills all three.
		if (item.getLevel() >= 1) {
			star1Image.setImageResource(R.drawable.kiwi_star_all);
		} else {
			star1Image.setImageResource(R.drawable.kiwi_star_empty);
		}

		if (item.getLevel() >= 2) {
			star2Image.setImageResource(R.drawable.kiwi_star_all);
		} else {
			star2Image.setImageResource(R.drawable.kiwi_star_empty);
		}

		if (item.getLevel() >= 3) {
			star3Image.setImageResource(R.drawable.kiwi_star_all);
		} else {
			star3Image.setImageResource(R.drawable.kiwi_star_empty);
		}

		return itemView;
	}
}
