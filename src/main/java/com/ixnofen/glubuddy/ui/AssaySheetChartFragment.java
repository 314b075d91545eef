/*
 * Fetches all assay records of the stored user in one unpaged JSON POST. Each record is split into
 * three time series (the getHba1c, getUrineSugar and getKetone values), and each series is drawn
 * as a horizontally scrollable line chart, or an empty group is shown when nothing came back.
 * Control runs onActivityCreated → init → queryAssaySheet, whose success callback fills the three
 * list fields and calls configChart once per chart. configChart builds the points with genData,
 * month ticks with genAxisX, genXAxisValue, getDateOfYear and getMonthsByYear, the Y axis with
 * genAxisY, and both viewports from getAllDataBeginTime and getBeginTime, all on one
 * epoch-millisecond X scale. Tapping a point opens a popup through LineSelectValueListener with
 * the point's date and its value plus unit.
 */
package com.ixnofen.glubuddy.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.AssaySheetItem;
import com.prilavo.kiwi_common.entity.AssaySheetRecord;
import com.prilavo.kiwi_common.entity.MyTimeMode;
import com.prilavo.kiwi_common.entity.request.AssaySheetListRequest;
import com.prilavo.kiwi_common.entity.response.AssaySheetListResponse;
import com.prilavo.kiwi_common.util.DateUtils;
import com.prilavo.kiwi_common.util.LogUtlis;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView, so the
 * asynchronous request callbacks check isVisible before touching any of them.
 */
