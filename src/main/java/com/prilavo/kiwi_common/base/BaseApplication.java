/*
 * Configures shared services once when the app process starts, and keeps the process alive on some
 * devices. onCreate stores the instance in a static field, then init configures logging, routing,
 * local storage, language, the OkGo HTTP client and the pinyin dictionary, registers lifecycle
 * logging, and calls keepAlive. A static block sets the default pull-to-refresh header and footer
 * when the class loads. The class also holds a few app-wide string settings through getters and
 * setters, and exposes a check for whether the caller runs in the main process.
 */
package com.prilavo.kiwi_common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.service.AliveJobService;
import com.prilavo.kiwi_common.service.PlayMusicService;
import com.prilavo.kiwi_common.util.DeviceUtil;
import com.prilavo.kiwi_common.util.LanguageUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.vondear.rxtool.RxTool;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * A single object serves as the Application, as the X5 web-kernel init callback, as an
 * uncaught-exception handler and as the activity lifecycle listener, so all these callbacks share
 * its fields.
 */
public class BaseApplication extends MultiDexApplication  implements QbSdk.PreInitCallback,
        Thread.UncaughtExceptionHandler, Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs; every caller of getBaseApplication, including isMainProcess,
     * depends on onCreate having run first.
     */
    private static BaseApplication application;




    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check
     * until setAppType is called.
     */
    private String appType = "";

    public static BaseApplication getBaseApplication(){
        return application;
    }

    public  String getAppType() {
        return appType;
    }

    //是否是伪装APP
    private String isHidder = "";

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getCityStationCode() {
        return cityStationCode;
    }

    public void setCityStationCode(String cityStationCode) {
        this.cityStationCode = cityStationCode;
    }

    /**
     * Empty string until setCityStationCode is called.
     */
    private String cityStationCode = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init so that the static getter already returns this instance to any code
        // that runs during init.
        application = BaseApplication.this;
        init();

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // printStackTrace is the output a developer will actually see, because the Logger adapter
        // below rejects every message.
        e.printStackTrace();
        Logger.e(t.toString() + "\n" + e.getMessage());
    }

    static{
        // Runs once when the class loads, before any SmartRefreshLayout is built, so every refresh
        // layout that sets no header of its own gets a ClassicsHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator(){
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footers get a ClassicsFooter with a drawable size of 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void init() {
        String brand;
        String model = android.os.Build.MODEL;
        String manu = android.os.Build.MANUFACTURER;
        brand = android.os.Build.BRAND;
        // android.util.Log is used here, so this device line still prints even though Logger
        // output is turned off.
        Log.i(getPackageName(), "carrier=" + manu + ",model=" + model + ",brand=" + brand);

        //打印日志
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)//（可选）是否显示线程信息。 默认值为true
                .tag("Kiwi_Buddy")   //（可选）每个日志的全局标记。 默认PRETTY_LOGGER
                .build();

        // isLoggable returns false for every priority and tag, so all Logger calls in this class
        // print nothing, including the lifecycle, header and configuration logs.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Logger output is switched off
                return false;
            }
        });

        ARouter.init(this); // 尽可能早，推荐在Application中初始化
        LocalStorage.init(this);
        RxTool.init(this);
        // LanguageUtil must be initialized before the Accept-Language header below, which reads
        // LanguageUtil.getInstance().
        LanguageUtil.init(this);


        //okGo相关初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // This interceptor logs through java.util.logging, not through Logger, so the switch-off
        // above does not silence it.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.ALL);                                //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);

        // Each timeout is 60000 ms, which is 60 seconds, for reads, writes and connects.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));            //使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));              //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));            //使用内存保持cookie，app退出后，cookie消失

        HttpHeaders headers = new HttpHeaders();
        // The header value is computed once at startup, so a later language change only reaches
        // requests if the common headers are set again.
        headers.put("Accept-Language", LanguageUtil.getInstance().getSystemLanguage(LanguageUtil.getInstance().getLanguageLocale()));

        OkGo.getInstance().init(this)                             //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)    //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)      //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3)                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
                .addCommonHeaders(headers);                     //全局公共头

        // Dropped by the disabled Logger adapter.
        Logger.d(OkGo.getInstance().getCommonHeaders());

        // Adds the city-name dictionary to pinyin conversion, so city names convert using that
        // dictionary's readings.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        // Registers this object, so the onActivity methods below run for every activity in this
        // process.
        registerActivityLifecycleCallbacks(this);
        keepAlive();

    }


    /**
     * Does nothing unless DeviceUtil.isNeedAlive returns true; otherwise it clears the static stop
     * flag on AliveJobService and then starts both services.
     */
    public void keepAlive() {
        if (DeviceUtil.isNeedAlive()) {
            AliveJobService.sShouldStopService = false;

            Intent intent = new Intent(this, AliveJobService.class);
            Intent intentTwo = new Intent(getApplicationContext(), PlayMusicService.class);
            int sdkInt = Build.VERSION.SDK_INT;
            // The platform can throw IllegalStateException when a plain service is started from
            // the background; catching it lets startup go on to start the second service.
            try {
                startService(intent);
            } catch (IllegalStateException e) {
                Log.w(getPackageName(), "AliveJobService not started while in background", e);
            }
            // On API 26 (O) and above the music service is started as a foreground service;
            // Android then requires that service to call startForeground promptly. Below O a plain
            // startService is used.
            if (sdkInt >= Build.VERSION_CODES.O) startForegroundService(intentTwo); else startService(intentTwo);
        }
    }

    public String getIsHidder() {
        return isHidder;
    }

    public void setIsHidder(String isHidder) {
        this.isHidder = isHidder;
    }

    /**
     * Returns true only if a running process has this pid and its name equals the package name
     * exactly; a secondary process named like "package:remote" gives false. The check needs
     * onCreate to have run, because it goes through the static instance.
     */
    public static boolean isMainProcess(){
        ActivityManager mActivityManager = (ActivityManager) BaseApplication.getBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pis = mActivityManager.getRunningAppProcesses();

        String processName = BaseApplication.getBaseApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        boolean isInMain = false;
        for (ActivityManager.RunningAppProcessInfo info : pis) {
            if (info.pid == myPid && processName.equals(info.processName)) {
                isInMain = true;
                break;
            }
        }
        return isInMain;
    }

    @Override
    public void onCoreInitFinished() {
        Logger.d("QbSdk onCoreInitFinished");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Logger.d("QbSdk onViewInitFinished is "+isX5);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.d(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.d("onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d("onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // level is the platform trim-memory constant, such as TRIM_MEMORY_UI_HIDDEN (20) when the
        // UI becomes hidden.
        Logger.d("level:"+String.valueOf(level));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.i("onActivityCreated:" + activity.getLocalClassName() + "; savedInstanceState:" + savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.i("onActivityStarted:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i("onActivityResumed:" + activity.getLocalClassName());
        // Logs the push service status each time any activity resumes.
        Logger.i("XGServiceStatus:"+XGPushManager.getServiceStatus(this));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.i("onActivityPaused:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.i("onActivityStopped:" + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.i("onActivitySaveInstanceState:" + activity.getLocalClassName() + "; outState:" + outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.i("onActivityDestroyed:" + activity.getLocalClassName());
    }

}
