/*
 * Builds the glucose home screen. On activity creation it binds the views, then sets up the top
 * bar, the two horizontal lists and the trend chart's touch handling. If the device is online it
 * starts a location lookup and POST requests for the glucose index, health inspections, product
 * series, app version and unread messages; offline, it only shows empty states. The glucose index
 * response feeds three views in turn: latestData fills the two latest readings, healthTrendChart
 * turns two record lists into lines over a day-by-day X axis with a fixed 0 to 30 Y range, and
 * dataReport turns level rates into six-slot ring charts. A location fix with a city and a pick
 * from the city screen both end in queryWeather, and the download callbacks show progress in a
 * notification and install the package once it completes. latestData, dataReport and
 * toggleEmptyView return early when the fragment is not visible, so late responses do not touch
 * its views.
 */
package com.ixnofen.glubuddy.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.adapter.HomeHealthInspectAdapter;
import com.prilavo.kiwi_common.adapter.HomeProductSeriesAdapter;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.LocationListener;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.OnLocationListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.GluIndexMealAfter;
import com.prilavo.kiwi_common.entity.GluIndexMealBefore;
import com.prilavo.kiwi_common.entity.GluIndexRecord;
import com.prilavo.kiwi_common.entity.GluIndexReport;
import com.prilavo.kiwi_common.entity.HealthInspect;
import com.prilavo.kiwi_common.entity.HealthInspectListRequest;
import com.prilavo.kiwi_common.entity.MyTimeMode;
import com.prilavo.kiwi_common.entity.SeriesProduct;
import com.prilavo.kiwi_common.entity.Weather;
import com.prilavo.kiwi_common.entity.request.GluIndexRequest;
import com.prilavo.kiwi_common.entity.request.MessageUnReadRequest;
import com.prilavo.kiwi_common.entity.request.WeatherRequest;
import com.prilavo.kiwi_common.entity.response.GluIndexResponse;
import com.prilavo.kiwi_common.entity.response.HealthInspectListResponse;
import com.prilavo.kiwi_common.entity.response.MessageUnreadCountResponse;
import com.prilavo.kiwi_common.entity.response.SeriesProductResponse;
import com.prilavo.kiwi_common.entity.response.VersionUpdateResponse;
import com.prilavo.kiwi_common.entity.response.WeatherResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.DateUtils;
import com.prilavo.kiwi_common.util.FileUtil;
import com.prilavo.kiwi_common.util.LogUtlis;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.prilavo.kiwi_common.widget.NestedRecyclerView;
import com.prilavo.kiwi_core.main.MessageFragment;
import com.prilavo.kiwi_core.main.ProductSeriesDetailFragment;
import com.prilavo.kiwi_core.main.ProductSeriesFragment;
import com.prilavo.kiwi_core.main.ReportListFragment;
import com.prilavo.kiwi_core.main.WeatherCityActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * Registered under the router path "/main/home". As the location callback target it receives fixes
 * in onReceiveLocation, and as the item-click target it gets taps from both horizontal list
 * adapters, which it tells apart by the view id each adapter was built with.
 */
