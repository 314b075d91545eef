/*
 * Binds AnalysisDataReportFragment's three report entries by id from the layout root into its
 * fields and sends a click on any of them to the fragment's onViewClicked through one shared
 * listener. Each view is also kept in its own field so unbind can clear its listener; unbind nulls
 * the fragment's fields too and can run only once. A missing view, or one that is not a
 * QMUIAlphaTextView, makes the constructor throw.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class AnalysisDataReportFragment_ViewBinding implements Unbinder {
  private AnalysisDataReportFragment target;

  private View viewWeek;

  private View viewMonth;

  private View viewQuarter;

  @UiThread
  public AnalysisDataReportFragment_ViewBinding(final AnalysisDataReportFragment target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves all three entries; it drops a repeat click arriving before
    // the first is handled, and onViewClicked tells the views apart by id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.analysis_report_type_week, "field 'analysisReportTypeWeek' and method 'onViewClicked'");
    target.analysisReportTypeWeek = Utils.castView(view, R.id.analysis_report_type_week, "field 'analysisReportTypeWeek'", QMUIAlphaTextView.class);
    viewWeek = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.analysis_report_type_month, "field 'analysisReportTypeMonth' and method 'onViewClicked'");
    target.analysisReportTypeMonth = Utils.castView(view, R.id.analysis_report_type_month, "field 'analysisReportTypeMonth'", QMUIAlphaTextView.class);
    viewMonth = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.analysis_report_type_quarter, "field 'analysisReportTypeQuarter' and method 'onViewClicked'");
    target.analysisReportTypeQuarter = Utils.castView(view, R.id.analysis_report_type_quarter, "field 'analysisReportTypeQuarter'", QMUIAlphaTextView.class);
    viewQuarter = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisDataReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.analysisReportTypeWeek = null;
    target.analysisReportTypeMonth = null;
    target.analysisReportTypeQuarter = null;

    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewQuarter.setOnClickListener(null);
    viewQuarter = null;
  }
}
