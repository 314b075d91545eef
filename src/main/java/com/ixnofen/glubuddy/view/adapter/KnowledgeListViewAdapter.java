/*
 * An ArrayAdapter that shows only the question text of each KnowledgeListItem. It keeps the list
 * given to the constructor and overrides getItem, add and clear to work on that list directly, so
 * ArrayAdapter's own versions of those methods, and the automatic change notice they send, are
 * bypassed.
 */
package com.ixnofen.glubuddy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.KnowledgeListItem;

import java.util.List;

public class KnowledgeListViewAdapter extends ArrayAdapter<KnowledgeListItem> {
	private List<KnowledgeListItem> items;
	private Context context;

	public KnowledgeListViewAdapter(Context context,
			int textViewResourceId, List<KnowledgeListItem> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public KnowledgeListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public void add(KnowledgeListItem item) {
		// No change notice is sent here, so the owner must call notifyDataSetChanged.
		items.add(item);
	}

	@Override
	public void clear() {
		items.clear();
	}

	 @Override
	 public int getViewTypeCount() {
	 // Every row uses the same layout.
	 return 1;
	 }
	
	 @Override
	 public int getItemViewType(int position) {
	 return 1;
	 }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored.
		View itemView = inflater.inflate(R.layout.knowledge_list_item, null);
		TextView question = (TextView) itemView
				.findViewById(R.id.knowledge_list_item_question_text);

		KnowledgeListItem item = items.get(position);
		// A null question leaves the layout's default text.
		if (item.getQuestion() != null) {
			question.setText(item.getQuestion());
		}

		return itemView;
	}
}
