/*
 * Lists search results as one-line rows over a fixed list of AreaInfo, each labelled with its full
 * name, or with its station name when the full name is null. The list reference is final, so the
 * rows change only through a new adapter or through changes made to the same list by its owner.
 */
package ixnofen.com.kiwicommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ixnofen.com.kiwicommon.mode.AreaInfo;

/**
 * 城市搜索结果：one row a station, by its full name.
 */
public class SearchCityAdapter extends BaseAdapter {
    private final Context context;
    private final List<AreaInfo> list;

    public SearchCityAdapter(Context context, List<AreaInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AreaInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the ListView has none to recycle; a recycled row just
            // gets new text.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // An empty but non-null full name is shown as it is; only null falls back to the station
        // name.
        AreaInfo info = list.get(position);
        ((TextView) convertView).setText(info.getFullName() != null ? info.getFullName() : info.getStationName());
        return convertView;
    }
}