@Route(path = "/main/home")
public class GluHomeFragment extends BaseFragment implements OnLocationListener, OnItemClickListener {
    /**
     * Log tag shared by the LogUtlis, Log and Logger calls in this class.
     */
    public static String TAG = "GluHomeFragment";
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.chart)
    LineChartView chart;
    @BindView(R.id.chart_remark)
    ConstraintLayout chartRemark;
    @BindView(R.id.chart_remark_meal_before)
    TextView chartRemarkMealBefore;
    @BindView(R.id.chart_remark_meal_after)
    TextView chartRemarkMealAfter;
    @BindView(R.id.chart_empty_add)
    QMUIRoundButton chartEmptyAdd;
    @BindView(R.id.chart_empty)
    LinearLayout chartEmpty;
    @BindView(R.id.group_health_inspect)
    ConstraintLayout groupHealthInspect;
    @BindView(R.id.health_inspect_more)
    QMUIAlphaTextView healthInspectMore;
    @BindView(R.id.health_inspect_list)
    NestedRecyclerView healthInspectList;
    @BindView(R.id.guideline_horizontal)
    Guideline guidelineHorizontal;
    @BindView(R.id.guideline_vertical)
    Guideline guidelineVertical;
    @BindView(R.id.home_product_series_title)
    QMUIAlphaTextView homeProductSeriesTitle;
    @BindView(R.id.home_product_series_all)
    QMUIAlphaTextView homeProductSeriesAll;
    @BindView(R.id.home_product_series_title_divider)
    TextView homeProductSeriesTitleDivider;
    @BindView(R.id.home_product_series_list)
    NestedRecyclerView homeProductSeriesList;
    Unbinder unbinder;

    @BindView(R.id.home_group_data_report_glu)
    ConstraintLayout homeGroupDataReportGlu;
    @BindView(R.id.home_group_health_chart)
    ConstraintLayout homeGroupHealthChart;
    @BindView(R.id.home_group_latest_glu)
    ConstraintLayout homeGroupLatestGlu;
    @BindView(R.id.home_group_product_series)
    ConstraintLayout homeGroupProductSeries;
    @BindView(R.id.home_group_weather)
    ConstraintLayout homeGroupWeather;
    @BindView(R.id.home_weather_photo_day)
    AppCompatImageView homeWeatherPhotoDay;
    @BindView(R.id.home_weather_temperature)
    QMUIAlphaTextView homeWeatherTemperature;
    @BindView(R.id.home_weather_greeting)
    QMUIAlphaTextView homeWeatherGreeting;
    @BindView(R.id.home_weather_photo_night)
    AppCompatImageView homeWeatherPhotoNight;
    @BindView(R.id.home_weather_city)
    QMUIAlphaTextView homeWeatherCity;
    @BindView(R.id.home_weather_info)
    QMUIAlphaTextView homeWeatherInfo;
    @BindView(R.id.home_product_series_title_divider_thick)
    TextView homeProductSeriesTitleDividerThick;
    @BindView(R.id.chart_hgb)
    PieChart chartHgb;
    @BindView(R.id.chart_meal_after)
    PieChart chartMealAfter;
    @BindView(R.id.chart_meal_before)
    PieChart chartMealBefore;
    @BindView(R.id.home_glu_group_meal_before)
    ConstraintLayout homeGluGroupMealBefore;
    @BindView(R.id.home_glu_meal_before_value)
    QMUIAlphaTextView homeGluMealBeforeValue;
    @BindView(R.id.home_glu_meal_before_unit)
    QMUIAlphaTextView homeGluMealBeforeUnit;
    @BindView(R.id.home_glu_meal_before_title)
    QMUIAlphaTextView homeGluMealBeforeTitle;
    @BindView(R.id.home_glu_group_meal_after)
    ConstraintLayout homeGluGroupMealAfter;
    @BindView(R.id.home_glu_meal_after_value)
    QMUIAlphaTextView homeGluMealAfterValue;
    @BindView(R.id.home_glu_meal_after_unit)
    QMUIAlphaTextView homeGluMealAfterUnit;
    @BindView(R.id.home_glu_meal_after_title)
    QMUIAlphaTextView homeGluMealAfterTitle;
    @BindView(R.id.data_report_period)
    QMUIAlphaTextView dataReportPeriod;
    @BindView(R.id.data_report_rating)
    AppCompatRatingBar dataReportRating;
    @BindView(R.id.data_report_remark_low)
    QMUIAlphaTextView dataReportRemarkLow;
    @BindView(R.id.data_report_remark_normal)
    QMUIAlphaTextView dataReportRemarkNormal;
    @BindView(R.id.data_report_remark_high)
    QMUIAlphaTextView dataReportRemarkHigh;
    @BindView(R.id.data_report_remark_nodata)
    QMUIAlphaTextView dataReportRemarkNodata;
    @BindView(R.id.chart_meal_before_title)
    QMUIAlphaTextView chartMealBeforeTitle;
    @BindView(R.id.chart_hgb_title)
    QMUIAlphaTextView chartHgbTitle;
    @BindView(R.id.chart_meal_after_title)
    QMUIAlphaTextView chartMealAfterTitle;
    @BindView(R.id.data_report_title)
    QMUIAlphaTextView dataReportTitle;
    @BindView(R.id.health_chart_title)
    QMUIAlphaTextView healthChartTitle;
    @BindView(R.id.health_inspect_title)
    QMUIAlphaTextView healthInspectTitle;
    @BindView(R.id.scroll_content)
    NestedScrollView scrollContent;

    /**
     * Created only in locationWeather, and only when every location permission it checks is held.
     * Otherwise it stays null, which is why onDestroyView checks it before stopping it.
     */
    public LocationClient locationClient = null;
    /**
     * Wraps this fragment as the location callback. The same instance is registered in
     * locationWeather and unregistered both on the first fix that carries a city and in
     * onDestroyView.
     */
    private LocationListener locationListener = null;
    /**
     * onItemViewClick reads the tapped inspection back from this adapter by position.
     * healthInspect replaces its contents when a response arrives.
     */
    private HomeHealthInspectAdapter homeHealthInspectAdapter;
    /**
     * Filled by healthSeries. onItemViewClick reads the tapped product from it to choose between
     * opening an app, opening the detail screen or showing a toast.
     */
    private HomeProductSeriesAdapter homeProductSeriesAdapter;
    /**
     * City name from the latest location fix that carried one. It stays null until then, and while
     * it is empty the weather city click does nothing.
     */
    private String locationCity = null;
    /**
     * Notification button added to the top bar in init. queryUnReadMessageCount later binds the
     * unread badge to it.
     */
    private QMUIAlphaImageButton rightButton;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_glu, container, false);
        // Binding happens before init runs, because init and every response callback use the
        // @BindView fields.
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
        // init runs here, after onCreateView has bound the views and once getBaseActivity is
        // available. It runs once for each view creation.
        init();
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location updates are stopped only if locationWeather created a client. The listener is
        // removed before stop, and both happen before the view bindings are released.
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

        unbinder.unbind();
    }

    /**
     * One handler covers eight clickable views. The offline guard runs first for all of them.
     * health_chart_title has no case and falls to default, so it does nothing beyond that guard.
     */
    @OnClick({R.id.home_product_series_all, R.id.chart_empty_add, R.id.home_glu_meal_after_value, R.id.health_inspect_more, R.id.data_report_period, R.id.home_glu_meal_before_value, R.id.home_weather_city, R.id.health_chart_title})
    public void onViewClicked(View view) {
        // Without a connection a toast is shown and no screen opens, whichever view was tapped.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        switch (view.getId()) {
            case R.id.health_inspect_more:
                startFragment(new GluHealthInspectFragment(), true);
                break;
            case R.id.data_report_period:
                // ReportListFragment receives reportType "w" through its arguments bundle and is
                // pushed with startFragment.
                ReportListFragment reportListFragment = new ReportListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("reportType", "w");
                reportListFragment.setArguments(bundle);
                startFragment(reportListFragment, true);
                break;
            case R.id.home_product_series_all:
                startFragment(new ProductSeriesFragment(), true);
                break;
            // The empty-chart add button and both latest reading values open the same data-entry
            // screen.
            case R.id.chart_empty_add:
            case R.id.home_glu_meal_before_value:
            case R.id.home_glu_meal_after_value:
                startFragment(new GluAddDataFragment(), true);
                break;
            case R.id.home_weather_city:
                // No city yet means no location fix with a city has arrived, so the picker is not
                // opened.
                if (TextUtils.isEmpty(locationCity)) {
                    return;
                }
                Intent intent = new Intent(getBaseActivity(), WeatherCityActivity.class);
                String cityName = locationCity;
                // When the name is longer than two characters and ends with weather_city_word, its
                // last character is removed before it is sent as stationName. A name of two
                // characters or fewer is sent unchanged.
                if (!TextUtils.isEmpty(cityName) && cityName.length() > 2 && cityName.endsWith(getString(R.string.weather_city_word))) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
                intent.putExtra("stationName", cityName);
                // The picked city comes back in onActivityResult under REQUEST_WEATHER_CITY.
                startActivityForResult(intent, REQUEST_WEATHER_CITY);
                break;
            default:
                break;
        }
    }

    /**
     * 天气城市请求码
     */
    private final int REQUEST_WEATHER_CITY = 0x1001;

    /**
     * 天气城市选择返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply is handled. A cancelled picker leaves the current city and
        // weather as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_WEATHER_CITY:
                    String cityName = data.getStringExtra("stationName");
                    // The returned stationName is trimmed by the same last-character rule as the
                    // click handler and shown. The shown text, not the raw extra, is what
                    // queryWeather receives.
                    homeWeatherCity.setText(cityName.length() > 2 && cityName.endsWith(getString(R.string.weather_city_word)) ? cityName.substring(0, cityName.length() - 1) : cityName);
                    queryWeather(homeWeatherCity.getText().toString());
                    break;
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        /**
         * TopBar
         */
        this.topbar.setBackgroundDividerEnabled(false);
        // init sets up the fixed parts first (top bar, list adapters, chart touch handling, title
        // icons) and only then decides whether to load data. This order means each list adapter is
        // already in place when its network callback arrives.
        this.topbar.setTitle(getString(R.string.app_kiwi_name)).setTextColor(getResources().getColor(R.color.text_color_white));
        // The button keeps the R.id.home_notification id. Keeping the reference lets
        // queryUnReadMessageCount bind its badge later.
        this.rightButton = this.topbar.addRightImageButton(R.mipmap.icon_notification_white, R.id.home_notification);
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same offline guard as onViewClicked: without a connection the message
                // screen is not opened.
                if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    RxToast.normal(getString(R.string.tip_network_lost));
                    return;
                }
                startFragment(new MessageFragment(), true);
            }
        });

        /**
         * 健康检测列表
         */
        this.healthInspectList.setNestedScrollingEnabled(false);
        // Horizontal layout with nested scrolling off, so the list scrolls only sideways and
        // vertical scrolling stays with the outer NestedScrollView.
        this.healthInspectList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the list's view id, which comes back as viewId in onItemViewClick
        // and separates these taps from product series taps.
        this.homeHealthInspectAdapter = new HomeHealthInspectAdapter(this.healthInspectList.getId(), getBaseActivity(), this);
        this.healthInspectList.setAdapter(this.homeHealthInspectAdapter);
        /**
         * 系列产品列表
         */
        this.homeProductSeriesList.setNestedScrollingEnabled(false);
        this.homeProductSeriesList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.homeProductSeriesAdapter = new HomeProductSeriesAdapter(this.homeProductSeriesList.getId(), getBaseActivity(), this);
        this.homeProductSeriesList.setAdapter(this.homeProductSeriesAdapter);
        // The weather card is always shown, even offline. Its greeting comes from
        // WorkUtil.greetingWord before any weather data arrives.
        this.homeGroupWeather.setVisibility(View.VISIBLE);
        this.homeWeatherGreeting.setText(WorkUtil.greetingWord(getBaseActivity()));
        /**
         * 状态监听处理
         */
        //解决将图放入nestedScrollView产生滑动冲突的问题
        this.chart.setOnTouchListener(new View.OnTouchListener() {
            //记录触摸事件的x,y坐标
            float x0, y0;

            // The chart keeps a move when the horizontal distance times 2 exceeds the vertical
            // distance. Example: dx 10 and dy 15 give 20 > 15, so the scroll view may not
            // intercept. dx 5 and dy 15 give 10 < 15, so the scroll view may take the gesture.
            float ratio = 2.0f;//当水平移动和竖直移动的比例值大于这个值，我们才认为本次触摸动作是水平移动

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With one pointer, the decision is remade on every move event. It uses the
                // distance since the previous event, because x0 and y0 are updated on each move
                // and not only on down.
                int pointerCnt = event.getPointerCount();
                if (pointerCnt == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //用户按下时初始化x,y坐标
                            x0 = event.getX();
                            y0 = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            //dx表示用户手指在屏幕水平方向了移动的绝对值，
                            float dx = Math.abs(event.getX() - x0);
                            //dy表示用户手指在屏幕竖直方向上移动的绝对值
                            float dy = Math.abs(event.getY() - y0);
                            x0 = event.getX();
                            y0 = event.getY();

                            //判断判断当前用户的触摸动作是水平移动还是竖直移动，这里使竖直移动的容忍度高一些，以便用户在水平移动慢一些时，不会出现水平和竖直交替震动的情况
                            boolean result = dx * ratio > dy;
                            //判断是否允许父控件截断event
                            scrollContent.requestDisallowInterceptTouchEvent(result);
                        }
                        break;
                    }
                } else {
                    //多点触控的情况全部不允许父控件截断
                    scrollContent.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the chart still handle the event itself. This listener only
                // decides whether the scroll view may intercept.
                return false;
            }
        });
        /**
         * 图标
         */
        setCompoundDrawable(getBaseActivity(), healthChartTitle, R.mipmap.icon_health_chart, 20, 0);
        // Each section title gets a 20 icon on its left (orientation 0). The size goes through
        // dp2px, so 20 means 20dp.
        setCompoundDrawable(getBaseActivity(), healthInspectTitle, R.mipmap.icon_health_inspect_gray, 20, 0);
        setCompoundDrawable(getBaseActivity(), dataReportTitle, R.mipmap.icon_analysis_report, 20, 0);
        setCompoundDrawable(getBaseActivity(), homeProductSeriesTitle, R.mipmap.icon_series_kiwi, 20, 0);
        /**
         * 网络检测后加载数据
         */
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            // Offline path: a toast, a placeholder in the city field, the empty chart view and
            // grey no-data rings from dataReport(null). No request is made here.
            RxToast.normal(getString(R.string.tip_network_lost));
            this.homeWeatherCity.setText(getString(R.string.tip_in_location));
            this.chartEmpty.setVisibility(View.VISIBLE);
            dataReport(null);
        } else {
            // Online path: the chart's empty view starts hidden, and the six loaders below start
            // one after another without waiting for each other. Their callbacks can arrive in any
            // order.
            this.chartEmpty.setVisibility(View.GONE);
            this.homeGroupProductSeries.setVisibility(View.VISIBLE);
            locationWeather();
            gluIndexData();
            healthInspect();
            healthSeries();
            checkVersion();
            queryUnReadMessageCount();
        }
    }

    /**
     * 天气信息
     */
    private void locationWeather() {
        /**
         * 百度定位
         */
        if (EasyPermissions.hasPermissions(getBaseActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.CHANGE_WIFI_STATE, android.Manifest.permission.READ_PHONE_STATE)) {
            // Reached only when all six checked permissions are held. The client is built on the
            // application context rather than the activity.
            locationClient = new LocationClient(getBaseActivity().getApplicationContext());
            //声明LocationClient类
            locationListener = new LocationListener(locationClient, this);
            //注册监听函数
            locationClient.registerLocationListener(locationListener);
            // The options set high-accuracy mode, bd09ll coordinates, a fix every 3000 ms, GPS on,
            // and address, description, altitude and POI data. onReceiveLocation depends on the
            // address part, because it reads getCity to choose the weather city.
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置定位模式，默认高精度
            //LocationMode.Hight_Accuracy：高精度；
            //LocationMode. Battery_Saving：低功耗；
            //LocationMode. Device_Sensors：仅使用设备；
            option.setCoorType("bd09ll");
            //可选，设置返回经纬度坐标类型，默认gcj02
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            option.setScanSpan(3000);
            //可选，设置发起定位请求的间隔，int类型，单位ms
            //如果设置为0，则代表单次定位，即仅定位一次，默认为0
            //如果设置非0，需设置1000ms以上才有效
            option.setOpenGps(true);
            //可选，设置是否使用gps，默认false
            //使用高精度和仅用设备两种定位模式的，参数必须设置为true
            option.setLocationNotify(true);
            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            option.setIgnoreKillProcess(true);
            //可选，定位SDK内部是一个service，并放到了独立进程。
            //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.SetIgnoreCacheException(false);
            //可选，设置是否收集Crash信息，默认收集，即参数为false
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            //可选
            //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
            option.setEnableSimulateGps(false);
            //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
            option.setIsNeedAddress(true);
            //可选，是否需要地址信息，默认为不需要，即参数为false
            //如果开发者需要获得当前点的地址信息，此处必须为true
            option.setIsNeedLocationDescribe(true);
            //可选，是否需要地址描述
            option.setIsNeedAltitude(true);
            //可选，设置是否需要海拔高度信息
            option.setIsNeedLocationPoiList(true);
            //可选，默认false,设置是否需要POI结果，可以在BDLocation
            locationClient.setLocOption(option);
            //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
            locationClient.start();
        } else {
            // Asks for seven permissions under code 5007, one more than the check above (external
            // storage write). When they are granted, onPermissionsGranted runs this method again
            // and then checkVersion.
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_location), 5007,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.CHANGE_WIFI_STATE, android.Manifest.permission.READ_PHONE_STATE});
        }
    }

    /**
     * 血糖指标
     */
    private void gluIndexData() {
        // Resets the rings to the no-data state before the request. A response that leaves the
        // report unset therefore shows grey rings rather than stale values.
        dataReport(null);
        // The path includes the app type from getBaseApplication. The JSON body carries the userId
        // read from LocalStorage.
        String url = "https://www.glucose-app.example/" + getBaseApplication().getAppType() + "/index";
        GluIndexRequest gluIndexRequest = new GluIndexRequest();
        gluIndexRequest.setUserId(LocalStorage.get("userId", ""));
        LogUtlis.logInfo(TAG, "DATA_INDEX_GLU url=" + url);
        LogUtlis.logInfo(TAG, "DATA_INDEX_GLU gluIndexRequest=" + new Gson().toJson(gluIndexRequest));
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).upJson(new Gson().toJson(gluIndexRequest))).execute(new com.lzy.okgo.callback.StringCallback() {
            // A response is used only when it parses, has code 200 and carries data. Anything else
            // shows the chart's empty view and leaves the rings as reset above.
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtlis.logInfo(TAG, "DATA_INDEX_GLU result=" + response.body());
                    GluIndexResponse gluIndexResponse = new Gson().fromJson(response.body(), GluIndexResponse.class);
                    if (null == gluIndexResponse || 200 != gluIndexResponse.getCode() || null == gluIndexResponse.getData()) {
                        toggleEmptyView(true);
                        return;
                    }
                    // record1 and record2 are the two single readings shown by latestData. The two
                    // lists feed the trend chart's two lines.
                    GluIndexRecord gluIndexRecord1 = gluIndexResponse.getData().getRecord1();
                    GluIndexRecord gluIndexRecord2 = gluIndexResponse.getData().getRecord2();
                    // getFastingPrandialList fills listAfterBreakfast and getPostPrandialList
                    // fills listBeforeDinner. genData draws the first as lineSystolic and the
                    // second as lineAverageBp.
                    List<GluIndexRecord> listAfterBreakfast = gluIndexResponse.getData().getFastingPrandialList();
                    List<GluIndexRecord> listBeforeDinner = gluIndexResponse.getData().getPostPrandialList();
                    // The chart is drawn when at least one list has records. If both are empty
                    // only the empty view is shown, but the latest values and the report below are
                    // still filled.
                    if (ObjectUtils.isEmpty(listAfterBreakfast) && ObjectUtils.isEmpty(listBeforeDinner)) {
                        toggleEmptyView(true);
                    } else {
                        healthTrendChart(listAfterBreakfast, listBeforeDinner);
                    }
                    GluIndexReport gluIndexReport = gluIndexResponse.getData().getReport();
                    latestData(gluIndexRecord1, gluIndexRecord2);
                    dataReport(gluIndexReport);
                }
            }

            // On a transport error, latestData(null, null) and healthTrendChart(null, null) change
            // nothing, dataReport(null) draws grey rings, and the empty view is shown.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                response.getException().printStackTrace();
                latestData(null, null);
                healthTrendChart(null, null);
                dataReport(null);
                toggleEmptyView(true);
            }
        });
    }

    /**
     * 血糖数据
     */
    private void latestData(GluIndexRecord gluIndexRecord1, GluIndexRecord gluIndexRecord2) {
        // Skips when hidden. A null record leaves its value and title as they were, so the two
        // slots are filled independently.
        if (!isVisible()) {
            return;
        }
        if (null != gluIndexRecord1) {
            Logger.json(new Gson().toJson(gluIndexRecord1));
            this.homeGluMealBeforeValue.setText(String.valueOf(gluIndexRecord1.getValue()));
            // The slot title is the time-bucket name that WorkUtil.dataTimeBucketName returns for
            // the record's category.
            this.homeGluMealBeforeTitle.setText(WorkUtil.dataTimeBucketName(getBaseActivity(), gluIndexRecord1.getCategory()));
            /**
             * 血糖颜色
             */
            if (2 > gluIndexRecord1.getLevel()) {
                // Colour follows the level: below 2 uses the low colour, above 2 the high colour,
                // and exactly 2 the normal colour. Example: level 1 gives data_report_low and
                // level 3 gives data_report_high.
                this.homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.data_report_low));
            } else if (2 < gluIndexRecord1.getLevel()) {
                this.homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.data_report_high));
            } else {
                this.homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.data_report_normal));
            }
        }
        // The second slot follows the same value, title and colour rules as the first.
        if (null != gluIndexRecord2) {
            Logger.json(new Gson().toJson(gluIndexRecord2));
            this.homeGluMealAfterValue.setText(String.valueOf(gluIndexRecord2.getValue()));
            this.homeGluMealAfterTitle.setText(WorkUtil.dataTimeBucketName(getBaseActivity(), gluIndexRecord2.getCategory()));
            /**
             * 血糖颜色
             */
            if (2 > gluIndexRecord2.getLevel()) {
                this.homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.data_report_low));
            } else if (2 < gluIndexRecord2.getLevel()) {
                this.homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.data_report_high));
            } else {
                this.homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.data_report_normal));
            }
        }
    }

    /**
     * 血糖趋势图
     */
    private void healthTrendChart(List<GluIndexRecord> listAfterBreakfast, List<GluIndexRecord> listBeforeDinner) {
        // Returns when both lists are empty, so callers may pass null for either list or both.
        if (ObjectUtils.isEmpty(listAfterBreakfast) && ObjectUtils.isEmpty(listBeforeDinner)) {
            return;
        }
        if (null != this.chart) {
            // allDataBeginTime is how far left the user can scroll, and currentLeftTime is where
            // the visible window starts. Both are computed before genData so the X axis labels can
            // start from the full range.
            Long allDataBeginTime = calcAllDataBeginTime(listAfterBreakfast, listBeforeDinner);
            Long currentLeftTime = calcCurrentLeftTime(listAfterBreakfast, listBeforeDinner);
            /**
             * 变量可见占位
             */
            this.chart.setVisibility(View.INVISIBLE);
            //数据
            genData(listAfterBreakfast, listBeforeDinner);
            // genData must run first, because it replaces this.data. The axes are then set on that
            // new object before it is handed to the chart.
            this.data.setAxisXBottom(genAxisX(allDataBeginTime));
            // genAxisY receives "30", so the Y labels are 0, 6, 12, 18, 24 and 30, matching the
            // viewport top set below.
            this.data.setAxisYLeft(genAxisY(String.valueOf(new Float(30f).intValue())));
            this.data.setBaseValue(Float.NEGATIVE_INFINITY);
            this.chart.setLineChartData(this.data);
            Calendar c = Calendar.getInstance();
            //最大缩放时间范围
            Viewport maxViewPort = new Viewport(this.chart.getMaximumViewport());
            // The vertical range is fixed at 0 to 30 whatever the readings are.
            maxViewPort.bottom = 0;
            maxViewPort.top = 30;
            // The left scroll limit is the start of all data from calcAllDataBeginTime.
            maxViewPort.left = allDataBeginTime;
            //监听
            this.chart.setOnValueTouchListener(new LineSelectValueListener());
            this.chart.setValueSelectionEnabled(true);
            this.chart.setZoomEnabled(false);//设置是否支持缩放
            this.chart.setMaxZoom(100);//缩放中最大放大比率
            this.chart.setScrollEnabled(true);
            // Turns off automatic viewport calculation so the viewports set next are kept rather
            // than recalculated from the data.
            this.chart.setViewportCalculationEnabled(false);
            //最大缩放范围
            this.chart.setMaximumViewport(maxViewPort);
            //初始缩放范围
            maxViewPort.left = currentLeftTime;
            // The same Viewport object has its left edge moved to currentLeftTime (seven days
            // before the latest record) and is then set as the current window. The chart therefore
            // opens on roughly the last week before that record.
            this.chart.setCurrentViewport(maxViewPort);//当前显示的最大和最小X,Y轴坐标
            /**
             * 变量可见
             */
            this.chart.setVisibility(View.VISIBLE);
            // Once lines are in place the empty view is hidden.
            toggleEmptyView(false);
        }

    }

    /**
     * 计算全部数据的起始时间
     */
    private Long calcAllDataBeginTime(List<GluIndexRecord> listAfterBreakfast, List<GluIndexRecord> listBeforeDinner) {
        // When only one list has records, that list's start is used. When both do, the list whose
        // first record is earlier goes to getAllDataBeginTime. Example: first records on day 3 and
        // day 5 pick the day-3 list.
        Long allDataBeginTime;
        if (ObjectUtils.isEmpty(listAfterBreakfast) && ObjectUtils.isNotEmpty(listBeforeDinner)) {
            allDataBeginTime = getAllDataBeginTime(listBeforeDinner);
        } else if (ObjectUtils.isNotEmpty(listAfterBreakfast) && ObjectUtils.isEmpty(listBeforeDinner)) {
            allDataBeginTime = getAllDataBeginTime(listAfterBreakfast);
        } else {
            //两个集合都不为空取时间较早者作为开始时间
            GluIndexRecord gluIndexRecord1 = listAfterBreakfast.get(0);
            // Index 0 is taken as each list's earliest record, so both lists are expected oldest
            // first. On equal times the listAfterBreakfast branch is taken.
            GluIndexRecord gluIndexRecord2 = listBeforeDinner.get(0);
            if (DateUtils.dateToStamp(gluIndexRecord1.getRecordDate()) > DateUtils.dateToStamp(gluIndexRecord2.getRecordDate())) {
                allDataBeginTime = getAllDataBeginTime(listBeforeDinner);
            } else {
                allDataBeginTime = getAllDataBeginTime(listAfterBreakfast);
            }
        }
        Log.i(TAG, "allDataBeginTime=" + allDataBeginTime);
        Log.i(TAG, "allDataBeginTime=" + DateUtils.longTimestampToString(allDataBeginTime));
        return allDataBeginTime;
    }

    /**
     * 计算当前显示范围左区间时间
     */
    private Long calcCurrentLeftTime(List<GluIndexRecord> listAfterBreakfast, List<GluIndexRecord> listBeforeDinner) {
        // Mirrors calcAllDataBeginTime but uses the last records: the list whose final record is
        // later decides the window start through getBeginTime. On equal last times
        // listBeforeDinner is used.
        Long currentLeftTime;
        if (ObjectUtils.isEmpty(listAfterBreakfast) && ObjectUtils.isNotEmpty(listBeforeDinner)) {
            currentLeftTime = getBeginTime(listBeforeDinner);
        } else if (ObjectUtils.isNotEmpty(listAfterBreakfast) && ObjectUtils.isEmpty(listBeforeDinner)) {
            currentLeftTime = getBeginTime(listAfterBreakfast);
        } else {
            //两个集合都不为空取最后一条时间较晚者作为显示起点
            GluIndexRecord gluIndexRecord1 = listAfterBreakfast.get(listAfterBreakfast.size() - 1);
            GluIndexRecord gluIndexRecord2 = listBeforeDinner.get(listBeforeDinner.size() - 1);
            if (DateUtils.dateToStamp(gluIndexRecord1.getRecordDate()) > DateUtils.dateToStamp(gluIndexRecord2.getRecordDate())) {
                currentLeftTime = getBeginTime(listAfterBreakfast);
            } else {
                currentLeftTime = getBeginTime(listBeforeDinner);
            }
        }
        Log.i(TAG, "currentLeftTime=" + currentLeftTime);
        Log.i(TAG, "currentLeftTime=" + DateUtils.longTimestampToString(currentLeftTime));
        return currentLeftTime;
    }

    /**
     * 健康检测
     */
    private void healthInspect() {
        // Posts the stored userId and the app type. On success, and only while visible, the
        // returned list goes to the adapter through notifyData(list, true).
        HealthInspectListRequest healthInspectListRequest = new HealthInspectListRequest();
        healthInspectListRequest.setUserId(LocalStorage.get("userId", ""));
        healthInspectListRequest.setAppType(getBaseApplication().getAppType());
        Logger.d("https://www.glucose-app.example/srh/list");
        Logger.json(new Gson().toJson(healthInspectListRequest));
        ((PostRequest) ((PostRequest) OkGo.post("https://www.glucose-app.example/srh/list").tag(this)).upJson(new Gson().toJson(healthInspectListRequest))).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful() && isVisible()) {
                    Logger.json(response.body());
                    HealthInspectListResponse healthInspectListResponse = new Gson().fromJson(response.body(), HealthInspectListResponse.class);
                    // A response without data leaves the list as it was, and an error only prints
                    // the stack trace.
                    if (null != healthInspectListResponse.getData()) {
                        List<HealthInspect> list = healthInspectListResponse.getData().getList();
                        homeHealthInspectAdapter.notifyData(list, true);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                response.getException().printStackTrace();

            }
        });
    }

    /**
     * 数据报告
     */
    private void dataReport(GluIndexReport gluIndexReport) {
        // Builds three rings from the report. dataReportChart colours entries by position in the
        // order low, low-normal, normal, high-normal, high, no-data, so where an entry sits
        // decides its colour.
        if (!isVisible()) {
            return;
        }
        List<PieEntry> meal_before = new ArrayList<>();
        List<PieEntry> meal_after = new ArrayList<>();
        List<PieEntry> hgb = new ArrayList<>();
        // Null report: each ring gets five zero entries and a 1 in the sixth slot, so the whole
        // ring is drawn in the data_report_no colour. The period text and rating are left as they
        // were.
        if (null == gluIndexReport) {
            Logger.d("dataReport : null");
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(1, String.valueOf(1)));
            dataReportChart(this.chartMealBefore, null, (ArrayList<PieEntry>) meal_before);
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(1, String.valueOf(1)));
            dataReportChart(this.chartMealAfter, null, (ArrayList<PieEntry>) meal_after);
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(1, String.valueOf(1)));
            dataReportChart(this.chartHgb, null, (ArrayList<PieEntry>) hgb);
            return;
        }
        Logger.json(new Gson().toJson(gluIndexReport));
        // The period text is the analysis_report_week string followed by the start and end dates
        // joined by a double dash.
        this.dataReportPeriod.setText(getString(R.string.analysis_report_week) + gluIndexReport.getStartDate() + "——" + gluIndexReport.getEndDate());
        // The star rating shows the report's subject level directly.
        this.dataReportRating.setRating(gluIndexReport.getSubjectLevel());
        GluIndexMealBefore gluIndexMealBefore = gluIndexReport.getFastingLevelRate();
        // Real slices are used only when at least one of the five rates is above zero; otherwise
        // the no-data ring is drawn. Example: rates 0.2, 0, 0.5, 0.3 and 0 cover 20%, 50% and 30%
        // of the ring in the low, normal and high-normal colours.
        if (null != gluIndexMealBefore && (0.0f < gluIndexMealBefore.getLow() || 0.0f < gluIndexMealBefore.getLowNormal() || 0.0f < gluIndexMealBefore.getNormal() || 0 < gluIndexMealBefore.getHighNormal() || 0 < gluIndexMealBefore.getHigh())) {
            // Only five entries are added here, so the sixth (no-data) colour is not reached when
            // data exists.
            meal_before.add(new PieEntry(gluIndexMealBefore.getLow(), String.valueOf(gluIndexMealBefore.getLow())));
            meal_before.add(new PieEntry(gluIndexMealBefore.getLowNormal(), String.valueOf(gluIndexMealBefore.getLowNormal())));
            meal_before.add(new PieEntry(gluIndexMealBefore.getNormal(), String.valueOf(gluIndexMealBefore.getNormal())));
            meal_before.add(new PieEntry(gluIndexMealBefore.getHighNormal(), String.valueOf(gluIndexMealBefore.getHighNormal())));
            meal_before.add(new PieEntry(gluIndexMealBefore.getHigh(), String.valueOf(gluIndexMealBefore.getHigh())));
        } else {
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(0, String.valueOf(0)));
            meal_before.add(new PieEntry(1, String.valueOf(1)));
        }
        dataReportChart(this.chartMealBefore, null, (ArrayList<PieEntry>) meal_before);
        // The after-meal ring follows the same rules as the before-meal ring, using the post-meal
        // level rates.
        GluIndexMealAfter gluIndexMealAfter = gluIndexReport.getPostLevelRate();
        if (null != gluIndexMealAfter && (0.0f < gluIndexMealAfter.getLow() || 0.0f < gluIndexMealAfter.getLowNormal() || 0.0f < gluIndexMealAfter.getNormal() || 0 < gluIndexMealAfter.getHighNormal() || 0 < gluIndexMealAfter.getHigh())) {
            meal_after.add(new PieEntry(gluIndexMealAfter.getLow(), String.valueOf(gluIndexMealAfter.getLow())));
            meal_after.add(new PieEntry(gluIndexMealAfter.getLowNormal(), String.valueOf(gluIndexMealAfter.getLowNormal())));
            meal_after.add(new PieEntry(gluIndexMealAfter.getNormal(), String.valueOf(gluIndexMealAfter.getNormal())));
            meal_after.add(new PieEntry(gluIndexMealAfter.getHighNormal(), String.valueOf(gluIndexMealAfter.getHighNormal())));
            meal_after.add(new PieEntry(gluIndexMealAfter.getHigh(), String.valueOf(gluIndexMealAfter.getHigh())));
        } else {
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(0, String.valueOf(0)));
            meal_after.add(new PieEntry(1, String.valueOf(1)));
        }
        dataReportChart(chartMealAfter, null, (ArrayList<PieEntry>) meal_after);
        // A positive getHba1c goes in the third slot alone, so the whole ring takes the
        // data_report_normal colour whatever the value. Zero or less gives the no-data ring.
        if (0.0f < gluIndexReport.getHba1c()) {
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(gluIndexReport.getHba1c(), String.valueOf(gluIndexReport.getHba1c())));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
        } else {
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(0, String.valueOf(0)));
            hgb.add(new PieEntry(1, String.valueOf(1)));
        }
        dataReportChart(chartHgb, null, (ArrayList<PieEntry>) hgb);
    }

    /**
     * 数据报告图
     */
    private void dataReportChart(PieChart mPieChart, List<Integer> colors, ArrayList<PieEntry> pieEntries) {
        // Configures one ring and sets its data. null colors means the six report colours, and
        // null entries become an empty list. Skips when hidden.
        if (!isVisible()) {
            return;
        }
        Logger.d(pieEntries);
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterText("");
        mPieChart.setExtraOffsets(0, 0, 0, 0);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // A hole of 85 percent of the radius turns the pie into a thin ring. A transparent circle
        // radius of 0 removes the halo around the hole.
        mPieChart.setHoleRadius(85f);
        mPieChart.setTransparentCircleRadius(0f);
        mPieChart.setDrawCenterText(false);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        // Each call restarts a 1400 ms Y animation, so a ring animates again every time dataReport
        // redraws it, for example once when reset and again when filled.
        mPieChart.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad));
        Legend legend = mPieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        // A null entry list becomes an empty data set rather than a failure.
        if (null == pieEntries) {
            pieEntries = new ArrayList<PieEntry>();
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "Election Results");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors
        if (null == colors) {
            // The default colours follow the slot order used by dataReport; the sixth is the
            // no-data colour.
            colors = new ArrayList<Integer>();
            colors.add(getResources().getColor(R.color.data_report_low));
            colors.add(getResources().getColor(R.color.data_report_low_normal));
            colors.add(getResources().getColor(R.color.data_report_normal));
            colors.add(getResources().getColor(R.color.data_report_high_normal));
            colors.add(getResources().getColor(R.color.data_report_high));
            colors.add(getResources().getColor(R.color.data_report_no));
        }
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // Values are not drawn, so the percent formatter and text settings above only take effect
        // if value drawing is turned back on.
        data.getDataSet().setDrawValues(false);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.setDrawEntryLabels(false);
        // Clears any highlight and redraws with the new data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 系列产品
     */
    private void healthSeries() {
        // Shows the section before the request. It is hidden again when the response lacks data or
        // a list, or on an error while the fragment is visible.
        this.homeGroupProductSeries.setVisibility(View.VISIBLE);
        String url = "https://www.glucose-app.example/series/list";
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).upJson(new Gson().toJson(""))).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.json(response.body());
                if (response.isSuccessful()) {
                    SeriesProductResponse seriesProductResponse = new Gson().fromJson(response.body(), SeriesProductResponse.class);
                    // With a list present, the adapter is updated only while visible. With no data
                    // the section is hidden without a visibility check.
                    if (null != seriesProductResponse.getData() && null != seriesProductResponse.getData().getList()) {
                        if (!isVisible()) {
                            return;
                        }
                        homeProductSeriesAdapter.notifyData(seriesProductResponse.getData().getList(), true);
                    } else {
                        homeGroupProductSeries.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.d(response.body() + "\n" + response.message() + "\n" + response.getException());
                if (!isVisible()) {
                    return;
                }
                homeGroupProductSeries.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }


    /**
     * 查询天气信息
     */
    private void queryWeather(final String cityName) {
        // cityName is final because the success callback reuses it to set the city text.
        Logger.d("cityName:" + cityName);
        WeatherRequest weatherRequest = new WeatherRequest();
        weatherRequest.setStationName(cityName);
        Logger.d(new Gson().toJson(weatherRequest));
        ((PostRequest) ((PostRequest) OkGo.post("https://www.glucose-app.example/weather/get").tag(this)).upJson(new Gson().toJson(weatherRequest))).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.json(response.body());
                // Returns without changes when the data or list is missing, when the fragment is
                // hidden, or when the list is empty.
                WeatherResponse weatherResponse = new Gson().fromJson(response.body(), WeatherResponse.class);
                if (null == weatherResponse.getData() || null == weatherResponse.getData().getList()) {
                    return;
                }
                List<Weather> weatherList = weatherResponse.getData().getList();
                if (!isVisible()) {
                    return;
                }
                if (null == weatherList || weatherList.isEmpty()) {
                    return;
                }
                // Only the last entry of the weather list is shown.
                Weather weather = weatherList.get(weatherList.size() - 1);
                String iconDay;
                // Each non-empty icon path is appended to the server base address and loaded with
                // Glide into the day or night image. An empty path leaves that image as it was.
                if (!TextUtils.isEmpty(weather.getWeatherIconDay()) && isVisible()) {
                    iconDay = "https://www.glucose-app.example/" + weather.getWeatherIconDay();
                    Glide.with(GluHomeFragment.this).load(iconDay).into(homeWeatherPhotoDay);
                }
                if (!TextUtils.isEmpty(weather.getWeatherIconNight()) && isVisible()) {
                    iconDay = "https://www.glucose-app.example/" + weather.getWeatherIconNight();
                    Glide.with(GluHomeFragment.this).load(iconDay).into(homeWeatherPhotoNight);
                }
                // The city text uses the query's cityName, trimmed by the same last-character rule
                // as onViewClicked.
                homeWeatherCity.setText(cityName.length() > 2 && cityName.endsWith(getString(R.string.weather_city_word)) ? cityName.substring(0, cityName.length() - 1) : cityName);
                // Shows min and max joined by a tilde, each followed by ℃. Example: min 12 and max
                // 20 show as 12℃~20℃.
                homeWeatherTemperature.setText(weather.getMinTemp() + "℃" + "~" + weather.getMaxTemp() + "℃");
                homeWeatherInfo.setText(weather.getWeatherSummary());
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Logger.d("https://www.glucose-app.example/weather/get");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                response.getException().printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取百度地图信息
     */
    @Override
    public void onReceiveLocation(LocationClient locationClient, BDLocation location) {
        // Null fixes are ignored. The first fix with a city stops the client and starts the
        // weather query. Fixes without a city leave the client running at the 3000 ms interval.
        if (null == location) {
            return;
        }
        if (!TextUtils.isEmpty(location.getCity())) {
            // Repeats the city check and also requires the client passed in by the listener to be
            // non-null before unregistering and stopping it.
            if (null != locationClient && !TextUtils.isEmpty(location.getCity())) {
                //注销掉定位结果监听
                locationClient.unRegisterLocationListener(locationListener);
                //首次定位后取消定位，否则会一直定位
                locationClient.stop();
            }
            // Stored so the weather city click can open the picker with this name.
            locationCity = location.getCity();
            queryWeather(locationCity);
        }
        // The rest of the method only builds a multi-line text of the fix's fields for Logger.i.
        // It changes no state and no views.
        double latitue = location.getLatitude();
        double longtitue = location.getLongitude();
        float radius = location.getRadius();
        String coorType = location.getCoorType();
        StringBuffer sb = new StringBuffer(256);
        sb.append("\nTime : ");
        sb.append(location.getTime());
        sb.append("\nLocType : ");
        sb.append(location.getLocType());
        sb.append("\nLocType description : ");
        sb.append(location.getLocTypeDescription());
        sb.append("\nLatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nLontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nRadius : ");
        sb.append(location.getRadius());
        sb.append("\nCountryCode : ");
        sb.append(location.getCountryCode());
        sb.append("\nCountry : ");
        sb.append(location.getCountry());
        sb.append("\nCitycode : ");
        sb.append(location.getCityCode());
        sb.append("\nCity : ");
        sb.append(location.getCity());
        sb.append("\nDistrict : ");
        sb.append(location.getDistrict());
        sb.append("\nStreet : ");
        sb.append(location.getStreet());
        sb.append("\nAddr : ");
        sb.append(location.getAddrStr());
        sb.append("\nUserIndoorState: ");
        sb.append(location.getUserIndoorState());
        sb.append("\nDirection(not all devices have value): ");
        sb.append(location.getDirection());
        sb.append("\nLocationdescribe: ");
        sb.append(location.getLocationDescribe());
        sb.append("\nPoi: ");
        // POI names are appended separated by semicolons when the fix carries a POI list.
        if (null != location.getPoiList() && !location.getPoiList().isEmpty()) {
            for (int i = 0; i < location.getPoiList().size(); i++) {
                Poi poi = location.getPoiList().get(i);
                sb.append(poi.getName() + ";");
            }
        }
        // The describe text depends on the fix type. GPS adds speed, satellites, altitude and
        // accuracy status. Network adds altitude when present, plus operators. Offline and the
        // three error types add only a describe line.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            // GPS定位结果
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            // 单位：千米每小时
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            // 单位：米
            sb.append("\ngps status : ");
            sb.append(location.getGpsAccuracyStatus());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            // 网络定位结果
            if (location.hasAltitude()) {// *****如果当前定位结果包含海拔信息，才可以获取海拔信息******/
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
            }
            // 运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            // 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        Logger.i("获取到定位信息" + sb.toString());
    }

    /**
     * 权限授予后继续执行
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 5001 is the storage request from checkVersion and 5007 the location request from
        // locationWeather. After 5007 both the location start and the version check run. super is
        // called after this switch for every code.
        switch (requestCode) {
            case 5001:
                checkVersion();
                break;
            case 5007:
                locationWeather();
                checkVersion();
                break;
            default:
                break;
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    /**
     * 检查版本信息
     */
    private void checkVersion() {
        // buildNotification is called before anything else, including the permission check.
        buildNotification();
        // The version request is made only with external storage write permission. Otherwise read
        // and write storage permissions are requested under code 5001, and a grant calls this
        // method again.
        if (EasyPermissions.hasPermissions(getBaseActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String url11 = "https://www.glucose-app.example/" + getBaseApplication().getAppType() + "/app/getLastVersion";
            Logger.d(url11);
            ((PostRequest) ((PostRequest) OkGo.post(url11).tag(this)).upJson("")).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.isSuccessful()) {
                        Logger.json(response.body());
                        VersionUpdateResponse versionUpdateResponse = new Gson().fromJson(response.body(), VersionUpdateResponse.class);
                        // The update dialog appears only when the fragment is visible, the
                        // server's versionCode is greater than the installed one, and the stored
                        // "nextTimeUpdte" flag is false. Example: installed 12, server 13 and the
                        // flag false lead to alertVersionUpdate.
                        if (isVisible() && null != versionUpdateResponse && null != versionUpdateResponse.getData() && ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName()) < versionUpdateResponse.getData().getVersionCode() && !LocalStorage.get("nextTimeUpdte", false))
                            alertVersionUpdate(versionUpdateResponse.getData());
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file), 5001, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }


    /**
     * 消息
     */
    private void queryUnReadMessageCount() {
        // Posts the app type and stored userId. A 200 response with a non-empty unread count puts
        // a badge on the notification button.
        MessageUnReadRequest messageUnReadRequest = new MessageUnReadRequest();
        messageUnReadRequest.setAppType(getBaseApplication().getAppType());
        messageUnReadRequest.setUserId(LocalStorage.get("userId", ""));
        Logger.json(new Gson().toJson(messageUnReadRequest));
        ((PostRequest) ((PostRequest) OkGo.post("https://www.glucose-app.example/msg/unread_count").tag(this)).upJson(new Gson().toJson(messageUnReadRequest))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.log(Log.INFO, TAG, "MESSAGE_UNREAD_COUNT =" + response.body(), null);
                    // Parsing and the Integer.valueOf conversion are inside the try, so a
                    // malformed body or a non-numeric count is only printed.
                    try {
                        MessageUnreadCountResponse messageUnreadCountResponse = new Gson().fromJson(response.body(), MessageUnreadCountResponse.class);
                        if (null != messageUnreadCountResponse && 200 == messageUnreadCountResponse.getCode()) {
                            if (null != messageUnreadCountResponse.getData()) {
                                String unreadCount = messageUnreadCountResponse.getData().getUnreadCount();
                                if (ObjectUtils.isNotEmpty(unreadCount)) {
                                    Logger.log(Log.INFO, TAG, "unreadCount=" + unreadCount, null);
                                    // A new badge view is created for each successful response and
                                    // bound to rightButton with the parsed count.
                                    new QBadgeView(getBaseActivity()).bindTarget(rightButton).setBadgeNumber(Integer.valueOf(unreadCount));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Created on first use and reused for every point selection. Only its content view and
     * settings change between shows.
     */
    private QMUIPopup mNormalPopup;

    /**
     * Fills the shared popup with content and shows it from toCenterView, pointing at pointTo.
     */
    private void initNormalPopupIfNeed(String content, View toCenterView, View pointTo) {
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(getContext(), QMUIPopup.DIRECTION_BOTTOM);
        }
        // A new TextView is built on each call, with 4dp extra line spacing and 10dp padding on
        // every side.
        TextView textView = new TextView(getContext());
        // -1 by -1 is MATCH_PARENT in both directions.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        textView.setLineSpacing(QMUIDisplayHelper.dp2px(getContext(), 4), 1.0f);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(content);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
        mNormalPopup.setContentView(textView);
        mNormalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mNormalPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        // Built with DIRECTION_BOTTOM, but the preferred direction is set to top just before each
        // show.
        mNormalPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
        mNormalPopup.show(toCenterView, pointTo);
    }

    /**
     * Toggles only the empty view; chart visibility is set in healthTrendChart. Does nothing while
     * hidden.
     */
    private void toggleEmptyView(boolean emptyVisiable) {
        if (isVisible()) {
            this.chartEmpty.setVisibility(emptyVisiable ? View.VISIBLE : View.GONE);
            Logger.log(Log.INFO, getClass().getSimpleName(), "chart:" + this.chart.getVisibility() + ",chartEmpty:" + this.chartEmpty.getVisibility(), null);
        }
    }

    /**
     * 去掉数字字符串末尾多余的0和小数点
     */
    public static String subZeroAndDot(String s) {
        // Trims only strings whose dot is past the first character: trailing zeros first, then a
        // bare trailing dot. Example: "12.500" becomes "12.5", and "12.0" becomes "12." and then
        // "12". "120" has no dot and ".50" has its dot at index 0, so both stay unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Turns a selected chart point into popup text: the point's label (its record date text from
     * genData), then the series name and Y value in mmol/L.
     */
    class LineSelectValueListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // Any exception while reading the point only prints a stack trace, and no popup is
            // shown.
            try {
                String valueShow = String.valueOf(value.getLabelAsChars());//X轴时间
                // The Y value is read back from the chart's current data by line and point index,
                // not from the PointValue passed in.
                Line line = chart.getLineChartData().getLines().get(lineIndex);
                PointValue _v = line.getValues().get(pointIndex);
                String valueYY = String.valueOf(_v.getY());
                // Points on lineSystolic are named meal_before. Any other line, which genData can
                // only make lineAverageBp, is named meal_after.
                String bodySeries = line == lineSystolic ? getString(R.string.meal_before) : getString(R.string.meal_after);
                String content = valueShow + "\n";
                // Example: a point with Y 6.5 on lineSystolic adds the line "meal_before text:6.5
                // (mmol/L)" below the date label.
                content += new StringBuffer().append(bodySeries).append(":").append(valueYY).append(" (mmol/L)").append("\n");
                Logger.d("popupContent=" + content);
                initNormalPopupIfNeed(content, chart.getRootView(), chart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * Routes taps from both adapters by the view id each was built with. When offline, only a
     * toast is shown.
     */
    @Override
    public void onItemViewClick(int viewId, View viewItem, int position) {
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        Bundle bundle;
        switch (viewId) {
            case R.id.home_product_series_list:
                // The product is looked up in the adapter by position, so the adapter must still
                // hold the list the tap came from.
                SeriesProduct seriesProduct = this.homeProductSeriesAdapter.getItem(position);
                // Another app that is installed is opened directly. This app's own package, or an
                // uninstalled product with a package name, opens the detail screen with its
                // seriesId. A product without a package name shows series_product_not_exist.
                if (ApkUtil.isInstalled(getBaseActivity(), seriesProduct.getPackageName()) && !getBaseActivity().getPackageName().equals(seriesProduct.getPackageName())) {
                    ApkUtil.open(getBaseActivity(), seriesProduct.getPackageName());
                } else {
                    if (!ApkUtil.isInstalled(getBaseActivity(), seriesProduct.getPackageName()) && !TextUtils.isEmpty(seriesProduct.getPackageName()) || getBaseActivity().getPackageName().equals(seriesProduct.getPackageName())) {
                        ProductSeriesDetailFragment productSeriesDetailFragment = new ProductSeriesDetailFragment();
                        bundle = new Bundle();
                        bundle.putString("seriesId", seriesProduct.getId());
                        productSeriesDetailFragment.setArguments(bundle);
                        startFragment(productSeriesDetailFragment, true);
                    } else if (TextUtils.isEmpty(seriesProduct.getPackageName())) {
                        RxToast.normal(getString(R.string.series_product_not_exist));
                    }
                }
                break;
            case R.id.health_inspect_list:
                HealthInspect healthInspect = this.homeHealthInspectAdapter.getItem(position);
                bundle = new Bundle();
                bundle.putString("healthInspectId", healthInspect.getId());
                bundle.putString("healthInspectTitle", healthInspect.getName());
                // A non-zero hasRecord opens the result screen and zero opens the questionnaire.
                // Both receive the inspection id and name in the same bundle.
                if (0 != healthInspect.getHasRecord()) {
                    GluHealthInspectResultFragment healthInspectResultFragment = new GluHealthInspectResultFragment();
                    healthInspectResultFragment.setArguments(bundle);
                    startFragment(healthInspectResultFragment, true);
                } else {
                    GluQuestionnaireFragment healthQuestionnaireFragment = new GluQuestionnaireFragment();
                    healthQuestionnaireFragment.setArguments(bundle);
                    startFragment(healthQuestionnaireFragment, true);
                }
                break;
        }
    }

    @Override
    public void onItemViewLongClick(int resId, View v, int position) {

    }

    private void setCompoundDrawable(Context context, TextView textView, int drawableRes, int sizePX, int orientation) {
        // The drawable is sized square: sizePX goes through dp2px, so callers give the size in dp.
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(context, sizePX), QMUIDisplayHelper.dp2px(context, sizePX));//必须设置图片大小，否则不显示
        // orientation 0, 1, 2 and 3 place the icon left, top, right and bottom. Any other value
        // leaves the text view unchanged.
        switch (orientation) {
            case 0:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
        }
    }


    /**
     * 折线数据
     */
    public static final int LINE_COLOR_SYSTOLIC = Color.parseColor("#E7B42C");
    /**
     * LINE_COLOR_SYSTOLIC colours the first trend line and LINE_COLOR_AVERAGEBP the second,
     * through the config methods.
     */
    public static final int LINE_COLOR_DIASTOLIC = Color.parseColor("#90C9EA");
    public static final int LINE_COLOR_HEARTRATE = Color.parseColor("#DE5C5B");
    public static final int LINE_COLOR_AVERAGEBP = Color.parseColor("#3397CD");

    /**
     * Point lists kept across redraws. genData clears them before filling, so a later response
     * replaces the old points rather than adding to them.
     */
    List<PointValue> valuesSystolic = new ArrayList<PointValue>();
    List<PointValue> valuesDiastolic = new ArrayList<PointValue>();
    List<PointValue> valuesHeartRate = new ArrayList<PointValue>();
    List<PointValue> valuesAverageBp = new ArrayList<PointValue>();
    /**
     * Line objects are also reused. LineSelectValueListener compares against lineSystolic by
     * reference to name the series.
     */
    Line lineSystolic = new Line();
    Line lineDiastolic = new Line();
    Line lineHeartRate = new Line();
    Line lineAverageBp = new Line();
    /**
     * Filled by genData with one line per non-empty record list, so it holds zero, one or two
     * lines.
     */
    List<Line> lines = new ArrayList<Line>();
    /**
     * Rebuilt by every genData call. healthTrendChart sets the axes on it right after and hands it
     * to the chart.
     */
    private LineChartData data;

    /**
     * The download callbacks from connectTrialStart through fetchEnd are empty. Only taskStart,
     * fetchProgress and taskEnd act.
     */
    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
        RxToast.normal(getString(R.string.tip_download_start));
        notificationBuilder.setTicker(getString(R.string.tip_download_start));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentText(getString(R.string.tip_downloading));
        // An indeterminate bar is shown until the first progress callback. Using the task id as
        // the notification id makes later updates replace this notification.
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), notificationBuilder.build());
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        Logger.d(task.getFilename() + "_fetchProgress_" + blockIndex + "_" + increaseBytes + FileUtil.getFileOrDirSize(task.getFile()));
        // The notification is updated only while the task's status is RUNNING.
        if (StatusUtil.Status.RUNNING == StatusUtil.getStatus(task)) {
            // Sizes use integer division to whole MB. Example: 5,767,168 of 20,971,520 bytes shows
            // 5MB/20MB.
            notificationBuilder.setContentText(task.getInfo().getTotalOffset() / 1024 / 1024 + "MB/" + task.getInfo().getTotalLength() / 1024 / 1024 + "MB");
            // The bar's max and progress are the byte counts cast to int.
            notificationBuilder.setProgress((int) task.getInfo().getTotalLength(), (int) task.getInfo().getTotalOffset(), false);
            notificationManager.notify(task.getId(), notificationBuilder.build());
        }
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        Logger.d(task.getFilename() + "_taskEnd_" + cause.name());
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setTicker("taskEnd " + cause);
        // The final text is the downloaded size in whole MB, and the bar is set full with
        // setProgress(1, 1, false), whatever the end cause.
        notificationBuilder.setContentText(task.getInfo().getTotalOffset() / 1024 / 1024 + "MB");
        notificationBuilder.setProgress(1, 1, false);
        notificationManager.notify(task.getId(), notificationBuilder.build());
        // Only a COMPLETED task is installed, and only while the fragment is visible. Other causes
        // leave just the notification.
        if (EndCause.COMPLETED == cause) {
            if (!isVisible()) {
                return;
            }
            ApkUtil.install(getBaseActivity(), task.getFile());
        }
    }

    @Override
    public int index() {
        return 0;
    }

    /**
     * Rebuilds chart data from the two lists. Each record becomes a point with X set to its
     * recordDate parsed to epoch milliseconds by dateToStamp and Y set to its value, labelled with
     * the raw date text.
     */
    private void genData(List<GluIndexRecord> listAfterBreakfast, List<GluIndexRecord> listBeforeDinner) {
        /**
         * 先清除，后添加
         */
        this.lines.clear();
        // All four point lists and the line list are cleared first, so repeated responses do not
        // stack old points.
        this.valuesSystolic.clear();
        this.valuesDiastolic.clear();
        this.valuesAverageBp.clear();
        this.valuesHeartRate.clear();
        /**
         * 第一条线
         */
        if (ObjectUtils.isNotEmpty(listAfterBreakfast)) {
            for (GluIndexRecord gluIndexRecord : listAfterBreakfast) {
                String systolicValue = String.valueOf(new Float(gluIndexRecord.getValue()));
                String timeValueShow = gluIndexRecord.getRecordDate();
                // The value is converted to a float through its string form. X is the epoch
                // timestamp in milliseconds.
                PointValue pv = new PointValue(dateToStamp(timeValueShow), Float.parseFloat(systolicValue));
                pv.setLabel(timeValueShow);
                this.valuesSystolic.add(pv);
            }
            // The line is configured after the loop so that setValues receives the filled list.
            configLineSystolic();
            this.lines.add(this.lineSystolic);
        }
        /**
         * 第二条线
         */
        if (ObjectUtils.isNotEmpty(listBeforeDinner)) {
            for (GluIndexRecord gluIndexRecord : listBeforeDinner) {
                String timeValueShow = gluIndexRecord.getRecordDate();
                String averageBpValue = String.valueOf(new Float(gluIndexRecord.getValue()));
                PointValue pv = new PointValue(dateToStamp(timeValueShow), Float.parseFloat(averageBpValue));
                pv.setLabel(timeValueShow);
                this.valuesAverageBp.add(pv);
            }
            configLineAverageBp();
            // Added only when listBeforeDinner has records, so this line may be the chart's only
            // line.
            this.lines.add(this.lineAverageBp);
        }
        /**
         * 添加进LineChartData
         */
        this.data = new LineChartData(this.lines);
    }

    /**
     * 收缩压线
     */
    private void configLineSystolic() {
        this.lineSystolic.setColor(LINE_COLOR_SYSTOLIC);
        this.lineSystolic.setValues(this.valuesSystolic);
        // commonLineConfig gives both lines one style: circle points of radius 4, straight
        // segments of width 2, no fill and no labels.
        commonLineConfig(this.lineSystolic);
    }

    /**
     * 平均压线
     */
    private void configLineAverageBp() {
        this.lineAverageBp.setColor(LINE_COLOR_AVERAGEBP);
        this.lineAverageBp.setValues(this.valuesAverageBp);
        commonLineConfig(this.lineAverageBp);
    }

    /**
     * 通用线设置
     */
    private void commonLineConfig(Line line) {
        //设置是否为圆点
        line.setShape(ValueShape.CIRCLE);
        //设置是否为曲线
        line.setCubic(false);
        //是否填充曲线下面的面积
        line.setFilled(false);
        //显示圆点是否有Label
        line.setHasLabels(false);
        //设置显示只有选中的点才显示Label
        line.setHasLabelsOnlyForSelected(false);
        //设置显示时是否使用线
        line.setHasLines(true);
        //设置显示时是否有点
        line.setHasPoints(true);
        //设置线宽
        line.setStrokeWidth(2);
        //设置点的大小
        line.setPointRadius(4);
        //设置是否使用渐变
        line.setHasGradientToTransparent(false);
    }

    /**
     * 时间转时间戳
     */
    public static Long dateToStamp(String s) {
        // Parses "yyyy-MM-dd HH:mm" in the default time zone. Returns null when parsing fails, for
        // example for a date with no time part.
        Long result = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            result = ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Left scroll limit. One record gives seven days before it. With several records: if the first
     * plus seven days is after the last (a span under a week), it is seven days before the last;
     * otherwise it is the first record's time. Example: first on day 10 and last on day 13 give 17
     * > 13, so day 6.
     */
    private Long getAllDataBeginTime(List<GluIndexRecord> listData) {
        /**
         * 全部数据X轴起始数据
         */
        Long allbeginTime = null;
        try {
            // An empty list leaves the result null.
            if (ObjectUtils.isNotEmpty(listData)) {
                GluIndexRecord gluIndexRecordFirst = listData.get(0);
                GluIndexRecord gluIndexRecordEnd = listData.get(listData.size() - 1);
                String firstTime = gluIndexRecordFirst.getRecordDate();
                String endTime = gluIndexRecordEnd.getRecordDate();
                if (1 == listData.size()) {
                    allbeginTime = DateUtils.getDateSubDateByStringDate(firstTime, -7);
                } else {
                    // An empty first date, and any exception below, fall back to January 1 of the
                    // current year at 00:00.
                    if (ObjectUtils.isNotEmpty(firstTime)) {
                        long first = DateUtils.dateToStamp(firstTime);
                        long end = DateUtils.dateToStamp(endTime);
                        if (getDateSubDateTimestamp(new Date(first), 7) > end) {
                            allbeginTime = DateUtils.getDateSubDate(new Date(end), -7).getTime();
                        } else {
                            allbeginTime = first;
                        }

                    } else {
                        Calendar cal = Calendar.getInstance();
                        int YY = cal.get(Calendar.YEAR);
                        allbeginTime = DateUtils.dateToStamp(String.valueOf(YY) + "-01-01" + " 00:00");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar cal = Calendar.getInstance();
            int YY = cal.get(Calendar.YEAR);
            allbeginTime = DateUtils.dateToStamp(String.valueOf(YY) + "-01-01" + " 00:00");
        }
        Logger.log(Log.INFO, TAG, "allbeginTime=" + allbeginTime, null);
        Logger.log(Log.INFO, TAG, "allbeginTime-show=" + DateUtils.longTimestampToString(allbeginTime), null);
        return allbeginTime;
    }

    /**
     * Start of the initial window: the last record's time minus seven days. Example: a last record
     * on day 20 gives day 13. An empty last date, or an exception, uses January 1 of the current
     * year minus seven days.
     */
    private Long getBeginTime(List<GluIndexRecord> listData) {
        /**
         * 当前显示数据X轴起始数据
         */
        Long firstTime = null;
        Long firstV = null;
        Long endV = null;
        try {
            if (ObjectUtils.isNotEmpty(listData)) {
                // Names as they stand: gluIndexRecordFirst is the last element and
                // gluIndexRecordEnd the first.
                GluIndexRecord gluIndexRecordFirst = listData.get(listData.size() - 1);
                GluIndexRecord gluIndexRecordEnd = listData.get(0);
                String firstT = gluIndexRecordFirst.getRecordDate();
                String endT = gluIndexRecordEnd.getRecordDate();
                if (ObjectUtils.isNotEmpty(firstT)) {
                    firstV = DateUtils.dateToStamp(firstT);
                } else {
                    Calendar cal = Calendar.getInstance();
                    int YY = cal.get(Calendar.YEAR);
                    firstV = DateUtils.dateToStamp(String.valueOf(YY) + "-01-01" + " 00:00");
                }
                if (ObjectUtils.isNotEmpty(endT)) {
                    endV = DateUtils.dateToStamp(endT);
                } else {
                    Calendar cal = Calendar.getInstance();
                    int YY = cal.get(Calendar.YEAR);
                    endV = DateUtils.dateToStamp(String.valueOf(YY) + "-01-01" + " 00:00");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar cal = Calendar.getInstance();
            int YY = cal.get(Calendar.YEAR);
            firstV = DateUtils.dateToStamp(String.valueOf(YY) + "-01-01" + " 00:00");
            endV = null;
        }
        Logger.log(Log.INFO, TAG, "firstTime=" + endV, null);
        // The seven-day step back is applied to firstV, the last record's timestamp.
        firstTime = DateUtils.getDateSubDate(new Date(firstV), -7).getTime();
        Logger.log(Log.INFO, TAG, "beginTime=" + DateUtils.longTimestampToString(firstTime), null);
        return firstTime;
    }

    /**
     * Custom X axis with one label per day, from the data start to the end of the current year.
     * Automatic generation is off, so only these values appear.
     */
    private Axis genAxisX(Long allbeginTime) {
        Axis axisX = new Axis();
        axisX.setMaxLabelChars(0);
        axisX.setAutoGenerated(false);
        List<AxisValue> axisValuePosition = genXAxisValue(allbeginTime);
        axisX.setValues(axisValuePosition);
        axisX.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        return axisX;
    }

    /**
     * 动态生成Y轴
     */
    private Axis genAxisY(String maxYValue) {
        // Any fractional part of maxYValue is cut off, but only emptiness picks the tick set.
        // Empty gives 0, 6, 12, 18, 22, 28; anything else gives 0, 6, 12, 18, 24, 30.
        if (ObjectUtils.isNotEmpty(maxYValue) && maxYValue.contains(".")) {
            maxYValue = maxYValue.substring(0, maxYValue.indexOf("."));
        }
        Logger.log(Log.INFO, getClass().getSimpleName(), "maxValue=" + maxYValue, null);
        float[] ruleValue = ObjectUtils.isEmpty(maxYValue) ? new float[]{0, 6, 12, 18, 22, 28} : new float[]{0, 6, 12, 18, 24, 30};
        // Grid lines are drawn at each Y tick.
        Axis axisY = new Axis().setHasLines(true);
        List<AxisValue> axisValuesY = new ArrayList();
        for (int i = 0; i < ruleValue.length; i++) {
            AxisValue axisValue = new AxisValue(ruleValue[i]);
            axisValuesY.add(axisValue);
        }
        axisY.setValues(axisValuesY);
        axisY.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        return axisY;
    }

    /**
     * 自定义横轴显示的内容
     */
    private List<AxisValue> genXAxisValue(Long allBeginTime) {
        // Each day becomes an AxisValue at its midnight timestamp, labelled "MM-dd". A null start
        // gives an empty list.
        List<AxisValue> axisValuePosition = new ArrayList();
        List<MyTimeMode> listDate = getDateOfYear(allBeginTime);
        if (ObjectUtils.isNotEmpty(listDate)) {
            for (MyTimeMode mode : listDate
            ) {
                AxisValue values = new AxisValue(mode.getTime());
                values.setLabel(mode.getDfyyyyMMddHHMM());
                axisValuePosition.add(values);
            }
        }
        return axisValuePosition;
    }

    /**
     * 起始年至当前年的每一天
     */
    private static List<MyTimeMode> getDateOfYear(Long allDataBeginTime) {
        // A null start returns null, which genXAxisValue turns into no labels.
        if (null == allDataBeginTime) {
            Logger.d("allDataBeginTime=" + (null == allDataBeginTime));
            return null;
        }
        // Steps back one day from the start and keeps only days whose midnight is at or after that
        // point. Example: a start on day 8 at 14:30 gives a beginTime of day 7 at 14:30, so the
        // first label is day 8 at 00:00.
        Long beginTime = getDateSubDate(new Date(allDataBeginTime), -1).getTime();
        Calendar cal = Calendar.getInstance();
        // The end year is the current year, and every month of it is walked, so labels run to
        // December 31, past today.
        int endYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(beginTime);
        int beginYear = cal.get(Calendar.YEAR);
        List<MyTimeMode> list = new ArrayList<>();
        // Every year from the start year is walked month by month and day by day. Days before
        // beginTime are generated but dropped by the check below.
        for (int year = beginYear; year <= endYear; year++) {
            cal.set(Calendar.YEAR, year);
            System.out.println(year + "年");
            for (int i = 0; i < 12; i++) {
                cal.set(Calendar.MONTH, i);
                // Calendar months are 0-based, so one is added for the two-digit month text.
                // Example: index 0 becomes "01".
                int currentMonth = cal.get(Calendar.MONTH) + 1;
                System.out.println(currentMonth + "月");
                String _month = String.valueOf(currentMonth);
                if (1 == _month.length()) {
                    _month = "0" + _month;
                }
                // After each month the loop leaves the calendar on day 1 of the next month, so
                // setting MONTH at the top of the next pass never lands on a day that month lacks.
                cal.set(Calendar.DATE, 1);//把日期设置为当月第一天
                int t = cal.get(Calendar.DAY_OF_WEEK);//获取是一周的第几天，从周日开始，1-7
                // The loop runs until adding a day rolls the calendar into the next month.
                while (cal.get(Calendar.MONTH) == currentMonth - 1) {
                    String _day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    if (1 == _day.length()) {
                        _day = "0" + _day;
                    }
                    MyTimeMode myTimeMode = new MyTimeMode();
                    myTimeMode.setYear(String.valueOf(year));
                    myTimeMode.setMonth(_month);
                    myTimeMode.setDay(_day);
                    myTimeMode.setTimeMoss("00:00");
                    myTimeMode.setDfyyyyMMddHHMM(_month + "-" + _day);
                    // The timestamp comes from parsing the formatted text, so it is local
                    // midnight. If the parse fails it is null and the day is skipped.
                    Long _ts = dateToStamp(year + "-" + _month + "-" + _day + " 00:00");
                    myTimeMode.setTime(_ts);
                    if (ObjectUtils.isNotNull(_ts)) {
                        if (_ts >= beginTime) {
                            list.add(myTimeMode);
                        }
                    }
                    // Adding one to the day of month relies on the lenient calendar to roll over
                    // into the next month.
                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
                }
            }
        }
        return list;
    }

    /**
     * 日期时间计算
     */
    public static Date getDateSubDate(Date d, Integer day) {
        // Adds day calendar days, going back when day is negative. A null date or null count
        // returns d as given.
        if (ObjectUtils.isNull(d) || ObjectUtils.isNull(day)) {
            return d;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DATE, day);
        d = c.getTime();
        return d;
    }

    /**
     * The same shift as getDateSubDate, returned as epoch milliseconds. getAllDataBeginTime uses
     * it with +7 to test whether the data spans less than a week.
     */
    public static Long getDateSubDateTimestamp(Date d, Integer day) {
        if (ObjectUtils.isNull(d) || ObjectUtils.isNull(day)) {
            return d.getTime();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DATE, day);
        d = c.getTime();
        return d.getTime();
    }
}
