/*
 * Binds the views of the home-screen layout onto fields of a GluHomeFragment and routes clicks on
 * eight of them to the fragment's single onViewClicked handler, using Butter Knife's runtime
 * helpers. The constructor walks the layout once: it looks up each view by resource id, casts it
 * to the widget type of its field and assigns it to the target. Clickable views are also kept in
 * this class's own fields so their listeners can be removed later. unbind reverses everything: it
 * nulls every field it set on the fragment and detaches every listener, and it may run only once
 * per instance.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.widget.NestedRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Each instance serves one fragment for one view lifetime; it exists from the constructor until
 * unbind, and a new instance is needed for each new view hierarchy.
 */
public class GluHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live. unbind sets it to null, and the null value is how
   * a repeated unbind is detected.
   */
  private GluHomeFragment target;

  /**
   * This and the seven fields below keep the raw clickable views. unbind clears the fragment's
   * fields first, so these separate references are what let it still reach each view to remove its
   * listener.
   */
  private View homeWeatherCityView;

  private View homeGluMealAfterValueView;

  private View homeGluMealBeforeValueView;

  private View healthChartTitleView;

  private View chartEmptyAddView;

  private View healthInspectMoreView;

  private View dataReportPeriodView;

  private View homeProductSeriesAllView;

  /**
   * Must run on the main thread, with source as the root of the inflated layout. Every lookup is
   * required, so a layout missing any of these ids, or using a different widget type for one,
   * fails here with an IllegalStateException. The failure does not surface later as a null field.
   */
  @UiThread
  public GluHomeFragment_ViewBinding(final GluHomeFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view; it is reassigned before each use and never
    // read across groups.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.homeWeatherGreeting = Utils.findRequiredViewAsType(source, R.id.home_weather_greeting, "field 'homeWeatherGreeting'", QMUIAlphaTextView.class);
    target.homeWeatherPhotoDay = Utils.findRequiredViewAsType(source, R.id.home_weather_photo_day, "field 'homeWeatherPhotoDay'", AppCompatImageView.class);
    target.homeWeatherPhotoNight = Utils.findRequiredViewAsType(source, R.id.home_weather_photo_night, "field 'homeWeatherPhotoNight'", AppCompatImageView.class);
    target.homeWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.home_weather_temperature, "field 'homeWeatherTemperature'", QMUIAlphaTextView.class);
    target.homeWeatherInfo = Utils.findRequiredViewAsType(source, R.id.home_weather_info, "field 'homeWeatherInfo'", QMUIAlphaTextView.class);
    // Clickable views are found and cast in two steps, unlike the single findRequiredViewAsType
    // calls. This keeps the uncast View available for the listener and for homeWeatherCityView.
    // The description names both the field and the handler, so a missing id says which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.home_weather_city, "field 'homeWeatherCity' and method 'onViewClicked'");
    target.homeWeatherCity = Utils.castView(view, R.id.home_weather_city, "field 'homeWeatherCity'", QMUIAlphaTextView.class);
    homeWeatherCityView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged, so onViewClicked must tell the eight
        // sources apart by their id. The captured target is the constructor parameter, so the
        // listener keeps a reference to the fragment until unbind removes it.
        target.onViewClicked(clicked);
      }
    });
    target.homeGroupWeather = Utils.findRequiredViewAsType(source, R.id.home_group_weather, "field 'homeGroupWeather'", ConstraintLayout.class);
    // Same find, cast, keep and listen sequence as the city view. Both meal value texts open the
    // same handler as every other clickable here.
    view = Utils.findRequiredView(source, R.id.home_glu_meal_after_value, "field 'homeGluMealAfterValue' and method 'onViewClicked'");
    target.homeGluMealAfterValue = Utils.castView(view, R.id.home_glu_meal_after_value, "field 'homeGluMealAfterValue'", QMUIAlphaTextView.class);
    homeGluMealAfterValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeGluMealAfterUnit = Utils.findRequiredViewAsType(source, R.id.home_glu_meal_after_unit, "field 'homeGluMealAfterUnit'", QMUIAlphaTextView.class);
    target.homeGluMealAfterTitle = Utils.findRequiredViewAsType(source, R.id.home_glu_meal_after_title, "field 'homeGluMealAfterTitle'", QMUIAlphaTextView.class);
    target.homeGluGroupMealAfter = Utils.findRequiredViewAsType(source, R.id.home_glu_group_meal_after, "field 'homeGluGroupMealAfter'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.home_glu_meal_before_value, "field 'homeGluMealBeforeValue' and method 'onViewClicked'");
    target.homeGluMealBeforeValue = Utils.castView(view, R.id.home_glu_meal_before_value, "field 'homeGluMealBeforeValue'", QMUIAlphaTextView.class);
    homeGluMealBeforeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeGluMealBeforeUnit = Utils.findRequiredViewAsType(source, R.id.home_glu_meal_before_unit, "field 'homeGluMealBeforeUnit'", QMUIAlphaTextView.class);
    target.homeGluMealBeforeTitle = Utils.findRequiredViewAsType(source, R.id.home_glu_meal_before_title, "field 'homeGluMealBeforeTitle'", QMUIAlphaTextView.class);
    target.homeGluGroupMealBefore = Utils.findRequiredViewAsType(source, R.id.home_glu_group_meal_before, "field 'homeGluGroupMealBefore'", ConstraintLayout.class);
    target.homeGroupLatestGlu = Utils.findRequiredViewAsType(source, R.id.home_group_latest_glu, "field 'homeGroupLatestGlu'", ConstraintLayout.class);
    // The health chart title is clickable, while its sibling remark texts and guidelines below are
    // bound only as fields.
    view = Utils.findRequiredView(source, R.id.health_chart_title, "field 'healthChartTitle' and method 'onViewClicked'");
    target.healthChartTitle = Utils.castView(view, R.id.health_chart_title, "field 'healthChartTitle'", QMUIAlphaTextView.class);
    healthChartTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Guidelines are ConstraintLayout helpers. They are bound so the fragment can read or move
    // them; they take no clicks.
    target.guidelineHorizontal = Utils.findRequiredViewAsType(source, R.id.guideline_horizontal, "field 'guidelineHorizontal'", Guideline.class);
    target.guidelineVertical = Utils.findRequiredViewAsType(source, R.id.guideline_vertical, "field 'guidelineVertical'", Guideline.class);
    target.chartRemarkMealBefore = Utils.findRequiredViewAsType(source, R.id.chart_remark_meal_before, "field 'chartRemarkMealBefore'", TextView.class);
    target.chartRemarkMealAfter = Utils.findRequiredViewAsType(source, R.id.chart_remark_meal_after, "field 'chartRemarkMealAfter'", TextView.class);
    target.chartRemark = Utils.findRequiredViewAsType(source, R.id.chart_remark, "field 'chartRemark'", ConstraintLayout.class);
    // Bound as the hellocharts LineChartView type. If the layout declares any other view class at
    // this id, castView throws.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChartView.class);
    // The add button inside the empty-chart placeholder. The fragment is expected to toggle
    // chartEmpty against chart, and this button reaches the same shared click handler.
    view = Utils.findRequiredView(source, R.id.chart_empty_add, "field 'chartEmptyAdd' and method 'onViewClicked'");
    target.chartEmptyAdd = Utils.castView(view, R.id.chart_empty_add, "field 'chartEmptyAdd'", QMUIRoundButton.class);
    chartEmptyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chartEmpty = Utils.findRequiredViewAsType(source, R.id.chart_empty, "field 'chartEmpty'", LinearLayout.class);
    target.homeGroupHealthChart = Utils.findRequiredViewAsType(source, R.id.home_group_health_chart, "field 'homeGroupHealthChart'", ConstraintLayout.class);
    target.healthInspectTitle = Utils.findRequiredViewAsType(source, R.id.health_inspect_title, "field 'healthInspectTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.health_inspect_more, "field 'healthInspectMore' and method 'onViewClicked'");
    target.healthInspectMore = Utils.castView(view, R.id.health_inspect_more, "field 'healthInspectMore'", QMUIAlphaTextView.class);
    healthInspectMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both lists use NestedRecyclerView, so the layout must use that exact class or a subclass for
    // these ids.
    target.healthInspectList = Utils.findRequiredViewAsType(source, R.id.health_inspect_list, "field 'healthInspectList'", NestedRecyclerView.class);
    target.groupHealthInspect = Utils.findRequiredViewAsType(source, R.id.group_health_inspect, "field 'groupHealthInspect'", ConstraintLayout.class);
    target.dataReportTitle = Utils.findRequiredViewAsType(source, R.id.data_report_title, "field 'dataReportTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.data_report_period, "field 'dataReportPeriod' and method 'onViewClicked'");
    target.dataReportPeriod = Utils.castView(view, R.id.data_report_period, "field 'dataReportPeriod'", QMUIAlphaTextView.class);
    dataReportPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dataReportRating = Utils.findRequiredViewAsType(source, R.id.data_report_rating, "field 'dataReportRating'", AppCompatRatingBar.class);
    target.dataReportRemarkLow = Utils.findRequiredViewAsType(source, R.id.data_report_remark_low, "field 'dataReportRemarkLow'", QMUIAlphaTextView.class);
    target.dataReportRemarkNormal = Utils.findRequiredViewAsType(source, R.id.data_report_remark_normal, "field 'dataReportRemarkNormal'", QMUIAlphaTextView.class);
    target.dataReportRemarkHigh = Utils.findRequiredViewAsType(source, R.id.data_report_remark_high, "field 'dataReportRemarkHigh'", QMUIAlphaTextView.class);
    target.dataReportRemarkNodata = Utils.findRequiredViewAsType(source, R.id.data_report_remark_nodata, "field 'dataReportRemarkNodata'", QMUIAlphaTextView.class);
    // Three MPAndroidChart pie charts share the data report group with the line chart above, so
    // this screen depends on two charting libraries.
    target.chartMealBefore = Utils.findRequiredViewAsType(source, R.id.chart_meal_before, "field 'chartMealBefore'", PieChart.class);
    target.chartMealAfter = Utils.findRequiredViewAsType(source, R.id.chart_meal_after, "field 'chartMealAfter'", PieChart.class);
    target.chartHgb = Utils.findRequiredViewAsType(source, R.id.chart_hgb, "field 'chartHgb'", PieChart.class);
    target.chartMealBeforeTitle = Utils.findRequiredViewAsType(source, R.id.chart_meal_before_title, "field 'chartMealBeforeTitle'", QMUIAlphaTextView.class);
    target.chartMealAfterTitle = Utils.findRequiredViewAsType(source, R.id.chart_meal_after_title, "field 'chartMealAfterTitle'", QMUIAlphaTextView.class);
    target.chartHgbTitle = Utils.findRequiredViewAsType(source, R.id.chart_hgb_title, "field 'chartHgbTitle'", QMUIAlphaTextView.class);
    target.homeGroupDataReportGlu = Utils.findRequiredViewAsType(source, R.id.home_group_data_report_glu, "field 'homeGroupDataReportGlu'", ConstraintLayout.class);
    target.homeProductSeriesTitleDividerThick = Utils.findRequiredViewAsType(source, R.id.home_product_series_title_divider_thick, "field 'homeProductSeriesTitleDividerThick'", TextView.class);
    target.homeProductSeriesTitle = Utils.findRequiredViewAsType(source, R.id.home_product_series_title, "field 'homeProductSeriesTitle'", QMUIAlphaTextView.class);
    // Eighth and last clickable view. This is the same count of listeners that unbind removes
    // below.
    view = Utils.findRequiredView(source, R.id.home_product_series_all, "field 'homeProductSeriesAll' and method 'onViewClicked'");
    target.homeProductSeriesAll = Utils.castView(view, R.id.home_product_series_all, "field 'homeProductSeriesAll'", QMUIAlphaTextView.class);
    homeProductSeriesAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeProductSeriesTitleDivider = Utils.findRequiredViewAsType(source, R.id.home_product_series_title_divider, "field 'homeProductSeriesTitleDivider'", TextView.class);
    target.homeProductSeriesList = Utils.findRequiredViewAsType(source, R.id.home_product_series_list, "field 'homeProductSeriesList'", NestedRecyclerView.class);
    target.homeGroupProductSeries = Utils.findRequiredViewAsType(source, R.id.home_group_product_series, "field 'homeGroupProductSeries'", ConstraintLayout.class);
    // The scroll container is bound last but holds the other groups. Binding order has no effect
    // because all lookups start from source.
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // has a reference to work on.
    GluHomeFragment target = this.target;
    // A second call finds target already null and throws. For example, unbind followed by unbind
    // fails on the second call and does not silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before any other work. If a later step throws, the instance is
    // still treated as unbound and cannot be unbound again.
    this.target = null;

    // Nulling every bound field lets the destroyed views be collected while the fragment instance
    // lives on. Fragment code that runs after unbind will see null in these fields and must check
    // for it.
    target.topbar = null;
    target.homeWeatherGreeting = null;
    target.homeWeatherPhotoDay = null;
    target.homeWeatherPhotoNight = null;
    target.homeWeatherTemperature = null;
    target.homeWeatherInfo = null;
    target.homeWeatherCity = null;
    target.homeGroupWeather = null;
    target.homeGluMealAfterValue = null;
    target.homeGluMealAfterUnit = null;
    target.homeGluMealAfterTitle = null;
    target.homeGluGroupMealAfter = null;
    target.homeGluMealBeforeValue = null;
    target.homeGluMealBeforeUnit = null;
    target.homeGluMealBeforeTitle = null;
    target.homeGluGroupMealBefore = null;
    target.homeGroupLatestGlu = null;
    target.healthChartTitle = null;
    target.guidelineHorizontal = null;
    target.guidelineVertical = null;
    target.chartRemarkMealBefore = null;
    target.chartRemarkMealAfter = null;
    target.chartRemark = null;
    target.chart = null;
    target.chartEmptyAdd = null;
    target.chartEmpty = null;
    target.homeGroupHealthChart = null;
    target.healthInspectTitle = null;
    target.healthInspectMore = null;
    target.healthInspectList = null;
    target.groupHealthInspect = null;
    target.dataReportTitle = null;
    target.dataReportPeriod = null;
    target.dataReportRating = null;
    target.dataReportRemarkLow = null;
    target.dataReportRemarkNormal = null;
    target.dataReportRemarkHigh = null;
    target.dataReportRemarkNodata = null;
    target.chartMealBefore = null;
    target.chartMealAfter = null;
    target.chartHgb = null;
    target.chartMealBeforeTitle = null;
    target.chartMealAfterTitle = null;
    target.chartHgbTitle = null;
    target.homeGroupDataReportGlu = null;
    target.homeProductSeriesTitleDividerThick = null;
    target.homeProductSeriesTitle = null;
    target.homeProductSeriesAll = null;
    target.homeProductSeriesTitleDivider = null;
    target.homeProductSeriesList = null;
    target.homeGroupProductSeries = null;
    target.scrollContent = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener and, with it, the
    // captured fragment reference. Clearing the field afterwards releases this binding's own hold
    // on the view.
    homeWeatherCityView.setOnClickListener(null);
    homeWeatherCityView = null;
    homeGluMealAfterValueView.setOnClickListener(null);
    homeGluMealAfterValueView = null;
    homeGluMealBeforeValueView.setOnClickListener(null);
    homeGluMealBeforeValueView = null;
    healthChartTitleView.setOnClickListener(null);
    healthChartTitleView = null;
    chartEmptyAddView.setOnClickListener(null);
    chartEmptyAddView = null;
    // The remaining listeners are detached in the same order as they were attached. Each pair must
    // stay together: a listener left in place keeps calling onViewClicked on a fragment whose view
    // fields are now null.
    healthInspectMoreView.setOnClickListener(null);
    healthInspectMoreView = null;
    dataReportPeriodView.setOnClickListener(null);
    dataReportPeriodView = null;
    homeProductSeriesAllView.setOnClickListener(null);
    homeProductSeriesAllView = null;
  }
}
