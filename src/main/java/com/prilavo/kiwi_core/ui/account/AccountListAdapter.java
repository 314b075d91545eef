/*
 * Holds rows as string arrays and binds element 0 to the title and element 1 to the detail line of
 * each inflated item. notifyData either replaces or extends the rows and then redraws the whole
 * list. A tap on a row passes the id given at construction, the row view and the row's current
 * position to the shared OnItemClickListener.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a title and a detail line, for the account area's record lists (medication, favourites,
 * physician visits, feedback); a tap is reported with the row's position.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {
    /**
     * Every array needs at least two entries, since onBindViewHolder reads indices 0 and 1.
     */
    private final List<String[]> rows = new ArrayList<>();
    /**
     * Passed back with each click so one listener can tell which list was tapped.
     */
    private final int adapterViewId;
    private final OnItemClickListener onItemClickListener;

    public AccountListAdapter(int adapterViewId, OnItemClickListener onItemClickListener) {
        this.adapterViewId = adapterViewId;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With reset true the contents are replaced, as for a fresh first page; with false the rows
     * are appended. list must not be null, because addAll reads it. notifyDataSetChanged redraws
     * every row, since what changed is not tracked.
     */
    public void notifyData(List<String[]> list, boolean reset) {
        if (reset) {
            rows.clear();
        }
        rows.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.title.setText(rows.get(position)[0]);
        holder.detail.setText(rows.get(position)[1]);
        // A new listener is set on each bind so a recycled view reports the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so the value stays current if rows moved after binding. It is
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_account_list_title);
            detail = view.findViewById(R.id.item_account_list_detail);
        }
    }
}
