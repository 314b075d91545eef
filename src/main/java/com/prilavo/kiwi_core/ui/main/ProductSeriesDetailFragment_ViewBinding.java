/*
 * Connects the views of the product series detail layout to the fields of a
 * ProductSeriesDetailFragment and sends clicks on the product_series_detail_go button to its
 * onViewClicked. The constructor looks each view up by id and casts it to the field's type. If a
 * view is missing or has the wrong class, it fails at once with a message naming the field. The go
 * button's view is also kept in this object, so unbind can remove its click listener after it has
 * set every fragment field to null. unbind may be called only once.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.js.mylibrary.AnimDownloadProgressButton;
import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

public class ProductSeriesDetailFragment_ViewBinding implements Unbinder {
  private ProductSeriesDetailFragment target;

  /**
   * Kept apart from the fragment field so unbind can still reach the button and remove its
   * listener after target.productSeriesDetailGo is set to null.
   */
  private View productSeriesDetailGoView;

  @UiThread
  public ProductSeriesDetailFragment_ViewBinding(final ProductSeriesDetailFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.guidelineHorizontal = Utils.findRequiredViewAsType(source, R.id.guideline_horizontal, "field 'guidelineHorizontal'", Guideline.class);
    target.productSeriesDetailLogo = Utils.findRequiredViewAsType(source, R.id.product_series_detail_logo, "field 'productSeriesDetailLogo'", AppCompatImageView.class);
    target.productSeriesDetailName = Utils.findRequiredViewAsType(source, R.id.product_series_detail_name, "field 'productSeriesDetailName'", QMUIAlphaTextView.class);
    target.productSeriesDetailVersion = Utils.findRequiredViewAsType(source, R.id.product_series_detail_version, "field 'productSeriesDetailVersion'", QMUIAlphaTextView.class);
    target.productSeriesDetailFileSize = Utils.findRequiredViewAsType(source, R.id.product_series_detail_file_size, "field 'productSeriesDetailFileSize'", QMUIAlphaTextView.class);
    // Lookup and cast are separate steps because the raw view is needed for the listener and for
    // productSeriesDetailGoView, while the field takes the typed AnimDownloadProgressButton.
    view = Utils.findRequiredView(source, R.id.product_series_detail_go, "field 'productSeriesDetailGo' and method 'onViewClicked'");
    target.productSeriesDetailGo = Utils.castView(view, R.id.product_series_detail_go, "field 'productSeriesDetailGo'", AnimDownloadProgressButton.class);
    productSeriesDetailGoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so fast double taps reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell which control was tapped by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.productSeriesDetailBrief = Utils.findRequiredViewAsType(source, R.id.product_series_detail_brief, "field 'productSeriesDetailBrief'", ConstraintLayout.class);
    target.productSeriesDetailPhotosTitle = Utils.findRequiredViewAsType(source, R.id.product_series_detail_photos_title, "field 'productSeriesDetailPhotosTitle'", QMUIAlphaTextView.class);
    target.productSeriesDetailPhotos = Utils.findRequiredViewAsType(source, R.id.product_series_detail_photos, "field 'productSeriesDetailPhotos'", RecyclerView.class);
    target.productSeriesDetailDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.product_series_detail_description_title, "field 'productSeriesDetailDescriptionTitle'", QMUIAlphaTextView.class);
    target.productSeriesDetailDescription = Utils.findRequiredViewAsType(source, R.id.product_series_detail_description, "field 'productSeriesDetailDescription'", QMUIAlphaTextView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSeriesDetailFragment target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.guidelineHorizontal = null;
    target.productSeriesDetailLogo = null;
    target.productSeriesDetailName = null;
    target.productSeriesDetailVersion = null;
    target.productSeriesDetailFileSize = null;
    target.productSeriesDetailGo = null;
    target.productSeriesDetailBrief = null;
    target.productSeriesDetailPhotosTitle = null;
    target.productSeriesDetailPhotos = null;
    target.productSeriesDetailDescriptionTitle = null;
    target.productSeriesDetailDescription = null;
    target.scrollContent = null;

    // Removing the listener drops its captured reference to the fragment, so the button no longer
    // keeps the unbound fragment reachable.
    productSeriesDetailGoView.setOnClickListener(null);
    productSeriesDetailGoView = null;
  }
}
