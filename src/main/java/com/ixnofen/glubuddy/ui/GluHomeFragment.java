package com.ixnofen.glubuddy.ui;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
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
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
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
import com.prilavo.kiwi_common.entity.request.SeriesListRequest;
import com.prilavo.kiwi_common.entity.request.WeatherStationCodeRequest;
import com.prilavo.kiwi_common.entity.request.WeatherStationNameRequest;
import com.prilavo.kiwi_common.entity.response.GluIndexResponse;
import com.prilavo.kiwi_common.entity.response.HealthInspectListResponse;
import com.prilavo.kiwi_common.entity.response.MessageUnreadCountResponse;
import com.prilavo.kiwi_common.entity.response.SeriesProductResponse;
import com.prilavo.kiwi_common.entity.response.VersionUpdateResponse;
import com.prilavo.kiwi_common.entity.response.WeatherResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.DateUtils;
import com.prilavo.kiwi_common.util.FileUtil;
import com.prilavo.kiwi_common.util.LanguageUtil;
import com.prilavo.kiwi_common.util.LogUtlis;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.prilavo.kiwi_common.widget.NestedRecyclerView;
import com.prilavo.kiwi_core.ui.main.MessageFragment;
import com.prilavo.kiwi_core.ui.main.ProductSeriesDetailFragment;
import com.prilavo.kiwi_core.ui.main.ProductSeriesFragment;
import com.prilavo.kiwi_core.ui.main.ReportListFragment;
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

import org.apache.commons.text.WordUtils;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * This is the home screen at route "/main/home". It loads weather, the latest two readings, the
 * trend chart, the weekly report rings, health inspections, product series and the unread count.
 * The download callbacks below keep the update notification current.
 */
@Route(path = "/main/home")
public class GluHomeFragment extends BaseFragment implements OnLocationListener, OnItemClickListener {
    public static String TAG = GluHomeFragment.class.getSimpleName();
    @BindView(R.id.health_chart_title)
    QMUIAlphaTextView healthChartTitle;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    Unbinder unbinder;
    @BindView(R.id.home_group_weather)
    ConstraintLayout homeGroupWeather;
    @BindView(R.id.home_weather_greeting)
    QMUIAlphaTextView homeWeatherGreeting;
    @BindView(R.id.home_weather_info)
    QMUIAlphaTextView homeWeatherInfo;
    @BindView(R.id.home_weather_temperature)
    QMUIAlphaTextView homeWeatherTemperature;
    @BindView(R.id.health_inspect_more)
    QMUIAlphaTextView healthInspectMore;
    @BindView(R.id.home_product_series_all)
    QMUIAlphaTextView homeProductSeriesAll;
    @BindView(R.id.home_product_series_list)
    NestedRecyclerView homeProductSeriesList;
    @BindView(R.id.home_weather_city)
    QMUIAlphaTextView homeWeatherCity;
    @BindView(R.id.chart_hgb)
    PieChart chartHgb;
    @BindView(R.id.chart_hgb_title)
    QMUIAlphaTextView chartHgbTitle;
    @BindView(R.id.chart_empty)
    LinearLayout chartEmpty;
    @BindView(R.id.chart_empty_add)
    QMUIRoundButton chartEmptyAdd;
    @BindView(R.id.scroll_content)
    NestedScrollView scrollContent;
    @BindView(R.id.home_glu_meal_before_value)
    QMUIAlphaTextView homeGluMealBeforeValue;
    @BindView(R.id.home_glu_meal_before_title)
    QMUIAlphaTextView homeGluMealBeforeTitle;
    @BindView(R.id.home_glu_meal_before_unit)
    QMUIAlphaTextView homeGluMealBeforeUnit;
    @BindView(R.id.home_glu_group_meal_before)
    ConstraintLayout homeGluGroupMealBefore;
    @BindView(R.id.home_glu_meal_after_value)
    QMUIAlphaTextView homeGluMealAfterValue;
    @BindView(R.id.home_glu_meal_after_title)
    QMUIAlphaTextView homeGluMealAfterTitle;
    @BindView(R.id.home_glu_meal_after_unit)
    QMUIAlphaTextView homeGluMealAfterUnit;
    @BindView(R.id.home_glu_group_meal_after)
    ConstraintLayout homeGluGroupMealAfter;
    @BindView(R.id.chart_meal_before)
    PieChart chartMealBefore;
    @BindView(R.id.chart_meal_before_title)
    QMUIAlphaTextView chartMealBeforeTitle;
    @BindView(R.id.chart_meal_after)
    PieChart chartMealAfter;
    @BindView(R.id.chart_meal_after_title)
    QMUIAlphaTextView chartMealAfterTitle;
    @BindView(R.id.data_report_title)
    QMUIAlphaTextView dataReportTitle;
    @BindView(R.id.health_inspect_title)
    QMUIAlphaTextView healthInspectTitle;
    public LocationClient locationClient = null;
    @BindView(R.id.chart)
    LineChartView chart;
    @BindView(R.id.chart_remark_meal_before)
    TextView chartRemarkMealBefore;
    @BindView(R.id.chart_remark_meal_after)
    TextView chartRemarkMealAfter;
    @BindView(R.id.chart_remark)
    ConstraintLayout chartRemark;
    @BindView(R.id.health_inspect_list)
    NestedRecyclerView healthInspectList;
    @BindView(R.id.data_report_rating)
    AppCompatRatingBar dataReportRating;
    @BindView(R.id.data_report_period)
    QMUIAlphaTextView dataReportPeriod;
    @BindView(R.id.data_report_remark_nodata)
    QMUIAlphaTextView dataReportRemarkNodata;
    @BindView(R.id.data_report_remark_low)
    QMUIAlphaTextView dataReportRemarkLow;
    @BindView(R.id.data_report_remark_normal)
    QMUIAlphaTextView dataReportRemarkNormal;
    @BindView(R.id.data_report_remark_high)
    QMUIAlphaTextView dataReportRemarkHigh;
    @BindView(R.id.guideline_horizontal)
    Guideline guidelineHorizontal;
    @BindView(R.id.guideline_vertical)
    Guideline guidelineVertical;
    @BindView(R.id.home_group_product_series)
    ConstraintLayout homeGroupProductSeries;
    @BindView(R.id.home_group_health_chart)
    ConstraintLayout homeGroupHealthChart;
    @BindView(R.id.home_product_series_title_divider)
    TextView homeProductSeriesTitleDivider;
    @BindView(R.id.home_product_series_title_divider_thick)
    TextView homeProductSeriesTitleDividerThick;
    @BindView(R.id.home_product_series_title)
    QMUIAlphaTextView homeProductSeriesTitle;
    @BindView(R.id.home_group_data_report_glu)
    ConstraintLayout homeGroupDataReportGlu;
    @BindView(R.id.group_health_inspect)
    ConstraintLayout groupHealthInspect;
    @BindView(R.id.home_group_latest_glu)
    ConstraintLayout homeGroupLatestGlu;
    @BindView(R.id.home_weather_photo_day)
    AppCompatImageView homeWeatherPhotoDay;
    @BindView(R.id.home_weather_photo_night)
    AppCompatImageView homeWeatherPhotoNight;

