/*
 * Connects the fragment's topbar and webBrowser fields to views found by id in the inflated
 * layout, and clears them again in unbind. A view that is missing or of the wrong type fails in
 * the constructor through findRequiredViewAsType.
 */
package com.prilavo.kiwi_core.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.smtt.sdk.WebView;

public class KnowledgeDetailFragment_ViewBinding implements Unbinder {
  private KnowledgeDetailFragment target;

  @UiThread
  public KnowledgeDetailFragment_ViewBinding(KnowledgeDetailFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.webBrowser = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'webBrowser'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeDetailFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webBrowser = null;
  }
}
