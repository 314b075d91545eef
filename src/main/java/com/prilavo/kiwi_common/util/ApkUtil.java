package com.prilavo.kiwi_common.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Installed packages: versions, launching, and installing a downloaded APK.
 */
public class ApkUtil {

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	private static PackageInfo packageInfo(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The installed version code, 0 when the package is not installed.
	 */
	@SuppressWarnings("deprecation")
	public static int versionCode(Context context, String packageName) {
		PackageInfo info = packageInfo(context, packageName);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * The installed version name, "" when the package is not installed.
	 */
	public static String versionName(Context context, String packageName) {
		PackageInfo info = packageInfo(context, packageName);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static boolean isInstalled(Context context, String packageName) {
		return packageInfo(context, packageName) != null;
	}

	/**
	 * Starts the package's launcher activity, if it has one.
	 */
	public static void open(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Hands the APK file to the package installer.
	 */
	public static void install(Context context, File apk) {
		Intent intent = installIntent(context, apk);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * A notification's intent that installs the APK; null when the file is missing.
	 */
	public static PendingIntent pendingIntent(Context context, File apk) {
		Intent intent = installIntent(context, apk);
		if (intent == null) {
			return null;
		}
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.getActivity(context, 0, intent, flags);
	}

	public static boolean isWxAppInstalledAndSupported(Context context, String wxAppId) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, false);
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0;
	}

	/**
	 * From API 24 the file goes out as a content URI of the app's FileProvider (authority
	 * "<package>.fileprovider", see res/xml/common_file_paths.xml).
	 */
	private static Intent installIntent(Context context, File apk) {
		if (apk == null || !apk.isFile()) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, APK_MIME_TYPE);
		return intent;
	}
}
