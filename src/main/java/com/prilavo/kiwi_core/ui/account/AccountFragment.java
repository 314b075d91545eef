/*
 * Builds the account screen: a profile header filled from cached user JSON, two three-column grids
 * of entries, and a top-bar message button with an unread badge, choosing which panels and entries
 * appear from the application's app type. After the host activity is created, init builds both
 * grids, draws the cached profile and runs an automatic version check; each resume then refreshes
 * the profile and the unread count from the backend, and those callbacks return early once the
 * fragment is no longer visible. Grid taps arrive in onItemViewClick, which opens sub-screens,
 * gates some behind the stored login flag, repeats the version check or fetches product details to
 * open a share sheet. The fields isUpdate, versionInfo and isManual decide whether a version tap
 * opens the update dialog or checks again, and whether an up-to-date toast appears. The download
 * callbacks show task progress in a notification and install the finished package when the screen
 * is visible.
 */
package com.prilavo.kiwi_core.ui.account;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.OnShareSheetItemClickListener;
import com.prilavo.kiwi_common.entity.AccountEntryItem;
import com.prilavo.kiwi_common.entity.AccountEntryItem.ACCOUNT_ENTRY_TYPE;
import com.prilavo.kiwi_common.entity.OrederSendInfo;
import com.prilavo.kiwi_common.entity.PrepayIdInfo;
import com.prilavo.kiwi_common.entity.SeriesProductDetail;
import com.prilavo.kiwi_common.entity.ShareSheetItem;
import com.prilavo.kiwi_common.entity.SocialShare;
import com.prilavo.kiwi_common.entity.UserInfo;
import com.prilavo.kiwi_common.entity.VersionInfo;
import com.prilavo.kiwi_common.entity.request.MessageUnReadRequest;
import com.prilavo.kiwi_common.entity.request.SeriesDetailPackageRequest;
import com.prilavo.kiwi_common.entity.request.UserInfoRequest;
import com.prilavo.kiwi_common.entity.response.MessageUnreadCountResponse;
import com.prilavo.kiwi_common.entity.response.SeriesProductDetailResponse;
import com.prilavo.kiwi_common.entity.response.UserInfoResponse;
import com.prilavo.kiwi_common.entity.response.VersionUpdateResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.FileUtil;
import com.prilavo.kiwi_common.util.LogUtlis;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.ContactUsFragment;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_core.account.UnitFragment;
import com.prilavo.kiwi_core.ui.main.LanguageSwitchFragment;
import com.prilavo.kiwi_core.ui.main.MessageFragment;
import com.prilavo.kiwi_core.ui.main.ProductSeriesFragment;
import com.prilavo.kiwi_core.wechat.common.NetWorkFactory;
import com.prilavo.kiwi_core.wechat.utils.WXpayUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * 账号信息
 */
