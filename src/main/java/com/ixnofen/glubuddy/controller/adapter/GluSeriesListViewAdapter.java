/*
 * Fills a list of related apps, each row with a progress button whose label, colour and click
 * action depend on whether the item is this app, is installed, and has an update. Install and
 * update clicks open a dialog that builds a download with downLoadByWoblog, stores the resulting
 * MyDownloadInfo in the application-wide download map under the item id, and starts it through the
 * shared DownloadManager. While that map entry exists, getView shows progress instead of a label,
 * and a click offers to cancel. The listener callbacks look the entry up again to reach the row's
 * current button. Success, failure and removal each drop the entry, and success also hands the
 * downloaded file to the package installer.
 */
package com.ixnofen.glubuddy.controller.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;
import cn.woblog.android.downloader.exception.DownloadException;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.data.MyApplication;

import java.io.File;
import java.util.List;
import java.util.UUID;

import ixnofen.com.kiwicommon.mode.AppListItem;
import ixnofen.com.kiwicommon.mode.MyDownloadInfo;
import ixnofen.com.kiwicommon.view.DownloadProgressButton;
import ixnofen.com.utils.NetworkUtil;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.PhoneUtils;
import ixnofen.com.utils.ToastUtil;

public class GluSeriesListViewAdapter extends BaseAdapter {
    private static final String TAG = "bpbuddy-SeriesListViewAdapter";
    private List<AppListItem> items;
    private Context context;
    private MyApplication myApplication;
    private DownloadManager downloadManager;
    /**
     * Hex colour strings, parsed by the button and by Color.parseColor; update and install share
     * one green, while installed and open share one dark grey.
     */
    private String colourUpdate = "#80b822";
    private String colourInstall = "#80b822";
    private String colourInstalled = "#353535";
    private String colourOpen = "#353535";
    private String packageName;

    /**
     * The download map comes from the MyApplication singleton, so downloads and their progress
     * outlive this adapter and are seen again by a new one.
     */
    public GluSeriesListViewAdapter(Context context, List<AppListItem> items, String packageName) {
        this.context = context;
        this.items = items;
        this.packageName = packageName;
        myApplication = MyApplication.getInstance();
        downloadManager = DownloadService.getDownloadManager(context);
    }

    /**
     * Neither add nor clear redraws the list; callers need notifyDataSetChanged afterwards.
     */
    public void add(AppListItem listItem) {
        items.add(listItem);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, boxed, not the AppListItem; callers get the item through their
     * own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard ViewHolder reuse: a new row is inflated and its views looked up once, and a
        // recycled row gets its holder back from the tag.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final GluSeriesListViewAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.series_list_item, null);
            holder = new GluSeriesListViewAdapter.ViewHolder();
            holder.button = convertView.findViewById(R.id.series_list_item_button);
            holder.iconImageView = convertView.findViewById(R.id.series_list_item_icon_image);
            holder.showVersion = convertView.findViewById(R.id.tv_version_info);
            holder.nameText = convertView.findViewById(R.id.series_list_item_name_text);
            holder.descriptionText = convertView.findViewById(R.id.series_list_item_description_text);
            // Fresh buttons start bordered, with radius 20 and state 1, the same state the
            // download branches below set before showing progress.
            holder.button.setShowBorder(true);
            holder.button.setState(1);
            holder.button.setButtonRadius(20);
            holder.button.postInvalidate();
            convertView.setTag(holder);
        } else {
            holder = (GluSeriesListViewAdapter.ViewHolder) convertView.getTag();
        }
        AppListItem appListItem = items.get(position);

        String appType = appListItem.getAppType();

