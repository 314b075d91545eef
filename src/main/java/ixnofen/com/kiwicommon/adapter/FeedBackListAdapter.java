/*
 * Shows feedback entries in an AdapterView list, each row holding an entry's detail text and
 * creation date, and opens MyFeedBackDetailActivity with the entry's id when a row is tapped.
 * Callers fill the list returned by getItems. getView reads that list by position, reuses recycled
 * rows through a ViewHolder kept as the row tag, and binds a new click listener that carries the
 * row's id.
 */
package ixnofen.com.kiwicommon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.activity.MyFeedBackDetailActivity;
import ixnofen.com.kiwicommon.mode.FeedBackInfo;

/**
 * 反馈列表适配器
 */

public class FeedBackListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing list, created empty and handed out by getItems; callers change it directly, and
     * nothing in this adapter reports those changes.
     */
    private List<FeedBackInfo> mItems;

    public FeedBackListAdapter(Context context){
        this.mContext=context;
        this.mItems=new ArrayList<>();
    }

    public List<FeedBackInfo> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackInfo feedBackInfo = (FeedBackInfo) getItem(position);
        LayoutInflater inflater= LayoutInflater.from(mContext);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a ViewHolder stored as the tag; recycled rows fetch that holder instead of
        // repeating findViewById.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.feedback_list_item,null);
            viewHolder= new ViewHolder();
            viewHolder.contentText=(TextView)convertView.findViewById(R.id.content_text);
            viewHolder.timeText=(TextView)convertView.findViewById(R.id.time_text);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.contentText.setText(feedBackInfo.getDetail());
        viewHolder.timeText.setText(feedBackInfo.getCreateDate());
        // The listener is replaced on every bind, because otherwise a recycled row would keep the
        // id of the entry it showed before.
        convertView.setOnClickListener(new FeedBackOnItemClickListener(feedBackInfo.getId()));
        return convertView;
    }

    private class ViewHolder{
        //内容
        TextView contentText;
        //时间
        TextView timeText;
    }

    class FeedBackOnItemClickListener implements View.OnClickListener{

        private String feedBackInfoId;

        FeedBackOnItemClickListener(String feedBackInfoId){
            this.feedBackInfoId=feedBackInfoId;
        }

        @Override
        public void onClick(View view) {
            Intent intent= new Intent(mContext, MyFeedBackDetailActivity.class);
            // The detail activity receives the entry id under the extra key feedBackInfoId.
            intent.putExtra("feedBackInfoId", feedBackInfoId);
            mContext.startActivity(intent);
        }
    }
}
