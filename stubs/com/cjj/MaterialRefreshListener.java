// Stand-in for MaterialRefreshLayout's MaterialRefreshListener: called when a pull starts a refresh or a load of more items.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
