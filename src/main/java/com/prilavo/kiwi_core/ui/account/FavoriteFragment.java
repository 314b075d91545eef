/*
 * Lists the user's favourite knowledge articles through AccountListFragment, building the endpoint
 * path from the application's app type and showing each row's title and summary. A tap on a row
 * opens KnowledgeDetailFragment with that item's id as the knowledgeId argument.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.knowledge.KnowledgeDetailFragment;

/**
 * 我的收藏: the knowledge articles the user added to the favourites; a tap opens the article.
 */
public class FavoriteFragment extends AccountListFragment {

    @Override
    protected String title() {
        return getString(R.string.account_favor);
    }

    @Override
    protected String url() {
        // The app type is part of the path, so each app type reads from its own collection-list
        // path.
        return "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/article/collection_list";
    }

    @Override
    protected String[] row(JsonObject item) {
        return new String[]{text(item, "title"), text(item, "summary")};
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        KnowledgeDetailFragment knowledgeDetailFragment = new KnowledgeDetailFragment();
        Bundle bundle = new Bundle();
        // The id is read from items at the tapped position and passed as a string.
        bundle.putString("knowledgeId", text(items.get(position), "id"));
        knowledgeDetailFragment.setArguments(bundle);
        startFragment(knowledgeDetailFragment, true);
    }
}
