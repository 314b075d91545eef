/*
 * Binds one country row of the country-code list to its holder: the index letter, a divider, the
 * flag image, the country name and the dialing code. Every lookup is by id and expected class, and
 * a missing or mistyped view raises an exception naming the field, so the row layout must contain
 * all five. unbind drops the holder's references to those views and throws if it is called a
 * second time.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class CountryCodeActivity$CountryCodeAdapter$CountryCodeViewHolder_ViewBinding implements Unbinder {
  private CountryCodeActivity.CountryCodeAdapter.CountryCodeViewHolder target;

  @UiThread
  public CountryCodeActivity$CountryCodeAdapter$CountryCodeViewHolder_ViewBinding(CountryCodeActivity.CountryCodeAdapter.CountryCodeViewHolder target,
      View source) {
    this.target = target;

    target.itemCountryLetter = Utils.findRequiredViewAsType(source, R.id.item_country_letter, "field 'itemCountryLetter'", QMUIAlphaTextView.class);
    target.itemCountryDivider = Utils.findRequiredViewAsType(source, R.id.item_country_divider, "field 'itemCountryDivider'", QMUIAlphaTextView.class);
    target.itemCountryFlag = Utils.findRequiredViewAsType(source, R.id.item_country_flag, "field 'itemCountryFlag'", AppCompatImageView.class);
    target.itemCountryName = Utils.findRequiredViewAsType(source, R.id.item_country_name, "field 'itemCountryName'", QMUIAlphaTextView.class);
    target.itemCountryCode = Utils.findRequiredViewAsType(source, R.id.item_country_code, "field 'itemCountryCode'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeActivity.CountryCodeAdapter.CountryCodeViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated call hits this check instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCountryLetter = null;
    target.itemCountryDivider = null;
    target.itemCountryFlag = null;
    target.itemCountryName = null;
    target.itemCountryCode = null;
  }
}
