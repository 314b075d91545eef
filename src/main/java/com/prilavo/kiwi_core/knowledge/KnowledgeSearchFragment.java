/*
 * Runs the knowledge-base search screen: with an empty query it shows the user's search history
 * and a grid of hot keywords, and a submitted query replaces them with a paged list of matching
 * articles. Every search goes through the SearchView listener, so tapping a history or hot keyword
 * only sets and submits the query text. querySearchResult is the one place that posts the search;
 * pageNum, total and queryWord are shared between it, the load-more and refresh handlers and the
 * click handler. OkGo callbacks fill the adapters and switch the history, recommend, result and
 * empty groups on or off. Tapping an article opens KnowledgeDetailFragment with its id.
 */
package com.prilavo.kiwi_core.knowledge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.KnowledgeArticle;
import com.prilavo.kiwi_common.entity.request.KnowledgeSearchHistoryRemoveRequest;
import com.prilavo.kiwi_common.entity.request.KnowledgeSearchHistoryRequest;
import com.prilavo.kiwi_common.entity.request.KnowledgeSearchHotRequest;
import com.prilavo.kiwi_common.entity.request.KnowledgeSearchRequest;
import com.prilavo.kiwi_common.entity.response.KnowledgeSearchKeywordResponse;
import com.prilavo.kiwi_common.entity.response.KnowledgeSearchListResponse;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库搜索页面
 */