public class AssaySheetChartFragment extends BaseFragment {
    private static String TAG = "AssaySheetChartFragment";
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, so it must have been
     * set by onCreateView first.
     */
    Unbinder unbinder;
    @BindView(R.id.group_empty)
    ConstraintLayout groupEmpty;
    @BindView(R.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;
    @BindView(R.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;
    @BindView(R.id.assay_sheet_chart_hgb)
    LineChartView assaySheetChartHgb;
    @BindView(R.id.assay_sheet_chart_urine_sugar)
    LineChartView assaySheetChartUrineSugar;
    @BindView(R.id.assay_sheet_chart_urine_ketone)
    LineChartView assaySheetChartUrineKetone;
    @BindView(R.id.assay_sheet_chart_hgb_title)
    QMUIAlphaTextView assaySheetChartHgbTitle;
    @BindView(R.id.assay_sheet_chart_urine_sugar_title)
    QMUIAlphaTextView assaySheetChartUrineSugarTitle;
    @BindView(R.id.assay_sheet_chart_urine_ketone_title)
    QMUIAlphaTextView assaySheetChartUrineKetoneTitle;
    /**
     * Three parallel series with one item per record in the same order, so all three are either
     * empty or the same length; queryAssaySheet clears them before each request.
     */
    private List<AssaySheetItem> hba1cDataList = new ArrayList<>();
    private List<AssaySheetItem> urineSugarDataList = new ArrayList<>();
    private List<AssaySheetItem> urineKetoneDataList = new ArrayList<>();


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
        View view = inflater.inflate(R.layout.fragment_assay_sheet_chart, container, false);
        // Binding happens before the view is returned, so the @BindView fields are set by the time
        // onActivityCreated calls init.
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
        // Starts the first load once the view hierarchy is bound; every view field used by init
        // and the request callbacks is set by now.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields must not be used; the request callbacks check isVisible
        // before using them.
        unbinder.unbind();
    }

    private void init() {
        // Charts stay hidden until configChart has data for them, so an empty or failed load never
        // shows bare axes.
        assaySheetChartHgb.setVisibility(View.INVISIBLE);
        assaySheetChartUrineSugar.setVisibility(View.INVISIBLE);
        assaySheetChartUrineKetone.setVisibility(View.INVISIBLE);


        queryAssaySheet();
    }

    /**
     * Reloads all series. It clears the lists, posts the request with the user id read from
     * LocalStorage (an empty string when absent), and rebuilds the charts on success; the
     * callbacks run later, after this method has returned.
     */
    private void queryAssaySheet() {
        hba1cDataList.clear();
        urineSugarDataList.clear();
        urineKetoneDataList.clear();
        AssaySheetListRequest mAssaySheetItemRequest = new AssaySheetListRequest();
        mAssaySheetItemRequest.setUserId(LocalStorage.get("userId", ""));
        //不分页
        mAssaySheetItemRequest.setPageNum(1);
        mAssaySheetItemRequest.setPageSize(0);
        String url = "https://www.health-app.example/" + getBaseApplication().getAppType() + "/assay/list";
        Logger.json(new Gson().toJson(mAssaySheetItemRequest));
        Logger.d(url);
        // The request is tagged with this fragment and its body is the Gson JSON of the request
        // object; the response is taken as a raw string and parsed in onSuccess.
        OkGo.<String>post(url).tag(this).upJson(new Gson().toJson(mAssaySheetItemRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Results that arrive while the fragment is not visible are dropped, so the lists
                // stay empty and no view is touched.
                if (response.isSuccessful() && isVisible()) {
                    Logger.json(response.body());
                    AssaySheetListResponse mAssaySheetListResponse = new Gson().fromJson(response.body(), AssaySheetListResponse.class);
                    if (mAssaySheetListResponse != null && mAssaySheetListResponse.getData() != null) {
                        // Only a body code of 200 with non-null data and list is drawn; any other
                        // code leaves the screen as it was, with the charts still invisible.
                        if (200 == mAssaySheetListResponse.getCode()) {
                            List<AssaySheetRecord> assaySheetRecords = mAssaySheetListResponse.getData().getList();
                            if (assaySheetRecords != null) {
                                // Each record adds one item to every list under the same full
                                // assay time, so the three charts share their time points.
                                for (AssaySheetRecord item : assaySheetRecords) {
                                    hba1cDataList.add(new AssaySheetItem(item.getAssayTimeFull(), item.getHba1c()));
                                    urineSugarDataList.add(new AssaySheetItem(item.getAssayTimeFull(), item.getUrineSugar()));
                                    urineKetoneDataList.add(new AssaySheetItem(item.getAssayTimeFull(), item.getKetone()));
                                }
                                Logger.json(new Gson().toJson(hba1cDataList));
                                Logger.json(new Gson().toJson(urineSugarDataList));
                                Logger.json(new Gson().toJson(urineKetoneDataList));

                                // Because the three lists grow together, this test is true exactly
                                // when the record list was empty.
                                if (hba1cDataList.isEmpty() && urineSugarDataList.isEmpty() && urineKetoneDataList.isEmpty()) {
                                    groupEmpty.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setText(getString(R.string.tip_no_data));
                                } else {
                                    groupEmpty.setVisibility(View.GONE);
                                    // Each chart gets its series, the per-field maximum from the
                                    // response for the Y range, an axis title with the unit in
                                    // parentheses, and the bare unit for the tap popup.
                                    configChart(assaySheetChartHgb, hba1cDataList, mAssaySheetListResponse.getData().getMaxHba1c(), getString(R.string.hgb) + " (%)", "%");
                                    configChart(assaySheetChartUrineSugar, urineSugarDataList, mAssaySheetListResponse.getData().getMaxUrineSugar(), getString(R.string.urine_sugar) + " (" + getString(R.string.unit_urine_sugar) + ")", getString(R.string.unit_urine_sugar));
                                    configChart(assaySheetChartUrineKetone, urineKetoneDataList, mAssaySheetListResponse.getData().getMaxKetone(), getString(R.string.urine_ketone) + " (" + getString(R.string.unit_glu_mmol) + ")", getString(R.string.unit_glu_mmol));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.d(response.getRawResponse());
                // On a failed request the empty group is shown but its tip is hidden, unlike the
                // no-data case in onSuccess where the tip is visible.
                if (!isVisible()) {
                    return;
                }
                groupEmpty.setVisibility(View.VISIBLE);
                groupEmptyTip.setVisibility(View.GONE);
                groupEmptyTip.setText(getString(R.string.tip_no_data));
            }
        });
    }

    /**
     * Configures one chart. It sets visibility and a touch filter that lets horizontal drags
     * scroll the chart inside the vertical scroll view. It sets the line and both axes, then two
     * viewports: a maximum one whose left edge is the earliest time from getAllDataBeginTime, and
     * a current one whose left edge is getBeginTime's result. The caller only invokes it with a
     * non-empty list.
     */
    private void configChart(LineChartView assaySheetChart, List<AssaySheetItem> dataList, float maxY, String title, String unit) {
        // A null chart or list leaves the chart untouched.
        if (assaySheetChart == null || dataList == null) {
            return;
        }
        if (dataList.isEmpty()) {
            assaySheetChart.setVisibility(View.INVISIBLE);
        } else {
            assaySheetChart.setVisibility(View.VISIBLE);
        }
        // The listener returns false, so the chart still receives every event; it only decides
        // whether the enclosing scrollContent may take over the gesture.
        assaySheetChart.setOnTouchListener(new View.OnTouchListener() {
            // x0 and y0 hold the previous pointer position; ratio weights horizontal movement so a
            // move counts as horizontal when twice its X change exceeds its Y change.
            float ratio = 2.0f;
            float x0 = 0f;
            float y0 = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x0 = event.getX();
                            y0 = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Deltas are taken from the previous event rather than the touch-down
                            // point, so the decision is remade on every move; for example dx 10
                            // and dy 15 gives 20 > 15, so the scroll view is kept from
                            // intercepting.
                            float deltaX = Math.abs(event.getX() - x0);
                            float deltaY = Math.abs(event.getY() - y0);
                            x0 = event.getX();
                            y0 = event.getY();
                            // 横向滑动为主时，禁止外层滚动拦截
                            if (deltaX * ratio > deltaY) {
                                scrollContent.requestDisallowInterceptTouchEvent(true);
                            } else {
                                scrollContent.requestDisallowInterceptTouchEvent(false);
                            }

                            break;
                    }
                } else {
                    // With two or more pointers the parent is always kept from intercepting, so
                    // multi-finger gestures stay with the chart.
                    scrollContent.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Both edges are epoch milliseconds derived from the first and last items of the list, the
        // same scale as the point X values.
        Long allDataBeginTime = calcAllDataBeginTime(dataList);
        Long currentLeftTime = calcCurrentLeftTime(dataList);
        LineChartData data = genData(dataList);
        data.setAxisXBottom(genAxisX(allDataBeginTime));
        // The Y axis gets the response maximum as text; genAxisY rounds it up and splits it into
        // five equal steps.
        data.setAxisYLeft(genAxisY(String.valueOf(maxY), title));
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        assaySheetChart.setLineChartData(data);
        // The top edge uses the same rounded-up maximum as the Y ticks plus 5% headroom. A maximum
        // of 7.3 becomes 8, so the top is 8.4 and the highest tick at 8 stays inside the chart.
        Double valueY = Math.ceil(Double.valueOf(maxY));
        Calendar mCalendar = Calendar.getInstance();
        // Copies the chart's maximum viewport, keeping its right edge, and overrides bottom, top
        // and left.
        Viewport v = new Viewport(assaySheetChart.getMaximumViewport());
        v.bottom = 0;
        v.top = valueY.intValue() * 1.05f;
        // The maximum left edge is the earliest time the user can scroll back to.
        v.left = allDataBeginTime;
        assaySheetChart.setOnValueTouchListener(new LineSelectValueListener(getBaseActivity(), assaySheetChart, unit));
        // Zoom is off, so horizontal scrolling within the maximum viewport is the only way to
        // move.
        assaySheetChart.setValueSelectionEnabled(false);
        assaySheetChart.setZoomEnabled(false);
        assaySheetChart.setMaxZoom((float) 100);
        assaySheetChart.setScrollEnabled(true);
        // Automatic viewport calculation is turned off before the viewports are set, so the
        // library does not replace these hand-set edges.
        assaySheetChart.setViewportCalculationEnabled(false);
        // Order matters: the maximum viewport is set while left still holds allDataBeginTime, and
        // only afterwards is left moved to currentLeftTime for the visible window.
        assaySheetChart.setMaximumViewport(v);
        v.left = currentLeftTime;
        assaySheetChart.setCurrentViewport(v);
        assaySheetChart.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null for a null or empty list, otherwise getAllDataBeginTime's result.
     */
    private Long calcAllDataBeginTime(List<AssaySheetItem> dataList) {
        Long allDateBeginTime = null;
        if (ObjectUtils.isNotEmpty(dataList)) {
            allDateBeginTime = getAllDataBeginTime(dataList);
        }
        Log.i(TAG, "allDataBeginTime=" + allDateBeginTime);
        Log.i(TAG, "allDataBeginTime=" + DateUtils.longTimestampToString(allDateBeginTime));
        return allDateBeginTime;
    }

    /**
     * Returns null for a null or empty list, otherwise getBeginTime's result.
     */
    private Long calcCurrentLeftTime(List<AssaySheetItem> dataList) {
        Long currentBeginTime = null;
        if (ObjectUtils.isNotEmpty(dataList)) {
            currentBeginTime = getBeginTime(dataList);
        }
        Log.i(TAG, "currentLeftTime=" + currentBeginTime);
        Log.i(TAG, "currentLeftTime=" + DateUtils.longTimestampToString(currentBeginTime));
        return currentBeginTime;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Only strings whose first dot is after position 0 are trimmed: trailing zeros go, then a
        // dangling dot. So 12.500 becomes 12.5, 3.0 becomes 3, and 100 or .50 stay unchanged. The
        // reluctant 0+? is still anchored at the end, so it removes the whole run of trailing
        // zeros.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Builds a single red line with one point per item whose time parses, X being that time in
     * epoch milliseconds and Y the item's value; an empty list yields chart data with no lines.
     */
    private LineChartData genData(List<AssaySheetItem> mDataList) {
        LineChartData data;
        List<Line> linesList = new ArrayList<>();
        Line line = new Line();        //曲线
        List<PointValue> values = new ArrayList<>();    //点的数据
        linesList.clear();
        values.clear();
        if (ObjectUtils.isNotEmpty(mDataList)) {
            for (AssaySheetItem mAssaySheetItem : mDataList) {
                float y = mAssaySheetItem.getValue();
                String dateStr = mAssaySheetItem.getTime();
                // Items with an unparsable time are skipped, so the line can have fewer points
                // than the list has items.
                Long stampTime = dateToStamp(dateStr);
                if (stampTime == null) {
                    continue;
                }
                PointValue pointValue = new PointValue(stampTime, y);
                // The full time string is kept as the label because LineSelectValueListener cuts
                // the date part out of it for the popup.
                pointValue.setLabel(dateStr);
                values.add(pointValue);
            }
            line.setColor(getResources().getColor(R.color.text_color_red));    //曲线颜色
            line.setValues(values);    //添加点数据
            line.setShape(ValueShape.CIRCLE);    //形状
            line.setCubic(false);             //是否为平滑曲线
            line.setFilled(false);            //是否填充
            line.setHasLabels(false);        //是否显示标签
            line.setHasLabelsOnlyForSelected(false);        //点击状态显示标签
            line.setHasLines(true);            //是否有曲线
            line.setHasPoints(true);        //是否有点
            line.setStrokeWidth(2);        //曲线宽度
            line.setPointRadius(4);        //点的大小
            // hellocharts 1.5.8 has no setHasGradientToTransparent: no shade under the line, as setFilled(false) above already gives
            linesList.add(line);
        }
        Logger.json(new Gson().toJson(values));
        data = new LineChartData(linesList);
        return data;
    }

    /**
     * Chooses the leftmost time the chart may scroll to. With one item it is that item's time
     * shifted by -7 through DateUtils. With several items it is the first item's time, unless the
     * last item is less than seven days after it; then it is the last time shifted by -7 through
     * DateUtils. An exception, an empty first time or a null result falls back to the start of the
     * current year. The first item is taken as the earliest and the last as the latest.
     */
    private Long getAllDataBeginTime(List<AssaySheetItem> mDataList) {
        Long allbeginTime = null;
        String beginTimeStr = null;
        try {
            if (ObjectUtils.isNotEmpty(mDataList)) {
                String firstTime = mDataList.get(0).getTime();
                String lastTime = mDataList.get(mDataList.size() - 1).getTime();

                if (1 == mDataList.size()) {
                    allbeginTime = DateUtils.getDateSubDateByStringDate(firstTime, -7);
                } else {
                    if (ObjectUtils.isNotEmpty(firstTime)) {
                        Long firstTimeLong = DateUtils.dateToStamp(firstTime);
                        Long lastTimeLong = DateUtils.dateToStamp(lastTime);
                        // before7day is the first time plus seven days via
                        // getDateSubDateTimestamp. For a first record on day 1 and a last one on
                        // day 5, day 8 is later than day 5, so the short-span branch is taken.
                        Long before7day = getDateSubDateTimestamp(new Date(firstTimeLong), 7);
                        if (before7day > lastTimeLong) {
                            allbeginTime = DateUtils.getDateSubDate(new Date(lastTimeLong), -7).getTime();
                        } else {
                            allbeginTime = firstTimeLong;
                        }
                    } else {
                        // An empty first time with several items falls back to midnight on January
                        // 1 of the current year, parsed by DateUtils.
                        Calendar mCalendar = Calendar.getInstance();
                        int year = mCalendar.get(Calendar.YEAR);
                        beginTimeStr = String.valueOf(year) + "-01-01 00:00";
                        allbeginTime = DateUtils.dateToStamp(beginTimeStr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar mCalendar = Calendar.getInstance();
            int year = mCalendar.get(Calendar.YEAR);
            beginTimeStr = String.valueOf(year) + "-01-01 00:00";
            allbeginTime = DateUtils.dateToStamp(beginTimeStr);
        }
        // Catches a null left by any DateUtils parse above, whichever branch produced it.
        if (allbeginTime == null) {
            allbeginTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
        }
        Logger.log(Log.INFO, TAG, "allbeginTime=" + allbeginTime, null);
        String tempStr1 = DateUtils.longTimestampToString(allbeginTime);
        Logger.log(Log.INFO, TAG, "allbeginTime-show=" + tempStr1, null);
        return allbeginTime;
    }

    /**
     * Picks the left edge of the initially visible window. It takes the last item's time, or the
     * start of the current year when that time is empty or unparsable, and shifts it by -6 months
     * through DateUtils.getDateSubMonths.
     */
    private Long getBeginTime(List<AssaySheetItem> mDataList) {
        Long beginTime = null;
        Long endTime = null;
        Long firstTime = null;
        try {
            if (ObjectUtils.isNotEmpty(mDataList)) {
                // The last item is taken as the newest record.
                AssaySheetItem mLastItem = mDataList.get(mDataList.size() - 1);
                AssaySheetItem mFirstItem = mDataList.get(0);
                String endTimeStr = mLastItem.getTime();
                String firstTimeStr = mFirstItem.getTime();
                if (ObjectUtils.isNotEmpty(endTimeStr)) {
                    endTime = DateUtils.dateToStamp(endTimeStr);
                } else {
                    Calendar mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    endTimeStr = String.valueOf(year) + "-01-01 00:00";
                    endTime = DateUtils.dateToStamp(endTimeStr);
                }

                if (ObjectUtils.isNotEmpty(firstTimeStr)) {
                    firstTime = DateUtils.dateToStamp(firstTimeStr);
                } else {
                    Calendar mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    firstTimeStr = String.valueOf(year) + "-01-01 00:00";
                    firstTime = DateUtils.dateToStamp(firstTimeStr);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar mCalendar = Calendar.getInstance();
            int year = mCalendar.get(Calendar.YEAR);
        }
        // Also covers the catch path, where endTime may still be null.
        if (endTime == null) {
            endTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
        }
        Logger.log(Log.INFO, TAG, "firstTime=" + firstTime, null);
        beginTime = DateUtils.getDateSubMonths(new Date(endTime), -6).getTime();
        Logger.log(Log.INFO, TAG, "beginTime=" + DateUtils.longTimestampToString(beginTime), null);
        return beginTime;
    }

    /**
     * 生成X轴
     *
     * @param leftMonthsLong 开始时间
     * @return 坐标轴
     */
    private Axis genAxisX(Long leftMonthsLong) {
        // Uses only the supplied month ticks; auto generation is off, so the library adds no
        // values of its own.
        Axis axis = new Axis();
        axis.setMaxLabelChars(0);
        axis.setAutoGenerated(false);
        // Ticks run from the month boundary near leftMonthsLong to December of the current year;
        // getDateOfYear sets that range.
        axis.setValues(genXAxisValue(leftMonthsLong));
        axis.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        return axis;
    }

    /**
     * 生成y坐标轴
     *
     * @param maxStr
     * @return
     */
    private Axis genAxisY(String maxStr, String unit) {
        // Builds six ticks from 0 to the rounded-up maximum in steps of one fifth, so maxStr 7.3
        // gives 0, 1.6, 3.2, 4.8, 6.4 and 8. The second parameter is used as the axis name, and
        // configChart passes the chart title there.
        Logger.log(Log.INFO, getClass().getSimpleName(), "maxValue=" + maxStr, null);
        Axis axis;
        float[] farr = {0, 20, 40, 60, 80, 100};
        if (ObjectUtils.isEmpty(maxStr)) {
            float[] tempFarr = {0, 20, 40, 60, 80, 100};
            farr = new float[tempFarr.length];
            farr = tempFarr;
        } else {
            // Rounding up before scaling keeps the top tick an integer; a maximum of 0 makes all
            // six ticks 0.
            Double valueY = Math.ceil(Double.valueOf(maxStr));
            float[] tempFarr = {0, valueY.intValue() * 0.2f, valueY.intValue() * 0.4f, valueY.intValue() * 0.6f, valueY.intValue() * 0.8f, valueY.intValue() * 1.0f};
            farr = new float[tempFarr.length];
            farr = tempFarr;
        }
        // Horizontal grid lines are drawn at each tick.
        axis = new Axis().setHasLines(true);
        List<AxisValue> values = new ArrayList<>();
        for (int i = 0; i < farr.length; i++) {
            AxisValue mAxisValue = new AxisValue(farr[i]);
            values.add(mAxisValue);
        }
        axis.setValues(values);
        axis.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        axis.setName(unit);
        return axis;
    }

    /**
     * Turns each month start from getDateOfYear into an axis value at that epoch millisecond,
     * labelled with year and month; a null begin time yields no ticks.
     */
    private List<AxisValue> genXAxisValue(Long beginTimeMills) {
        List<AxisValue> result = new ArrayList<>();
        List<MyTimeMode> datesOfYear = getDateOfYear(beginTimeMills);
        if (datesOfYear != null && !datesOfYear.isEmpty()) {
            for (int i = 0; i < datesOfYear.size(); i++) {
                MyTimeMode model = datesOfYear.get(i);
                AxisValue mAxisValue = new AxisValue(model.getTime());
                mAxisValue.setLabel(model.getDfyyyyMMddHHMM());
                result.add(mAxisValue);
            }
        }
        return result;
    }

    /**
     * Lists the first day of every month from January of the year DateUtils.getYearByTimeStamp
     * returns through December of the current year. It keeps only those at or after one month
     * before the begin time. For a begin time on the 10th of March the cutoff is the 10th of
     * February, so the first tick is March 1; a begin time on March 1 keeps February 1 too.
     * Returns null for a null begin time.
     */
    private List<MyTimeMode> getDateOfYear(Long beginTimeMills) {
        if (beginTimeMills != null) {
            Long compareTimeMills = null;
            compareTimeMills = getDateSubMonth(new Date(beginTimeMills), -1).getTime();
            int beginYear = DateUtils.getYearByTimeStamp(beginTimeMills);
            int endYear = Calendar.getInstance().get(Calendar.YEAR);
            LogUtlis.logInfo(TAG, "compareTime=" + DateUtils.longTimestampToString(compareTimeMills));
            LogUtlis.logInfo(TAG, "beginYear=" + beginYear);
            LogUtlis.logInfo(TAG, "endYear=" + endYear);
            List<MyTimeMode> resultList = new ArrayList<>();
            int forYear = endYear;
            for (int i = beginYear; i <= forYear; i++) {
                List<String> months = getMonthsByYear(i);
                for (String currentTime : months) {
                    MyTimeMode mModel = new MyTimeMode();
                    mModel.setYear(String.valueOf(i));
                    mModel.setDfyyyyMMddHHMM(i + "-" + DateUtils.getMonthBySdateOfYYYYMMDDHHMMSS(currentTime));
                    // dateToStamp reads only the leading yyyy-MM-dd HH:mm, since
                    // SimpleDateFormat.parse(String) ignores the trailing seconds; a null result
                    // drops that month.
                    Long tempLong = dateToStamp(currentTime);
                    mModel.setTime(tempLong);
                    if (ObjectUtils.isNotNull(tempLong) && tempLong >= compareTimeMills) {
                        resultList.add(mModel);
                    }
                }
            }
            return resultList;
        }
        return null;
    }


    /**
     * Always returns twelve strings, one per month, each at midnight of the first day with seconds
     * appended.
     */
    private List<String> getMonthsByYear(Integer year) {
        String yearStr = String.valueOf(year);
        List<String> monthList = new ArrayList<>();
        monthList.add(yearStr + "-01-01 00:00:00");
        monthList.add(yearStr + "-02-01 00:00:00");
        monthList.add(yearStr + "-03-01 00:00:00");
        monthList.add(yearStr + "-04-01 00:00:00");
        monthList.add(yearStr + "-05-01 00:00:00");
        monthList.add(yearStr + "-06-01 00:00:00");
        monthList.add(yearStr + "-07-01 00:00:00");
        monthList.add(yearStr + "-08-01 00:00:00");
        monthList.add(yearStr + "-09-01 00:00:00");
        monthList.add(yearStr + "-10-01 00:00:00");
        monthList.add(yearStr + "-11-01 00:00:00");
        monthList.add(yearStr + "-12-01 00:00:00");
        return monthList;
    }

    /**
     * Parses yyyy-MM-dd HH:mm in the default time zone with a new SimpleDateFormat per call. Text
     * after the minutes is ignored. Any parse failure, including null input, prints the stack
     * trace and returns null.
     */
    public static Long dateToStamp(String ymd) {
        Long timeStamp = null;
        try {
            Date date = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf.parse(ymd);
            timeStamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;

    }


    /**
     * 返回n天后的日期
     *
     * @param sdate
     * @param delta
     * @return
     */
    public static Date getDateSubDate(Date sdate, Integer delta) {
        // A null date or delta returns the date unchanged.
        if (ObjectUtils.isNull(sdate) || ObjectUtils.isNull(delta)) {
            return sdate;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdate);
            // Calendar.add rolls over months and years, so adding 7 days to the 28th of a 30-day
            // month lands on the 5th of the next month.
            cal.add(Calendar.DATE, delta);
            return cal.getTime();
        }
    }

    /**
     * 返回n个月后的日期
     *
     * @param sdate
     * @param delta
     * @return
     */
    public static Date getDateSubMonth(Date sdate, Integer delta) {
        // A null date or delta returns the date unchanged.
        if (ObjectUtils.isNull(sdate) || ObjectUtils.isNull(delta)) {
            return sdate;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdate);
            // Calendar.add with MONTH clamps the day when the target month is shorter, so one
            // month before March 31 gives the last day of February.
            cal.add(Calendar.MONTH, delta);
            return cal.getTime();
        }
    }

    /**
     * Returns the date moved by delta days, in epoch milliseconds; getAllDataBeginTime uses it
     * with 7 to test whether the data spans less than a week.
     */
    public static Long getDateSubDateTimestamp(Date sdate, Integer delta) {
        if (ObjectUtils.isNull(sdate) || ObjectUtils.isNull(delta)) {
            return sdate.getTime();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdate);
            cal.add(Calendar.DATE, delta);
            return cal.getTime().getTime();
        }
    }

    /**
     * Shows a popup for the tapped point. A single QMUIPopup is created lazily and reused, with
     * its content replaced on every tap. The chart is held to read the tapped value, and the unit
     * is appended to that value.
     */
    private static class LineSelectValueListener implements LineChartOnValueSelectListener {
        private QMUIPopup mNormalPopup;
        private Context context;
        private LineChartView chart;
        private String unit;

        public LineSelectValueListener(Context context, LineChartView chart, String unit) {
            this.context = context;
            this.chart = chart;
            this.unit = unit;
        }

        /**
         * Builds the text as the label up to its first space, a newline, the Y value with its
         * unit, and a trailing newline; a label "D T" with value 6.5 and unit % gives D and 6.5%
         * on two lines. A label without a space makes the substring call throw, which the catch
         * absorbs, so no popup appears.
         */
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            try {
                String content = "";
                String dateStr = TextUtils.substring(String.valueOf(value.getLabelAsChars())
                        , 0, TextUtils.indexOf(String.valueOf(value.getLabelAsChars()), " "));
                // The Y value is read back from the chart data by line and point index rather than
                // from the passed value.
                String dataStr = String.valueOf(chart.getLineChartData().getLines().get(lineIndex)
                        .getValues().get(pointIndex).getY());
                StringBuffer sb = new StringBuffer();
                sb.append(dataStr).append(unit).append("\n");
                content = dateStr + "\n" + sb.toString();
                Logger.d("popupContent=" + content);
                // The popup is shown with the chart's root view and the chart itself as its
                // anchors.
                initNormalPopupIfNeed(content, chart.getRootView(), chart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onValueDeselected() {

        }

        private void initNormalPopupIfNeed(String content, View targetView, View targetParent) {
            // Created once per listener and reused afterwards, so each listener has at most one
            // popup object.
            if (mNormalPopup == null) {
                mNormalPopup = new QMUIPopup(context, 1);
            }
            // A fresh TextView with 4dp extra line spacing and 10dp padding is built on each tap
            // and set as the popup's content.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setLineSpacing(QMUIDisplayHelper.dp2px(context, 4), 1.0f);
            int padding = QMUIDisplayHelper.dp2px(context, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(content);
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_black));
            mNormalPopup.setContentView(textView);
            mNormalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            mNormalPopup.setAnimStyle(3);
            mNormalPopup.setPreferredDirection(0);
            mNormalPopup.show(targetView, targetParent);
        }
    }
}