public class AccountFragment extends BaseFragment implements OnItemClickListener {
    private static final String TAG = "AccountFragment";
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 当前版本更新状态
     */
    private boolean isUpdate = false;
    /**
     * 版本更新信息
     */
    private VersionInfo versionInfo = null;
    /**
     * 产品详情，用于分享使用
     */
    private SeriesProductDetail detail;
    /**
     * 主动检查更新版本
     */
    private boolean isManual = false;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    Unbinder unbinder;
    @BindView(R.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.bt_account_clickLogin)
    QMUIRoundButton btAccountClickLogin;
    @BindView(R.id.account_avatar)
    QMUIRadiusImageView accountAvatar;
    @BindView(R.id.account_nickname)
    QMUIAlphaTextView accountNickname;
    @BindView(R.id.account_message)
    AppCompatImageView accountMessage;
    @BindView(R.id.account_kiwi_point)
    QMUIAlphaTextView accountKiwiPoint;
    @BindView(R.id.account_subscription_pay)
    QMUIAlphaTextView accountSubscriptionPay;
    @BindView(R.id.account_order)
    QMUIAlphaTextView accountOrder;
    @BindView(R.id.account_level)
    QMUIAlphaTextView accountLevel;
    @BindView(R.id.account_subscription_validity)
    QMUIAlphaTextView accountSubscriptionValidity;
    @BindView(R.id.layout_group_account_profile)
    ConstraintLayout layoutGroupAccountProfile;
    @BindView(R.id.unlogin_layout_group_account_profile)
    ConstraintLayout unloginLayoutGroupAccountProfile;
    @BindView(R.id.account_wallet)
    ConstraintLayout accountWallet;
    @BindView(R.id.account_feature_list)
    RecyclerView accountFeatureList;
    @BindView(R.id.bg_division)
    QMUIAlphaTextView bgDivision;
    @BindView(R.id.account_setting_list)
    RecyclerView accountSettingList;
    @BindView(R.id.layout_group_account_setting)
    ConstraintLayout layoutGroupAccountSetting;
    /**
     * Adapters for the feature grid and the settings grid. Each one is given its RecyclerView's
     * id, so onItemViewClick can tell which list a tap came from.
     */
    private AccountEntryAdapter accountEntryFeatureAdapter;
    private AccountEntryAdapter accountEntrySettingAdapter;
    private PrepayIdInfo prepayIdInfo;
    /**
     * Top-bar message button created in init. queryUnReadMessageCount binds the unread badge to
     * it, so it has to exist before that request's callback runs.
     */
    private QMUIAlphaImageButton rightButton;
    @BindView(R.id.unit)
    QMUIAlphaTextView accountUnit;
    @BindView(R.id.layout_group_account_feature)
    ConstraintLayout layoutGroupAccountFeature;
    @BindView(R.id.alarm)
    QMUIAlphaTextView accountAlarm;
    @BindView(R.id.favor)
    QMUIAlphaTextView accountFavor;
    @BindView(R.id.health_archive)
    QMUIAlphaTextView accountHealthArchive;
    @BindView(R.id.health_inspect)
    QMUIAlphaTextView accountHealthInspect;
    @BindView(R.id.medication)
    QMUIAlphaTextView accountMedication;
    @BindView(R.id.laboratory_sheet)
    QMUIAlphaTextView accountLaboratorySheet;
    @BindView(R.id.physician_visit)
    QMUIAlphaTextView accountPhysicianVisit;
    @BindView(R.id.feedback_help)
    QMUIAlphaTextView accountFeedbackHelp;
    @BindView(R.id.version_update)
    QMUIAlphaTextView accountVersionUpdate;
    @BindView(R.id.contact_us)
    QMUIAlphaTextView accountContactUs;
    @BindView(R.id.rate)
    QMUIAlphaTextView accountRate;
    @BindView(R.id.product_series)
    QMUIAlphaTextView accountProductSeries;
    @BindView(R.id.app_share)
    QMUIAlphaTextView accountAppShare;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the account layout without attaching it to the container; the returned view is
        // attached by the fragment system.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binds every @BindView field to the new view and keeps the Unbinder so onDestroyView can
        // release the binding.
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
        // init runs once the view exists and the host activity is created, because it reads the
        // application's app type and configures the bound views.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. Network callbacks that arrive later check isVisible before
        // touching any view.
        unbinder.unbind();
    }

    @Override
    public int index() {
        return 3;
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the profile and the badge refresh whenever the
        // user returns to this screen. The profile request's onFinish also dismisses the progress
        // indicator that init shows.
        queryUserData();
        queryUnReadMessageCount();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsGranted:\n" + perms);
        // 5001 is the request code checkVersion uses when it asks for storage access. A grant for
        // that code resumes the version check that was skipped.
        if (requestCode == 5001) {
            checkVersion();
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {

    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        // Called when a download begins. It toasts, then posts an indeterminate notification
        // titled with the downloading text and the app name.
        Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
        RxToast.normal(getString(com.prilavo.kiwi_common.R.string.tip_download_start));
        notificationBuilder.setTicker(getString(com.prilavo.kiwi_common.R.string.tip_download_start));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentTitle(getString(com.prilavo.kiwi_common.R.string.tip_downloading)
                + "·" + getString(com.prilavo.kiwi_common.R.string.app_kiwi_name));
        notificationBuilder.setContentText(getString(com.prilavo.kiwi_common.R.string.tip_downloading));
        // 传进progress, 显示通知的进度条
        notificationBuilder.setProgress(0, 0, true);
        // The progress notification uses the task id and a finished or failed result uses task id
        // + 100. For a task with id 7, any old result at 107 is cancelled first and progress is
        // posted at 7.
        notificationManager.cancel(task.getId() + 100);
        notificationManager.notify(task.getId(), notificationBuilder.build());
    }

    /**
     * These connection, resume and block-start callbacks are part of the download listener and do
     * nothing here. Progress is handled in fetchProgress and the outcome in taskEnd.
     */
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
        // Logs per-block progress together with the overall offset, total length and status taken
        // from the task's breakpoint info.
        Logger.d("taskId:" + task.getId()
                + "_" + task.getFilename()
                + "_fetchProgress_blockCount:" + task.getInfo().getBlockCount()
                + ",blockIndex:" + blockIndex
                + ",increaseBytes:" + increaseBytes
                + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                + ",TotalOffset:" + task.getInfo().getTotalOffset()
                + ",TotalLength:" + task.getInfo().getTotalLength()
                + "_taskStatus:" + StatusUtil.getStatus(task)
        );
        // Shows downloaded and total size in whole megabytes by integer division by 1048576 (1024
        // × 1024). An offset of 5,767,168 bytes out of 20,971,520 reads '5MB/20MB'. The bar stays
        // indeterminate, so only this text shows how far the download got.
        notificationBuilder.setContentText(
                (task.getInfo().getTotalOffset() / 1048576L)
                        + "MB/" +
                        (task.getInfo().getTotalLength() / 1048576L)
                        + "MB"
        );
        notificationBuilder.setProgress(0, 0, true);
        // Reposts under the same task id, so the previous progress notification is replaced rather
        // than a new one added for each chunk.
        notificationManager.notify(task.getId(), notificationBuilder.build());

        // Completion is only logged here; installing is left to taskEnd.
        if (StatusUtil.Status.COMPLETED == StatusUtil.getStatus(task)) {
            Logger.i("StatusUtil.Status.COMPLETED");
        }
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        // Logs the end of one block's fetch only. No notification changes happen here.
        Logger.i("taskId:" + task.getId()
                + "_" + task.getFilename()
                + "_fetchEnd_"
                + ",contentLength:" + contentLength
                + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                + ",TotalOffset:" + task.getInfo().getTotalOffset()
                + ",TotalLength:" + task.getInfo().getTotalLength()
                + "_taskStatus:" + StatusUtil.getStatus(task)
        );
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // The breakpoint info can be null at this point. The log and the install condition below
        // both guard against that.
        BreakpointInfo info = task.getInfo();
        Logger.d("taskId:" + task.getId()
                + "_" + task.getFilename()
                + "_taskEnd_" + cause.name() + (realCause == null ? "" : realCause.toString())
                + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                + ",TotalOffset:" + (info == null ? "" : String.valueOf(info.getTotalOffset()))
                + ",TotalLength:" + (info == null ? "" : String.valueOf(info.getTotalLength()))
                + "_taskStatus:" + StatusUtil.getStatus(task)
        );
        // 安装apk
        if (info != null && (info.getTotalOffset() >= info.getTotalLength()) && StatusUtil.isCompleted(task)
                && EndCause.COMPLETED == cause) {
            // The install branch needs all four conditions: breakpoint info present, the written
            // offset at or past the total length, the status util reporting completion, and an end
            // cause of COMPLETED. Any other end, such as a cancel or an error, takes the failure
            // branch.
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setTicker("taskEnd ");
            notificationBuilder.setProgress(1, 1, false);
            // The pending intent lets the user start the install from the notification. If ApkUtil
            // returns null, the title, tap action and text stay as taskStart and fetchProgress
            // left them on the shared builder.
            PendingIntent pendingIntent = ApkUtil.pendingIntent(getBaseActivity(), task.getFile());
            if (pendingIntent != null) {
                notificationBuilder.setContentTitle(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.tip_download_done)
                        + "·" + getString(com.prilavo.kiwi_common.R.string.app_kiwi_name));
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setContentText(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.install_after_downloaded));
            }
            // Removes the progress notification at the task id and posts the result at task id +
            // 100, the id that taskStart cancels when another download begins.
            notificationManager.cancel(task.getId());
            notificationManager.notify(task.getId() + 100, notificationBuilder.build());
            // The installer is launched directly only while this screen is visible. Otherwise the
            // user starts it from the notification's tap action.
            if (isVisible()) {
                RxToast.normal(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.tip_install_update_start));
                Logger.d(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.tip_install_update_start));
                ApkUtil.install(getBaseActivity(), task.getFile());
            }
        } else {
            // Any other end posts a failure notice at task id + 100 with a full bar and toasts the
            // failure. The file is not installed.
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setTicker("taskEnd " + task.getFilename());
            notificationBuilder.setContentText(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.tip_download_failure));
            notificationBuilder.setProgress(1, 1, false);
            notificationManager.cancel(task.getId());
            notificationManager.notify(task.getId() + 100, notificationBuilder.build());
            RxToast.normal(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.tip_download_failure));
            Logger.e(getBaseActivity().getString(com.prilavo.kiwi_common.R.string.tip_download_failure));
        }
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        Boolean isLogin = false;
        // Every grid tap needs a network connection. Without one it toasts and does nothing, even
        // for entries that open local screens.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        AccountEntryItem item = null;
        // AccountEntryAdapter passes its RecyclerView's id, so a match with the feature list picks
        // that adapter and any other id falls to the settings adapter. The position indexes that
        // adapter's current list.
        if (accountFeatureList.getId() == adapterViewId) {
            item = accountEntryFeatureAdapter.getItem(position);
        } else {
            item = accountEntrySettingAdapter.getItem(position);
        }
        // Any tap other than the version entry clears isManual, so a check that runs later stays
        // silent when the app is current.
        if (ACCOUNT_ENTRY_TYPE.VERSION_UPDATE != item.getType()) {
            isManual = false;
        }
        switch (item.getType()) {
            case UNIT: {
                // Only the 'bp' and 'bg' app types open the unit screen; every other type gets the
                // not-yet-open dialog. init adds no unit entry for 'pulFinger' and 'pulFace'.
                String appType = getBaseApplication().getAppType();
                switch (appType) {
                    case "bp": {
                        startFragment(new UnitFragment(), true);
                        break;
                    }
                    case "bg": {
                        startFragment(new UnitFragment(), true);
                        break;
                    }
                    case "pulFinger": {
                        new AlertDialog.Builder(getBaseActivity())
                                .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                                .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                                .create().show();
                        break;
                    }
                    case "pulFace": {
                        new AlertDialog.Builder(getBaseActivity())
                                .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                                .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                                .create().show();
                        break;
                    }
                    default: {
                        new AlertDialog.Builder(getBaseActivity())
                                .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                                .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                                .create().show();
                        break;
                    }
                }
                break;
            }
            case ALARM: {
                // Alarm, favorites, health archive, health inspection, medication records and
                // feedback read the stored 'islogin' flag. It defaults to false when unset, and
                // when it is false the entry shows a login prompt instead of opening.
                isLogin = LocalStorage.get("islogin", false);
                if (isLogin) {
                    startFragment(new AlarmFragment(), true);
                } else {
                    RxToast.normal(getString(R.string.please_login_first));
                }
                break;
            }
            case FAVORITE: {
                isLogin = LocalStorage.get("islogin", false);
                if (isLogin) {
                    startFragment(new FavoriteFragment(), true);
                } else {
                    RxToast.normal(getString(R.string.please_login_first));
                }
                break;
            }
            case HEALTH_ARCHIVE: {
                isLogin = LocalStorage.get("islogin", false);
                if (isLogin) {
                    startFragment(new UserProfileFragment(), true);
                } else {
                    RxToast.normal(getString(R.string.please_login_first));
                }
                break;
            }
            case HEALTH_INSPECT: {
                isLogin = LocalStorage.get("islogin", false);
                if (isLogin) {
                    // The health-inspection screen is resolved through ARouter by path and cast to
                    // BaseFragment. If navigation returns null, nothing opens.
                    BaseFragment fragment = (BaseFragment) ARouter.getInstance().
                            build("/main/health_inspect").navigation();
                    if (null != fragment) {
                        startFragment(fragment, true);
                    }
                } else {
                    RxToast.normal(getString(R.string.please_login_first));
                }
                break;
            }
            case MEDICATION_RECORD: {
                isLogin = LocalStorage.get("islogin", false);
                if (isLogin) {
                    startFragment(new MedicationRecordListFragment(), true);
                } else {
                    RxToast.normal(getString(R.string.please_login_first));
                }
                break;
            }
            case LABORATORY_SHEET: {
                // Like health inspection, this screen is resolved by ARouter path, but it opens
                // without a login check. Physician visits, contact, rating, series, sharing and
                // language switching also skip that check.
                BaseFragment fragment = (BaseFragment) ARouter.getInstance().
                        build("/main/assay_sheet").
                        navigation();
                if (null != fragment) {
                    startFragment(fragment, true);
                }
                break;
            }
            case PHYSICIAN_VISIT_RECORD:
                startFragment(new PhysicianVisitFragment(), true);
                break;
            case FEEDBACK_HELP: {
                isLogin = LocalStorage.get("islogin", false);
                if (isLogin) {
                    startFragment(new FeedbackHelpFragment(), true);
                } else {
                    RxToast.normal(getString(R.string.please_login_first));
                }
                break;
            }
            case VERSION_UPDATE: {
                // If a newer version is already known, the update dialog opens directly. Otherwise
                // isManual is set before checkVersion, so a current result produces the 'latest
                // version' toast.
                if (isUpdate && versionInfo != null) {
                    alertVersionUpdate(versionInfo);
                } else {
                    isManual = true;
                    checkVersion();
                }
                break;
            }
            case CONTACT_US: {
                startFragment(new ContactUsFragment(), true);
                break;
            }
            case APP_RATE: {
                // Opens this package's store listing through the market scheme. When no app can
                // handle the intent, startActivity throws and the catch shows a short toast
                // instead of crashing.
                Uri uri = Uri.parse("market://details?id=" + getBaseActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    RxToast.info("Not installed !");
                }
                break;
            }
            case APP_SERIES: {
                startFragment(new ProductSeriesFragment(), true);
                break;
            }
            case APP_SHARE: {
                // Sharing first fetches product details. The share sheet opens from that request's
                // success callback, not here.
                queryProductDetail();
                break;
            }
            case LANGUAGE_SWITCH: {
                startFragment(new LanguageSwitchFragment(), true);
                break;
            }
        }
    }

    private void init() {
        // The app type drives the layout. 'pulFinger' and 'pulFace' hide the wallet and unit
        // views, and show the not-logged-in panel unless the stored login flag is true.
        String appType = getBaseApplication().getAppType();
        if (appType.equals("pulFinger") || appType.equals("pulFace")) {
            accountWallet.setVisibility(View.GONE);
            accountUnit.setVisibility(View.GONE);
            Boolean islogin = LocalStorage.get("islogin", false);
            if (islogin) {
                unloginLayoutGroupAccountProfile.setVisibility(View.GONE);
            } else {
                unloginLayoutGroupAccountProfile.setVisibility(View.VISIBLE);
            }
        }
        // This progress indicator is dismissed in queryUserData's onFinish, which runs after
        // onResume starts that request.
        showProgress();
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(com.prilavo.kiwi_common.R.string.single_account));
        // The message button reuses the account_message id. Its listener checks the network,
        // clears isManual and opens the message list.
        rightButton = topbar.addRightImageButton(com.prilavo.kiwi_common.R.mipmap.icon_notification_white, R.id.account_message);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    RxToast.normal(getString(R.string.tip_network_lost));
                    return;
                }
                isManual = false;
                startFragment(new MessageFragment(), true);
            }
        });
        btAccountClickLogin.setOnClickListener(new BtAccountClickLoginListener());
        // The points, subscription and order labels get a 30 dp icon above their text (gravity 1)
        // from setCompoundDrawable.
        setCompoundDrawable(getBaseActivity(), accountKiwiPoint, com.prilavo.kiwi_common.R.mipmap.icon_kiwi_points, 30, 1);
        setCompoundDrawable(getBaseActivity(), accountSubscriptionPay, com.prilavo.kiwi_common.R.mipmap.icon_subscription, 30, 1);
        setCompoundDrawable(getBaseActivity(), accountOrder, com.prilavo.kiwi_common.R.mipmap.icon_order, 30, 1);
        // The feature grid depends on app type. 'bp' gets unit, alarm, favorite, health archive,
        // medication and physician visit (6 entries, two rows of three). 'pulFinger' and 'pulFace'
        // get only alarm, favorite and health archive (one row). Any other type, such as 'bg',
        // gets all eight, adding health inspection and laboratory sheet.
        List<AccountEntryItem> entryItemsFeatureList = new ArrayList<>();
        List<AccountEntryItem> entryItemsSettingList = new ArrayList<>();
        if (!appType.equals("pulFinger") && !appType.equals("pulFace")) {
            entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_unit_set), com.prilavo.kiwi_common.R.mipmap.icon_unit, ACCOUNT_ENTRY_TYPE.UNIT));
        }
        entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_alarm), com.prilavo.kiwi_common.R.mipmap.icon_alarm, ACCOUNT_ENTRY_TYPE.ALARM));
        entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_favor), com.prilavo.kiwi_common.R.mipmap.icon_favorite, ACCOUNT_ENTRY_TYPE.FAVORITE));
        entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_health_archive), com.prilavo.kiwi_common.R.mipmap.icon_health_archive, ACCOUNT_ENTRY_TYPE.HEALTH_ARCHIVE));
        if (!appType.equals("pulFinger") && !appType.equals("pulFace") && !appType.equals("bp")) {
            entryItemsFeatureList.add(new AccountEntryItem(getString(com.prilavo.kiwi_common.R.string.health_inspect), com.prilavo.kiwi_common.R.mipmap.icon_health_inspect, ACCOUNT_ENTRY_TYPE.HEALTH_INSPECT));
        }
        if (!appType.equals("pulFinger") && !appType.equals("pulFace")) {
            entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_title_medication), com.prilavo.kiwi_common.R.mipmap.icon_medication_list, ACCOUNT_ENTRY_TYPE.MEDICATION_RECORD));
        }
        if (!appType.equals("pulFinger") && !appType.equals("pulFace") && !appType.equals("bp")) {
            entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_laboratory_sheet), com.prilavo.kiwi_common.R.mipmap.icon_laboratory_sheet, ACCOUNT_ENTRY_TYPE.LABORATORY_SHEET));
        }
        if (!appType.equals("pulFinger") && !appType.equals("pulFace")) {
            entryItemsFeatureList.add(new AccountEntryItem(getString(R.string.account_title_physician_visit), com.prilavo.kiwi_common.R.mipmap.icon_physician_visit, ACCOUNT_ENTRY_TYPE.PHYSICIAN_VISIT_RECORD));
        }
        // The settings grid always gets the same seven entries in this order, and
        // updateVersionTitle relies on that order when it rebuilds the list.
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_feedback_help), com.prilavo.kiwi_common.R.mipmap.icon_feedback, ACCOUNT_ENTRY_TYPE.FEEDBACK_HELP));
        // The version title is the label, ':v' and the installed version name. The colon makes
        // AccountEntryAdapter gray the part after it. updateVersionTitle later replaces this with
        // a colon-free title to mark a new version.
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_version) + ":v" + ApkUtil.versionName(getBaseActivity(), getBaseActivity().getPackageName()), com.prilavo.kiwi_common.R.mipmap.icon_version_update, ACCOUNT_ENTRY_TYPE.VERSION_UPDATE));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_title_contact_us), com.prilavo.kiwi_common.R.mipmap.icon_contact_us, ACCOUNT_ENTRY_TYPE.CONTACT_US));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_rate), com.prilavo.kiwi_common.R.mipmap.icon_app_rate, ACCOUNT_ENTRY_TYPE.APP_RATE));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_app_series), com.prilavo.kiwi_common.R.mipmap.icon_product_series, ACCOUNT_ENTRY_TYPE.APP_SERIES));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_app_share), com.prilavo.kiwi_common.R.mipmap.icon_app_share, ACCOUNT_ENTRY_TYPE.APP_SHARE));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_language_switch), com.prilavo.kiwi_common.R.mipmap.icon_language_switch, ACCOUNT_ENTRY_TYPE.LANGUAGE_SWITCH));
        // Each adapter keeps its list and gets this fragment as click listener, so taps come back
        // to onItemViewClick with the list's view id.
        accountEntryFeatureAdapter = new AccountEntryAdapter(accountFeatureList.getId(), getBaseActivity(), entryItemsFeatureList, this);
        accountEntrySettingAdapter = new AccountEntryAdapter(accountSettingList.getId(), getBaseActivity(), entryItemsSettingList, this);
        // Both grids use a vertical three-column grid, so seven setting entries fill two full rows
        // and one entry on a third.
        accountFeatureList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3, OrientationHelper.VERTICAL, false));
        accountFeatureList.setAdapter(accountEntryFeatureAdapter);
        accountSettingList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3, OrientationHelper.VERTICAL, false));
        accountSettingList.setAdapter(accountEntrySettingAdapter);

        // Cached profile data is drawn at once, before the network refresh started in onResume
        // replaces it.
        updateShowUserInfo();
        // The subscription validity line is hidden for 'pulFinger' and 'pulFace' after the header
        // has been drawn.
        if ("pulFinger".equals(getBaseApplication().getAppType()) || "pulFace".equals(getBaseApplication().getAppType())) {
            accountSubscriptionValidity.setVisibility(View.GONE);
        }
        buildNotification();
        // This is the automatic check. isManual is set only by a tap on the version entry, so an
        // up-to-date result here shows no toast.
        checkVersion();
    }

    /**
     * Method to query userInfo by userId
     */
    private void queryUserData() {
        LogUtlis.logInfo(TAG, "run queryUserData url");
        UserInfoRequest request = new UserInfoRequest();
        // The user id comes from local storage and is an empty string when none is stored.
        request.setId(LocalStorage.get("userId", ""));
        // 'pulFinger' and 'pulFace' both send the app type 'hr'; every other type sends its own
        // name.
        if (!"pulFinger".equals(getBaseApplication().getAppType())
                && !"pulFace".equals(getBaseApplication().getAppType())) {
            request.setAppType(getBaseApplication().getAppType());
        } else {
            request.setAppType("hr");
        }
        Logger.json(new Gson().toJson(request));
        OkGo.<String>post("https://www.app-backend.example/user/get")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Responses that arrive after the fragment is hidden are dropped, so no
                        // views are touched after onDestroyView. onFinish still runs in that case.
                        if (!isVisible()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                            // A missing body, or any code other than 200, ends the session for
                            // regular app types. Storage is cleared except for the mobile number,
                            // an analytics sign-off is recorded, the login screen opens and the
                            // host activity finishes. For 'pulFinger' and 'pulFace' the failure is
                            // only logged and the cache is left as it was.
                            if (null == userInfoResponse || 200 != userInfoResponse.getCode()) {
                                String appType = getBaseApplication().getAppType();
                                if (!appType.equals("pulFinger") && !appType.equals("pulFace")) {
                                    LogUtlis.logInfo(TAG, "queryData info jump to login");
                                    String mobileNumber = LocalStorage.get("mobileNumber", "");
                                    LocalStorage.clear();
                                    LocalStorage.put("mobileNumber", mobileNumber);
                                    Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                                    MobclickAgent.onProfileSignOff();
                                    startActivity(intent);
                                    getBaseActivity().finish();
                                } else {
                                    LogUtlis.logInfo(TAG, "queryData appType=" + appType);
                                }
                            } else if (userInfoResponse.getData() != null) {
                                // Successful data is cached as JSON under 'userInfo', the key that
                                // updateShowUserInfo and onViewClicked read. For the pul types it
                                // also hides the not-logged-in panel.
                                LocalStorage.put("userInfo", new Gson().toJson(userInfoResponse.getData()));
                                String appType = getBaseApplication().getAppType();
                                if (appType.equals("pulFinger") || appType.equals("pulFace")) {
                                    LogUtlis.logInfo(TAG, "queryData appType=" + appType);
                                    unloginLayoutGroupAccountProfile.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.getRawResponse());
                        // An HTTP or network failure only toasts; the session and the cache are
                        // left unchanged.
                        RxToast.normal(getString(R.string.error_server));
                    }

                    @Override
                    public void onFinish() {
                        // onFinish follows both success and error, so the progress indicator
                        // always closes. The header then redraws from the cache and shows the old
                        // data if the request failed.
                        super.onFinish();
                        dismissProgress();
                        updateShowUserInfo();
                    }
                });
    }

    /**
     * 微信支付
     */
    private void wechatPay() {
        // 当前时间
        Date date1 = new Date();
        System.out.println(date1);
        // 格式化成自己需要的格式
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf1.format(date1);
        System.out.println("格式化后的日期：" + date);

        NetWorkFactory.UnfiedOrder(new OrederSendInfo("YOUR_WECHAT_APP_ID",
                "YOUR_MCH_ID", WXpayUtils.genNonceStr(), "包月", date, "1",
                "127.0.0.1", "www.baidu.com", "APP"),
                new NetWorkFactory.Listerner() {

                    @Override
                    public void Success(String result) {
                    }

                    @Override
                    public void Faiulre(String message) {

                    }
                });
    }

    /**
     * 接口，消息未读数
     */
    private void queryUnReadMessageCount() {
        MessageUnReadRequest request = new MessageUnReadRequest();
        // Unlike queryUserData, the raw app type is sent here, including for 'pulFinger' and
        // 'pulFace'.
        request.setAppType(getBaseApplication().getAppType());
        request.setUserId(LocalStorage.get("userId", ""));
        Logger.json(new Gson().toJson(request));
        Logger.log(Logger.INFO, TAG, request.toString(), null);
        OkGo.<String>post("https://www.app-backend.example/msg/unread_count")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isVisible()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Logger.d(response.body());
                            try {
                                MessageUnreadCountResponse response1 = new Gson().fromJson(response.body(), MessageUnreadCountResponse.class);
                                // The badge is set only for a 200 response with data and a
                                // non-empty count string. Integer.valueOf parses the count, and a
                                // non-numeric value throws into the catch, leaving the badge as it
                                // was.
                                if (ObjectUtils.isNotNull(response1)
                                        && 200 == response1.getCode()
                                        && ObjectUtils.isNotNull(response1.getData())) {
                                    String unreadCount = response1.getData().getUnreadCount();
                                    if (ObjectUtils.isNotEmpty(unreadCount)) {
                                        Logger.log(Logger.INFO, TAG, "unreadCount=" + unreadCount, null);
                                        // Each counted response creates a new QBadgeView bound to
                                        // the message button and sets its number.
                                        new QBadgeView(getBaseActivity())
                                                .bindTarget(rightButton)
                                                .setBadgeNumber(Integer.valueOf(unreadCount));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        response.getException().printStackTrace();
                        Logger.d(response.getRawResponse());
                    }
                });
    }

    private void updateShowUserInfo() {
        // Draws the header only from the cached 'userInfo' JSON. Nothing changes if the cache is
        // empty or the fragment is not visible, so earlier values stay on screen.
        String userInfo = LocalStorage.get("userInfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfo info = new Gson().fromJson(userInfo, UserInfo.class);
            if (isVisible() && info != null) {
                // Glide loads the avatar only when it is a non-empty, valid URL. Otherwise, or if
                // Glide throws, the default avatar is set.
                if (!TextUtils.isEmpty(info.getAvatar()) && URLUtil.isValidUrl(info.getAvatar())) {
                    try {
                        Glide.with(this).load(info.getAvatar()).into(accountAvatar);
                    } catch (Exception e) {
                        accountAvatar.setImageDrawable(getResources().getDrawable(com.prilavo.kiwi_common.R.mipmap.icon_avatar_default));
                        e.printStackTrace();
                    }
                } else {
                    accountAvatar.setImageDrawable(getResources().getDrawable(com.prilavo.kiwi_common.R.mipmap.icon_avatar_default));
                }
                accountNickname.setText(info.getUserName());
                // The points text is the coin count, a space and the points label. The level text
                // is the level label followed directly by the level value.
                accountKiwiPoint.setText(String.valueOf(info.getHealthCoin()) + " " + getString(R.string.account_k_point));
                accountLevel.setText(getResources().getString(R.string.account_level) + info.getLevel());
                // An empty expiry date shows the no-VIP text. Otherwise only the part before the
                // first space is kept: a value 'abc def' shows 'abc', and a value without a space
                // is shown whole.
                if (TextUtils.isEmpty(info.getExpiryDate())) {
                    accountSubscriptionValidity.setText(getResources().getString(R.string.account_validity_with_colon) + getString(R.string.tip_no_vip));
                } else {
                    String date = "";
                    int blankIndex = info.getExpiryDate().indexOf(" ");
                    if (TextUtils.isEmpty(info.getExpiryDate())) {
                        date = getString(R.string.tip_no_vip);
                    } else {
                        date = info.getExpiryDate().substring(0, blankIndex == -1 ? info.getExpiryDate().length() : blankIndex);
                    }
                    accountSubscriptionValidity.setText(getResources().getString(R.string.account_validity_with_colon) + date);
                }
            }
        }
    }

    /**
     * Method to query the current version from server to update.
     * 检查更新APP版本
     */
    private void checkVersion() {
        // The check runs only when both storage permissions are held. Otherwise it asks for them
        // with request code 5001, and onPermissionsGranted calls back here once they are granted.
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String url = "";
            // 'pulFinger' and 'pulFace' use fixed paths under 'hr'. Any other type builds the path
            // from its own name followed by '/app/getLastVersion'.
            if ("pulFinger".equals(getBaseApplication().getAppType())) {
                url = "https://www.app-backend.example/hr/app/finger/getLastVersion";
            } else if ("pulFace".equals(getBaseApplication().getAppType())) {
                url = "https://www.app-backend.example/hr/app/face/getLastVersion";
            } else {
                url = "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/app/getLastVersion";
            }
            Logger.d(url);
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson("")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (!isVisible()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                Logger.json(response.body());
                                VersionUpdateResponse versionUpdateResponse = new Gson().fromJson(response.body(), VersionUpdateResponse.class);
                                if (versionUpdateResponse != null && versionUpdateResponse.getData() != null) {
                                    // Only a strictly larger server version code counts as newer.
                                    // Local 12 against server 13 marks an update. 13 against 13,
                                    // or a lower server code, counts as current and toasts only
                                    // for a manual check.
                                    if (ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName())
                                            < versionUpdateResponse.getData().getVersionCode()) {
                                        // The bound version label turns blue. The settings grid is
                                        // then rebuilt so its version entry shows the new-version
                                        // title.
                                        accountVersionUpdate.setText(getString(R.string.account_version_new));
                                        accountVersionUpdate.setTextColor(getResources().getColor(com.prilavo.kiwi_common.R.color.text_color_blue));
                                        isUpdate = true;
                                        versionInfo = versionUpdateResponse.getData();
                                        updateVersionTitle();
                                    } else {
                                        if (isManual) {
                                            RxToast.normal(getString(R.string.tip_latest_version));
                                        }
                                    }
                                    Logger.i("local version:" + ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName())
                                            + "\nserver version:" + versionUpdateResponse.getData().getVersionCode());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Logger.d(response.getRawResponse());
                        }
                    });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before)
                            + getString(R.string.tip_permission_request_file),
                    5001, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @OnClick({R.id.account_avatar, R.id.account_message, R.id.account_kiwi_point, R.id.account_subscription_pay,
            R.id.account_order, R.id.account_unit, R.id.account_alarm, R.id.account_favor, R.id.account_health_archive,
            R.id.account_health_inspect, R.id.account_medication, R.id.account_laboratory_sheet, R.id.account_physician_visit,
            R.id.account_feedback_help, R.id.account_version_update, R.id.account_contact_us, R.id.account_rate,
            R.id.account_product_series, R.id.account_app_share})
    public void onViewClicked(View view) {
        // Handles taps on the views listed in @OnClick. Like the grid handler, it first requires a
        // network connection.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        String userInfo = LocalStorage.get("userInfo", "");
        // The cached user may be missing, so info can be null. Branches that read it check it
        // first.
        UserInfo info = new Gson().fromJson(userInfo, UserInfo.class);
        Bundle bundle = new Bundle();
        if (view.getId() != R.id.account_version_update) {
            isManual = false;
        }
        switch (view.getId()) {
            case R.id.account_avatar:
                Logger.d("userId:" + LocalStorage.get("userId", ""));
                AccountManageFragment accountManageFragment = new AccountManageFragment();
                // The account manager opens only when both cached user info and a stored user id
                // exist. It receives avatar, nickname, phone and union id as arguments; otherwise
                // the tap does nothing.
                if (info != null && !TextUtils.isEmpty(LocalStorage.get("userId", ""))) {
                    bundle.putString("avatar", info.getAvatar());
                    bundle.putString("nickName", info.getUserName());
                    bundle.putString("mobile", info.getMobilePhone());
                    bundle.putString("weChatId", info.getUnionId());
                    accountManageFragment.setArguments(bundle);
                    startFragment(accountManageFragment, true);
                }
                break;
            case R.id.account_message:
                startFragment(new MessageFragment(), true);
                break;
            case R.id.account_kiwi_point:
                startFragment(new PointsFragment(), true);
                break;
            case R.id.account_subscription_pay:
                // The subscription, order, unit, health inspection, laboratory sheet and physician
                // visit views all show the same not-yet-open dialog in this handler.
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                        .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                        .create().show();
                break;
            case R.id.account_order:
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                        .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                        .create().show();
                break;
            case R.id.account_unit:
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                        .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                        .create().show();
                break;
            case R.id.account_alarm:
                startFragment(new AlarmFragment(), true);
                break;
            case R.id.account_favor:
                startFragment(new FavoriteFragment(), true);
                break;
            case R.id.account_health_archive:
                // The health archive opens even without cached info; its arguments are simply
                // empty in that case.
                HealthArchiveFragment healthArchiveFragment = new HealthArchiveFragment();
                if (info != null) {
                    bundle.putString("userName", info.getUserName());
                    bundle.putString("birthday", info.getBirthDay());
                    bundle.putString("diagnoseDate", info.getDiagnoseDate());
                    bundle.putString("diseaseType", info.getDiseaseType());
                }
                healthArchiveFragment.setArguments(bundle);
                startFragment(healthArchiveFragment, true);
                break;
            case R.id.account_health_inspect:
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                        .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                        .create().show();
                break;
            case R.id.account_medication:
                startFragment(new MedicationRecordListFragment(), true);
                break;
            case R.id.account_laboratory_sheet:
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                        .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                        .create().show();
                break;
            case R.id.account_physician_visit:
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(com.prilavo.kiwi_common.R.string.common_tip))
                        .setMessage(getString(com.prilavo.kiwi_common.R.string.tip_not_open_please_waiting))
                        .create().show();
                break;
            case R.id.account_feedback_help:
                startFragment(new FeedbackHelpFragment(), true);
                break;
            case R.id.account_version_update:
                // Same version logic as the grid's VERSION_UPDATE entry: show the known update, or
                // run a manual check.
                if (isUpdate && versionInfo != null) {
                    alertVersionUpdate(versionInfo);
                } else {
                    isManual = true;
                    checkVersion();
                }
                break;
            case R.id.account_contact_us:
                startFragment(new ContactUsFragment(), true);
                break;
            case R.id.account_rate:
                Uri uri = Uri.parse("market://details?id=" + getBaseActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    RxToast.info("Not installed !");
                }
                break;
            case R.id.account_product_series:
                startFragment(new ProductSeriesFragment(), true);
                break;
            // The share view has no action in this handler. Sharing starts from the grid's
            // APP_SHARE entry.
            case R.id.account_app_share:
                break;
        }

    }

    /**
     * Update the version entry.
     * 重设版本信息为new提示状态，不同颜色提示
     */
    private void updateVersionTitle() {
        // Rebuilds the whole settings list rather than editing one entry. The new version title
        // has no colon, so AccountEntryAdapter paints it blue instead of graying a version part.
        // The order must match init's list, because onItemViewClick looks items up by position.
        List<AccountEntryItem> entryItemsSettingList = new ArrayList<>();
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_feedback_help), com.prilavo.kiwi_common.R.mipmap.icon_feedback, ACCOUNT_ENTRY_TYPE.FEEDBACK_HELP));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_version_new), com.prilavo.kiwi_common.R.mipmap.icon_version_update, ACCOUNT_ENTRY_TYPE.VERSION_UPDATE));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_title_contact_us), com.prilavo.kiwi_common.R.mipmap.icon_contact_us, ACCOUNT_ENTRY_TYPE.CONTACT_US));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_rate), com.prilavo.kiwi_common.R.mipmap.icon_app_rate, ACCOUNT_ENTRY_TYPE.APP_RATE));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_app_series), com.prilavo.kiwi_common.R.mipmap.icon_product_series, ACCOUNT_ENTRY_TYPE.APP_SERIES));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_app_share), com.prilavo.kiwi_common.R.mipmap.icon_app_share, ACCOUNT_ENTRY_TYPE.APP_SHARE));
        entryItemsSettingList.add(new AccountEntryItem(getString(R.string.account_language_switch), com.prilavo.kiwi_common.R.mipmap.icon_language_switch, ACCOUNT_ENTRY_TYPE.LANGUAGE_SWITCH));
        // reset true clears the adapter's list before adding, so these seven entries replace the
        // old ones instead of doubling them.
        accountEntrySettingAdapter.notifyData(entryItemsSettingList, true);
    }

    /**
     * 查询产品详细信息，用于分享
     */
    private void queryProductDetail() {
        // packageName
        SeriesDetailPackageRequest detailPackageRequest = new SeriesDetailPackageRequest();
        // The request carries only this application's package name.
        detailPackageRequest.setPackageName(getBaseApplication().getPackageName());
        Logger.d(new Gson().toJson(detailPackageRequest));
        Logger.d("https://www.app-backend.example/series/get/package");
        OkGo.<String>post("https://www.app-backend.example/series/get/package")
                .tag(this)
                .upJson(new Gson().toJson(detailPackageRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isVisible()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            SeriesProductDetailResponse detailResponse = new Gson().fromJson(response.body(), SeriesProductDetailResponse.class);
                            // Only a 200 response stores the product and opens the sheet. Other
                            // codes end silently, while network errors toast the share error.
                            if (detailResponse != null && 200 == detailResponse.getCode()) {
                                detail = detailResponse.getData();
                                shareMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.getRawResponse());
                        RxToast.normal(getString(R.string.tip_share_error));
                    }
                });

    }

    /**
     * 微信等第三方平台分享
     */
    private void shareMore() {
        // Sharing needs a product with a store link, which is both the shared URL and the copied
        // link. Without one the method toasts the share error and stops.
        if (null == detail || TextUtils.isEmpty(detail.getAppStore())) {
            RxToast.normal(getString(R.string.tip_share_error));
            return;
        }
        List<ShareSheetItem> shareItemList = new ArrayList<>();
        // The third arguments here (0 to 4, then 6) are the same numbers that the click switch
        // below handles.
        shareItemList.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_wechat, getResources().getString(R.string.share_wechat_friend), 0, 0));
        shareItemList.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_moment, getResources().getString(R.string.share_wechat_moment), 1, 0));
        shareItemList.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_qq, getResources().getString(R.string.share_qq_contact), 2, 0));
        shareItemList.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_qzone, getResources().getString(R.string.share_qq_qzone), 3, 0));
        shareItemList.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_weibo, getResources().getString(R.string.share_weibo), 4, 1));
        shareItemList.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_link, getResources().getString(R.string.share_copy_link), 6, 1));
        displayShareDialog(shareItemList, new OnShareSheetItemClickListener() {
            @Override
            public void onShareSheetItemClick(View view, Object extra) {
                // The clicked item's extra is cast to int and picks the platform. The payload uses
                // the series name as title and subject, the store link as URL, and the icon path
                // appended to the backend address as image. The description falls back to the
                // series name when empty.
                int index = (int) extra;
                SocialShare socialShare = new SocialShare();
                socialShare.setShareTitle(detail.getSeriesName());
                socialShare.setShareUrl(detail.getAppStore());
                socialShare.setShareImgPath("https://www.app-backend.example/" + detail.getIconPath());
                socialShare.setShareSubject(detail.getSeriesName());
                socialShare.setShareDescription(TextUtils.isEmpty(detail.getDescription()) ? detail.getSeriesName() : detail.getDescription());
                SHARE_MEDIA platform = null;
                switch (index) {
                    case 0:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case 3:
                        platform = SHARE_MEDIA.QZONE;
                        break;
                    case 4:
                        platform = SHARE_MEDIA.SINA;
                        break;
                    case 6:
                        // 复制链接到剪切板
                        copyClipboard(detail.getAppStore());
                        break;
                    default:
                        break;
                }
                // Only indices 0 to 4 with a chosen platform start a share. The listener toasts
                // the success, error or cancel result.
                if (null != platform
                        && (index == 0 || index == 1 || index == 2 || index == 3 || index == 4)) {
                    socialShare(platform, socialShare, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            RxToast.normal(getString(R.string.tip_share_success));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            RxToast.normal(getString(R.string.tip_share_error));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            RxToast.normal(getString(R.string.tip_share_cancel));
                        }
                    });
                }
            }
        });
    }

    class BtAccountClickLoginListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears the stored 'nextTimeUpdte' flag and opens the login screen with the app type
            // as an extra. The current activity stays open underneath, unlike the session-failure
            // path in queryUserData.
            LocalStorage.put("nextTimeUpdte", false);

            Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("appType", getBaseApplication().getAppType());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Grid adapter for account entries. It keeps the list it was given, the id of the RecyclerView
     * it serves and a click listener, and reports each tap as list id, item view and current
     * position.
     */
    public static class AccountEntryAdapter extends RecyclerView.Adapter<AccountEntryAdapter.ViewHolder> {

        private OnItemClickListener onItemClickListener;
        private List<AccountEntryItem> items = new ArrayList<>();
        private Context context;
        private int adapterViewId;

        public AccountEntryAdapter(int adapterViewId, Context context, List<AccountEntryItem> items, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            // The list is stored as given, not copied, so notifyData's clear and addAll also
            // change the caller's list.
            this.items = items;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public AccountEntryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder vh = new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_account_entry, parent, false));
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull AccountEntryAdapter.ViewHolder holder, int position) {
            // The title comes from the item, but the icon is chosen by entry type from the fixed
            // table below. Every type gets a 30 dp icon placed above the text.
            AccountEntryItem entryItem = items.get(position);
            holder.itemAccountEntry.setText(entryItem.getTitle());
            switch (entryItem.getType()) {
                case UNIT:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_unit, 30, 1);
                    break;
                case ALARM:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_alarm, 30, 1);
                    break;
                case FAVORITE:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_favorite, 30, 1);
                    break;
                case HEALTH_ARCHIVE:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_health_archive, 30, 1);
                    break;
                case HEALTH_INSPECT:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_health_inspect, 30, 1);
                    break;
                case MEDICATION_RECORD:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_medication_list, 30, 1);
                    break;
                case LABORATORY_SHEET:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_laboratory_sheet, 30, 1);
                    break;
                case PHYSICIAN_VISIT_RECORD:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_physician_visit, 30, 1);
                    break;
                case FEEDBACK_HELP:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_feedback, 30, 1);
                    break;
                case VERSION_UPDATE:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_version_update, 30, 1);
                    // A title containing ':' (the initial 'label:v…' form) is grayed after its
                    // first colon. For a 12-character title with ':' at index 7, characters 8 to
                    // 11 turn gray. A title without a colon, as set by updateVersionTitle, is
                    // colored blue instead.
                    if (-1 != TextUtils.indexOf(entryItem.getTitle(), ":")) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(com.prilavo.kiwi_common.R.color.text_color_gray_more));
                        SpannableString spanString = new SpannableString(entryItem.getTitle());
                        spanString.setSpan(colorSpan, entryItem.getTitle().indexOf(":") + 1, entryItem.getTitle().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.itemAccountEntry.setText(spanString);
                    } else {
                        holder.itemAccountEntry.setTextColor(context.getResources().getColor(com.prilavo.kiwi_common.R.color.text_color_blue));
                    }
                    break;
                case CONTACT_US:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_contact_us, 30, 1);
                    break;
                case APP_RATE:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_app_rate, 30, 1);
                    break;
                case APP_SERIES:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_product_series, 30, 1);
                    break;
                case APP_SHARE:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_app_share, 30, 1);
                    break;
                case LANGUAGE_SWITCH:
                    setCompoundDrawable(context, holder.itemAccountEntry, com.prilavo.kiwi_common.R.mipmap.icon_language_switch, 30, 1);
                    break;
            }
            // The listener reads getAdapterPosition at click time instead of the bound position,
            // so the reported index follows later changes to the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, so an adapter built without items shows an empty
            // grid.
            return null == items ? 0 : items.size();
        }

        public AccountEntryItem getItem(int position) {
            // Indexes the list directly, so the position must lie between 0 and getItemCount() -
            // 1.
            return items.get(position);
        }

        /**
         * Notify the adapter data.
         * 数据通知，reset表示是否需要重设列表（清空后添加到list）
         *
         * @param list
         * @param reset
         */
        public void notifyData(List<AccountEntryItem> list, boolean reset) {
            // With reset false the new entries are appended. A null or empty list adds nothing,
            // but the grid is still refreshed.
            if (reset) {
                items.clear();
            }
            if (null != list && !list.isEmpty()) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Set the compound drawable.
         * <br>
         * 设置组合Drawable
         *
         * @param context
         * @param textView
         * @param drawableID
         * @param compoundDrawableDP
         * @param gravity
         */
        private void setCompoundDrawable(Context context, TextView textView, int drawableID, int compoundDrawableDP, int gravity) {
            // Gives the drawable square bounds of compoundDrawableDP converted to pixels; 30 dp is
            // about 90 px on a 3x-density screen. setCompoundDrawables uses these bounds as set.
            // Gravity places it: 0 left, 1 top, 2 right, 3 bottom. Any other value leaves the text
            // view unchanged.
            Drawable drawable = context.getResources().getDrawable(drawableID);
            drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(context, compoundDrawableDP), QMUIDisplayHelper.dp2px(context, compoundDrawableDP));
            switch (gravity) {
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
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_account_entry)
            QMUIAlphaTextView itemAccountEntry;

            ViewHolder(View view) {
                super(view);
                // Binds the single entry text view, which carries both the title and the icon
                // drawable.
                ButterKnife.bind(this, view);
            }
        }
    }
}
