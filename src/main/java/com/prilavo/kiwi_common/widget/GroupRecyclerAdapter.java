package com.prilavo.kiwi_common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A list of children sorted into titled groups. Each adapter position is one child; the group
 * titles are drawn by GroupItemDecoration above the first child of each group.
 *
 * @param <G> group title
 * @param <C> child item
 */
public abstract class GroupRecyclerAdapter<G, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context mContext;
	private final List<G> groupTitles = new ArrayList<>();
	private final List<List<C>> groupChildren = new ArrayList<>();
	private final List<C> children = new ArrayList<>();
	/** For each position, its group index and its index inside the group. */
	private final List<int[]> positions = new ArrayList<>();

	public GroupRecyclerAdapter(Context context) {
		this.mContext = context;
	}

	protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, C item, int position);

	/**
	 * Replaces the groups: titles in display order, each naming its children in groups. A title
	 * without children shows no group.
	 */
	public void resetGroups(LinkedHashMap<G, List<C>> groups, List<G> titles) {
		groupTitles.clear();
		groupChildren.clear();
		children.clear();
		positions.clear();
		if (groups != null && titles != null) {
			for (G title : titles) {
				List<C> list = groups.get(title);
				if (list == null || list.isEmpty()) {
					continue;
				}
				int groupIndex = groupTitles.size();
				groupTitles.add(title);
				groupChildren.add(new ArrayList<>(list));
				for (int i = 0; i < list.size(); i++) {
					children.add(list.get(i));
					positions.add(new int[]{groupIndex, i});
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getGroupCount() {
		return groupTitles.size();
	}

	public G getGroup(int groupIndex) {
		return groupTitles.get(groupIndex);
	}

	public int getChildCount(int groupIndex) {
		return groupIndex < 0 || groupIndex >= groupChildren.size() ? 0 : groupChildren.get(groupIndex).size();
	}

	/** The child at an adapter position, null outside the list. */
	public C getChild(int position) {
		return position < 0 || position >= children.size() ? null : children.get(position);
	}

	/** The group of an adapter position, -1 outside the list. */
	public int getGroupIndex(int position) {
		return position < 0 || position >= positions.size() ? -1 : positions.get(position)[0];
	}

	/** The place of an adapter position inside its group, -1 outside the list. */
	public int getChildIndexInGroup(int position) {
		return position < 0 || position >= positions.size() ? -1 : positions.get(position)[1];
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return onCreateDefaultViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder(holder, children.get(position), position);
	}

	@Override
	public int getItemCount() {
		return children.size();
	}
}
