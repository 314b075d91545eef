/*
 * Binds UserEntity items to an alphabetically indexed RecyclerView from the indexablerv library,
 * which groups the entities and asks this adapter for two kinds of rows: letter headers and
 * entries. Both kinds use the platform one-line text layout and the same holder, so a header and
 * an entry differ only in the text bound to them.
 */
package ixnofen.com.kiwicommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ixnofen.com.kiwicommon.mode.UserEntity;
import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 按字母索引的城市列表：a title row for each letter, then one row a name.
 */
public class ContactAdapter extends IndexableAdapter<UserEntity> {
    private final LayoutInflater inflater;

    public ContactAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
        // its parent.
        return new TextHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).text.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        ((TextHolder) holder).text.setText(entity.getNick());
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(android.view.View view) {
            super(view);
            // Casting the whole row works because the root of simple_list_item_1 is itself a
            // TextView.
            text = (TextView) view;
        }
    }
}
