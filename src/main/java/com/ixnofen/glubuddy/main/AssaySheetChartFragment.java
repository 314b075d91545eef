/*
 * Loads the signed-in user's assay records with one JSON POST and draws three scrollable line
 * charts from them: hba1c, urine sugar and ketone values, each plotted against its record time.
 * Control runs from onActivityCreated through init to queryAssaySheet. The network callback fills
 * the three list fields, which are shared with the request and cleared before each query, and then
 * calls configChart once per chart. configChart builds the points with genData, daily X labels
 * with genXAxisValue and getDateOfYear, and Y ticks with genAxisY. It then sets the viewports from
 * the begin times computed by getAllDataBeginTime and getBeginTime.
 */
package com.ixnofen.glubuddy.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.AssaySheetItem;
import com.prilavo.kiwi_common.entity.AssaySheetRecord;
import com.prilavo.kiwi_common.entity.MyTimeMode;
import com.prilavo.kiwi_common.entity.request.AssaySheetListRequest;
import com.prilavo.kiwi_common.entity.response.AssaySheetListResponse;
import com.prilavo.kiwi_common.util.DateUtils;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class AssaySheetChartFragment extends BaseFragment {
    /**
     * Tag for the android Log calls in the begin-time helpers.
     */
    private String TAG = "AssaySheetChartFragment";

    @BindView(R.id.assay_sheet_chart_hgb_title)
    QMUIAlphaTextView assaySheetChartHgbTitle;

    @BindView(R.id.assay_sheet_chart_hgb)
    LineChartView assaySheetChartHgb;

    @BindView(R.id.assay_sheet_chart_urine_sugar_title)
    QMUIAlphaTextView assaySheetChartUrineSugarTitle;

    @BindView(R.id.assay_sheet_chart_urine_sugar)
    LineChartView assaySheetChartUrineSugar;

    @BindView(R.id.assay_sheet_chart_urine_ketone_title)
    QMUIAlphaTextView assaySheetChartUrineKetoneTitle;

    @BindView(R.id.assay_sheet_chart_urine_ketone)
    LineChartView assaySheetChartUrineKetone;

    /**
     * Outer scroller; the chart touch listener switches its touch interception on and off.
     */
    @BindView(R.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;

    @BindView(R.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;

    /**
     * Shown in place of the charts when there are no records or the request fails.
     */
    @BindView(R.id.group_empty)
    ConstraintLayout groupEmpty;




    /**
     * Kept so onDestroyView can release the bindings created in onCreateView.
     */
    Unbinder unbinder;
    /**
     * One list per chart. Each record adds one item to every list, in server order, so the three
     * lists always have equal length.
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

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assay_sheet_chart, container, false);
        // Binding happens before the view is returned, so the fields are set before
        // onActivityCreated starts the query.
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
        // The query starts only after the view exists and is bound, because the response callback
        // writes to the bound views.
        init();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. A response that arrives later is dropped by the isVisible checks
        // in the callback.
        unbinder.unbind();
    }



    private void init() {
        queryAssaySheet();
    }



    private void queryAssaySheet() {
        // Clearing first keeps a repeated query from appending a second copy of the same records
        // to the lists.
        hba1cDataList.clear();
        urineSugarDataList.clear();
        urineKetoneDataList.clear();

        AssaySheetListRequest request = new AssaySheetListRequest();
        // Uses an empty user id when none is stored.
        String userId = LocalStorage.<String>get("userId", "");
        request.setUserId(userId);
        request.setPageNum(1);
        request.setPageSize(0);

        // The app type from the base application becomes a path segment of the endpoint.
        String url = "https://www.assay-service.example/" + getBaseApplication().getAppType() + "/assay/list";
        Logger.json(new Gson().toJson(request));
        Logger.d(url);
        // Tagging the request with this fragment lets OkGo cancel it by tag.
        PostRequest<String> stringRequest = OkGo.<String>post(url).tag(this);
        stringRequest.upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops the response on HTTP failure or when the fragment is not visible, since
                // the bound views may already be null.
                if (!response.isSuccessful() || !isVisible()) {
                    return;
                }
                Logger.json(response.body());
                AssaySheetListResponse assaySheetListResponse = new Gson().fromJson(response.body(), AssaySheetListResponse.class);

                // Only a parsed body with non-null data and a body code of 200 is used. Any other
                // body leaves the screen unchanged.
                if (assaySheetListResponse == null || assaySheetListResponse.getData() == null || 200 != assaySheetListResponse.getCode()) {
                    return;
                }
                List<AssaySheetRecord> records = assaySheetListResponse.getData().getList();
                if (records == null) {
                    return;
                }

                // Each record yields one item per series, and all three share the record's full
                // assay time string.
                for (AssaySheetRecord record : records) {
                    hba1cDataList.add(new AssaySheetItem(record.getAssayTimeFull(), record.getHba1c()));
                    urineSugarDataList.add(new AssaySheetItem(record.getAssayTimeFull(), record.getUrineSugar()));
                    urineKetoneDataList.add(new AssaySheetItem(record.getAssayTimeFull(), record.getKetone()));
                }

                Logger.json(new Gson().toJson(hba1cDataList));
                Logger.json(new Gson().toJson(urineSugarDataList));
                Logger.json(new Gson().toJson(urineKetoneDataList));

                // The lists are filled together, so they are all empty exactly when the server
                // returned no records. In that case the tip is shown and no chart is configured.
                if (hba1cDataList.isEmpty() && urineSugarDataList.isEmpty() && urineKetoneDataList.isEmpty()) {
                    groupEmpty.setVisibility(View.VISIBLE);
                    groupEmptyTip.setVisibility(View.VISIBLE);
                    groupEmptyTip.setText(getString(R.string.tip_no_data));
                    return;
                }
                groupEmpty.setVisibility(View.GONE);

                // Each chart's Y range comes from the server's own maximum for that series, not
                // from the points.
                configChart(assaySheetChartHgb, hba1cDataList, assaySheetListResponse.getData().getMaxHba1c(),
                        getString(R.string.hgb) + " (%)");
                configChart(assaySheetChartUrineSugar, urineSugarDataList, assaySheetListResponse.getData().getMaxUrineSugar(),
                        getString(R.string.urine_sugar) + " (" + getString(R.string.unit_urine_sugar) + ")");
                configChart(assaySheetChartUrineKetone, urineKetoneDataList, assaySheetListResponse.getData().getMaxKetone(),
                        getString(R.string.urine_ketone) + " (" + getString(R.string.unit_glu) + ")");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isVisible()) {
                    return;
                }
                // On a failed request the empty panel is shown but the tip text is hidden.
                groupEmpty.setVisibility(View.VISIBLE);
                groupEmptyTip.setVisibility(View.GONE);
                groupEmptyTip.setText(getString(R.string.tip_no_data));
            }
        });
    }


    /***
     * 设置图表的配置
     */
    private void configChart(LineChartView chartView, List<AssaySheetItem> dataList, float maxValue, String unit) {
        // Installs a touch listener, builds the line and both axes, and then sets the scrollable
        // range. The maximum viewport starts at allDataBeginTime and the current one at
        // currentLeftTime.
        if (chartView == null || dataList == null) {
            return;
        }

        /***
         * 横向滑动为主时禁止外层滚动视图拦截触摸事件，多指触摸时始终禁止
         * */
        chartView.setOnTouchListener(new View.OnTouchListener() {
            // x0 and y0 hold the previous touch position. ratio weights horizontal movement
            // against vertical movement.
            float x0 = 0, y0 = 0, x1, y1, ratio = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x0 = event.getX();
                            y0 = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            x1 = event.getX();
                            y1 = event.getY();
                            float dx = Math.abs(x1 - x0);
                            float dy = Math.abs(y1 - y0);
                            // The reference point moves on every MOVE event, so each decision uses
                            // only the latest step and not the whole drag.
                            x0 = event.getX();
                            y0 = event.getY();
                            // With dx 10 and dy 15, 20 > 15 and the scroller may not intercept, so
                            // the chart keeps the drag. With dx 5 and dy 15, 10 < 15 and the
                            // scroller can take it as a vertical scroll.
                            scrollContent.requestDisallowInterceptTouchEvent(dx * ratio > dy);
                            break;
                    }
                } else {
                    // Multi-finger gestures always stay with the chart.
                    scrollContent.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the chart's own touch handling still scroll it.
                return false;
            }
        });


        if (dataList.isEmpty()) {
            chartView.setVisibility(View.GONE);
        }

        // Both begin times are null for an empty list.
        Long allDataBeginTime = calcAllDataBeginTime(dataList);
        Long currentLeftTime = calcCurrentLeftTime(dataList);


        LineChartData data = genData(dataList);
        data.setAxisXBottom(genAxisX(allDataBeginTime));
        data.setAxisYLeft(genAxisY(String.valueOf(maxValue), unit));
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        chartView.setLineChartData(data);


        // ceil is used only to pad the top of the viewport.
        Double ceil = Math.ceil(Double.valueOf(maxValue));
        Calendar.getInstance();

        // 设置最大可视区域及滑动行为
        Viewport maximumViewport = new Viewport(chartView.getMaximumViewport());
        maximumViewport.bottom = 0;
        // The padding uses integer division. A max of 7.3 gives ceil 8 and 8 / 10 = 0, so top is
        // 7.3. A max of 25.4 gives 26 / 10 = 2, so top is 27.4.
        maximumViewport.top = maxValue + ceil.intValue() / 10;
        maximumViewport.left = allDataBeginTime;
        chartView.setValueSelectionEnabled(false);

        chartView.setZoomEnabled(false);
        chartView.setMaxZoom((float) 100 * 1f);// 最大缩放比例
        chartView.setScrollEnabled(true);
        // With automatic calculation off, the chart keeps the viewports set here instead of
        // fitting them to the points.
        chartView.setViewportCalculationEnabled(false);
        chartView.setMaximumViewport(maximumViewport);
        // The current viewport reuses the same bounds with only its left edge moved to
        // currentLeftTime, so the chart opens there within the scrollable range.
        maximumViewport.left = currentLeftTime;
        chartView.setCurrentViewport(maximumViewport);

        chartView.setVisibility(View.VISIBLE);

    }

    /***
     * 计算全部数据的左边界
     * @param dataList
     * @return
     */
    private Long calcAllDataBeginTime(List<AssaySheetItem> dataList) {
        Long allDataBeginTime = null;
        // Returns null for an empty list, and the logging receives that null.
        if (ObjectUtils.isNotEmpty(dataList)) {
            allDataBeginTime = getAllDataBeginTime(dataList);
        }
        Log.i(TAG, "allDataBeginTime=" + allDataBeginTime);
        Log.i(TAG, "allDataBeginTime=" + DateUtils.longTimestampToString(allDataBeginTime));
        return allDataBeginTime;
    }

    /***
     * 计算本次图像的左边界
     * @param dataList
     * @return
     */
    private Long calcCurrentLeftTime(List<AssaySheetItem> dataList) {
        Long currentLeftTime = null;
        if (ObjectUtils.isNotEmpty(dataList)) {
            currentLeftTime = getBeginTime(dataList);
        }
        Log.i(TAG, "currentLeftTime=" + currentLeftTime);
        Log.i(TAG, "currentLeftTime=" + DateUtils.longTimestampToString(currentLeftTime));
        return currentLeftTime;
    }


    /**
     * Removes all trailing zeros and then a trailing dot, but only when a dot occurs after the
     * first character. For example, "2.500" becomes "2.5", "3.00" becomes "3", and "100" and ".50"
     * are returned unchanged.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    /**
     * 生成数据
     */
    private LineChartData genData(List<AssaySheetItem> dataList) {
        List<Line> lines = new ArrayList<Line>();
        Line line = new Line();
        List<PointValue> points = new ArrayList<PointValue>();

        lines.clear();
        points.clear();
        // An empty list gives chart data with no lines at all.
        if (ObjectUtils.isNotEmpty(dataList)) {
            // 设置点显示，颜色、形状
            for (AssaySheetItem item : dataList) {
                // Each point's X is the record time in epoch milliseconds, and its label keeps the
                // original time string.
                float indexBp = item.getValue();
                String times = item.getTime();
                Long stampTime = dateToStamp(times);
                // Items whose time does not parse are skipped, so the line can have fewer points
                // than the list has items.
                if (stampTime == null) {
                    continue;
                }
                PointValue pointValue = new PointValue(stampTime, indexBp);
                pointValue.setLabel(times);
                points.add(pointValue);
            }

            line.setColor(getResources().getColor(R.color.text_color_red));
            line.setValues(points);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(true);//曲线是否平滑，即是曲线还是折线
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//是否显示数据标签
            line.setHasLabelsOnlyForSelected(false);//是否仅在选中时显示标签
            line.setHasLines(true);//是否显示折线
            // Only the smoothed red line is drawn. Points and labels are off.
            line.setHasPoints(false);//是否显示折线点
            line.setStrokeWidth(2);
            line.setPointRadius(4);

            line.setHasGradientToTransparent(false);

            lines.add(line);
        }


        LineChartData data = new LineChartData(lines);

        return data;
    }


    private Long getAllDataBeginTime(List<AssaySheetItem> dataList) {
        Long allbeginTime = null;
        try {
            if (ObjectUtils.isNotEmpty(dataList)) {
                // Despite the variable names, firsttime is read from index 0 and lastTime from the
                // last index.
                AssaySheetItem itemLast = dataList.get(0);
                AssaySheetItem itemfirst = dataList.get(dataList.size() - 1);
                String firsttime = itemLast.getTime();
                String lastTime = itemfirst.getTime();
                if (1 == dataList.size()) {
                    // A single record starts the range 7 days before its time.
                    allbeginTime = DateUtils.getDateSubDateByStringDate(firsttime, -7);
                } else if (ObjectUtils.isNotEmpty(firsttime)) {
                    allbeginTime = DateUtils.dateToStamp(firsttime);
                    long lastdateStamp = DateUtils.dateToStamp(lastTime);
                    // If the first item's time plus 7 days is after the last item's time, the
                    // start moves to 7 days before the last item. For example, 03-01 and 03-05
                    // give 03-08 > 03-05, so the start is 02-26. 03-01 and 03-20 keep 03-01.
                    long abegin = getDateSubDateTimestamp(new Date(allbeginTime), 7);
                    if (abegin > lastdateStamp) {
                        Date date = DateUtils.getDateSubDate(new Date(lastdateStamp), -7);
                        allbeginTime = date.getTime();
                    }
                } else {
                    // Falls back to January 1 at 00:00 of the current year.
                    allbeginTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or computing uses the same January 1 fallback.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            allbeginTime = DateUtils.dateToStamp(currentYear + "-01-01 00:00");
        }
        Logger.log(Log.INFO, TAG, "allbeginTime=" + allbeginTime, null);
        Logger.log(Log.INFO, TAG, "allbeginTime-show=" + DateUtils.longTimestampToString(allbeginTime), null);
        return allbeginTime;
    }

    /**
     * Returns 7 days before the last item's time, or 7 days before January 1 of this year when
     * that time is empty or cannot be computed. firstTime is computed only for logging.
     */
    private Long getBeginTime(List<AssaySheetItem> dataList) {
        Long beginTime = null;
        Long firstTime = null;
        try {
            if (ObjectUtils.isNotEmpty(dataList)) {
                AssaySheetItem itemLast = dataList.get(dataList.size() - 1);
                AssaySheetItem itemfirst = dataList.get(0);
                String times = itemLast.getTime();
                String firsttime = itemfirst.getTime();
                if (ObjectUtils.isNotEmpty(times)) {
                    beginTime = DateUtils.dateToStamp(times);
                } else {
                    beginTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
                }
                if (ObjectUtils.isNotEmpty(firsttime)) {
                    firstTime = DateUtils.dateToStamp(firsttime);
                } else {
                    firstTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Keeps a beginTime that was already parsed and falls back only when none exists.
            if (beginTime == null) {
                beginTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
            }
            firstTime = null;
        }
        Logger.log(Log.INFO, TAG, "firstTime=" + firstTime, null);
        // The 7-day shift is applied after the try block, so it covers the fallback times as well.
        Date beginDate = DateUtils.getDateSubDate(new Date(beginTime), -7);
        beginTime = beginDate.getTime();
        Logger.log(Log.INFO, TAG, "beginTime=" + DateUtils.longTimestampToString(beginTime), null);
        return beginTime;
    }

    /**
     * 生成X轴的标注
     */
    private Axis genAxisX(Long beginTime) {


        Axis axisX = new Axis();

        axisX.setMaxLabelChars(0);

        // Ticks come only from the explicit values built by genXAxisValue.
        axisX.setAutoGenerated(false);// 设置刻度字符不自动生成

        List<AxisValue> axisValues = genXAxisValue(beginTime);


        axisX.setValues(axisValues);

        axisX.setTextColor(getResources().getColor(R.color.text_color_gray_more));

        return axisX;
    }


    private Axis genAxisY(String maxValue, String unit) {
        Logger.log(android.util.Log.INFO, getClass().getSimpleName(), "maxValue=" + maxValue, null);
        Axis axisY = null;
        float[] yList;
        if (ObjectUtils.isEmpty(maxValue)) {
            yList = new float[]{
                    0,
                    20,
                    40,
                    60,
                    80,
                    100,
            };
        } else {
            // Five equal steps and then the ceiling. A max of 23.4 gives ceil 24 and step 24 / 5 =
            // 4 in integer division, so the ticks are 0, 4, 8, 12, 16, 24. A max of 3.2 gives ceil
            // 4 and step 0.8, so the ticks are 0, 0.8, 1.6, 2.4, 3.2, 4.
            Double bl = Math.ceil(Double.valueOf(maxValue));
            float flat = bl.intValue() >= 5 ? bl.intValue() / 5 : bl.intValue() / 5f;
            yList = new float[]{
                    0,
                    flat * 1,
                    flat * 2,
                    flat * 3,
                    flat * 4,
                    bl.intValue()
            };
        }

        // setHasLines draws grid lines at each Y tick.
        axisY = new Axis().setHasLines(true);

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < yList.length; i++) {
            AxisValue value = new AxisValue(yList[i]);
            axisValues.add(value);
        }
        axisY.setValues(axisValues);
        axisY.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        axisY.setName(unit);

        return axisY;
    }

    private List<AxisValue> genXAxisValue(Long beginTime) {
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<MyTimeMode> timeModes = getDateOfYear(beginTime);
        // A null begin time gives no X values at all.
        if (ObjectUtils.isNotEmpty(timeModes)) {
            for (MyTimeMode timeMode : timeModes) {
                // X is local midnight in milliseconds, matching the point X values, and the label
                // is "MM-dd".
                AxisValue value = new AxisValue(timeMode.getTime());
                value.setLabel(timeMode.getDfyyyyMMddHHMM());
                axisValues.add(value);
            }
        }
        return axisValues;
    }

    /***
     *
     * @param allDataBeginTime  表示这次需要显示的数据的X起始轴区间
     */
    private static List<MyTimeMode> getDateOfYear(Long allDataBeginTime) {
        // Lists every day of the current calendar year whose midnight falls at or after one day
        // before allDataBeginTime. Days outside the current year never get a label.
        if (null == allDataBeginTime) {
            Logger.d("allDataBeginTime=" + (allDataBeginTime == null));
            return null;
        }
        Long beginDate = null;
        Date date = new Date(allDataBeginTime);
        // Starting one day earlier keeps the label for the day just before the first data day.
        beginDate = getDateSubDate(date, -1).getTime();

        Calendar currentDate = Calendar.getInstance();
        int currentYear = currentDate.get(Calendar.YEAR);
        System.out.println(currentYear + "年");

        List<MyTimeMode> timeModes = new ArrayList<MyTimeMode>();
        for (int month = 0; month < 12; month++) {
            currentDate.set(Calendar.MONTH, month);
            int currentMonth = currentDate.get(Calendar.MONTH) + 1;
            System.out.println(currentMonth + "月");
            String month_ = String.valueOf(currentMonth);
            if (month_.length() == 1) {
                month_ = "0" + month_;
            }

            currentDate.set(Calendar.DATE, 1);
            currentDate.get(Calendar.DAY_OF_WEEK);

            // Runs until the day increment rolls the Calendar into the next month. For example,
            // adding 1 to January 31 gives February 1, which ends January's loop.
            while (currentDate.get(Calendar.MONTH) == currentMonth - 1) {
                int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
                String day_ = String.valueOf(currentDay);
                if (day_.length() == 1) {
                    day_ = "0" + day_;
                }

                MyTimeMode timeMode = new MyTimeMode();
                timeMode.setYear(String.valueOf(currentYear));
                timeMode.setMonth(month_);
                timeMode.setDay(day_);
                timeMode.setTimeMoss("00:00");
                timeMode.setDfyyyyMMddHHMM(month_ + "-" + day_);

                Long stampTime = dateToStamp(currentYear + "-" + month_ + "-" + day_ + " 00:00");
                timeMode.setTime(stampTime);
                // A day whose text fails to parse has a null stamp and is left out.
                if (ObjectUtils.isNotNull(stampTime) && stampTime >= beginDate) {
                    timeModes.add(timeMode);
                }
                currentDate.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH) + 1);
            }
        }
        return timeModes;
    }

    /**
     * 将字符串形式的时间转换为时间戳，解析失败时返回 null
     */
    public static Long dateToStamp(String s) {
        // 将该字符串用simpledateformat转换成date格式，指定格式的形式
        Long time = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A new formatter per call. Parsing uses the default time zone, and any text after the
            // minutes, such as seconds, is ignored by parse(String).
            Date date = simpleDateFormat.parse(s);
            time = date.getTime();
        } catch (Exception e) {
            // Malformed or null input is logged and returns null, and callers skip or fall back on
            // that null.
            e.printStackTrace();
        }
        // 调用gettime方法 将其转换为时间戳
        return time;
    }


    /***
     * 对原始时间，请加、减去多少天
     *
     * @param dateTime
     * @param sub
     * @return
     */
    public static Date getDateSubDate(Date dateTime, Integer sub) {
        // A null date or a null offset returns the date unchanged.
        if (ObjectUtils.isNull(dateTime) || ObjectUtils.isNull(sub)) {
            return dateTime;
        }
        Calendar dateNow = Calendar.getInstance();
        dateNow.setTime(dateTime);
        // Calendar day arithmetic crosses month and year ends correctly, so -7 from March 3 gives
        // February 24 or 25.
        dateNow.add(Calendar.DATE, sub);
        return dateNow.getTime();
    }

    /***
     * 对原始时间，请加、减去多少天
     *
     * @param dateTime
     * @param sub
     * @return
     */
    public static Long getDateSubDateTimestamp(Date dateTime, Integer sub) {
        // Same day shift as getDateSubDate, returning epoch milliseconds. A null offset returns
        // the unchanged time.
        if (ObjectUtils.isNull(dateTime) || ObjectUtils.isNull(sub)) {
            return dateTime.getTime();
        }
        Calendar dateNow = Calendar.getInstance();
        dateNow.setTime(dateTime);
        dateNow.add(Calendar.DATE, sub);
        return dateNow.getTime().getTime();
    }
}
