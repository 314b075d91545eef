/*
 * Binds the country-code screen's top bar, list and letter side bar into CountryCodeActivity. It
 * binds against a given view or, through the one-argument constructor, against the activity
 * window's decor view. Each view is required by id and class, and unbind nulls the three fields
 * and the target; a repeated unbind throws.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.widget.HintSideBar;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  @UiThread
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target) {
    // The decor view holds the layout only after setContentView, so this constructor must run
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    target.countryCodeTopbar = Utils.findRequiredViewAsType(source, R.id.country_code_topbar, "field 'countryCodeTopbar'", QMUITopBar.class);
    target.countryCodeList = Utils.findRequiredViewAsType(source, R.id.country_code_list, "field 'countryCodeList'", RecyclerView.class);
    target.countryCodeLetterIndex = Utils.findRequiredViewAsType(source, R.id.country_code_letter_index, "field 'countryCodeLetterIndex'", HintSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCodeTopbar = null;
    target.countryCodeList = null;
    target.countryCodeLetterIndex = null;
  }
}
