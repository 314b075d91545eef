/*
 * Hosts a three-tab analysis screen in which each tab swaps a child fragment into the
 * analysis_content container. Views are bound in onCreateView. init runs in onActivityCreated to
 * build the tabs, register this fragment as the tab listener and select the stored position.
 * onDestroyView releases the bindings. onTabSelected maps each tab index to a data-list, web-chart
 * or report fragment, and the chart fragment gets its URL from rateChartUrl, which init also hands
 * to preloadSonic.
 */
package com.ixnofen.glubuddy.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ContentFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.base.BaseWebFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.ui.main.AnalysisDataChartFragment;
import com.prilavo.kiwi_core.ui.main.AnalysisDataReportFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.vondear.rxtool.view.RxToast;

@Route(path = "/main/analysis")
public class GluAnalysisFragment extends BaseWebFragment implements QMUITabSegment.OnTabSelectedListener {

    @BindView(R.id.analysis_tabs)
    QMUITabSegment analysisTabs;
    @BindView(R.id.analysis_tabs_bottom_border)
    QMUIAlphaTextView analysisTabsBottomBorder;
    @BindView(R.id.analysis_content)
    ContentFrameLayout analysisContent;
    Unbinder unbinder;

    /**
     * Last selected tab index; it starts at 0, so init opens the data tab first.
     */
    private int currentTabPosition = 0;
    /**
     * These three indices must match the order in which init adds the tabs (data, chart, report);
     * reordering the addTab calls without changing them would load the wrong content.
     */
    private final int TAB_POSITION_ANALYSIS_DATA = 0;
    private final int TAB_POSITION_ANALYSIS_CHART = 1;
    private final int TAB_POSITION_ANALYSIS_REPORT = 2;

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public int index() {
        return 1;
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis_glu, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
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
        // Runs after onCreateView has bound the views, so the tab segment field is already set
        // when init uses it.
        init();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws IllegalStateException, so this must stay the only unbind
        // call per created view.
        unbinder.unbind();
    }

    @Override
    public void onTabSelected(int index) {
        currentTabPosition = index;
        Logger.d("currentTabPosition_" + currentTabPosition);
        // Without a connection only a toast is shown; the selected tab's fragment is still created
        // and loaded below.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
        }
        switch (currentTabPosition) {
            case TAB_POSITION_ANALYSIS_DATA:
                // Every selection builds a new fragment for the same container, so switching back
                // to a tab recreates its content.
                newFragment(R.id.analysis_content, new GluAnalysisDataListFragment(), false);
                break;
            case TAB_POSITION_ANALYSIS_CHART:
                AnalysisDataChartFragment rateFragment = new AnalysisDataChartFragment();
                Bundle rateBundle = new Bundle();
                // The chart URL is computed at tap time, so it picks up the current userId and
                // stored unit.
                rateBundle.putString("param_url", rateChartUrl());
                // Stores the tap time as a millisecond timestamp in the arguments.
                rateBundle.putLong("clickTime", System.currentTimeMillis());
                rateFragment.setArguments(rateBundle);
                newFragment(R.id.analysis_content, rateFragment, false);
                break;
            case TAB_POSITION_ANALYSIS_REPORT:
                newFragment(R.id.analysis_content, new AnalysisDataReportFragment(), false);
                break;
            // Indices other than 0, 1 or 2 leave the container unchanged.
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(int index) {

    }

    @Override
    public void onTabReselected(int index) {

    }

    @Override
    public void onDoubleTap(int index) {

    }

    private void init() {
        // Normal and selected text both use the same white color.
        analysisTabs.setDefaultNormalColor(ContextCompat.getColor(getActivity(), R.color.text_color_white));
        analysisTabs.setDefaultSelectedColor(ContextCompat.getColor(getActivity(), R.color.text_color_white));
        analysisTabs.setIndicatorWidthAdjustContent(true);
        QMUITabSegment.Tab analysisDataTab = new QMUITabSegment.Tab(getString(R.string.analysis_data));
        QMUITabSegment.Tab analysisChartTab = new QMUITabSegment.Tab(getString(R.string.analysis_chart));
        QMUITabSegment.Tab analysisReportTab = new QMUITabSegment.Tab(getString(R.string.analysis_report));
        analysisTabs.addTab(analysisDataTab)
                .addTab(analysisChartTab)
                .addTab(analysisReportTab)
                .notifyDataChanged();
        // The listener is added before selectTab so that the initial selection reaches
        // onTabSelected and fills the container.
        analysisTabs.addOnTabSelectedListener(this);
        analysisTabs.selectTab(currentTabPosition);
        // Uses the same builder as the chart tab, so the preloaded address matches what that tab
        // later opens for the same stored values.
        preloadSonic(rateChartUrl());
    }

    /**
     * Builds the chart address from the application's app type. For "bp" it appends userId, a
     * fixed week period and pressureUnit (the stored unitBp, else the unit_bp_mmhg string). For
     * "bg" it appends userId and the week period. Any other type returns an empty string. For
     * example, type "bg" with userId 42 gives an address ending in "rate?userId=42&period=week".
     */
    private String rateChartUrl() {
        String chartUrl = "";
        switch (getBaseApplication().getAppType()) {
            case "bp":
                chartUrl = "https://www.app-host.example/bp/chart/rate?userId=" +
                        LocalStorage.get("userId", "") + "&period=week&pressureUnit=" +
                        LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg));
                break;
            case "bg":
                chartUrl = "https://www.app-host.example/bg/chart/rate?userId=" +
                        LocalStorage.get("userId", "") + "&period=week";
                break;
            default:
                break;
        }
        return chartUrl;
    }
}
