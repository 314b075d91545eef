/*
 * Binds the views of the glucose analysis list layout into the fields of a
 * GluAnalysisDataListFragment, and routes clicks on three of them (the time minus and plus arrows
 * and the empty-chart add button) to the fragment's single onViewClicked handler. The constructor
 * does every lookup at once under the given root view; each required lookup throws if its id is
 * missing or the view has another type. unbind reverses the work: it nulls the fragment's fields
 * and detaches the three listeners. It can run only once per binding.
 */
package com.ixnofen.glubuddy.ui;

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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GluAnalysisDataListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null here means the bindings
   * were already released and a second unbind throws.
   */
  private GluAnalysisDataListFragment target;

  /**
   * Keeps the time minus view so unbind can still remove its click listener after the fragment's
   * own field has been nulled.
   */
  private View view2131493087;

  /**
   * Same role as the field above, for the time plus view.
   */
  private View view2131493104;

  /**
   * Same role as the fields above, for the empty-chart add button.
   */
  private View view2131493231;

  /**
   * Must run on the UI thread; source is the inflated root that every id below is looked up under.
   */
  @UiThread
  public GluAnalysisDataListFragment_ViewBinding(final GluAnalysisDataListFragment target,
      View source) {
    this.target = target;

    // Reused scratch reference: each clickable lookup assigns the raw View here so the listener
    // can be attached to it and the view stored for unbind.
    View view;
    // findRequiredView throws when the id is absent, and castView then checks the type; the quoted
    // descriptions only feed those exception messages.
    target.analysisDataTitleTimeMinus = Utils.castView(
        view = Utils.findRequiredView(source, R.id.analysis_data_title_time_minus, "field 'analysisDataTitleTimeMinus' and method 'onViewClicked'"),
        R.id.analysis_data_title_time_minus, "field 'analysisDataTitleTimeMinus'", AppCompatImageView.class);
    view2131493087 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap on an arrow
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views share this handler, so the clicked view is passed on and the
        // fragment tells them apart by its id.
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers use the one-step find-and-cast lookup, because no raw View has
    // to be kept for a listener.
    target.analysisDataTitleTimeYear = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_year, "field 'analysisDataTitleTimeYear'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeYearName = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_year_name, "field 'analysisDataTitleTimeYearName'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeMonth = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_month, "field 'analysisDataTitleTimeMonth'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeMonthName = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_month_name, "field 'analysisDataTitleTimeMonthName'", QMUIAlphaTextView.class);
    // The scratch view is overwritten here, which is why the minus view had to be saved to its
    // field first.
    target.analysisDataTitleTimePlus = Utils.castView(
        view = Utils.findRequiredView(source, R.id.analysis_data_title_time_plus, "field 'analysisDataTitleTimePlus' and method 'onViewClicked'"),
        R.id.analysis_data_title_time_plus, "field 'analysisDataTitleTimePlus'", AppCompatImageView.class);
    // This assignment must come before the next clickable lookup reuses view, or unbind would
    // detach the wrong listener.
    view2131493104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.analysisDataTitleTime = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time, "field 'analysisDataTitleTime'", ConstraintLayout.class);
    target.analysisDataTitleSummaryGoal = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_summary_goal, "field 'analysisDataTitleSummaryGoal'", QMUIAlphaTextView.class);
    target.analysisDataTitleSummaryUnit = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_summary_unit, "field 'analysisDataTitleSummaryUnit'", QMUIAlphaTextView.class);
    target.analysisDataTitleSummary = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_summary, "field 'analysisDataTitleSummary'", ConstraintLayout.class);
    target.analysisDataTitleTimeNodeDate = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_date, "field 'analysisDataTitleTimeNodeDate'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeBreakfast = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_breakfast, "field 'analysisDataTitleTimeNodeBreakfast'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeLunch = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_lunch, "field 'analysisDataTitleTimeNodeLunch'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeDinner = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_dinner, "field 'analysisDataTitleTimeNodeDinner'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeOther = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_other, "field 'analysisDataTitleTimeNodeOther'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeBreakfastBefore = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_breakfast_before, "field 'analysisDataTitleTimeNodeBreakfastBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeBreakfastAfter = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_breakfast_after, "field 'analysisDataTitleTimeNodeBreakfastAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeLunchBefore = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_lunch_before, "field 'analysisDataTitleTimeNodeLunchBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeLunchAfter = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_lunch_after, "field 'analysisDataTitleTimeNodeLunchAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeDinnerBefore = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_dinner_before, "field 'analysisDataTitleTimeNodeDinnerBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeDinnerAfter = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_dinner_after, "field 'analysisDataTitleTimeNodeDinnerAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeOtherBefore = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_other_before, "field 'analysisDataTitleTimeNodeOtherBefore'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNodeOtherAfter = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node_other_after, "field 'analysisDataTitleTimeNodeOtherAfter'", QMUIAlphaTextView.class);
    target.analysisDataTitleTimeNode = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_title_time_node, "field 'analysisDataTitleTimeNode'", ConstraintLayout.class);
    // The grouped list and the pull-to-refresh layout around it are plain lookups with no handlers
    // bound here.
    target.analysisDataList = Utils.findRequiredViewAsType(source,
        R.id.analysis_data_list, "field 'analysisDataList'", GroupRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,
        R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Third and last clickable view, wired in the same order: look up, store, then attach the
    // listener.
    target.chartEmptyAdd = Utils.castView(
        view = Utils.findRequiredView(source, R.id.chart_empty_add, "field 'chartEmptyAdd' and method 'onViewClicked'"),
        R.id.chart_empty_add, "field 'chartEmptyAdd'", QMUIRoundButton.class);
    view2131493231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chartEmpty = Utils.findRequiredViewAsType(source,
        R.id.chart_empty, "field 'chartEmpty'", LinearLayout.class);
    target.layoutGroupAnalysisDataGlu = Utils.findRequiredViewAsType(source,
        R.id.layout_group_analysis_data_glu, "field 'layoutGroupAnalysisDataGlu'", ConstraintLayout.class);
  }

  /**
   * Callers must invoke this once, after the fragment's view is destroyed; subclasses overriding
   * it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    GluAnalysisDataListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked released before any field is touched, so a repeated call fails fast
    // instead of nulling twice.
    this.target = null;

    // Nulling the fields drops the fragment's references into the destroyed view hierarchy.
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
    target.chartEmptyAdd = null;
    target.chartEmpty = null;
    target.layoutGroupAnalysisDataGlu = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, each of which
    // references the fragment.
    view2131493087.setOnClickListener(null);
    view2131493087 = null;
    view2131493104.setOnClickListener(null);
    view2131493104 = null;
    view2131493231.setOnClickListener(null);
    view2131493231 = null;
  }
}
