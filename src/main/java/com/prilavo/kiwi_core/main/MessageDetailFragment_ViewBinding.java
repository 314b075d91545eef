/*
 * Connects MessageDetailFragment to its inflated layout. The constructor finds the top bar and the
 * two text views by id in source and stores them in the fragment's fields, and unbind() sets them
 * back to null. findRequiredViewAsType throws if an id is missing or the view has a different
 * type.
 */
package com.prilavo.kiwi_core.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  @UiThread
  public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.messageDetailTitle = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'messageDetailTitle'", QMUIAlphaTextView.class);
    target.messageDetailContent = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'messageDetailContent'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.messageDetailTitle = null;
    target.messageDetailContent = null;
  }
}
