/*
 * Base for the app's fragments. It turns resume, pause and hide/show changes into one pair of
 * visible and invisible callbacks, and it reaches the host activity for navigation and for the
 * shared spinner. It also bundles UI helpers for version updates, sharing, the clipboard and photo
 * upload. An update download builds its notification on first use and is enqueued with this
 * fragment as listener; the listener callbacks do nothing here. Pages fetched by preloadSonic sit
 * in a static map shared by every instance until a web screen removes them.
 */
package com.prilavo.kiwi_common.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnShareSheetItemClickListener;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.prilavo.kiwi_common.entity.PhotoRecord;
import com.prilavo.kiwi_common.entity.ShareSheetItem;
import com.prilavo.kiwi_common.entity.SocialShare;
import com.prilavo.kiwi_common.entity.VersionInfo;
import com.prilavo.kiwi_common.entity.request.PhotoUploadRequest;
import com.prilavo.kiwi_common.entity.response.PhotoUploadResponse;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the newer app's screens, which BaseFragmentActivity shows in its container. A
 * subclass tells whether it is a main (tab) screen and which tab, and hears when it becomes
 * visible or hidden.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks, DownloadListener {

	/**
	 * The same id is used when creating the channel and when building the notification, so the two
	 * stay equal.
	 */
	private static final String DOWNLOAD_CHANNEL_ID = "download";

	/**
	 * Pages fetched ahead by preloadSonic, by URL; BaseWebFragment takes a page out when it
	 * loads that URL.
	 */
	static final Map<String, String> SONIC_PAGES = new ConcurrentHashMap<>();

	/**
	 * Both stay null until buildNotification runs; alertVersionUpdate calls it on the first
	 * confirm.
	 */
	protected NotificationManager notificationManager;
	protected NotificationCompat.Builder notificationBuilder;

	/** True for the tab screens, which show the bottom bar. */
	public abstract boolean isMain();

	/** The tab of a main screen: 0 home, 1 analysis, 2 knowledge, 3 account; -1 for others. */
	public abstract int index();

	public abstract void onFragmentVisible();

	public abstract void onFragmentInVisible();

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment cannot be seen, so resume and pause only report for the fragment being
		// shown; onHiddenChanged covers show and hide switches.
		if (!isHidden()) {
			onFragmentVisible();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isHidden()) {
			onFragmentInVisible();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Called when the host shows or hides this fragment, so a tab switch reports visibility
		// without a resume or pause.
		if (hidden) {
			onFragmentInVisible();
		} else {
			onFragmentVisible();
		}
	}

	public BaseActivity getBaseActivity() {
		// Null while detached; of the helpers below, only showProgress and dismissProgress check
		// for that.
		return (BaseActivity) getActivity();
	}

	public BaseApplication getBaseApplication() {
		return getBaseActivity().getBaseApplication();
	}

	/**
	 * Works only when the host is a BaseFragmentActivity; any other host makes the cast throw.
	 */
	public void startFragment(BaseFragment fragment, boolean addToBackStack) {
		((BaseFragmentActivity) getBaseActivity()).startFragment(fragment, addToBackStack);
	}

	public void popBackStack() {
		((BaseFragmentActivity) getBaseActivity()).popBackStack();
	}

	/**
	 * Puts a child fragment into a container of this fragment's own view.
	 */
	public void newFragment(@IdRes int containerId, BaseFragment fragment, boolean addToBackStack) {
		// The child manager keeps the fragment and its back stack inside this fragment; the simple
		// class name serves as both tag and back-stack name, so two instances of one class share a
		// tag.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
		if (addToBackStack) {
			transaction.addToBackStack(fragment.getClass().getSimpleName());
		}
		transaction.commit();
	}

	/**
	 * Fetches a page ahead of the web screen that will show it, so that screen opens without
	 * waiting for the network.
	 */
	public void preloadSonic(final String url) {
		// Empty URLs and URLs already cached are skipped. A page is stored only after a successful
		// response with a body, so after a failed fetch the web screen loads the URL itself.
		if (TextUtils.isEmpty(url) || SONIC_PAGES.containsKey(url)) {
			return;
		}
		OkGo.<String>get(url).tag(url).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				if (response.isSuccessful() && response.body() != null) {
					SONIC_PAGES.put(url, response.body());
				}
			}
		});
	}

	public void showProgress() {
		// Checked because a response may arrive after the fragment has left its activity.
		if (getBaseActivity() != null) {
			getBaseActivity().onProgressBarVisible();
		}
	}

	public void dismissProgress() {
		if (getBaseActivity() != null) {
			getBaseActivity().onProgressBarInVisible();
		}
	}

	/**
	 * Sets up the notification that shows a download's progress.
	 */
	public void buildNotification() {
		Context context = getBaseActivity();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android O on; below that, the builder's channel id
		// is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(DOWNLOAD_CHANNEL_ID,
					getString(R.string.tip_downloading), NotificationManager.IMPORTANCE_LOW));
		}
		// The low-importance channel and alert-once keep repeated progress updates from alerting
		// each time.
		notificationBuilder = new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(R.string.app_kiwi_name))
				.setOnlyAlertOnce(true);
	}

	/**
	 * Offers the newer version: "next time" stops the offer until the flag is cleared, "update"
	 * downloads the APK into the downloads folder with this fragment as the listener.
	 */
	public void alertVersionUpdate(final VersionInfo versionInfo) {
		final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
		View customView = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
		QMUIAlphaTextView title = customView.findViewById(R.id.dialog_title);
		QMUIAlphaTextView content = customView.findViewById(R.id.dialog_content);
		QMUIAlphaTextView cancel = customView.findViewById(R.id.dialog_cancel);
		QMUIAlphaTextView confirm = customView.findViewById(R.id.dialog_confirm);
		title.setText(getString(R.string.version_update_title, versionInfo.getVersionName()));
		content.setText(versionInfo.getDescription());
		cancel.setText(getString(R.string.version_update_next_time));
		confirm.setText(getString(R.string.version_update_now));
		dialog.setContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.gravity = Gravity.CENTER;
		// Width is the shorter screen side minus 90dp, the same in portrait and landscape; e.g. a
		// 1080x1920 screen at density 3 gives 1080 - 270 = 810 px.
		attributes.width = Math.min(QMUIDisplayHelper.getScreenWidth(getBaseActivity()), QMUIDisplayHelper.getScreenHeight(getBaseActivity()))
				- QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
		dialog.getWindow().setAttributes(attributes);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores true under the key "nextTimeUpdte" and closes without downloading.
				LocalStorage.put("nextTimeUpdte", true);
				dialog.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// With no download path, the dialog just closes.
				if (TextUtils.isEmpty(versionInfo.getAppMainPath())) {
					return;
				}
				// The notification is built once, then reused for later downloads.
				if (notificationBuilder == null) {
					buildNotification();
				}
				// The file name is the app name, "_v_", the version name and ".apk", e.g. version
				// 2.1 gives <name>_v_2.1.apk. Progress callbacks come at most every 300 ms, and a
				// file already completed under that name is downloaded again, not passed over.
				DownloadTask task = new DownloadTask.Builder(versionInfo.getAppMainPath(), new File(GlobalConfig.FILE_PATH_DOWNLOADS))
						.setFilename(getString(R.string.app_kiwi_name) + "_v_" + versionInfo.getVersionName() + ".apk")
						.setMinIntervalMillisCallbackProcess(300)
						.setPassIfAlreadyCompleted(false)
						.build();
				// The fragment is its own download listener, so a subclass overrides the callbacks
				// below to follow the download.
				task.enqueue(BaseFragment.this);
			}
		});
		dialog.show();
	}

	/**
	 * Puts the drawable, sizeDp square, on one side of the text: 0 left, 1 top, 2 right, 3 bottom.
	 */
	public void setCompoundDrawable(Context context, TextView textView, @DrawableRes int drawableRes, int sizeDp, int orientation) {
		// Bounds come from sizeDp converted to pixels, e.g. 20dp at density 3 gives a 60x60 px
		// square.
		Drawable drawable = context.getResources().getDrawable(drawableRes);
		drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(context, sizeDp), QMUIDisplayHelper.dp2px(context, sizeDp));//必须设置图片大小，否则不显示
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
			// Any other orientation leaves the text view's drawables unchanged.
			default:
		}
	}

	/**
	 * A bottom sheet of share targets; a tap reports the item's tag as the extra.
	 */
	public void displayShareDialog(List<ShareSheetItem> items, final OnShareSheetItemClickListener listener) {
		QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(getBaseActivity());
		// Hides the sheet's bottom button, so only the items are shown.
		builder.setIsShowButton(false);
		for (ShareSheetItem item : items) {
			builder.addItem(item.getIcon(), item.getTitle(), item.getTag(), item.getLine());
		}
		builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
			@Override
			public void onClick(QMUIBottomSheet dialog, View itemView) {
				// The sheet closes before the listener runs, and with a null listener it only
				// closes; the tag is the one each item got in addItem.
				dialog.dismiss();
				if (listener != null) {
					listener.onShareSheetItemClick(itemView, itemView.getTag());
				}
			}
		});
		builder.build().show();
	}

	/**
	 * Shares a web link with its title, picture and description on the platform.
	 */
	public void socialShare(SHARE_MEDIA platform, SocialShare socialShare, UMShareListener listener) {
		UMWeb web = new UMWeb(socialShare.getShareUrl());
		web.setTitle(socialShare.getShareTitle());
		// With an empty image path the link is shared without a thumbnail.
		if (!TextUtils.isEmpty(socialShare.getShareImgPath())) {
			web.setThumb(new UMImage(getBaseActivity(), socialShare.getShareImgPath()));
		}
		web.setDescription(socialShare.getShareDescription());
		new ShareAction(getBaseActivity()).setPlatform(platform).withSubject(socialShare.getShareSubject())
				.withMedia(web).setCallback(listener).share();
	}

	public void copyClipboard(String text) {
		ClipboardManager clipboardManager = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboardManager != null) {
			clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_kiwi_name), text));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions splits the answer into granted and denied lists and calls the two
		// methods below.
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

	/*
	 * Download callbacks of alertVersionUpdate: the fragments that offer an update (AccountFragment,
	 * GluHomeFragment) override them and follow the download in their notification.
	 */

	@Override
	public void taskStart(@NonNull DownloadTask task) {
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
	public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
	}

	@Override
	public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
	}

	/**
	 * Every download callback here is empty; a subclass learns in taskEnd, from the cause, whether
	 * the download finished or failed.
	 */
	@Override
	public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
	}

	/** Hears the photo the server keeps for an upload. */
	public interface OnPhotoUploaded {
		/**
		 * Called only on success, with the server's photo record; a failure shows a toast instead.
		 */
		void onUploaded(PhotoRecord photo);
	}

	/** Sends a picked photo to the server as Base64; the photo it keeps (at the path it answers) goes to onUploaded. */
	protected void uploadPhoto(Uri uri, final OnPhotoUploaded onUploaded) {
		// The whole file is read into memory before encoding, and Base64 makes the request about
		// 4/3 the photo's size.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// try-with-resources closes the stream; a null stream skips both the loop and the close.
		try (InputStream in = getBaseActivity().getContentResolver().openInputStream(uri)) {
			byte[] buffer = new byte[8192];
			// Reads 8 KB blocks until read reports end of stream; a null stream writes nothing, so
			// empty content is sent.
			for (int n; in != null && (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
		} catch (IOException | SecurityException e) {
			RxToast.normal(getString(R.string.tip_submit_failure));
			return;
		}
		PhotoUploadRequest request = new PhotoUploadRequest();
		request.setUserId(LocalStorage.get("userId", ""));
		// The URI's last path segment becomes the file name; a URI without path segments gives
		// null.
		request.setFileName(uri.getLastPathSegment());
		// NO_WRAP keeps the Base64 text free of line breaks inside the JSON.
		request.setContent(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		// The address depends on the app type; the request is tagged with this fragment.
		OkGo.<String>post("https://www.service.example/" + getBaseApplication().getAppType() + "/assay/attach").tag(this)
				.upJson(new Gson().toJson(request)).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				// A fragment without a view ignores the answer, so no toast or callback reaches a
				// screen that is gone.
				if (!response.isSuccessful() || getView() == null) {
					return;
				}
				PhotoUploadResponse value = new Gson().fromJson(response.body(), PhotoUploadResponse.class);
				// Success needs code 200 and a data object; otherwise the server's message is
				// shown, or the generic failure text when the body did not parse.
				if (value == null || 200 != value.getCode() || value.getData() == null) {
					RxToast.normal(value == null ? getString(R.string.tip_submit_failure) : value.getMsg());
					return;
				}
				onUploaded.onUploaded(value.getData());
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				// Network errors show the generic failure toast unless the view is already gone.
				if (getView() == null) {
					return;
				}
				RxToast.normal(getString(R.string.tip_submit_failure));
			}
		});
	}
}
