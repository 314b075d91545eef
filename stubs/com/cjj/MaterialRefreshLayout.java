// Stand-in for MaterialRefreshLayout (com.cjj): pull-to-refresh and pull-up loading, done by the SmartRefreshLayout stand-in; loading more is off until setLoadMore(true).
package com.cjj;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MaterialRefreshLayout extends SmartRefreshLayout {

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLoadMore(false);
    }

    public void setLoadMore(boolean loadMore) {
        setEnableLoadMore(loadMore);
    }

    public void setMaterialRefreshListener(final MaterialRefreshListener listener) {
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.onRefresh(MaterialRefreshLayout.this);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listener.onRefreshLoadMore(MaterialRefreshLayout.this);
            }
        });
    }

    public void finishRefreshLoadMore() {
        finishLoadMore();
    }
}
