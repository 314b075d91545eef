/*
 * Shows a weekly report list under a two-tab header, and builds AChartEngine pie, bar, time and
 * scatter chart views from reading counts or DataItem4 values. onCreate inflates the layout, wires
 * the back button, selects the report tab and refreshes, which reloads the list from
 * ReportModel.queryWeek. The tabs share cachedTabSelected: setTabSelected must run before
 * postToRefreshView, which dispatches on it, and choosing analysis opens AnalysisActivity and
 * closes this screen. Chart wrappers classify or bucket each value, count per class, and pass the
 * counts to a shared pie or histogram builder that returns null when nothing was counted.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.model.DataModel;
import com.ixnofen.glubuddy.model.ReportModel;
import com.ixnofen.glubuddy.po.DataItem4;
import com.ixnofen.glubuddy.po.ReportItem2;
import com.ixnofen.glubuddy.po.ReportListItem;
import com.ixnofen.glubuddy.utils.AnalysisUtils;
import com.ixnofen.glubuddy.view.ReportListView;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ReportActivity extends Activity {
    private static final String TAG = "BloodGlucose.ReportActivity";

    /**
     * Tab identifiers stored in cachedTabSelected. postToRefreshView switches on these exact
     * values, so a new tab needs a case in both setTabSelected and postToRefreshView.
     */
    private static final int TAB_ANALYSIS_SELECTED = 1;
    private static final int TAB_REPORT_SELECTED = 2;

    private ImageView backButton;
    private ReportListView reportList;
    private LinearLayout detailedContentLayout;
    private TextView analysisButton;
    private TextView reportButton;

    /**
     * Holds the last tab accepted by setTabSelected. It starts at 0, which matches no case, so
     * postToRefreshView does nothing until a tab has been selected.
     */
    private int cachedTabSelected;

    private MainDBAdapter mainDbAdapter;
    private ReportModel reportModel;
    private DataModel dataModel;

    /**
     * Analysis tab: the choice is recorded first so that the refresh which follows sees it and
     * opens the analysis screen.
     */
    private View.OnClickListener onAnalysisButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setTabSelected(TAB_ANALYSIS_SELECTED);
            postToRefreshView();
        }
    };

    /**
     * Report tab: records the choice, then reloads the weekly list in place.
     */
    private View.OnClickListener onReportButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setTabSelected(TAB_REPORT_SELECTED);
            postToRefreshView();
        }
    };

    /**
     * The back arrow only finishes this activity, which returns to the previous activity on the
     * back stack.
     */
    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doBack();
        }
    };

    /**
     * Called by ReportListView after an item is tapped. It only asks the list to redraw its rows;
     * the activity reads and changes no data here.
     */
    private ReportListView.OnItemClickListener onReportListItemClickListener = new ReportListView.OnItemClickListener() {
        @Override
        public void onItemClick() {
            reportList.notifyDataSetChanged();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Large screens in landscape (orientation value 2 is Configuration.ORIENTATION_LANDSCAPE)
        // get a title-less fullscreen window. requestWindowFeature has to run before
        // setContentView or Android throws, so this check must stay above it.
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                && getResources().getConfiguration().orientation == 2) {//判断设备方向
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        // The title view is wired first, then the content. initContentView ends with a refresh,
        // which needs every view already found.
        initTitleView();
        initContentView();
    }

    private void initTitleView() {
        backButton = (ImageView) findViewById(R.id.report_back_image);
        backButton.setOnClickListener(onBackButtonClickListener);
    }

    /**
     * Finds the views before using them. setTabSelected dereferences both tab buttons, so it
     * cannot move above the findViewById calls. The report tab is the default on every launch, and
     * the refresh fills the list at once.
     */
    private void initContentView() {
        reportList = (ReportListView) findViewById(R.id.report_list);
        detailedContentLayout = (LinearLayout) findViewById(R.id.report_detailed_content_layout);
        analysisButton = (TextView) findViewById(R.id.report_analysis_text);
        reportButton = (TextView) findViewById(R.id.report_report_text);

        // The list gets its click callback before any rows are added.
        reportList.init(onReportListItemClickListener);
        analysisButton.setOnClickListener(this.onAnalysisButtonClickListener);
        reportButton.setOnClickListener(this.onReportButtonClickListener);
        setTabSelected(TAB_REPORT_SELECTED);
        postToRefreshView();
    }

    private void doBack() {
        finish();
    }

    /**
     * Dispatches on cachedTabSelected instead of taking a parameter, so callers set the tab first.
     * An unknown value falls to default and refreshes nothing.
     */
    private void postToRefreshView() {
        switch (cachedTabSelected) {
            case TAB_ANALYSIS_SELECTED:
                postToRefreshAnalysisView();
                break;

            case TAB_REPORT_SELECTED:
                refreshListView();
                break;

            default:
                break;
        }
    }

    /**
     * The analysis tab has no view in this layout. It starts AnalysisActivity and finishes this
     * one, so this screen is gone once analysis opens.
     */
    private void postToRefreshAnalysisView() {
        Intent intent = new Intent(this, AnalysisActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Re-enables both buttons, then disables the chosen one so the active tab cannot be clicked
     * again. A value other than the two constants leaves both buttons enabled and
     * cachedTabSelected unchanged.
     */
    private void setTabSelected(int tabSelected) {
        analysisButton.setEnabled(true);
        reportButton.setEnabled(true);
        switch (tabSelected) {
            case TAB_ANALYSIS_SELECTED:
                cachedTabSelected = TAB_ANALYSIS_SELECTED;
                analysisButton.setEnabled(false);
                break;
            case TAB_REPORT_SELECTED:
                cachedTabSelected = TAB_REPORT_SELECTED;
                reportButton.setEnabled(false);
                break;
        }
    }

    /**
     * Rebuilds the list from scratch. Clearing first stops repeated refreshes (one per report-tab
     * click) from appending duplicates. Each ReportItem2 from queryWeek becomes one ReportListItem
     * carrying its content, start date, end date and level, plus the fixed values -1, 1 and 1.
     * notifyDataSetChanged runs once after all adds, and an empty query leaves an empty list.
     */
    private void refreshListView() {
        reportList.clear();
        List<ReportItem2> reportItems = ReportModel.queryWeek(this);
        for (ReportItem2 reportItem : reportItems) {
            ReportListItem reportListItem = new ReportListItem(-1, 1,
                    reportItem.getContent(), reportItem.getStartDate(), reportItem.getEndDate(), reportItem.getLevel(), 1);
            reportList.add(reportListItem);
        }
        reportList.notifyDataSetChanged();
    }

    /**
     * Shared five-slice glucose pie. Each count becomes its share of the total in percent; for
     * example, counts 1, 0, 3, 0, 0 give 25.0% low and 75.0% normal. It returns null when all
     * counts are zero, which also avoids dividing by zero, so callers must handle a null view.
     */
    private View getGluPieChartGraphView(String strTitle, int nLow, int nALittleLow, int nNormal, int nALittleHigh, int nHigh, boolean isInScroll) {
        int nTotal = nLow + nALittleLow + nNormal + nALittleHigh + nHigh;
        if (nTotal == 0) return null;
        double dblLow = 100 * ((double) nLow / (double) nTotal);
        double dblALittleLow = 100 * ((double) nALittleLow / (double) nTotal);
        double dblNormal = 100 * ((double) nNormal / (double) nTotal);
        double dblALittleHigh = 100 * ((double) nALittleHigh / (double) nTotal);
        double dblHigh = 100 * ((double) nHigh / (double) nTotal);

        // Pan, zoom and click are all off, so the pie is display-only. isInScroll is passed
        // through for charts placed in a scrolling container.
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setInScroll(isInScroll);
        renderer.setChartTitle(strTitle);
        renderer.setAxesColor(Color.BLACK);
        renderer.setLabelsColor(Color.DKGRAY);
        renderer.setLabelsTextSize(15.0f);
        renderer.setLegendTextSize(20.0f);
        renderer.setPanEnabled(false);
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setClickEnabled(false);
        renderer.setChartTitleTextSize(24.0f);

        // Slices and series renderers are added in pairs, and only for nonzero counts, so the nth
        // renderer's color lands on the nth slice. Adding one without the other would shift every
        // later color. Each label is the localized category name plus the percent to one decimal.
        CategorySeries dataset = null;
        dataset = new CategorySeries("BP");
        if (nLow != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.BLUE);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.low) + " " + String.format("%.1f", dblLow) + "%", dblLow);
        }
        if (nALittleLow != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.CYAN);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.a_little_low) + " " + String.format("%.1f", dblALittleLow) + "%", dblALittleLow);
        }
        if (nNormal != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.GREEN);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.normal) + " " + String.format("%.1f", dblNormal) + "%", dblNormal);
        }
        if (nALittleHigh != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.MAGENTA);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.a_little_high) + " " + String.format("%.1f", dblALittleHigh) + "%", dblALittleHigh);
        }
        if (nHigh != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.RED);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.high) + " " + String.format("%.1f", dblHigh) + "%", dblHigh);
        }

        return ChartFactory.getPieChartView(this, dataset, renderer);
    }

    /**
     * Same layout, sizes and color order as the glucose pie, but labelled with the hbalc category
     * strings. A zero total returns null.
     */
    private View getHbalcPieChartGraphView(String strTitle, int nGood, int nPerfect, int nNormal, int nBad, int nTerrible, boolean isInScroll) {
        int nTotal = nGood + nPerfect + nNormal + nBad + nTerrible;
        if (nTotal == 0) return null;
        double dblGood = 100 * ((double) nGood / (double) nTotal);
        double dblPerfect = 100 * ((double) nPerfect / (double) nTotal);
        double dblNormal = 100 * ((double) nNormal / (double) nTotal);
        double dblBad = 100 * ((double) nBad / (double) nTotal);
        double dblTerrible = 100 * ((double) nTerrible / (double) nTotal);

        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setInScroll(isInScroll);
        renderer.setChartTitle(strTitle);
        renderer.setAxesColor(Color.BLACK);
        renderer.setLabelsColor(Color.DKGRAY);
        renderer.setLabelsTextSize(15.0f);
        renderer.setLegendTextSize(20.0f);
        renderer.setPanEnabled(false);
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setClickEnabled(false);
        renderer.setChartTitleTextSize(24.0f);

        // Blue through red follow the parameter order good, perfect, normal, bad, terrible,
        // skipping zero counts while keeping each renderer paired with its slice.
        CategorySeries dataset = null;
        dataset = new CategorySeries("BP");
        if (nGood != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.BLUE);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.hbalc_good) + " " + String.format("%.1f", dblGood) + "%", dblGood);
        }
        if (nPerfect != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.CYAN);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.hbalc_perfect) + " " + String.format("%.1f", dblPerfect) + "%", dblPerfect);
        }
        if (nNormal != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.GREEN);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.hbalc_normal) + " " + String.format("%.1f", dblNormal) + "%", dblNormal);
        }
        if (nBad != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.MAGENTA);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.hbalc_bad) + " " + String.format("%.1f", dblBad) + "%", dblBad);
        }
        if (nTerrible != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.RED);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.hbalc_terrible) + " " + String.format("%.1f", dblTerrible) + "%", dblTerrible);
        }

        return ChartFactory.getPieChartView(this, dataset, renderer);
    }

    /**
     * Six-slice variant used alike for urine sugar, urine protein and ketone counts, so all three
     * show the same negetive, little and plus-one to plus-four labels. Yellow is the extra color,
     * placed between green and magenta. For example, counts 2, 0, 0, 1, 0, 1 give 50.0%, 25.0% and
     * 25.0%.
     */
    private View getUrine_SugarPieChartGraphView(String strTitle, int nNegetive, int nLittle, int nPlusOne, int nPlusTwo, int nPlusThree, int nPlusFour, boolean isInScroll) {
        int nTotal = nNegetive + nLittle + nPlusOne + nPlusTwo + nPlusThree + nPlusFour;
        if (nTotal == 0) return null;
        double dblNegetive = 100 * ((double) nNegetive / (double) nTotal);
        double dblLittle = 100 * ((double) nLittle / (double) nTotal);
        double dblPlusOne = 100 * ((double) nPlusOne / (double) nTotal);
        double dblPlusTwo = 100 * ((double) nPlusTwo / (double) nTotal);
        double dblPlusThree = 100 * ((double) nPlusThree / (double) nTotal);
        double dblPlusFour = 100 * ((double) nPlusFour / (double) nTotal);

        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setInScroll(isInScroll);
        renderer.setChartTitle(strTitle);
        renderer.setAxesColor(Color.BLACK);
        renderer.setLabelsColor(Color.DKGRAY);
        renderer.setLabelsTextSize(15.0f);
        renderer.setLegendTextSize(20.0f);
        renderer.setPanEnabled(false);
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setClickEnabled(false);
        renderer.setChartTitleTextSize(24.0f);

        CategorySeries dataset = null;
        dataset = new CategorySeries("BP");

        if (nNegetive != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.BLUE);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.negetive) + " " + String.format("%.1f", dblNegetive) + "%", dblNegetive);
        }
        if (nLittle != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.CYAN);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.little) + " " + String.format("%.1f", dblLittle) + "%", dblLittle);
        }
        if (nPlusOne != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.GREEN);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.plus_one) + " " + String.format("%.1f", dblPlusOne) + "%", dblPlusOne);
        }
        if (nPlusTwo != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.YELLOW);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.plus_two) + " " + String.format("%.1f", dblPlusTwo) + "%", dblPlusTwo);
        }
        if (nPlusThree != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.MAGENTA);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.plus_three) + " " + String.format("%.1f", dblPlusThree) + "%", dblPlusThree);
        }
        if (nPlusFour != 0) {
            SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
            simpleRenderer.setColor(Color.RED);
            renderer.addSeriesRenderer(simpleRenderer);
            dataset.add(getResources().getString(R.string.plus_four) + " " + String.format("%.1f", dblPlusFour) + "%", dblPlusFour);
        }

        return ChartFactory.getPieChartView(this, dataset, renderer);
    }

    /**
     * Counts each value by the stage AnalysisUtils.getFastingGluStage returns, with 1 to 5 mapping
     * from low to high. Any other stage is not counted, so a list whose values all fall outside
     * 1..5 gives a zero total and a null view. A null or empty list returns null before counting.
     */
    private View getFasting_GluPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nLow = 0;
        int nALittleLow = 0;
        int nNormal = 0;
        int nALittleHigh = 0;
        int nHigh = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getFastingGluStage(dataItem.getValue())) {
                case 1:
                    nLow++;
                    break;

                case 2:
                    nALittleLow++;
                    break;

                case 3:
                    nNormal++;
                    break;

                case 4:
                    nALittleHigh++;
                    break;

                case 5:
                    nHigh++;
                    break;
            }
        }

        return getGluPieChartGraphView(strTitle, nLow, nALittleLow, nNormal, nALittleHigh, nHigh, isInScroll);
    }

    /**
     * Same counting as the fasting version, with getAcGluStage deciding the stage.
     */
    private View getAc_GluPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nLow = 0;
        int nALittleLow = 0;
        int nNormal = 0;
        int nALittleHigh = 0;
        int nHigh = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getAcGluStage(dataItem.getValue())) {
                case 1:
                    nLow++;
                    break;

                case 2:
                    nALittleLow++;
                    break;

                case 3:
                    nNormal++;
                    break;

                case 4:
                    nALittleHigh++;
                    break;

                case 5:
                    nHigh++;
                    break;
            }
        }

        return getGluPieChartGraphView(strTitle, nLow, nALittleLow, nNormal, nALittleHigh, nHigh, isInScroll);
    }

    /**
     * Same counting pattern, staged by getOneHourGluStage.
     */
    private View getOneHour_GluPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nLow = 0;
        int nALittleLow = 0;
        int nNormal = 0;
        int nALittleHigh = 0;
        int nHigh = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getOneHourGluStage(dataItem.getValue())) {
                case 1:
                    nLow++;
                    break;

                case 2:
                    nALittleLow++;
                    break;

                case 3:
                    nNormal++;
                    break;

                case 4:
                    nALittleHigh++;
                    break;

                case 5:
                    nHigh++;
                    break;
            }
        }

        return getGluPieChartGraphView(strTitle, nLow, nALittleLow, nNormal, nALittleHigh, nHigh, isInScroll);
    }

    /**
     * Same counting pattern, staged by getTwoHourGluStage.
     */
    private View getTwoHour_GluPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nLow = 0;
        int nALittleLow = 0;
        int nNormal = 0;
        int nALittleHigh = 0;
        int nHigh = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getTwoHourGluStage(dataItem.getValue())) {
                case 1:
                    nLow++;
                    break;

                case 2:
                    nALittleLow++;
                    break;

                case 3:
                    nNormal++;
                    break;

                case 4:
                    nALittleHigh++;
                    break;

                case 5:
                    nHigh++;
                    break;
            }
        }

        return getGluPieChartGraphView(strTitle, nLow, nALittleLow, nNormal, nALittleHigh, nHigh, isInScroll);
    }

    /**
     * Overload of the count-based hbalc pie. Stages 1 to 5 from getHbalcStage map to good,
     * perfect, normal, bad and terrible in that order, and other stages are dropped.
     */
    private View getHbalcPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nGood = 0;
        int nPerfect = 0;
        int nNormal = 0;
        int nBad = 0;
        int nTerrible = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getHbalcStage(dataItem.getValue())) {
                case 1:
                    nGood++;
                    break;

                case 2:
                    nPerfect++;
                    break;

                case 3:
                    nNormal++;
                    break;

                case 4:
                    nBad++;
                    break;

                case 5:
                    nTerrible++;
                    break;
            }
        }

        return getHbalcPieChartGraphView(strTitle, nGood, nPerfect, nNormal, nBad, nTerrible, isInScroll);
    }

    /**
     * Stages run from -1 to 4 here, not 1 to 5: -1 counts as negetive, 0 as little, and 1 to 4 as
     * plus-one to plus-four.
     */
    private View getUrine_SugarPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nNegetive = 0;
        int nLittle = 0;
        int nPlusOne = 0;
        int nPlusTwo = 0;
        int nPlusThree = 0;
        int nPlusFour = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getUrineSugarStage(dataItem.getValue())) {
                case -1:
                    nNegetive++;
                    break;

                case 0:
                    nLittle++;
                    break;

                case 1:
                    nPlusOne++;
                    break;

                case 2:
                    nPlusTwo++;
                    break;

                case 3:
                    nPlusThree++;
                    break;

                case 4:
                    nPlusFour++;
                    break;
            }
        }

        return getUrine_SugarPieChartGraphView(strTitle, nNegetive, nLittle, nPlusOne, nPlusTwo, nPlusThree, nPlusFour, isInScroll);
    }

    /**
     * Displays through the urine-sugar pie builder, so labels and colors match it; only the
     * staging function, getUrineProteinStage, differs.
     */
    private View getUrine_ProteinPieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nNegetive = 0;
        int nLittle = 0;
        int nPlusOne = 0;
        int nPlusTwo = 0;
        int nPlusThree = 0;
        int nPlusFour = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getUrineProteinStage(dataItem.getValue())) {
                case -1:
                    nNegetive++;
                    break;

                case 0:
                    nLittle++;
                    break;

                case 1:
                    nPlusOne++;
                    break;

                case 2:
                    nPlusTwo++;
                    break;

                case 3:
                    nPlusThree++;
                    break;

                case 4:
                    nPlusFour++;
                    break;
            }
        }

        return getUrine_SugarPieChartGraphView(strTitle, nNegetive, nLittle, nPlusOne, nPlusTwo, nPlusThree, nPlusFour, isInScroll);
    }

    /**
     * Ketone values follow the same six-stage scheme via getKetoneStage and are drawn by the same
     * urine-sugar pie.
     */
    private View getKetonePieChartGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nNegetive = 0;
        int nLittle = 0;
        int nPlusOne = 0;
        int nPlusTwo = 0;
        int nPlusThree = 0;
        int nPlusFour = 0;
        for (DataItem4 dataItem : dataItems) {
            switch (AnalysisUtils.getKetoneStage(dataItem.getValue())) {
                case -1:
                    nNegetive++;
                    break;

                case 0:
                    nLittle++;
                    break;

                case 1:
                    nPlusOne++;
                    break;

                case 2:
                    nPlusTwo++;
                    break;

                case 3:
                    nPlusThree++;
                    break;

                case 4:
                    nPlusFour++;
                    break;
            }
        }

        return getUrine_SugarPieChartGraphView(strTitle, nNegetive, nLittle, nPlusOne, nPlusTwo, nPlusThree, nPlusFour, isInScroll);
    }

    /**
     * Shared bar chart over a 60-bucket count array. It shows nine consecutive buckets as
     * percentages of the total across all 60, so buckets outside the window still count toward the
     * denominator. nValues needs at least 60 entries, and an all-zero array returns null.
     */
    private View getHistogramsGraphView(String strTitle, String strXTitle, String strYTitle, String strSeriesTitle, int[] nValues, boolean isInScroll) {
        double[] dblPercents = null;
        int nTotal = 0;
        for (int nValue : nValues) {
            nTotal += nValue;
        }
        if (nTotal == 0) return null;

        int i = 0;

        int nFirst, nLast;
        nFirst = 0;
        nLast = 0;
        // Finds the first and last nonzero buckets. nFirst is set only while it is still 0; for
        // example, nonzero buckets 3, 4 and 5 give nFirst 3 and nLast 5.
        for (i = 0; i < 60; i++) {
            if (nValues[i] != 0 && nFirst == 0) nFirst = i;
            if (nValues[i] != 0) nLast = i;
        }
        // Widen or narrow the range of used buckets to exactly nine bars
        int nLen = nLast - nFirst + 1;
        // Grows the window alternately left then right, each side stopping at the 0 and 59 edges.
        // Trace for 3..5: 2..5, 2..6, 1..6, 1..7, 0..7, 0..8, which is nine buckets. Checking nLen
        // after each single step lets an odd shortfall end on the left move.
        while (nLen < 9) {
            if (nFirst > 0) {
                nFirst--;
            }
            nLen = nLast - nFirst + 1;
            if (nLen == 9) break;
            if (nLast < 59) {
                nLast++;
            }
            nLen = nLast - nFirst + 1;
        }
        // Shrinks the window alternately from the left then the right until nine buckets remain,
        // so a wide spread keeps its middle buckets. For example, 0..12 becomes 1..12, 1..11,
        // 2..11, then 2..10.
        while (nLen > 9) {
            nFirst++;
            nLen = nLast - nFirst + 1;
            if (nLen == 9) break;
            nLast--;
            nLen = nLast - nFirst + 1;
        }
        // Computes each shown bucket's percent of the total. Index i + nFirst stays within 0..59
        // because the window loops keep nFirst at least 0 and nLast at most 59. The y-axis top is
        // the integer part of the largest percent plus 10; a tallest bar of 33.3% gives nMax 43.
        dblPercents = new double[9];
        int nMax = 0;
        for (i = 0; i < 9; i++) {
            dblPercents[i] = 100 * ((double) nValues[i + nFirst] / (double) nTotal);
            if (dblPercents[i] > nMax) {
                nMax = (int) dblPercents[i];
            }
        }
        nMax += 10;

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setInScroll(isInScroll);
        renderer.setAxisTitleTextSize(20.0f);
        renderer.setChartTitleTextSize(24.0f);
        renderer.setLabelsTextSize(18.0f);
        renderer.setLegendTextSize(20.0f);
        renderer.setMargins(new int[]{20, 30, 42, 20});

        SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer();
        simpleSeriesRenderer.setColor(Color.BLUE);
        renderer.addSeriesRenderer(simpleSeriesRenderer);

        renderer.setChartTitle(strTitle);
        renderer.setXTitle(strXTitle);
        renderer.setYTitle(strYTitle);
        // Bars sit at x = 1 through 9, so the range 0.5 to 9.5 frames all nine with half a slot of
        // padding on each side.
        renderer.setXAxisMin(0.5);
        renderer.setXAxisMax(9.5);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(nMax);
        renderer.setAxesColor(Color.BLACK);
        renderer.setLabelsColor(Color.DKGRAY);
        renderer.setMarginsColor(getResources().getColor(R.color.back));

        renderer.getSeriesRendererAt(0).setDisplayChartValues(false);

        // Numeric x labels are turned off in favor of bucket-boundary text. Bar k covers bucket
        // nFirst+k-1, meaning values 5*(nFirst+k-1) up to 5*(nFirst+k), so the label at 1.5,
        // between bars 1 and 2, reads 5*nFirst+5. With nFirst 2 the four labels read 15, 25, 35
        // and 45.
        renderer.setXLabels(0);
        renderer.addXTextLabel(1.5, String.valueOf(nFirst * 5 + 5));
        renderer.addXTextLabel(3.5, String.valueOf(nFirst * 5 + 15));
        renderer.addXTextLabel(5.5, String.valueOf(nFirst * 5 + 25));
        renderer.addXTextLabel(7.5, String.valueOf(nFirst * 5 + 35));

        renderer.setYLabels(5);

        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setClickEnabled(false);
        renderer.setBarSpacing(0.3f);

        // One category series of nine percentages, converted to XY points at x = 1 to 9 so the
        // bars line up with the axis range and text labels above.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        CategorySeries series = null;
        series = new CategorySeries(strSeriesTitle);
        for (double dblPercent : dblPercents) {
            series.add(dblPercent);
        }

        dataset.addSeries(series.toXYSeries());

        return ChartFactory.getBarChartView(this, dataset, renderer, BarChart.Type.STACKED);
    }

    /**
     * Puts each value into one of 60 five-unit bins using (int)(value + 5) / 5 - 1. So 4.9 goes to
     * bin 0, 7.3 to bin 1 (12 / 5 = 2, minus 1), and 299.9 to bin 59. Values must lie in 0 up to
     * 300 and dataItems must be non-null, since neither is checked. Axis titles come from the
     * fasting blood sugar strings with the mmol unit.
     */
    private View getFating_GlusHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.fasting_blood_sugar) + "(" + getResources().getString(R.string.blood_glucose_unit_mmol) + ")",
                getResources().getString(R.string.distribution) + "(%)", getResources().getString(R.string.fasting_blood_sugar) + getResources().getString(R.string.distribution),
                nValues, isInScroll);
    }

    /**
     * Same binning as the fasting histogram; only the axis and series titles, taken from the
     * ac_glucose strings, differ.
     */
    private View getAc_GluHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.ac_glucose) + "(" + getResources().getString(R.string.blood_glucose_unit_mmol) + ")",
                getResources().getString(R.string.distribution) + "(%)", getResources().getString(R.string.ac_glucose) + getResources().getString(R.string.distribution),
                nValues, isInScroll);
    }

    /**
     * Same binning, titled with the one-hour postprandial strings.
     */
    private View getOneHour_GluHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.one_hr_postprandial_blood_sugar) + "(" + getResources().getString(R.string.blood_glucose_unit_mmol) + ")"
                , getResources().getString(R.string.distribution) + "(%)", getResources().getString(R.string.one_hr_postprandial_blood_sugar) + getResources().getString(R.string.distribution),
                nValues, isInScroll);
    }

    /**
     * Same binning, titled with the two-hour postprandial strings.
     */
    private View getTwoHour_GluHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.two_hr_postprandial_blood_sugar) + "(" + getResources().getString(R.string.blood_glucose_unit_mmol) + ")",
                getResources().getString(R.string.distribution) + "(%)", getResources().getString(R.string.two_hr_postprandial_blood_sugar) + getResources().getString(R.string.distribution),
                nValues, isInScroll);
    }

    /**
     * Uses the same five-unit bins with a percent axis title, so every hbalc value from 5 up to 10
     * lands in bin 1 and shares one bar.
     */
    private View getHbalcHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.hbalc) + "(" + getResources().getString(R.string.percent) + ")", getResources().getString(R.string.distribution)
                + "(%)", getResources().getString(R.string.hbalc) + getResources().getString(R.string.distribution), nValues, isInScroll);
    }

    /**
     * Same binning, titled with the urine sugar name and its gram unit string.
     */
    private View getUrine_SugarHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.urine_sugar) + "(" + getResources().getString(R.string.urine_sugar_unit_g) + ")",
                getResources().getString(R.string.distribution) + "(%)", getResources().getString(R.string.urine_sugar) + getResources().getString(R.string.distribution),
                nValues, isInScroll);
    }

    /**
     * Same binning, titled with the ketone name and the mmol unit string.
     */
    private View getKetoneHistogramsGraphView(String strTitle, List<DataItem4> dataItems, boolean isInScroll) {
        int[] nValues = new int[60];
        for (int i = 0; i < 60; i++) {
            nValues[i] = 0;
        }
        for (DataItem4 dataItem : dataItems) {
            nValues[((int) (dataItem.getValue() + 5) / 5) - 1]++;
        }
        return getHistogramsGraphView(strTitle, getResources().getString(R.string.ketone) + "(" + getResources().getString(R.string.blood_glucose_unit_mmol) + ")",
                getResources().getString(R.string.distribution) + "(%)", getResources().getString(R.string.ketone) + getResources().getString(R.string.distribution),
                nValues, isInScroll);
    }

    /**
     * Sets up a time chart with four colored point styles and four series titled systolic,
     * diastolic, mean arterial pressure and heart rate. Renderer i styles series i, so the color
     * order red, green, blue, cyan must match the series array order. A null or empty list returns
     * null.
     */
    private View getDataCountGraphView(String strTitle, List<DataItem4> dataItems) {
        if (dataItems == null || dataItems.size() == 0) return null;
        int nLen = dataItems.size();

        int[] colors = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN};

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setInScroll(true);
        renderer.setAxisTitleTextSize(20.0f);
        renderer.setChartTitleTextSize(24.0f);
        renderer.setLabelsTextSize(18.0f);
        renderer.setLegendTextSize(20.0f);
        renderer.setPointSize(3.0f);
        renderer.setMargins(new int[]{20, 30, 42, 20});

        for (int i = 0; i < 4; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(PointStyle.CIRCLE);
            r.setFillPoints(true);
            renderer.addSeriesRenderer(r);
        }

        renderer.setXTitle(getResources().getString(R.string.date_and_time));
        // Fixed y range of 15 to 285. Only the x (time) axis can pan and zoom, at a zoom rate of
        // 10.
        renderer.setYAxisMin(15);
        renderer.setYAxisMax(285);
        renderer.setAxesColor(Color.BLACK);
        renderer.setLabelsColor(Color.DKGRAY);
        renderer.setMarginsColor(getResources().getColor(R.color.back));

        renderer.setXLabels(5);
        renderer.setYLabels(10);
        renderer.setShowGrid(true);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setZoomRate(10.0f);
        renderer.setPanEnabled(true, false);
        renderer.setZoomEnabled(true, false);

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        TimeSeries[] series = new TimeSeries[4];

        series[0] = new TimeSeries(getResources().getString(R.string.systolic_blood_pressure) + "(" + getResources().getString(R.string.systolic_blood_pressure_unit) + ")");
        series[1] = new TimeSeries(getResources().getString(R.string.diastolic_blood_pressure) + "(" + getResources().getString(R.string.diastolic_blood_pressure_unit) + ")");
        series[2] = new TimeSeries(getResources().getString(R.string.mean_arterial_blood_pressure) + "(" + getResources().getString(R.string.mean_arterial_blood_pressure_unit) + ")");
        series[3] = new TimeSeries(getResources().getString(R.string.heart_rate) + "(" + getResources().getString(R.string.heart_rate_unit) + ")");

        // X-axis time labels use the month-day hour:minute pattern.
        return ChartFactory.getTimeChartView(this, dataset, renderer, "MM-dd HH:mm");
    }

    /**
     * Scatter plot of paired values where point i is (dblX[i], dblY[i]). dblY needs at least as
     * many entries as dblX, and extra y values are ignored. The axis limits pad the data range by
     * 10 on each side.
     */
    private View getDataRelationshipGraphView(String strTitle, String strXTitle, String strYTitle, String strSeriesTitle, double[] dblX, double[] dblY) {
        // Min and max start at 300 and 0 instead of the first element, so the axis spans at least
        // from min(300, data) to max(0, data). X values 120 and 180 give an axis of 110 to 190. An
        // empty array keeps 300 and 0, giving limits of 290 and 10.
        double dblMaxX = 0;
        double dblMinX = 300;
        for (double d : dblX) {
            if (d > dblMaxX) dblMaxX = d;
            if (d < dblMinX) dblMinX = d;
        }
        double dblMaxY = 0;
        double dblMinY = 300;
        for (double d : dblY) {
            if (d > dblMaxY) dblMaxY = d;
            if (d < dblMinY) dblMinY = d;
        }
        double dblXMax = dblMaxX + 10;
        double dblXMin = dblMinX - 10;
        double dblYMax = dblMaxY + 10;
        double dblYMin = dblMinY - 10;

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setInScroll(true);
        renderer.setAxisTitleTextSize(20.0f);
        renderer.setChartTitleTextSize(24.0f);
        renderer.setLabelsTextSize(18.0f);
        renderer.setLegendTextSize(20.0f);
        renderer.setPointSize(4.0f);
        renderer.setMargins(new int[]{20, 30, 42, 20});

        XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
        xyRenderer.setFillPoints(true);
        xyRenderer.setColor(Color.BLUE);
        xyRenderer.setPointStyle(PointStyle.TRIANGLE);
        renderer.addSeriesRenderer(xyRenderer);

        renderer.setChartTitle(strTitle);
        renderer.setXTitle(strXTitle);
        renderer.setYTitle(strYTitle);
        renderer.setXAxisMin(dblXMin);
        renderer.setXAxisMax(dblXMax);
        renderer.setYAxisMin(dblYMin);
        renderer.setYAxisMax(dblYMax);
        // Unlike the other charts, axes are dark gray and labels black here. Pan, zoom and click
        // are off, so the scatter plot is display-only.
        renderer.setAxesColor(Color.DKGRAY);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setMarginsColor(getResources().getColor(R.color.back));
        renderer.setXLabels(10);
        renderer.setYLabels(10);
        renderer.setShowGrid(true);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setClickEnabled(false);

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries series = null;
        series = new XYSeries(strSeriesTitle);
        // i walks dblY in step with the for-each loop over dblX, pairing values by position.
        int i = 0;
        for (double dblXx : dblX) {
            series.add(dblXx, dblY[i++]);
        }

        dataset.addSeries(series);

        return ChartFactory.getScatterChartView(this, dataset, renderer);
    }

}
