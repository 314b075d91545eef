/*
 * Connects a search-result row's photo, title and subtitle views to its holder. The constructor
 * finds each view by id, checks its type and writes it into the matching holder field. unbind
 * drops all three references and forgets the holder, so it can run only once.
 */
package com.prilavo.kiwi_core.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class KnowledgeSearchFragment$KnowledgeSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KnowledgeSearchFragment.KnowledgeSearchAdapter.ViewHolder target;

  @UiThread
  public KnowledgeSearchFragment$KnowledgeSearchAdapter$ViewHolder_ViewBinding(KnowledgeSearchFragment.KnowledgeSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type, so a layout mismatch fails at bind time and does not show up later as a null.
    target.itemKnowledgePhoto = Utils.findRequiredViewAsType(source, R.id.item_knowledge_photo, "field 'itemKnowledgePhoto'", AppCompatImageView.class);
    target.itemKnowledgeTitle = Utils.findRequiredViewAsType(source, R.id.item_knowledge_title, "field 'itemKnowledgeTitle'", QMUIAlphaTextView.class);
    target.itemKnowledgeSubtitle = Utils.findRequiredViewAsType(source, R.id.item_knowledge_subtitle, "field 'itemKnowledgeSubtitle'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSearchFragment.KnowledgeSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemKnowledgePhoto = null;
    target.itemKnowledgeTitle = null;
    target.itemKnowledgeSubtitle = null;
  }
}
