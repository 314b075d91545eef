/*
 * Shows a server-fetched list of reports of one type, grouped under year-month headers, and lets
 * the user open or unlock each report. The type comes from the "reportType" argument. It is posted
 * to a reportList endpoint, and the returned reports go into the nested adapter, which rebuilds
 * its month groups before the group decoration is renotified. Tapping a generated, unlocked report
 * opens ReportDetailFragment with a view URL built for the current app type. A locked report first
 * goes through a confirmation dialog and an unlock request. A failed unlock shows a dialog that
 * leads to PointsFragment.
 */
package com.prilavo.kiwi_core.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.BPReport;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.BPReportItemRequest;
import com.prilavo.kiwi_common.entity.request.BPReportListRequest;
import com.prilavo.kiwi_common.entity.response.BPReportListResponse;
import com.prilavo.kiwi_common.widget.GroupItemDecoration;
import com.prilavo.kiwi_common.widget.GroupRecyclerAdapter;
import com.prilavo.kiwi_common.widget.GroupRecyclerView;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.main.ReportDetailFragment;
import com.prilavo.kiwi_core.ui.account.PointsFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The type Report list fragment.
 */
public class ReportListFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {


    /**
     * ButterKnife fills these views in onCreateView, so they can only be used between that bind
     * and the unbind in onDestroyView.
     */
    @BindView(R2.id.topbar)              QMUITopBar            topbar;
    @BindView(R2.id.analysis_report_list)               GroupRecyclerView analysisReportList;
    @BindView(R2.id.group_empty)         ConstraintLayout      groupEmpty;
    @BindView(R2.id.group_empty_tip)     QMUIAlphaTextView     groupEmptyTip;
    @BindView(R2.id.refreshLayout)       SmartRefreshLayout    refreshLayout;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created in init; holds every loaded report and turns them into month groups for the list.
     */
    private ReportListAdapter reportListAdapter;
    /**
     * Draws the month headers; it must be renotified after each regroup so its headers match the
     * adapter's groups.
     */
    private GroupItemDecoration groupItemDecoration;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        // Binds the annotated fields to this inflated view before anything in init reads them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it needs the bound views, the host
        // activity and the fragment arguments all in place.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Init.
     */
    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        // The back arrow pops this fragment off the stack instead of finishing the activity.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReportListFragment.this.popBackStack();
            }
        });

        // The list view's id goes to the adapter so each click callback reports which list it came
        // from, and this fragment is the click listener.
        reportListAdapter = new ReportListAdapter(getBaseActivity(), analysisReportList.getId(), this);
        // Groups are keyed by String month labels and hold BPReport children, matching the
        // adapter's type parameters.
        groupItemDecoration = new GroupItemDecoration<String, BPReport>();
        analysisReportList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        analysisReportList.addItemDecoration(groupItemDecoration);
        groupItemDecoration.setTextSize(QMUIDisplayHelper.dp2px(getBaseActivity(), 12));
        groupItemDecoration.setTextColor(getResources().getColor(R.color.text_color_gray_more));

        analysisReportList.setAdapter(reportListAdapter);
        // Both notifications run once on the still-empty adapter so the decoration starts in step
        // with it before any data arrives.
        analysisReportList.notifyDataSetChanged();
        groupItemDecoration.notifyDataSetChanged(reportListAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both turned off, so the empty onRefresh and onLoadMore
        // callbacks are not reached by gestures even though the listener is set.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // Without arguments, or with an empty reportType, no title is set and no query is sent, so
        // the list stays empty.
        Bundle bundle = getArguments();
        if (null != bundle) {
            String reportType = bundle.getString("reportType");
            if (!TextUtils.isEmpty(reportType)) {
                // "w" picks the week title and "m" the month title; any other non-empty value
                // falls through to the quarter title.
                topbar.setTitle("w".equals(reportType) ? getString(R.string.analysis_report_week) :
                        "m".equals(reportType) ? getString(R.string.analysis_report_month) : getString(R.string
                        .analysis_report_quarter));
                queryData(reportType);
            }
        }

    }

    /**
     * 查询列表
     */

    private void queryData(@Nullable String reportType) {
        // The body carries the stored user id (empty string when none is stored), the report type,
        // a viewLast flag of 1 and the device locale.
        BPReportListRequest bpReportListRequest = new BPReportListRequest();
        bpReportListRequest.setUserId(LocalStorage.get("userId", ""));
        bpReportListRequest.setReportType(reportType);
        bpReportListRequest.setViewLast(1);
        bpReportListRequest.setLocale(QMUIDisplayHelper.getCurCountryLan(getBaseActivity()));
        Logger.json(new Gson().toJson(bpReportListRequest));
        // The endpoint path includes the application's app type, so each app type queries its own
        // report service path.
        String url = "https://report-service.example/" + getBaseApplication().getAppType() + "/report/reportList";
        Logger.d(url);
        // Tagging with this fragment groups the request under the fragment, so it can be referred
        // to by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(bpReportListRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Logs the outgoing request as pretty-printed JSON with HTML escaping
                        // turned off so symbols in URLs stay readable.
                        Logger.d(new GsonBuilder()
                                .disableHtmlEscaping()
                                .setPrettyPrinting()
                                .create().toJson(request));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        // Two checks must pass: the HTTP response must be successful and the
                        // parsed body code must be 200. If the body code is anything else, the
                        // list and the empty view are left as they were.
                        if (response.isSuccessful()) {

                            Logger.json(response.body());
                            BPReportListResponse bpReportListResponse = new Gson().fromJson(response.body(),
                                                                                            BPReportListResponse.class);
                            if (null != bpReportListResponse && 200 == bpReportListResponse.getCode()) {
                                if (null != bpReportListResponse.getData() && !bpReportListResponse.getData().isEmpty()) {
                                    // Passing true makes notifyData clear the old reports first,
                                    // so the response replaces the list instead of extending it.
                                    reportListAdapter.notifyData(bpReportListResponse.getData(), true);
                                    // Runs after notifyData because the decoration reads the
                                    // groups that notifyData has just rebuilt.
                                    groupItemDecoration.notifyDataSetChanged(reportListAdapter);
                                    groupEmpty.setVisibility(View.GONE);
                                } else {
                                    // A null or empty data list shows the empty area together with
                                    // its no-data tip.
                                    groupEmpty.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setText(getString(R.string.tip_no_data));
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a request error the empty area is shown but its tip is hidden, unlike
                        // the empty-data case above.
                        groupEmpty.setVisibility(View.VISIBLE);
                        groupEmptyTip.setVisibility(View.GONE);
                        groupEmptyTip.setText(getString(R.string.tip_no_data));
                    }
                });
    }

    /**
     * 解锁报告，跟查看网页传参不同
     *
     * @param reportListItem the report list item
     */
    private void unlock(BPReport reportListItem) {
        // Nothing is sent for a null report or one without an id, and the dialog has already been
        // dismissed by then.
        if (null != reportListItem && !TextUtils.isEmpty(reportListItem.getId())) {
            BPReportItemRequest bpReportItemRequest = new BPReportItemRequest();
            // The unlock body holds only the user id and report id, not the unit parameters used
            // when viewing the report.
            bpReportItemRequest.setUserId(LocalStorage.get("userId", ""));
            bpReportItemRequest.setId(reportListItem.getId());
            Logger.json(new Gson().toJson(bpReportItemRequest));
            String url = "https://report-service.example/" + getBaseApplication().getAppType() + "/report/unlock";
            Logger.d(url);
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(new Gson().toJson(bpReportItemRequest))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Backslashes are stripped from the logged JSON so nested escaped
                            // strings print more plainly.
                            Logger.d(new GsonBuilder()
                                             .setPrettyPrinting()
                                             .disableHtmlEscaping()
                                             .create()
                                             .toJson(request).replaceAll("\\\\", ""));
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {

                                // A body code of 200 counts as unlocked and opens the report at
                                // once; any other code, including an unparseable body, shows the
                                // points tip dialog instead.
                                BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                                if (null != baseResponse && 200 == baseResponse.getCode()) {
                                    /**
                                     * redirect
                                     */
                                    ReportDetailFragment reportDetailFragment = new ReportDetailFragment();
                                    Bundle bundle = new Bundle();
                                    // The detail fragment gets the bare view URL as "target" and
                                    // the full URL with its query as "param_url".
                                    String url = "https://report-service.example/" + getBaseApplication().getAppType()
                                            + "/report/view";
                                    bundle.putString("target", url);
                                    String param = null;
                                    switch (getBaseApplication().getAppType()) {
                                        case "bg":
                                            // Example for app type "bg" with report id 42: param
                                            // becomes "?id=42&bloodGlucoseUnit=" plus the stored
                                            // glucose unit, or the mmol resource string when none
                                            // is stored, then "&weightUnit=" plus the stored or
                                            // default kg unit.
                                            param = "?id=" + reportListItem.getId() + "&bloodGlucoseUnit=" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                                            break;
                                        case "bp":
                                            // For "bp" the query carries pressureUnit from the
                                            // stored unitBp, or the mmHg resource string by
                                            // default, instead of a glucose unit.
                                            param = "?id=" + reportListItem.getId() + "&pressureUnit=" + LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                                            break;
                                        case "pulFace":
                                        // For these two types, and for any app type not listed,
                                        // param stays null, so no "args" is stored and param_url
                                        // equals the bare URL.
                                        case "pulFinger":
                                            break;
                                    }
                                    if ((!TextUtils.isEmpty(param))) {
                                        bundle.putString("args", param);
                                    }
                                    // The null check keeps the text "null" out of the URL when no
                                    // query was built.
                                    bundle.putString("param_url", url + (null == param ? "" : param));
                                    // The time of the tap is handed to the detail fragment along
                                    // with the report summary.
                                    bundle.putLong("clickTime", System.currentTimeMillis());
                                    bundle.putString("summary", reportListItem.getSummary());
                                    reportDetailFragment.setArguments(bundle);
                                    // preloadSonic gets exactly the same full URL that is stored
                                    // under "param_url", before the detail fragment starts.
                                    preloadSonic(url + (null == param ? "" : param));
                                    startFragment(reportDetailFragment, true);
                                } else {
                                    dialogPointTaskTip();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed request shows both the points tip dialog and a failure
                            // toast.
                            dialogPointTaskTip();
                            RxToast.normal(getString(R.string.tip_unlock_failure));
                        }
                    });
        }
    }


    /**
     * Left empty because init disables refresh.
     */
    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Left empty because init disables load-more.
     */
    @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemViewClick(int adapterViewId, View childView, int position) {
        // The adapter maps the adapter position to a report child; a null result ends the click
        // with no action.
        BPReport reportListItem = reportListAdapter.getChild(position);
        if (null != reportListItem) {
            // The generated check comes before the lock check, so a report that is not yet
            // generated only shows a toast, even when it is locked.
            if (0 == reportListItem.getHasGenerated()) {
                RxToast.normal(getString(R.string.tip_report_not_generated));
                return;
            }
            // Any non-zero hasLocked counts as locked and goes through the confirmation dialog;
            // zero opens the report directly.
            if (0 != reportListItem.getHasLocked()) {
                dialogUnlockReport(reportListItem);
            } else {
                // Builds the same arguments as the unlock success path in unlock, so any change to
                // keys or query format has to be made in both places.
                ReportDetailFragment reportDetailFragment = new ReportDetailFragment();
                Bundle bundle = new Bundle();
                String url = "https://report-service.example/" + getBaseApplication().getAppType() + "/report/view";
                bundle.putString("target", url);
                String param = null;
                switch (getBaseApplication().getAppType()) {
                    case "bg":
                        param = "?id=" + reportListItem.getId() + "&bloodGlucoseUnit=" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                        break;
                    case "bp":
                        param = "?id=" + reportListItem.getId() + "&pressureUnit=" + LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                        break;
                    case "pulFace":
                    case "pulFinger":
                        break;
                }
                if ((!TextUtils.isEmpty(param))) {
                    bundle.putString("args", param);
                }
                bundle.putString("param_url", url + (null == param ? "" : param));
                bundle.putLong("clickTime", System.currentTimeMillis());
                bundle.putString("summary", reportListItem.getSummary());
                reportDetailFragment.setArguments(bundle);
                preloadSonic(url + (null == param ? "" : param));
                startFragment(reportDetailFragment, true);
            }
        }
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View childView, int position) {

    }

    /**
     * The type Report list adapter.
     */
    public static class ReportListAdapter extends GroupRecyclerAdapter<String, BPReport> {

        /**
         * The full set of loaded reports; groupingData rebuilds every month group from this list
         * on each notifyData.
         */
        private List<BPReport> bpReportList = new ArrayList<>();
        /**
         * The id of the owning list view, passed back unchanged in every click callback.
         */
        private int adapterViewId;
        private Context context;
        private OnItemClickListener onItemClickListener;

        /**
         * Instantiates a new Report list adapter.
         *
         * @param context             the context
         * @param adapterViewId       the id of the list view
         * @param onItemClickListener the item click listener
         */
        public ReportListAdapter(Context context, int adapterViewId, OnItemClickListener onItemClickListener) {
            super(context);
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every child row uses item_report; the header rows come from the decoration, not from
            // this adapter.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, BPReport reportListItem, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The icon follows the same non-zero-means-locked rule that the fragment uses when a
            // row is clicked.
            if (0 != reportListItem.getHasLocked()) {
                viewHolder.itemReportStatus.setImageDrawable(context.getDrawable(R.mipmap.icon_lock_closed));
            } else {
                viewHolder.itemReportStatus.setImageDrawable(context.getDrawable(R.mipmap.icon_lock_open));
            }
            // The title is the type label followed by "(start——end)"; the type mapping matches the
            // one in init, where anything other than "w" or "m" reads as quarter.
            viewHolder.itemReportTitle.setText(("w".equals(reportListItem.getReportType()) ? context.getString(R.string
                    .analysis_report_week)
                    : "m".equals(reportListItem.getReportType()) ? context.getString(R.string.analysis_report_month) :
                    context.getString(R.string.analysis_report_quarter))
                            + "(" + reportListItem.getStartDate() + "——" + reportListItem.getEndDate() + ")");
            viewHolder.itemReportSummary.setText(reportListItem.getSummary());
            // The report's subjectLevel is shown directly as the rating value.
            viewHolder.itemReportRating.setRating(reportListItem.getSubjectLevel());

            // Reports that are not yet generated get a fixed light grey title and summary; each
            // branch sets both colours because row views are recycled between reports.
            if (0 == reportListItem.getHasGenerated()) {
                viewHolder.itemReportTitle.setTextColor(Color.parseColor("#D9D9D9"));
                viewHolder.itemReportSummary.setTextColor(Color.parseColor("#D9D9D9"));
            } else {
                viewHolder.itemReportTitle.setTextColor(context.getResources().getColor(R.color.text_color_black));
                viewHolder.itemReportSummary.setTextColor(context.getResources().getColor(R.color.text_color_gray_more));
            }


            // Each timeline connector is set on every bind because holders are recycled. For a
            // group of three, index 0 hides the upper segment, index 1 shows both and index 2
            // hides the lower one.
            if (0 == getChildIndexInGroup(position)) {
                viewHolder.itemReportTimelineAbove.setVisibility(View.INVISIBLE);
                viewHolder.itemReportTimelineBelow.setVisibility(View.VISIBLE);
            }
            if (getChildCount(getGroupIndex(position)) - 1 == getChildIndexInGroup(position)) {
                viewHolder.itemReportTimelineAbove.setVisibility(View.VISIBLE);
                viewHolder.itemReportTimelineBelow.setVisibility(View.INVISIBLE);
            }
            // For a group with one child, index 0 is both first and last, so the two checks above
            // fire in turn and this one then hides both segments; this check has to stay after
            // them.
            if (0 == getChildIndexInGroup(position) && getChildCount(getGroupIndex(position)) - 1 == getChildIndexInGroup(position)) {
                viewHolder.itemReportTimelineAbove.setVisibility(View.INVISIBLE);
                viewHolder.itemReportTimelineBelow.setVisibility(View.INVISIBLE);
            }
            // A middle child matches neither end, so both segments are shown to connect it to its
            // neighbours.
            if (0 != getChildIndexInGroup(position) && getChildCount(getGroupIndex(position)) - 1 != getChildIndexInGroup(position)) {
                viewHolder.itemReportTimelineAbove.setVisibility(View.VISIBLE);
                viewHolder.itemReportTimelineBelow.setVisibility(View.VISIBLE);
            }

            // The listener reads getAdapterPosition at click time rather than the bound position,
            // so a row that has moved still reports where it is now.
            viewHolder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != onItemClickListener) {
                                onItemClickListener.onItemViewClick(adapterViewId, viewHolder.itemView,
                                                                    viewHolder.getAdapterPosition());
                            }
                        }
                    });
        }

        /**
         * Notify data.
         *
         * @param bpReportList the bpReportList list
         * @param isRefresh    the is refresh
         */
        public void notifyData(@Nullable List<BPReport> bpReportList, boolean isRefresh) {

            // With isRefresh true the old reports are dropped; with false the new ones are
            // appended to them.
            if (isRefresh) {
                this.bpReportList.clear();
            }

            // A null or empty list adds nothing, yet the groups are still rebuilt and the list
            // refreshed, which after a refresh leaves it empty.
            if (null != bpReportList && !bpReportList.isEmpty()) {
                this.bpReportList.addAll(bpReportList);
            }

            groupingData();
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the month groups from every stored report and hands them and their titles to
         * resetGroups.
         */
        private void groupingData() {
            LinkedHashMap<String, List<BPReport>> summaryMap = new LinkedHashMap<>();
            List<String> footerList = new ArrayList<>();
            for (BPReport reportListItem : bpReportList) {
                // Keeps the start date up to its last '-', so a year-month-day value yields
                // year-month. With no '-' at all, the end index becomes 0 and the result is an
                // empty string.
                String dateTime = TextUtils.substring(reportListItem.getStartDate(), 0,
                                                      -1 == TextUtils.lastIndexOf(reportListItem.getStartDate(), '-') ?
                                                              0 : TextUtils.lastIndexOf(reportListItem.getStartDate(), '-'));
                String month = "";
                // With at least two parts, the label is year, the common_year string, month and
                // the common_month string. Any other start date leaves the label empty, and all
                // such reports share one group keyed by "".
                String[] day = StringUtils.split(dateTime, "-");
                if (2 <= day.length) {
                    month = day[0] + context.getString(R.string.common_year) + day[1] + context.getString(R.string
                            .common_month);
                }
                // A group is created the first time its label is seen; the LinkedHashMap keeps
                // groups in the order they first appear in the data, and reports of the same month
                // merge into one group even when they are not next to each other.
                if (null == summaryMap.get(month)) {
                    summaryMap.put(month, new ArrayList<BPReport>());
                }
                summaryMap.get(month).add(reportListItem);
            }

            // group titles in insertion order
            for (Map.Entry<String, List<BPReport>> stringListEntry : summaryMap.entrySet()) {
                footerList.add(stringListEntry.getKey());
            }

            Logger.json(new Gson().toJson(summaryMap));

            // The map supplies each group's children and the list supplies the titles in the same
            // order.
            resetGroups(summaryMap, footerList);
        }

        /**
         * The type View holder.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Bound in the constructor from the item_report row.
             */
            @BindView(R2.id.item_report_status)         QMUIRadiusImageView itemReportStatus;
            @BindView(R2.id.item_report_title)          QMUIAlphaTextView   itemReportTitle;
            @BindView(R2.id.item_report_rating)         AppCompatRatingBar  itemReportRating;
            @BindView(R2.id.item_report_summary)        QMUIAlphaTextView   itemReportSummary;
            @BindView(R2.id.item_report_timeline_above) QMUIAlphaTextView   itemReportTimelineAbove;
            @BindView(R2.id.item_report_timeline_below) QMUIAlphaTextView   itemReportTimelineBelow;

            /**
             * Instantiates a new View holder.
             *
             * @param view the view
             */
            ViewHolder(View view) {
                super(view);
                // Binds this holder's fields to the inflated row so onBindViewHolder can use them
                // right away.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Dialog unlock report.
     */
    private void dialogUnlockReport(BPReport reportListItem) {
        // A null report shows no dialog.
        if (null == reportListItem) {
            return;
        }
        AppCompatDialog appCompatDialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        // The dialog reuses the dialog_version_update layout and fills in its title, content and
        // button texts here.
        View inflate = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
        QMUIAlphaTextView title = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_title);
        QMUIAlphaTextView content = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_content);
        QMUIAlphaTextView cancel = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dividerVertical = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView confirm = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_confirm);

        confirm.setText(getString(R.string.common_confirm));
        cancel.setText(getString(R.string.common_cancel));

        confirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        cancel.setTextColor(getResources().getColor(R.color.text_color_black));

        // The dialog title uses the same type label and date range format as the list row.
        title.setText(("w".equals(reportListItem.getReportType()) ? getString(R.string.analysis_report_week) :
                "m".equals(reportListItem.getReportType()) ? getString(R.string.analysis_report_month) : getString(R
                .string.analysis_report_quarter)) +
                "(" +
                reportListItem.getStartDate() +
                "——" +
                reportListItem.getEndDate() + ")");

        // The message joins the unlock prefix, the trimmed title, the text before the cost, the
        // report's costCoin value and the closing text.
        content.setText(getString(R.string.analysis_report_unlock)
                + title.getText().toString().trim()
                + getString(R.string.analysis_report_unlock_tip_before)
                + reportListItem.getCostCoin()
                + getString(R.string.analysis_report_unlock_tip_after));

        appCompatDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                           ViewGroup.LayoutParams.WRAP_CONTENT));
        View decorView = appCompatDialog.getWindow().getDecorView();
        // Clearing the decor view padding lets the content span the window width set below.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = appCompatDialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int width = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int height = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // The width is based on the shorter screen side, so the dialog is the same size in
        // portrait and landscape. For example, on a 1080 by 1920 pixel screen at density 3, 90 dp
        // is 270 pixels, giving a width of 810 pixels.
        int cal = width >= height ? height : width;
        layoutParams.width = cal - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        appCompatDialog.getWindow().setAttributes(layoutParams);
        // Touching outside dismisses the dialog without unlocking.
        appCompatDialog.setCanceledOnTouchOutside(true);
        appCompatDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appCompatDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // unlock only starts an asynchronous request, so the dialog closes right away and
                // the result is handled later in unlock's callbacks.
                unlock(reportListItem);
                appCompatDialog.dismiss();
            }
        });

    }

    /**
     * Dialog point task tip.
     */
    private void dialogPointTaskTip() {
        // Built with the same layout, size and placement steps as the unlock dialog, but with
        // fixed tip texts.
        AppCompatDialog appCompatDialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View inflate = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
        QMUIAlphaTextView title = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_title);
        QMUIAlphaTextView content = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_content);
        QMUIAlphaTextView cancel = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dividerVertical = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView confirm = (QMUIAlphaTextView) inflate.findViewById(R.id.dialog_confirm);

        confirm.setText(getString(R.string.common_confirm));
        cancel.setText(getString(R.string.common_cancel));

        confirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        // The cancel button here is grey, while the unlock dialog uses black for it.
        cancel.setTextColor(getResources().getColor(R.color.text_color_gray_more));

        title.setText(getString(R.string.tip_title));
        content.setText(getString(R.string.analysis_report_unlock_tip_no_point));

        appCompatDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                           ViewGroup.LayoutParams.WRAP_CONTENT));
        View decorView = appCompatDialog.getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = appCompatDialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int width = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int height = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        int cal = width >= height ? height : width;
        layoutParams.width = cal - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        appCompatDialog.getWindow().setAttributes(layoutParams);
        appCompatDialog.setCanceledOnTouchOutside(true);
        appCompatDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appCompatDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens PointsFragment and then closes the dialog.
                startFragment(new PointsFragment(), true);
                appCompatDialog.dismiss();
            }
        });

    }

}
