/*
 * Fills a product-series row holder with its icon, its name view and the frame around them, all
 * found in the row view passed in; unbind clears the same three fields and drops the holder.
 */
package com.prilavo.kiwi_common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.widget.MarqueeTextView;

/**
 * Binds the icon, name and frame of one home product-series item.
 */
public class HomeProductSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeProductSeriesAdapter.ViewHolder target;

  @UiThread
  public HomeProductSeriesAdapter$ViewHolder_ViewBinding(HomeProductSeriesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction rather than leaving a field null: a missing id or a view
    // of the wrong class throws.
    target.itemHomeKiwiSeriesIcon = Utils.findRequiredViewAsType(source, R.id.item_home_kiwi_series_icon, "field 'itemHomeKiwiSeriesIcon'", AppCompatImageView.class);
    target.itemHomeKiwiSeriesName = Utils.findRequiredViewAsType(source, R.id.item_home_kiwi_series_name, "field 'itemHomeKiwiSeriesName'", MarqueeTextView.class);
    target.itemHomeKiwiSeries = Utils.findRequiredViewAsType(source, R.id.item_home_kiwi_series, "field 'itemHomeKiwiSeries'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProductSeriesAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHomeKiwiSeriesIcon = null;
    target.itemHomeKiwiSeriesName = null;
    target.itemHomeKiwiSeries = null;
  }
}
