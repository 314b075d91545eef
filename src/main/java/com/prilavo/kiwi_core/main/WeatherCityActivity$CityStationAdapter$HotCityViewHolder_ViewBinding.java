/*
 * Connects a hot-city row holder to its text view. The constructor finds the required view in the
 * inflated row and stores it in the holder's field, throwing if the layout lacks that id or the
 * view has another type. unbind clears the field and the stored holder, so a second call fails.
 */
package com.prilavo.kiwi_core.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class WeatherCityActivity$CityStationAdapter$HotCityViewHolder_ViewBinding implements Unbinder {
  private WeatherCityActivity.CityStationAdapter.HotCityViewHolder target;

  @UiThread
  public WeatherCityActivity$CityStationAdapter$HotCityViewHolder_ViewBinding(WeatherCityActivity.CityStationAdapter.HotCityViewHolder target,
      View source) {
    this.target = target;

    target.itemWeatherCityHot = Utils.findRequiredViewAsType(source, R.id.item_weather_city_hot, "field 'itemWeatherCityHot'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherCityActivity.CityStationAdapter.HotCityViewHolder target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemWeatherCityHot = null;
  }
}
