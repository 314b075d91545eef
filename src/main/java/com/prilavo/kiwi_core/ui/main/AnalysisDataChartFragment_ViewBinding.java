/*
 * Binds AnalysisDataChartFragment's web view by id from the layout root into its webBrowser field,
 * and unbind clears that field once. A missing or wrongly typed view makes the constructor throw,
 * and a second unbind throws IllegalStateException because target is already null.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.tencent.smtt.sdk.WebView;

public class AnalysisDataChartFragment_ViewBinding implements Unbinder {
  private AnalysisDataChartFragment target;

  @UiThread
  public AnalysisDataChartFragment_ViewBinding(AnalysisDataChartFragment target, View source) {
    this.target = target;

    target.webBrowser = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'webBrowser'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisDataChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webBrowser = null;
  }
}
