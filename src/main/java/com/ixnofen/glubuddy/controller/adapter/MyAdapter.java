/*
 * Shows glucose record entries of type JpShowBgList in a RecyclerView, one row each with date,
 * type and subtype, value and note. The adapter works directly on the list passed to the
 * constructor, and addLists inserts into it and announces the inserted range. Click and long-click
 * listeners are read only when a view holder is constructed, so they must be set before the
 * RecyclerView creates its rows.
 */
package com.ixnofen.glubuddy.controller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.jsonParse.mode.JpShowBgList;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    private List<JpShowBgList> mLists;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private LayoutInflater mInflater;

    /**
     * 定义RecyclerView的item的单击和长按的监听,并设置相应的set方法
     */
    interface OnItemClickListener {
        void onItemClick(View view, int position, JpShowBgList data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, JpShowBgList data);
    }

    /**
     * Takes effect only for view holders created after this call; rows that already exist keep
     * their earlier wiring.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * 提供给Activity刷新数据
     */
    public List<JpShowBgList> getLists() {
        return mLists;
    }

    public void addLists(List<JpShowBgList> mLists) {
        // Inserts at the top, so new records appear above the existing ones.
        addLists(0, mLists);
    }

    /**
     * 添加列表
     */

    public void addLists(int index, List<JpShowBgList> mLists) {
        // A null or empty list is ignored. Otherwise, notifyItemRangeInserted animates only the
        // new rows; for example, three records added at index 0 occupy positions 0 to 2.
        if (mLists != null && mLists.size() > 0) {
            this.mLists.addAll(index, mLists);
            notifyItemRangeInserted(index, mLists.size());
        }
    }



    /**
     * 构造器
     *初始化数据项，data是RecycleView绑定的数据集合
     */
    public MyAdapter(List<JpShowBgList> data) {
        this.mLists = data;
    }


    /**
     * 1.创建ViewHolder，相当于ListView的getView中创建并绑定ViewHolder，减少findViewById的次数
     * 2.创建并返回对应的ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.data_list_item, null);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }


    /**
     * 绑定RecyclerView的item数据，
     *相当于listview的getView方法中获取数据的操作
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JpShowBgList jpShowBgList = this.mLists.get(position);
        String recordDate = jpShowBgList.getRecordDate();
        holder.dateText.setText(recordDate);
        // Without a subtype, only the type is shown; otherwise the subtype goes on a second line
        // under it.
        if(ObjectUtils.isEmpty(jpShowBgList.getShowSubType())){
            holder.classandsubclassText.setText(jpShowBgList.getShowType());
        }else{
            holder.classandsubclassText.setText(jpShowBgList.getShowType() + "\n" + jpShowBgList.getShowSubType());
        }
        holder.valueText.setText(jpShowBgList.getValue());
        // A null note is set to empty text so that a recycled row does not keep the previous
        // record's note.
        if(jpShowBgList.getNote()!=null){
            holder.noteText.setText(jpShowBgList.getNote());
        }else{
            holder.noteText.setText("");
        }

    }


    /**
     * 3.返回item项总条数
     */
    @Override
    public int getItemCount() {

        // mLists must be non-null from the constructor on, or counting and inserting fail.
        return mLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView classandsubclassText;
        private TextView valueText;
        private TextView noteText;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.data_list_item_date_text);
            classandsubclassText = itemView.findViewById(R.id.data_list_item_classandsubclass_text);
            valueText = itemView.findViewById(R.id.data_list_item_value_text);
            noteText = itemView.findViewById(R.id.data_list_item_note_text);
            //RecycleView的单击事件和长按事件,在Activity中setListener
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read when the click happens, so the reported
                        // position and record match the row after any insertions.
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(), mLists.get(getLayoutPosition()));
                    }
                });
            }
            if (mOnItemLongClickListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemLongClickListener.onItemLongClick(v, getLayoutPosition(), mLists.get(getLayoutPosition()));
                        //true 事件消费后不再执行单击事件、false 事件消费后执行单击事件
                        return true;
                    }
                });
            }
        }
    }

}
