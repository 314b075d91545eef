/*
 * ButterKnife binding for the result fragment: the constructor finds the top bar, WebView and
 * container by id in the inflated view and stores them in the fragment's fields, and unbind sets
 * those fields back to null. findRequiredViewAsType throws when a view is missing or of the wrong
 * type, naming the field in the message.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.smtt.sdk.WebView;

public class GluHealthInspectResultFragment_ViewBinding implements Unbinder {
  private GluHealthInspectResultFragment target;

  @UiThread
  public GluHealthInspectResultFragment_ViewBinding(GluHealthInspectResultFragment target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.webBrowser = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'webBrowser'", WebView.class);
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluHealthInspectResultFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webBrowser = null;
    target.webContainer = null;
  }
}
