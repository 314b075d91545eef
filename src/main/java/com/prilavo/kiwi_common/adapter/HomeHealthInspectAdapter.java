/*
 * Shows health-inspection entries as RecyclerView rows with a name and an icon, and reports row
 * taps to a listener. The adapter owns one mutable list, which notifyData either replaces or
 * extends before redrawing. The getter hands out that same list, and the setter swaps it without a
 * refresh, so a caller who uses them must trigger the redraw itself. Each bind sets the title,
 * loads or clears the icon, and installs a click listener that reports the row's current position.
 */
package com.prilavo.kiwi_common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.R2;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.HealthInspect;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Info: 首页:健康检测数据
 */

public class HomeHealthInspectAdapter extends RecyclerView.Adapter<HomeHealthInspectAdapter.ViewHolder>{

    /**
     * Passed back with every click, so one listener shared by several adapters can tell which
     * adapter the tap came from.
     */
    private int adapterViewId;
    private Context context;
    private OnItemClickListener onItemClickListener;


    public HomeHealthInspectAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener){
        this.adapterViewId = adapterViewId;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    private List<HealthInspect> healthInspects = new ArrayList<>();

    public List<HealthInspect> getHealthInspect(){
        return healthInspects;
    }

    public void setHealthInspect(List<HealthInspect> healthInspects){
        this.healthInspects = healthInspects;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * R2 ids are used because R ids in a library module are not compile-time constants and
         * cannot appear in annotations.
         */
        @BindView(R2.id.item_health_inspect_photo)
        QMUIRadiusImageView itemHealthInspectPhoto;
        @BindView(R2.id.item_health_inspect_title)
        QMUIAlphaTextView itemHealthInspectTitle;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_health_inspect, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        HealthInspect healthInspect = healthInspects.get(position);
        // Logs each bound item's toString at info level on every bind, so scrolling back over rows
        // logs them again.
        Logger.i(healthInspect.toString());
        holder.itemHealthInspectTitle.setText(healthInspect.getName());
        // The icon path is relative to the site root. A blank path clears the recycled icon.
        if(!TextUtils.isEmpty(healthInspect.getIconPath()))
            Glide.with(context).load("https://www.health-portal.example/"+healthInspect.getIconPath()).into(holder.itemHealthInspectPhoto);
        else {
            Glide.clear(holder.itemHealthInspectPhoto);
            holder.itemHealthInspectPhoto.setImageDrawable(null);
        }

        // getAdapterPosition is read at click time rather than the bind-time position, so the
        // index stays right after items move; it is -1 (NO_POSITION) if the row was removed before
        // the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(onItemClickListener != null){
                    onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        // A null list set through setHealthInspect counts as empty here.
        return healthInspects == null ? 0 : healthInspects.size();
    }

    public HealthInspect getItem(int position){
        return healthInspects.get(position);
    }

    /**
     * With isNew true the list is emptied first, otherwise items are appended: 3 shown items plus
     * a 2-item list give 5 with isNew false and 2 with isNew true, and a null or empty list with
     * isNew true leaves none. Every row is then redrawn.
     */
    public void notifyData(List<HealthInspect> list, boolean isNew){
        if(isNew)
            this.healthInspects.clear();

        if(list != null && !list.isEmpty())
            this.healthInspects.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder){
        super.onViewRecycled(holder);
    }
}