    private LocationListener locationListener = null;
    private QMUIAlphaImageButton rightButton;
    private String locationCity = null;
    private HomeProductSeriesAdapter homeProductSeriesAdapter;
    private HomeHealthInspectAdapter homeHealthInspectAdapter;
    private QMUIPopup mNormalPopup;
    /**
     * This is the request code for the city picker, matched in onActivityResult.
     */
    private final int REQUEST_WEATHER_CITY = 0x1001;
    private boolean versionPermissionsRequested = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_glu, container, false);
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
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
        checkVersion();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // After unbinding, the bound fields can no longer be used, so async callbacks check
        // isVisible before touching them.
        unbinder.unbind();
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    public int index() {
        return 0;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @OnClick({
            R.id.home_glu_meal_after_value, R.id.home_glu_meal_before_value,
            R.id.health_inspect_more, R.id.chart_empty_add, R.id.data_report_period,
            R.id.home_product_series_all, R.id.home_weather_city,R.id.home_weather_info_detail})
    public void onViewClicked(View view) {
        // Every click handled here is dropped with a toast when there is no connection, including
        // those that only open local screens.
        boolean hasInternet = QMUIDisplayHelper.hasInternet(getBaseActivity());
        if (!hasInternet) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        switch (view.getId()) {
            case R.id.health_inspect_more:
                startFragment(new GluHealthInspectFragment(), true);
                break;
            case R.id.home_product_series_all:
                startFragment(new ProductSeriesFragment(), true);
                break;
            case R.id.chart_empty_add:
                startFragment(new GluAddDataFragment(), true);
                break;
            case R.id.home_glu_meal_after_value:
                startFragment(new GluAddDataFragment(), true);
                break;
            case R.id.home_glu_meal_before_value:
                startFragment(new GluAddDataFragment(), true);
                break;
            case R.id.data_report_period:
                ReportListFragment fragment = new ReportListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("reportType", "w");
                fragment.setArguments(bundle);
                startFragment(fragment, true);
                break;
            case R.id.home_weather_city:
                Logger.d("locationCity:" + locationCity);
                // The city picker needs a located city to start from, so before the first location
                // fix this click does nothing.
                if (TextUtils.isEmpty(locationCity)) {
                    return;
                }
                Intent intent = new Intent(getBaseActivity(), WeatherCityActivity.class);
                intent.putExtra("stationName", locationCity);
                startActivityForResult(intent, REQUEST_WEATHER_CITY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemViewClick(int viewId, View view, int position) {
        boolean hasInternet = QMUIDisplayHelper.hasInternet(getBaseActivity());
        if (!hasInternet) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        Bundle bundle = new Bundle();
        if (viewId == R.id.health_inspect_list) {
            HealthInspect healthInspect = homeHealthInspectAdapter.getItem(position);
            bundle.putString("healthInspectId", healthInspect.getId());
            bundle.putString("healthInspectTitle", healthInspect.getName());
            // A nonzero record flag opens the result page for this inspection and the stored user.
            // Otherwise the questionnaire opens.
            if (healthInspect.getHasRecord() != 0) {
                //已有记录，打开测评结果页
                String url = "https://www.app-service.example/srh/view/" + healthInspect.getId() + "/" + LocalStorage.get("userId", "");
                GluHealthInspectResultFragment resultFragment = new GluHealthInspectResultFragment();
                bundle.putString("param_url", url);
                bundle.putLong("clickTime", System.currentTimeMillis());
                resultFragment.setArguments(bundle);
                preloadSonic(url);
                startFragment(resultFragment, true);
            } else {
                GluQuestionnaireFragment questionnaireFragment = new GluQuestionnaireFragment();
                questionnaireFragment.setArguments(bundle);
                startFragment(questionnaireFragment, true);
            }
        } else if (viewId == R.id.home_product_series_list) {
            SeriesProduct seriesProduct = homeProductSeriesAdapter.getItem(position);
            String packageName = seriesProduct.getPackageName();
            boolean isInstalled = ApkUtil.isInstalled(getBaseActivity(), packageName);
            boolean isSelf = getBaseActivity().getPackageName().equals(packageName);
            // Another installed app is launched directly. This app, or a non-empty package that is
            // not installed, opens the series detail. Since && binds tighter than ||, that second
            // test reads (!installed && has package) || isSelf. An empty package name gets only a
            // toast.
            if (isInstalled && !isSelf) {
                //已安装的其他应用直接打开
                ApkUtil.open(getBaseActivity(), packageName);
            } else if (!isInstalled && !TextUtils.isEmpty(packageName) || isSelf) {
                ProductSeriesDetailFragment detailFragment = new ProductSeriesDetailFragment();
                bundle.putString("seriesId", seriesProduct.getId());
                detailFragment.setArguments(bundle);
                startFragment(detailFragment, true);
            } else if (TextUtils.isEmpty(packageName)) {
                RxToast.normal(getString(R.string.series_product_not_exist));
            }
        }
    }

    @Override
    public void onItemViewLongClick(int viewId, View view, int position) {

    }

    /**
     * This runs once per view, from onActivityCreated. When offline it shows only placeholders and
     * sends no request. When online it starts all five loads.
     */
    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.app_kiwi_name)).setTextColor(getResources().getColor(R.color.text_color_white));
        rightButton = topbar.addRightImageButton(R.mipmap.icon_notification_white, R.id.home_notification);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasInternet = QMUIDisplayHelper.hasInternet(getBaseActivity());
                if (!hasInternet) {
                    RxToast.normal(getString(R.string.tip_network_lost));
                    return;
                }
                startFragment(new MessageFragment(), true);
            }
        });

        // Unit labels follow the stored "unitGlu" choice, defaulting to mmol. The shown and
        // plotted values are converted with the same key.
        homeGluMealBeforeUnit.setText(LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)));
        homeGluMealAfterUnit.setText(LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)));
        chartRemarkMealBefore.setText(getString(R.string.meal_before) + "(" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + ")");
        chartRemarkMealAfter.setText(getString(R.string.meal_after) + "(" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + ")");

        // The horizontal lists stay out of nested scrolling, leaving vertical drags to the outer
        // scroll view.
        healthInspectList.setNestedScrollingEnabled(false);
        healthInspectList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The list id passed here comes back as viewId in onItemViewClick, which is how the two
        // lists are told apart.
        homeHealthInspectAdapter = new HomeHealthInspectAdapter(healthInspectList.getId(), getBaseActivity(), this);
        healthInspectList.setAdapter(homeHealthInspectAdapter);

        homeProductSeriesList.setNestedScrollingEnabled(false);
        homeProductSeriesList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        homeProductSeriesAdapter = new HomeProductSeriesAdapter(homeProductSeriesList.getId(), getBaseActivity(), this, getResources().getColor(R.color.black));
        homeProductSeriesList.setAdapter(homeProductSeriesAdapter);

        homeGroupWeather.setVisibility(View.VISIBLE);
        homeWeatherGreeting.setText(WorkUtil.greetingWord(getBaseActivity()));

        // This decides, per move step, whether the outer scroll view may take the gesture.
        // Single-finger moves that are mostly horizontal stay with the chart so it can pan.
        // Anything with more than one finger always stays with the chart.
        chart.setOnTouchListener(new View.OnTouchListener() {
            //横向位移与纵向位移的比较系数
            float ratio = 2.0f;
            //第一个手指的x
            float x0 = 0;
            //第一个手指的Y
            float y0 = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断拿到触摸点的个数
                int pointerCount = event.getPointerCount();
                //如果拿到一个触摸点，那么进行滑动事件的处理
                if (pointerCount == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //记录第一个手指的XY坐标
                            x0 = event.getX();
                            y0 = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            //如果是移动事件，那么记录第一个手指的XY坐标对比上一个手指的XY坐标
                            float dx0 = Math.abs(event.getX() - x0);
                            float dy0 = Math.abs(event.getY() - y0);
                            // The reference point moves with every step, so each move event is
                            // compared with the previous one, not with the down position.
                            x0 = event.getX();
                            y0 = event.getY();
                            //如果此时Y的速度，小于X的滑动速度，那么不允许滚动层进行滑动，反之则允许滚动层进行滑动
                            boolean move = dx0 * ratio > dy0;
                            // Horizontal movement counts double. A step of 10 px sideways and 15
                            // px down gives 20 > 15, so the chart keeps the gesture. A step of 5
                            // sideways and 15 down gives 10 < 15, so the page scrolls.
                            scrollContent.requestDisallowInterceptTouchEvent(move);
                            break;
                        default:
                            break;
                    }
                } else {
                    //不是单指滑动的事件都不允许滚动层进行滑动
                    scrollContent.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false still lets the chart handle the event itself. This listener only
                // steers the parent.
                return false;
            }
        });

        setCompoundDrawable(getBaseActivity(), healthChartTitle, R.mipmap.icon_health_chart, 20, 0);
        setCompoundDrawable(getBaseActivity(), healthInspectTitle, R.mipmap.icon_health_inspect_gray, 20, 0);
        setCompoundDrawable(getBaseActivity(), dataReportTitle, R.mipmap.icon_analysis_report, 20, 0);
        setCompoundDrawable(getBaseActivity(), homeProductSeriesTitle, R.mipmap.icon_series_kiwi, 20, 0);

        boolean hasInternet = QMUIDisplayHelper.hasInternet(getBaseActivity());
        if (!hasInternet) {
            RxToast.normal(getString(R.string.tip_network_lost));
            homeWeatherCity.setText(getString(R.string.tip_in_location));
            chartEmpty.setVisibility(View.VISIBLE);
            // Even offline, the rings get their no-data placeholders.
            dataReport(null);
        } else {
            chartEmpty.setVisibility(View.GONE);
            homeGroupProductSeries.setVisibility(View.VISIBLE);
            locationWeather();
            gluIndexData();
            healthInspect();
            healthSeries();
            queryUnReadMessageCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result intent is required whenever the result is RESULT_OK.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_WEATHER_CITY) {
            String stationName = data.getStringExtra("stationName");
            String stationCode = data.getStringExtra("stationCode");
            // Chinese locales show the name as received. Other locales show its pinyin, joined
            // without a separator, lowercased, then capitalized per word.
            homeWeatherCity.setText(LanguageUtil.isZh(getBaseActivity()) ? stationName : WordUtils.capitalize(Pinyin.toPinyin(stationName, "").toLowerCase()));

            // Without a station code, the weather is looked up by name. With one, the brief
            // endpoint is queried by code.
            if (TextUtils.isEmpty(stationCode)) {
                queryWeather(stationName, false);
            } else {
                queryWeather(stationCode, true);
            }
        }
    }

    private void locationWeather() {
        // Request code 5007 routes a later grant back through onPermissionsGranted.
        if (EasyPermissions.hasPermissions(getBaseActivity(),
                permission.ACCESS_COARSE_LOCATION,
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_WIFI_STATE,
                permission.ACCESS_NETWORK_STATE,
                permission.CHANGE_WIFI_STATE,
                permission.READ_PHONE_STATE)) {
            locationClient = new LocationClient(getBaseActivity().getApplicationContext());
            locationListener = new LocationListener(locationClient, this);
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置定位模式，默认高精度
            option.setCoorType("bd09ll");
            //可选，设置返回经纬度坐标类型，默认 gcj02
            option.setScanSpan(3000);
            //可选，设置发起定位请求的间隔，int类型，单位ms
            //如果设置为0，则代表单次定位，即仅定位一次
            //如果设置非0，需设置1000ms以上才有效

            option.setOpenGps(true);
            //可选，设置是否使用gps，默认false
            //使用高精度和仅用设备两种定位模式的，参数必须设置为true
            option.setLocationNotify(true);
            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

            option.setIgnoreKillProcess(true);
            //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.SetIgnoreCacheException(false);
            //可选，设置是否收集Crash信息，默认收集，即参数为false
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            //可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
            option.setEnableSimulateGps(false);
            //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            //可选，是否需要位置描述信息
            option.setIsNeedAltitude(true);
            //可选，是否需要海拔高度信息
            option.setIsNeedLocationPoiList(true);
            //可选，是否需要返回POI列表
            locationClient.setLocOption(option);
            // With a 3000 ms scan span, the client keeps reporting until onReceiveLocation sees a
            // city and stops it.
            locationClient.start();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_location), 5007, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_WIFI_STATE, permission.ACCESS_NETWORK_STATE, permission.CHANGE_WIFI_STATE, permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onReceiveLocation(LocationClient client, BDLocation location) {
        if (location != null) {
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度，默认值为0.0f

            String coorType = location.getCoorType();
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

            if (!TextUtils.isEmpty(location.getCity())) {
                // The repeating client is stopped on the first fix that has a city, so weather is
                // queried once per start.
                if (null != client && !TextUtils.isEmpty(location.getCity())) {
                    client.unRegisterLocationListener(locationListener);
                    client.stop();
                }
                // The common city suffix is removed so the weather lookup receives the bare name.
                locationCity = location.getCity().contains(getString(R.string.common_city)) ? location.getCity().replace(getString(R.string.common_city), "") : location.getCity();
                queryWeather(locationCity, false);
            }


            // From here on, the code only builds a log message. Nothing below changes state.
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nTime : ");
            sb.append(location.getTime());    //获取定位时间

            sb.append("\nLocType : ");
            sb.append(location.getLocType());    //获取定位类型

            sb.append("\nLocType description : ");
            sb.append(location.getLocTypeDescription());    //获取定位类型描述

            sb.append("\nLatitude : ");
            sb.append(location.getLatitude());    //获取纬度信息

            sb.append("\nLontitude : ");
            sb.append(location.getLongitude());    //获取经度信息

            sb.append("\nRadius : ");
            sb.append(location.getRadius());    //获取定位精准度

            sb.append("\nCountryCode : ");
            sb.append(location.getCountryCode());    //获取国家码

            sb.append("\nCountry : ");
            sb.append(location.getCountry());    //获取国家名称

            sb.append("\nCitycode : ");
            sb.append(location.getCityCode());    //获取城市编码

            sb.append("\nCity : ");
            sb.append(location.getCity());    //获取城市

            sb.append("\nDistrict : ");
            sb.append(location.getDistrict());    //获取区县

            sb.append("\nStreet : ");
            sb.append(location.getStreet());    //获取街道信息

            sb.append("\nAddr : ");
            sb.append(location.getAddrStr());    //获取地址信息

            sb.append("\nUserIndoorState: ");
            sb.append(location.getUserIndoorState());

            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());    //获取手机当前方向，单位为度，范围为0~360，指向北是0度，顺时针

            sb.append("\nLocationdescribe: ");
            sb.append(location.getLocationDescribe());    //获取位置语义化信息

            sb.append("\nPoi: ");    //获取POI信息
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = location.getPoiList().get(i);
                    sb.append(poi.getName() + ";");
                }
            }

            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                sb.append("\nspeed : ");
                //单位：公里每小时
                sb.append(location.getSpeed());

                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());    //获取卫星数

                sb.append("\nheight : ");
                sb.append(location.getAltitude());    //获取海拔高度信息，单位米

                sb.append("\ngps status : ");
                sb.append(location.getGpsAccuracyStatus());    //获取定位精度标准

                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                if (location.hasAltitude()) {    // 如果有海拔高度
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());    // 单位：米
                }

                sb.append("\noperationers : ");    // 运营商信息
                sb.append(location.getOperators());

                sb.append("\ndescribe : ");
                sb.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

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
    }

    private void gluIndexData() {
        // The rings are drawn as placeholders first, so the report area is filled while the
        // request is in flight.
        dataReport(null);
        String url = "https://www.app-service.example/" + getBaseApplication().getAppType() + "/index";

        final GluIndexRequest gluIndexRequest = new GluIndexRequest();
        gluIndexRequest.setUserId(LocalStorage.get("userId", ""));

        LogUtlis.logInfo(TAG, "DATA_INDEX_GLU url=" + url);
        LogUtlis.logInfo(TAG, "DATA_INDEX_GLU gluIndexRequest=" + new Gson().toJson(gluIndexRequest));

        OkGo.<String>post(url).tag(this).upJson(new Gson().toJson(gluIndexRequest)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                String json = gson.toJson(request);
                // Backslashes are removed only from the logged JSON of the request. The request
                // itself is unchanged.
                json = json.replaceAll("\\\\", "");
                Logger.d(json);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after the view is gone, when the bound views can no
                // longer be used.
                if (!isVisible()) {
                    return;
                }

                if (response.isSuccessful()) {
                    GluIndexResponse gluIndexResponse = null;
                    try {
                        gluIndexResponse = new Gson().fromJson(response.body(), GluIndexResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // This needs code 200 and a data object. Anything else, including JSON that
                    // fails to parse, shows the empty view.
                    if (null != gluIndexResponse && 200 == gluIndexResponse.getCode() && null != gluIndexResponse.getData()) {
                        GluIndexRecord record1 = gluIndexResponse.getData().getRecord1();
                        GluIndexRecord record2 = gluIndexResponse.getData().getRecord2();
                        List<GluIndexRecord> fastingPrandialList = gluIndexResponse.getData().getFastingPrandialList();
                        List<GluIndexRecord> postPrandialList = gluIndexResponse.getData().getPostPrandialList();
                        float maxFastingPrandial = gluIndexResponse.getData().getMaxFastingPrandial();
                        float maxPostPrandial = gluIndexResponse.getData().getMaxPostPrandial();

                        // Empty lists only switch to the empty view. The latest values and the
                        // report still update below.
                        if (ObjectUtils.isEmpty(fastingPrandialList) && ObjectUtils.isEmpty(postPrandialList)) {
                            toggleEmptyView(true);
                        } else {
                            healthTrendChart(fastingPrandialList, postPrandialList, maxFastingPrandial, maxPostPrandial);
                        }

                        GluIndexReport report = gluIndexResponse.getData().getReport();
                        latestData(record1, record2);
                        dataReport(report);
                    } else {
                        toggleEmptyView(true);
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                response.getException().printStackTrace();
                // Every section is reset. latestData and dataReport check visibility themselves,
                // and healthTrendChart returns at once on null lists.
                latestData(null, null);
                healthTrendChart(null, null, 0, 0);
                dataReport(null);
                toggleEmptyView(true);
            }
        });
    }

    private void toggleEmptyView(boolean showEmptyView) {
        // Bound views are touched only while the fragment is visible.
        if (isVisible()) {
            chartEmpty.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
            Logger.log(Log.INFO, getClass().getSimpleName(), "chart:" + chart.getVisibility() + ",chartEmpty:" + chartEmpty.getVisibility(), null);
        }
    }

    //去掉数字字符串末尾多余的0和小数点
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are changed. "1.500" becomes "1.5",
        // and "2.0" becomes "2." and then "2". Integers such as "100" keep their zeros, and ".50"
        // is left as is because its dot is at index 0. A null argument throws.
        if (s.indexOf(".") > 0) {
            // The reluctant quantifier is still anchored to the end, so the match grows until it
            // reaches the end and all trailing zeros go in one pass.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    //获取最近2条血糖数据
    private void latestData(GluIndexRecord record1, GluIndexRecord record2) {
        // There are two slots: record1 fills the before-meal slot and record2 the after-meal slot.
        if (!isVisible()) {
            return;
        }

        if (record1 != null) {

            Logger.json(new Gson().toJson(record1));
            // A value of zero or less shows "+" in gray. Tapping that value opens the add-data
            // screen.
            if (0 < record1.getValue()) {
                homeGluMealBeforeValue.setText(WorkUtil.formatDecimal(String.valueOf(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), record1.getValue(), getString(R.string.unit_glu_mmol)))));
                // Level 2 is normal; anything below is low and anything above is high.
                if (2 > record1.getLevel()) {
                    //偏低
                    homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.data_report_low));
                } else if (2 < record1.getLevel()) {
                    homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.data_report_high));
                } else {
                    homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.data_report_normal));
                }
            } else {
                homeGluMealBeforeValue.setText("+");
                homeGluMealBeforeValue.setTextColor(getResources().getColor(R.color.text_color_gray_more));
            }
            homeGluMealBeforeTitle.setText(WorkUtil.dataTimeBucketName(getBaseActivity(), record1.getCategory()));

        } else {
            // Without record1, this slot still gets a title: the counterpart of record2's time
            // bucket, via oppositeTimeBucketCode.
            if (record2 != null) {
                int i = WorkUtil.oppositeTimeBucketCode(record2.getCategory());
                homeGluMealBeforeTitle.setText(WorkUtil.dataTimeBucketName(getBaseActivity(), i));
            }
        }

        if (record2 != null) {
            Logger.json(new Gson().toJson(record2));

            if (0 < record2.getValue()) {
                homeGluMealAfterValue.setText(WorkUtil.formatDecimal(String.valueOf(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), record2.getValue(), getString(R.string.unit_glu_mmol)))));
                if (2 > record2.getLevel()) {
                    //偏低
                    homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.data_report_low));
                } else if (2 < record2.getLevel()) {
                    //偏高
                    homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.data_report_high));
                } else {
                    homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.data_report_normal));
                }
            } else {
                homeGluMealAfterValue.setText("+");
                homeGluMealAfterValue.setTextColor(getResources().getColor(R.color.text_color_gray_more));
            }
            homeGluMealAfterTitle.setText(WorkUtil.dataTimeBucketName(getBaseActivity(), record2.getCategory()));
        } else {
            // This mirrors the case above: without record2, the after-meal title is derived from
            // record1's bucket.
            if (record1 != null) {
                int i = WorkUtil.oppositeTimeBucketCode(record1.getCategory());
                homeGluMealAfterTitle.setText(WorkUtil.dataTimeBucketName(getBaseActivity(), i));
            }
        }
    }

    //血糖变化趋势图表
    private void healthTrendChart(List<GluIndexRecord> fastingPrandialList, List<GluIndexRecord> postPrandialList, float maxFastingPrandial, float maxPostPrandial) {

        // When both lists are empty, the chart is left exactly as it was. The error path relies on
        // this by passing nulls and zeros.
        if (ObjectUtils.isEmpty(fastingPrandialList) && ObjectUtils.isEmpty(postPrandialList))
            return;

        if (chart != null) {
            //把当前记录最前面时间，初始化起始展示日期
            Long allBeginTimestamp = calcAllDataBeginTime(fastingPrandialList, postPrandialList);//所有数据中最小的那个时间

            //初始化横轴刻度值目前显示的子区域左侧边界的时间节点
            Long beginTimestamp = calcCurrentLeftTime(fastingPrandialList, postPrandialList);

            LogUtlis.logInfo(TAG, "healthTrendChart allDataBeginTime=" + DateUtils.longTimestampToString(allBeginTimestamp));
            LogUtlis.logInfo(TAG, "healthTrendChart currentLeftTime=" + DateUtils.longTimestampToString(beginTimestamp));
            //默认隐藏LineChart
            chart.setVisibility(View.INVISIBLE);
            //1、获取餐前最大值和餐后最大值作为Y轴坐标总值
            float maxYvalue = Math.max(maxFastingPrandial, maxPostPrandial);
            Logger.d("maxBefore=" + maxFastingPrandial + ",maxAfter=" + maxPostPrandial + ",maxYvalue=" + maxYvalue);

            //2、获取餐前和餐后两条血糖值变化折线
            genData(fastingPrandialList, postPrandialList);

            Axis axisX = genAxisX(allBeginTimestamp);
            data.setAxisXBottom(axisX);

            Axis axisY = genAxisY(String.valueOf(maxYvalue));
            data.setAxisYLeft(axisY);

            data.setBaseValue(Float.NEGATIVE_INFINITY);

            chart.setLineChartData(this.data);

            // 设置视图窗口
            Calendar calendar = Calendar.getInstance();

            // This copy is taken after setLineChartData, so its right edge keeps the value the
            // chart derived from the points. Only bottom, top and left are overridden below.
            Viewport maxViewport = new Viewport(chart.getMaximumViewport());

            maxViewport.bottom = 0f;
            // This leaves five percent of headroom above the highest reading. For example, a
            // converted maximum of 10 gives a top of 10.5, so the highest point is not drawn on
            // the border. The same unit transform is applied to the points and the Y ticks, so all
            // three stay in one unit.
            maxViewport.top = 1.05f * WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), maxYvalue, getString(R.string.unit_glu_mmol));
            maxViewport.left = allBeginTimestamp;

            chart.setOnValueTouchListener(new LineSelectValueListener());
            chart.setValueSelectionEnabled(true);
            chart.setZoomEnabled(false);
            chart.setMaxZoom(100f);//最大放大比例
            chart.setScrollEnabled(true);
            //为true时，只能从底部(y=0)向上滑动，不能自定义滑动区间
            //为false时，可以自定义滑动区间
            chart.setViewportCalculationEnabled(false);
            // Automatic viewport calculation is turned off just above, so this maximum viewport
            // stays in force. Scrolling is bounded by it, from the earliest begin time on the left
            // to the right edge the chart computed.
            chart.setMaximumViewport(maxViewport);

            // The visible window starts later than the scroll limit. It begins at the newest
            // record minus seven days, so the last week shows first and older readings are reached
            // by scrolling left.
            maxViewport.left = beginTimestamp;
            chart.setCurrentViewport(maxViewport);

            chart.setVisibility(View.VISIBLE);
            toggleEmptyView(false);
        }
    }

    /**
     * This returns the earliest left edge the chart may scroll to. Lists are read as oldest first,
     * so only their first elements are compared. At least one list must be non-empty. When both
     * have data, the list whose first record is earlier wins, and on a tie the before-meal list is
     * used.
     */
    private Long calcAllDataBeginTime(List<GluIndexRecord> fastingPrandialList, List<GluIndexRecord> postPrandialList) {
        Long allBeginTimestamp;
        if (ObjectUtils.isEmpty(fastingPrandialList) && ObjectUtils.isNotEmpty(postPrandialList)) {//餐前为空，餐后不为空
            allBeginTimestamp = getAllDataBeginTime(postPrandialList);
        } else if (ObjectUtils.isNotEmpty(fastingPrandialList) && ObjectUtils.isEmpty(postPrandialList)) {//餐后为空，餐前不为空
            allBeginTimestamp = getAllDataBeginTime(fastingPrandialList);
        } else {
            GluIndexRecord gluIndexRecordBeforeFirst = fastingPrandialList.get(0);
            GluIndexRecord gluIndexRecordAfterFirst = postPrandialList.get(0);

            if (DateUtils.dateToStamp(gluIndexRecordBeforeFirst.getRecordDate()) > DateUtils.dateToStamp(gluIndexRecordAfterFirst.getRecordDate())) {
                allBeginTimestamp = getAllDataBeginTime(postPrandialList);
            } else {
                allBeginTimestamp = getAllDataBeginTime(fastingPrandialList);
            }
        }

        Log.i(TAG, "allDataBeginTime=" + allBeginTimestamp);
        Log.i(TAG, "allDataBeginTime=" + DateUtils.longTimestampToString(allBeginTimestamp));
        return allBeginTimestamp;
    }

    /**
     * This returns the left edge of the initially visible window, taken from whichever list ends
     * later. On a tie the after-meal list is used. The same non-empty precondition applies as for
     * calcAllDataBeginTime.
     */
    private Long calcCurrentLeftTime(List<GluIndexRecord> fastingPrandialList, List<GluIndexRecord> postPrandialList) {
        Long currentLeftTimestamp;
        if (ObjectUtils.isEmpty(fastingPrandialList) && ObjectUtils.isNotEmpty(postPrandialList)) {
            currentLeftTimestamp = getBeginTime(postPrandialList);
        } else if (ObjectUtils.isNotEmpty(fastingPrandialList) && ObjectUtils.isEmpty(postPrandialList)) {
            currentLeftTimestamp = getBeginTime(fastingPrandialList);
        } else {
            GluIndexRecord gluIndexRecordBeforeLast = fastingPrandialList.get(fastingPrandialList.size() - 1);
            GluIndexRecord gluIndexRecordAfterLast = postPrandialList.get(postPrandialList.size() - 1);

            //谁的时间大，以谁的为准
            if (DateUtils.dateToStamp(gluIndexRecordBeforeLast.getRecordDate()) > DateUtils.dateToStamp(gluIndexRecordAfterLast.getRecordDate())) {
                currentLeftTimestamp = getBeginTime(fastingPrandialList);
            } else {
                currentLeftTimestamp = getBeginTime(postPrandialList);
            }
        }

        Log.i(TAG, "currentLeftTime=" + currentLeftTimestamp);
        Log.i(TAG, "currentLeftTime=" + DateUtils.longTimestampToString(currentLeftTimestamp));
        return currentLeftTimestamp;
    }

    private void healthInspect() {

        HealthInspectListRequest healthInspectListRequest = new HealthInspectListRequest();
        healthInspectListRequest.setUserId(LocalStorage.get("userId", ""));
        healthInspectListRequest.setAppType(getBaseApplication().getAppType());
        Logger.d("https://www.app-service.example/srh/list");
        Logger.json(new Gson().toJson(healthInspectListRequest));
        OkGo.<String>post("https://www.app-service.example/srh/list").tag(this).upJson(new Gson().toJson(healthInspectListRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    if (!isVisible())
                        return;
                    Logger.json(response.body());
                    HealthInspectListResponse healthInspectResponse = null;
                    try {
                        healthInspectResponse = new Gson().fromJson(response.body(), HealthInspectListResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // Only a response with data updates the adapter. A failed response leaves the
                    // earlier items in place.
                    if (null != healthInspectResponse && null != healthInspectResponse.getData()) {
                        List<HealthInspect> list = healthInspectResponse.getData().getList();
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

    //数据报告
    private void dataReport(GluIndexReport report) {
        // Every ring uses six slots in the same order as dataReportChart's default colors: low,
        // low-normal, normal, high-normal, high, no-data. Placeholders are five zeros and a 1 in
        // the last slot, so the whole ring takes the no-data color.
        Logger.d("dataReport:" + report);
        if (!isVisible()) {
            return;
        }

        ArrayList<PieEntry> pieDataMapFastingPrandial = new ArrayList<>();
        ArrayList<PieEntry> pieDataMapPostPrandial = new ArrayList<>();
        ArrayList<PieEntry> pieEntryMapHgb = new ArrayList<>();
        if (report == null) { //为空
            Logger.d("dataReport : null");
            pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapFastingPrandial.add(new PieEntry(1, String.valueOf(1)));

            dataReportChart(chartMealBefore, null, pieDataMapFastingPrandial);

            pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
            pieDataMapPostPrandial.add(new PieEntry(1, String.valueOf(1)));

            dataReportChart(chartMealAfter, null, pieDataMapPostPrandial);

            pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
            pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
            pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
            pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
            pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
            pieEntryMapHgb.add(new PieEntry(1, String.valueOf(1)));

            dataReportChart(chartHgb, null, pieEntryMapHgb);

        } else {


            Logger.json(new Gson().toJson(report));
            dataReportPeriod.setText(getString(R.string.analysis_report_week) + report.getStartDate() + "——" + report.getEndDate());
            dataReportRating.setRating(report.getSubjectLevel());
            GluIndexMealBefore fastingLevelRate = report.getFastingLevelRate();
            // Five rates all at or below zero count as no data. Real rates add only five entries,
            // so no slice takes the no-data color. Percent mode divides by the sum, so rates 1, 0,
            // 3, 0, 0 draw 25% low and 75% normal.
            if (fastingLevelRate == null || (0 >= fastingLevelRate.getLow() && 0 >= fastingLevelRate.getLowNormal() && 0 >= fastingLevelRate.getNormal() && 0 >= fastingLevelRate.getHighNormal() && 0 >= fastingLevelRate.getHigh())) {
                pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapFastingPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapFastingPrandial.add(new PieEntry(1, String.valueOf(1)));
            } else {
                pieDataMapFastingPrandial.add(new PieEntry(fastingLevelRate.getLow(), String.valueOf(fastingLevelRate.getLow())));
                pieDataMapFastingPrandial.add(new PieEntry(fastingLevelRate.getLowNormal(), String.valueOf(fastingLevelRate.getLowNormal())));
                pieDataMapFastingPrandial.add(new PieEntry(fastingLevelRate.getNormal(), String.valueOf(fastingLevelRate.getNormal())));
                pieDataMapFastingPrandial.add(new PieEntry(fastingLevelRate.getHighNormal(), String.valueOf(fastingLevelRate.getHighNormal())));
                pieDataMapFastingPrandial.add(new PieEntry(fastingLevelRate.getHigh(), String.valueOf(fastingLevelRate.getHigh())));
            }
            dataReportChart(chartMealBefore, null, pieDataMapFastingPrandial);

            GluIndexMealAfter postLevelRate = report.getPostLevelRate();
            if (postLevelRate == null || (0 >= postLevelRate.getLow() && 0 >= postLevelRate.getLowNormal() && 0 >= postLevelRate.getNormal() && 0 >= postLevelRate.getHighNormal() && 0 >= postLevelRate.getHigh())) {
                pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapPostPrandial.add(new PieEntry(0, String.valueOf(0)));
                pieDataMapPostPrandial.add(new PieEntry(1, String.valueOf(1)));
            } else {
                pieDataMapPostPrandial.add(new PieEntry(postLevelRate.getLow(), String.valueOf(postLevelRate.getLow())));
                pieDataMapPostPrandial.add(new PieEntry(postLevelRate.getLowNormal(), String.valueOf(postLevelRate.getLowNormal())));
                pieDataMapPostPrandial.add(new PieEntry(postLevelRate.getNormal(), String.valueOf(postLevelRate.getNormal())));
                pieDataMapPostPrandial.add(new PieEntry(postLevelRate.getHighNormal(), String.valueOf(postLevelRate.getHighNormal())));
                pieDataMapPostPrandial.add(new PieEntry(postLevelRate.getHigh(), String.valueOf(postLevelRate.getHigh())));
            }
            dataReportChart(chartMealAfter, null, pieDataMapPostPrandial);

            // A positive HbA1c is drawn as one value in the normal slot with zeros elsewhere. The
            // ring is therefore fully in the normal color whatever the number is.
            if (0 < report.getHba1c()) {
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(report.getHba1c(), String.valueOf(report.getHba1c())));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
            } else {
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(0, String.valueOf(0)));
                pieEntryMapHgb.add(new PieEntry(1, String.valueOf(1)));
            }
            dataReportChart(chartHgb, null, pieEntryMapHgb);
        }
    }

    /**
     * This redraws a pie chart as a thin colored ring. It returns early when the fragment is not
     * visible, because the bound views may be gone.
     */
    private void dataReportChart(PieChart chart, List<Integer> colors, ArrayList<PieEntry> pieDataMap) {
        if (!isVisible()) {
            return;
        }
        Logger.d(pieDataMap);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterText("");
        chart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // A hole at 85 percent of the radius leaves a thin ring, and no translucent circle is
        // drawn around it.
        chart.setHoleRadius(85f);
        chart.setTransparentCircleRadius(0f);

        chart.setDrawCenterText(false);

        chart.setRotationAngle(0);//设置PieChart 旋转角度
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);//设置 PieChart 是否可点击

        // A 1400 ms animation runs on every call, including the placeholder draw made before the
        // data arrives.
        chart.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad));

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        ArrayList<PieEntry> a = new ArrayList<PieEntry>();
        if (null != pieDataMap) {
            a = pieDataMap;
        }


        PieDataSet dataSet = new PieDataSet(a, "Election Results");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // 默认颜色：低、偏低、正常、偏高、高、无数据
        if (null == colors) {
            // The default colors are in the same order as the entries, and entry i takes color i.
            // Both must keep this order.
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
        // Values, entry labels and the legend are all hidden, so only the colored ring shows.
        data.getDataSet().setDrawValues(false);
        chart.setData(data);
        chart.setDrawEntryLabels(false);
        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    private void healthSeries() {
        homeGroupProductSeries.setVisibility(View.VISIBLE);
        SeriesListRequest seriesListRequest = new SeriesListRequest();
        seriesListRequest.setRemovePrefix(1);
        OkGo.<String>post("https://www.app-service.example/series/list").tag(this).upJson(new Gson().toJson(seriesListRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.json(response.body());
                if (response.isSuccessful()) {
                    if (!isVisible())
                        return;
                    SeriesProductResponse seriesProductResponse = null;
                    try {
                        seriesProductResponse = new Gson().fromJson(response.body(), SeriesProductResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (seriesProductResponse != null && seriesProductResponse.getData() != null && seriesProductResponse.getData().getList() != null) {
                        if (!isVisible())
                            return;
                        homeProductSeriesAdapter.notifyData(seriesProductResponse.getData().getList(), true);
                    } else {
                        // When no list comes back, the whole series section is hidden, and onError
                        // does the same.
                        homeGroupProductSeries.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                String json = gson.toJson(request);
                json = json.replaceAll("\\\\", "");
                Logger.d(json);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.d(response.body() + "\n" + response.message() + "\n" + response.getException());
                if (isVisible()) {
                    homeGroupProductSeries.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void queryWeather(String stationNameOrStationCode, boolean isStationCode) {
        WeatherStationCodeRequest weatherStationCodeRequest = null;
        WeatherStationNameRequest weatherStationNameRequest = null;
        Logger.d("city:" + stationNameOrStationCode);
        if (isStationCode) {
            weatherStationCodeRequest = new WeatherStationCodeRequest();
            weatherStationCodeRequest.setStationCode(stationNameOrStationCode);
        } else {
            weatherStationNameRequest = new WeatherStationNameRequest();
            weatherStationNameRequest.setStationName(stationNameOrStationCode);
        }
        // A station code uses the brief endpoint and a name uses the full one. The body is the
        // matching request object.
        final String url = isStationCode ? "https://www.app-service.example/weather/getBrief" : "https://www.app-service.example/weather/get";

        Logger.d(new Gson().toJson(weatherStationNameRequest));

        OkGo.<String>post(url).tag(this).upJson(new Gson().toJson(isStationCode ? weatherStationCodeRequest : weatherStationNameRequest)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Logger.d(url);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Logger.json(response.body());
                WeatherResponse weatherResponse = null;
                try {
                    weatherResponse = new Gson().fromJson(response.body(), WeatherResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (weatherResponse != null && weatherResponse.getData() != null && weatherResponse.getData().getList() != null) {

                    List<Weather> weatherList = weatherResponse.getData().getList();
                    if (!isVisible())
                        return;
                    if (weatherList != null && !weatherList.isEmpty()) {

                        // The last entry of the list is the one shown.
                        Weather weather = weatherList.get(weatherList.size() - 1);

                        if (!TextUtils.isEmpty(weather.getWeatherIconDay()) && isVisible()) {
                            // Icon paths arrive relative and are appended to the service base.
                            Glide.with(GluHomeFragment.this).load("https://www.app-service.example/" + weather.getWeatherIconDay()).into(homeWeatherPhotoDay);
                        }
                        if (!TextUtils.isEmpty(weather.getWeatherIconNight()) && isVisible()) {
                            Glide.with(GluHomeFragment.this).load("https://www.app-service.example/" + weather.getWeatherIconNight()).into(homeWeatherPhotoNight);
                        }

                        homeWeatherCity.setText(LanguageUtil.isZh(getBaseActivity()) ? weather.getStationName() : WordUtils.capitalize(Pinyin.toPinyin(weather.getStationName(), "").toLowerCase()));
                        homeWeatherTemperature.setText(weather.getMinTemp() + "℃~" + weather.getMaxTemp() + "℃");
                        homeWeatherInfo.setText(weather.getWeatherSummary());

                        //天气
                        getBaseApplication().setCityStationCode(weather.getStationCode());

                    }
                }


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

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // These codes match the ones passed in locationWeather (5007) and checkVersion (5009).
        // Either grant reruns location, so the weather loads once permissions arrive.
        switch (requestCode) {
            case 5007:
                locationWeather();
                checkVersion();
                locationWeather();
                break;
            case 5009:
                checkVersion();
                locationWeather();
                break;
            default:
                break;
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    private void checkVersion() {
        // This runs on every onResume, and buildNotification runs even when permissions are
        // missing.
        buildNotification();
        if (EasyPermissions.hasPermissions(getBaseActivity(), permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {

            String url = "https://www.app-service.example/" + getBaseApplication().getAppType() + "/app/getLastVersion";
            Logger.d(url);
            OkGo.<String>post(url).tag(this).upJson("").execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
                    String json = gson.toJson(request);
                    Logger.d(json);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (response.isSuccessful() && isVisible()) {
                        Logger.json(response.body());
                        VersionUpdateResponse versionUpdateResponse = null;
                        try {
                            versionUpdateResponse = new Gson().fromJson(response.body(), VersionUpdateResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (isVisible() && null != versionUpdateResponse && null != versionUpdateResponse.getData()) {
                            int versionCode = ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName());
                            // The prompt appears only when the installed version code is lower
                            // than the server's and the stored "nextTimeUpdte" flag is false. The
                            // key is read exactly as spelled here.
                            if (versionCode < versionUpdateResponse.getData().getVersionCode()) {
                                boolean isNextTimeUpdate = LocalStorage.get("nextTimeUpdte", false);
                                if (!isNextTimeUpdate) {
                                    alertVersionUpdate(versionUpdateResponse.getData());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Logger.d("onError:" + response.getRawResponse());
                    // On failure, the toast shows only the HTTP status code.
                    RxToast.normal(String.valueOf(response.code()));
                }
            });
        } else {
            if (!versionPermissionsRequested) {
                versionPermissionsRequested = true;
                EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file), 5009, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            }
        }
    }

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
    public void taskStart(@NonNull DownloadTask task) {
        Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
        RxToast.normal(getString(R.string.tip_download_start));
        notificationBuilder.setTicker(getString(R.string.tip_download_start));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentTitle(getString(R.string.tip_downloading) + "·" + getString(R.string.app_kiwi_name));
        notificationBuilder.setContentText(getString(R.string.tip_downloading));
        // The progress bar is indeterminate; actual progress appears only as text.
        notificationBuilder.setProgress(0, 0, true);
        // All of this app's earlier notifications are cleared before the progress notification is
        // posted under the task id.
        notificationManager.cancelAll();
        notificationManager.notify(task.getId(), notificationBuilder.build());
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_fetchProgress_blockCount:" + task.getInfo().getBlockCount() + ",blockIndex:" + blockIndex + ",increaseBytes:" + increaseBytes + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + task.getInfo().getTotalOffset() + ",TotalLength:" + task.getInfo().getTotalLength() + "_taskStatus:" + StatusUtil.getStatus(task));

        // Sizes are whole MB from integer division. For example, 15,728,640 of 52,428,800 bytes
        // shows "15MB/50MB", and anything under 1 MiB shows 0.
        notificationBuilder.setContentText(task.getInfo().getTotalOffset() / (1024 * 1024) + "MB/" + task.getInfo().getTotalLength() / (1024 * 1024) + "MB");
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), notificationBuilder.build());

        if (StatusUtil.Status.COMPLETED == StatusUtil.getStatus(task)) {
            Logger.i("StatusUtil.Status.COMPLETED");
        }
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        Logger.i("taskId:" + task.getId() + "_" + task.getFilename() + "_fetchEnd_" + ",contentLength:" + contentLength + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + task.getInfo().getTotalOffset() + ",TotalLength:" + task.getInfo().getTotalLength() + "_taskStatus:" + StatusUtil.getStatus(task));
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_taskEnd_" + cause.name() + (realCause == null ? "" : realCause.toString()) + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + task.getInfo().getTotalOffset() + ",TotalLength:" + task.getInfo().getTotalLength() + "_taskStatus:" + StatusUtil.getStatus(task));

        // Success requires all three: the offset has reached the length, the status is completed
        // and the cause is COMPLETED.
        if (task.getInfo().getTotalOffset() >= task.getInfo().getTotalLength() && StatusUtil.isCompleted(task) && EndCause.COMPLETED == cause) {
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setTicker("taskEnd ");
            notificationBuilder.setProgress(1, 1, false);
            PendingIntent pendingIntent = ApkUtil.pendingIntent(getBaseActivity(), task.getFile());
            if (pendingIntent != null) {
                notificationBuilder.setContentTitle(getBaseActivity().getString(R.string.tip_download_done) + "·" + getString(R.string.app_kiwi_name));
                notificationBuilder.setContentIntent(pendingIntent);// 该通知要启动的Intent
                notificationBuilder.setContentText(getBaseActivity().getString(R.string.install_after_downloaded));
            }
            notificationManager.cancel(task.getId());
            // The result is posted under id + 100, so it does not reuse the progress id cancelled
            // just above.
            notificationManager.notify(task.getId() + 100, notificationBuilder.build());
            boolean visible = isVisible();
            // Installation starts automatically only while this fragment is visible. Otherwise the
            // notification's intent is the way to install.
            if (visible) {
                RxToast.normal(getBaseActivity().getString(R.string.tip_install_update_start));
                Logger.d(getBaseActivity().getString(R.string.tip_install_update_start));
                ApkUtil.install(getBaseActivity(), task.getFile());
            }
        } else {
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setTicker("taskEnd " + task.getFilename());
            notificationBuilder.setContentText(getBaseActivity().getString(R.string.tip_download_failure));
            notificationBuilder.setProgress(1, 1, false);
            notificationManager.cancel(task.getId());
            notificationManager.notify(task.getId() + 100, notificationBuilder.build());

            RxToast.normal(getBaseActivity().getString(R.string.tip_download_failure));
            Logger.e(getBaseActivity().getString(R.string.tip_download_failure));
        }
    }

    private void queryUnReadMessageCount() {
        MessageUnReadRequest messageUnReadRequest = new MessageUnReadRequest();
        messageUnReadRequest.setAppType(getBaseApplication().getAppType());
        messageUnReadRequest.setUserId(LocalStorage.get("userId", ""));
        Logger.json(new Gson().toJson(messageUnReadRequest));
        OkGo.<String>post("https://www.app-service.example/msg/unread_count").tag(this).upJson(new Gson().toJson(messageUnReadRequest)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                String json = gson.toJson(request);
                json = json.replaceAll("\\\\", "");
                Logger.d(json);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    try {
                        MessageUnreadCountResponse messageUnreadCountResponse = new Gson().fromJson(response.body(), MessageUnreadCountResponse.class);
                        if (ObjectUtils.isNotNull(messageUnreadCountResponse) && 200 == messageUnreadCountResponse.getCode()) {
                            if (ObjectUtils.isNotNull(messageUnreadCountResponse.getData())) {
                                String unreadCount = messageUnreadCountResponse.getData().getUnreadCount();
                                if (ObjectUtils.isNotEmpty(unreadCount)) {
                                    Logger.log(Log.INFO, TAG, "unreadCount=" + unreadCount, null);
                                    // A non-numeric count throws here and is caught below. A new
                                    // badge is bound to the notification button on every call.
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

    private void initNormalPopupIfNeed(String popupContent, View anchorView, View chart) {
        // The popup is created once and reused. Each call swaps in a fresh text view and shows it
        // again.
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(getContext(), QMUIPopup.DIRECTION_BOTTOM);
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setLineSpacing(QMUIDisplayHelper.dp2px(getContext(), 4), 1.0f);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(popupContent);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
        mNormalPopup.setContentView(textView);
        mNormalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mNormalPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        mNormalPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
        mNormalPopup.show(anchorView, chart);
    }

    class LineSelectValueListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            try {
                // The point label holds the record's date text set in genData, and it becomes the
                // popup's first line.
                String valueTimeStr = String.valueOf(value.getLabelAsChars());
                Line line = chart.getLineChartData().getLines().get(lineIndex);
                PointValue pointValue = line.getValues().get(pointIndex);

                String valueStr = WorkUtil.formatDecimal(String.valueOf(pointValue.getY()));
                String dataTypeStr = line == lineBefore ? getString(R.string.meal_before) : getString(R.string.meal_after);
                String popupContent = "" + valueTimeStr + "\n"
                        + new StringBuffer().append(dataTypeStr).append(":").append(valueStr).append(" (" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + ")").append("\n").toString();
                Logger.d("popupContent=" + popupContent);
                initNormalPopupIfNeed(popupContent, chart.getRootView(), chart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onValueDeselected() {

        }
    }


    /**
     * This is chart state shared between loads. genData refills it, and LineSelectValueListener
     * reads the lines back from the chart.
     */
    private LineChartData data;
    List<PointValue> valuesBefore = new ArrayList<>();//定义数值
    List<PointValue> valuesAfterPointValueList = new ArrayList<>();//定义数值
    Line lineBefore = new Line();//定义折线
    Line lineAfter = new Line();//定义折线
    List<Line> lines = new ArrayList<>();//定义线集合
    public static final int LINE_COLOR_BEFORE = Color.parseColor("#3397CD");
    public static final int LINE_COLOR_AFTER = Color.parseColor("#E7B42C");

    private void genData(List<GluIndexRecord> fastingPrandialList, List<GluIndexRecord> postPrandialList) {

        // These lists and lines are fields reused on every load. They are cleared first so a
        // reload does not append to the previous points. lineBefore and lineAfter hold references
        // to these same value lists.
        lines.clear();
        valuesBefore.clear();
        valuesAfterPointValueList.clear();

        //餐前血糖数据，提取出来作为餐前血糖变化趋势图
        if (ObjectUtils.isNotEmpty(fastingPrandialList)) {
            PointValue value = null;
            for (GluIndexRecord record : fastingPrandialList) {

                // The value is converted from mmol into the stored "unitGlu" unit before plotting.
                // This matches the Y ticks and the viewport top.
                String valueStr = String.valueOf(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), record.getValue(), getString(R.string.unit_glu_mmol)));
                String recordDate = record.getRecordDate();
                // X is epoch milliseconds stored as a float. Around 1.7e12, a float steps by
                // 131072 ms (about 2.2 minutes), which is far finer than the daily X ticks. The
                // point label keeps the exact date text for the popup.
                value = new PointValue(dateToStamp(recordDate), Float.parseFloat(valueStr));

                value.setLabel(recordDate);
                valuesBefore.add(value);
            }
            configLineBefore();

            // A line is added only when its list has data, so lines ends up with one or two
            // entries.
            lines.add(lineBefore);
        }

        //餐后血糖数据
        if (ObjectUtils.isNotEmpty(postPrandialList)) {
            PointValue value = null;
            for (GluIndexRecord record : postPrandialList) {
                String recordDate = record.getRecordDate();
                String valueStr = String.valueOf(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), record.getValue(), getString(R.string.unit_glu_mmol)));
                value = new PointValue(dateToStamp(recordDate), Float.parseFloat(valueStr));

                value.setLabel(recordDate);
                valuesAfterPointValueList.add(value);
            }
            configLineAfter();

            lines.add(lineAfter);
        }
        // This replaces data on every call, and healthTrendChart attaches its axes to the new
        // object.
        data = new LineChartData(lines);
    }

    private void configLineBefore() {
        lineBefore.setColor(LINE_COLOR_BEFORE);
        lineBefore.setValues(valuesBefore);
        commonLineConfig(lineBefore);
    }

    private void configLineAfter() {
        lineAfter.setColor(LINE_COLOR_AFTER);
        lineAfter.setValues(valuesAfterPointValueList);
        commonLineConfig(lineAfter);
    }

    private void commonLineConfig(Line line) {
        //点图形
        line.setShape(ValueShape.CIRCLE);
        //是否为曲线
        line.setCubic(false);
        //是否填充图，true则会在坐标和左右顶边或值上的点进行连线
        line.setFilled(false);
        //是否设置值
        line.setHasLabels(false);
        //是否只有选择的节点才能显示该值
        line.setHasLabelsOnlyForSelected(false);
        //是否生成线
        line.setHasLines(true);
        //是否生成点
        line.setHasPoints(true);
        //线宽度
        line.setStrokeWidth(2);
        //点的大小 4
        line.setPointRadius(4);
        //面积颜色转换为透明色
        // hellocharts 1.5.8 has no setHasGradientToTransparent: no shade under the line, as setFilled(false) above already gives
    }

    /**
     * An empty list returns null. A single record gives seven days before it. Several records
     * spanning less than seven days give seven days before the last one, so the scroll range is at
     * least a week wide. Otherwise the first record's time is used. For example, records on the
     * 1st and 4th of a month give the 4th minus seven days, while records on the 1st and 20th give
     * the 1st. A blank first date, or any exception, falls back to midnight on January 1 of the
     * current year.
     */
    private Long getAllDataBeginTime(List<GluIndexRecord> gluIndexRecordList) {
        Long allBeginTime;
        try {
            if (ObjectUtils.isNotEmpty(gluIndexRecordList)) {
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                GluIndexRecord gluIndexRecordFirst = gluIndexRecordList.get(0);
                GluIndexRecord gluIndexRecordLast = gluIndexRecordList.get(gluIndexRecordList.size() - 1);
                String lastDate = gluIndexRecordLast.getRecordDate();
                String firstDate = gluIndexRecordFirst.getRecordDate();

                if (gluIndexRecordList.size() == 1) {//只有当一个点的时候
                    allBeginTime = DateUtils.getDateSubDateByStringDate(firstDate, -7);
                } else {
                    if (ObjectUtils.isNotEmpty(firstDate)) {
                        long firstTime = DateUtils.dateToStamp(firstDate);
                        long lastTime = DateUtils.dateToStamp(lastDate);
                        // getDateSubDateTimestamp adds the interval, so this test reads "first
                        // plus seven days is later than last".
                        if (getDateSubDateTimestamp(new Date(firstTime), 7) > lastTime) {
                            allBeginTime = DateUtils.getDateSubDate(new Date(lastTime), -7).getTime();
                        } else {
                            allBeginTime = firstTime;
                        }
                    } else {
                        allBeginTime = DateUtils.dateToStamp(curYear + "-01-01 00:00");
                    }
                }
            } else {
                allBeginTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            allBeginTime = DateUtils.dateToStamp(curYear + "-01-01 00:00");
        }

        Logger.log(Log.INFO, TAG, "allbeginTime=" + allBeginTime, null);
        Logger.log(Log.INFO, TAG, "allbeginTime-show=" + DateUtils.longTimestampToString(allBeginTime), null);
        return allBeginTime;
    }

    /**
     * This returns the newest record minus seven days, used as the left edge of the visible
     * window. A blank date falls back to January 1 of the current year. firstTime is computed only
     * for the log.
     */
    private Long getBeginTime(List<GluIndexRecord> gluIndexRecordList) {
        Long lastTime = null;
        Long firstTime;
        Long beginTime;
        try {
            if (ObjectUtils.isNotEmpty(gluIndexRecordList)) {
                GluIndexRecord gluIndexRecordLast = gluIndexRecordList.get(gluIndexRecordList.size() - 1);
                GluIndexRecord gluIndexRecordFirst = gluIndexRecordList.get(0);
                String lastDate = gluIndexRecordLast.getRecordDate();
                String firstDate = gluIndexRecordFirst.getRecordDate();
                lastTime = ObjectUtils.isNotEmpty(lastDate) ? DateUtils.dateToStamp(lastDate) : DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
                firstTime = ObjectUtils.isNotEmpty(firstDate) ? DateUtils.dateToStamp(firstDate) : DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
            } else {
                firstTime = null;
                lastTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar.getInstance().get(Calendar.YEAR);
            firstTime = null;
        }
        if (null == lastTime) {
            lastTime = DateUtils.dateToStamp(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00");
        }
        Logger.log(Log.INFO, TAG, "firstTime=" + firstTime, null);
        //最后一条记录往前7天作为当前显示区域的左边界
        beginTime = DateUtils.getDateSubDate(new Date(lastTime), -7).getTime();
        Logger.log(Log.INFO, TAG, "beginTime=" + DateUtils.longTimestampToString(beginTime), null);
        return beginTime;
    }

    //X:横轴
    private Axis genAxisX(Long beginTimestamp) {
        Axis axisX = new Axis();
        axisX.setMaxLabelChars(0);//第一个刻度的宽
        axisX.setAutoGenerated(false);
        axisX.setValues(genXAxisValue(beginTimestamp));
        axisX.setTextColor(getResources().getColor(R.color.text_color_gray_more));

        return axisX;
    }

    // Y:纵轴
    private Axis genAxisY(String maxYaxisValue) {
        // Ticks are in display units, at 0, 20, 40, 60, 80 and 100 percent of the ceiling of the
        // converted maximum, with that ceiling at least 5. For example, 12.3 gives a ceiling of 13
        // and ticks 0, 2.6, 5.2, 7.8, 10.4, 13. A value of 3.2 gives 4, which is raised to 5, for
        // ticks 0 to 5 in steps of 1. An empty string gives fixed ticks from 0 to 35 in steps of
        // 5.
        float[] ys = null;
        if (ObjectUtils.isNotEmpty(maxYaxisValue)) {
            if (maxYaxisValue.contains(".")) {
            }
        }
        Logger.log(Log.INFO, getClass().getSimpleName(), "maxValue=" + maxYaxisValue, null);
        if (ObjectUtils.isEmpty(maxYaxisValue)) {
            ys = new float[]{0, 1 * 5, 2 * 5, 3 * 5, 4 * 5, 5 * 5, 6 * 5, 7 * 5};
        } else {
            Double ceil = Math.ceil(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), Float.valueOf(maxYaxisValue), getString(R.string.unit_glu_mmol)));
            // This keeps low readings from shrinking the axis below 5.
            if (ceil < 5) {
                ceil = (double) 5f;
            }

            ys = new float[]{0, 0.20f * ceil.intValue(), 0.40f * ceil.intValue(), 0.60f * ceil.intValue(), 0.80f * ceil.intValue(), 1.0f * ceil.intValue()};
            Logger.d(ceil);
        }
        Logger.d(ys);

        Axis axisY = new Axis().setHasLines(true);


        List<AxisValue> axisValueList = new ArrayList<>();
        for (int i = 0; i < ys.length; i++) {
            axisValueList.add(new AxisValue(ys[i]));
        }
        axisY.setValues(axisValueList);
        axisY.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        return axisY;
    }

    /*设定筛选出来的时间至今的范围*/
    private List<AxisValue> genXAxisValue(Long beginTimestamp) {
        // Each tick's value is that day's epoch milliseconds, so it lines up with the point x
        // values from dateToStamp. Its label is the "MM-dd" text.
        List<AxisValue> axisValueList = new ArrayList<>();
        AxisValue axisValue = null;
        List<MyTimeMode> dateOfYear = getDateOfYear(beginTimestamp);
        if (ObjectUtils.isNotEmpty(dateOfYear)) {
            for (MyTimeMode myTimeMode : dateOfYear) {
                axisValue = new AxisValue(myTimeMode.getTime());
                axisValue.setLabel(myTimeMode.getDfyyyyMMddHHMM());
                axisValueList.add(axisValue);
            }
        }

        return axisValueList;
    }

    private static List<MyTimeMode> getDateOfYear(Long beginTime) {

        // A null begin yields null, which genXAxisValue treats as no ticks at all.
        if (beginTime == null)
            return null;
        Date dateBegin = new Date(beginTime);

        // Days are kept from one day before the begin onward. A begin at noon therefore gets its
        // own midnight as the first tick, and a begin exactly at midnight also gets the midnight
        // before it.
        Date dateBeforeBegin = getDateSubDate(dateBegin, -1);

        Long beforeBeginTime = dateBeforeBegin.getTime();

        int year = DateUtils.getYearByTimeStamp(beginTime);//年份

        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);//当前年份

        LogUtlis.logInfo(TAG, "beginYear=" + year);
        LogUtlis.logInfo(TAG, "endYear=" + currentYear);
        List<MyTimeMode> list = new ArrayList<>();
        MyTimeMode timeMode = null;
        // Day strings are built for each year from the begin's year through the current year. The
        // ticks can therefore run past today, but the viewport decides what is reachable.
        for (int y = year; y <= currentYear; y++) {//遍历年
            cal.set(Calendar.YEAR, y);
            for (int i = 0; i < 12; i++) {//遍历月
                cal.set(Calendar.MONTH, i);
                int j = cal.get(Calendar.MONTH) + 1;
                System.out.println(j + "月");
                String s = String.valueOf(j);
                if (s.length() == 1)
                    s = "0" + s;

                cal.set(Calendar.DAY_OF_MONTH, 1);
                int week = cal.get(Calendar.DAY_OF_WEEK) - 1;//1号的星期
                while (cal.get(Calendar.MONTH) == j - 1) {//遍历天

                    String d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    if (d.length() == 1)
                        d = "0" + d;
                    timeMode = new MyTimeMode();
                    timeMode.setYear(String.valueOf(y));
                    timeMode.setMonth(s);
                    timeMode.setDay(d);
                    timeMode.setTimeMoss("00:00");

                    timeMode.setDfyyyyMMddHHMM(s + "-" + d);
                    // The tick time is built from text and parsed back, so it is local midnight in
                    // the default time zone, the same way record dates are parsed.
                    Long againstTime = dateToStamp(y + "-" + s + "-" + d + " 00:00");
                    timeMode.setTime(againstTime);

                    // dateToStamp returns null for text it cannot parse, so such days are skipped.
                    if (ObjectUtils.isNotNull(againstTime)&&againstTime >= beforeBeginTime) {
                        list.add(timeMode);
                    }
                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
                }
            }
        }

        return list;
    }

    /**
     * This parses "yyyy-MM-dd HH:mm" in the default time zone. It returns null instead of throwing
     * when the text does not match. A new formatter is made on every call, so nothing is shared
     * between callers.
     */
    public static Long dateToStamp(String s) {
        // 将准备的时间转为时间戳
        Long aLong = null;
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date2 = simpleDateFormat.parse(s);
            aLong = date2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aLong;
    }

    /**
     * This moves the date by interval calendar days, and a negative interval moves back. Calendar
     * handles month and year borders. A null date or null interval returns the date unchanged.
     */
    public static Date getDateSubDate(Date date, Integer interval) {
        if (ObjectUtils.isNull(date) || ObjectUtils.isNull(interval)) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, interval);
        return calendar.getTime();
    }

    /**
     * This does the same day arithmetic as getDateSubDate but returns epoch milliseconds. A null
     * interval returns the date's own time.
     */
    public static Long getDateSubDateTimestamp(Date date, Integer interval) {
        if (ObjectUtils.isNull(date) || ObjectUtils.isNull(interval)) {
            return date.getTime();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, interval);
        return calendar.getTime().getTime();
    }
}
