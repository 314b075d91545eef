/*
 * Lists knowledge articles in pages of 12, with pull-to-refresh and load-more. onCreateView binds
 * the views, sets up the list with the adapter shared with KnowledgeSearchFragment and loads page
 * 1. onRefresh resets pageNum to 1 and onLoadMore increments it, and both then reload through
 * queryKnowledge. Each reply hands its page to the adapter, flagged as a fresh list when pageNum
 * is 1, and the server's total decides whether more pages can be loaded. Tapping an article opens
 * its detail page by id, and the search box opens the search page.
 */
package com.prilavo.kiwi_core.ui.knowledge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.KnowledgeArticle;
import com.prilavo.kiwi_common.entity.request.KnowledgeSearchRequest;
import com.prilavo.kiwi_common.entity.response.KnowledgeSearchListResponse;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.knowledge.KnowledgeDetailFragment;
import com.prilavo.kiwi_core.knowledge.KnowledgeSearchFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 知识库: the knowledge tab of SingleActivity. It lists the articles page by page, opens one in
 * KnowledgeDetailFragment and leads to KnowledgeSearchFragment from the search box.
 */
public class KnowledgeFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {

  @BindView(R2.id.topbar)
  QMUITopBar topbar;
  @BindView(R2.id.knowledge_search)
  QMUIAlphaTextView knowledgeSearch;
  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R2.id.knowledge_list)
  RecyclerView knowledgeList;
  @BindView(R2.id.group_empty_tip)
  QMUIAlphaTextView groupEmptyTip;

  /**
   * The page most recently requested, starting at 1. onError steps it back after a failed
   * load-more so the same page is requested next time.
   */
  private int pageNum = 1;
  /**
   * The article count reported by the server; it is compared with the adapter's count to decide
   * when load-more ends.
   */
  private int total = 0;
  private KnowledgeSearchFragment.KnowledgeSearchAdapter knowledgeAdapter;
  Unbinder unbinder;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
    unbinder = ButterKnife.bind(this, view);
    topbar.setTitle(getString(R.string.single_knowledge));
    knowledgeList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    // Item clicks come back to this fragment through OnItemClickListener.onItemViewClick.
    knowledgeAdapter = new KnowledgeSearchFragment.KnowledgeSearchAdapter(knowledgeList.getId(), getBaseActivity(), this);
    knowledgeList.setAdapter(knowledgeAdapter);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    // The reset is needed because a recreated view keeps the field value left over from an earlier
    // visit to this fragment.
    pageNum = 1;
    queryKnowledge();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R2.id.knowledge_search)
  public void onViewClicked(View view) {
    startFragment(new KnowledgeSearchFragment(), true);
  }

  @Override
  public void onItemViewClick(int viewId, View view, int position) {
    // position indexes the adapter's current list. The detail page receives only the article's id,
    // under the key knowledgeId.
    KnowledgeArticle knowledgeArticle = knowledgeAdapter.getItem(position);
    KnowledgeDetailFragment knowledgeDetailFragment = new KnowledgeDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putString("knowledgeId", knowledgeArticle.getId());
    knowledgeDetailFragment.setArguments(bundle);
    startFragment(knowledgeDetailFragment, true);
  }

  @Override
  public void onItemViewLongClick(int viewId, View view, int position) {

  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    pageNum = 1;
    queryKnowledge();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The page number is incremented before the request is sent; onError undoes the increment if
    // the load fails.
    pageNum++;
    queryKnowledge();
  }

  /**
   * 查询文章列表: the same list the search pages through, with no keyword.
   */
  private void queryKnowledge() {
    KnowledgeSearchRequest request = new KnowledgeSearchRequest();
    request.setUserId(LocalStorage.get("userId", ""));
    request.setArticleType("");
    request.setKeyword("");
    request.setPageNum(pageNum);
    // With 12 per page, page 3 covers items 25 to 36, and total decides whether a fourth page is
    // offered.
    request.setPageSize(12);
    // The app type is a path segment of the endpoint, so the URL depends on getAppType.
    String url = "https://api.health-app.example/" + getBaseApplication().getAppType() + "/article/list";
    OkGo.<String>post(url)
        .tag(this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            // Replies that arrive after the view is gone are dropped, because the bound views
            // would already be unbound.
            if (getView() == null || !response.isSuccessful()) {
              return;
            }
            KnowledgeSearchListResponse listResponse = new Gson().fromJson(response.body(), KnowledgeSearchListResponse.class);
            // total and the list change only when the reply carries both a data object and a list.
            // Otherwise the previous items stay and only the loading state ends.
            if (listResponse.getData() != null && listResponse.getData().getList() != null) {
              total = listResponse.getData().getTotal();
              knowledgeAdapter.notifyData(listResponse.getData().getList(), 1 == pageNum);
            }
            // The empty tip follows the adapter's count after the update, so it appears when a
            // refresh leaves no articles.
            groupEmptyTip.setVisibility(knowledgeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            refreshLayout.finishRefresh();
            // For example, with a total of 30 and 24 items shown, load-more stays on; once a
            // further page brings the count to 30, the layout shows there is no more data.
            if (knowledgeAdapter.getItemCount() < total) {
              refreshLayout.finishLoadMore();
            } else {
              refreshLayout.finishLoadMoreWithNoMoreData();
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            // Only a failed load-more rolls back: if page 3 fails, pageNum returns to 2 and the
            // next pull asks for page 3 again. A failed refresh stays on 1.
            if (pageNum > 1) {
              pageNum--;
            }
            // The rollback above runs even after the view is gone, but the view updates below need
            // it to exist.
            if (getView() != null) {
              groupEmptyTip.setVisibility(knowledgeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
              refreshLayout.finishRefresh();
              // finishLoadMore(false) marks the load as failed rather than ending with no more
              // data, so load-more can be tried again.
              refreshLayout.finishLoadMore(false);
            }
          }
        });
  }

  @Override
  public int index() {
    return 2;
  }

  @Override
  public boolean isMain() {
    return true;
  }

  @Override
  public void onFragmentVisible() {

  }

  @Override
  public void onFragmentInVisible() {

  }
}
