/*
 * Binds the city-picker activity's fields to the views of its content layout and sends clicks on
 * the back icon and the current-location label to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root, so it only finds views after the content view is set. Both
 * clickable views are kept so that unbind can detach their listeners after nulling every bound
 * field. A second unbind throws.
 */
package com.prilavo.kiwi_core.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeatherCityActivity_ViewBinding implements Unbinder {
  private WeatherCityActivity target;

  private View weatherCityBackView;

  private View itemWeatherCityLocationView;

  @UiThread
  public WeatherCityActivity_ViewBinding(WeatherCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherCityActivity_ViewBinding(final WeatherCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. castView then checks the type, while the
    // untyped view is kept for attaching and later removing the listener.
    view = Utils.findRequiredView(source, R.id.weather_city_back, "field 'weatherCityBack' and method 'onViewClicked'");
    target.weatherCityBack = Utils.castView(view, R.id.weather_city_back, "field 'weatherCityBack'", AppCompatImageView.class);
    weatherCityBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.weatherCitySearch = Utils.findRequiredViewAsType(source, R.id.weather_city_search, "field 'weatherCitySearch'", SearchView.class);
    target.weatherCityTopbar = Utils.findRequiredViewAsType(source, R.id.weather_city_topbar, "field 'weatherCityTopbar'", ConstraintLayout.class);
    target.weatherCityHotTitle = Utils.findRequiredViewAsType(source, R.id.weather_city_hot_title, "field 'weatherCityHotTitle'", QMUIAlphaTextView.class);
    target.weatherCityList = Utils.findRequiredViewAsType(source, R.id.weather_city_list, "field 'weatherCityList'", RecyclerView.class);
    target.weatherCityLocationTitle = Utils.findRequiredViewAsType(source, R.id.weather_city_location_title, "field 'weatherCityLocationTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.item_weather_city_location, "field 'itemWeatherCityLocation' and method 'onViewClicked'");
    target.itemWeatherCityLocation = Utils.castView(view, R.id.item_weather_city_location, "field 'itemWeatherCityLocation'", QMUIAlphaTextView.class);
    itemWeatherCityLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherCityActivity target = this.target;
    // A null target means the bindings were already cleared, and repeating unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherCityBack = null;
    target.weatherCitySearch = null;
    target.weatherCityTopbar = null;
    target.weatherCityHotTitle = null;
    target.weatherCityList = null;
    target.weatherCityLocationTitle = null;
    target.itemWeatherCityLocation = null;
    target.refreshLayout = null;

    // The listeners are removed through the kept views because the matching fields on target were
    // nulled just above.
    weatherCityBackView.setOnClickListener(null);
    weatherCityBackView = null;
    itemWeatherCityLocationView.setOnClickListener(null);
    itemWeatherCityLocationView = null;
  }
}
