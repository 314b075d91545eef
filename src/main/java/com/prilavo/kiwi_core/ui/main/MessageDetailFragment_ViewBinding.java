/*
 * Connects MessageDetailFragment's three view fields to views found under a root view and routes
 * clicks on the message content view to onViewClicked; unbind reverses both. Each lookup is
 * required, so a missing id or a view of the wrong class throws at bind time instead of leaving a
 * field null.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  private View messageDetailContentView;

  @UiThread
  public MessageDetailFragment_ViewBinding(final MessageDetailFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.messageDetailTitle = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'messageDetailTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.message_detail_content, "field 'messageDetailContent' and method 'onViewClicked'");
    target.messageDetailContent = Utils.castView(view, R.id.message_detail_content, "field 'messageDetailContent'", QMUIAlphaTextView.class);
    // The content view is kept so unbind can remove its click listener later.
    messageDetailContentView = view;
    // The debouncing listener drops clicks that arrive too soon after an accepted one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailFragment target = this.target;
    // Unbinding twice throws IllegalStateException; clearing the listener removes the content
    // view's reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.messageDetailTitle = null;
    target.messageDetailContent = null;

    messageDetailContentView.setOnClickListener(null);
    messageDetailContentView = null;
  }
}
