/*
 * Shows a report page in a web view and lets the user share it, copy its link or save a full-page
 * image of it. onActivityCreated calls init, which sets up the top bar, prepares the web view,
 * exposes this fragment to page scripts and loads the URL built from the fragment arguments. The
 * top bar's right button opens a grid sheet, and the sheet's item tags route to share, copyLink or
 * localSave. The sheet handler stops before any action when the web view has no URL. localSave
 * needs storage permission; when it is missing it requests it with the same request code that
 * onPermissionsGranted checks, and a grant then calls localSave again.
 */
package com.prilavo.kiwi_core.main;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilavo.kiwi_common.base.BaseWebFragment;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Relies on BaseWebFragment for init(WebView), popBackStack, getBaseActivity, buildNotification
 * and the notificationBuilder field, and receives EasyPermissions results through
 * onPermissionsGranted.
 */
public class ReportDetailFragment extends BaseWebFragment {
    // Tags of the share sheet items
    private static final int TAG_WEIXIN = 0;
    private static final int TAG_QQ = 2;
    private static final int TAG_COPY = 6;
    private static final int TAG_LOCAL = 7;

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by unbinder.unbind in
     * onDestroyView, so these views can only be used between those two callbacks.
     */
    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.web_browser)
    WebView webBrowser;

    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView releases it, and calling
     * unbind a second time throws IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Share description read from the "summary" argument; when it is null or empty, share falls
     * back to the tip_report_share string.
     */
    private String summary;

    public ReportDetailFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_knowledge_detail, container, false);
        unbinder = ButterKnife.bind(ReportDetailFragment.this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs after onCreateView has bound topbar and webBrowser; calling it any earlier
        // would dereference null views.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, topbar and webBrowser are null, so any later callback that touches them
        // would fail.
        unbinder.unbind();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsGranted:\n" + perms);
        // 0x1389 is the request code that localSave passes to requestPermissions, so a grant for
        // that request resumes the save the user started.
        if (requestCode == 0x1389) {
            localSave();
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.analysis_report_detail));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        // R.id.report_more becomes the button's view id.
        topbar.addRightImageButton(R.mipmap.icon_more_white, R.id.report_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMore();
            }
        });
        // Base-class setup of the web view, done before any URL is loaded here.
        init(webBrowser);
        // Page scripts can call methods of this fragment through the global name androidObj.
        webBrowser.addJavascriptInterface(ReportDetailFragment.this, "androidObj");
        Bundle bundle = getArguments();
        if (bundle != null) {
            String target = bundle.getString("target");
            String arguments = bundle.getString("args");
            summary = bundle.getString("summary");
            Logger.d("Arguments:" + target + arguments);
            // args is appended verbatim to target, and empty or missing args load target alone.
            // Without a target (callers that pass only param_url) init has loaded the page.
            if (!TextUtils.isEmpty(target)) {
                // Example: target "report.html" with args "?id=5" loads "report.html?id=5".
                webBrowser.loadUrl(target + (TextUtils.isEmpty(arguments) ? "" : arguments));
            }
            Logger.d("UserAgent:" + webBrowser.getSettings().getUserAgentString());
        }
        unlock();
    }

    private void shareMore() {
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(getActivity());
        builder.setIsShowButton(false)
                .addItem(R.mipmap.icon_more_operation_share_wechat, getResources().getString(R.string.share_wechat_friend), TAG_WEIXIN, 0)
                .addItem(R.mipmap.icon_more_operation_share_qq, getResources().getString(R.string.share_qq_contact), TAG_QQ, 0)
                .addItem(R.mipmap.icon_more_operation_share_link, getResources().getString(R.string.share_copy_link), TAG_COPY, 0)
                .addItem(R.mipmap.icon_more_operation_download, getResources().getString(R.string.share_save_local), TAG_LOCAL, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag given to addItem comes back as the item view's tag, so the
                        // switch can match it against the TAG_ constants.
                        int tag = (int) itemView.getTag();
                        // An empty URL means no page is shown; the sheet is already dismissed, and
                        // the method returns without an action or a message.
                        if (TextUtils.isEmpty(webBrowser.getUrl())) {
                            return;
                        }
                        switch (tag) {
                            case TAG_WEIXIN:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case TAG_QQ:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case TAG_COPY:
                                copyLink();
                                break;
                            case TAG_LOCAL:
                                localSave();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    private void share(SHARE_MEDIA target) {
        // Checked again here so that a direct call also reports tip_share_error instead of sharing
        // an empty link.
        if (TextUtils.isEmpty(webBrowser.getUrl())) {
            RxToast.normal(getString(R.string.tip_share_error));
            return;
        }
        // The shared item is a web link to the page currently shown, titled with the page title,
        // with the app logo as thumbnail.
        UMWeb web = new UMWeb(webBrowser.getUrl());
        web.setTitle(webBrowser.getTitle());
        web.setThumb(new UMImage(getBaseActivity(), R.mipmap.icon_share_logo));
        web.setDescription(TextUtils.isEmpty(summary) ? getString(R.string.tip_report_share) : summary);
        new ShareAction(getBaseActivity())
                .setPlatform(target)
                .withSubject(webBrowser.getTitle())
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        RxToast.normal("Share Success");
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

    private void copyLink() {
        if (TextUtils.isEmpty(webBrowser.getUrl())) {
            return;
        }
        // Puts the current page URL on the clipboard as plain text and confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(webBrowser.getUrl());
        RxToast.normal(getString(R.string.tip_copy_clipboard));
    }

    private void localSave() {

        // Draws the page only when storage permission is held; otherwise it asks for permission,
        // and onPermissionsGranted calls this method again.
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The bitmap is sized to the page's whole content, not the visible area, at 4 bytes
            // per pixel; for example, 1080 x 8000 needs about 34.6 MB.
            Bitmap bitmap = Bitmap.createBitmap(webBrowser.getContentWidth(), webBrowser.getContentHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT);
            // The X5 extension draws the complete page, including parts scrolled out of view, into
            // the bitmap's canvas.
            webBrowser.getX5WebViewExtension().snapshotWholePage(bitmapCanvas, false, false);
            String title = TextUtils.isEmpty(webBrowser.getTitle()) ? getString(R.string.analysis_report_detail) : webBrowser.getTitle();
            // Slashes and the platform separator become underscores, so the title cannot create
            // subfolders; a title of Q3/Sales gives Q3_Sales_, then a 14-digit timestamp, then
            // .jpg. Saves made in different seconds therefore get different names.
            String fileName = title.replace('/', '_').replace(File.separatorChar, '_') + "_" + DateTime.now().toString("yyyyMMddHHmmss") + ".jpg";
            File file = new File(GlobalConfig.FILE_PATH_DCIM);
            // mkdir creates only the last directory level, so the parent of FILE_PATH_DCIM must
            // already exist.
            if (!file.exists()) {
                file.mkdir();
            }
            File bitmapFile = new File(file, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(bitmapFile);
                // JPEG at quality 60. isSuccess decides the toast and whether the notification is
                // set up, while the gallery insert and media scan below run in either case.
                boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();

                // Adds the image to the media store's image collection, and the broadcast below
                // asks the media scanner to index the saved file as well.
                MediaStore.Images.Media.insertImage(getBaseActivity().getContentResolver(), bitmapFile.getAbsolutePath(), fileName, null);

                Uri uri = Uri.fromFile(bitmapFile);
                getBaseActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                RxToast.normal(getString(isSuccess ? R.string.tip_save_album : R.string.tip_save_error));
                if (isSuccess) {
                    // buildNotification prepares notificationBuilder, which is then set to close
                    // when tapped and to open the saved image.
                    buildNotification();
                    notificationBuilder.setTicker(getString(R.string.tip_save_album));
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentTitle(getString(R.string.tip_save_album));
                    notificationBuilder.setContentText(getString(R.string.tip_click_view));
                    Logger.d(bitmapFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // From Android N, file URIs can't be handed to other apps, so the viewer gets
                    // a content URI from the FileProvider registered under the package name plus
                    // ".file_provider"; older versions use the file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setDataAndType(FileProvider.getUriForFile(getBaseActivity(), getBaseActivity().getPackageName() + ".file_provider", bitmapFile), "image/*");
                    } else {
                        intent.setDataAndType(uri, "image/*");
                    }
                    Logger.d(uri.toString());
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0,
                    // so the notification opens the newest image.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getBaseActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    notificationBuilder.setContentIntent(pendingIntent);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write or close ends here with the same error toast as a failed
                // compress, and no notification is set up.
                RxToast.normal(getString(R.string.tip_save_error));
            }
        } else {
            EasyPermissions.requestPermissions(ReportDetailFragment.this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file), 0x1389, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void unlock() {

    }

}
