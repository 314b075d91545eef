/*
 * A ListView that groups knowledge items under caption headers. init builds a SimpleSectionAdapter
 * whose header rows use a dark list item layout, addSection wraps each list of items in a
 * KnowledgeListViewAdapter, and a tap on a content row passes that item's data id and QA id to the
 * listener given to init. init must run before addSection, notifyDataSetChanged or any click,
 * because the adapter and listener fields are null until it does.
 */
package com.ixnofen.glubuddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.KnowledgeListItem;
import com.ixnofen.glubuddy.view.adapter.KnowledgeListViewAdapter;
import com.ixnofen.glubuddy.view.adapter.SimpleSectionAdapter;

import java.util.List;

public class KnowledgeListView extends ListView {
	private static final String TAG = "bloodglucose" + ".KnowledgeListView";

	private OnListItemClickListener onListItemClickListener;
	private SimpleSectionAdapter sectionAdapter;

	private Context context;

	// Forwards clicks on knowledge items to the registered listener
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			Log.i(TAG, "onItemClick i:" + arg2);
			// arg2 is a flat position that counts every header row, and getItem walks the sections
			// to turn it back into an item of the matching section.
			KnowledgeListItem tempItem = (KnowledgeListItem) sectionAdapter
					.getItem(arg2);
			// getItem returns null only for a position past the last section.
			if (tempItem != null) {
				onListItemClickListener.onItemClick(tempItem.getDataId(), tempItem.getQAId());
			}
		}
	};

	public KnowledgeListView(Context context) {
		super(context);
		this.context = context;;
	}

	public KnowledgeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init(OnListItemClickListener onListItemClickListener) {
		this.onListItemClickListener = onListItemClickListener;
		sectionAdapter = new SimpleSectionAdapter() {

			@Override
			protected View getSectionHeaderView(Object caption, View view,
					ViewGroup viewGroup) {
				// A new header view is inflated on every call and the recycled view is ignored.
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View itemView = inflater.inflate(
						R.layout.simple_dark_list_item, null);
				TextView headView = (TextView) itemView
						.findViewById(R.id.simple_dark_list_item_text);

				// The cast holds because addSection in this class only passes String captions.
				String header = (String) caption;

				if (header != null) {
					headView.setText(header);
				}

				return itemView;
			}
		};

		setAdapter(sectionAdapter);
		setOnItemClickListener(onItemClickListener);
		setItemsCanFocus(true);
	}

	public void addSection(String captain,
			List<KnowledgeListItem> categoriesList) {
		// Each call appends a new section at the end, even when the caption already exists. The
		// adapter's putSection would replace that section instead.
		sectionAdapter.addSection(captain, new KnowledgeListViewAdapter(context,
				R.layout.knowledge_list_item, categoriesList));
	}

	/**
	 * The section adapter works out its count from each child's current size, so this also picks
	 * up changes made to lists already handed to addSection.
	 */
	public void notifyDataSetChanged() {
		sectionAdapter.notifyDataSetChanged();
	}
	
	/**
	 * typeId receives the item's getDataId and id receives its getQAId.
	 */
	public interface OnListItemClickListener {
		public void onItemClick(int typeId, int id);
	}
}
