/*
 * Wires the analysis screen's layout to a GluAnalysisFragment. The constructor finds forty views
 * by id in the source hierarchy and stores each in a field of the fragment. Six of them get click
 * listeners that all forward to the fragment's onViewClicked. Those six views are also kept in
 * private fields of this binding, so that unbind can null the fragment's fields and then detach
 * the listeners. After unbind the binding holds no view or fragment, and a second call throws.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.widget.GroupRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class GluAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private GluAnalysisFragment target;

  /**
   * Raw references to each view that got a listener, kept only so unbind can remove that listener.
   * The fragment's typed fields are nulled separately, so these are the binding's own path back to
   * the views.
   */
  private View analysisDataTitleTimeMinusView;

  private View analysisDataTitleTimePlusView;

  private View analysisReportTypeWeekView;

  private View analysisReportTypeMonthView;

  private View analysisReportTypeQuarterView;

  private View chartEmptyAddView;

  /**
   * Must run on the UI thread. target is final because each anonymous listener below captures it,
   * so every clickable view holds a reference to the fragment until unbind removes the listener.
   */
  @UiThread
  public GluAnalysisFragment_ViewBinding(final GluAnalysisFragment target, View source) {
    this.target = target;

    // Reused scratch variable for the clickable views. Each of these needs its untyped View for
    // the listener and the saved field, plus a typed cast for the fragment.
    View view;
    target.analysisTabs = Utils.findRequiredViewAsType(source, R.id.analysis_tabs, "field 'analysisTabs'", QMUITabSegment.class);
    target.analysisTabsBottomBorder = Utils.findRequiredViewAsType(source, R.id.analysis_tabs_bottom_border, "field 'analysisTabsBottomBorder'", QMUIAlphaTextView.class);
    // Finding and casting are split here: findRequiredView throws if the id is missing, and
    // castView throws if the view is not an AppCompatImageView. The quoted text names both the
    // field and the handler, so the error points at whichever binding broke.
    view = Utils.findRequiredView(source, R.id.analysis_data_title_time_minus, "field 'analysisDataTitleTimeMinus' and method 'onViewClicked'");
    target.analysisDataTitleTimeMinus = Utils.castView(view, R.id.analysis_data_title_time_minus, "field 'analysisDataTitleTimeMinus'", AppCompatImageView.class);
    // Saved so unbind can clear the listener; without this the view would keep the listener, and
    // through it the fragment.
    analysisDataTitleTimeMinusView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the clicked view passed in is the only thing
        // that separates the minus, plus, week, month, quarter and add buttons.
        target.onViewClicked(p0);
      }
    });
    target.analysisDataTitleTimeYear = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_year, "field 'analysisDataTitleTimeYear'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeYearName = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_year_name, "field 'analysisDataTitleTimeYearName'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeMonth = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_month, "field 'analysisDataTitleTimeMonth'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeMonthName = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_month_name, "field 'analysisDataTitleTimeMonthName'", QMUIAlphaTextView.class);
    // Same split lookup as the minus button; this view also goes into a saved field and forwards
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.analysis_data_title_time_plus, "field 'analysisDataTitleTimePlus' and method 'onViewClicked'");
    target.analysisDataTitleTimePlus = Utils.castView(view, R.id.analysis_data_title_time_plus, "field 'analysisDataTitleTimePlus'", AppCompatImageView.class);
    analysisDataTitleTimePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers are bound after their children here. Lookup order does not matter because every
    // view is found in the already-inflated source tree.
    target.analysisDataTitleTime = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time, "field 'analysisDataTitleTime'", ConstraintLayout.class);
    target.analysisDataTitleSummaryGoal = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_summary_goal, "field 'analysisDataTitleSummaryGoal'", QMUIAlphaTextView.class);
    target.analysisDataTitleSummaryUnit = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_summary_unit, "field 'analysisDataTitleSummaryUnit'", QMUIAlphaTextView.class);
    target.analysisDataTitleSummary = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_summary, "field 'analysisDataTitleSummary'", ConstraintLayout.class);
    target.analysisDataTitleTimeNodeDate = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_date, "field 'analysisDataTitleTimeNodeDate'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeBreakfast = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_breakfast, "field 'analysisDataTitleTimeNodeBreakfast'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeLunch = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_lunch, "field 'analysisDataTitleTimeNodeLunch'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeDinner = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_dinner, "field 'analysisDataTitleTimeNodeDinner'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeOther = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_other, "field 'analysisDataTitleTimeNodeOther'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeBreakfastBefore = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_breakfast_before, "field 'analysisDataTitleTimeNodeBreakfastBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeBreakfastAfter = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_breakfast_after, "field 'analysisDataTitleTimeNodeBreakfastAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeLunchBefore = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_lunch_before, "field 'analysisDataTitleTimeNodeLunchBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeLunchAfter = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_lunch_after, "field 'analysisDataTitleTimeNodeLunchAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeDinnerBefore = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_dinner_before, "field 'analysisDataTitleTimeNodeDinnerBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeDinnerAfter = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_dinner_after, "field 'analysisDataTitleTimeNodeDinnerAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeOtherBefore = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_other_before, "field 'analysisDataTitleTimeNodeOtherBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeOtherAfter = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node_other_after, "field 'analysisDataTitleTimeNodeOtherAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNode = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_time_node, "field 'analysisDataTitleTimeNode'", ConstraintLayout.class);
    target.analysisDataList = Utils.findRequiredViewAsType(source, R.id.analysis_data_list, "field 'analysisDataList'", GroupRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutGroupAnalysisDataGlu = Utils.findRequiredViewAsType(source, R.id.layout_group_analysis_data_glu, "field 'layoutGroupAnalysisDataGlu'", ConstraintLayout.class);
    // This is the WebView from the com.tencent.smtt.sdk package rather than
    // android.webkit.WebView. The view at web_browser must be that type or this lookup throws.
    target.webBrowser = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'webBrowser'", WebView.class);
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", ConstraintLayout.class);
    // The three report-type buttons are bound one after another with the same pattern, each with
    // its own saved field and listener.
    view = Utils.findRequiredView(source, R.id.analysis_report_type_week, "field 'analysisReportTypeWeek' and method 'onViewClicked'");
    target.analysisReportTypeWeek = Utils.castView(view, R.id.analysis_report_type_week, "field 'analysisReportTypeWeek'", QMUIAlphaTextView.class);
    analysisReportTypeWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_report_type_month, "field 'analysisReportTypeMonth' and method 'onViewClicked'");
    target.analysisReportTypeMonth = Utils.castView(view, R.id.analysis_report_type_month, "field 'analysisReportTypeMonth'", QMUIAlphaTextView.class);
    analysisReportTypeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_report_type_quarter, "field 'analysisReportTypeQuarter' and method 'onViewClicked'");
    target.analysisReportTypeQuarter = Utils.castView(view, R.id.analysis_report_type_quarter, "field 'analysisReportTypeQuarter'", QMUIAlphaTextView.class);
    analysisReportTypeQuarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
    target.layoutGroupAnalysisReportType = Utils.findRequiredViewAsType(source, R.id.layout_group_analysis_report_type, "field 'layoutGroupAnalysisReportType'", ConstraintLayout.class);
    target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
    target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ConstraintLayout.class);
    // The add button on the empty chart is the sixth and last clickable view, cast to
    // QMUIRoundButton.
    view = Utils.findRequiredView(source, R.id.chart_empty_add, "field 'chartEmptyAdd' and method 'onViewClicked'");
    target.chartEmptyAdd = Utils.castView(view, R.id.chart_empty_add, "field 'chartEmptyAdd'", QMUIRoundButton.class);
    chartEmptyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. If any earlier one threw, the constructor stopped there, and the fragment keeps
    // only the fields assigned before the failure.
    target.chartEmpty = Utils.findRequiredViewAsType(source, R.id.chart_empty, "field 'chartEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluAnalysisFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view field so the binding is marked spent; the rest of the method works
    // on the local copy.
    this.target = null;

    // Nulling every field lets the fragment outlive its view hierarchy without holding the old
    // views. Each field here matches one assignment in the constructor, so a binding added there
    // needs a matching null here.
    target.analysisTabs = null;
    target.analysisTabsBottomBorder = null;
    target.analysisDataTitleTimeMinus = null;
    target.analysisDataTitleTimeYear = null;
    target.analysisDataTitleTimeYearName = null;
    target.analysisDataTitleTimeMonth = null;
    target.analysisDataTitleTimeMonthName = null;
    target.analysisDataTitleTimePlus = null;
    target.analysisDataTitleTime = null;
    target.analysisDataTitleSummaryGoal = null;
    target.analysisDataTitleSummaryUnit = null;
    target.analysisDataTitleSummary = null;
    target.analysisDataTitleTimeNodeDate = null;
    target.analysisDataTitleTimeNodeBreakfast = null;
    target.analysisDataTitleTimeNodeLunch = null;
    target.analysisDataTitleTimeNodeDinner = null;
    target.analysisDataTitleTimeNodeOther = null;
    target.analysisDataTitleTimeNodeBreakfastBefore = null;
    target.analysisDataTitleTimeNodeBreakfastAfter = null;
    target.analysisDataTitleTimeNodeLunchBefore = null;
    target.analysisDataTitleTimeNodeLunchAfter = null;
    target.analysisDataTitleTimeNodeDinnerBefore = null;
    target.analysisDataTitleTimeNodeDinnerAfter = null;
    target.analysisDataTitleTimeNodeOtherBefore = null;
    target.analysisDataTitleTimeNodeOtherAfter = null;
    target.analysisDataTitleTimeNode = null;
    target.analysisDataList = null;
    target.refreshLayout = null;
    target.layoutGroupAnalysisDataGlu = null;
    target.webBrowser = null;
    target.webContainer = null;
    target.analysisReportTypeWeek = null;
    target.analysisReportTypeMonth = null;
    target.analysisReportTypeQuarter = null;
    target.scrollContent = null;
    target.layoutGroupAnalysisReportType = null;
    target.groupEmptyTip = null;
    target.groupEmpty = null;
    target.chartEmptyAdd = null;
    target.chartEmpty = null;

    // Removing each listener drops the captured fragment reference from the view. These saved
    // fields are never null here, because a constructed binding has set all six.
    analysisDataTitleTimeMinusView.setOnClickListener(null);
    analysisDataTitleTimeMinusView = null;
    analysisDataTitleTimePlusView.setOnClickListener(null);
    analysisDataTitleTimePlusView = null;
    analysisReportTypeWeekView.setOnClickListener(null);
    analysisReportTypeWeekView = null;
    analysisReportTypeMonthView.setOnClickListener(null);
    analysisReportTypeMonthView = null;
    analysisReportTypeQuarterView.setOnClickListener(null);
    analysisReportTypeQuarterView = null;
    chartEmptyAddView.setOnClickListener(null);
    chartEmptyAddView = null;
  }
}
