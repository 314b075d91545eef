/*
 * Shows the evaluation detail of one glucose record fetched from the server. onCreateView inflates
 * and binds the layout, and onActivityCreated then calls init, which sets up the top bar, colors
 * the tappable part of the hint, reads the record id and an optional display value from the
 * arguments, and starts queryData. On a response with code 200, queryData fills the time, the
 * value with its unit, the remark and the level description, and then colors the value's
 * background by level. Tapping the hint opens AddAssaySheetFragment when a network is present. The
 * view fields are valid only between onCreateView and onDestroyView.
 */
package com.ixnofen.glubuddy.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.BPDataRemark;
import com.prilavo.kiwi_common.entity.GluDataDetail;
import com.prilavo.kiwi_common.entity.request.CommonItemRequest;
import com.prilavo.kiwi_common.entity.response.GluDataDetailResponse;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.span.QMUITextSizeSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GluAnalysisDetailFragment extends BaseFragment {
  @BindView(R.id.topbar)
  QMUITopBar topbar;
  /**
   * Assigned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
   * bound view fields are null.
   */
  Unbinder unbinder;
  @BindView(R.id.analysis_detail_time)
  QMUIAlphaTextView analysisDetailTime;
  @BindView(R.id.analysis_detail_glu_quantity)
  QMUIAlphaTextView analysisDetailGluQuantity;
  @BindView(R.id.analysis_detail_glu)
  ConstraintLayout analysisDetailGlu;
  @BindView(R.id.analysis_detail_remark)
  QMUIAlphaTextView analysisDetailRemark;
  @BindView(R.id.analysis_detail_tip_title)
  QMUIAlphaTextView analysisDetailTipTitle;
  @BindView(R.id.analysis_detail_tip)
  QMUIAlphaTextView analysisDetailTip;
  @BindView(R.id.analysis_detail_tip_container)
  ConstraintLayout analysisDetailTipContainer;
  @BindView(R.id.analysis_detail_add_more)
  QMUIAlphaTextView analysisDetailAddMore;
  /**
   * Record id from the arguments; when it is empty, queryData returns without sending a request.
   */
  private String dataId;
  /**
   * Optional display value from the arguments; when non-empty it is shown in place of the
   * converted server value.
   */
  private String dataValue;

  @Override public int index() {
    return -1;
  }

  @Override public boolean isMain() {
    return false;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_analysis_detail_glu, container, false);
    // Binding must happen here because init, which reads the bound fields, runs later from
    // onActivityCreated.
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // From here on, every bound view field of this fragment is null.
    unbinder.unbind();
  }

  /**
   * Checks connectivity before opening the add-sheet screen, and shows a toast instead when there
   * is no network.
   */
  @OnClick(R.id.analysis_detail_add_more)
  public void onViewClicked(View view) {
    if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
      RxToast.normal(getString(R.string.tip_network_lost));
      return;
    }
    AddAssaySheetFragment addAssaySheetFragment = new AddAssaySheetFragment();
    startFragment(addAssaySheetFragment, true);
  }

  private void init() {
    topbar.setBackgroundDividerEnabled(false);
    topbar.setTitle(getString(R.string.analysis_data_evaluate));
    topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popBackStack();
      }
    });

    // Highlight the clickable part of the hint text in red
    String addMore = getString(R.string.title_inspect_suggestion_glu);
    SpannableString spannableString = new SpannableString(addMore);
    // Locates the click-point phrase inside the full hint; for a hint "Need more? Tap here" and a
    // phrase "Tap here", index is 11.
    int index = TextUtils.indexOf(getString(R.string.title_inspect_suggestion_glu),
        getString(R.string.title_inspect_suggestion_glu_click_point));
    // Whitespace at the ends of the phrase is not counted, so with the example above length is 8
    // and the span covers characters 11 to 19.
    int length = TextUtils.getTrimmedLength(getString(R.string.title_inspect_suggestion_glu_click_point));

    // Inclusive flags on both ends make text inserted at either edge of the span take the red
    // color as well.
    spannableString.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.text_color_red_more)), index,
        index + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    analysisDetailAddMore.setText(spannableString);

    Bundle bundle = getArguments();
    // Without arguments no request is made; the user only sees a toast.
    if (bundle != null) {
      // Both keys default to an empty string, so a missing id ends in queryData's empty check.
      dataId = bundle.getString("dataId", "");
      dataValue = bundle.getString("dataValue", "");
      queryData();
    } else {
      RxToast.normal(getString(R.string.tip_null_id));
    }
  }

  private void queryData() {
    if (TextUtils.isEmpty(dataId)) {
      return;
    }
    CommonItemRequest commonItemRequest = new CommonItemRequest();
    // The user id comes from local storage and is empty if none was saved.
    commonItemRequest.setUserId(LocalStorage.get("userId", ""));
    commonItemRequest.setId(dataId);
    // The endpoint path includes the application's app type.
    String url = "https://api.example/" + getBaseApplication().getAppType() + "/get";
    Logger.d(url);
    Logger.json(new Gson().toJson(commonItemRequest));
    // The request body is the request object as JSON, and the fragment is its tag, so OkGo can
    // cancel it by this tag.
    OkGo.<String>post(url).tag(this).upJson(new Gson().toJson(commonItemRequest))
        .execute(new StringCallback() {
          @Override public void onSuccess(Response<String> response) {
            // Four nested checks (HTTP success, a parsed body, code 200, non-null data); if any
            // one fails, the views stay as they were.
            if (response.isSuccessful()) {
              Logger.json(response.body());
              GluDataDetailResponse bpDataListResponse =
                  new Gson().fromJson(response.body(), GluDataDetailResponse.class);
              if (bpDataListResponse != null) {
                if (200 == bpDataListResponse.getCode()) {
                  if (bpDataListResponse.getData() != null) {
                    // The time line is the record date followed by the name of the time bucket for
                    // the record's category.
                    analysisDetailTime.setText(bpDataListResponse.getData().getRecordDate()
                        + " " + WorkUtil.dataTimeBucketName(getBaseActivity(),
                        bpDataListResponse.getData().getCategory()));
                    // Converts the server value using the stored glucose unit, which falls back to
                    // the mmol unit string when no unit is saved.
                    String mmolValue = "" + WorkUtil.unitValueTransform(getBaseActivity(),
                        LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol))
                        , bpDataListResponse.getData().getValue()
                        , getString(R.string.unit_glu_mmol));

                    StringBuilder quantityStringBuilder = new StringBuilder();
                    // An argument-supplied value takes precedence over the converted one; either
                    // is passed through formatDecimal.
                    quantityStringBuilder.append(
                        WorkUtil.formatDecimal(!TextUtils.isEmpty(dataValue) ? dataValue : mmolValue));
                    // The unit goes on a second line, after a newline that the size span below
                    // relies on.
                    quantityStringBuilder.append("\n")
                        .append(LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)));

                    SpannableString spannableString =
                        new SpannableString(quantityStringBuilder.toString());

                    // Shrinks only the unit line to 12sp: for "5.6\nmmol/L" the newline sits at 3,
                    // so the span runs from 4 to 10.
                    spannableString.setSpan(new QMUITextSizeSpan(
                        QMUIDisplayHelper.sp2px(getBaseActivity(), 12), 0),
                        TextUtils.indexOf(quantityStringBuilder.toString(), "\n") + 1,
                        quantityStringBuilder.toString().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Collects the values of labels whose checked flag is non-zero, keeping the
                    // server's order.
                    List<String> remarkList = new ArrayList<>();
                    for (BPDataRemark bpDataRemark : bpDataListResponse.getData()
                        .getLabelList()) {
                      if (bpDataRemark.getChecked() != 0) {
                        remarkList.add(bpDataRemark.getValue());
                      }
                    }
                    analysisDetailGluQuantity.setText(spannableString);
                    // Builds the remark text as the remark label, a colon, the note with a
                    // trailing comma when present, then the labels joined by commas, e.g. note
                    // "fasting" with labels a, b gives "...:fasting,a,b".
                    analysisDetailRemark.setText(new StringBuilder().append(
                        getString(R.string.common_remark)).append(":").append(TextUtils.isEmpty(
                        bpDataListResponse.getData().getNote()) ? ""
                        : bpDataListResponse.getData().getNote() + ",").append(
                        StringUtils.join(remarkList, ",")).toString());
                    analysisDetailTip.setText(bpDataListResponse.getData().getLevelDesc());
                    changeGluValueBackgroud(analysisDetailGluQuantity,
                        bpDataListResponse.getData());
                  }
                }
              }
            }
          }

          @Override public void onError(Response<String> response) {
            super.onError(response);
          }
        });
  }

  /**
   * Maps level 0 to 4 onto the low, low-normal, normal, high-normal and high colors; any other
   * level gets the normal color.
   */
  private void changeGluValueBackgroud(QMUIAlphaTextView quantity, GluDataDetail dataItem) {
    QMUIRoundButtonDrawable bg = new QMUIRoundButtonDrawable();
    // The corner radius follows the view's bounds rather than a fixed value.
    bg.setIsRadiusAdjustBounds(true);
    switch (dataItem.getLevel()) {
      case 0:
        bg.setBgData(getResources().getColorStateList(R.color.data_report_low));
        break;
      case 1:
        bg.setBgData(getResources().getColorStateList(R.color.data_report_low_normal));
        break;
      case 2:
        bg.setBgData(getResources().getColorStateList(R.color.data_report_normal));
        break;
      case 3:
        bg.setBgData(getResources().getColorStateList(R.color.data_report_high_normal));
        break;
      case 4:
        bg.setBgData(getResources().getColorStateList(R.color.data_report_high));
        break;
      default:
        bg.setBgData(getResources().getColorStateList(R.color.data_report_normal));
        break;
    }
    // A new drawable is built on each call and replaces any earlier background.
    quantity.setBackground(bg);
  }

  /**
   * Visibility callbacks required by BaseFragment; this screen does nothing on show or hide.
   */
  @Override public void onFragmentVisible() {

  }

  @Override public void onFragmentInVisible() {

  }
}
