/*
 * Shows a list of two related apps, each with its local and latest version, using data fetched
 * from a remote endpoint. onCreate may switch to fullscreen, then setView binds the layout and
 * listeners, and setShow chooses between the list panel and a retry panel based on network state.
 * When the network is up, refreshListView posts an empty JSON body. A successful response is
 * parsed into AppVersion records, and setBpData or setGluData turns them into AppListItem rows
 * with the running app's own row first. The choice between the two builders depends on which of
 * two package names the running app has. The retry button reruns setShow, so each retry sends a
 * fresh request.
 */
package ixnofen.com.kiwicommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.adapter.SeriesListViewAdapter;
import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp;
import ixnofen.com.kiwicommon.mode.AppListItem;
import ixnofen.com.kiwicommon.mode.AppVersion;
import ixnofen.com.utils.NetworkUtil;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.SystemUtils;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:系列界面
 */
public class SeriesActivity extends Activity {
    /**
     * Set to this activity in onCreate and used for network checks, package lookups and the
     * adapter.
     */
    private Context context;
    private ListView listView;
    private ImageView backButton;
    private SeriesListViewAdapter listAdapter;
    /**
     * Holds the "packageNmae" intent extra, which is null if the caller did not set that exact
     * key; it is only passed on to the adapter and does not pick the builder.
     */
    private String packageName;
    /**
     * These two panels are shown one at a time: setShow and onFailure always make one visible and
     * hide the other.
     */
    private LinearLayout llMainContent, llRetry;
    private Button btRetry;
    public static final String TAG = "kiwi-SeriesActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Goes fullscreen only for large screens held in landscape. The mask keeps only the size
        // bits of screenLayout, so an xlarge screen does not match. requestWindowFeature must run
        // before setContentView in setView, which is why this block comes first.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        context = this;
        packageName = getIntent().getStringExtra("packageNmae");
        setView();
        setShow();
    }

    /**
     * Must run before setShow, because setShow and the network callbacks use the views looked up
     * here.
     */
    private void setView() {
        setContentView(R.layout.series);
        backButton = (ImageView) findViewById(R.id.series_back_image);
        backButton.setOnClickListener(new OnBackButtonClickListener());
        listView = (ListView) findViewById(R.id.series_list);
        btRetry = (Button) findViewById(R.id.bt_retry);
        llMainContent = (LinearLayout) findViewById(R.id.ll_main_content);
        llRetry = (LinearLayout) findViewById(R.id.ll_retry);
        btRetry.setOnClickListener(new OnBtRetryClickListener());
    }

    private void setShow() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            // 当网络可用时就执行查询语句，展示界面
            refreshListView();
            // The list panel becomes visible as soon as the request is sent, before any response;
            // a later failure switches back to the retry panel.
            llMainContent.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);
        } else {
            llMainContent.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }


    class OnBackButtonClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Closes the screen; the activity keeps no state that needs saving.
            finish();
        }
    }

    class OnBtRetryClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Checks the network again and, if it is up, sends a new request; the current adapter
            // stays until a later success replaces it.
            setShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshListView() {
        // Empty object, so the posted body is "{}"; the endpoint gets no query parameters.
        JSONObject jo = new JSONObject();
        String queryBpListUrl = "https://www.health-vendor.example:8080/ehealth/app/getLastVersion";
        Log.i(TAG, "queryBpListUrl: " + queryBpListUrl);
        Log.i(TAG, "jo.toString() " + jo.toString());
        OkhttpUtil.okHttpPostJson(queryBpListUrl,jo.toString(),  new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.e(TAG, "refreshListView onFailure", e);
                // On failure the list is hidden and the retry panel is shown, so the user can call
                // setShow again.
                llMainContent.setVisibility(View.GONE);
                llRetry.setVisibility(View.VISIBLE);
            }
            @Override
            public void onResponse(String response) {
                Log.d(TAG,response);
                String result = null;
                // Only the "result" entry decides success. Any value other than "success" leaves
                // the list exactly as it was.
                Map<String, String> resultMap = ReceiveRequestOp.commonQueryData(response, null, null);
                result = resultMap.get("result");
                if (result.equals("success")) {
                    // Without a businessData entry, no new adapter is built, even when the result
                    // is success.
                    if(resultMap.containsKey("businessData")){
                        List<AppVersion> datas = CommonJsonPrase.praseAppVersionList(resultMap.get("businessData"));
                        List<AppListItem> appListItems = null;
                        // The running app's own package name selects the builder. Its versionName
                        // from package info is compared as an exact string with the server's
                        // version strings.
                        String packageNmae = SystemUtils.getPackageNme(context);
                        String versionName = (String) SystemUtils.getPacketInfo(context).get("versionName");
                        // If datas is empty, or the package name matches neither branch,
                        // appListItems stays null and is still passed to a new adapter.
                        if(ObjectUtils.isNotEmpty(datas)){
                            if(packageNmae.equals("com.ixnofen.bpbuddy")){//血压版
                                appListItems =  setBpData(versionName, datas);
                            }
                            if(packageNmae.equals("com.ixnofen.glubuddy")){//血糖版
                                appListItems =    setGluData(versionName, datas);
                            }
                        }
                        // packageName here is the intent extra field, not the packageNmae local
                        // computed above.
                        listAdapter = new SeriesListViewAdapter(context, appListItems,packageName);
                        listView.setAdapter(listAdapter);
                    }

                }
            }
            @Override
            public void onProgress(float progress, long total, long id) {

            }
        });

    }
    //当前应用为血压版
    private List<AppListItem> setBpData(String versionName, List<AppVersion> datas) {
        // Builds rows for the blood-pressure build. Entries of type "bp" are marked as self and
        // compared with this app's versionName. Every other type is treated as the glucose app and
        // checked on the device by package name. For example, local "1.2" and server "1.3" give
        // "1.2->1.3" with update true, while equal strings give "1.2" with update false.
        List<AppListItem> otherAppListItems = new ArrayList<>();
        List<AppListItem> appListItems;
        // Acts as a placeholder: if no "bp" entry arrives, this blank item is still put first in
        // the result. If several arrive, the last one wins and the earlier ones are dropped.
        AppListItem selfAppListItem = new AppListItem();
        for(AppVersion appVersion: datas){
            AppListItem appListItem = new AppListItem();//每一项
            String versionNumber = appVersion.getVersionName();
            String appType = appVersion.getAppType();
            // Uses exact string matching, so any other appType, including unknown ones, goes to
            // the else branch.
            if(appVersion.getAppType().equals("bp")){//血压版
                appListItem.setSelf(true);
                if(versionName.equals(versionNumber)){//版本相同
                    appListItem.setShowVserionInfo(versionName);
                    appListItem.setUpdate(false);
                }else{//版本不相同
                    appListItem.setShowVserionInfo(versionName+"->"+versionNumber);
                    appListItem.setUpdate(true);
                }
                appListItem.setAppName(getResources().getString(R.string.app_blood_pressure_buddy_name));
                appListItem.setAppDescription(getResources().getString(R.string.app_blood_pressure_buddy_intro));
                appListItem.setIconId(R.drawable.kiwi_blood_pressure_buddy_icon);
            }else{//血糖版
                // A null or empty result means the glucose app is not installed on this device.
                String localVersionName = SystemUtils.getVersionNameByPackageName(context,"com.ixnofen.glubuddy");//判断血糖版是否装在本机上
                if(ObjectUtils.isNotEmpty(localVersionName)){//本机已装血糖版
                    if(localVersionName.equals(versionNumber)){//版本相同
                        appListItem.setShowVserionInfo(localVersionName);
                        appListItem.setUpdate(false);
                    }else{//版本不相同
                        String vserionInfo = localVersionName+"->"+versionNumber;
                        appListItem.setShowVserionInfo(vserionInfo);
                        appListItem.setUpdate(true);
                    }
                    appListItem.setInstalled(true);
                }else{
                    // When the app is not installed, only the server version is shown, and the
                    // update flag keeps the AppListItem default.
                    appListItem.setShowVserionInfo(versionNumber);
                    appListItem.setInstalled(false);
                }
                appListItem.setAppName(getResources().getString(R.string.app_blood_glucose_buddy_name));
                appListItem.setAppDescription(getResources().getString(R.string.app_blood_glucose_buddy_intro));
                appListItem.setIconId(R.drawable.kiwi_blood_glucose_buddy_icon);
            }
            /*********************用于升级路径********************/
            String appPath = "https://www.health-vendor.example:8080/"+appVersion.getAppPath();
            // The server's relative appPath is appended to a fixed host prefix to form the
            // download address.
            appListItem.setAppUpdatePath(appPath);
            appListItem.setId(appVersion.getId());
            appListItem.setAppType(appType);

            // Splits the rows so the self row goes first and the others keep the server's order.
            if(appListItem.isSelf()){
                selfAppListItem = appListItem;
            }else{
                otherAppListItems.add(appListItem);
            }
        }
        appListItems = new ArrayList<>();
        appListItems.add(selfAppListItem);
        appListItems.addAll(otherAppListItems);
        return  appListItems;
    }
    //当前应用为血糖版
    private List<AppListItem> setGluData(String versionName, List<AppVersion> datas) {
        // Mirrors setBpData with the roles swapped: "bg" entries are the self row, and every other
        // type is checked on the device under the blood-pressure package name. Here the self row
        // is also explicitly marked as not installed.
        List<AppListItem> otherAppListItems = new ArrayList<>();
        List<AppListItem> appListItems;
        AppListItem selfAppListItem = new AppListItem();
        for(AppVersion appVersion: datas){
            AppListItem appListItem = new AppListItem();//每一项
            String versionNumber = appVersion.getVersionName();
            String appType = appVersion.getAppType();
            // Uses exact matching on "bg"; any other type string, whatever it is, is handled as
            // the blood-pressure app.
            if(appVersion.getAppType().equals("bg")){//血糖版
                appListItem.setSelf(true);
                if(versionName.equals(versionNumber)){//版本相同
                    appListItem.setShowVserionInfo(versionName);
                    appListItem.setUpdate(false);
                }else{//版本不相同
                    appListItem.setShowVserionInfo(versionName+"->"+versionNumber);
                    appListItem.setUpdate(true);
                }
                appListItem.setInstalled(false);
                appListItem.setAppName(getResources().getString(R.string.app_blood_glucose_buddy_name));
                appListItem.setAppDescription(getResources().getString(R.string.app_blood_glucose_buddy_intro));
                appListItem.setIconId(R.drawable.kiwi_blood_glucose_buddy_icon);
            }else{
                // A null or empty version name means the blood-pressure app is not on this device;
                // in that case the row shows only the server version.
                String localVersionName = SystemUtils.getVersionNameByPackageName(context,"com.ixnofen.bpbuddy");//判断血压版是否装在本机上
                if(ObjectUtils.isNotEmpty(localVersionName)){//本机已装血压版
                    // The installed flag is set before the version comparison, and that comparison
                    // sets the update flag only for installed apps.
                    appListItem.setInstalled(true);
                    if(localVersionName.equals(versionNumber)){//版本相同
                        appListItem.setShowVserionInfo(localVersionName);
                        appListItem.setUpdate(false);
                    }else{//版本不相同
                        String vserionInfo = localVersionName+"->"+versionNumber;
                        appListItem.setShowVserionInfo(vserionInfo);
                        appListItem.setUpdate(true);
                    }
                }else{
                    appListItem.setShowVserionInfo(versionNumber);
                    appListItem.setInstalled(false);
                }
                appListItem.setAppName(getResources().getString(R.string.app_blood_pressure_buddy_name));
                appListItem.setAppDescription(getResources().getString(R.string.app_blood_pressure_buddy_intro));
                appListItem.setIconId(R.drawable.kiwi_blood_pressure_buddy_icon);
            }
            /*********************用于升级路径********************/
            String appPath = "https://www.health-vendor.example:8080/"+appVersion.getAppPath();
            appListItem.setAppUpdatePath(appPath);
            appListItem.setId(appVersion.getId());
            appListItem.setAppType(appType);

            if(appListItem.isSelf()){
                selfAppListItem = appListItem;
            }else{
                otherAppListItems.add(appListItem);
            }
        }
        // If no "bg" entry arrived, the result starts with the blank placeholder from the start of
        // this method.
        appListItems = new ArrayList<>();
        appListItems.add(selfAppListItem);
        appListItems.addAll(otherAppListItems);
        return  appListItems;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 判断应用是否安装
     *
     * @param packName 祼包名
     */
    public boolean checkApkExist(String packName) {
        // A null or empty name returns false without asking the package manager.
        if (packName == null || "".equals(packName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data. A missing package throws NameNotFoundException, which is mapped to false.
            getPackageManager().getApplicationInfo(packName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
