package com.prilavo.kiwi_core.ui.account;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_core.R;

/**
 * 我的收藏: the knowledge articles the user added to the favourites.
 */
public class FavoriteFragment extends AccountListFragment {

    @Override
    protected String title() {
        return getString(R.string.account_favor);
    }

    @Override
    protected String url() {
        return "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/article/collection_list";
    }

    @Override
    protected String[] row(JsonObject item) {
        return new String[]{text(item, "title"), text(item, "summary")};
    }
}
