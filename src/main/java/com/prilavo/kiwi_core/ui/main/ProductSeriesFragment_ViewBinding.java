/*
 * Binds ProductSeriesFragment's top bar, product list and refresh layout by id from its layout
 * root into the fragment's fields. Every id must be in the layout with the named type, or the
 * constructor throws. unbind nulls the three fields and may be called once; after that target is
 * null, and a further call throws IllegalStateException.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductSeriesFragment_ViewBinding implements Unbinder {
  private ProductSeriesFragment target;

  @UiThread
  public ProductSeriesFragment_ViewBinding(ProductSeriesFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'productList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.productList = null;
    target.refreshLayout = null;
  }
}