public class KnowledgeSearchFragment extends BaseFragment implements OnItemClickListener, SearchView.OnQueryTextListener,
    SearchView.OnCloseListener, SearchView.OnSuggestionListener, OnRefreshLoadMoreListener {


  @BindView(R2.id.back)
  AppCompatImageView back;
  @BindView(R2.id.search)
  SearchView search;
  @BindView(R2.id.layout_group_knowledge_search_history)
  ConstraintLayout layoutGroupKnowledgeSearchHistory;
  @BindView(R2.id.knowledge_search_history_list)
  RecyclerView knowledgeSearchHistoryList;
  @BindView(R2.id.knowledge_search_history_title)
  QMUIAlphaTextView knowledgeSearchHistoryTitle;
  @BindView(R2.id.layout_group_knowledge_search_recommend)
  ConstraintLayout layoutGroupKnowledgeSearchRecommend;
  @BindView(R2.id.knowledge_search_recommend_title)
  QMUIAlphaTextView knowledgeSearchRecommendTitle;
  @BindView(R2.id.knowledge_search_recommend_list)
  RecyclerView knowledgeSearchRecommendList;
  @BindView(R2.id.layout_group_knowledge_search_result)
  ConstraintLayout layoutGroupKnowledgeSearchResult;
  @BindView(R2.id.knowledge_search_result_tip)
  QMUIAlphaTextView knowledgeSearchResultTip;
  @BindView(R2.id.knowledge_search_result_list)
  RecyclerView knowledgeSearchResultList;
  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R2.id.topbar)
  ConstraintLayout topbar;
  @BindView(R2.id.group_empty)
  ConstraintLayout groupEmpty;
  @BindView(R2.id.group_empty_tip)
  QMUIAlphaTextView groupEmptyTip;

  /**
   * One-based page sent with the next search. Every new query sets it back to 1, and load-more
   * moves it forward.
   */
  private int pageNum = 1;
  /**
   * Total match count from the last successful search; load-more compares the adapter's size
   * against it to tell whether more pages remain.
   */
  private int total = 0;
  /**
   * Keyword of the last search. Load-more and refresh query with it again, and init submits it
   * again when it is non-empty at view setup.
   */
  private String queryWord = "";

  /**
   * History and hot keywords use two instances of the same adapter; each is built with its own
   * list's view id so taps can be told apart.
   */
  private KnowledgeKeywordAdapter knowledgeSearchHistoryAdapter;
  private KnowledgeKeywordAdapter knowledgeSearchHotAdapter;
  private KnowledgeSearchAdapter knowledgeSearchAdapter;
  /**
   * Released in onDestroyView, which clears the bound view fields.
   */
  Unbinder unbinder;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_knowledge_search, container, false);
    // Fills every @BindView field and hooks up onViewClicked from the inflated layout; no view
    // field is usable before this.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // init runs here, after binding, because it configures the bound SearchView and lists and
    // starts the first requests.
    init();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields; calling unbind a second time on the same binder throws.
    unbinder.unbind();
  }

  @Override
  public void onItemViewClick(int viewId, View view, int position) {
    // The keyword adapter reports getAdapterPosition, which is NO_POSITION for a row that was
    // removed or is not laid out yet, so such taps are dropped.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    // Reset before the branch so a history or hot keyword search starts at page 1; opening an
    // article resets it too.
    pageNum = 1;
    // viewId is the RecyclerView id the adapter received in init, which identifies the list that
    // was tapped.
    if (viewId == R.id.knowledge_search_history_list) {
      String history = knowledgeSearchHistoryAdapter.getItem(position);
      Logger.d("history:" + history);
      // Passing true submits the text, which calls onQueryTextSubmit and so runs the search.
      search.setQuery(history, true);
    } else if (viewId == R.id.knowledge_search_recommend_list) {
      String recommend = knowledgeSearchHotAdapter.getItem(position);
      Logger.d("recommend:" + recommend);
      search.setQuery(recommend, true);
    } else if (viewId == R.id.knowledge_search_result_list) {
      KnowledgeArticle knowledgeArticle = knowledgeSearchAdapter.getItem(position);
      KnowledgeDetailFragment knowledgeDetailFragment = new KnowledgeDetailFragment();
      Bundle bundle = new Bundle();
      // The detail page receives only the article id, under the key knowledgeId.
      bundle.putString("knowledgeId", knowledgeArticle.getId());
      knowledgeDetailFragment.setArguments(bundle);
      Logger.d("knowledgeArticle:" + knowledgeArticle);
      startFragment(knowledgeDetailFragment, true);
    }
  }

  @Override
  public void onItemViewLongClick(int viewId, View view, int position) {

  }

  /**
   * The back arrow and the history title both land here; the title tap asks for confirmation
   * before clearing history.
   */
  @OnClick({R2.id.back, R2.id.knowledge_search_history_title})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.back) {
      // The keyboard is hidden before leaving so it does not stay open over the previous screen.
      getBaseActivity().hideKeyboard(search);
      popBackStack();
    } else if (id == R.id.knowledge_search_history_title){
      alertBeforeDelete(getBaseActivity());
    }
  }

  @Override
  public boolean onQueryTextSubmit(String s) {
    // Blank submissions are ignored; a real query always starts at page 1.
    if (!TextUtils.isEmpty(s)) {
      pageNum = 1;
      querySearchResult(s);
    }
    // Returning false lets the SearchView run its own submit handling as well.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String s) {
    // An emptied field returns to the start state: history and hot keywords are fetched again and
    // the result and empty groups are hidden. A keyword group reappears only if its response has
    // data, since querySearchResult hid both.
    if (TextUtils.isEmpty(s)) {
      querySearchHistory();
      querySearchHot();
      layoutGroupKnowledgeSearchResult.setVisibility(View.GONE);
      groupEmpty.setVisibility(View.GONE);
    }
    return false;
  }

  /**
   * Close and suggestion events are not handled; returning false lets the SearchView act as it
   * normally does.
   */
  @Override
  public boolean onClose() {
    return false;
  }

  @Override
  public boolean onSuggestionSelect(int position) {
    return false;
  }

  @Override
  public boolean onSuggestionClick(int position) {
    return false;
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The page moves forward before the request; onError steps it back on failure, so the next
    // load-more asks for the same page again.
    pageNum++;
    querySearchResult(queryWord);
    // The footer is finished after a fixed 2000 ms, not when the response arrives. Example with
    // total 30 and 12 per page: after page 1 the adapter holds 12 < 30, so loading stays open;
    // after page 3 it holds 30, so the footer shows no more data.
    refreshLayout.getLayout().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (knowledgeSearchAdapter.getItemCount() < total) {
          refreshLayout.finishLoadMore();
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }
    }, 2000);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Reloads page 1 of the current keyword; pageNum 1 makes the response replace the list instead
    // of appending to it.
    pageNum = 1;
    querySearchResult(queryWord);
    refreshLayout.getLayout().postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshLayout.finishRefresh();
        // Also closes any load-more in progress, reported as unsuccessful.
        refreshLayout.finishLoadMore(false);
      }
    }, 2000);
  }

  private void init() {
    // These are the support SearchView's internal child views. The steps below remove the side
    // margins of the search icon and the edit frame, make the plate background transparent and set
    // the hint and text colours.
    ImageView searchMagIcon = search.findViewById(R.id.search_mag_icon);
    LinearLayout searchEditFrame = search.findViewById(R.id.search_edit_frame);
    SearchView.SearchAutoComplete searchSrcText = search.findViewById(R.id.search_src_text);
    LinearLayout searchPlate = search.findViewById(R.id.search_plate);
    ImageView searchCloseButton = search.findViewById(R.id.search_close_btn);
    ViewGroup.MarginLayoutParams MarginLayoutParams1 = (ViewGroup.MarginLayoutParams) searchMagIcon.getLayoutParams();
    MarginLayoutParams1.leftMargin = 0;
    MarginLayoutParams1.rightMargin = 0;
    searchMagIcon.setLayoutParams(MarginLayoutParams1);
    ViewGroup.MarginLayoutParams MarginLayoutParams2 = (ViewGroup.MarginLayoutParams) searchEditFrame.getLayoutParams();
    MarginLayoutParams2.leftMargin = 0;
    MarginLayoutParams2.rightMargin = 0;
    searchEditFrame.setLayoutParams(MarginLayoutParams2);
    searchPlate.setBackgroundColor(0x00000000);
    searchSrcText.setHintTextColor(getResources().getColor(R.color.text_color_gray_more));
    searchSrcText.setTextColor(getResources().getColor(R.color.text_color_black));
    // Both keyword lists use three columns; with the request limit of 9 that gives at most three
    // rows.
    knowledgeSearchHistoryList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3, GridLayoutManager.VERTICAL, false));
    knowledgeSearchRecommendList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3, GridLayoutManager.VERTICAL, false));
    knowledgeSearchResultList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    // Each adapter gets its list's view id, which comes back in onItemViewClick to tell the three
    // lists apart.
    knowledgeSearchHistoryAdapter = new KnowledgeKeywordAdapter(knowledgeSearchHistoryList.getId(), getBaseActivity(), this);
    knowledgeSearchHotAdapter = new KnowledgeKeywordAdapter(knowledgeSearchRecommendList.getId(), getBaseActivity(), this);
    knowledgeSearchAdapter = new KnowledgeSearchAdapter(knowledgeSearchResultList.getId(), getBaseActivity(),this);
    knowledgeSearchHistoryList.setAdapter(knowledgeSearchHistoryAdapter);
    knowledgeSearchRecommendList.setAdapter(knowledgeSearchHotAdapter);
    knowledgeSearchResultList.setAdapter(knowledgeSearchAdapter);
    search.setOnQueryTextListener(this);
    search.setOnSuggestionListener(this);
    search.setOnCloseListener(this);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    // Only load-more is active for the result list; pull-to-refresh is turned off.
    refreshLayout.setEnableRefresh(false);
    // Without a connection no request is sent; the user sees only a toast and the empty group.
    if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
      RxToast.normal(getString(R.string.tip_network_lost));
      groupEmpty.setVisibility(View.VISIBLE);
      groupEmptyTip.setVisibility(View.GONE);
      groupEmptyTip.setText(getString(R.string.tip_no_knowledge_history));
    } else if (TextUtils.isEmpty(queryWord)) {
      querySearchHistory();
      querySearchHot();
    } else {
      search.setQuery(queryWord, true);
    }
  }

  /**
   * 查询搜索结果
   */
  private void querySearchResult(String keyword) {
    queryWord = keyword;
    Logger.d(keyword);
    // The screen switches to the result group at once, before the response arrives.
    layoutGroupKnowledgeSearchHistory.setVisibility(View.GONE);
    layoutGroupKnowledgeSearchRecommend.setVisibility(View.GONE);
    layoutGroupKnowledgeSearchResult.setVisibility(View.VISIBLE);
    KnowledgeSearchRequest request = new KnowledgeSearchRequest();
    request.setUserId(LocalStorage.get("userId", ""));
    request.setArticleType("");
    request.setKeyword(keyword);
    request.setPageNum(pageNum);
    // pageNum is sent together with a fixed page size of 12.
    request.setPageSize(12);
    String url = "https://api.health-app.example/" + getBaseApplication().getAppType() + "/article/list";
    Logger.d(url);
    Logger.json(new Gson().toJson(request));
    OkGo.<String>post(url)
        .tag(this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            // Only a successful HTTP response is parsed; any other outcome changes nothing in this
            // callback.
            if (response.isSuccessful()) {
              Logger.json(response.body());
              KnowledgeSearchListResponse knowledgeSearchListResponse = new Gson().fromJson(response.body(), KnowledgeSearchListResponse.class);
              if (knowledgeSearchListResponse.getData() != null && knowledgeSearchListResponse.getData().getList() != null) {
                total = knowledgeSearchListResponse.getData().getTotal();
                // Page 1 replaces the list and later pages append to it. For example, pageNum 2
                // adds its 12 articles after the first 12.
                knowledgeSearchAdapter.notifyData(knowledgeSearchListResponse.getData().getList(), 1 == pageNum);
                knowledgeSearchResultTip.setText(getResources().getString(R.string.tip_knowledge_search_result_about) + keyword + getResources().getString(R.string.tip_knowledge_search_result_article));
                // An empty later page leaves the current results and the empty group as they are;
                // only an empty first page shows the no-result message.
                if (!knowledgeSearchListResponse.getData().getList().isEmpty()) {
                  groupEmpty.setVisibility(View.GONE);
                } else if (1 == pageNum) {
                  groupEmpty.setVisibility(View.VISIBLE);
                  groupEmptyTip.setVisibility(View.VISIBLE);
                  groupEmptyTip.setText(getString(R.string.tip_no_knowledge_search_result));
                }
              } else {
                // With no data or no list, the tip says nothing was found. On page 1 the null
                // clears the list; on later pages it only refreshes it.
                knowledgeSearchResultTip.setText(getResources().getString(R.string.tip_knowledge_search_result_none));
                knowledgeSearchAdapter.notifyData(null, 1 == pageNum);
                if (1 == pageNum) {
                  groupEmpty.setVisibility(View.VISIBLE);
                  groupEmptyTip.setVisibility(View.VISIBLE);
                  groupEmptyTip.setText(getString(R.string.tip_no_knowledge_search_result));
                }
              }
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            // A failed later page gives its number back so a retry asks for it again; page 1 stays
            // at 1.
            if (pageNum > 1) {
              pageNum--;
            }
            groupEmpty.setVisibility(View.VISIBLE);
            groupEmptyTip.setVisibility(View.GONE);
            groupEmptyTip.setText(getString(R.string.tip_no_knowledge_search_result));
          }
        });
  }

  /**
   * 查询搜索历史
   */
  private void querySearchHistory() {
    KnowledgeSearchHistoryRequest request = new KnowledgeSearchHistoryRequest();
    request.setUserId(LocalStorage.get("userId", ""));
    // Asks for at most 9 history keywords for the stored user id.
    request.setLimit(9);
    String url = "https://api.health-app.example/" + getBaseApplication().getAppType() + "/article/index_record";
    Logger.d(url);
    Logger.json(new Gson().toJson(request));
    OkGo.<String>post(url)
        .tag(this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            Logger.d(response.body());
            if (response.isSuccessful()) {
              KnowledgeSearchKeywordResponse knowledgeSearchKeywordResponse = new Gson().fromJson(response.body(), KnowledgeSearchKeywordResponse.class);
              // The history group is shown only when keywords come back, and it replaces the list
              // instead of appending to it.
              if (knowledgeSearchKeywordResponse.getData() != null && !knowledgeSearchKeywordResponse.getData().isEmpty()) {
                layoutGroupKnowledgeSearchHistory.setVisibility(View.VISIBLE);
                knowledgeSearchHistoryAdapter.notifyData(knowledgeSearchKeywordResponse.getData(), true);
              } else {
                layoutGroupKnowledgeSearchHistory.setVisibility(View.GONE);
              }
            }
          }
        });
  }

  /**
   * 清空搜索历史
   */
  private void emptySearchHistory() {
    KnowledgeSearchHistoryRemoveRequest request = new KnowledgeSearchHistoryRemoveRequest();
    request.setUserId(LocalStorage.get("userId", ""));
    String url = "https://api.health-app.example/" + getBaseApplication().getAppType() + "/article/remove_index";
    Logger.d(url);
    Logger.json(new Gson().toJson(request));
    OkGo.<String>post(url)
        .tag(this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            Logger.d(response.body());
            // On any successful HTTP response the local history list is emptied and its group
            // hidden.
            if (response.isSuccessful()) {
              BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
              knowledgeSearchHistoryAdapter.notifyData(null, true);
              layoutGroupKnowledgeSearchHistory.setVisibility(View.GONE);
            }
          }
        });
  }

  /**
   * 查询推荐搜索
   */
  private void querySearchHot() {
    KnowledgeSearchHotRequest request = new KnowledgeSearchHotRequest();
    // Hot keywords are requested without a user id, limited to 9.
    request.setLimit(9);
    String url = "https://api.health-app.example/" + getBaseApplication().getAppType() + "/article/hot_index";
    Logger.d(url);
    Logger.json(new Gson().toJson(request));
    OkGo.<String>post(url)
        .tag(this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            if (response.isSuccessful()) {
              Logger.d(response.body());
              KnowledgeSearchKeywordResponse knowledgeSearchKeywordResponse = new Gson().fromJson(response.body(), KnowledgeSearchKeywordResponse.class);
              if (knowledgeSearchKeywordResponse.getData() != null && !knowledgeSearchKeywordResponse.getData().isEmpty()) {
                layoutGroupKnowledgeSearchRecommend.setVisibility(View.VISIBLE);
                knowledgeSearchHotAdapter.notifyData(knowledgeSearchKeywordResponse.getData(), true);
              } else {
                layoutGroupKnowledgeSearchRecommend.setVisibility(View.GONE);
              }
            }
          }
        });
  }

  /**
   * Builds a confirmation dialog from the dialog_version_update layout with delete-history text.
   * Confirm calls emptySearchHistory and closes it; cancel or a tap outside only closes it.
   */
  public void alertBeforeDelete(Context context) {
    AppCompatDialog dialog = new AppCompatDialog(context, R.style.QMUI_Dialog);
    View dialogView = View.inflate(context, R.layout.dialog_version_update, null);
    QMUIAlphaTextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
    QMUIAlphaTextView dialogContent = dialogView.findViewById(R.id.dialog_content);
    QMUIAlphaTextView dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
    QMUIAlphaTextView dialogDividerVertical = dialogView.findViewById(R.id.dialog_divider_vertical);
    QMUIAlphaTextView dialogConfirm = dialogView.findViewById(R.id.dialog_confirm);
    dialogConfirm.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    dialogCancel.setTextColor(context.getResources().getColor(R.color.text_color_gray_more));
    dialogConfirm.setText(context.getResources().getString(R.string.sure));
    dialogCancel.setText(context.getResources().getString(R.string.cancel));
    dialogTitle.setText(context.getString(R.string.tip_title));
    dialogContent.setText(context.getString(R.string.tip_delete_knowledge_history));
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Removing the decor view padding lets the content use the full width set below.
    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    int w = QMUIDisplayHelper.getScreenWidth(context);
    int h = QMUIDisplayHelper.getScreenHeight(context);
    // The width is the shorter screen side minus 90dp, so it stays the same in both orientations.
    // Example: a 1080x1920 px screen at density 3 gives 1080 - 270 = 810 px.
    lp.width = (w < h ? w : h) - QMUIDisplayHelper.dp2px(context, 90);
    dialog.getWindow().setAttributes(lp);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    // The listeners are set after show; they only need to exist before the user taps.
    dialogCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialogConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        emptySearchHistory();
        dialog.dismiss();
      }
    });
  }

  /**
   * Shows plain keyword strings, one per row, and reports each tap to the listener together with
   * the id of the list it belongs to.
   */
  public static class KnowledgeKeywordAdapter extends RecyclerView.Adapter<KnowledgeKeywordAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never null; notifyData copies entries into it and does not keep the
     * caller's list.
     */
    private List<String> keywordList = new ArrayList<>();
    private int adapterViewId;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public KnowledgeKeywordAdapter(int viewId, Context context, OnItemClickListener onItemClickListener) {
      this.adapterViewId = viewId;
      this.context = context;
      this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_keyword, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      String keyword = keywordList.get(position);
      holder.itemKnowledgeKeyword.setText(keyword);
      // The listener is attached on every bind and reads the holder's position when tapped, which
      // can be NO_POSITION.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemClickListener != null) {
            onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
          }
        }
      });
    }

    @Override
    public int getItemCount() {
      return keywordList == null ? 0 : keywordList.size();
    }

    private String getItem(int position) {
      return keywordList.get(position);
    }

    /**
     * clearAll true replaces the contents and false appends. A null or empty list only clears (if
     * asked) and refreshes, so notifyData(null, true) empties the list.
     */
    public void notifyData(List<String> keywords, boolean clearAll) {
      if (clearAll) {
        keywordList.clear();
      }
      if (keywords != null && !keywords.isEmpty()) {
        keywordList.addAll(keywords);
      }
      notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R2.id.item_knowledge_keyword)
      QMUIAlphaTextView itemKnowledgeKeyword;

      ViewHolder(View view) {
        super(view);
        // Fills itemKnowledgeKeyword through the matching _ViewBinding class.
        ButterKnife.bind(this, view);
      }

    }
  }

  /**
   * Shows article rows with an image, title and summary, and reports taps together with the result
   * list's id.
   */
  public static class KnowledgeSearchAdapter extends RecyclerView.Adapter<KnowledgeSearchAdapter.ViewHolder> {

    private List<KnowledgeArticle> knowledgeArticleList = new ArrayList<>();
    private int adapterViewId;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public KnowledgeSearchAdapter(int viewId, Context context, OnItemClickListener onItemClickListener) {
      this.adapterViewId = viewId;
      this.context = context;
      this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      KnowledgeArticle knowledgeArticle = knowledgeArticleList.get(position);
      // Articles with no image path get the bundled placeholder, which also replaces a picture
      // left from an earlier article in a recycled row. Other rows are loaded by Glide from the
      // parsed URI.
      if (TextUtils.isEmpty(knowledgeArticle.getImgPath())) {
        holder.itemKnowledgePhoto.setImageResource(R.mipmap.icon_knowledge_photo);
      } else {
        Glide.with(context).load(Uri.parse(knowledgeArticle.getImgPath())).into(holder.itemKnowledgePhoto);
      }
      holder.itemKnowledgeTitle.setText(knowledgeArticle.getTitle());
      holder.itemKnowledgeSubtitle.setText(knowledgeArticle.getSummary());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemClickListener != null) {
            // Uses the holder's layout position, the position as currently drawn on screen.
            onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getLayoutPosition());
          }
        }
      });
    }

    @Override
    public int getItemCount() {
      return knowledgeArticleList == null ? 0 : knowledgeArticleList.size();
    }

    public KnowledgeArticle getItem(int position) {
      return knowledgeArticleList.get(position);
    }

    /**
     * Same rules as the keyword adapter. Page 1 passes clearAll true to replace results, and later
     * pages append to them.
     */
    public void notifyData(List<KnowledgeArticle> knowledgeArticles, boolean clearAll) {
      if (clearAll) {
        knowledgeArticleList.clear();
      }
      if (knowledgeArticles != null && !knowledgeArticles.isEmpty()) {
        knowledgeArticleList.addAll(knowledgeArticles);
      }
      notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R2.id.item_knowledge_photo)
      AppCompatImageView itemKnowledgePhoto;
      @BindView(R2.id.item_knowledge_title)
      QMUIAlphaTextView itemKnowledgeTitle;
      @BindView(R2.id.item_knowledge_subtitle)
      QMUIAlphaTextView itemKnowledgeSubtitle;

      ViewHolder(View view) {
        super(view);
        // Fills the photo, title and subtitle fields through the matching _ViewBinding class.
        ButterKnife.bind(this, view);
      }
    }

  }

  /**
   * Hooks required by BaseFragment. This screen returns -1 and false and does nothing when its
   * visibility changes.
   */
  @Override
  public int index() {
    return -1;
  }

  @Override
  public boolean isMain() {
    return false;
  }

  @Override
  public void onFragmentVisible() {

  }

  @Override
  public void onFragmentInVisible() {

  }

}
