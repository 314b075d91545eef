/*
 * Shows a paged, letter-indexed list of medications fetched from a remote service and returns the
 * one the user picks to the caller. init wires up the adapter, the letter side bar and
 * pull-to-refresh, then calls queryData, which posts a JSON page request whose drug type depends
 * on the app type. Each page that arrives is merged into the adapter, which re-sorts every row by
 * English name. pageNum is shared by the refresh and load-more handlers and the async callbacks:
 * load-more raises it before the request, and rollBackPage lowers it again if that page fails or
 * comes back empty.
 */
package com.prilavo.kiwi_core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.R2;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.MedicationInfo;
import com.prilavo.kiwi_common.entity.MedicationProperty;
import com.prilavo.kiwi_common.entity.request.MedicationListRequest;
import com.prilavo.kiwi_common.entity.response.MedicationListResponsne;
import com.prilavo.kiwi_common.widget.HintSideBar;
import com.prilavo.kiwi_common.widget.SideBar;
import com.prilavo.kiwi_core.R;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MedicationListActivity extends BaseActivity implements SideBar.OnChooseLetterChangedListener, OnItemClickListener, OnRefreshLoadMoreListener {

  private static final String API_DRUG_LIST = "https://www.medication-service.example/drug/list";

  @BindView(R2.id.topbar)
  QMUITopBar topbar;
  @BindView(R2.id.medication_list)
  RecyclerView medicationList;
  @BindView(R2.id.letter_index)
  HintSideBar letterIndex;
  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  private MedicationListAdapter medicationListAdapter;

  /**
   * 1-based page that the next request asks for: refresh resets it to 1, load-more raises it,
   * rollBackPage lowers it.
   */
  private int pageNum = 1;
  /**
   * Item count from the last successful response; load-more compares the adapter's row count
   * against it to decide whether more data remains.
   */
  private int total = 0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_medication_list);
    ButterKnife.bind(this);
    init();
  }

  @Override
  public void onBackPressed() {
    // Cancelled result, so the caller receives no medication extras.
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override
  public void onChooseLetter(String letter) {
    // Only the first character of the chosen letter is used; -1 means no row has that head letter,
    // and the list stays where it is.
    int position = medicationListAdapter.getFirstPositionByChar(letter.substring(0, 1));
    if (position == -1) {
      return;
    }
    ((LinearLayoutManager) medicationList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
  }

  @Override
  public void onNoChooseLetter() {

  }

  @Override
  public void onItemViewClick(int adapterViewId, View itemView, int position) {
    // NO_POSITION means the clicked row has no adapter position, so there is no item to return.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    MedicationInfo info = medicationListAdapter.getItem(position);
    // The launching intent is reused as the result, so any extras the caller sent come back along
    // with these.
    Intent resultData = getIntent();
    resultData.putExtra("medicationId", info.getId());
    resultData.putExtra("drugName", info.getGenericName());
    String specification = "";
    List<MedicationProperty> properties = info.getDrugProperties();
    // If several properties carry the code "specification", the last one wins; if none does, an
    // empty string is returned.
    for (MedicationProperty property : properties) {
      if ("specification".equals(property.getItemCode())) {
        specification = property.getItemValue();
      }
    }
    resultData.putExtra("drugSpecification", specification);
    setResult(Activity.RESULT_OK, resultData);
    finish();
  }

  @Override
  public void onItemViewLongClick(int adapterViewId, View itemView, int position) {

  }

  @Override
  public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
    // Raised before the request; queryData captures it as the page to fetch.
    pageNum++;
    queryData();

    // The footer stops after a fixed 2 seconds rather than when the reply arrives. Example: total
    // 30 with pages of 12 gives 12, 24 and then 30 rows; at 30 >= 30 the footer reports no more
    // data.
    refreshLayout.getLayout().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (medicationListAdapter.getItemCount() >= total) {
          refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
          refreshLayout.finishLoadMore();
        }
      }
    }, 2000);
  }

  @Override
  public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
    // Restarting at page 1 makes the success callback clear the adapter before adding rows.
    pageNum = 1;
    queryData();

    refreshLayout.getLayout().postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshLayout.finishRefresh();
        // Also ends any load-more still running, marked as unsuccessful.
        refreshLayout.finishLoadMore(false);
      }
    }, 2000);
  }

  /**
   * Keeps the medication rows sorted by English name. Each row shows a head letter, the generic
   * name and the specification, and a click is reported with the row's current position.
   */
  public static class MedicationListAdapter extends RecyclerView.Adapter<MedicationListAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R2.id.item_medication_specification_letter)
      QMUIAlphaTextView itemMedicationSpecificationLetter;
      @BindView(R2.id.item_medication_specification_name)
      QMUIAlphaTextView itemMedicationSpecificationName;
      @BindView(R2.id.item_medication_specification_dose)
      QMUIAlphaTextView itemMedicationSpecificationDose;

      ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
      }
    }

    /**
     * Passed back unchanged with every click; init supplies the RecyclerView's id.
     */
    private int adapterViewId;
    private Context context;
    private List<MedicationInfo> medicationInfos = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MedicationListAdapter(int adapterViewId, Context context, OnItemClickListener listener) {
      super();
      this.adapterViewId = adapterViewId;
      this.context = context;
      this.onItemClickListener = listener;
    }

    @Override
    public MedicationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_medication_specification, parent, false));
    }

    @Override
    public void onBindViewHolder(final MedicationListAdapter.ViewHolder holder, int position) {
      MedicationInfo info = medicationInfos.get(position);
      holder.itemMedicationSpecificationLetter.setText(info.getHeadLetter().toUpperCase());
      holder.itemMedicationSpecificationName.setText(info.getGenericName());
      String specification = "";
      List<MedicationProperty> properties = info.getDrugProperties();
      for (MedicationProperty property : properties) {
        if ("specification".equals(property.getItemCode())) {
          specification = property.getItemValue();
        }
      }
      holder.itemMedicationSpecificationDose.setText(specification);
      // The letter shows only where it differs from the previous row; for rows A, A, B it appears
      // on rows 0 and 2. Only neighbours are compared, so rows with the same head letter must be
      // adjacent.
      if (position != 0 && medicationInfos.get(position - 1).getHeadLetter().equals(info.getHeadLetter())) {
        holder.itemMedicationSpecificationLetter.setVisibility(View.GONE);
      } else {
        holder.itemMedicationSpecificationLetter.setVisibility(View.VISIBLE);
      }
      // getAdapterPosition is read when the click happens, not at bind time, because rows can move
      // after binding.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (onItemClickListener != null) {
            onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
          }
        }
      });
    }

    @Override
    public int getItemCount() {
      return medicationInfos == null ? 0 : medicationInfos.size();
    }

    public MedicationInfo getItem(int position) {
      return medicationInfos.get(position);
    }

    /**
     * true replaces the contents and false appends. After adding, the whole list is re-sorted, so
     * rows from a later page fall into order among earlier ones instead of staying at the end. A
     * null or empty page adds nothing but still clears the list if asked to.
     */
    public void notifyData(List<MedicationInfo> infos, boolean isClearData) {
      if (isClearData) {
        medicationInfos.clear();
      }
      if (infos != null && !infos.isEmpty()) {
        medicationInfos.addAll(infos);
        Collections.sort(medicationInfos, new Comparator<MedicationInfo>() {
          @Override
          public int compare(MedicationInfo info1, MedicationInfo info2) {
            // String.compareTo compares UTF-16 code units, so it is case-sensitive; "Zinc" sorts
            // before "aspirin".
            return info1.getEnglishName().compareTo(info2.getEnglishName());
          }
        });
      }
      notifyDataSetChanged();
    }

    public int getFirstPositionByChar(String letter) {

      // The side bar's arrow and star entries jump to the top of the list.
      if ("↑".equals(letter) || "☆".equals(letter)) {
        return 0;
      }
      for (int i = 0; i < medicationInfos.size(); i++) {
        // Compares against the stored head letter as it is, without the upper-casing applied on
        // display, and returns the first match.
        if (medicationInfos.get(i).getHeadLetter().equals(letter)) {
          return i;
        }
      }
      return -1;
    }
  }

  private void init() {
    topbar.setBackgroundDividerEnabled(false);
    topbar.setTitle(getString(R.string.account_title_select_medication));

    topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setResult(Activity.RESULT_CANCELED);
        MedicationListActivity.this.finish();
      }
    });

    // The activity serves as both the Context and the click listener, and the list's view id
    // becomes adapterViewId.
    medicationListAdapter = new MedicationListAdapter(medicationList.getId(), MedicationListActivity.this, MedicationListActivity.this);
    medicationList.setLayoutManager(new LinearLayoutManager(MedicationListActivity.this, LinearLayoutManager.VERTICAL, false));
    medicationList.setAdapter(medicationListAdapter);

    letterIndex.setOnChooseLetterChangedListener(MedicationListActivity.this);

    refreshLayout.setOnRefreshLoadMoreListener(MedicationListActivity.this);

    // Loads page 1 right away, without waiting for a pull.
    queryData();
  }

  /**
   * nextInt(39) gives 0..38, so the first byte value is 176..214; nextInt(93) gives 0..92, so the
   * second is 161..253. byteValue wraps these into negative bytes, and the pair is decoded as GBK.
   * If that charset is unavailable, the result is "".
   */
  public static String getRandomChar() {
    String str = "";
    Random random = new Random();
    int heightPos = 176 + Math.abs(random.nextInt(39));
    int lowPos = 161 + Math.abs(random.nextInt(93));

    byte[] bytes = new byte[2];
    bytes[0] = Integer.valueOf(heightPos).byteValue();
    bytes[1] = Integer.valueOf(lowPos).byteValue();

    try {
      str = new String(bytes, "GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return str;
  }

  private void queryData() {
    String type = "";
    // Only the app types "bg" and "bp" map to a drug type; for any other value the method returns
    // without sending a request.
    switch (getBaseApplication().getAppType()) {
      case "bg":
        type = "diabetes";
        break;
      case "bp":
        type = "hypertension";
        break;
      default:
        break;
    }
    if (TextUtils.isEmpty(type)) {
      return;
    }
    MedicationListRequest request = new MedicationListRequest();
    request.setDrugType(type);
    // The page is captured now, so the callbacks act on the page they requested even if pageNum
    // changes meanwhile, for example when a refresh resets it while page 3 is in flight.
    final int requestedPage = pageNum;
    request.setPageNum(requestedPage);
    request.setPageSize(12);

    Logger.d(API_DRUG_LIST);
    Logger.json(new Gson().toJson(request));

    String url = API_DRUG_LIST;
    // Tagging with the activity allows OkGo to cancel this request by that tag.
    OkGo.<String>post(url)
        .tag(MedicationListActivity.this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            if (response.isSuccessful()) {
              Logger.json(response.body());

              MedicationListResponsne responsne = new Gson().fromJson(response.body(), MedicationListResponsne.class);
              // A failed parse, missing data, a null list or an empty list all fall through to
              // rollBackPage; only a non-empty page returns early and keeps the raised pageNum.
              if (responsne != null && responsne.getData() != null) {
                total = responsne.getData().getTotal();
                List<MedicationInfo> medicationInfos = responsne.getData().getList();
                if (medicationInfos != null) {
                  medicationListAdapter.notifyData(medicationInfos, 1 == requestedPage);
                  // An empty page 1 has still cleared the adapter; an empty later page leaves the
                  // rows unchanged.
                  if (!medicationInfos.isEmpty()) {
                    return;
                  }
                }
              }
            }
            rollBackPage(requestedPage);
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            rollBackPage(requestedPage);
          }
        });
  }

  /**
   * Undoes load-more's increment only for pages past 1, and only if pageNum still equals the
   * failed page. Example: load-more moves 2 to 3 and page 3 fails, so pageNum goes back to 2 and
   * the next load-more asks for 3 again. If a refresh has already reset it to 1, the stale failure
   * leaves it alone.
   */
  private void rollBackPage(int requestedPage) {
    if (requestedPage > 1 && pageNum == requestedPage) {
      pageNum--;
    }
  }
}
