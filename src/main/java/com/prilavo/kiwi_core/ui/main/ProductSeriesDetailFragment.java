/*
 * Shows one product series fetched from a server by its "seriesId" argument, and lets the user
 * install, update or open that app, share its store link or preview its photos. init runs once the
 * activity is created: it sets up the top bar and photo list, then calls queryData. queryData
 * stores the parsed result in the shared detail field and fills the views, and seriesProductStatus
 * then labels the main button. A button tap goes through go, which either opens the installed app
 * or queues a download whose ProgressChangeListener drives the button, the notifications and the
 * final install. Photo taps come back through onItemViewClick from SeriesProductPhotoAdapter.
 */
package com.prilavo.kiwi_core.ui.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.js.mylibrary.AnimDownloadProgressButton;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.prilavo.kiwi_common.entity.SeriesProductDetail;
import com.prilavo.kiwi_common.entity.SeriesProductPhoto;
import com.prilavo.kiwi_common.entity.request.ProductSeriesDetailRequest;
import com.prilavo.kiwi_common.entity.response.SeriesProductDetailResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.FileUtil;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the item click listener for the photo list, so the adapter built in queryData reports
 * taps back to onItemViewClick here.
 */
public class ProductSeriesDetailFragment extends BaseFragment implements OnItemClickListener {


    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.guideline_horizontal)
    Guideline guidelineHorizontal;
    @BindView(R2.id.product_series_detail_logo)
    AppCompatImageView productSeriesDetailLogo;
    @BindView(R2.id.product_series_detail_name)
    QMUIAlphaTextView productSeriesDetailName;
    @BindView(R2.id.product_series_detail_version)
    QMUIAlphaTextView productSeriesDetailVersion;
    @BindView(R2.id.product_series_detail_file_size)
    QMUIAlphaTextView productSeriesDetailFileSize;
    @BindView(R2.id.product_series_detail_go)
    AnimDownloadProgressButton productSeriesDetailGo;
    @BindView(R2.id.product_series_detail_description_title)
    QMUIAlphaTextView productSeriesDetailDescriptionTitle;
    @BindView(R2.id.product_series_detail_description)
    QMUIAlphaTextView productSeriesDetailDescription;
    @BindView(R2.id.product_series_detail_photos)
    RecyclerView productSeriesDetailPhotos;
    @BindView(R2.id.product_series_detail_brief)
    ConstraintLayout productSeriesDetailBrief;
    @BindView(R2.id.product_series_detail_photos_title)
    QMUIAlphaTextView productSeriesDetailPhotosTitle;
    @BindView(R2.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Stays null until a response with code 200 arrives, and is set back to null if that response
     * carries no data; go, share, copyLink, seriesProductStatus and onItemViewClick each check for
     * null first.
     */
    private SeriesProductDetail detail;

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_series_detail, container, false);
        // Binding must happen before init, which onActivityCreated calls after this returns,
        // because init uses topbar and productSeriesDetailPhotos straight away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onViewCreated, and by this point the views are already bound
        // and getArguments and getActivity are available.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views; queryData's success callback checks isVisible before it touches them
        // again.
        unbinder.unbind();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View itemView, int position) {
        // Builds the full list of main photo paths and sends the tapped position as "index", so
        // the preview opens on that photo and the user can swipe through the rest. If no detail or
        // no attachment list has loaded yet, the tap is ignored.
        if (null != detail && null != detail.getAttachList()) {
            ArrayList<String> phototList = new ArrayList<>();
            for (SeriesProductPhoto photo : detail.getAttachList()) {
                phototList.add(photo.getFileMainPath());
            }
            Intent intent = new Intent(getBaseActivity(), PhotoPreviewActivity.class);
            intent.putExtra("index", position);
            intent.putStringArrayListExtra("imageList", phototList);
            startActivity(intent);
        }
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View itemView, int position) {

    }

    /**
     * Sets up the bar and the horizontal photo list before any data arrives. A missing bundle does
     * nothing, and an empty or missing "seriesId" shows an error toast and never sends a request.
     */
    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.home_kiwi_series));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The share sheet opens right away, but the share and copy actions it leads to fail or do
        // nothing until detail holds a store link.
        topbar.addRightImageButton(R.mipmap.icon_more_white, R.id.series_product_detail_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMore();
            }
        });

        // The photos scroll sideways in one row, and the adapter is only attached later once
        // photos exist.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productSeriesDetailPhotos.setLayoutManager(layoutManager);

        Bundle bundle = getArguments();
        if (null != bundle) {
            String seriesId = bundle.getString("seriesId", "");
            if (!TextUtils.isEmpty(seriesId)) {
                queryData(seriesId);
            } else {
                RxToast.normal("Error");
            }
        }
    }

    /**
     * ButterKnife binds this through the R2 id, but the check compares against the R id, which is
     * the id the view really has at runtime.
     */
    @OnClick(R2.id.product_series_detail_go)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.product_series_detail_go) {
            go();
        }
    }

    /**
     * Picks what the main button does, and the checks must stay in this order. First it stops if
     * the series is this app itself and is already up to date. Next it opens another installed app
     * that is up to date. Then it stops with a toast when there is no network, and stops quietly
     * when there is no download path. Only after all that does it start or cancel a download.
     */
    private void go() {
        if (null == detail) return;

        // An up-to-date copy of this same app needs no action. If the check were gone, the next
        // branch would catch the case anyway and then simply skip the open call.
        if (getBaseActivity().getPackageName().equals(detail.getPackageName()) && ApkUtil.versionCode(getBaseActivity(), detail.getPackageName()) >= detail.getVersionCode()) {
            return;
        }
        //版本换新即可打开
        if (ApkUtil.isInstalled(getBaseActivity(), detail.getPackageName()) && ApkUtil.versionCode(getBaseActivity(), detail.getPackageName()) >= detail.getVersionCode()) {
            // This inner check means opening never goes to this app itself, and never runs with an
            // empty package name.
            if (!TextUtils.isEmpty(detail.getPackageName()) && !getBaseActivity().getPackageName().equals(detail.getPackageName())) {
                ApkUtil.open(getBaseActivity(), detail.getPackageName());
            }
            return;
        }
        // This check comes after the open branches, so an app that is already installed still
        // opens when offline.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getBaseActivity().getString(R.string.tip_network_lost));
            return;
        }
        if (TextUtils.isEmpty(detail.getAppMainPath())) {
            return;
        }
        // The file name is built from the series name and version. For example, name "Demo" and
        // version "1.2" give "Demo_v_1.2.apk" inside the downloads folder. Because of
        // setPassIfAlreadyCompleted(false), a task that finished before is downloaded again
        // instead of being skipped.
        DownloadTask task = new DownloadTask
                .Builder(detail.getAppMainPath(), new File(GlobalConfig.FILE_PATH_DOWNLOADS))
                .setFilename(detail.getSeriesName() + "_v_" + detail.getVersionName() + ".apk")
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(60)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false).build();

        // okdownload judges whether this is the same task from its URL and target file, so tapping
        // again during a download asks whether to cancel it instead of starting a second one.
        if (StatusUtil.isSameTaskPendingOrRunning(task)) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.tip_is_download_cancel))
                    .setCancelable(false)
                    .setItems(new String[]{getString(R.string.common_yes), getString(R.string.common_no)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            // Index 0 is the "yes" entry, which cancels the running task. Either
                            // choice closes the dialog.
                            if (0 == index) task.cancel();
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.tip_is_download))
                    .setItems(new String[]{getString(R.string.tip_download), getString(R.string.common_cancel)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            if (0 == index) {
                                // A file left over from an earlier or partial download is deleted
                                // first, so the new task writes a fresh APK rather than resuming
                                // into old bytes.
                                if (task.getFile().exists()) {
                                    task.getFile().delete();
                                }
                                // The listener keeps the button and the current detail, and it
                                // goes on updating them and the notifications after the dialog
                                // closes.
                                task.enqueue(new ProgressChangeListener(getBaseActivity(), productSeriesDetailGo, detail));
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * 设置安装（更新）、打开按钮的状态
     */
    private void seriesProductStatus() {
        if (null == detail) {
            return;
        }
        // Puts the button back to its idle state with zero progress before the label is chosen,
        // which clears any leftover progress from an earlier download.
        productSeriesDetailGo.setState(0);
        productSeriesDetailGo.setButtonRadius(QMUIDisplayHelper.dp2px(getBaseActivity(), 3));
        productSeriesDetailGo.setProgress(0f);
        productSeriesDetailGo.setmTextSize(QMUIDisplayHelper.sp2px(getBaseActivity(), 12));
        productSeriesDetailGo.setmTextCoverColor(getResources().getColor(R.color.text_color_blue));
        // The branches are checked in order. An empty package name gives "not exist". An installed
        // but older version gives "update", even when it is this app itself. A package that is not
        // installed gives "install". This app itself, when up to date, gives "installed" in black.
        // Anything else gives "open".
        if (TextUtils.isEmpty(detail.getPackageName())) {
            productSeriesDetailGo.setCurrentText(getString(R.string.series_product_not_exist));
        } else if (ApkUtil.isInstalled(getBaseActivity(), detail.getPackageName()) && ApkUtil.versionCode(getBaseActivity(), detail.getPackageName()) < detail.getVersionCode()) {
            // In the update case, the version label is replaced with the installed version and the
            // new one. For example, "v1.0 -> v1.2" puts the '>' at index 6, so the blue span
            // covers " v1.2" from index 7 to the end.
            String from = "v" + ApkUtil.versionName(getBaseActivity(), detail.getPackageName()) + " -> " + "v" + detail.getVersionName();
            String toCode = ApkUtil.versionCode(getBaseActivity(), detail.getPackageName()) + " -> " + detail.getVersionCode();
            SpannableString ss = new SpannableString(from);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)),
                    TextUtils.indexOf(from, ">") + 1, from.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//Spanned.SPAN_INCLUSIVE_INCLUSIVE 在开头、结尾处添加的字符也会有相同的效果
            productSeriesDetailVersion.setText(ss);

            Logger.i(from + "\n" + toCode);
            productSeriesDetailGo.setCurrentText(getString(R.string.series_product_update));
        } else if (!ApkUtil.isInstalled(getBaseActivity(), detail.getPackageName())) {
            productSeriesDetailGo.setCurrentText(getString(R.string.series_product_install));
        } else if (getBaseActivity().getPackageName().equals(detail.getPackageName())) {
            // A black cover color sets "installed" apart from the blue labels the other branches
            // keep.
            productSeriesDetailGo.setCurrentText(getString(R.string.series_product_installed));
            productSeriesDetailGo.setmTextCoverColor(getResources().getColor(R.color.text_color_black));
        } else {
            productSeriesDetailGo.setCurrentText(getString(R.string.series_product_open));
        }
        // postInvalidate asks the button to redraw with all the new settings at once, and it works
        // from any thread.
        productSeriesDetailGo.postInvalidate();

    }

    /**
     * Each grid item's tag is the number passed to addItem. Tags 0 to 4 pick a share target and
     * tag 6 copies the link. Any other tag is ignored.
     */
    private void shareMore() {
        new QMUIBottomSheet.BottomGridSheetBuilder(getActivity())
                .setIsShowButton(false)
                .addItem(R.mipmap.icon_more_operation_share_wechat, getResources().getString(R.string.share_wechat_friend), 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_moment, getResources().getString(R.string.share_wechat_moment), 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_qq, getResources().getString(R.string.share_qq_contact), 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_qzone, getResources().getString(R.string.share_qq_qzone), 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_weibo, getResources().getString(R.string.share_weibo), 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                .addItem(R.mipmap.icon_more_operation_share_link, getResources().getString(R.string.share_copy_link), 6, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The click handler reads the tag back as an int, which works because
                        // addItem stored each item's number as its view tag.
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case 0:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case 1:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 2:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA);
                                break;
                            case 6:
                                copyLink();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Shares the series as a web card built from its app store link, so without a loaded detail or
     * a store link it only shows the share error toast.
     */
    private void share(SHARE_MEDIA e) {
        if(null == detail || TextUtils.isEmpty(detail.getAppStore())){
            RxToast.normal(getString(R.string.tip_share_error));
            return;
        }
        UMWeb web = new UMWeb(detail.getAppStore());
        web.setTitle(detail.getSeriesName());
        // Uses the bundled share logo when the series has no icon path, and otherwise loads the
        // remote icon from the server's base address.
        if(TextUtils.isEmpty(detail.getIconPath())){
            web.setThumb(new UMImage(getBaseActivity(), R.mipmap.icon_share_logo));
        }else {
            web.setThumb(new UMImage( getBaseActivity(), "https://www.vendor.example/" + detail.getIconPath()));
        }
        // Falls back to the series name when there is no description, so the card never has an
        // empty description line.
        web.setDescription(TextUtils.isEmpty(detail.getDescription()) ? detail.getSeriesName() : detail.getDescription());

        new ShareAction(getBaseActivity()).setPlatform(e)
                .withSubject(detail.getSeriesName())
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only a success shows a toast. Start, error and cancel are all silent.
                        RxToast.normal(getString(R.string.tip_share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .share();
    }

    /**
     * Puts the store link on the system clipboard and confirms with a toast. Without a loaded
     * detail or a link it returns without any message.
     */
    private void copyLink() {
        if(null == detail || TextUtils.isEmpty(detail.getAppStore())){
            return;
        }
        ClipboardManager cm = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(detail.getAppStore());
        RxToast.normal(getString(R.string.tip_copy_clipboard));
    }



    /**
     * Sends the id as a JSON body in a POST request and tags the request with this fragment. The
     * Gson serialisation is done twice: once for the log and once for the body.
     */
    private void queryData(String seriesId) {
        ProductSeriesDetailRequest request = new ProductSeriesDetailRequest();
        request.setSeriesId(seriesId);
        Logger.d(new Gson().toJson(request));
        OkGo.<String>post("https://www.vendor.example/series/get")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // A pretty-printing Gson without HTML escaping is used only to make the
                        // logged request readable; it has no effect on the request that is sent.
                        Gson gson = new GsonBuilder()
                                .disableHtmlEscaping()
                                .setPrettyPrinting()
                                .create();
                        String requestUrl = gson.toJson(request);
                        Logger.d(requestUrl);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The fragment must still be visible, and the HTTP call must have
                        // succeeded, before any bound view is touched. A late reply after leaving
                        // the screen is dropped.
                        if (isVisible() && response.isSuccessful()) {
                            Logger.json(response.body());
                            SeriesProductDetailResponse productSeriesDetailResponse = new Gson().fromJson(response.body(), SeriesProductDetailResponse.class);
                            if (null != productSeriesDetailResponse && 200 == productSeriesDetailResponse.getCode()) {
                                // Only a response whose code field is 200 changes detail. The
                                // assignment happens before the null check, so a 200 response
                                // without data clears any detail loaded earlier.
                                detail = productSeriesDetailResponse.getData();
                                if (null == detail) {
                                    return;
                                }
                                    if (!TextUtils.isEmpty(detail.getIconPath())) {
                                        Glide.with(getBaseActivity()).load("https://www.vendor.example/" + detail.getIconPath()).into(productSeriesDetailLogo);
                                    } else {
                                        productSeriesDetailLogo.setImageResource(R.mipmap.icon_avatar_default);
                                    }
                                    topbar.setTitle(detail.getSeriesName());
                                    productSeriesDetailName.setText(detail.getSeriesName());
                                    productSeriesDetailVersion.setText(TextUtils.isEmpty(detail.getVersionName()) ? "" : "v" + detail.getVersionName());
                                    long fileSize = detail.getFileSize();
                                    // Bytes are shown in mebibytes with two decimals. For example,
                                    // 3,145,728 bytes becomes "3.00M". A size of zero or less
                                    // shows nothing.
                                    productSeriesDetailFileSize.setText(0 >= fileSize ? "" : String.format("%.2f", fileSize / (1024.0 * 1024)) + "M");
                                    productSeriesDetailDescription.setText(TextUtils.isEmpty(detail.getIntroduction()) ? getString(R.string.tip_no_description) : detail.getIntroduction());
                                    List<SeriesProductPhoto> photos = detail.getAttachList();
                                    // With no photos, both the title and the list are hidden, so
                                    // no empty strip is left behind.
                                    if (null == photos || photos.isEmpty()) {
                                        productSeriesDetailPhotosTitle.setVisibility(View.GONE);
                                        productSeriesDetailPhotos.setVisibility(View.GONE);
                                    } else {
                                        // Passes the list's own view id as adapterViewId and this
                                        // fragment as the listener, and taps come back to
                                        // onItemViewClick with that id.
                                        SeriesProductPhotoAdapter adapter = new SeriesProductPhotoAdapter(productSeriesDetailPhotos.getId(), getBaseActivity(), photos, ProductSeriesDetailFragment.this);
                                        productSeriesDetailPhotos.setAdapter(adapter);
                                    }
                                    // The button label depends on packageName and versionCode in
                                    // the new detail, so it is set last, after every other view.
                                    seriesProductStatus();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures are only logged; the screen keeps whatever it showed
                        // before.
                        Logger.d(response.getRawResponse());
                    }
                });
    }

    /**
     * 下载进度条
     */
    static class ProgressChangeListener implements DownloadListener {

        /**
         * All of these are passed in or built in the constructor and shared by every callback. The
         * button reference can still outlive the fragment's view.
         */
        private Context context;
        private AnimDownloadProgressButton progressButton;
        private SeriesProductDetail seriesProduct;
        /**
         * Result notifications use the task id plus 100, which keeps them apart from the progress
         * notification shown under the task id itself.
         */
        private NotificationManager notificationManager;
        private NotificationCompat.Builder notificationBuilder;

        /**
         * The notification builder is made here, before enqueue, so taskStart can use it straight
         * away.
         */
        public ProgressChangeListener(Context context, AnimDownloadProgressButton progressButton, SeriesProductDetail seriesProduct) {
            this.context = context;
            this.progressButton = progressButton;
            this.seriesProduct = seriesProduct;
            buildNotification();
        }

        /**
         * Shows an indeterminate progress notification under the task id. It first cancels the id
         * + 100 result notification, so an old "done" or "failed" entry from this task id does not
         * stay next to the new progress.
         */
        @Override
        public void taskStart(@NonNull DownloadTask task) {
            Logger.d(task.getFilename() + "_" + "taskStart_" + task.getUrl());
            notificationBuilder.setTicker(context.getString(R.string.tip_download_start));
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setContentText(context.getString(R.string.tip_downloading));
            notificationBuilder.setProgress(0, 0, true);
            notificationManager.cancel(task.getId() + 100);
            notificationManager.notify(task.getId(), notificationBuilder.build());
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

        /**
         * Runs again and again as data arrives, at most every 60 ms as set on the task. Each call
         * updates the notification text and switches the button into its progress style with a
         * percentage.
         */
        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_" + "fetchProgress"
                    + "_blockCount:" + task.getInfo().getBlockCount()
                    + ",blockIndex:" + blockIndex + ",increaseBytes:" + increaseBytes
                    + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + task.getInfo().getTotalOffset() + ",TotalLength:" + task.getInfo().getTotalLength()
                    + "_taskStatus:" + StatusUtil.getStatus(task));
            // The integer division rounds down to whole mebibytes. For example, 15,728,640 of
            // 20,971,520 bytes shows "15MB/20MB". The bar stays indeterminate on purpose, and the
            // numbers carry the progress.
            notificationBuilder.setContentText((task.getInfo().getTotalOffset() / (1024 * 1024)) + "MB/" + (task.getInfo().getTotalLength() / (1024 * 1024)) + "MB");
            notificationBuilder.setProgress(0, 0, true);
            notificationManager.notify(task.getId(), notificationBuilder.build());

            // State 1 is the downloading look: blue fill, white second color and white cover text.
            // taskEnd undoes these settings.
            progressButton.setState(1);
            progressButton.setButtonRadius(QMUIDisplayHelper.dp2px(context, 3));
            progressButton.setmBackgroundColor(context.getResources().getColor(R.color.text_color_blue));
            progressButton.setmBackgroundSecondColor(context.getResources().getColor(R.color.text_color_white));
            progressButton.setmTextCoverColor(context.getResources().getColor(R.color.text_color_white));
            progressButton.setmTextColor(context.getResources().getColor(R.color.text_color_blue));
            // The percentage is a whole number. For example, 5,242,880 of 20,971,520 bytes gives
            // 25.
            progressButton.setProgressText("", task.getInfo().getTotalOffset() * 100L / task.getInfo().getTotalLength());
            progressButton.postInvalidate();


            Logger.i("fetchProgress_" + (0 == progressButton.getState()) + "_" + String.valueOf(progressButton.getProgress()) + "_" + progressButton.getText().toString());

            if (StatusUtil.Status.COMPLETED == StatusUtil.getStatus(task)) {
                Logger.i("StatusUtil.Status.COMPLETED");
            }

        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            Logger.i("taskId:" + task.getId() + "_" + task.getFilename() + "_" + "fetchEnd" + "_,contentLength:" + contentLength + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                    + ",TotalOffset:" + task.getInfo().getTotalOffset() + ",TotalLength:" + task.getInfo().getTotalLength() + "_taskStatus:" + StatusUtil.getStatus(task)
            );

        }

        /**
         * Treats the download as complete only when info exists, the offset has reached the total
         * length, StatusUtil reports it completed and the end cause is COMPLETED. Any other ending
         * is a failure. Both outcomes then reset the button.
         */
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {

            BreakpointInfo info = task.getInfo();
            Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_" + "taskEnd_" + cause.name() + (realCause == null ? "" : realCause.toString())
                    + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + (null == info ? "" : info.getTotalOffset()) + ",TotalLength:" + (null == info ? "" : info.getTotalLength())
                    + "_taskStatus:" + StatusUtil.getStatus(task));
            if (null != info && info.getTotalOffset() >= info.getTotalLength() && StatusUtil.isCompleted(task) && EndCause.COMPLETED == cause) {
                notificationBuilder.setOngoing(false);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setTicker("taskEnd ");
                notificationBuilder.setProgress(1, 1, false);
                // The install PendingIntent comes from ApkUtil. When it is null, the notification
                // keeps its download title and text with no tap action, but installing is still
                // started below.
                PendingIntent pendingIntent = ApkUtil.pendingIntent(context, task.getFile());
                if (null != pendingIntent) {
                    notificationBuilder.setContentTitle(context.getString(R.string.tip_download_done) + "·" + seriesProduct.getSeriesName());
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setContentText(context.getString(R.string.install_after_downloaded));
                }

                notificationManager.cancel(task.getId());
                // The progress notification is replaced by a result notification under id + 100,
                // which the next taskStart for this task id cancels.
                notificationManager.notify(task.getId() + 100, notificationBuilder.build());
                RxToast.normal(context.getString(R.string.tip_install_update_start));

                Logger.d(context.getString(R.string.tip_install_update_start));
                // Starts installing as soon as the file is complete, without waiting for the
                // notification to be tapped.
                ApkUtil.install(context, task.getFile());

            } else {
                // The failure path covers cancels and errors as well as partial files, so
                // cancelling from the go dialog also ends here with the failure toast and
                // notification.
                notificationBuilder.setOngoing(false);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setTicker("taskEnd " + task.getFilename());
                notificationBuilder.setContentText(context.getString(R.string.tip_download_failure));
                notificationBuilder.setProgress(1, 1, false);
                notificationManager.cancel(task.getId());
                notificationManager.notify(task.getId() + 100, notificationBuilder.build());
                RxToast.normal(context.getString(R.string.tip_download_failure));
                Logger.e(context.getString(R.string.tip_download_failure));
            }

            // Back to idle with zero progress, so the next tap in go checks the state again from
            // the start.
            progressButton.setProgressText("", 0f);
            progressButton.setState(0);
            if (TextUtils.isEmpty(seriesProduct.getPackageName())) {
                progressButton.setCurrentText(context.getString(R.string.series_product_not_exist));
            } else {
                // Uses the same install, update and open labels as seriesProductStatus, but has no
                // branch for this app itself, so the black "installed" label does not appear here.
                progressButton.setCurrentText(ApkUtil.isInstalled(context, seriesProduct.getPackageName()) ? (ApkUtil.versionCode(context, seriesProduct.getPackageName()) < seriesProduct.getVersionCode() ? context.getString(R.string.series_product_update) : context.getString(R.string.series_product_open)) : context.getString(R.string.series_product_install));
            }
            progressButton.setButtonRadius(QMUIDisplayHelper.dp2px(context, 3));
            progressButton.setmBackgroundColor(context.getResources().getColor(R.color.text_color_white));
            progressButton.setmBackgroundSecondColor(context.getResources().getColor(R.color.text_color_blue));
            progressButton.setmTextCoverColor(context.getResources().getColor(R.color.text_color_blue));
            progressButton.setmTextColor(context.getResources().getColor(R.color.text_color_white));
            progressButton.postInvalidate();

            Logger.i((0 == progressButton.getState()) + "_" + String.valueOf(progressButton.getProgress()) + progressButton.getText().toString());
        }

        /**
         * Gets the notification service, registers the channel where needed, and sets base values
         * that the callbacks change later. It starts as ongoing, but taskStart clears that flag.
         */
        public void buildNotification() {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
//Android 8.0后通知必须设置Channel各项参数均由Channel而非Notification确定
            String channelId = "okdownload_series";
            // Channels only exist from Android 8.0 on. Vibration is turned off on the channel too,
            // because there the channel's settings win over the notification's own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //通知重要程度：IMPORTANCE_HIGH | IMPORTANCE_DEFAULT | IMPORTANCE_LOW | IMPORTANCE_MIN(通知栏不显示)
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                notificationManager.createNotificationChannel(channel);//创建channel
            }
            // The same channel id is used on every version; older versions just ignore it.
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)//较低的数值意味着更低的优先级
                    .setContentTitle(context.getString(R.string.tip_downloading) + "·" + seriesProduct.getSeriesName())
                    .setContentText(context.getString(R.string.tip_downloading))
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setVibrate(new long[]{0L});
        }
    }

    /**
     * 系列产品图片
     */
    public static class SeriesProductPhotoAdapter extends RecyclerView.Adapter<SeriesProductPhotoAdapter.ViewHolder> {
        /**
         * adapterViewId is passed back unchanged with each click, so the listener can tell which
         * list the click came from.
         */
        private int adapterViewId;
        private Context context;
        private OnItemClickListener onItemClickListener;

        /**
         * The list given here replaces the empty default, because Java runs field initializers
         * before the constructor body, whatever their order in the source. It may still be null,
         * which getItemCount allows for.
         */
        public SeriesProductPhotoAdapter(int adapterViewId, Context context, List<SeriesProductPhoto> seriesProductPhotos, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.seriesProductPhotos = seriesProductPhotos;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        private List<SeriesProductPhoto> seriesProductPhotos = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_series_product_photo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SeriesProductPhoto photo = seriesProductPhotos.get(position);
            // A photo with an empty path is not loaded at all.
            if (!TextUtils.isEmpty(photo.getFileMainPath())) {
                Glide.with(context).load(Uri.parse(photo.getFileMainPath())).into(holder.itemProductSeriesDetailPhoto);
            }
            // The position is read with getAdapterPosition at click time, not when the row is
            // bound, so a holder that is reused or moved still reports where it is now.
            holder.itemProductSeriesDetailPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemProductSeriesDetailPhoto, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter shows nothing instead of failing.
            return null == seriesProductPhotos ? 0 : seriesProductPhotos.size();
        }

        /**
         * ButterKnife fills the image field from each inflated row in the constructor, so every
         * holder gets its own image view before any bind call.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.item_product_series_detail_photo)
            AppCompatImageView itemProductSeriesDetailPhoto;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

        }

    }

}
