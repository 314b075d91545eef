/*
 * Shows one month of blood glucose readings as a list with one row per day, grouped under
 * year-and-month headers. The row has a cell for each reading slot (before and after breakfast,
 * lunch, dinner and other). init shows the current year and month, builds the adapter and group
 * decoration, and calls queryData, which posts the month to the calendar endpoint and passes the
 * returned readings to AnalysisListAdapter.notifyData. That method sorts the readings, groups them
 * by day and then by month, and hands the groups to resetGroups. The minus and plus buttons step
 * selectedYear and selectedMonth and query again. Tapping a cell opens a detail dialog, and a long
 * press opens a menu to edit or delete the reading. A delete posts the item id and then reloads
 * the month.
 */
package com.ixnofen.glubuddy.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.BPDataRemark;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.BloodSugarItem;
import com.prilavo.kiwi_common.entity.GluDateData;
import com.prilavo.kiwi_common.entity.request.BPItemRequest;
import com.prilavo.kiwi_common.entity.request.GluDataListRequest;
import com.prilavo.kiwi_common.entity.response.BloodSugarCalendarResponse;
import com.prilavo.kiwi_common.widget.GroupItemDecoration;
import com.prilavo.kiwi_common.widget.GroupRecyclerAdapter;
import com.prilavo.kiwi_common.widget.GroupRecyclerView;
import com.prilavo.kiwi_core.ui.main.ReportListFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.span.QMUITextSizeSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The OnItemClickListener callbacks arrive from the adapter's cells. Each cell's tag carries the
 * BloodSugarItem, so the click handlers here read the item from the view rather than from the
 * position.
 */
