/*
 * Connects KnowledgeFragment to its inflated layout. The constructor looks up five views by id in
 * the source view, casts each to its widget type and stores it in the fragment's field, and sends
 * clicks on the search entry to the fragment's onViewClicked. A missing id or a view of the wrong
 * type makes the lookup throw, so the layout must hold all five. unbind undoes this once: it
 * clears the fields and detaches the click listener, and a second call throws.
 */
package com.prilavo.kiwi_core.ui.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowledgeFragment_ViewBinding implements Unbinder {
  private KnowledgeFragment target;

  /**
   * Kept only so unbind can take the click listener off the search view again.
   */
  private View viewKnowledgeSearch;

  @UiThread
  public KnowledgeFragment_ViewBinding(final KnowledgeFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.knowledge_search, "field 'knowledgeSearch' and method 'onViewClicked'");
    target.knowledgeSearch = Utils.castView(view, R.id.knowledge_search, "field 'knowledgeSearch'", QMUIAlphaTextView.class);
    viewKnowledgeSearch = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.knowledgeList = Utils.findRequiredViewAsType(source, R.id.knowledge_list, "field 'knowledgeList'", RecyclerView.class);
    target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent; it is what makes a second unbind fail at
    // the check above.
    this.target = null;

    target.topbar = null;
    target.knowledgeSearch = null;
    target.refreshLayout = null;
    target.knowledgeList = null;
    target.groupEmptyTip = null;

    viewKnowledgeSearch.setOnClickListener(null);
    viewKnowledgeSearch = null;
  }
}
