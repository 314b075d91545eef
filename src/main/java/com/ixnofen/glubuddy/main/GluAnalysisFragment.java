/*
 * Shows a user's blood glucose readings on a three-tab screen: a table of one month's readings
 * grouped by day, a chart page loaded into a WebView, and entry points to weekly and monthly
 * reports. Selecting the first tab sets the month to the current one and calls queryData, which
 * posts the user id and month to the calendar endpoint and passes the returned items to
 * AnalysisListAdapter. The adapter sorts the items newest first, groups them by day and then by
 * month, and puts each reading in a column chosen by its category code. Tapping a reading opens a
 * detail dialog, long-pressing offers delete or edit, and the month arrows shift selectedYear and
 * selectedMonth before querying again. Network callbacks touch views only while the fragment is
 * visible, because onDestroyView unbinds every view field.
 */
package com.ixnofen.glubuddy.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseWebFragment;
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
import com.prilavo.kiwi_core.main.ReportListFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.span.QMUITextSizeSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.smtt.sdk.WebView;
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
 * 数据分析
 */
@Route(path = "/main/analysis")
public class GluAnalysisFragment extends BaseWebFragment implements OnItemClickListener, OnRefreshLoadMoreListener,
        QMUITabSegment.OnTabSelectedListener {

    /**
     * Header cells of the table. Each id must exist in fragment_analysis_glu, because
     * ButterKnife.bind fails on a missing required view.
     */
    @BindView(R.id.analysis_data_title_time_node)
    ConstraintLayout analysisDataTitleTimeNode;
    @BindView(R.id.analysis_data_title_time_node_breakfast)
    QMUIAlphaTextView analysisDataTitleTimeNodeBreakfast;
    @BindView(R.id.analysis_data_title_time_node_breakfast_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeBreakfastAfter;
    @BindView(R.id.analysis_data_title_time_node_breakfast_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeBreakfastBefore;
    @BindView(R.id.analysis_data_title_time_node_lunch)
    QMUIAlphaTextView analysisDataTitleTimeNodeLunch;
    @BindView(R.id.analysis_data_title_time_node_lunch_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeLunchAfter;
    @BindView(R.id.analysis_data_title_time_node_lunch_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeLunchBefore;
    @BindView(R.id.analysis_data_title_time_node_dinner)
    QMUIAlphaTextView analysisDataTitleTimeNodeDinner;
    @BindView(R.id.analysis_data_title_time_node_dinner_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeDinnerAfter;
    @BindView(R.id.analysis_data_title_time_node_dinner_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeDinnerBefore;
    @BindView(R.id.analysis_data_title_time_node_other_before)
    QMUIAlphaTextView analysisDataTitleTimeNodeOtherBefore;
    @BindView(R.id.analysis_data_title_time_node_other_after)
    QMUIAlphaTextView analysisDataTitleTimeNodeOtherAfter;
    @BindView(R.id.analysis_data_title_time_node_other)
    QMUIAlphaTextView analysisDataTitleTimeNodeOther;
    @BindView(R.id.analysis_data_title_time_node_date)
    QMUIAlphaTextView analysisDataTitleTimeNodeDate;
    /**
     * The left arrow. onViewClicked uses it to step the shown month back by one.
     */
    @BindView(R.id.analysis_data_title_time_minus)
    AppCompatImageView analysisDataTitleTimeMinus;
    @BindView(R.id.analysis_data_title_time_year)
    QMUIAlphaTextView analysisDataTitleTimeYear;
    @BindView(R.id.analysis_data_title_time_year_name)
    QMUIAlphaTextView analysisDataTitleTimeYearName;
    @BindView(R.id.analysis_data_title_time_month)
    QMUIAlphaTextView analysisDataTitleTimeMonth;
    @BindView(R.id.analysis_data_title_time_month_name)
    QMUIAlphaTextView analysisDataTitleTimeMonthName;
    @BindView(R.id.analysis_data_title_time_plus)
    AppCompatImageView analysisDataTitleTimePlus;
    @BindView(R.id.analysis_data_title_time)
    ConstraintLayout analysisDataTitleTime;
    @BindView(R.id.analysis_data_title_summary_goal)
    QMUIAlphaTextView analysisDataTitleSummaryGoal;
    @BindView(R.id.analysis_data_title_summary_unit)
    QMUIAlphaTextView analysisDataTitleSummaryUnit;
    @BindView(R.id.analysis_data_title_summary)
    ConstraintLayout analysisDataTitleSummary;
    /**
     * List of day rows; groupItemDecoration draws the month titles between the groups.
     */
    @BindView(R.id.analysis_data_list)
    GroupRecyclerView analysisDataList;
    @BindView(R.id.analysis_tabs)
    QMUITabSegment analysisTabs;

    @BindView(R.id.analysis_tabs_bottom_border)
    QMUIAlphaTextView analysisTabsBottomBorder;

    @BindView(R.id.analysis_report_type_week)
    QMUIAlphaTextView analysisReportTypeWeek;
    @BindView(R.id.analysis_report_type_month)
    QMUIAlphaTextView analysisReportTypeMonth;
    @BindView(R.id.analysis_report_type_quarter)
    QMUIAlphaTextView analysisReportTypeQuarter;

    /**
     * Shown when a query succeeds but returns no readings. It holds the add button, which opens
     * the add screen.
     */
    @BindView(R.id.chart_empty)
    LinearLayout chartEmpty;

    @BindView(R.id.chart_empty_add)
    QMUIRoundButton chartEmptyAdd;

    /**
     * Shown together with groupEmptyTip when there is no connection or the list request fails.
     */
    @BindView(R.id.group_empty)
    ConstraintLayout groupEmpty;

    @BindView(R.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;

    /**
     * Holds the chart WebView and is visible only while tab 1 is selected.
     */
    @BindView(R.id.web_container)
    ConstraintLayout webContainer;

    @BindView(R.id.layout_group_analysis_data_glu)
    ConstraintLayout layoutGroupAnalysisDataGlu;

    @BindView(R.id.layout_group_analysis_report_type)
    ConstraintLayout layoutGroupAnalysisReportType;

    /**
     * Loads the chart page from assets and exposes this fragment to the page's script as
     * androidObj.
     */
    @BindView(R.id.web_browser)
    WebView webBrowser;

    /**
     * 当前选中的Tab
     */
    private int currentTabPosition = 0;
    /**
     * Tab indexes in the order init adds the tabs. onTabSelected switches on the literal values 0,
     * 1 and 2, not on these constants.
     */
    private final int TAB_POSITION_ANALYSIS_DATA = 0;
    private final int TAB_POSITION_ANALYSIS_CHART = 1;
    private final int TAB_POSITION_ANALYSIS_REPORT = 2;

    @Override
    public int index() {
        return 1;
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @BindView(R.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Draws the month title above each group. It must be notified again whenever the adapter's
     * groups change, as init and queryData do.
     */
    private GroupItemDecoration groupItemDecoration;

    private AnalysisListAdapter analysisListAdapter;

    /**
     * Year and month of the table being shown. Both start at 0 and get real values only when tab 0
     * is selected. queryData builds a Joda DateTime from them, and Joda rejects month 0, so no
     * query may run before that.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;


    private String period = "all";

    private int pageNum = 1;

    private int completeNullDay = 0;
    private int total = 0;

    @Override
    public void onDoubleTap(int position) {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_analysis_glu, container, false);
        // Fills every @BindView field and wires the @OnClick handler against this root view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs both the views bound in onCreateView and the host activity, and both exist by
        // this point.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null. That is why the network callbacks check
        // isVisible() before touching views.
        unbinder.unbind();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int adapterViewPosition) {
        // The adapter stores the tapped reading in the view's tag just before calling here, so
        // getTag returns that cell's BloodSugarItem.
        BloodSugarItem bloodSugarItem = (BloodSugarItem) view.getTag();
        displayAnalysisDetail(bloodSugarItem);
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int adapterViewPosition) {

        // Keeps the cell's own background so the dismiss listener can restore it after the grey
        // highlight set on the next line.
        Drawable drawable = view.getBackground();
        view.setBackgroundColor(getResources().getColor(R.color.text_color_gray_little));

        final BloodSugarItem bloodSugarItem = (BloodSugarItem) view.getTag();
        // The menu is anchored to the pressed cell and offers delete and modify for the reading
        // captured above.
        PopupMenu popupMenu = new PopupMenu(getBaseActivity(), view);
        popupMenu.setGravity(Gravity.NO_GRAVITY);
        popupMenu.getMenuInflater().inflate(R.menu.menu_pop_analysis_list, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                pageNum = 1;

                switch (item.getItemId()) {
                    case R.id.pop_menu_delete:

                        BPItemRequest bpItemRequest = new BPItemRequest();
                        // Sends the stored user id, or an empty string when none is saved,
                        // together with the reading's id.
                        bpItemRequest.setUserId(LocalStorage.get("userId", ""));
                        bpItemRequest.setId(bloodSugarItem.getId());

                        Logger.json(new Gson().toJson(bpItemRequest));

                        String apiUrl = "https://api.glucose.example/" + getBaseApplication().getAppType() + "/delete";

                        Logger.d(apiUrl);

                        // On success or on failure the list is reloaded through queryData, so the
                        // table shows the server's state after the delete attempt. Neither path
                        // runs while the fragment is not visible.
                        OkGo.<String>post(apiUrl)
                                .tag(this)
                                .upJson(new Gson().toJson(bpItemRequest))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Logger.json(response.body());
                                        if (response.isSuccessful()) {

                                            if (!isVisible()) {
                                                return;
                                            }

                                            BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);

                                            // A body that parses to null gives no toast, but the
                                            // list still refreshes.
                                            if (null != baseResponse) {
                                                RxToast.normal(baseResponse.getMsg());
                                            }

                                            queryData();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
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
                    case R.id.pop_menu_modify:
                        // Opens the add screen in edit mode by passing the reading id under the
                        // key dataId.
                        GluAddDataFragment gluAddDataFragment = new GluAddDataFragment();
                        Bundle args = new Bundle();
                        args.putString("dataId", bloodSugarItem.getId());
                        gluAddDataFragment.setArguments(args);
                        startFragment(gluAddDataFragment, true);
                        break;
                }
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        // The listener runs each time the menu closes, including after an item is chosen, so the
        // grey highlight is removed in both cases.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                view.setBackground(drawable);
            }
        });
        popupMenu.show();
    }

    /**
     * Refresh and load-more are both disabled in init, so this callback and the next one are left
     * empty.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Switches the visible panel for the chosen tab. Tab 0 shows the table and loads data, tab 1
     * shows the chart WebView, and tab 2 shows the report-type buttons. Each case shows or hides
     * the panels explicitly, so any earlier tab's state does not matter.
     */
    @Override
    public void onTabSelected(int index) {
        currentTabPosition = index;

        Logger.d("currentTabPosition_"+currentTabPosition);

        switch (currentTabPosition) {
            case 0:

                // Every selection of this tab resets the table to the current month and discards
                // any month picked with the arrows.
                DateTime dateTime = DateTime.now();
                selectedYear = dateTime.getYear();
                selectedMonth = dateTime.getMonthOfYear();

                analysisDataTitleTimeYear.setText(String.valueOf(selectedYear));
                analysisDataTitleTimeMonth.setText(String.valueOf(selectedMonth));

                if (null != layoutGroupAnalysisDataGlu) {
                    layoutGroupAnalysisDataGlu.setVisibility(View.VISIBLE);
                }
                if (null != webContainer) {
                    webContainer.setVisibility(View.GONE);
                }

                if (null != layoutGroupAnalysisReportType) {
                    layoutGroupAnalysisReportType.setVisibility(View.GONE);
                }

                // Without a connection the request is skipped and the no-data tip is shown
                // instead.
                if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    groupEmpty.setVisibility(View.VISIBLE);
                    groupEmptyTip.setVisibility(View.VISIBLE);
                    groupEmptyTip.setText(getString(R.string.tip_no_data));
                } else {
                    groupEmpty.setVisibility(View.GONE);
                    queryData();
                }

                break;
            case 1:
                if (null != layoutGroupAnalysisDataGlu) {
                    layoutGroupAnalysisDataGlu.setVisibility(View.GONE);
                }
                if (null != webContainer) {
                    webContainer.setVisibility(View.VISIBLE);
                    // The chart page is reloaded from the app's assets each time this tab is
                    // chosen. Its script calls back through loadNative.
                    loadAssetsUrl(webBrowser, "bpweb/analysis_chart_glu.html");
                }
                if (null != layoutGroupAnalysisReportType) {
                    layoutGroupAnalysisReportType.setVisibility(View.GONE);
                }

                if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    groupEmpty.setVisibility(View.VISIBLE);
                    groupEmptyTip.setVisibility(View.VISIBLE);
                    groupEmptyTip.setText(getString(R.string.tip_no_data));
                } else {
                    groupEmpty.setVisibility(View.GONE);
                    // Nothing is requested here. With a connection, only the progress indicator is
                    // dismissed.
                    dismissProgress();
                }

                break;
            case 2:
                // The report tab does not depend on the network, so the empty overlay is hidden
                // without checking for a connection.
                groupEmpty.setVisibility(View.GONE);

                if (null != layoutGroupAnalysisDataGlu) {
                    layoutGroupAnalysisDataGlu.setVisibility(View.GONE);
                }
                if (null != webContainer) {
                    webContainer.setVisibility(View.GONE);
                }
                if (null != layoutGroupAnalysisReportType) {
                    layoutGroupAnalysisReportType.setVisibility(View.VISIBLE);
                }

                dismissProgress();

                break;
        }
    }

    @Override
    public void onTabUnselected(int index) {

    }

    @Override
    public void onTabReselected(int index) {

    }

    /**
     * Handles the month arrows, the three report-type buttons and the add button. No branch runs
     * without a network connection, so even changing the month or opening the add screen is
     * blocked offline.
     */
    @OnClick({
            R.id.analysis_data_title_time_minus,
            R.id.analysis_data_title_time_plus,
            R.id.analysis_report_type_week,
            R.id.analysis_report_type_month,
            R.id.analysis_report_type_quarter,
            R.id.chart_empty_add
    })
    public void onViewClicked(View v) {

        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        // Created up front for the two report cases. The other cases leave it unused.
        ReportListFragment reportListFragment = new ReportListFragment();
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.analysis_data_title_time_minus:

                changeYearMonth(false);

                break;

            case R.id.analysis_data_title_time_plus:

                changeYearMonth(true);

                break;

            case R.id.analysis_report_type_week:
                // Report type "w" or "m" is passed in the arguments, and ReportListFragment reads
                // it there.
                args.putString("reportType", "w");
                reportListFragment.setArguments(args);
                startFragment(reportListFragment, true);
                break;
            case R.id.analysis_report_type_month:
                args.putString("reportType", "m");
                reportListFragment.setArguments(args);
                startFragment(reportListFragment, true);

                break;
            case R.id.analysis_report_type_quarter:
                // The quarter button opens only an informational dialog and does not navigate
                // anywhere.
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(R.string.common_tip))
                        .setMessage(getString(R.string.tip_not_open_please_waiting))
                        .create()
                        .show();
                break;
            case R.id.chart_empty_add:
                startFragment(new GluAddDataFragment(), true);
                break;
        }


    }

    /**
     * Entry point for the chart page's script, registered under androidObj in init. type selects
     * the action: ModifyData opens the add screen with params as recordId, AddData opens it empty,
     * and any other value does nothing. The network check runs on the calling thread, and the
     * screen change is posted to the UI thread because script bridge calls do not arrive on it.
     */
    @Override
    @JavascriptInterface
    public void loadNative(final String type, final String params) {
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GluAddDataFragment fragment = null;
                switch (type) {
                    case "ModifyData":
                        fragment = new GluAddDataFragment();

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("recordId", params);
                        fragment.setArguments(bundle1);

                        startFragment(fragment, true);
                        break;
                    case "AddData":
                        fragment = new GluAddDataFragment();
                        startFragment(fragment, true);
                        break;
                }
            }
        });
    }

    /**
     * One-time setup after the views are bound: configures the WebView and its script bridge,
     * builds the three tabs, attaches the adapter and the header decoration, and disables pull
     * gestures. It then selects the stored tab, which triggers the first data load.
     */
    private void init() {

        // Runs the base-class setup on the WebView, then registers this object under androidObj so
        // the page's script can call loadNative.
        init(webBrowser);
        webBrowser.addJavascriptInterface(this, "androidObj");

        // The normal and selected title colours are both white, so the two states look the same in
        // colour.
        analysisTabs.setDefaultNormalColor(ContextCompat.getColor(getActivity(), R.color.text_color_white));
        analysisTabs.setDefaultSelectedColor(ContextCompat.getColor(getActivity(), R.color.text_color_white));
        analysisTabs.setIndicatorWidthAdjustContent(true);

        QMUITabSegment.Tab tabAnalysisData = new QMUITabSegment.Tab(getString(R.string.analysis_data));
        QMUITabSegment.Tab tabAnalysisChart = new QMUITabSegment.Tab(getString(R.string.analysis_chart));
        QMUITabSegment.Tab tabAnalysisReport = new QMUITabSegment.Tab(getString(R.string.analysis_report));

        // The order of addTab fixes tab indexes 0, 1 and 2 as onTabSelected expects them.
        analysisTabs
                .addTab(tabAnalysisData)
                .addTab(tabAnalysisChart)
                .addTab(tabAnalysisReport)
                .notifyDataChanged();
        analysisTabs.addOnTabSelectedListener(this);


        // The adapter gets the list's view id and this fragment as its listener, so cell taps come
        // back through onItemViewClick and onItemViewLongClick.
        analysisListAdapter = new AnalysisListAdapter(analysisDataList.getId(), getBaseActivity(), this);
        groupItemDecoration = new GroupItemDecoration<String, GluDateData>();
        analysisDataList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayout.VERTICAL, false));
        analysisDataList.addItemDecoration(groupItemDecoration);
        // Header text size is 12dp, converted to pixels for the current screen density.
        groupItemDecoration.setTextSize(QMUIDisplayHelper.dp2px(getBaseActivity(), 12));
        groupItemDecoration.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        analysisDataList.setAdapter(analysisListAdapter);
        analysisDataList.notifyDataSetChanged();
        // Notified after setAdapter so the decoration reads the adapter's groups, which are still
        // empty at this point.
        groupItemDecoration.notifyDataSetChanged(analysisListAdapter);

        // The listener is registered, but both refresh and load-more are disabled right after, so
        // its empty callbacks never matter.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        adjustReportTypeWord();

        // Selecting the stored tab, 0 at first, runs onTabSelected, which sets the current month
        // and calls queryData. This line must come after the adapter and decoration exist, because
        // the query's result is handed to both.
        analysisTabs.selectTab(currentTabPosition);
    }

    /**
     * Requests the readings for selectedYear and selectedMonth and fills the table from the
     * response. A successful reply with code 200 replaces the list and its month headers. An empty
     * result shows chartEmpty, and a network failure shows the no-data tip.
     */
    private void queryData() {

        String apiUrl = "https://api.glucose.example/" + getBaseApplication().getAppType() + "/list/calendar";

        // First day of the selected month. selectedMonth must be between 1 and 12, or Joda throws.
        DateTime dateTime = new DateTime(selectedYear, selectedMonth, 1, 0, 0);

        GluDataListRequest bpDataListRequest = new GluDataListRequest();
        bpDataListRequest.setUserId(LocalStorage.get("userId", ""));
        // Only year and month are sent; for example, month 3 is sent as yyyy-03.
        bpDataListRequest.setMonth(dateTime.toString(DateTimeFormat.forPattern("yyyy-MM")));

        Logger.d(apiUrl);
        Logger.json(new Gson().toJson(bpDataListRequest));

        OkGo.<String>post(apiUrl)
                .tag(this)
                .upJson(new Gson().toJson(bpDataListRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The reply is ignored while the fragment is hidden, so views are never
                        // touched after unbind.
                        if (response.isSuccessful() && isVisible()) {
                            Logger.json(response.body());

                            BloodSugarCalendarResponse bloodSugarCalendarResponse = new Gson().fromJson(response.body(), BloodSugarCalendarResponse.class);

                            // Only a parsed body with code 200 and non-null data counts as a
                            // result. Anything else falls to the empty-chart branch below.
                            if (null != bloodSugarCalendarResponse && 200 == bloodSugarCalendarResponse.getCode() && null != bloodSugarCalendarResponse.getData()) {
                                List<BloodSugarItem> bloodSugarItems = bloodSugarCalendarResponse.getData().getList();

                                // The goal range is fixed text and is not read from the response.
                                analysisDataTitleSummaryGoal.setText(getString(R.string.glu_goal) + ":3.9-7.8");
                                analysisDataTitleSummaryUnit.setText(getString(R.string.unit) + ":" + getString(R.string.unit_glu));

                                // Passing true clears the earlier rows, so each query replaces the
                                // table instead of adding to it.
                                analysisListAdapter.notifyData(bloodSugarItems, true);
                                groupItemDecoration.notifyDataSetChanged(analysisListAdapter);

                                // Only one placeholder is visible at a time: the error overlay is
                                // always hidden here, and chartEmpty shows only when there are no
                                // readings.
                                if (null != bloodSugarItems && !bloodSugarItems.isEmpty()) {
                                    groupEmpty.setVisibility(View.GONE);
                                    chartEmpty.setVisibility(View.GONE);
                                } else {
                                    groupEmpty.setVisibility(View.GONE);
                                    chartEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                groupEmpty.setVisibility(View.GONE);
                                chartEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        response.getException().printStackTrace();

                        if (isVisible()) {
                            // On failure the no-data tip is shown and chartEmpty is hidden, so the
                            // two placeholders never overlap.
                            groupEmpty.setVisibility(View.VISIBLE);
                            groupEmptyTip.setVisibility(View.VISIBLE);
                            groupEmptyTip.setText(getString(R.string.tip_no_data));
                            chartEmpty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Turns a flat list of readings into day rows grouped under month titles. dataSet keeps the
     * raw items and dateDataSet holds one GluDateData per day. The month grouping goes to
     * GroupRecyclerAdapter through resetGroups, which then binds each day to a row.
     */
    public static class AnalysisListAdapter extends GroupRecyclerAdapter<String, GluDateData> {

        /**
         * All readings currently loaded. notifyData clears it on refresh, and the grouping code
         * sorts it in place.
         */
        private List<BloodSugarItem> dataSet = new ArrayList<>();
        /**
         * One entry per day, rebuilt by groupingData and then sorted again by groupingMonthData.
         */
        private List<GluDateData> dateDataSet = new ArrayList<>();

        private Context context;
        private int adapterViewId;
        private OnItemClickListener onItemClickListener;

        public AnalysisListAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            super(context);
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_analysis_data_glu and wrapped in ViewHolder, which
            // binds its nine text cells.
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_analysis_data_glu, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, GluDateData bpDateData, int position) {
            final AnalysisListAdapter.ViewHolder viewHolder = (AnalysisListAdapter.ViewHolder) holder;

            Logger.json(new Gson().toJson(bpDateData));

            // The day label is the text after the last '-' of the day key, followed by the
            // common_day suffix. A key ending in "-07" shows as "07" plus the suffix. A key with
            // no '-' gives index -1 + 1 = 0, so the whole key is shown.
            viewHolder.itemAnalysisDataTimeNodeDate
                    .setText(
                            TextUtils.substring(
                                    bpDateData.getDate(),
                                    TextUtils.lastIndexOf(bpDateData.getDate(), '-') + 1,
                                    bpDateData.getDate().length()
                            ) + context.getString(R.string.common_day)
                    );

            // Holders are reused, so every cell is cleared first. Without this, a column with no
            // reading for this day would still show a value from an earlier row.
            viewHolder.itemAnalysisDataTimeNodeOtherAfter.setText("");
            viewHolder.itemAnalysisDataTimeNodeBreakfastBefore.setText("");
            viewHolder.itemAnalysisDataTimeNodeBreakfastAfter.setText("");
            viewHolder.itemAnalysisDataTimeNodeLunchBefore.setText("");
            viewHolder.itemAnalysisDataTimeNodeLunchAfter.setText("");
            viewHolder.itemAnalysisDataTimeNodeDinnerBefore.setText("");
            viewHolder.itemAnalysisDataTimeNodeDinnerAfter.setText("");
            viewHolder.itemAnalysisDataTimeNodeOtherBefore.setText("");

            // Category codes map to columns: 0 is other-after, 1 is other-before, 10 and 11 are
            // breakfast before and after, 20 and 21 are lunch, and 30 and 31 are dinner. Any other
            // code is ignored. If two readings share a category, the later one in the list
            // overwrites the cell.
            for (BloodSugarItem bloodSugarItem : bpDateData.getDateData()) {
                switch (bloodSugarItem.getCategory()) {
                    case 0:
                        viewHolder.itemAnalysisDataTimeNodeOtherAfter.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeOtherAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeOtherAfter, bloodSugarItem, viewHolder);
                        break;
                    case 1:
                        viewHolder.itemAnalysisDataTimeNodeOtherBefore.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeOtherBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeOtherBefore, bloodSugarItem, viewHolder);
                        break;
                    case 10:
                        viewHolder.itemAnalysisDataTimeNodeBreakfastBefore.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeBreakfastBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeBreakfastBefore, bloodSugarItem, viewHolder);
                        break;
                    case 11:
                        viewHolder.itemAnalysisDataTimeNodeBreakfastAfter.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeBreakfastAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeBreakfastAfter, bloodSugarItem, viewHolder);
                        break;
                    case 20:
                        viewHolder.itemAnalysisDataTimeNodeLunchBefore.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeLunchBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeLunchBefore, bloodSugarItem, viewHolder);
                        break;
                    case 21:
                        viewHolder.itemAnalysisDataTimeNodeLunchAfter.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeLunchAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeLunchAfter, bloodSugarItem, viewHolder);
                        break;
                    case 30:
                        viewHolder.itemAnalysisDataTimeNodeDinnerBefore.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeDinnerBefore, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeDinnerBefore, bloodSugarItem, viewHolder);
                        break;
                    case 31:
                        viewHolder.itemAnalysisDataTimeNodeDinnerAfter.setText(String.valueOf(bloodSugarItem.getValue()));
                        criticalColor(viewHolder.itemAnalysisDataTimeNodeDinnerAfter, bloodSugarItem);
                        timeBucketOnLongClick(viewHolder.itemAnalysisDataTimeNodeDinnerAfter, bloodSugarItem, viewHolder);
                        break;
                }
            }
        }

        /**
         * Makes a filled cell respond to taps and long presses by forwarding them to the listener
         * together with this reading.
         */
        private void timeBucketOnLongClick(View view, final BloodSugarItem bloodSugarItem, final AnalysisListAdapter.ViewHolder viewHolder) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // The tag is set just before the callback so the fragment's getTag finds
                        // this cell's reading. It is replaced on every click.
                        v.setTag(bloodSugarItem);
                        // The position is read when the click happens rather than at bind time, so
                        // it follows later changes to the list.
                        onItemClickListener.onItemViewClick(adapterViewId, v, viewHolder.getAdapterPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != onItemClickListener) {
                        v.setTag(bloodSugarItem);
                        onItemClickListener.onItemViewLongClick(adapterViewId, v, viewHolder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }

        /**
         * Replaces the items when isPullRefresh is true, otherwise adds to them, then rebuilds the
         * day and month groups and redraws the list.
         */
        public void notifyData(List<BloodSugarItem> bpDataListDataItems, boolean isPullRefresh) {
            if (isPullRefresh) {
                dataSet.clear();
                dateDataSet.clear();
            }
            // A null or empty list adds nothing, so a refresh with no items leaves the table
            // empty.
            if (null != bpDataListDataItems && !bpDataListDataItems.isEmpty()) {
                dataSet.addAll(bpDataListDataItems);
            }

            groupingData();

            notifyDataSetChanged();
        }

        private void groupingData() {
            Collections.sort(dataSet, new Comparator<BloodSugarItem>() {
                @Override
                public int compare(BloodSugarItem o1, BloodSugarItem o2) {
                    // Reversed string comparison sorts the record dates in descending text order.
                    // Fixed-width year-month-day timestamps therefore come out newest first.
                    return o2.getRecordDate().compareToIgnoreCase(o1.getRecordDate());
                }
            });

            Map<String, List<BloodSugarItem>> groupingMap = new LinkedHashMap<String, List<BloodSugarItem>>();

            List<Integer> tempFilterIndex = new ArrayList<>();

            for (BloodSugarItem dataItem : dataSet) {
                // The day key is the text before the last space, so "yyyy-MM-dd HH:mm" becomes
                // "yyyy-MM-dd". With no space the end index becomes 0, and the key is an empty
                // string shared by all such items.
                String date = TextUtils.substring(
                        dataItem.getRecordDate(),
                        0,
                        (-1 == TextUtils.lastIndexOf(dataItem.getRecordDate(), ' ')) ?
                                0 : TextUtils.lastIndexOf(dataItem.getRecordDate(), ' ')
                );
                // LinkedHashMap keeps the days in the order they first appear, which is newest
                // first after the sort.
                if (null == groupingMap.get(date)) {
                    groupingMap.put(date, new ArrayList<BloodSugarItem>());
                }
                // This local list shadows the dateDataSet field inside the loop. The field itself
                // is filled only in the next loop.
                List<BloodSugarItem> dateDataSet = groupingMap.get(date);
                dateDataSet.add(dataItem);
            }

            for (Map.Entry<String, List<BloodSugarItem>> entry : groupingMap.entrySet()) {
                GluDateData bpDateData = new GluDateData();
                bpDateData.setDate(entry.getKey());
                bpDateData.setDateData(entry.getValue());
                dateDataSet.add(bpDateData);
            }

            // Groups the days built above into months for the list headers.
            groupingMonthData();
        }

        private void groupingMonthData() {
            Collections.sort(dateDataSet, new Comparator<GluDateData>() {
                @Override
                public int compare(GluDateData o1, GluDateData o2) {
                    // Day keys are compared in reverse text order, so the newest day comes first.
                    return o2.getDate().compareToIgnoreCase(o1.getDate());
                }
            });

            LinkedHashMap<String, List<GluDateData>> groupingMap = new LinkedHashMap<>();

            List<String> dateList = new ArrayList<>();

            for (GluDateData dateData : dateDataSet) {
                // The month part is the text before the last '-', so "yyyy-MM-dd" becomes
                // "yyyy-MM". With no '-' it becomes an empty string.
                String date = TextUtils.substring(
                        dateData.getDate(),
                        0,
                        (-1 == TextUtils.lastIndexOf(dateData.getDate(), '-')) ?
                                0 : TextUtils.lastIndexOf(dateData.getDate(), '-')
                );
                String dataStr = "";
                String[] temp = StringUtils.split(date, "-");
                // With fewer than two parts, the title stays an empty string and all such days
                // fall into one untitled group.
                if (2 <= temp.length) {
                    // The title is the year plus common_year, then the month plus common_month.
                    // The month keeps its leading zero, for example "03".
                    dataStr = temp[0] + context.getString(R.string.common_year)
                            + temp[1] + context.getString(R.string.common_month);
                }
                if (null == groupingMap.get(dataStr)) {
                    groupingMap.put(dataStr, new ArrayList<GluDateData>());
                }
                List<GluDateData> dateDataSet = groupingMap.get(dataStr);
                dateDataSet.add(dateData);
            }

            for (Map.Entry<String, List<GluDateData>> entry : groupingMap.entrySet()) {
                dateList.add(entry.getKey());
            }

            Logger.json(new Gson().toJson(groupingMap));

            // The map and the title list share one order, newest month first, and
            // GroupRecyclerAdapter receives both through resetGroups.
            resetGroups(groupingMap, dateList);
        }

        /**
         * Holds the date cell and the eight reading cells of one day row, filled by the generated
         * ViewBinding class.
         */
        static
        class ViewHolder extends RecyclerView.ViewHolder {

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
            @BindView(R.id.item_analysis_data_time_node_other_before)
            QMUIAlphaTextView itemAnalysisDataTimeNodeOtherBefore;
            @BindView(R.id.item_analysis_data_time_node_other_after)
            QMUIAlphaTextView itemAnalysisDataTimeNodeOtherAfter;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Colours a reading's text by its level. Every category code falls into the same inner
         * switch, so only the level decides the colour: 0 is low, 1 is low-normal, 2 is normal, 3
         * is high-normal, 4 is high, and any other value is normal. A null item leaves the colour
         * unchanged.
         */
        private void criticalColor(QMUIAlphaTextView gluTextView, BloodSugarItem bloodSugarItem) {

            if (null == bloodSugarItem) {
                return;
            }

            switch (bloodSugarItem.getCategory()) {
                case 1:
                case 11:
                case 21:
                case 31:
                default:
                    switch (bloodSugarItem.getLevel()) {
                        case 0:
                            gluTextView.setTextColor(context.getResources().getColor(R.color.data_report_low));
                            break;
                        case 1:
                            gluTextView.setTextColor(context.getResources().getColor(R.color.data_report_low_normal));
                            break;
                        case 2:
                            gluTextView.setTextColor(context.getResources().getColor(R.color.data_report_normal));
                            break;
                        case 3:
                            gluTextView.setTextColor(context.getResources().getColor(R.color.data_report_high_normal));
                            break;
                        case 4:
                            gluTextView.setTextColor(context.getResources().getColor(R.color.data_report_high));
                            break;
                        default:
                            gluTextView.setTextColor(context.getResources().getColor(R.color.data_report_normal));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Enlarges the first line of each report-type label to 25sp. The span runs from 0 to the first
     * line break, so each of the three strings must contain "\n"; otherwise indexOf returns -1 and
     * setSpan rejects that range. A single span object is attached to all three texts.
     */
    private void adjustReportTypeWord() {
        String reportTypeWeekOriginalText = getString(R.string.analysis_report_type_week);
        String reportTypeMonthOriginalText = getString(R.string.analysis_report_type_month);
        String reportTypeQuarterOriginalText = getString(R.string.analysis_report_type_quarter);
        SpannableString reportTypeWeekSpan = new SpannableString(reportTypeWeekOriginalText);
        SpannableString reportTypeMonthSpan = new SpannableString(reportTypeMonthOriginalText);
        SpannableString reportTypeQuarterSpan = new SpannableString(reportTypeQuarterOriginalText);
        QMUITextSizeSpan reportTypeTextSizeSpan = new QMUITextSizeSpan(QMUIDisplayHelper.sp2px(getBaseActivity(), 25), 0);
        reportTypeWeekSpan.setSpan(
                reportTypeTextSizeSpan,
                0,
                TextUtils.indexOf(reportTypeWeekOriginalText, "\n"),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        reportTypeMonthSpan.setSpan(
                reportTypeTextSizeSpan,
                0,
                TextUtils.indexOf(reportTypeMonthOriginalText, "\n"),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        reportTypeQuarterSpan.setSpan(
                reportTypeTextSizeSpan,
                0,
                TextUtils.indexOf(reportTypeQuarterOriginalText, "\n"),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        analysisReportTypeWeek.setText(reportTypeWeekSpan);
        analysisReportTypeMonth.setText(reportTypeMonthSpan);
        analysisReportTypeQuarter.setText(reportTypeQuarterSpan);
    }

    /**
     * Steps the shown month by one, wrapping across years. Month 12 plus one becomes month 1 of
     * the next year, and month 1 minus one becomes month 12 of the year before. It then updates
     * both labels and queries the new month.
     */
    private void changeYearMonth(boolean plus) {
        if (plus) {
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
     * Shows one reading in a dialog with its value, time and remarks, coloured by level. A null
     * item shows nothing.
     */
    private void displayAnalysisDetail(BloodSugarItem bloodSugarItem) {
        if (null == bloodSugarItem) {
            return;
        }

        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View qrContainer = View.inflate(getBaseActivity(), R.layout.dialog_analysis_detail_glu, null);

        QMUIAlphaTextView dialogAnalysisDetailQuantityGlu = (QMUIAlphaTextView) qrContainer.findViewById(R.id.dialog_analysis_detail_quantity_glu);
        QMUIAlphaTextView dialogAnalysisDetailTimeGlu = (QMUIAlphaTextView) qrContainer.findViewById(R.id.dialog_analysis_detail_time_glu);
        QMUIAlphaTextView dialogAnalysisDetailRemarkGlu = (QMUIAlphaTextView) qrContainer.findViewById(R.id.dialog_analysis_detail_remark_glu);

        // The value sits on the first line and the unit on the second. Only the unit part, from
        // just after the line break to the end, is shrunk to 12sp.
        String originalGluContent = bloodSugarItem.getValue() + "\n" + getString(R.string.unit_glu);
        SpannableString gluContentSpan = new SpannableString(originalGluContent);

        gluContentSpan.setSpan(
                new QMUITextSizeSpan(QMUIDisplayHelper.sp2px(getBaseActivity(), 12), 0),
                TextUtils.indexOf(originalGluContent, "\n") + 1,
                originalGluContent.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        List<String> labels = new ArrayList<>();
        if (null != bloodSugarItem.getLabelList()) {
            for (BPDataRemark bpDataRemark : bloodSugarItem.getLabelList()) {
                // Only labels whose checked flag is non-zero are listed.
                if (0 != bpDataRemark.getChecked()) {
                    labels.add(bpDataRemark.getValue());
                }
            }
        }
        dialogAnalysisDetailQuantityGlu.setText(gluContentSpan);
        // With no note and no labels, the text is the no-remark tip. Otherwise it is the note plus
        // a comma, followed by the labels joined with commas. Note "A" with labels x and y gives
        // "A,x,y", and labels alone give "x,y".
        String remarks =
                (TextUtils.isEmpty(bloodSugarItem.getNote()) && labels.isEmpty()) ?
                        getString(R.string.tip_no_remark)
                        : (
                        (TextUtils.isEmpty(bloodSugarItem.getNote()) ? "" : bloodSugarItem.getNote() + ",") +
                                StringUtils.join(labels, ",")
                );
        dialogAnalysisDetailRemarkGlu.setText(getString(R.string.common_remark) + ":" + remarks);
        // The record date is followed by the name of the time bucket for the reading's category.
        dialogAnalysisDetailTimeGlu.setText(bloodSugarItem.getRecordDate() + " " + WorkUtil.dataTimeBucketName(getBaseActivity(), bloodSugarItem.getCategory()));

        changeGluValueBackgroud(dialogAnalysisDetailQuantityGlu, bloodSugarItem);

        dialog.setContentView(qrContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Padding on the window decor is removed so the width set below is the full content width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // The width is the shorter screen side minus 45dp. On a 1080 by 1920 pixel screen it is
        // 1080 pixels minus 45dp in pixels, so the dialog keeps the same width in landscape.
        lp.width = (screenWidth >= screenHeight ? screenHeight : screenWidth) - QMUIDisplayHelper.dp2px(getBaseActivity(), 45);
        dialog.getWindow().setAttributes(lp);

        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fills a rounded background behind the value using the same level-to-colour mapping as
     * criticalColor: 0 to 4 run from low to high, and any other level uses normal.
     */
    private void changeGluValueBackgroud(QMUIAlphaTextView view, BloodSugarItem bloodSugarItem) {
        QMUIRoundButtonDrawable qmuiRoundButtonDrawable = new QMUIRoundButtonDrawable();
        // The corner radius follows the view's bounds, so the ends are rounded to half the shorter
        // side.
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
        view.setBackground(qmuiRoundButtonDrawable);
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

}
