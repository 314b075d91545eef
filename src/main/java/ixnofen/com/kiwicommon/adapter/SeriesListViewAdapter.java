/*
 * Lists companion apps, each row with a DownloadProgressButton that offers install, update or
 * open, or shows a disabled installed label, depending on the item's flags. Install and update
 * taps go through a confirm dialog into downLoad. downLoad fetches the APK with OkHttp, streams
 * progress into the row's button and launches the system installer when the file arrives.
 * downLoadList holds the ids of items whose download has started, so a second tap offers
 * cancellation instead. Open taps launch the companion app by package name.
 */
package ixnofen.com.kiwicommon.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.mode.AppListItem;
import ixnofen.com.kiwicommon.view.DownloadProgressButton;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.PhoneUtils;
import ixnofen.com.utils.ToastUtil;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class SeriesListViewAdapter extends BaseAdapter {

	/**
	 * Kept by reference; add and clear change this shared list without sending any change notice.
	 */
	private List<AppListItem> items;
	private Context context;
	/**
	 * Set by each downLoad call, so it refers to the client of the most recent download; it is
	 * null until the first download starts.
	 */
	private OkHttpClient okHttpClient;
	/**
	 * Package name of the host app, used to build the FileProvider authority when installing.
	 */
	private String packageName;

	public SeriesListViewAdapter(Context context,List<AppListItem> items, String packageName) {
		this.context = context;
		this.items = items;
		this.packageName = packageName;
	}

	public void add(AppListItem item) {
		items.add(item);
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ids of items whose download has started; OnListButtonClickListener checks it to choose
	 * between the download prompt and the cancel prompt.
	 */
	private List<String> downLoadList = new ArrayList<>();

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		
		// Button styling and the initial state are set only when a row is first inflated; recycled
		// rows keep whatever state their last item left on the button.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.series_list_item, null);
			holder.button = (DownloadProgressButton) view
					.findViewById(R.id.series_list_item_button);

			holder.iconImageView = (ImageView) view
					.findViewById(R.id.series_list_item_icon_image);
			holder.showVersion = (TextView) view.findViewById(R.id.tv_version_info);

			holder.nameText = (TextView) view
					.findViewById(R.id.series_list_item_name_text);
			holder.descriptionText = (TextView) view
					.findViewById(R.id.series_list_item_description_text);

			holder.button.setShowBorder(true);// 设置下载完成后是否显示边框
			holder.button.setState(1);// 设置初始下载按钮状态为下载
			holder.button.setButtonRadius(20);
			holder.button
					.postInvalidate();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final AppListItem item = items.get(position);
		final String appType = item.getAppType();
		// Three cases choose the button. For this app itself it shows update when an update
		// exists, otherwise it is disabled as installed. For other installed apps it shows update
		// or open. Anything else shows install. Each enabled case sets its own listener, so a
		// recycled button never keeps the previous row's action.
		if (item.isSelf()) {
			if (item.isUpdate()) {
				final String updateText = context.getResources().getString(R.string.update);
				holder.button.setEnabled(true);
				holder.button.setCurrentText(context.getResources().getString(R.string.update));
				// updateText is passed along so that a cancelled download can restore the label it
				// replaced.
				holder.button.setOnClickListener(new OnListButtonClickListener(
						item, holder.button, appType, packageName, updateText));
			} else {
				holder.button.setCurrentText(context.getResources().getString(R.string.installed));
				holder.button.setEnabled(false);// 已安装
			}
		} else if (item.isInstalled()) {// 是否安装
			if (item.isUpdate()) {
				final String updateText = context.getResources().getString(R.string.update);
				holder.button.setEnabled(true);
				holder.button.setCurrentText(context.getResources().getString(R.string.update));
				holder.button.setOnClickListener(new OnListButtonClickListener(
						item, holder.button, appType, packageName, updateText));
			} else {
				holder.button.setCurrentText(context.getResources().getString(R.string.open));
				holder.button.setOnClickListener(new OnJumpClickListener(appType));
				holder.button.setEnabled(true);
			}
		} else {
			holder.button.setEnabled(true);
			final String installText = context.getResources().getString(R.string.install);
			holder.button.setCurrentText(installText);
			holder.button
					.setOnClickListener(new OnListButtonClickListener(item,
							holder.button, appType, packageName, installText));
		}

		holder.iconImageView.setImageResource(item.getIconId());
		holder.nameText.setText(item.getAppName());
		holder.descriptionText.setText(item.getAppDescription());
		// An arrow marks a version change; the coloured span runs from index 5 to the end, and the
		// text before that index keeps its normal colour.
		if (item.getShowVserionInfo().contains("->")) {
			String showVserionInfo = item.getShowVserionInfo();
			SpannableString spannable = new SpannableString(showVserionInfo);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#6ACCF1")), 5,
					spannable.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.showVersion.setText(spannable);
		} else {
			holder.showVersion.setText(item.getShowVserionInfo());
		}
		return view;
	}

	private class ViewHolder {

		private ImageView iconImageView;

		private DownloadProgressButton button;

		private TextView nameText;
		private TextView descriptionText;
		private TextView showVersion;

	}

	class OnListButtonClickListener implements View.OnClickListener {

		private AppListItem item;
		private DownloadProgressButton button;
		private String appType;
		private String currentPackageName;
		private String showText;

		OnListButtonClickListener(AppListItem item,
								  DownloadProgressButton button, String appType,
								  String currentPackageName, String text) {
			this.item = item;
			this.button = button;
			this.appType = appType;
			this.currentPackageName = currentPackageName;
			this.showText = text;
		}

		@Override
		public void onClick(View view) {
			// 当前app正在更新
			if(downLoadList.contains(item.getId())){
				new AlertDialog.Builder(context)
						.setTitle(context.getResources().getString(R.string.is_cancel_download))
						.setItems(
								new String[]{context.getResources().getString(R.string.yes),
										context.getResources().getString(R.string.close)},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										switch (which) {
											case 0:// 取消下载
												// Choosing yes removes the id first, so the next tap
												// offers download again. The button is reset only if
												// a client exists, and cancelAll stops every call on
												// that client, not only this item's.
												downLoadList.remove(item.getId());
												if(ObjectUtils.isNotNull(okHttpClient)){
													button.setProgressText("", 0.0f);
													button.setState(4);
													button.setCurrentText(showText);
													okHttpClient.dispatcher().cancelAll();
												}
												break;
										}
									}
								}).create().show();
			}else {
				//如果没有正在更新
				new AlertDialog.Builder(context)
						.setTitle(R.string.select)
						.setItems(
								new String[]{context.getResources().getString(R.string.download),
										context.getResources().getString(R.string.cancel)},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										switch (which) {
											case 0:// 下载
												// The id is recorded before the request starts, so a
												// tap during the download reaches the cancel prompt.
												downLoadList.add(item.getId());
												downLoad(item.getId(), item.getAppUpdatePath(),
														appType,
														currentPackageName, button);
												break;
										}
									}
								}).create().show();

			}
		}
	}


	class OnItemLongClickListener implements View.OnLongClickListener {

		private DownloadProgressButton button;

		OnItemLongClickListener(DownloadProgressButton button) {
			this.button = button;
		}

		@Override
		public boolean onLongClick(View view) {
				// Cancels every call on the shared client and relabels the button as install; the
				// long press is not consumed, because false is returned.
				new AlertDialog.Builder(context)
						.setTitle(context.getResources().getString(R.string.is_cancel_download))
						.setItems(
								new String[]{context.getResources().getString(R.string.yes),
										context.getResources().getString(R.string.close)},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										switch (which) {
											case 0:// 取消下载
												if(ObjectUtils.isNotNull(okHttpClient)){
													button.setText(context.getResources().getString(R.string.install));
													okHttpClient.dispatcher().cancelAll();
												}
												break;
										}
									}
								}).create().show();

			return false;
		}
	}

	/**
	 * 下载程序
	 *
	 * @param itemId
	 * @param url
	 * @param appType
	 * @param currentPackageName
	 * @param button
	 */
	private void downLoad(final String itemId, final String url, final String appType, final String currentPackageName, final DownloadProgressButton button) {
		ToastUtil.MakeTextAndShow(context, context.getResources().getString(R.string.begin_down_load), Toast.LENGTH_SHORT);
		// The APK is saved under kiwi/apkdownload in the directory PhoneUtils resolves, with a
		// file name chosen from appType.
		final String downloadPath = PhoneUtils.getOperateFile("kiwi/apkdownload").getAbsolutePath();
		button.setState(1);
		button.setTextColor(Color.parseColor("#D7D7D7"));
		String apkName = null;
		// Only bp and bg have file names; any other appType leaves apkName null when it is handed
		// to the download callback.
		if (appType.equals("bp")) {
			apkName = "kiwi_bp_update.apk";
		}
		if (appType.equals("bg")) {
			apkName = "kiwi_glu_update.apk";
		}
		// The returned client replaces okHttpClient, so any cancel action after this point reaches
		// this download.
		okHttpClient = OkhttpUtil.okHttpDownloadFile(url,new CallBackUtil.CallBackFile(downloadPath, apkName) {
			@Override
			public void onFailure(Call call, Exception e) {
				// A download the user cancelled has already been reset by the cancel dialog.
				if (call != null && call.isCanceled()) {
					return;
				}
				// A failure that was not a user cancel frees the item for another attempt and
				// shows the failed label.
				downLoadList.remove(itemId);
				button.setProgressText("", 0.0f);
				button.setState(4);
				button.setCurrentText(context.getResources().getString(R.string.download_failed));
			}

			@Override
			public void onProgress(float progress, long total, long max) {
				// The progress value goes straight to the button, with an empty text.
				button.setProgressText("", progress);
			}

			@Override
			public void onResponse(File response) {
				button.setEnabled(true);
				if (ObjectUtils.isNotNull(response)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					try {
						if (Build.VERSION.SDK_INT >= 24) {
							Uri apkUri =
									FileProvider.getUriForFile(context, currentPackageName + ".fileprovider", response);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
						} else {
							intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					Toast.makeText(context, context.getResources().getString(R.string.user_cancel), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	class OnJumpClickListener implements View.OnClickListener {

		private String appType;

		OnJumpClickListener(String appType) {
			this.appType = appType;
		}

		@Override
		public void onClick(View view) {
			String packageName;
			try {
				// bp and bg map to their companion packages; any other type leaves an empty name.
				packageName = "";
				if (appType.equals("bp")) {
					packageName = "com.ixnofen.bpbuddy";
				}
				if (appType.equals("bg")) {
					packageName = "com.ixnofen.glubuddy";
				}
				PackageManager packageManager = context
						.getPackageManager();
				Intent intent = new Intent();
				try {
					intent = packageManager
							.getLaunchIntentForPackage(packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launcher activity; startActivity then throws, and the outer catch logs it.
				context.startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
