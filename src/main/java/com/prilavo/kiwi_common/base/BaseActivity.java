/*
 * Shared activity plumbing for the app's screens. Fragments lean on it through one lazily built
 * modal spinner that they show and hide, and onDestroy dismisses it. EasyPermissions splits
 * runtime permission answers into granted and denied lists, which are only logged here. Article
 * addresses depend on the app type kept by BaseApplication.
 */
package com.prilavo.kiwi_common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the newer app's activities: the application, starting activities, the soft keyboard,
 * a progress indicator for the fragments, and runtime permission results.
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	/**
	 * Built on first use and then reused; null until the spinner is first shown.
	 */
	private AppCompatDialog progressDialog;

	public BaseApplication getBaseApplication() {
		return (BaseApplication) getApplication();
	}

	public void startActivity(Context context, Class<?> activity, Bundle bundle) {
		Intent intent = new Intent(context, activity);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when the view is null or the input service is unavailable.
		if (inputMethodManager != null && view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The page of a knowledge article, as KnowledgeDetailFragment opens it.
	 */
	public String knowledgeDetailUrl(String articleId) {
		String appType = getBaseApplication().getAppType();
		String baseUrl = "https://www.healthapp.example";
		// Both heart-rate app types share one fixed path segment; any other type becomes its own
		// segment, e.g. app type "abc" and id "12" give .../abc/article/view/12.
		if ("heartRateFinger".equals(appType) || "heartRateFace".equals(appType)) {
			return baseUrl + "/hr/article/view/" + articleId;
		}
		return baseUrl + "/" + appType + "/article/view/" + articleId;
	}

	/**
	 * Shows a modal spinner while a fragment waits for its data.
	 */
	public void onProgressBarVisible() {
		if (progressDialog == null) {
			progressDialog = new AppCompatDialog(this);
			progressDialog.setContentView(new ProgressBar(this));
			progressDialog.setCancelable(false);
		}
		// A spinner that is already up is not shown again, and an activity that is finishing gets
		// no new dialog.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void onProgressBarInVisible() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is destroyed, so the dialog does not outlive its window.
		onProgressBarInVisible();
		super.onDestroy();
	}

	/**
	 * Hands the answer on as granted and denied permissions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Logger.d("onPermissionsGranted:" + requestCode + ":" + perms);
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Logger.d("onPermissionsDenied:" + requestCode + ":" + perms);
	}
}
