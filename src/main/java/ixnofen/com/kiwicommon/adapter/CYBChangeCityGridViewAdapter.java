/*
 * Shows a list of AreaInfo stations as a grid of centred text cells, one cell per list entry, each
 * labelled with its station name. setList only swaps the backing list and does not notify the
 * grid, so the caller must ask for a refresh after calling it.
 */
package ixnofen.com.kiwicommon.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ixnofen.com.kiwicommon.mode.AreaInfo;

/**
 * 热门城市与定位城市的格子：one cell a station, by its name.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, so setList can replace it; a null list is allowed and getCount reports it as zero
     * cells.
     */
    private List<AreaInfo> list;

    public CYBChangeCityGridViewAdapter(Context context, List<AreaInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<AreaInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        // A recycled cell is reused as it is, keeping the gravity and padding set when it was
        // created; only its text changes.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // Eight density-independent pixels converted to pixels: at density 2.0 this gives 16
            // px on each side, and the cast truncates, so density 1.5 gives 12.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
        }
        cell.setText(list.get(position).getStationName());
        return cell;
    }
}
