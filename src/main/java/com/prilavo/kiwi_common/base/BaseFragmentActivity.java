/*
 * An abstract activity that hosts BaseFragment screens in one container view, whose id each
 * subclass supplies through containerViewId(). Fragments are swapped by replace, add or hide/show
 * transactions, and each swap is reported through onShowFragment. Back presses go to popBackStack.
 * It pops one entry unless the stack holds at most one entry or the current fragment reports
 * isMain; in those cases the app's task moves behind the home screen. Activity results are
 * forwarded to the fragment in the container. If notifications are disabled, a dialog is built
 * once and reused, and its confirm button opens the system notification settings screen suited to
 * the platform level.
 */
package com.prilavo.kiwi_common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.common.OnFragmentChangeListener;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public abstract class BaseFragmentActivity extends com.prilavo.kiwi_common.base.BaseActivity implements OnFragmentChangeListener {
	/**
	 * Action used only by the API level 19 branch of openNotificationSetting to open the app
	 * details screen.
	 */
	public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
	/**
	 * Built on the first call to checkNotificationStatus that finds notifications off, then kept
	 * and shown again on later calls instead of being rebuilt.
	 */
	private AppCompatDialog dialogNotificationStatus;

	/**
	 * Every transaction and lookup in this class targets this view id, so it must name the same
	 * container for the whole life of the activity.
	 */
	public abstract int containerViewId();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fragment now in the container gets the result; hidden fragments and those
		// further down the stack do not.
		Fragment current = getSupportFragmentManager().findFragmentById(containerViewId());
		if (current != null) {
			current.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Empty hook, called after each start, add or show so subclasses can react.
	 */
	@Override
	public void onShowFragment(BaseFragment baseFragmentActivity) {

	}

	/**
	 * Empty hook, called only after popBackStack has actually popped an entry.
	 */
	@Override
	public void onPopFragment() {

	}

	/**
	 * Back never finishes this activity directly; it either pops a fragment or sends the app to
	 * the home screen.
	 */
	@Override
	public void onBackPressed() {
		popBackStack();
	}

	/**
	 * Replaces the container's content. When isPopBackStack is false, back cannot return to the
	 * replaced fragment.
	 */
	public void startFragment(BaseFragment fragment, boolean isPopBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getSupportFragmentManager().getFragments();
		// The simple class name serves as both tag and back stack name, so two instances of one
		// class share a tag.
		transaction.replace(containerViewId(), fragment, fragment.getClass().getSimpleName());
		if (isPopBackStack) {
			transaction.addToBackStack(fragment.getClass().getSimpleName());
		}
		// commit is asynchronous, so onShowFragment below runs before the fragment is attached.
		transaction.commit();

		Logger.d(fragment.getClass().getSimpleName());
		onShowFragment(fragment);
	}

	/**
	 * Stacks the fragment over the current one rather than replacing it, and always records a back
	 * stack entry so that back removes it.
	 */
	public void addFragment(BaseFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(containerViewId(), fragment, fragment.getClass().getSimpleName());
		transaction.addToBackStack(fragment.getClass().getSimpleName());

		transaction.commit();

		Logger.d(fragment.getClass().getSimpleName());
		onShowFragment(fragment);
	}

	/**
	 * Only changes visibility and records no back stack entry, so the fragment must already have
	 * been added, for example by addFragment. All managed fragments, the target included, are
	 * hidden first, so only the target is left visible.
	 */
	public void showFragment(BaseFragment fragment) {

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment f : fragments) {
			transaction.hide(f);
		}

		transaction.show(fragment);
		transaction.commit();
		Logger.d(fragment.getClass().getSimpleName());
		onShowFragment(fragment);
	}

	public void popBackStack() {
		Logger.i("popBackStack: getSupportFragmentManager().getBackStackEntryCount() = " + getSupportFragmentManager().getBackStackEntryCount());
		// The cast assumes the container holds a BaseFragment.
		BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(containerViewId());
		if (currentFragment != null) {
			Logger.d("popBackStack: " + currentFragment.getClass().getSimpleName());
		}
		// With zero or one entry there is nothing beneath to reveal, so the app goes to the
		// background instead of emptying the container; after a single addFragment the count is 1
		// and back goes home.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			toBackgroundTask();
		} else {
			// A fragment that reports isMain acts as a root: back from it goes home even when
			// entries remain below.
			if (currentFragment.isMain()) {
				toBackgroundTask();
			} else {
				// The pop is immediate, so the fragment manager is already updated when
				// onPopFragment runs.
				getSupportFragmentManager().popBackStackImmediate();
				onPopFragment();
			}
		}
	}

	/**
	 * Starts the home screen in a new task, which moves this app to the background without
	 * finishing the activity.
	 */
	private void toBackgroundTask() {
		Intent back = new Intent(Intent.ACTION_MAIN);
		back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		back.addCategory(Intent.CATEGORY_HOME);
		startActivity(back);
	}

	public void checkNotificationStatus() {
		// When notifications are enabled nothing happens, and an open dialog is left as it is.
		boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
		//获取接收消息开关
		if (!isEnabled) {
			if (null != dialogNotificationStatus) {
				if (!dialogNotificationStatus.isShowing()) {
					dialogNotificationStatus.show();
				}
			} else {
				dialogNotificationStatus = new AppCompatDialog(this, R.style.QMUI_Dialog);
				// 加载布局
				@SuppressLint("InflateParams")
				View customView = View.inflate(this, R.layout.dialog_version_update, null);
				QMUIAlphaTextView mTitle = customView.findViewById(R.id.dialog_title);
				QMUIAlphaTextView mContent = customView.findViewById(R.id.dialog_content);
				QMUIAlphaTextView mCancel = customView.findViewById(R.id.dialog_cancel);
				QMUIAlphaTextView mDivider = customView.findViewById(R.id.dialog_divider_vertical);
				QMUIAlphaTextView mConfirm = customView.findViewById(R.id.dialog_confirm);
				mConfirm.setTextColor(getResources().getColor(R.color.colorPrimary));
				mCancel.setTextColor(getResources().getColor(R.color.text_color_gray_more));
				mConfirm.setText(getResources().getString(R.string.sure));
				mCancel.setText(getResources().getString(R.string.cancel));
				mTitle.setText(getString(R.string.tip_notification_title));
				mContent.setText(getString(R.string.tip_notification_content));
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialogNotificationStatus.setContentView(customView, lp);
				// Clearing the decor padding lets the custom view fill the window width set below.
				dialogNotificationStatus.getWindow().getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams attributes = dialogNotificationStatus.getWindow().getAttributes();
				attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
				attributes.gravity = Gravity.CENTER;
				int screenWidth = QMUIDisplayHelper.getScreenWidth(BaseFragmentActivity.this);
				int screenHeight = QMUIDisplayHelper.getScreenHeight(BaseFragmentActivity.this);
				// The shorter screen side keeps the width the same in portrait and landscape: for
				// 1080x1920 px at density 3 it gives 1080 - 270 = 810 px.
				int width = screenWidth < screenHeight ? screenWidth : screenHeight;
				attributes.width = width - QMUIDisplayHelper.dp2px(BaseFragmentActivity.this, 90);
				dialogNotificationStatus.getWindow().setAttributes(attributes);
				dialogNotificationStatus.setCanceledOnTouchOutside(true);
				dialogNotificationStatus.show();
				// Listeners are attached only when the dialog is first built; the reused dialog
				// keeps them, and both act on the field's single instance.
				mCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogNotificationStatus.dismiss();
					}
				});
				mConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openNotificationSetting();
						dialogNotificationStatus.dismiss();
					}
				});
			}
		}
	}

	/**
	 * From API 21 up it opens the app notification settings, at 19 the app details page, and
	 * otherwise general settings. If starting the chosen screen throws, it falls back to general
	 * settings.
	 */
	public void openNotificationSetting() {
		ApplicationInfo appInfo = getApplicationInfo();
		String pkg = getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Intent intent = new Intent();
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				// Android O and later read the framework extra keys; earlier levels read the
				// app_package and app_uid keys.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
					intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
				} else {
					intent.putExtra("app_package", pkg);
					intent.putExtra("app_uid", uid);
				}
				startActivity(intent);
			} else if (Build.VERSION.SDK_INT == 19) {// 19的时候，跳转到应用详情，需要传递action，和category，和数据
				Intent localIntent = new Intent();
				localIntent.setAction(SETTINGS_ACTION);
				localIntent.addCategory(Intent.CATEGORY_DEFAULT);
				localIntent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(localIntent);
			} else {
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		} catch (Exception e) {
			// Covers, for example, ActivityNotFoundException on devices that lack the requested
			// screen.
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}

}
