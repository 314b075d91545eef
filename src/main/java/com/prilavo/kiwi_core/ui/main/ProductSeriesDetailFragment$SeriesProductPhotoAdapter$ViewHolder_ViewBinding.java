/*
 * Binds the single photo view of a
 * ProductSeriesDetailFragment.SeriesProductPhotoAdapter.ViewHolder from its row layout into
 * itemProductSeriesDetailPhoto, and unbind clears that field again. The row must contain the id as
 * an AppCompatImageView or the constructor throws. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;

public class ProductSeriesDetailFragment$SeriesProductPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductSeriesDetailFragment.SeriesProductPhotoAdapter.ViewHolder target;

  @UiThread
  public ProductSeriesDetailFragment$SeriesProductPhotoAdapter$ViewHolder_ViewBinding(ProductSeriesDetailFragment.SeriesProductPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemProductSeriesDetailPhoto = Utils.findRequiredViewAsType(source, R.id.item_product_series_detail_photo, "field 'itemProductSeriesDetailPhoto'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSeriesDetailFragment.SeriesProductPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemProductSeriesDetailPhoto = null;
  }
}
