/*
 * Connects a search-result row holder to its text view. The constructor finds the required view in
 * the row and stores it in the holder's field, throwing if the id is missing or the type differs.
 * unbind then nulls that field and the stored holder, so calling unbind again throws.
 */
package com.prilavo.kiwi_core.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class WeatherCityActivity$CityStationAdapter$SearchCityViewHolder_ViewBinding implements Unbinder {
  private WeatherCityActivity.CityStationAdapter.SearchCityViewHolder target;

  @UiThread
  public WeatherCityActivity$CityStationAdapter$SearchCityViewHolder_ViewBinding(WeatherCityActivity.CityStationAdapter.SearchCityViewHolder target,
      View source) {
    this.target = target;

    target.itemWeatherCitySearch = Utils.findRequiredViewAsType(source, R.id.item_weather_city_search, "field 'itemWeatherCitySearch'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherCityActivity.CityStationAdapter.SearchCityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemWeatherCitySearch = null;
  }
}
