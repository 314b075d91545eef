/*
 * Shows a health inspection report in a Tencent X5 WebView and lets the user share, copy or save
 * it. init builds the report URL from the argument id and the stored user id, and registers the
 * fragment with the page as "androidObj" so the page can call retest to reopen the questionnaire.
 * The top bar's more button opens a grid sheet whose item tags send clicks to sharing, copying or
 * saving. Those actions use the WebView's current URL and title, not the URL built in init. Views
 * are bound in onCreateView, used from onActivityCreated on, and released in onDestroyView.
 */
package com.ixnofen.glubuddy.ui;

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
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.base.BaseWebFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.config.GlobalConfig;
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

import org.joda.time.DateTime;

import pub.devrel.easypermissions.EasyPermissions;

public class GluHealthInspectResultFragment extends BaseWebFragment {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.web_container)
    ConstraintLayout webContainer;
    @BindView(R.id.web_browser)
    WebView webBrowser;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; calling unbind on it nulls the bound
     * view fields.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments in init and passed on unchanged by retest; stays null when no
     * arguments are given.
     */
    private String healthInspectId;
    private String healthInspectTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_inspect_result, container, false);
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
        // init runs here rather than in onViewCreated; by now the views are bound and the fragment
        // is attached, so getString and getBaseActivity can be used.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so later callbacks must not touch topbar or
        // webBrowser.
        unbinder.unbind();
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        topbar.addRightImageButton(R.mipmap.icon_more_white, R.id.report_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMore();
            }
        });


        // The base class sets up the WebView before the JavaScript bridge is added and any URL is
        // loaded.
        init(webBrowser);
        webBrowser.addJavascriptInterface(this, "androidObj");

        Bundle bundle = getArguments();
        if (bundle != null) {
            healthInspectId = bundle.getString("healthInspectId");
            // The default applies only when the key is absent, so the title falls back to the
            // health_inspect string.
            healthInspectTitle = bundle.getString("healthInspectTitle", getString(R.string.health_inspect));
            // For example, id "42" and stored userId "7" give ".../srh/view/42/7". With no stored
            // user the path ends in "/". A caller's param_url, already loaded by init, comes first.
            String url = "https://www.health-reports.example/" + "srh/view" + "/" + healthInspectId + "/" + LocalStorage.get("userId", "");
            Logger.d("Arguments:" + url);
            // A non-empty param_url means a page was already chosen, so the built report URL is
            // not loaded.
            if (TextUtils.isEmpty(bundle.getString("param_url"))) {
                webBrowser.loadUrl(url);
            }
        } else {
            // Without arguments no page is loaded here, and the share actions then find an empty
            // URL.
            healthInspectTitle = getString(R.string.health_inspect);
        }

        topbar.setTitle(healthInspectTitle);
    }

    //js调用的方法
    @JavascriptInterface
    public void retest() {
        // Reopens the questionnaire with the same id and title, so a retake stays tied to this
        // inspection. The page calls in on a background thread; fragments change on the main one.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GluQuestionnaireFragment gluQuestionnaireFragment = new GluQuestionnaireFragment();
                Bundle bundle = new Bundle();
                bundle.putString("healthInspectId", healthInspectId);
                bundle.putString("healthInspectTitle", healthInspectTitle);
                gluQuestionnaireFragment.setArguments(bundle);
                startFragment(gluQuestionnaireFragment, true);
            }
        });
    }

    private void shareMore() {
        // The third addItem argument (0, 2, 6 or 7) becomes the item view's tag, which the click
        // listener reads to pick an action.
        QMUIBottomSheet.BottomGridSheetBuilder bulder = new QMUIBottomSheet.BottomGridSheetBuilder(getActivity());
        bulder.setIsShowButton(false).addItem(R.mipmap.icon_more_operation_share_wechat, getResources().getString(R.string.share_wechat_friend), 0, 0)
                .addItem(R.mipmap.icon_more_operation_share_qq, getResources().getString(R.string.share_qq_contact), 2, 0)
                .addItem(R.mipmap.icon_more_operation_share_link, getResources().getString(R.string.share_copy_link), 6, 0)
                .addItem(R.mipmap.icon_more_operation_download, getResources().getString(R.string.share_save_local), 7, 0);

        bulder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView) {
                dialog.dismiss();
                int tag = (Integer) itemView.getTag();
                // The sheet is dismissed before this check, so with no loaded page every item
                // closes silently.
                if (TextUtils.isEmpty(webBrowser.getUrl()))
                    return;
                switch (tag) {
                    case 0:
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        share(SHARE_MEDIA.QQ);
                        break;
                    case 6:
                        copyLink();
                        break;
                    case 7:
                        localSave();
                        break;
                    default:
                        break;
                }
            }
        });
        bulder.build().show();
    }


    /**
     * Share description; when null or empty, share uses the tip_report_share string instead.
     */
    private String summary;

    private void share(SHARE_MEDIA share_Media) {
        if (TextUtils.isEmpty(webBrowser.getUrl())) {
            RxToast.normal(getString(R.string.tip_share_error));
            return;
        }
        // Whatever page is showing now is shared, so moving to another page inside the WebView
        // changes the link and title that are sent.
        UMWeb web = new UMWeb(webBrowser.getUrl());
        web.setTitle(webBrowser.getTitle());//标题
        web.setThumb(new UMImage(getBaseActivity(), R.mipmap.icon_share_logo));  //缩略图
        web.setDescription(TextUtils.isEmpty(summary) ? getString(R.string.tip_report_share) : summary);//描述

        new ShareAction(getBaseActivity()).setPlatform(share_Media).withSubject(webBrowser.getTitle()).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only a finished share gives feedback; start, error and cancel show nothing.
                RxToast.normal("Share Success");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        }).share();
    }

    private void copyLink() {
        if (TextUtils.isEmpty(webBrowser.getUrl()))
            return;
        // The copied text is the current page URL, the same one share uses.
        ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(webBrowser.getUrl());
        RxToast.normal(getString(R.string.tip_copy_clipboard));
    }


    private void localSave() {

        // Without storage permission nothing is saved; the user is asked instead, with request
        // code 5001.
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The bitmap has the page's full content size at four bytes per pixel; for example,
            // content 1080 wide and 5000 high needs 1080 × 5000 × 4 = 21,600,000 bytes.
            Bitmap snapShot = Bitmap.createBitmap(webBrowser.getContentWidth(), webBrowser.getContentHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapShot);
            canvas.drawColor(Color.TRANSPARENT);
            // Draws the whole page onto the canvas, not only the part that is on screen.
            webBrowser.getX5WebViewExtension().snapshotWholePage(canvas, false, false);

            // Name is the page title, an underscore, a 14-digit yyyyMMddHHmmss timestamp and
            // ".jpg", so saves made in different seconds don't overwrite each other.
            String fileName = webBrowser.getTitle() + "_" + DateTime.now().toString("yyyyMMddHHmmss") + ".jpg";
            File file = new File(GlobalConfig.FILE_PATH_DCIM);
            if (!file.exists()) {
                // mkdir makes only the last folder, and its result is not checked; a missing
                // parent makes the FileOutputStream below throw.
                file.mkdir();
            }
            File saveFile = new File(file, fileName);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(saveFile);
                // JPEG quality 60. A false result does not stop the gallery insert or the scan; it
                // only changes the toast and skips the notification.
                boolean isSuccess = snapShot.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();
                // 其次把文件插入到系统图库
                MediaStore.Images.Media.insertImage(getBaseActivity().getContentResolver(), saveFile.getAbsolutePath(), fileName, null);
                // 通知图库更新
                Uri uri = Uri.fromFile(saveFile);
                getBaseActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                RxToast.normal(isSuccess ? getString(R.string.tip_save_album) : getString(R.string.tip_save_error));
                if (isSuccess) {
                    // Sets up the notification that is shown when saving succeeds, with a tap
                    // intent that opens the saved image.
                    buildNotification();
                    notificationBuilder.setTicker(getString(R.string.tip_save_album));
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentTitle(getString(R.string.tip_save_album));
                    notificationBuilder.setContentText(getString(R.string.tip_click_view));

                    Logger.d(saveFile);

                    Intent mediaScanIntent = new Intent(Intent.ACTION_VIEW);
                    mediaScanIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri contentUri = FileProvider.getUriForFile(getBaseActivity(), getBaseActivity().getPackageName() + ".file_provider", saveFile);
                        mediaScanIntent.setData(contentUri);

                    } else {
                        mediaScanIntent.setData(uri);
                    }

                    Logger.d(uri.toString());

                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0,
                    // so tapping opens the latest saved file.
                    PendingIntent mainIntent = PendingIntent.getActivity(getBaseActivity(), 0, mediaScanIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    notificationBuilder.setContentIntent(mainIntent);
                }
            } catch (IOException e) {
                // Failures while writing or closing the file end here; no notification is set up.
                e.printStackTrace();
                RxToast.normal(getString(R.string.tip_save_error));
            }

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file), 5001, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }
}
