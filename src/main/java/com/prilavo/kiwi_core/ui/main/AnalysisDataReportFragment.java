/*
 * Shows three report entries and opens a report list for the one tapped. After the views are
 * bound, onActivityCreated styles each entry's text; onViewClicked, which all three entries share,
 * first requires a network connection and then tells the entries apart by view id. Week and month
 * each start a fresh ReportListFragment whose "reportType" argument is "w" or "m", while quarter
 * only shows a dialog.
 */
package com.prilavo.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.span.QMUITextSizeSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.vondear.rxtool.view.RxToast;

/**
 * The report tab of the analysis screen: week and month open the report list of that type, the
 * quarter report is not open yet.
 */
public class AnalysisDataReportFragment extends BaseFragment {

    @BindView(R2.id.analysis_report_type_week)
    QMUIAlphaTextView analysisReportTypeWeek;
    @BindView(R2.id.analysis_report_type_month)
    QMUIAlphaTextView analysisReportTypeMonth;
    @BindView(R2.id.analysis_report_type_quarter)
    QMUIAlphaTextView analysisReportTypeQuarter;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the three entry fields.
     */
    Unbinder unbinder;

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis_data_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entries are bound by now, since onCreateView has already run.
        adjustReportTypeWord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R2.id.analysis_report_type_week, R2.id.analysis_report_type_month, R2.id.analysis_report_type_quarter})
    public void onViewClicked(View v) {

        // Without a connection no entry reacts, the quarter dialog included; a toast is shown
        // instead.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        ReportListFragment reportListFragment = new ReportListFragment();
        // Each click builds a new list fragment and bundle, and the chosen period goes in under
        // "reportType".
        Bundle args = new Bundle();
        int id = v.getId();
        if (id == R.id.analysis_report_type_week) {
            args.putString("reportType", "w");
            reportListFragment.setArguments(args);
            startFragment(reportListFragment, true);
        } else if (id == R.id.analysis_report_type_month) {
            args.putString("reportType", "m");
            reportListFragment.setArguments(args);
            startFragment(reportListFragment, true);
        } else if (id == R.id.analysis_report_type_quarter) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();
        }
    }

    /**
     * The first line of each entry (up to the line break) is drawn large.
     */
    private void adjustReportTypeWord() {
        // The two arrays are matched by index: entry i gets string i, so their orders must agree.
        QMUIAlphaTextView[] entries = {analysisReportTypeWeek, analysisReportTypeMonth, analysisReportTypeQuarter};
        int[] words = {R.string.analysis_report_type_week, R.string.analysis_report_type_month, R.string.analysis_report_type_quarter};
        for (int i = 0; i < entries.length; i++) {
            String text = getString(words[i]);
            SpannableString span = new SpannableString(text);
            // The span runs from index 0 up to, but not including, the first line break, at 25sp
            // converted to pixels for this screen; for a text whose break is at index 4,
            // characters 0 to 3 are enlarged and the rest keeps the view's own size.
            span.setSpan(new QMUITextSizeSpan(QMUIDisplayHelper.sp2px(getBaseActivity(), 25), 0),
                    0, TextUtils.indexOf(text, "\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            entries[i].setText(span);
        }
    }
}
