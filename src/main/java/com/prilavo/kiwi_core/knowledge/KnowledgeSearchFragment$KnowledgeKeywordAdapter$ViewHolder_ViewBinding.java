/*
 * Binds one keyword row: the constructor finds the view with id item_knowledge_keyword in the row,
 * checks that it is a QMUIAlphaTextView and stores it in the holder's field, and unbind clears
 * that field again.
 */
package com.prilavo.kiwi_core.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class KnowledgeSearchFragment$KnowledgeKeywordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KnowledgeSearchFragment.KnowledgeKeywordAdapter.ViewHolder target;

  @UiThread
  public KnowledgeSearchFragment$KnowledgeKeywordAdapter$ViewHolder_ViewBinding(KnowledgeSearchFragment.KnowledgeKeywordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemKnowledgeKeyword = Utils.findRequiredViewAsType(source, R.id.item_knowledge_keyword, "field 'itemKnowledgeKeyword'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSearchFragment.KnowledgeKeywordAdapter.ViewHolder target = this.target;
    // The holder is read into a local before the field is nulled, so its view can still be
    // cleared; a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemKnowledgeKeyword = null;
  }
}
