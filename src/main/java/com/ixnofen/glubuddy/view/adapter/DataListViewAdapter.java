/*
 * Shows each JpShowBgList record as a row with its date, type, value and note. The adapter holds
 * the list passed to its constructor rather than a copy, so add and clear change the caller's
 * list, and the list view shows the change only after notifyDataSetChanged.
 */
package com.ixnofen.glubuddy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.jsonParse.mode.JpShowBgList;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.util.List;

public class DataListViewAdapter extends BaseAdapter {
	private List<JpShowBgList> items;
	private Context context;

	public DataListViewAdapter(Context context, List<JpShowBgList> items) {
		this.context = context;
		this.items = items;
	}

	public void add(JpShowBgList item) {
		items.add(item);
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a different record after add or clear.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored. Passing a null root also
		// drops the layout_* attributes of the row's root element.
		View itemView = inflater.inflate(R.layout.data_list_item, null);
		TextView date = (TextView) itemView
				.findViewById(R.id.data_list_item_date_text);
		TextView classText = (TextView) itemView
				.findViewById(R.id.data_list_item_classandsubclass_text);
		TextView value = (TextView) itemView
				.findViewById(R.id.data_list_item_value_text);
		TextView note = (TextView) itemView
				.findViewById(R.id.data_list_item_note_text);

		JpShowBgList item = items.get(position);

		date.setText(item.getRecordDate());

		// When there is a subtype it goes on a second line, so type A with subtype B shows as "A"
		// above "B".
		if (ObjectUtils.isEmpty(item.getShowSubType())) {
			classText.setText(item.getShowType());
		} else {
			classText.setText(item.getShowType() + "\n" + item.getShowSubType());
		}
		
		value.setText(item.getValue());
		
		// A null note leaves the layout's default text.
		if (item.getNote() != null) {
			note.setText(item.getNote());
		}
		
		return itemView;
	}
}