        // judge the status of series item
        if (appListItem.isSelf()) {
            if (appListItem.isUpdate()) {// can be update
                // A running download is found by item id in the shared map; the button then shows
                // its percentage, and a click still reaches whatever listener the button already
                // holds.
                if (myApplication.getDownLoadMap().containsKey(appListItem.getId())) {// in downloading
                    holder.button.setState(1);
                    long pro = clacLongProgress(((MyDownloadInfo) myApplication.getDownLoadMap().get(appListItem.getId())).getDownloadInfo());
                    holder.button.setProgressText("", pro);
                } else {// downloading stop

                    String showText = context.getResources().getString(R.string.update);
                    holder.button.setEnabled(true);
                    holder.button.setCurrentText(context.getResources().getString(R.string.update));
                    // The label text is passed along so that cancelling the download can restore
                    // it.
                    holder.button.setOnClickListener(new OnListButtonClickListener(appListItem, holder.button, appType, packageName, showText));
                }
                holder.button.setmBackgroundColor(context, colourUpdate);
            } else {// installed
                holder.button.setCurrentText(context.getResources().getString(R.string.installed));
                holder.button.setEnabled(false);
                holder.button.setmBackgroundColor(context, colourInstalled);
            }
        } else if (appListItem.isInstalled()) {// series product installed

            if (appListItem.isUpdate()) {// can update
                if (myApplication.getDownLoadMap().containsKey(appListItem.getId())) {// downloading
                    holder.button.setState(1);
                    long pro = clacLongProgress(((MyDownloadInfo) myApplication.getDownLoadMap().get(appListItem.getId())).getDownloadInfo());
                    holder.button.setProgressText("", pro);
                } else {// downloading done or not start
                    String showText = context.getResources().getString(R.string.update);
                    holder.button.setEnabled(true);
                    holder.button.setCurrentText(context.getResources().getString(R.string.update));
                    holder.button.setOnClickListener(new OnListButtonClickListener(appListItem, holder.button, appType, packageName, showText));
                }
                holder.button.setmBackgroundColor(context, colourUpdate);
            } else {// open
                holder.button.setCurrentText(context.getResources().getString(R.string.open));
                // Open launches the other app rather than downloading anything.
                holder.button.setOnClickListener(new OnJumpClickListener(appType));
                holder.button.setEnabled(true);
                holder.button.setmBackgroundColor(context, colourOpen);
            }
        } else {// need download and install
            holder.button.setEnabled(true);
            String showText = context.getResources().getString(R.string.install);
            holder.button.setCurrentText(showText);
            holder.button.setOnClickListener(new OnListButtonClickListener(appListItem, holder.button, appType, packageName, showText));
            holder.button.setmBackgroundColor(context, colourInstall);
        }
        // The tag ties this button to the item id, so shownButton can tell when a recycled button
        // now shows a different item.
        holder.button.setTag(appListItem.getId());
        // A download already in the map is re-pointed at this row's button, so later progress
        // callbacks draw on the row the item now occupies.
        if (myApplication.getDownLoadMap().containsKey(appListItem.getId())) {
            MyDownloadInfo info = (MyDownloadInfo) myApplication.getDownLoadMap().get(appListItem.getId());
            info.setButton(holder.button);
        }

        holder.iconImageView.setImageResource(appListItem.getIconId());
        holder.nameText.setText(appListItem.getAppName());
        holder.descriptionText.setText(appListItem.getAppDescription());
        // getShowVserionInfo must be non-null here. When it holds "->", the text from index 5 to
        // the end is coloured with colourUpdate; for "1.0.0->1.1.0", "->1.1.0" turns green.
        if (appListItem.getShowVserionInfo().contains("->")) {
            String showVserionInfo = appListItem.getShowVserionInfo();
            SpannableString spannableStr = new SpannableString(showVserionInfo);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor(colourUpdate));
            spannableStr.setSpan(blueSpan, 5, spannableStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.showVersion.setText(spannableStr);
        } else {
            holder.showVersion.setText(appListItem.getShowVserionInfo());
        }


        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    private class ViewHolder {
        private DownloadProgressButton button;
        private ImageView iconImageView;
        private TextView nameText;
        private TextView descriptionText;
        private TextView showVersion;
    }

