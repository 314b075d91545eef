/*
 * Lists app versions fetched from a server and compares each with the locally installed version to
 * show whether an update exists. Every onResume calls setShow, which checks the network and then
 * either fetches the list or shows a retry panel. The retry button repeats that same check.
 * refreshListView posts an empty JSON body and parses a success response into AppVersion entries.
 * When this app runs under a fixed package name, setGluData turns those entries into AppListItem
 * rows before a new adapter is attached. A failed request also switches the screen to the retry
 * panel.
 */
package com.ixnofen.glubuddy.controller.activity;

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

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.controller.adapter.GluSeriesListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

public class GluSeriesActivity extends Activity {
	public static final String  TAG = "bp-SeriesActivity";
	private Context context;
	private ListView listView;
	private ImageView backButton;
	private GluSeriesListViewAdapter listAdapter;
	private LinearLayout llMainContent;
	private LinearLayout llRetry;
	private Button btRetry;
	/**
	 * Read once in onCreate and passed to every adapter this activity builds.
	 */
	private String packageName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fullscreen
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		context = this;
		packageName = SystemUtils.getPackageNme(context);
		setView();
	}

	/**
	 * @Description: 初始化界面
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


	/**
	 * The content panel is shown as soon as the request is queued, before any response. The
	 * request's failure callback may later switch to the retry panel.
	 */
	private void setShow(){
		if(NetworkUtil.isNetworkAvailable(context)){
			refreshListView();
			llMainContent.setVisibility(View.VISIBLE);
			llRetry.setVisibility(View.GONE);
		}else{
			llMainContent.setVisibility(View.GONE);
			llRetry.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setShow();
	}

	private void refreshListView(){
		JSONObject jo = new JSONObject();
		String queryBpListUrl = "https://www.vendor.example:8080/ehealth/app/getLastVersion";
		Log.i(TAG, "queryBpListUrl: " + queryBpListUrl);
		Log.i(TAG, "jo.toString() " + jo.toString());
		OkhttpUtil.okHttpPostJson(queryBpListUrl, jo.toString(), new CallBackUtil.CallBackString() {

			@Override
			public void onFailure(Call call, Exception e) {
				Log.e(TAG, "getLastVersion request failed", e);
				llMainContent.setVisibility(View.GONE);
				llRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponse(String response) {
				Log.d(TAG,response);
				List<AppListItem> listForAdapter = null;
				List<AppVersion> appVersions;
				Map<String,String> mapResponse = ReceiveRequestOp.commonQueryData(response,null,null);
				// Only a "success" result that carries businessData builds a new adapter. Any
				// other response leaves the current adapter in place.
				if(mapResponse.get("result").equals("success")&&mapResponse.containsKey("businessData")){
					appVersions = CommonJsonPrase.praseAppVersionList(mapResponse.get("businessData"));
					String appPackageName = SystemUtils.getPackageNme(context);
					Map packetInfo = SystemUtils.getPacketInfo(context);
					String localVersionName = (String) packetInfo.get("versionName");
					// Rows are built only for a non-empty version list when the running package
					// equals the fixed name. Otherwise listForAdapter stays null and the adapter
					// is given null.
					if(ObjectUtils.isNotEmpty(appVersions)&&appPackageName.equals("com.ixnofen.glubuddy")){
						listForAdapter = setGluData(localVersionName, appVersions);
					}
					listAdapter = new GluSeriesListViewAdapter(context,listForAdapter, packageName);
					// 将adapter装载到listview
					listView.setAdapter(listAdapter);
				}
			}

			@Override
			public void onProgress(float progress, long total, long id) {

			}
		});
	}

	/**
	 * Turns each server entry into a row. Type "bg" is treated as this app and compared with the
	 * local version name. Any other type is compared with the installed version of a fixed
	 * companion package. The self row goes first and the others follow in server order. If there
	 * is more than one "bg" entry, only the last is kept.
	 */
	private List<AppListItem> setGluData(String localVersionName, List<AppVersion> appVersions) {
		List<AppListItem> otherApps = new ArrayList<>();
		List<AppListItem> appList = new ArrayList<>();
		AppListItem selfApp = null;
		for(AppVersion ele : appVersions){
			AppListItem iconStatus = new AppListItem();
			String webVersionName = ele.getVersionName();
			String appType = ele.getAppType();

			if(ele.getAppType().equals("bg")){
				iconStatus.setSelf(true);
				// When the names are equal the row shows just the version and no update. Otherwise
				// the text is "local->server", for example "1.2->1.3", and the row is flagged for
				// update.
				if(localVersionName.equals(webVersionName)){
					iconStatus.setShowVserionInfo(localVersionName);
					iconStatus.setVersionName(localVersionName);
					iconStatus.setUpdate(false);
				}else {
					iconStatus.setShowVserionInfo(localVersionName +"->" + webVersionName);
					iconStatus.setUpdate(true);
				}
				iconStatus.setWebVersionName(webVersionName);
				iconStatus.setInstalled(false);
				iconStatus.setAppName(getResources().getString(R.string.app_blood_glucose_buddy_name));
				iconStatus.setAppDescription(getResources().getString(R.string.app_blood_glucose_buddy_intro));
				iconStatus.setIconId(R.drawable.kiwi_blood_glucose_buddy_icon);
			}else{
				String bpPackageVersionName = SystemUtils.getVersionNameByPackageName(context,"com.ixnofen.bpbuddy");
				// A non-empty installed version means the companion app is present. If none is
				// found, the row shows only the server version and the update flag is left unset.
				if(ObjectUtils.isNotEmpty(bpPackageVersionName)){
					iconStatus.setInstalled(true);
					if(bpPackageVersionName.equals(webVersionName)){
						iconStatus.setVersionName(bpPackageVersionName);
						iconStatus.setShowVserionInfo(bpPackageVersionName);
						iconStatus.setUpdate(false);
					}else {
						iconStatus.setShowVserionInfo(bpPackageVersionName +"->" + webVersionName);
						iconStatus.setUpdate(true);
					}
					iconStatus.setInstalled(true);
				}else{
					iconStatus.setShowVserionInfo(webVersionName);
					iconStatus.setInstalled(false);
				}
				iconStatus.setWebVersionName(webVersionName);
				iconStatus.setAppName(getResources().getString(R.string.app_blood_pressure_buddy_name));
				iconStatus.setAppDescription(getResources().getString(R.string.app_blood_pressure_buddy_intro));
				iconStatus.setIconId(R.drawable.kiwi_blood_pressure_buddy_icon);
			}
			String appPath = ele.getAppPath();
			String appMainPath = ele.getAppMainPath();
			String appUpdatePath = "";
			//appPath和appMainPath任意一个存在都可以，首先使用appMainPath
			if(ObjectUtils.isNotEmpty(appMainPath)){
				appUpdatePath = appMainPath;
			}else{
				appUpdatePath = "https://www.vendor.example:8080/" + appPath;
			}
			iconStatus.setAppUpdatePath(appUpdatePath);
			iconStatus.setAppUpdatePath(appUpdatePath);
			iconStatus.setId(ele.getId());
			iconStatus.setAppType(appType);
			// isSelf is set true only in the "bg" branch, so this check separates this app's row
			// from the others.
			if(iconStatus.isSelf()){
				selfApp = iconStatus;
			}else{
				otherApps.add(iconStatus);
			}
		}
		// 本应用在前，其他app在后
		if(selfApp != null){
			appList.add(selfApp);
		}
		appList.addAll(otherApps);
		return appList;
	}

	@Override
	public void onDestroy() {
		 super.onDestroy();
	}

	/**
	 * Null or empty names return false without a lookup. GET_UNINSTALLED_PACKAGES also matches
	 * apps removed with their data kept, and a failed lookup returns false.
	 */
	public boolean checkApkExist(String packageName){
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// //////////////////////////////// Listener and Others //////////////////////////////////
	class OnBackButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class OnBtRetryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Retry repeats the network check and the fetch, the same as returning to the screen
			// does.
			setShow();
		}
	}
}
