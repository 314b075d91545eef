/*
 * A ListView of reports in which a tap flips the tapped item's state between 1 and 2, which the
 * adapter draws as a collapsed or an expanded row, and then calls a listener that takes no
 * arguments. init creates the adapter over a new empty list, so it must run before add, clear or
 * notifyDataSetChanged.
 */
package com.ixnofen.glubuddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.ReportListItem;
import com.ixnofen.glubuddy.view.adapter.ReportListViewAdapter;

import java.util.ArrayList;

public class ReportListView extends ListView {
	private static final String TAG = "BloodPressure" + ".ReportListView";

	private OnItemClickListener clickListener;

	private ReportListViewAdapter listAdapter;
	private Context context;

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// There are no header rows, so arg2 indexes the adapter's list directly.
			ReportListItem item = listAdapter.get(arg2);
			// Every state other than 1 becomes 1, so a value outside 1 and 2 collapses on the
			// first tap.
			if (item.getState() == 1) {
				//open
				item.setState(2);
			} else {
				//close
				item.setState(1);
			}
			// The new state only shows once the adapter redraws the row, and this handler does not
			// ask it to.
			clickListener.onItemClick();
		}
	};

	public ReportListView(Context context) {
		super(context);
		this.context = context;
	}

	public ReportListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
		listAdapter = new ReportListViewAdapter(context,
				R.layout.report_list_item, new ArrayList<ReportListItem>());
		setAdapter(listAdapter);
		setItemsCanFocus(true);
		setOnItemClickListener(onItemClickListener);
	}
	
	public void add(ReportListItem item) {
		listAdapter.add(item);
	}
	
	public void clear() {
		listAdapter.clear();
	}
	
	public void notifyDataSetChanged() {
		listAdapter.notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		public void onItemClick();
	}
}
