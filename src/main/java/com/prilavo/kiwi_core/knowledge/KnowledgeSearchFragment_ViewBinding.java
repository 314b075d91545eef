/*
 * Binds the views of a KnowledgeSearchFragment layout to the fragment's fields, wires click
 * handling, and undoes both on unbind. The constructor looks up each required view in the source
 * hierarchy by resource id and casts it to the field's type. It keeps the two clickable views
 * locally so their listeners can be removed later, and both forward debounced clicks to the
 * fragment's onViewClicked. unbind may run once after construction: it nulls every bound field and
 * clears the two listeners, and a second call throws.
 */
package com.prilavo.kiwi_core.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowledgeSearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private KnowledgeSearchFragment target;

  /**
   * Holds the back view so unbind can detach the click listener attached below.
   */
  private View view2131493150;

  /**
   * Holds the history title view for the same reason, since it also gets a click listener.
   */
  private View view2131493522;

  @UiThread
  public KnowledgeSearchFragment_ViewBinding(final KnowledgeSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView reports the given description when the id is absent from source; the text
    // names both the field and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    view2131493150 = view;
    // The debouncing listener drops clicks that come too close together, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that only need a
    // field and no listener.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.knowledge_search_history_title, "field 'knowledgeSearchHistoryTitle' and method 'onViewClicked'");
    target.knowledgeSearchHistoryTitle = Utils.castView(view, R.id.knowledge_search_history_title, "field 'knowledgeSearchHistoryTitle'", QMUIAlphaTextView.class);
    view2131493522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.knowledgeSearchHistoryList = Utils.findRequiredViewAsType(source, R.id.knowledge_search_history_list, "field 'knowledgeSearchHistoryList'", RecyclerView.class);
    target.layoutGroupKnowledgeSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_group_knowledge_search_history, "field 'layoutGroupKnowledgeSearchHistory'", ConstraintLayout.class);
    target.knowledgeSearchRecommendTitle = Utils.findRequiredViewAsType(source, R.id.knowledge_search_recommend_title, "field 'knowledgeSearchRecommendTitle'", QMUIAlphaTextView.class);
    target.knowledgeSearchRecommendList = Utils.findRequiredViewAsType(source, R.id.knowledge_search_recommend_list, "field 'knowledgeSearchRecommendList'", RecyclerView.class);
    target.layoutGroupKnowledgeSearchRecommend = Utils.findRequiredViewAsType(source, R.id.layout_group_knowledge_search_recommend, "field 'layoutGroupKnowledgeSearchRecommend'", ConstraintLayout.class);
    target.knowledgeSearchResultTip = Utils.findRequiredViewAsType(source, R.id.knowledge_search_result_tip, "field 'knowledgeSearchResultTip'", QMUIAlphaTextView.class);
    target.knowledgeSearchResultList = Utils.findRequiredViewAsType(source, R.id.knowledge_search_result_list, "field 'knowledgeSearchResultList'", RecyclerView.class);
    target.layoutGroupKnowledgeSearchResult = Utils.findRequiredViewAsType(source, R.id.layout_group_knowledge_search_result, "field 'layoutGroupKnowledgeSearchResult'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
    target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSearchFragment target = this.target;
    // this.target is cleared just below, so a second unbind reaches this check and fails instead
    // of touching a fragment it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the fragment even while the
    // remaining steps run.
    this.target = null;

    target.back = null;
    target.search = null;
    target.topbar = null;
    target.knowledgeSearchHistoryTitle = null;
    target.knowledgeSearchHistoryList = null;
    target.layoutGroupKnowledgeSearchHistory = null;
    target.knowledgeSearchRecommendTitle = null;
    target.knowledgeSearchRecommendList = null;
    target.layoutGroupKnowledgeSearchRecommend = null;
    target.knowledgeSearchResultTip = null;
    target.knowledgeSearchResultList = null;
    target.layoutGroupKnowledgeSearchResult = null;
    target.refreshLayout = null;
    target.groupEmptyTip = null;
    target.groupEmpty = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the fragment
    // reachable through those views after unbind.
    view2131493150.setOnClickListener(null);
    view2131493150 = null;
    view2131493522.setOnClickListener(null);
    view2131493522 = null;
  }
}
