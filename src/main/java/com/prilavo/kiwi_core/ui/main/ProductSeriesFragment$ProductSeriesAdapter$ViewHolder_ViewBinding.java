/*
 * Binds the five views of a product series row into the fields of
 * ProductSeriesFragment.ProductSeriesAdapter.ViewHolder: icon, name, status button, version and
 * description. Each lookup requires the id to be in the row and of the named widget type, or the
 * constructor throws. unbind nulls the five fields and may run once, since it clears target and a
 * second call fails its check.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.js.mylibrary.AnimDownloadProgressButton;
import com.prilavo.kiwi_common.widget.MarqueeTextView;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class ProductSeriesFragment$ProductSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductSeriesFragment.ProductSeriesAdapter.ViewHolder target;

  @UiThread
  public ProductSeriesFragment$ProductSeriesAdapter$ViewHolder_ViewBinding(ProductSeriesFragment.ProductSeriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemSeriesProductIcon = Utils.findRequiredViewAsType(source, R.id.itemSeriesProductIcon, "field 'itemSeriesProductIcon'", AppCompatImageView.class);
    target.itemSeriesProductName = Utils.findRequiredViewAsType(source, R.id.itemSeriesProductName, "field 'itemSeriesProductName'", MarqueeTextView.class);
    target.itemSeriesProductStatus = Utils.findRequiredViewAsType(source, R.id.itemSeriesProductStatus, "field 'itemSeriesProductStatus'", AnimDownloadProgressButton.class);
    target.itemSeriesProductVersion = Utils.findRequiredViewAsType(source, R.id.itemSeriesProductVersion, "field 'itemSeriesProductVersion'", QMUIAlphaTextView.class);
    target.itemSeriesProductDescription = Utils.findRequiredViewAsType(source, R.id.itemSeriesProductDescription, "field 'itemSeriesProductDescription'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSeriesFragment.ProductSeriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes the binding single-use: a second unbind throws at the
    // check above.
    this.target = null;

    target.itemSeriesProductIcon = null;
    target.itemSeriesProductName = null;
    target.itemSeriesProductStatus = null;
    target.itemSeriesProductVersion = null;
    target.itemSeriesProductDescription = null;
  }
}
