/*
 * Binds the six views of a report list row into the fields of
 * ReportListFragment.ReportListAdapter.ViewHolder: a status image, title, rating bar, summary and
 * the timeline pieces above and below. The constructor throws if any id is missing from the row or
 * holds another widget type, so the row layout must carry all six. unbind nulls the fields and may
 * run only once.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ReportListFragment$ReportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportListFragment.ReportListAdapter.ViewHolder target;

  @UiThread
  public ReportListFragment$ReportListAdapter$ViewHolder_ViewBinding(ReportListFragment.ReportListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemReportStatus = Utils.findRequiredViewAsType(source, R.id.item_report_status, "field 'itemReportStatus'", QMUIRadiusImageView.class);
    target.itemReportTitle = Utils.findRequiredViewAsType(source, R.id.item_report_title, "field 'itemReportTitle'", QMUIAlphaTextView.class);
    target.itemReportRating = Utils.findRequiredViewAsType(source, R.id.item_report_rating, "field 'itemReportRating'", AppCompatRatingBar.class);
    target.itemReportSummary = Utils.findRequiredViewAsType(source, R.id.item_report_summary, "field 'itemReportSummary'", QMUIAlphaTextView.class);
    target.itemReportTimelineAbove = Utils.findRequiredViewAsType(source, R.id.item_report_timeline_above, "field 'itemReportTimelineAbove'", QMUIAlphaTextView.class);
    target.itemReportTimelineBelow = Utils.findRequiredViewAsType(source, R.id.item_report_timeline_below, "field 'itemReportTimelineBelow'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListFragment.ReportListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what turns a second unbind into an IllegalStateException at the check
    // above.
    this.target = null;

    target.itemReportStatus = null;
    target.itemReportTitle = null;
    target.itemReportRating = null;
    target.itemReportSummary = null;
    target.itemReportTimelineAbove = null;
    target.itemReportTimelineBelow = null;
  }
}
