/*
 * Runs the settings screen, where the user picks glucose, temperature and weight units, opens the
 * profile, reminder, account and feedback screens, and signs out. On creation it sets up a shared
 * notification builder and the download manager, wires every row to a listener, normalizes and
 * saves the stored units, and posts an update check whose reply either shows the current version
 * name or a "new version" label. Tapping the update row then depends on that label: it builds a
 * download task and asks for confirmation, or offers to cancel a task already registered under the
 * key "setting" in the application's download map. Download callbacks drive progress
 * notifications, and on success a signature check runs before the APK install screen opens.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;
import cn.woblog.android.downloader.exception.DownloadException;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.BusinessUtils;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.utils.AppUtils;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import ixnofen.com.kiwicommon.activity.FeedBackActivity;
import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp;
import ixnofen.com.kiwicommon.mode.AppVersion;
import ixnofen.com.kiwicommon.mode.MyDownloadInfo;
import ixnofen.com.utils.NetworkUtil;
import ixnofen.com.utils.PhoneUtils;
import ixnofen.com.utils.SystemUtils;
import ixnofen.com.utils.ToastUtil;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONObject;

public class SettingsActivity extends Activity{
    private static final String TAG = "glu-" + SettingsActivity.class.getSimpleName();
    private LinearLayout gluLayout, tLayout, suggestionLayout, ratingLayout, profileLayout, reminderLayout,settingsDetectionUpdate,
            clearLayout,llExitCurrentAccountLayout, weightLayout;
    /**
     * Managed dialog ids passed to showDialog and resolved in onCreateDialog; they resolve to 1
     * for temperature, 2 for weight, 3 for clearing data and 4 for glucose, so each must stay
     * distinct.
     */
    private static final int DIALOG_SET_T = 1;
    private static final int DIALOG_SET_WEIGHT = DIALOG_SET_T + 1;
    private static final int DIALOG_CLEAR_DATA = DIALOG_SET_T + 2;
    private static final int DIALOG_SET_GLU = DIALOG_SET_T + 3;
    private Context context;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    private TextView gluText, tText, weightText;

    /**
     * Filled only by the update check's reply; UpdateClickListener reads it as the download URL,
     * so it stays null until a successful reply arrives.
     */
    private String appUpdatePath;
    private String appMainPath;
    private String versionName;

    private String versionCode;
    private TextView showVersion;
    /**
     * Version name reported by the server, later built into the downloaded APK's file name.
     */
    private String webVersionName;
    //下载管理器和下载工具栏提醒
    private NotificationManager updateNotificationManager;
    private NotificationCompat.Builder notificationbuilder;
    public DownloadManager downloadManager;
    /**
     * Written in the download start callback; the notifications themselves take their id from the
     * MyDownloadInfo passed in.
     */
    private Integer inid;
    /**
     * Holds the upgrade dialog returned by show(), so its positive button can dismiss it after
     * starting the download.
     */
    private Dialog updateDialog;
    private MyApplication myApplication;
    private String userId;
    private File apkDownLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Large landscape screens get no title bar and full screen; requestWindowFeature has to
        // run before setView calls setContentView, or the window feature request fails.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        context = this;
        dataInit();
        setView();
    }

    /**
     * Must run before setView, because the click listeners and the update check use userId, the
     * notification manager and the builder set up here.
     */
    private void dataInit() {
        myApplication = (MyApplication) getApplication();
        userId = myApplication.getUserId_2();
        updateNotificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
        //为升级apk准备
        downloadManager = DownloadService.getDownloadManager(context);
        // From Android O onward a notification cannot be shown without a channel, so the builder
        // is bound to a low-importance channel id that is registered here; older versions use the
        // channel-less builder constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String id = "kiwi-download";
            String name = "kiwi-download";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("kiwi-download");
            mChannel.enableLights(true);
            // 小圆点颜色
            mChannel.setLightColor(Color.RED);
            // 关闭震动
            mChannel.enableVibration(false);
            //设置震动
            long[] pattern = {0};
            mChannel.setVibrationPattern(pattern);
            notificationbuilder = new NotificationCompat.Builder(context, id);
            updateNotificationManager.createNotificationChannel(mChannel);
        }else
            notificationbuilder = new NotificationCompat.Builder(context);
        notificationbuilder.setDefaults(8);
        // One builder serves every notification this screen posts, so values set by one notify
        // helper stay in effect for the next unless that helper overwrites them.
        notificationbuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationbuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
    }

    /**
     * Every view lookup here depends on setContentView having loaded the settings2 layout first,
     * so it must stay the first call.
     */
    private void setView() {
        setContentView(R.layout.settings2);
        backButton = (ImageView) findViewById(R.id.settings_back_image);//给界面返回按键
        backButton.setOnClickListener(new OnBackButtonClickListener());//返回按钮点击事件
        gluLayout = (LinearLayout) findViewById(R.id.settings_glu_layout);
        tLayout = (LinearLayout) findViewById(R.id.settings_t_layout);
        weightLayout = (LinearLayout) findViewById(R.id.settings_weight_layout);
        gluText = (TextView) findViewById(R.id.settings_glu_text);
        tText = (TextView) findViewById(R.id.settings_t_text);
        weightText = (TextView) findViewById(R.id.settings_weight_text);

        suggestionLayout = (LinearLayout) findViewById(R.id.settings_suggestion_layout);
        ratingLayout = (LinearLayout) findViewById(R.id.settings_rating_layout);

        gluLayout.setOnClickListener(onGluLayoutClickListener);
        tLayout.setOnClickListener(onTLayoutClickListener);
        weightLayout.setOnClickListener(onWeightLayoutClickListener);

        suggestionLayout.setOnClickListener(new OnSuggestionLayoutClickListener());
        ratingLayout.setOnClickListener(new OnRatingLayoutClickListener());

        profileLayout = (LinearLayout) findViewById(R.id.settings_profile_layout);
        profileLayout.setOnClickListener(new OnProfileLayoutClickListener());

        reminderLayout = (LinearLayout) findViewById(R.id.settings_reminder_layout);
        reminderLayout.setOnClickListener(new OnReminderLayoutClickListener());
        findViewById(R.id.settings_account_layout).setOnClickListener(new OnAccountLayoutClickListener());

        llExitCurrentAccountLayout=(LinearLayout) this.findViewById(R.id.ll_exit_current_account_layout);
        llExitCurrentAccountLayout.setOnClickListener(new OnExitCurrentAccountClickListener(context));

        showVersion= (TextView) findViewById(R.id.showVersion);
        settingsDetectionUpdate=(LinearLayout) findViewById(R.id.settings_detection_update);
        settingsDetectionUpdate.setOnClickListener(new UpdateClickListener());

        // initSetting fills the unit labels from stored preferences before the network check
        // starts; the version label stays at its layout text until judgeUpdate's reply arrives.
        initSetting();
        judgeUpdate();
    }


    //判断是否有更新

    private void judgeUpdate() {
        // The request body is an empty JSON object; the endpoint receives no app or user details.
        JSONObject jsonObject = new JSONObject();
        final String weixinOrderUrl = "https://updates.example:8080/ehealth/bg/app/getLastVersion";
        Log.i(TAG, "Url=" + weixinOrderUrl);
        Log.i(TAG, "paras: " + jsonObject.toString());

        OkhttpUtil.okHttpPostJson(weixinOrderUrl,  jsonObject.toString(), new CallBackUtil.CallBackString() {
        @Override
        public void onFailure(Call call, Exception e) { }
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onResponse(String response) {
            Log.d(TAG, response);
            Map<String, String> dataMap = ReceiveRequestOp.commonQueryData(response, null, null);
                // Version data is read only when the parsed reply says "success" and carries a
                // businessData entry; any other reply leaves the fields and label untouched.
                if (dataMap.get("result").equals("success") && dataMap.containsKey("businessData")) {
                    AppVersion appVersion = CommonJsonPrase.praseAppVersion(dataMap.get("businessData"));
                    if (ObjectUtils.isNotNull(appVersion)) {
                        String webVersion = webVersionName = appVersion.getVersionName();
                        appUpdatePath = appVersion.getAppPath();
                        appMainPath = appVersion.getAppMainPath();
                        // A non-empty main path is taken as a full download URL; otherwise the
                        // relative appPath is prefixed with the update server's base address to
                        // build one.
                        if (ObjectUtils.isNotEmpty(appMainPath)) {
                            appUpdatePath = appMainPath;
                        } else {
                            appUpdatePath = "https://updates.example:8080/" + appUpdatePath;
                        }
                        Log.i(TAG, "appUpdatePath=" + appUpdatePath);
                        Log.i(TAG, "app versionCode=: " + versionCode);
                        Log.i(TAG, "app versionName=: " + versionName);
                        Log.i(TAG, "web VersionName=" + webVersion);
                        // versionName is refreshed from the installed package here, so the log
                        // lines above may still print an earlier value.
                        versionName = AppUtils.getVersionName(context);
                        // Versions are compared as exact strings, so any difference at all, even a
                        // lower server version, counts as a new version. The "new version" label
                        // set in the else branch is what UpdateClickListener later tests.
                        if (versionName.equals(webVersion)) {
                            showVersion.setText(versionName);
                        } else {
                            showVersion.setText(getResources().getString(R.string.discovery_of_new_versions));
                            showVersion.setTextColor(Color.parseColor("#80b822"));
                        }
                    }
                }
        }
        @Override
        public void onProgress(float progress, long total, long id) {
        }
    });

}

    /**
     * Shown when a download is already registered under "setting"; the list items are Yes at index
     * 0 and No at index 1.
     */
    private void showCancelDialog(final MyDownloadInfo myDownloadInfo) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.is_cancel_download))
                .setItems(new String[]{context.getResources().getString(R.string.yes), context.getResources().getString(R.string.no)},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case 0:
                                        // Asks the download manager to remove the task; the task's
                                        // onRemoved callback is where the map entry and
                                        // notification are handled.
                                        downloadManager.remove(myDownloadInfo.getDownloadInfo());
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        }).create().show();
    }

    /**
     * The download task is built before this dialog opens, but nothing starts until the user
     * confirms; cancelling leaves it unregistered, so the next tap builds a fresh task.
     */
    private void showUpdateDialog(final MyDownloadInfo myDownloadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.upgrade));
        builder.setMessage(getResources().getString(R.string.find_new_version_is_upgrade));
        try {
            updateDialog = builder.setPositiveButton(getResources().getString(R.string.upgrade), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Log.i(TAG, TAG + getResources().getString(R.string.version_change_upgrade));
                    Toast.makeText(context, getResources().getString(R.string.is_upgrade_watting), Toast.LENGTH_LONG).show();
                    if (ObjectUtils.isNotNull(myDownloadInfo)) {
                        // The id is reset from the clock at confirm time; it is the current time
                        // in milliseconds cast to int, so it wraps, and it serves only as the
                        // notification id.
                        myDownloadInfo.setInid((int) System.currentTimeMillis());
                        // The task must be registered before download starts: onDownloading only
                        // posts progress while this key is present, and onDownloadSuccess reads
                        // the task back from the map by the same key.
                        myApplication.getDownLoadMap().put("setting", myDownloadInfo);
                        downloadManager.download(myDownloadInfo.getDownloadInfo());
                    }
                    updateDialog.dismiss();
                }
            }).setNegativeButton(context.getResources().getString(R.string.cancel), null).show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is only printed, so no dialog
            // appears and no download starts.
            e.printStackTrace();
        }
    }

    //升级app
    private MyDownloadInfo downLoadByWoblog(final String itemId, String downLoadUrl, String storagePath) {
        // Builds the task and its listener but does not start it; showUpdateDialog starts it.
        // itemId must match the key under which the task is registered in the application's
        // download map.
        DownloadInfo downloadInfo = new DownloadInfo.Builder().setUrl(downLoadUrl).setPath(storagePath).build();
        final MyDownloadInfo myDownloadInfo = new MyDownloadInfo();
        myDownloadInfo.setInid((int) System.currentTimeMillis());
        downloadInfo.setDownloadListener(new DownloadListener() {

            @Override
            public void onWaited() {

            }

            @Override
            public void onStart() {
                inid = (int) System.currentTimeMillis();
                String download = getResources().getString(R.string.update_app);
                String beginDown = getResources().getString(R.string.begin_down_load);
                beginDownLoadNotify(download, beginDown, myDownloadInfo.getInid());
            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onDownloading(long progress, long size) {
                String updating = getResources().getString(R.string.updating);
                if (myApplication.getDownLoadMap().containsKey(itemId)) {
                    // Percent is integer division of bytes done by total, for example 512 of 2048
                    // bytes gives 51200 / 2048 = "25%".
                    downLoadingNotify(progress, size, updating, String.valueOf(progress * 100 / size) + "%", myDownloadInfo.getInid());
                }
                Log.i(TAG, "onDownloading=" + progress);
                Log.i(TAG, "onDownloading=" + size);
            }

            @Override
            public void onRemoved() {
                // After a removal, the notice under the same id changes to show the user
                // cancelled, and the map entry is dropped so a new update can be started.
                String download = getResources().getString(R.string.update_app);
                String userCancel = getResources().getString(R.string.user_cancel);
                beginDownLoadNotify(download, userCancel, myDownloadInfo.getInid());
                myApplication.getDownLoadMap().remove(itemId);
            }

            @Override
            public void onDownloadSuccess() {
                try {
                    // The file path comes from the task registered in the map, not from this
                    // listener's own object; if the entry is gone, nothing is installed, and the
                    // finally block still clears the key.
                    MyDownloadInfo myDownloadInfoOri = (MyDownloadInfo) myApplication.getDownLoadMap().get(itemId);
                    if (ixnofen.com.utils.ObjectUtils.isNotNull(myDownloadInfoOri)) {
                        DownloadInfo downloadInfo = myDownloadInfoOri.getDownloadInfo();
                        if (ixnofen.com.utils.ObjectUtils.isNotNull(downloadInfo)) {
                            File file = new File(downloadInfo.getPath());
                            // Before anything is installed, the file is deleted if its package
                            // name or signatures differ from the installed app, and the notice
                            // reports a failed download. The return still runs the finally block,
                            // which drops the map entry.
                            if (!matchesInstalledSignature(file)) {
                                file.delete();
                                beginDownLoadNotify(getResources().getString(R.string.update_app),
                                        getResources().getString(R.string.download_failed), myDownloadInfoOri.getInid());
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                Uri apkUri =
                                        FileProvider.getUriForFile(context, "com.ixnofen.glubuddy.fileprovider", file);
                                //Granting Temporary Permissions to a URI
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                // Before N the plain file URI is used, and NEW_TASK is added to
                                // this intent only.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            String downloadApk = getResources().getString(R.string.download_app);
                            String downloadApkSuccess = getResources().getString(R.string.download_success);
                            // The same install intent goes into the final notification and is also
                            // started right away, so the installer opens immediately and again if
                            // the notice is tapped.
                            endDownLoadNotify(intent, downloadApk, downloadApkSuccess, myDownloadInfoOri.getInid());
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    myApplication.getDownLoadMap().remove(itemId);
                }
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                Log.i(TAG, "DownloadException e=" + SystemUtils.queryErrorStackIngfo(e));
                Log.i(TAG, "下载失败从全局变量中移除downloadInfo");
                myApplication.getDownLoadMap().remove(itemId);
                String download = getResources().getString(R.string.update_app);
                // The failure text depends on whether the device has a network at that moment:
                // with a network it says the download failed, without one it asks the user to
                // check the network.
                String failure = NetworkUtil.isNetworkAvailable(context) ? getResources().getString(R.string.download_failed) : getResources().getString(R.string.please_check_network);
                beginDownLoadNotify(download, failure, myDownloadInfo.getInid());

            }
        });
        // The "setting" type marks tasks started from this screen, separate from the shared map's
        // key.
        myDownloadInfo.setType("setting");
        myDownloadInfo.setDownloadInfo(downloadInfo);
        return myDownloadInfo;
    }

    /**
     * Returns true only when the downloaded archive parses, declares this app's package name and
     * has a non-empty signature set equal to the installed one. Sets are compared, so the order of
     * signatures does not matter, while one extra or missing signature gives false.
     */
    private boolean matchesInstalledSignature(File apk) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing installed package throws NameNotFoundException rather than returning null,
            // and the catch below turns that into false.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts a notice for a start, cancel or failure event; tapping it opens MainActivity. Reusing
     * the same id replaces the task's earlier notice rather than adding a new one.
     */
    private void beginDownLoadNotify(String download, String downLoadMsg, Integer inid) {
        notificationbuilder.setContentTitle(download);//定义通知栏的标题
        notificationbuilder.setContentText(downLoadMsg);//通知栏内容
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 1 keeps this PendingIntent separate from the code-0 ones built by the other
        // notify helpers.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationbuilder.setAutoCancel(true);//设置这个标志当用户单击面板就可以让通知将自动取消
        notificationbuilder.setContentIntent(pendingIntent);//设置点击跳转
        updateNotificationManager.notify(inid, notificationbuilder.build());
    }

    private void downLoadingNotify(long progress, long size, String download, String downLoadMsg, Integer inid) {
        notificationbuilder.setContentTitle(download);//定义通知栏的标题
        notificationbuilder.setContentText(downLoadMsg);//通知栏内容

        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationbuilder.setContentIntent(pendingIntent);
        // The totals are cast to int for the progress bar; with the indeterminate flag set to
        // true, the bar animates instead of filling to these values.
        notificationbuilder.setProgress((int) size, (int) progress, true);//下载中创建这个通知并设置进度指示器
        notificationbuilder.setAutoCancel(true);//设置这个标志当用户单击面板就可以让通知将自动取消
        Log.i(TAG, "inid=" + inid);
        updateNotificationManager.notify(inid, notificationbuilder.build());
    }

    /**
     * The intent passed in is the install intent, so tapping this notice opens the package
     * installer rather than MainActivity.
     */
    private void endDownLoadNotify(Intent intent, String download, String downLoadMsg, Integer inid) {
        notificationbuilder.setContentTitle(download);//定义通知栏的标题
        notificationbuilder.setContentText(downLoadMsg);//通知栏内容
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationbuilder.setAutoCancel(true);//设置这个标志当用户单击面板就可以让通知将自动取消
        notificationbuilder.setContentIntent(pendingIntent);
        notificationbuilder.setProgress(100, 100, true);
        updateNotificationManager.notify(inid, notificationbuilder.build());
    }


    //初始化设置
    private void initSetting() {
        // Normalizes the stored units. A missing or unknown value falls back to mmol, tc and KG,
        // for example a null weightUnit shows kilograms and saves "KG". The whole map is then
        // written back, so later reads always find one of the known codes.
        Map<String, String> unitDataMap = BusinessUtils.getUnit(context);
        String gluUnit = unitDataMap.get("gluUnit");
        String tUnit = unitDataMap.get("temperatureUnit");
        String weightUnit = unitDataMap.get("weightUnit");
        if (ObjectUtils.isNotEmpty(gluUnit) && gluUnit.equals("mgdl")) {
            gluText.setText(getResources().getString(R.string.blood_glucose_unit_mgdl));
            unitDataMap.put("gluUnit", "mgdl");
        } else {
            gluText.setText(getResources().getString(R.string.blood_glucose_unit_mmol));
            unitDataMap.put("gluUnit", "mmol");
        }
        if (ObjectUtils.isNotEmpty(tUnit) && tUnit.equals("tf")) {
            tText.setText(getResources().getString(R.string.temperature_unit_f));
            unitDataMap.put("temperatureUnit", "tf");
        } else {
            tText.setText(getResources().getString(R.string.temperature_unit_c));
            unitDataMap.put("temperatureUnit", "tc");
        }
        if (ObjectUtils.isNotEmpty(weightUnit) && weightUnit.equals("POUND")) {
            weightText.setText(getResources().getString(R.string.weight_unit_pound));
            unitDataMap.put("weightUnit", "POUND");
        } else {
            weightText.setText(getResources().getString(R.string.weight_unit_kg));
            unitDataMap.put("weightUnit", "KG");
        }
        // The map written back may hold other keys returned by BusinessUtils.getUnit, since only
        // three are overwritten.
        MySharedPreferences.saveData(context, "glubuddy", unitDataMap);
    }

    //设置血糖单位
    private void setGluUnit(String unit) {
        // Only "mmol" selects millimoles; any other string, including an unknown one, is saved as
        // "mgdl".
        if (unit.equals("mmol")) {
            gluText.setText(getResources().getString(R.string.blood_glucose_unit_mmol));
            MySharedPreferences.saveSingleData(context, "glubuddy", "gluUnit", "mmol");
        } else {
            gluText.setText(getResources().getString(R.string.blood_glucose_unit_mgdl));
            MySharedPreferences.saveSingleData(context, "glubuddy", "gluUnit", "mgdl");
        }
    }

    //设置体温单位
    private void setTUnit(String unit) {
        // Only "tc" selects Celsius; anything else is saved as "tf".
        if (unit.equals("tc")) {
            tText.setText(getResources().getString(R.string.temperature_unit_c));
            MySharedPreferences.saveSingleData(context, "glubuddy", "temperatureUnit", "tc");
        } else {
            tText.setText(getResources().getString(R.string.temperature_unit_f));
            MySharedPreferences.saveSingleData(context, "glubuddy", "temperatureUnit", "tf");
        }
    }

    //设置体重单位
    private void setWeightUnit(String unit) {
        // Only "KG" selects kilograms; anything else is saved as "POUND".
        if (unit.equals("KG")) {
            weightText.setText(getResources().getString(R.string.weight_unit_kg));
            MySharedPreferences.saveSingleData(context, "glubuddy", "weightUnit", "KG");
            Log.e(TAG, "weightUnit=" + MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit"));
        } else {
            weightText.setText(getResources().getString(R.string.weight_unit_pound));
            MySharedPreferences.saveSingleData(context, "glubuddy", "weightUnit", "POUND");
        }
    }

    //提交反馈信息
    private void doSuggestion() {
        // Opens a mail composer with the subject set to the app name plus the feedback label; the
        // body carries version details to identify the build.
        Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.feedback));
        StringBuilder text = new StringBuilder();
        int versionCode = AppUtils.getVersionCode(this);
        // The version code is added only when positive and the name only when not null, so the
        // body may be empty.
        if (versionCode > 0) {
            text.append("versionCode:");
            text.append(versionCode);
            text.append("\n");
        }
        String versionName = AppUtils.getVersionName(this);
        if (versionName != null) {
            text.append("versionName:");
            text.append(versionName);
            text.append("\n");
        }
        data.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(data);
    }

    /**
     * Items are listed in order kilograms then pounds, matching the switch indexes 0 and 1 below.
     */
    private Dialog getSetWeightDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.select))
                .setItems(new String[]{getResources().getString(R.string.weight_unit_kg), getResources().getString(R.string.weight_unit_pound)},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:        //kg
                                        setWeightUnit("KG");
                                        break;
                                    case 1:        //pound
                                        setWeightUnit("POUND");
                                        break;
                                }
                            }
                        }).create();
        return dialog;
    }

    private Dialog getSetTDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.select))
                .setItems(new String[]{getResources().getString(R.string.temperature_unit_c), getResources().getString(R.string.temperature_unit_f)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:        //℃
                                setTUnit("tc");
                                break;
                            case 1:        //℉
                                setTUnit("tf");
                                break;
                        }
                    }
                }).create();
        return dialog;
    }

    /**
     * Items are listed in order mmol/L then mg/dL; index 0 saves "mmol" and index 1 saves "mgdl".
     */
    private Dialog getSetGluDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.select))
                .setItems(new String[]{getResources().getString(R.string.blood_glucose_unit_mmol), getResources().getString(R.string.blood_glucose_unit_mgdl)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:        //mmol/L
                                setGluUnit("mmol");
                                break;
                            case 1:        //mg/dl
                                setGluUnit("mgdl");
                                break;
                        }
                    }
                }).create();
        return dialog;
    }

    private Dialog getClearDataDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.important))
                .setMessage(getResources().getString(R.string.clear_data_note))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // With managed dialogs, the activity calls this once for each id and reuses the dialog it
        // returns on later showDialog calls. An unknown id returns null.
        switch (id) {
            case DIALOG_SET_T:
                return getSetTDialog();
            case DIALOG_SET_WEIGHT:
                return getSetWeightDialog();
            case DIALOG_CLEAR_DATA:
                return getClearDataDialog();
            case DIALOG_SET_GLU:
                return getSetGluDialog();
            default:
                return null;
        }
    }

    /**
     * The three unit rows only open managed dialogs; the unit is saved when the user picks an item
     * in that dialog.
     */
    private View.OnClickListener onGluLayoutClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDialog(DIALOG_SET_GLU);
        }
    };
    private View.OnClickListener onTLayoutClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDialog(DIALOG_SET_T);
        }
    };

    private View.OnClickListener onWeightLayoutClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDialog(DIALOG_SET_WEIGHT);
        }
    };

    //评分
    class OnRatingLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the store listing for this package through the market URI scheme.
            Intent intent0 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixnofen.glubuddy"));
            startActivity(intent0);
        }
    }

    //反馈页面
    class OnSuggestionLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes the user id read in dataInit to the feedback screen.
            Intent intent = new Intent(context, FeedBackActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }

    }

    //返回按钮事件
    class OnBackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    //账户按钮点击事件
    class OnAccountLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, AccountActivity.class);
            startActivity(intent);
        }
    }

    //退出当前用户点击事件
    class OnExitCurrentAccountClickListener implements View.OnClickListener{
        /**
         * Set from the constructor; setView passes in this activity.
         */
        private Context context;
        public OnExitCurrentAccountClickListener(Context context) {
            this.context=context;
        }
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setTitle(getResources().getString(R.string.exit_current_account));
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Signing out stores an empty user id rather than removing the key.
                    MySharedPreferences.saveUserId(context,"");
                    Intent intent=new Intent(context,ToLoginActivity.class);
                    // CLEAR_TASK with NEW_TASK clears the whole task, including this screen, so
                    // the login screen becomes the only activity and Back cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    SettingsActivity.this.startActivity(intent);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    //提醒页面
    class OnReminderLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ReminderActivity.class);
            startActivity(intent);
        }

    }

    //个人信息页面
    class OnProfileLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ProfileActivity.class);
            startActivity(intent);
        }

    }



    //升级设置软件
    class UpdateClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            //比较版本号
            if (showVersion.getText().equals(getResources().getString(R.string.discovery_of_new_versions))) {
                //检查管理器里面有没有，没有则创建，有则不创建
                if (!MyApplication.getInstance().getDownLoadMap().containsKey("setting")) {
                    // The update row acts only when the version label shows the "new version" text
                    // set by judgeUpdate; before that reply, or when versions match, a toast says
                    // the app is current. A random UUID prefix gives each attempt its own file,
                    // named "<uuid>_<webVersionName>_setting_glu.apk".
                    String downloadPath = PhoneUtils.getOperateFile("kiwi/apkdownload").getAbsolutePath();//获取到下载目录
                    String apkdownLoadName = UUID.randomUUID() + "_" + webVersionName + "_setting_glu.apk";
                    String apkdownLoadPath = downloadPath + "/" + apkdownLoadName;
                    //创建下载任务
                    MyDownloadInfo myDownloadInfo = downLoadByWoblog("setting", appUpdatePath, apkdownLoadPath);
                    showUpdateDialog(myDownloadInfo);
                    Log.i(TAG, "appUpdatePath=" + appUpdatePath);
                    Log.i(TAG, "apkdownLoadPath=" + apkdownLoadPath);
                } else {
                    Log.i(TAG, "设置有程序正在升级");
                    // A task is still registered under "setting", so the user is offered to cancel
                    // it instead of starting a second one.
                    showCancelDialog((MyDownloadInfo) MyApplication.getInstance().getDownLoadMap().get("setting"));
                }
            } else {
                ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.is_newest_version), Toast.LENGTH_SHORT);
            }
        }
    }
}