public class GluAnalysisDataListFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.layout_group_analysis_data_glu)
    ConstraintLayout layoutGroupAnalysisDataGlu;
    @BindView(R.id.analysis_data_title_time_minus)
    AppCompatImageView analysisDataTitleTimeMinus;
    @BindView(R.id.analysis_data_title_time_year)
    QMUIAlphaTextView analysisDataTitleTimeYear;
    @BindView(R.id.analysis_data_title_time_month)
    QMUIAlphaTextView analysisDataTitleTimeMonth;
    @BindView(R.id.analysis_data_title_time_year_name)
    QMUIAlphaTextView analysisDataTitleTimeYearName;
    @BindView(R.id.analysis_data_title_time_month_name)
    QMUIAlphaTextView analysisDataTitleTimeMonthName;
    @BindView(R.id.analysis_data_title_time_plus)
    AppCompatImageView analysisDataTitleTimePlus;
    @BindView(R.id.analysis_data_title_time)
    ConstraintLayout analysisDataTitleTime;
    @BindView(R.id.analysis_data_title_time_node_other_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeOtherBefore;
    @BindView(R.id.analysis_data_title_time_node_other)
    QMUIAlphaTextView analysisDataTitleTimeNodeOther;
    @BindView(R.id.analysis_data_title_time_node_other_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeOtherAfter;
    @BindView(R.id.analysis_data_title_time_node_date)
    QMUIAlphaTextView analysisDataTitleTimeNodeDate;
    @BindView(R.id.analysis_data_title_time_node_breakfast_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeBreakfastBefore;
    @BindView(R.id.analysis_data_title_time_node_breakfast)
    QMUIAlphaTextView analysisDataTitleTimeNodeBreakfast;
    @BindView(R.id.analysis_data_title_time_node_breakfast_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeBreakfastAfter;
    @BindView(R.id.analysis_data_title_time_node_lunch_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeLunchBefore;
    @BindView(R.id.analysis_data_title_time_node_lunch)
    QMUIAlphaTextView analysisDataTitleTimeNodeLunch;
    @BindView(R.id.analysis_data_title_time_node_lunch_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeLunchAfter;
    @BindView(R.id.analysis_data_title_time_node_dinner_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeDinnerBefore;
    @BindView(R.id.analysis_data_title_time_node_dinner)
    QMUIAlphaTextView analysisDataTitleTimeNodeDinner;
    @BindView(R.id.analysis_data_title_time_node_dinner_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeDinnerAfter;
    @BindView(R.id.analysis_data_title_time_node)
    ConstraintLayout analysisDataTitleTimeNode;
    @BindView(R.id.analysis_data_title_summary)
    ConstraintLayout analysisDataTitleSummary;
    @BindView(R.id.analysis_data_list)
    GroupRecyclerView analysisDataList;
    @BindView(R.id.chart_empty)
    LinearLayout chartEmpty;
    @BindView(R.id.analysis_data_title_summary_goal)
    QMUIAlphaTextView analysisDataTitleSummaryGoal;
    @BindView(R.id.analysis_data_title_summary_unit)
    QMUIAlphaTextView analysisDataTitleSummaryUnit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.chart_empty_add)
    QMUIRoundButton chartEmptyAdd;
    /**
     * Set in onCreateView and released in onDestroyView. After that every bound view field is
     * null, which is why the network callbacks check isVisible first.
     */
    Unbinder unbinder;

    /**
     * selectedYear and selectedMonth are the month currently shown. init sets them to the current
     * date, changeYearMonth moves them, and queryData reads them to build its request.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;
    private String period = "all";
    private int pageNum = 1;
    private AnalysisListAdapter analysisListAdapter;
    private GroupItemDecoration groupItemDecoration;
    private int completeNullDay = 0;
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound here, because init, which runs later from onActivityCreated, writes
        // to the bound title and list views straight away.
        View view = inflater.inflate(R.layout.layout_group_analysis_data_glu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init runs after onCreateView, so the ButterKnife fields are already populated when it
        // touches them.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int pos) {
        // The tag was set by the adapter's click listener just before this call. The position is
        // not used, and a cell whose tag is not a BloodSugarItem makes the cast fail.
        displayAnalysisDetail((BloodSugarItem) view.getTag());
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int pos) {
        // The original background is kept so the dismiss listener can restore it after the row is
        // tinted with the pressed colour.
        final Drawable drawableBackground = view.getBackground();
        view.setBackgroundColor(getResources().getColor(R.color.text_color_gray_little));//将item背景色设置为按下时的颜色
        // Final local so both the menu listener and the request body can use the same item after
        // this method returns.
        final BloodSugarItem bloodSugarItem = (BloodSugarItem) view.getTag();

        PopupMenu popupMenu = new PopupMenu(getBaseActivity(), view);
        popupMenu.setGravity(Gravity.NO_GRAVITY);
        popupMenu.getMenuInflater().inflate(R.menu.menu_pop_analysis_list, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                pageNum = 1;
                switch (menuItem.getItemId()) {
                    // Editing opens GluAddDataFragment with the reading's id under "dataId"; the
                    // add screen is reused for edits.
                    case R.id.pop_menu_modify:
                        GluAddDataFragment gluAddDataFragment = new GluAddDataFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("dataId", bloodSugarItem.getId());
                        gluAddDataFragment.setArguments(bundle);
                        startFragment(gluAddDataFragment, true);
                        break;
                    case R.id.pop_menu_delete:
                        // The delete request carries only the stored user id and the reading id,
                        // serialised to JSON by Gson.
                        BPItemRequest bpItemRequest = new BPItemRequest();
                        bpItemRequest.setUserId(LocalStorage.get("userId", ""));
                        bpItemRequest.setId(bloodSugarItem.getId());
                        Logger.json(new Gson().toJson(bpItemRequest));

                        String url = "https://www.glucose-service.example/" + getBaseApplication().getAppType() + "/delete";
                        Logger.d(url);

                        OkGo.<String>post(url)
                                .tag(this)
                                .upJson(new Gson().toJson(bpItemRequest))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Logger.json(response.body());

                                        // Nothing is touched if the HTTP call failed or the
                                        // fragment is no longer visible, because the views may
                                        // already be unbound.
                                        if (!response.isSuccessful() || !isVisible()) {
                                            return;
                                        }
                                        BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);

                                        // The server message is shown when the body parses. The
                                        // month is then reloaded whatever the reply says, so the
                                        // list reflects the server's current state.
                                        if (baseResponse != null) {
                                            RxToast.normal(baseResponse.getMsg());
                                        }
                                        queryData();
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        // A failed delete still shows the network tip and reloads,
                                        // so the list does not keep showing a stale row as deleted
                                        // or not.
                                        super.onError(response);
                                        response.getException().printStackTrace();
                                        if (!isVisible()) {
                                            return;
                                        }
                                        RxToast.normal(getString(R.string.tip_network_lost));
                                        queryData();
                                    }
                                });
                        break;
                }

                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                // Runs on every close of the menu, whether or not an item was chosen, so the tint
                // never stays.
                view.setBackground(drawableBackground);
            }
        });

        popupMenu.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return -1;
    }

    /**
     * Sets up the month title, the list and its decoration, then loads the current month. It must
     * run after view binding and before any call to queryData, which uses the adapter and
     * decoration created here.
     */
    private void init() {
        DateTime now = DateTime.now();
        selectedYear = now.getYear();
        selectedMonth = now.getMonthOfYear();
        analysisDataTitleTimeYear.setText(String.valueOf(selectedYear));
        analysisDataTitleTimeMonth.setText(String.valueOf(selectedMonth));

        analysisListAdapter = new AnalysisListAdapter(analysisDataList.getId(), getBaseActivity(), this);
        // The decoration draws the group headers from the adapter's groups. It only sees new
        // groups when notifyDataSetChanged(adapter) is called on it, which is why each data change
        // below repeats that call.
        groupItemDecoration = new GroupItemDecoration<String, GluDateData>();
        analysisDataList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        analysisDataList.addItemDecoration(groupItemDecoration);
        // A 12 dp header text size converted to pixels for the current density, e.g. 36 px at
        // density 3.
        groupItemDecoration.setTextSize(QMUIDisplayHelper.dp2px(getBaseActivity(), 12));//分组文字大小
        groupItemDecoration.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        analysisDataList.setAdapter(analysisListAdapter);
        analysisDataList.notifyDataSetChanged();
        groupItemDecoration.notifyDataSetChanged(analysisListAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both switched off. A single request returns the whole
        // month, so paging is not used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        queryData();
    }


    @OnClick({R.id.chart_empty_add, R.id.analysis_data_title_time_minus, R.id.analysis_data_title_time_plus})
    public void onViewClicked(View view) {
        // All three buttons require a connection, including the add button, which opens a local
        // screen.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        ReportListFragment reportListFragment = new ReportListFragment();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.chart_empty_add:
                startFragment(new GluAddDataFragment(), true);
                break;
            case R.id.analysis_data_title_time_minus:
                changeYearMonth(false);
                break;
            case R.id.analysis_data_title_time_plus:

                changeYearMonth(true);
                break;
        }
    }

    /**
     * Loads the selected month. The request month is formatted from the first day of that month as
     * yyyy-MM, so selectedMonth 3 is sent as "03" with the four-digit year in front.
     */
    private void queryData() {
        String url = "https://www.glucose-service.example/" + getBaseApplication().getAppType() + "/list/calendar";
        DateTime dateTime = new DateTime(selectedYear, selectedMonth, 1, 0, 0);
        GluDataListRequest gluDataListRequest = new GluDataListRequest();
        gluDataListRequest.setUserId(LocalStorage.get("userId", ""));
        gluDataListRequest.setMonth(dateTime.toString(DateTimeFormat.forPattern("yyyy-MM")));
        Logger.d(url);
        Logger.json(new Gson().toJson(gluDataListRequest));


        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(gluDataListRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Skips the update when the reply failed or the fragment is hidden, since
                        // the bound views may already be null.
                        if (!response.isSuccessful() || !isVisible()) {
                            return;
                        }
                        Logger.json(response.body());
                        BloodSugarCalendarResponse bloodSugarCalendarResponse = new Gson().fromJson(response.body(), BloodSugarCalendarResponse.class);

                        // Only a parsed reply with code 200 and non-null data updates the summary.
                        // Any other reply clears the list and shows the empty view.
                        if (bloodSugarCalendarResponse != null && 200 == bloodSugarCalendarResponse.getCode() && bloodSugarCalendarResponse.getData() != null) {
                            List<BloodSugarItem> bloodSugarItems = bloodSugarCalendarResponse.getData().getList();

                            // The goal range shown is the fixed pair 3.9 and 7.8, passed with the
                            // mmol unit and the unit saved under "unitGlu" (defaulting to mmol)
                            // through WorkUtil.unitValueTransform, so it follows the user's chosen
                            // unit.
                            analysisDataTitleSummaryGoal.setText(getString(R.string.glu_goal)
                                    + ":"
                                    + WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 3.9f, getString(R.string.unit_glu_mmol))
                                    + "-"
                                    + WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 7.8f, getString(R.string.unit_glu_mmol))
                            );
                            analysisDataTitleSummaryUnit.setText(getString(R.string.unit) + ":" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)));

                            // A null or empty list shows the empty view.
                            if (bloodSugarItems != null && !bloodSugarItems.isEmpty()) {
                                analysisListAdapter.notifyData(bloodSugarItems, true);
                                groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                                chartEmpty.setVisibility(View.GONE);
                            } else {
                                // Passing null with refresh true empties both adapter lists, and
                                // the decoration is told about the now empty groups.
                                analysisListAdapter.notifyData(null, true);
                                groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                                chartEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            analysisListAdapter.notifyData(null, true);
                            groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                            chartEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        response.getException().printStackTrace();
                        // A network error only reveals the empty view; the adapter and the title
                        // are left as they are.
                        if (isVisible()) {
                            chartEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Steps one month with year wrap. For example, month 12 going forward becomes month 1 of the
     * next year, and month 1 going back becomes month 12 of the previous year. It then updates the
     * title and reloads.
     */
    private void changeYearMonth(boolean isNext) {
        if (isNext) {
            if (selectedMonth >= 12) {
                selectedMonth = 1;
                selectedYear++;
            } else {
                selectedMonth++;
            }
        } else {
            if (selectedMonth <= 1) {
                selectedMonth = 12;
                selectedYear--;
            } else {
                selectedMonth--;
            }
        }

        analysisDataTitleTimeYear.setText(String.valueOf(selectedYear));
        analysisDataTitleTimeMonth.setText(String.valueOf(selectedMonth));

        queryData();
    }

    /**
     * Builds and shows a dialog with the reading's value and unit, its time and slot name, and its
     * remark. A null item shows nothing.
     */
    private void displayAnalysisDetail(BloodSugarItem bloodSugarItem) {
        if (bloodSugarItem == null) {
            return;
        }
        AppCompatDialog appCompatDialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View dialogView = View.inflate(getBaseActivity(), R.layout.dialog_analysis_detail_glu, null);

        QMUIAlphaTextView dialogAnalysisDetailQuantityGlu = (QMUIAlphaTextView) dialogView.findViewById(R.id.dialog_analysis_detail_quantity_glu);
        QMUIAlphaTextView dialogAnalysisDetailTimeGlu = (QMUIAlphaTextView) dialogView.findViewById(R.id.dialog_analysis_detail_time_glu);
        QMUIAlphaTextView dialogAnalysisDetailRemarkGlu = (QMUIAlphaTextView) dialogView.findViewById(R.id.dialog_analysis_detail_remark_glu);

        // The text is the converted and formatted value, a newline, then the unit name. The span
        // starts one character after the newline and runs to the end, so only the unit line is
        // drawn at 12 sp.
        String values = WorkUtil.formatDecimal(String.valueOf(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), bloodSugarItem.getValue(), getString(R.string.unit_glu_mmol)))) + "\n" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol));
        SpannableString spannableString = new SpannableString(values);
        spannableString.setSpan(new QMUITextSizeSpan(QMUIDisplayHelper.sp2px(getBaseActivity(), 12), 0), TextUtils.indexOf(values, "\n") + 1, values.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        List<String> labelsValue = new ArrayList<>();
        // A remark label is included when its code occurs anywhere inside the item's label string.
        // This is a substring test, not a split on separators, and it runs only when both the
        // label list and the label string are present.
        if (bloodSugarItem.getLabelList() != null && !TextUtils.isEmpty(bloodSugarItem.getLabel())) {
            for (BPDataRemark bpDataRemark : bloodSugarItem.getLabelList()) {
                if (bloodSugarItem.getLabel().contains(bpDataRemark.getCode())) {
                    labelsValue.add(bpDataRemark.getValue());
                }
            }
        }

        dialogAnalysisDetailQuantityGlu.setText(spannableString);
        // With no note and no labels the no-remark tip is shown. Otherwise the note comes first,
        // then a comma only when labels follow, then the labels joined by commas; for example,
        // note "a" with labels x and y gives "a,x,y".
        String remark = (TextUtils.isEmpty(bloodSugarItem.getNote()) && labelsValue.isEmpty()) ? getString(R.string.tip_no_remark) : (
                (TextUtils.isEmpty(bloodSugarItem.getNote()) ? "" : bloodSugarItem.getNote() + (labelsValue.isEmpty() ? "" : ",")) + StringUtils.join(labelsValue, ",")
        );
        dialogAnalysisDetailRemarkGlu.setText(getString(R.string.common_remark) + ":" + remark);
        dialogAnalysisDetailTimeGlu.setText(bloodSugarItem.getRecordDate() + " " + WorkUtil.dataTimeBucketName(getBaseActivity(), bloodSugarItem.getCategory()));
        changeGluValueBackgroud(dialogAnalysisDetailQuantityGlu, bloodSugarItem);


        // The content view is set to full width and wrap height; the actual width is then
        // overridden through the window attributes below.
        appCompatDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appCompatDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = appCompatDialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        int widthScreen = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int heightScreen = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // The width is the shorter screen side minus 45 dp, so the dialog keeps a portrait width
        // in landscape. For example, a 1080×1920 px screen at density 3 gives 1080 − 135 = 945 px.
        layoutParams.width = (widthScreen >= heightScreen ? heightScreen : widthScreen) - QMUIDisplayHelper.dp2px(getBaseActivity(), 45);

        appCompatDialog.getWindow().setAttributes(layoutParams);

        appCompatDialog.setCanceledOnTouchOutside(true);

        appCompatDialog.show();
    }

    /**
     * Colours the value badge by level: 0 through 4 map to the low, low-normal, normal,
     * high-normal and high colours, and any other level uses normal. The same mapping as
     * criticalColor is applied here to the background instead of the text.
     */
    private void changeGluValueBackgroud(QMUIAlphaTextView qmuiAlphaTextView, BloodSugarItem bloodSugarItem) {
        QMUIRoundButtonDrawable qmuiRoundButtonDrawable = new QMUIRoundButtonDrawable();
        qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(true);

        switch (bloodSugarItem.getLevel()) {
            case 0:
                qmuiRoundButtonDrawable.setBgData(getResources().getColorStateList(R.color.data_report_low));
                break;
            case 1:
                qmuiRoundButtonDrawable.setBgData(getResources().getColorStateList(R.color.data_report_low_normal));
                break;
            case 2:
                qmuiRoundButtonDrawable.setBgData(getResources().getColorStateList(R.color.data_report_normal));
                break;
            case 3:
                qmuiRoundButtonDrawable.setBgData(getResources().getColorStateList(R.color.data_report_high_normal));
                break;
            case 4:
                qmuiRoundButtonDrawable.setBgData(getResources().getColorStateList(R.color.data_report_high));
                break;
            default:
                qmuiRoundButtonDrawable.setBgData(getResources().getColorStateList(R.color.data_report_normal));
                break;

        }

        qmuiAlphaTextView.setBackground(qmuiRoundButtonDrawable);
    }

    /**
     * Keeps the month's readings twice: as a flat list, and as one GluDateData per day. notifyData
     * rebuilds both and pushes the month groups to the base class through resetGroups. Each bound
     * row is one day.
     */
    public static class AnalysisListAdapter extends GroupRecyclerAdapter<String, GluDateData> {
        private List<BloodSugarItem> dataSet = new ArrayList<>();
        private List<GluDateData> dateDataSet = new ArrayList<>();
        private Context context;
        private OnItemClickListener onItemClickListener;
        /**
         * The list's view id, passed back unchanged with every click so the listener can tell
         * which list fired.
         */
        private int adapterViewId;

        public AnalysisListAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            super(context);
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }


        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_analysis_data_glu, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, GluDateData glmDateData, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Logger.json(new Gson().toJson(glmDateData));

            viewHolder.itemAnalysisDataTimeNodeDate.setText(
                    TextUtils.substring(glmDateData.getDate(), TextUtils.lastIndexOf(glmDateData.getDate(), '-') + 1, glmDateData.getDate().length())
                            + context.getString(R.string.common_day)
            );
            // All eight cells are cleared first, because a recycled holder would otherwise keep
            // values and listeners from the day it showed before.
            clearCell(viewHolder.itemAnalysisDataTimeNodeOtherAfter);
            clearCell(viewHolder.itemAnalysisDataTimeNodeBreakfastBefore);
            clearCell(viewHolder.itemAnalysisDataTimeNodeBreakfastAfter);
            clearCell(viewHolder.itemAnalysisDataTimeNodeLunchBefore);
            clearCell(viewHolder.itemAnalysisDataTimeNodeLunchAfter);
            clearCell(viewHolder.itemAnalysisDataTimeNodeDinnerBefore);
            clearCell(viewHolder.itemAnalysisDataTimeNodeDinnerAfter);
            clearCell(viewHolder.itemAnalysisDataTimeNodeOtherBefore);


            // This list is never null or empty here, since groupingData only creates a day entry
            // after adding at least one reading to it.
            List<BloodSugarItem> bloodSugarItems = glmDateData.getDateData();
            for (BloodSugarItem bloodSugarItem : bloodSugarItems) {
                String values = WorkUtil.formatDecimal(String.valueOf(WorkUtil.unitValueTransform(context, LocalStorage.get("unitGlu", context.getString(R.string.unit_glu_mmol)), bloodSugarItem.getValue(), context.getString(R.string.unit_glu_mmol))));

                // The category picks the cell: 1 is other-before, 0 is other-after, and 10/11,
                // 20/21 and 30/31 are before and after breakfast, lunch and dinner. Other
                // categories are skipped. When two readings share a category, the one later in the
                // day's list is written last and so is the one shown.
                switch (bloodSugarItem.getCategory()) {
                    case 1:
                        viewHolder.itemAnalysisDataTimeNodeOtherBefore.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeOtherBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeOtherBefore, bloodSugarItem, viewHolder);
                        break;
                    case 10:
                        viewHolder.itemAnalysisDataTimeNodeBreakfastBefore.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeBreakfastBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeBreakfastBefore, bloodSugarItem, viewHolder);
                        break;
                    case 11:
                        viewHolder.itemAnalysisDataTimeNodeBreakfastAfter.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeBreakfastAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeBreakfastAfter, bloodSugarItem, viewHolder);
                        break;
                    case 20:
                        viewHolder.itemAnalysisDataTimeNodeLunchBefore.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeLunchBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeLunchBefore, bloodSugarItem, viewHolder);
                        break;
                    case 21:
                        viewHolder.itemAnalysisDataTimeNodeLunchAfter.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeLunchAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeLunchAfter, bloodSugarItem, viewHolder);
                        break;
                    case 30:
                        viewHolder.itemAnalysisDataTimeNodeDinnerBefore.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeDinnerBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeDinnerBefore, bloodSugarItem, viewHolder);
                        break;
                    case 31:
                        viewHolder.itemAnalysisDataTimeNodeDinnerAfter.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeDinnerAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeDinnerAfter, bloodSugarItem, viewHolder);
                        break;
                    case 0:
                        viewHolder.itemAnalysisDataTimeNodeOtherAfter.setText(values);
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeOtherAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeOtherAfter, bloodSugarItem, viewHolder);
                        break;
                }

            }
        }

        /**
         * Resets text and both listeners so an empty cell does not open the dialog or menu of a
         * reading it no longer shows.
         */
        private void clearCell(QMUIAlphaTextView cell) {
            cell.setText("");
            cell.setOnClickListener(null);
            cell.setOnLongClickListener(null);
        }

        /**
         * Attaches both tap and long-press handlers to a cell. Each handler writes the reading
         * into the view's tag at the moment of the event, so the fragment reads the reading bound
         * last, not one from an earlier binding of a recycled row.
         */
        private void timeBucketOnLongClick(View textView, final BloodSugarItem bloodSugarItem, final ViewHolder viewHolder) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        view.setTag(bloodSugarItem);
                        onItemClickListener.onItemViewClick(adapterViewId, view, viewHolder.getAdapterPosition());
                    }
                }

            });
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        view.setTag(bloodSugarItem);
                        onItemClickListener.onItemViewLongClick(adapterViewId, view, viewHolder.getAdapterPosition());
                    }

                    // Returning true consumes the long press, so the click is not delivered when
                    // the finger is released.
                    return true;
                }
            });
        }

        /**
         * With isRefresh true both lists are emptied before the new readings are added. A null or
         * empty list adds nothing, so the rebuild yields no groups. Grouping and the base-class
         * refresh always follow.
         */
        public void notifyData(List<BloodSugarItem> bloodSugarItems, boolean isRefresh) {
            if (isRefresh) {
                dataSet.clear();
                dateDataSet.clear();
            }

            if (bloodSugarItems != null && !bloodSugarItems.isEmpty()) {
                dataSet.addAll(bloodSugarItems);
            }

            groupingData();

            notifyDataSetChanged();
        }

        private void groupingData() {
            // Sorts by recordDate in descending, case-insensitive string order, since the second
            // argument is compared against the first. Readings therefore come newest first when
            // the strings share one fixed format.
            Collections.sort(dataSet, new Comparator<BloodSugarItem>() {
                @Override
                public int compare(BloodSugarItem bloodSugarItem, BloodSugarItem t1) {
                    return t1.getRecordDate().compareToIgnoreCase(bloodSugarItem.getRecordDate());
                }
            });

            //按照日期对数据 进行分组
            Map<String, List<BloodSugarItem>> groupingMap = new LinkedHashMap<>();//分组容器
            List<BloodSugarItem> datePeriodDataSet = new ArrayList<>();

            for (BloodSugarItem bloodSugarItem : dataSet) {
                //分组
                String date = TextUtils.substring(bloodSugarItem.getRecordDate(), 0, (-1 == TextUtils.lastIndexOf(bloodSugarItem.getRecordDate(), ' ') ? 0 : TextUtils.lastIndexOf(bloodSugarItem.getRecordDate(), ' ')));
                if (groupingMap.get(date) == null) {
                    groupingMap.put(date, new ArrayList<BloodSugarItem>());
                }
                groupingMap.get(date).add(bloodSugarItem);
            }

            // The LinkedHashMap keeps the sorted order, so the day entries are appended newest day
            // first.
            for (Map.Entry<String, List<BloodSugarItem>> entry : groupingMap.entrySet()) {
                GluDateData glmDateData = new GluDateData();
                glmDateData.setDate(entry.getKey());
                glmDateData.setDateData(entry.getValue());
                dateDataSet.add(glmDateData);
            }

            groupingMonthData();
        }

        private void groupingMonthData() {
            // Day entries are sorted in descending order of their date strings before being split
            // into month groups.
            Collections.sort(dateDataSet, new Comparator<GluDateData>() {
                @Override
               public int compare(GluDateData bloodSugarItem, GluDateData t1) {
                    return t1.getDate().compareToIgnoreCase(bloodSugarItem.getDate());
                }
            });

            //按照日期对数据 进行分组
            LinkedHashMap<String, List<GluDateData>> groupingMap = new LinkedHashMap<>();//分组容器

            for (GluDateData gluDateData : dateDataSet) {
                //分组
                String date = TextUtils.substring(gluDateData.getDate(), 0, (-1 == TextUtils.lastIndexOf(gluDateData.getDate(), '-') ? 0 : TextUtils.lastIndexOf(gluDateData.getDate(), '-')));
                String dataKey = "";
                String[] temp = StringUtils.split(date, "-");
                if (2 <= temp.length) {
                    dataKey = temp[0] + context.getString(R.string.common_year) + temp[1] + context.getString(R.string.common_month);
                }
                //父级数据
                if (groupingMap.get(dataKey) == null) {
                    groupingMap.put(dataKey, new ArrayList<GluDateData>());
                }
                groupingMap.get(dataKey).add(gluDateData);
            }

            List<String> groupKeys = new ArrayList<>();
            for (Map.Entry<String, List<GluDateData>> entry : groupingMap.entrySet()) {
                groupKeys.add(entry.getKey());
            }

            Logger.json(new Gson().toJson(groupingMap));
            // The groups and their keys in insertion order are handed to the base class, which
            // lays out a header per month followed by its days.
            resetGroups(groupingMap, groupKeys);
        }

        //设置各项值的危急值颜色
        private void criticalColor(QMUIAlphaTextView qmuiAlphaTextView, BloodSugarItem bloodSugarItem) {
            if (bloodSugarItem == null) {
                return;
            }

            switch (bloodSugarItem.getCategory()) {
                default:
                    switch (bloodSugarItem.getLevel()) {
                        case 0:
                            qmuiAlphaTextView.setTextColor(context.getResources().getColor(R.color.data_report_low));
                            break;
                        case 1:
                            qmuiAlphaTextView.setTextColor(context.getResources().getColor(R.color.data_report_low_normal));
                            break;
                        case 2:
                            qmuiAlphaTextView.setTextColor(context.getResources().getColor(R.color.data_report_normal));
                            break;
                        case 3:
                            qmuiAlphaTextView.setTextColor(context.getResources().getColor(R.color.data_report_high_normal));
                            break;
                        case 4:
                            qmuiAlphaTextView.setTextColor(context.getResources().getColor(R.color.data_report_high));
                            break;
                        default:
                            qmuiAlphaTextView.setTextColor(context.getResources().getColor(R.color.data_report_normal));
                            break;

                    }
                    break;
            }
        }

        /**
         * Row holder for one day. Its nine cell fields are filled by the matching generated
         * ViewBinding when ButterKnife.bind runs in the constructor.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_analysis_data_time_node_other_before)
            QMUIAlphaTextView itemAnalysisDataTimeNodeOtherBefore;
            @BindView(R.id.item_analysis_data_time_node_other_after)
            QMUIAlphaTextView itemAnalysisDataTimeNodeOtherAfter;
            @BindView(R.id.item_analysis_data_time_node_date)
            QMUIAlphaTextView itemAnalysisDataTimeNodeDate;
            @BindView(R.id.item_analysis_data_time_node_breakfast_before)
            QMUIAlphaTextView itemAnalysisDataTimeNodeBreakfastBefore;
            @BindView(R.id.item_analysis_data_time_node_breakfast_after)
            QMUIAlphaTextView itemAnalysisDataTimeNodeBreakfastAfter;
            @BindView(R.id.item_analysis_data_time_node_lunch_before)
            QMUIAlphaTextView itemAnalysisDataTimeNodeLunchBefore;
            @BindView(R.id.item_analysis_data_time_node_lunch_after)
            QMUIAlphaTextView itemAnalysisDataTimeNodeLunchAfter;
            @BindView(R.id.item_analysis_data_time_node_dinner_before)
            QMUIAlphaTextView itemAnalysisDataTimeNodeDinnerBefore;
            @BindView(R.id.item_analysis_data_time_node_dinner_after)
            QMUIAlphaTextView itemAnalysisDataTimeNodeDinnerAfter;

            ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
