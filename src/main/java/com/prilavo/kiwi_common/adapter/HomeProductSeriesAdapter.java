/*
 * Shows product series as RecyclerView rows, with the name in one given text colour and an icon
 * loaded over the network, and reports row taps to a listener. The adapter owns a mutable list,
 * which notifyData replaces or extends before redrawing. The getter returns that same list, and
 * the setter replaces it without a refresh. A row is bound only when a context was supplied, since
 * the image load depends on it.
 */
package com.prilavo.kiwi_common.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.R2;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.SeriesProduct;
import com.prilavo.kiwi_common.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Info: 产品系列
 */

public class HomeProductSeriesAdapter extends RecyclerView.Adapter<HomeProductSeriesAdapter.ViewHolder>{

    /**
     * Echoed back with each click, letting one listener serve several adapters and tell them
     * apart.
     */
    private int adapterViewId;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * A colour value rather than a resource id, since it goes straight to setTextColor for every
     * series name.
     */
    private int color;


    public HomeProductSeriesAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener, int color){
        this.adapterViewId = adapterViewId;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.color = color;
    }

    private List<SeriesProduct> seriesProducts = new ArrayList<>();

    public List<SeriesProduct> getSeriesProducts(){
        return seriesProducts;
    }

    public void setSeriesProducts(List<SeriesProduct> seriesProducts){
        this.seriesProducts = seriesProducts;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * R2 ids are needed because library-module R ids are not compile-time constants usable in
         * annotations.
         */
        @BindView(R2.id.item_home_kiwi_series_icon)
        AppCompatImageView itemHomeKiwiSeriesIcon;
        @BindView(R2.id.item_home_kiwi_series_name)
        MarqueeTextView itemHomeKiwiSeriesName;
        @BindView(R2.id.item_home_kiwi_series)
        ConstraintLayout itemHomeKiwiSeries;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_kiwi_series, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SeriesProduct seriesProduct = seriesProducts.get(position);
        if(context != null){
            // Each bound view is null-checked separately, so an absent view skips only its own
            // part of the bind.
            if(holder.itemHomeKiwiSeriesName != null){
                holder.itemHomeKiwiSeriesName.setText(seriesProduct.getSeriesName());
                holder.itemHomeKiwiSeriesName.setTextColor(color);
            }
            if(holder.itemHomeKiwiSeriesIcon != null) {
                // The icon path is appended to a fixed site root with no emptiness check, so every
                // bound row starts a load.
                Glide.with(context).load(Uri.parse("https://www.health-portal.example/" + seriesProduct.getIconPath())).into(holder.itemHomeKiwiSeriesIcon);
            }

            // The position is read through getAdapterPosition when the tap happens, so it follows
            // moved items and is -1 if the row has been removed.
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(onItemClickListener != null){
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount(){
        // A null list set through setSeriesProducts counts as zero rows.
        return seriesProducts == null ? 0 : seriesProducts.size();
    }

    public SeriesProduct getItem(int position){
        return seriesProducts.get(position);
    }

    /**
     * isNew true empties the list before adding, false appends: 4 shown items and a 3-item list
     * give 7 or 3, and a null or empty list with isNew true leaves none. Every row is then
     * redrawn.
     */
    public void notifyData(List<SeriesProduct> list, boolean isNew){
        if(isNew)
            this.seriesProducts.clear();

        if(list != null && !list.isEmpty())
            this.seriesProducts.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder){
        super.onViewRecycled(holder);
    }
}