    /**
     * The button of the item's running download while its row still shows that item; null once
     * the row has been recycled for another item or the download is gone.
     */
    private DownloadProgressButton shownButton(String itemId) {
        // Both checks are needed: the entry must exist and its button must still carry this item
        // id as its tag.
        MyDownloadInfo myDownloadInfo = (MyDownloadInfo) myApplication.getDownLoadMap().get(itemId);
        if (ObjectUtils.isNotNull(myDownloadInfo) && ObjectUtils.isNotNull(myDownloadInfo.getButton())
                && itemId.equals(myDownloadInfo.getButton().getTag())) {
            return myDownloadInfo.getButton();
        }
        return null;
    }

    // download progress in percent
    private long clacLongProgress(DownloadInfo downloadInfo) {
        if (downloadInfo.getSize() <= 0) {
            return 0;
        }
        return (100 * downloadInfo.getProgress() / downloadInfo.getSize());
    }

    // woblog drive install
    private MyDownloadInfo downLoadByWoblog(final String itemId, String appUrl, final String filePath, final DownloadProgressButton button, final String appName) {
        DownloadInfo downloadInfo = new DownloadInfo.Builder().setUrl(appUrl)
                .setPath(filePath)
                .build();
        final MyDownloadInfo myDownloadInfo = new MyDownloadInfo();
        // The id is the current time in milliseconds, narrowed to int.
        myDownloadInfo.setInid((int) System.currentTimeMillis());

        // Callbacks fetch the button through shownButton instead of using the captured button
        // parameter, so a row recycled meanwhile is not overwritten.
        downloadInfo.setDownloadListener(new DownloadListener() {
            @Override
            public void onStart() {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onDownloading(long progress, long size) {
                DownloadProgressButton shownButton = shownButton(itemId);
                if (ObjectUtils.isNotNull(shownButton)) {
                    shownButton.setProgressText("", (100 * progress / size));
                }
                Log.i(TAG, "onDownloading=" + progress);
                Log.i(TAG, "onDownloading=" + size);
            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onRemoved() {
                myApplication.getDownLoadMap().remove(itemId);
            }

            @Override
            public void onWaited() {

            }

            @Override
            public void onDownloadSuccess() {

                // The file path is read from the map entry, so a download cancelled or removed
                // before success installs nothing.
                try {
                    //自动安装应用
                    MyDownloadInfo download = (MyDownloadInfo) myApplication.getDownLoadMap().get(itemId);
                    if (ObjectUtils.isNotNull(download)) {
                        DownloadInfo downloadInfo1 = download.getDownloadInfo();
                        if (ObjectUtils.isNotNull(downloadInfo1)) {
                            File file = new File(downloadInfo1.getPath());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri apkUri = FileProvider.getUriForFile(context, "com.ixnofen.glubuddy.fileprovider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The entry is removed even when starting the installer throws, so the row
                    // returns to its click-to-download state.
                    myApplication.getDownLoadMap().remove(itemId);
                }

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onDownloadFailed(DownloadException e) {
                // The failure text depends on connectivity at the moment of failure: the
                // download_failed text with state 4 if the network is up, otherwise the no_network
                // text.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    String failText = context.getResources().getString(R.string.download_failed);
                    DownloadProgressButton shownButton = shownButton(itemId);
                    if (ObjectUtils.isNotNull(shownButton)) {
                        shownButton.setState(4);
                        shownButton.setCurrentText(failText);
                    }
                } else {
                    String showText = context.getResources().getString(R.string.no_network);
                    DownloadProgressButton shownButton = shownButton(itemId);
                    if (ObjectUtils.isNotNull(shownButton)) {
                        shownButton.setCurrentText(showText);
                    }

                }
                // Dropping the entry lets the next click start a fresh download instead of
                // offering to cancel.
                myApplication.getDownLoadMap().remove(itemId);
            }
        });

        myDownloadInfo.setPackageName(appName);
        myDownloadInfo.setType("series");
        myDownloadInfo.setButton(button);
        myDownloadInfo.setDownloadInfo(downloadInfo);
        return myDownloadInfo;
    }

    /**
     * inside class : install button click listener
     */
    class OnListButtonClickListener implements View.OnClickListener {
        private DownloadProgressButton button;
        private AppListItem item;
        private String appType;
        private String currentPackageName;
        private String showText;

        OnListButtonClickListener(AppListItem item, DownloadProgressButton button, String appType, String currentPackageName, String showText) {
            this.item = item;
            this.button = button;
            this.appType = appType;
            this.currentPackageName = currentPackageName;
            this.showText = showText;
        }

        @Override
        public void onClick(View v) {
            //判断是否存在下载请求，如果存在则弹出取消对话框。
            if (myApplication.getDownLoadMap().containsKey(item.getId())) {
                new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.is_cancel_download))
                        .setItems(new String[]{context.getResources().getString(R.string.yes), context.getResources().getString(R.string.no)}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the first dialog entry ("yes"). The button is reset
                                // to its label before the download is removed from both the
                                // manager and the map.
                                if (which == 0) {// cancel download
                                    button.setProgressText("", 0);
                                    button.setState(4);
                                    button.setCurrentText(showText);
                                    MyDownloadInfo info = (MyDownloadInfo) myApplication.getDownLoadMap().get(item.getId());
                                    downloadManager.remove(info.getDownloadInfo());
                                    myApplication.getDownLoadMap().remove(item.getId());

                                }

                            }
                        }).create().show();
            } else {// prepare to downlod
                new AlertDialog.Builder(context).setTitle(R.string.select)
                        .setItems(new String[]{context.getResources().getString(R.string.download), context.getResources().getString(R.string.cancel)}, new DialogInterface.OnClickListener() {
                            @SuppressLint("LongLogTag")
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {// start download
                                    // Without a network the download is not created and only a
                                    // toast is shown.
                                    if (NetworkUtil.isNetworkAvailable(context)) {
                                        button.setShowBorder(true);
                                        button.setState(1);
                                        button.setButtonRadius(20);
                                        button.postInvalidate();
                                        // 随机生成保存的文件的文件名
                                        String apkFileName = UUID.randomUUID() + "_" + item.getWebVersionName() + "_series_" + item.getAppType() + ".apk";
                                        // the save address
                                        String apkdownLoadPath = PhoneUtils.getOperateFile("kiwi/apkdownload").getAbsolutePath() + "/" + apkFileName;
                                        Log.i(TAG, "appUpdatePath=" + item.getAppUpdatePath());
                                        Log.i(TAG, "apkdownLoadPath=" + apkdownLoadPath);
                                        // 调用WoBlog框架进行下载
                                        MyDownloadInfo myDownloadInfo = downLoadByWoblog(item.getId(), item.getAppUpdatePath(), apkdownLoadPath, button, item.getAppType());
                                        // put the download info into the map.
                                        myApplication.getDownLoadMap().put(item.getId(), myDownloadInfo);
                                        downloadManager.download(myDownloadInfo.getDownloadInfo());
                                    } else {
                                        ToastUtil.MakeTextAndShow(context, context.getResources().getString(R.string.please_check_network), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }).create().show();
            }
        }
    }

    /**
     * jump inside class
     */
    class OnJumpClickListener implements View.OnClickListener {
        private String appType;

        OnJumpClickListener(String appType) {
            this.appType = appType;
        }

        @Override
        public void onClick(View v) {

            try {
                String pkgName = "";
                // Only "bp" and "bg" map to a package name.
                if (appType.equals("bp")) {
                    pkgName = "com.ixnofen.bpbuddy";
                }
                if (appType.equals("bg")) {
                    pkgName = "com.ixnofen.glubuddy";
                }
                // Any exception from looking up or starting the launch intent is printed, and the
                // click does nothing else.
                PackageManager pm = context.getPackageManager();
                Intent it = new Intent();
                try {
                    it = pm.getLaunchIntentForPackage(pkgName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
