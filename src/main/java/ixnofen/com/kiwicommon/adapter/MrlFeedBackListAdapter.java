/*
 * Feeds feedback entries to a RecyclerView, showing each entry's detail text and creation date in
 * a feedback_list_item row. The list passed to the constructor is kept by reference and is the one
 * read for binding, counting and click lookups. addLists inserts into that list and sends a
 * range-insert notice. Click and long-click callbacks are wired inside each MyViewHolder when it
 * is built, so they must be registered before the RecyclerView creates its holders; holders built
 * earlier get no handlers.
 */
package ixnofen.com.kiwicommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.mode.FeedBackInfo;
import ixnofen.com.utils.ObjectUtils;

/**
 * 反馈列表适配器
 */

public class MrlFeedBackListAdapter extends RecyclerView.Adapter<MrlFeedBackListAdapter.MyViewHolder> {

    /**
     * 属性
     */
    private LayoutInflater mInflater;

    private List<FeedBackInfo> mLists;

    /**
     * Read only in the MyViewHolder constructor; a holder created while this is null never gets a
     * click handler, even if one is set later.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public List<FeedBackInfo> getLists() {
        return mLists;
    }

    public void addLists(List<FeedBackInfo> data){
        // Inserts at the front: with three items and two new ones, the new entries take positions
        // 0 and 1 and the old ones move to 2 through 4.
        this.addLists(0,data);
    }

    public void cleanList(){
        // Empties the shared list in place; no change notice is sent from here.
        if(ObjectUtils.isNotEmpty(this.mLists)){
            this.mLists.clear();
        }
    }

    public void addLists(int position, List<FeedBackInfo> data){
        // Null or empty data is ignored. The position must lie between 0 and the current size, or
        // addAll throws IndexOutOfBoundsException before any notice is sent.
        if (data != null && data.size() > 0) {
            mLists.addAll(position, data);
            notifyItemRangeInserted(position, data.size());
        }
    }

    /**
     * 构造函数
     *
     * @param lists
     */
    public MrlFeedBackListAdapter(List<FeedBackInfo> lists) {
        this.mLists = lists;
    }

    /**
     * 创建视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.feedback_list_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * 重新赋值
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FeedBackInfo info = mLists.get(position);
        holder.contentText.setText(info.getDetail());
        holder.timeText.setText(info.getCreateDate());
    }

    /**
     * 获取长度
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * 视图持有者
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private TextView feedBackState;
        private TextView timeText;
        /**
         * 构造函数
         *
         * @param view
         */
        public MyViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.content_text);
            feedBackState = (TextView) view.findViewById(R.id.feedback_state);
            timeText = (TextView) view.findViewById(R.id.time_text);

            if (mOnItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the item looked up matches
                        // the row's current place even after inserts have shifted it.
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(),mLists.get(getLayoutPosition()));
                    }
                });
            }

            if (mOnItemLongClickListener != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemLongClickListener.onItemLongClick(v, getLayoutPosition(), mLists.get(getLayoutPosition()));
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }

        }
    }

    public interface OnItemClickListener {
         void onItemClick(View view, int position, FeedBackInfo info);
    }

    public interface OnItemLongClickListener{
         void onItemLongClick(View view,int position,FeedBackInfo info);
    }
}
