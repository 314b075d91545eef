/*
 * Builds the account tab: a profile header, two grids of entries and a version check, with taps
 * routed to sub-screens. onActivityCreated calls init, which builds the grids, shows user info
 * cached in LocalStorage, calls buildNotification and starts checkVersion. Each onResume then
 * refreshes the user record and the unread-message badge from the server. The version fields
 * isUpdate, versionInfo and isManual are shared by checkVersion, onItemViewClick and
 * onViewClicked. The download callbacks drive a notification and install the APK when the task
 * completes. The nested AccountEntryAdapter renders entries and reports taps back through
 * OnItemClickListener together with its RecyclerView id.
 */
package com.prilavo.kiwi_core.account;

import android.Manifest;
import android.content.ClipboardManager;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.prilavo.kiwi_common.entity.AccountEntryItem;
import com.prilavo.kiwi_common.entity.SeriesProductDetail;
import com.prilavo.kiwi_common.entity.UserInfo;
import com.prilavo.kiwi_common.entity.VersionInfo;
import com.prilavo.kiwi_common.entity.request.MessageUnReadRequest;
import com.prilavo.kiwi_common.entity.request.ProductSeriesDetailRequest;
import com.prilavo.kiwi_common.entity.request.UserInfoRequest;
import com.prilavo.kiwi_common.entity.response.MessageUnreadCountResponse;
import com.prilavo.kiwi_common.entity.response.SeriesProductDetailResponse;
import com.prilavo.kiwi_common.entity.response.UserInfoResponse;
import com.prilavo.kiwi_common.entity.response.VersionUpdateResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.FileUtil;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.main.MessageFragment;
import com.prilavo.kiwi_core.main.ProductSeriesDetailFragment;
import com.prilavo.kiwi_core.main.ProductSeriesFragment;
import com.prilavo.kiwi_core.wechat.bean.OrederSendInfo;
import com.prilavo.kiwi_core.wechat.bean.PrepayIdInfo;
import com.prilavo.kiwi_core.wechat.common.NetWorkFactory;
import com.prilavo.kiwi_core.wechat.utils.WXpayUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.thoughtworks.xstream.XStream;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人页面
 *
 */
public class AccountFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Tag passed to the Logger.log calls in queryUnReadMessageCount.
     */
    private static final String TAG = "bp-AccountFragment";
    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    /**
     * Created by init through the top bar and used as the badge target in queryUnReadMessageCount.
     * init runs in onActivityCreated, before the first onResume, so the button exists when the
     * badge is first bound.
     */
    private QMUIAlphaImageButton rightButton;
    @BindView(R2.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;
    @BindView(R2.id.account_avatar)
    QMUIRadiusImageView accountAvatar;
    @BindView(R2.id.account_message)
    AppCompatImageView accountMessage;
    @BindView(R2.id.account_nickname)
    QMUIAlphaTextView accountNickname;
    @BindView(R2.id.account_level)
    QMUIAlphaTextView accountLevel;
    @BindView(R2.id.account_subscription_validity)
    QMUIAlphaTextView accountSubscriptionValidity;
    @BindView(R2.id.account_kiwi_point)
    QMUIAlphaTextView accountKiwiPoint;
    @BindView(R2.id.account_subscription_pay)
    QMUIAlphaTextView accountSubscriptionPay;
    @BindView(R2.id.account_order)
    QMUIAlphaTextView accountOrder;
    @BindView(R2.id.bg_division)
    QMUIAlphaTextView bgDivision;
    @BindView(R2.id.account_wallet)
    ConstraintLayout accountWallet;
    @BindView(R2.id.account_feature_list)
    RecyclerView accountFeatureList;
    @BindView(R2.id.account_setting_list)
    RecyclerView accountSettingList;
    @BindView(R2.id.account_unit)
    QMUIAlphaTextView accountUnit;
    @BindView(R2.id.account_alarm)
    QMUIAlphaTextView accountAlarm;
    @BindView(R2.id.account_favor)
    QMUIAlphaTextView accountFavor;
    @BindView(R2.id.account_health_archive)
    QMUIAlphaTextView accountHealthArchive;
    @BindView(R2.id.account_health_inspect)
    QMUIAlphaTextView accountHealthInspect;
    @BindView(R2.id.account_medication)
    QMUIAlphaTextView accountMedication;
    @BindView(R2.id.account_laboratory_sheet)
    QMUIAlphaTextView accountLaboratorySheet;
    @BindView(R2.id.account_physician_visit)
    QMUIAlphaTextView accountPhysicianVisit;
    @BindView(R2.id.account_feedback_help)
    QMUIAlphaTextView accountFeedbackHelp;
    @BindView(R2.id.account_version_update)
    QMUIAlphaTextView accountVersionUpdate;
    @BindView(R2.id.account_contact_us)
    QMUIAlphaTextView accountContactUs;
    @BindView(R2.id.account_rate)
    QMUIAlphaTextView accountRate;
    @BindView(R2.id.account_product_series)
    QMUIAlphaTextView accountProductSeries;
    @BindView(R2.id.account_app_share)
    QMUIAlphaTextView accountAppShare;
    @BindView(R2.id.layout_group_account_feature)
    ConstraintLayout layoutGroupAccountFeature;
    @BindView(R2.id.layout_group_account_setting)
    ConstraintLayout layoutGroupAccountSetting;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After that, the
     * bound view fields must not be touched.
     */
    Unbinder unbinder;
    @BindView(R2.id.layout_group_account_profile)
    ConstraintLayout layoutGroupAccountProfile;
    /**
     * Feature grid adapter. onItemViewClick tells it apart from the settings adapter by the
     * RecyclerView id that each adapter reports.
     */
    private AccountEntryAdapter accountEntryFeatureAdapter;
    private AccountEntryAdapter accountEntrySettingAdapter;
    /**
     * Only ever set to true, in checkVersion, when the server's versionCode is higher than the
     * installed one. Together with versionInfo, it makes a tap on the version entry open the
     * update dialog instead of checking again.
     */
    private boolean isUpdate = false;
    /**
     * Version payload from the last check that found an update, passed to alertVersionUpdate.
     */
    private VersionInfo versionInfo = null;
    /**
     * True only after the user taps the version entry while no update is known. checkVersion then
     * shows a "latest version" toast, which stays silent for the automatic check in init. Every
     * other tap resets it to false.
     */
    private boolean isManual = false;
    /**
     * Holds the XML reply parsed in wechatPay's order callback.
     */
    private PrepayIdInfo prepayIdInfo;
    /**
     * Set by queryProductDetail. share and copyLink act only when it is non-null and has an app
     * store link.
     */
    private SeriesProductDetail detail;
    /**
     * Created lazily on the first non-empty unread count and reused afterwards.
     */
    private QBadgeView badgeView;
    public AccountFragment() {
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binds every @BindView field and @OnClick handler to the inflated layout.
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
        // init runs here, not in onCreateView, because it needs getBaseActivity and the bound
        // views at the same time.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Callbacks that arrive later go through isVisible checks before
        // they touch views.
        unbinder.unbind();
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from sub-screens refreshes both the profile data and
        // the badge.
        queryData();
        queryUnReadMessageCount();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsGranted:\n" + perms);
        // 5001 is the request code used in checkVersion, so a grant of storage permission retries
        // the version check right away.
        if (requestCode == 5001) {
            checkVersion();
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
        RxToast.normal(getString(R.string.tip_download_start));
        // The bar stays indeterminate, since setProgress(0, 0, true) was passed, until
        // fetchProgress reports real byte counts.
        notificationBuilder.setTicker(getString(R.string.tip_download_start));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentText(getString(R.string.tip_downloading));
        notificationBuilder.setProgress(0, 0, true);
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

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        Logger.d(task.getFilename() + "_fetchProgress_" + blockIndex + "_" + increaseBytes + FileUtil.getFileOrDirSize(task.getFile()));
        // The notification is updated only while the task is RUNNING, so late progress events
        // after an end do not overwrite the final state.
        if (StatusUtil.Status.RUNNING == StatusUtil.getStatus(task)) {
            // Integer division truncates to whole megabytes. For example, 3,670,016 of 10,485,760
            // bytes is shown as "3MB/10MB".
            notificationBuilder.setContentText(task.getInfo().getTotalOffset() / 1024 / 1024 + "MB/" + task.getInfo().getTotalLength() / 1024 / 1024 + "MB");
            notificationBuilder.setProgress((int) task.getInfo().getTotalLength(), (int) task.getInfo().getTotalOffset(), false);
            notificationManager.notify(task.getId(), notificationBuilder.build());

        }
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        Logger.d(task.getFilename() + "_taskEnd_" + cause.name());
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setTicker("taskEnd " + cause);
        // The bar is set full (1 of 1) for any end cause, with the text showing the bytes actually
        // received.
        notificationBuilder.setContentText(task.getInfo().getTotalOffset() / 1024 / 1024 + "MB");
        notificationBuilder.setProgress(1, 1, false);
        notificationManager.notify(task.getId(), notificationBuilder.build());
        // Installation starts only for a completed download while the fragment is visible.
        if (EndCause.COMPLETED == cause && isVisible()) {
            ApkUtil.install(getBaseActivity(), task.getFile());
        }

    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        // Every grid tap needs network access; offline, only a toast is shown.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        AccountEntryItem item;
        // adapterViewId is the RecyclerView id passed to the adapter constructor in init. Any id
        // other than the feature list falls through to the settings adapter.
        if (accountFeatureList.getId() == adapterViewId) {
            item = accountEntryFeatureAdapter.getItem(position);
        } else {
            item = accountEntrySettingAdapter.getItem(position);
        }

        // Clearing isManual here keeps a later automatic version check silent when no update is
        // found.
        if (AccountEntryItem.ACCOUNT_ENTRY_TYPE.VERSION_UPDATE != item.getType()) {
            isManual = false;
        }

        switch (item.getType()) {
            case UNIT:
                new AlertDialog.Builder(getBaseActivity())
                        .setTitle(getString(R.string.common_tip))
                        .setMessage(getString(R.string.tip_not_open_please_waiting))
                        .create()
                        .show();
                break;

            case ALARM:
                startFragment(new AlarmFragment(), true);
                break;

            case FAVORITE:
                startFragment(new FavoriteFragment(), true);
                break;

            case HEALTH_ARCHIVE:
                startFragment(new UserProfileFragment(), true);
                break;

            case HEALTH_INSPECT:
                startFragment((BaseFragment) ARouter.getInstance().build("/main/health_inspect").navigation(), true);
                break;

            case MEDICATION_RECORD:
                startFragment(new MedicationRecordListFragment(), true);
                break;

            case LABORATORY_SHEET:
                startFragment((BaseFragment) ARouter.getInstance().build("/main/assay_sheet").navigation(), true);
                break;

            case PHYSICIAN_VISIT_RECORD:
                startFragment(new PhysicianVisitFragment(), true);
                break;


            case FEEDBACK_HELP:
                startFragment(new FeedbackHelpFragment(), true);
                break;

            case VERSION_UPDATE:
                // A known update opens the dialog directly. Otherwise a manual check runs, and it
                // toasts when the app is already current.
                if (isUpdate && versionInfo != null) {
                    alertVersionUpdate(versionInfo);
                } else {
                    //检测版本更新
                    isManual = true;
                    checkVersion();
                }
                break;

            case CONTACT_US:
                startFragment(new ContactUsFragment(), true);
                break;

            case APP_RATE:
                // Opens the store page for this package. When no app handles market URIs,
                // startActivity throws, and the catch shows a toast instead.
                Uri uri = Uri.parse("market://details?id=" + getBaseActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    RxToast.info("Not installed !");
                }
                break;

            case APP_SERIES:
                startFragment(new ProductSeriesFragment(), true);
                break;

            case APP_SHARE:
                String seriesId = null;
                // Only the "bp" and "bg" app types map to a series id. For any other type seriesId
                // stays null and the tap does nothing.
                switch (getBaseApplication().getAppType()) {
                    case "bp":
                        seriesId = "d391daef-b494-4766-b977-44e15e461f91";
                        break;
                    case "bg":
                        seriesId = "5e310c18-44e3-49ee-82b9-9bd7c3b17a7f";
                        break;
                }
                if (!TextUtils.isEmpty(seriesId)) {
                    ProductSeriesDetailFragment fragment = new ProductSeriesDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("seriesId", seriesId);
                    fragment.setArguments(bundle);
                    startFragment(fragment, true);
                }
                break;
        }
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {

    }

    @Override
    public int index() {
        return 3;
    }

    private void init() {
        // The heartRateFinger app type hides the wallet block and the unit view in the header.
        if (ObjectUtils.isNotEmpty(getBaseApplication().getAppType()) &&
                "heartRateFinger".equals(getBaseApplication().getAppType())) {
            accountWallet.setVisibility(View.GONE);
            accountUnit.setVisibility(View.GONE);
        }

        // Dismissed by queryData's onFinish, which runs on the first onResume after init.
        showProgress();
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.single_account));
        // The added button takes the account_message id. Its click listener opens MessageFragment
        // after the same network check used elsewhere.
        rightButton = topbar.addRightImageButton(R.mipmap.icon_notification_white, R.id.account_message);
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

        // Each header icon is 30dp square and drawn above its text (direction 1).
        setCompoundDrawable(getBaseActivity(), accountKiwiPoint, R.mipmap.icon_kiwi_points, 30, 1);
        setCompoundDrawable(getBaseActivity(), accountSubscriptionPay, R.mipmap.icon_subscription, 30, 1);
        setCompoundDrawable(getBaseActivity(), accountOrder, R.mipmap.icon_order, 30, 1);

        List<AccountEntryItem> featureEntries = new ArrayList<>();
        List<AccountEntryItem> settingEntries = new ArrayList<>();
        String appType = getBaseApplication().getAppType();
        // The unit, laboratory sheet and physician visit entries are left out for both heart-rate
        // app types. For those types the feature grid has 5 entries instead of 8.
        if (!appType.equals("heartRateFinger") &&
                !appType.equals("heartRateFace")) {
            featureEntries.add(new AccountEntryItem(getString(R.string.account_unit_set), R.mipmap.icon_unit, AccountEntryItem.ACCOUNT_ENTRY_TYPE.UNIT));
        }
        featureEntries.add(new AccountEntryItem(getString(R.string.account_alarm), R.mipmap.icon_alarm, AccountEntryItem.ACCOUNT_ENTRY_TYPE.ALARM));
        featureEntries.add(new AccountEntryItem(getString(R.string.account_favor), R.mipmap.icon_favorite, AccountEntryItem.ACCOUNT_ENTRY_TYPE.FAVORITE));
        featureEntries.add(new AccountEntryItem(getString(R.string.account_health_archive), R.mipmap.icon_health_archive, AccountEntryItem.ACCOUNT_ENTRY_TYPE.HEALTH_ARCHIVE));
        featureEntries.add(new AccountEntryItem(getString(R.string.health_inspect), R.mipmap.icon_health_inspect, AccountEntryItem.ACCOUNT_ENTRY_TYPE.HEALTH_INSPECT));
        featureEntries.add(new AccountEntryItem(getString(R.string.account_title_medication), R.mipmap.icon_medication_list, AccountEntryItem.ACCOUNT_ENTRY_TYPE.MEDICATION_RECORD));
        if (!appType.equals("heartRateFinger") &&
                !appType.equals("heartRateFace")) {
            featureEntries.add(new AccountEntryItem(getString(R.string.account_laboratory_sheet), R.mipmap.icon_laboratory_sheet, AccountEntryItem.ACCOUNT_ENTRY_TYPE.LABORATORY_SHEET));
        }
        if (!appType.equals("heartRateFinger") &&
                !appType.equals("heartRateFace")) {
            featureEntries.add(new AccountEntryItem(getString(R.string.account_title_physician_visit), R.mipmap.icon_physician_visit, AccountEntryItem.ACCOUNT_ENTRY_TYPE.PHYSICIAN_VISIT_RECORD));
        }

        settingEntries.add(new AccountEntryItem(getString(R.string.account_feedback_help), R.mipmap.icon_feedback, AccountEntryItem.ACCOUNT_ENTRY_TYPE.FEEDBACK_HELP));
        // The title takes the form "<label>:v<versionName>". The adapter uses the colon to grey
        // out the part after it, so a title like "Version:v1.2" greys "v1.2".
        settingEntries.add(new AccountEntryItem(getString(R.string.account_version) + ":v" + ApkUtil.versionName(getBaseActivity(), getBaseActivity().getPackageName()), R.mipmap.icon_version_update, AccountEntryItem.ACCOUNT_ENTRY_TYPE.VERSION_UPDATE));
        settingEntries.add(new AccountEntryItem(getString(R.string.account_title_contact_us), R.mipmap.icon_contact_us, AccountEntryItem.ACCOUNT_ENTRY_TYPE.CONTACT_US));
        settingEntries.add(new AccountEntryItem(getString(R.string.account_rate), R.mipmap.icon_app_rate, AccountEntryItem.ACCOUNT_ENTRY_TYPE.APP_RATE));
        settingEntries.add(new AccountEntryItem(getString(R.string.account_app_series), R.mipmap.icon_product_series, AccountEntryItem.ACCOUNT_ENTRY_TYPE.APP_SERIES));
        settingEntries.add(new AccountEntryItem(getString(R.string.account_app_share), R.mipmap.icon_app_share, AccountEntryItem.ACCOUNT_ENTRY_TYPE.APP_SHARE));
        accountEntryFeatureAdapter = new AccountEntryAdapter(accountFeatureList.getId(), getBaseActivity(), featureEntries, this);
        accountEntrySettingAdapter = new AccountEntryAdapter(accountSettingList.getId(), getBaseActivity(), settingEntries, this);
        // Three columns: 8 feature entries fill 3 rows (3, 3, 2), and the 6 setting entries fill 2
        // rows.
        accountFeatureList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3, LinearLayoutManager.VERTICAL, false));
        accountFeatureList.setAdapter(accountEntryFeatureAdapter);
        accountSettingList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3, LinearLayoutManager.VERTICAL, false));
        accountSettingList.setAdapter(accountEntrySettingAdapter);
        // Cached info is shown at once, before the network refresh in onResume. checkVersion comes
        // last because it may open a permission request instead of a network call.
        updateShowUserInfo();
        buildNotification();
        checkVersion();
    }

    private void queryData() {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // An empty userId is sent when none is stored. The server's reply to that decides whether
        // the user is signed out below.
        userInfoRequest.setId(LocalStorage.get("userId", ""));
        userInfoRequest.setAppType(getBaseApplication().getAppType());
        Logger.json(new Gson().toJson(userInfoRequest));
        OkGo.<String>post("https://api.example/user/get")
                .tag(this)
                .upJson(new Gson().toJson(userInfoRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                            // A null body or any code other than 200 signs the user out. Storage
                            // is cleared except for mobileNumber, which is put back so the login
                            // screen can reuse it, and then LoginActivity starts and the host
                            // activity finishes.
                            if (userInfoResponse == null || 200 != userInfoResponse.getCode()) {
                                String mobileNumber = LocalStorage.get("mobileNumber", "");
                                LocalStorage.clear();
                                LocalStorage.put("mobileNumber", mobileNumber);
                                Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                                MobclickAgent.onProfileSignOff();
                                startActivity(intent);
                                getBaseActivity().finish();
                            } else {
                                if (userInfoResponse.getData() != null) {
                                    // The fresh record replaces the cached JSON, which onFinish
                                    // then reads through updateShowUserInfo.
                                    LocalStorage.put("userInfo", new Gson().toJson(userInfoResponse.getData()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after both success and error, so the progress
                        // indicator is always dismissed and the header is redrawn from whatever is
                        // cached.
                        super.onFinish();
                        dismissProgress();
                        updateShowUserInfo();
                    }
                });
    }

    private void wechatPay() {
        Date date = new Date();
        System.out.println(date);
        // The pattern yields a 14-digit local timestamp, which is passed into the order info.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(date);
        System.out.println("格式化后的日期：" + time);
        OrederSendInfo info = new OrederSendInfo("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", WXpayUtils.genNonceStr(), "包月", time, "1", "127.0.0.1", "www.baidu.com", "APP");
        NetWorkFactory.UnfiedOrder(info, new NetWorkFactory.Listerner() {
            @Override
            public void Success(String resultfromorder) {
                XStream xstream = new XStream();
                // Default security plus allowTypes limits what fromXML may instantiate to
                // PrepayIdInfo. processAnnotations maps the XML element names onto its fields.
                XStream.setupDefaultSecurity(xstream);
                xstream.allowTypes(new Class[]{PrepayIdInfo.class});
                xstream.processAnnotations(PrepayIdInfo.class);
                prepayIdInfo = (PrepayIdInfo) xstream.fromXML(resultfromorder);
                // Payment starts only when the reply carries a non-empty prepay id. A failure
                // callback does nothing.
                if (ObjectUtils.isNotEmpty(prepayIdInfo.getPrepay_id())) {
                    WXpayUtils.Pay(prepayIdInfo.getPrepay_id());
                }
            }

            @Override
            public void Faiulre(String error) {

            }
        });
    }

    private void queryUnReadMessageCount() {
        MessageUnReadRequest request = new MessageUnReadRequest();
        request.setAppType(getBaseApplication().getAppType());
        // The unread count is scoped by both app type and the stored user id.
        request.setUserId(LocalStorage.get("userId", ""));
        Logger.log(Logger.INFO, TAG, request.toString(), null);
        OkGo.<String>post("https://api.example/msg/unread_count")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.log(Logger.INFO, TAG, "MESSAGE_UNREAD_COUNT =" + response.body(), null);
                            try {
                                MessageUnreadCountResponse countResponse = new Gson().fromJson(response.body(), MessageUnreadCountResponse.class);
                                // The body must parse, report code 200 and carry non-empty data. A
                                // non-numeric count makes Integer.valueOf throw
                                // NumberFormatException, which the catch swallows, leaving the
                                // badge unchanged.
                                if (ObjectUtils.isNotNull(countResponse) && 200 == countResponse.getCode()) {
                                    if (ObjectUtils.isNotNull(countResponse.getData())) {
                                        String count = countResponse.getData().getUnreadCount();
                                        if (ObjectUtils.isNotEmpty(count)) {
                                            Logger.log(Logger.INFO, TAG, "unreadCount=" + count, null);
                                            if (badgeView == null) {
                                                badgeView = new QBadgeView(getBaseActivity());
                                            }
                                            // bindTarget runs on every response, so a count of "3"
                                            // shows 3 on the top-bar button.
                                            badgeView.bindTarget(rightButton).setBadgeNumber(Integer.valueOf(count));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    private void updateShowUserInfo() {
        String userInfoJson = LocalStorage.get("userInfo", "");
        // With nothing cached, the header keeps whatever the layout shows by default.
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserInfo userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
            // isVisible guards calls that arrive after onDestroyView, when the bound views are
            // gone.
            if (isVisible() && userInfo != null) {
                // Only a non-empty, valid URL goes to Glide. Otherwise, or if Glide throws, the
                // default avatar is shown.
                if (!TextUtils.isEmpty(userInfo.getAvatar()) && URLUtil.isValidUrl(userInfo.getAvatar())) {
                    try {
                        Glide.with(this).load(userInfo.getAvatar()).into(accountAvatar);
                    } catch (Exception e) {
                        accountAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_default));
                        e.printStackTrace();
                    }
                } else {
                    accountAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_default));
                }

                accountNickname.setText(userInfo.getUserName());
                accountKiwiPoint.setText(String.valueOf(userInfo.getHealthCoin()) + " " + getString(R.string.account_k_point));
                accountLevel.setText(getResources().getString(R.string.account_level) + userInfo.getLevel());

                // With no expiry date, the "no VIP" text is shown and the method returns before
                // the debug log.
                if (TextUtils.isEmpty(userInfo.getExpiryDate())) {
                    accountSubscriptionValidity.setText(getResources().getString(R.string.account_validity_with_colon) + getString(R.string.tip_no_vip));
                    return;
                } else {
                    int i = userInfo.getExpiryDate().indexOf(" ");
                    // Keeps the text before the first space, so an expiry shaped like "yyyy-MM-dd
                    // HH:mm:ss" shows only "yyyy-MM-dd". With no space, the whole string is kept.
                    String subscription = TextUtils.isEmpty(userInfo.getExpiryDate()) ? getString(R.string.tip_no_vip) : userInfo.getExpiryDate().substring(0, (-1 == i) ? userInfo.getExpiryDate().length() : i);
                    accountSubscriptionValidity.setText(getResources().getString(R.string.account_validity_with_colon) + subscription);
                }
            }
        }
        Logger.d("updateShowUserInfo");
    }

    /**
     * 检测应用版本号
     */
    private void checkVersion() {
        // Without storage permission, the check is deferred: the request uses code 5001, and
        // onPermissionsGranted calls checkVersion again once access is granted.
        if (!EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //申请权限
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file),
                    5001,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            //拥有权限，开始版本号检测
            String url = "https://api.example/" + getBaseApplication().getAppType() + "/app/getLastVersion";
            Logger.d(url);
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson("")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.json(response.body());
                                VersionUpdateResponse versionUpdateResponse = new Gson().fromJson(response.body(), VersionUpdateResponse.class);
                                // Needs a parsed body with data and a visible fragment, because
                                // the result writes to bound views.
                                if (versionUpdateResponse != null && versionUpdateResponse.getData() != null && isVisible()) {
                                    // Compares integer version codes. For example, an installed
                                    // code of 12 against a server code of 13 marks an update; 13
                                    // against 13 does not.
                                    if (ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName()) < versionUpdateResponse.getData().getVersionCode()) {
                                        //版本有更新
                                        accountVersionUpdate.setText(getString(R.string.account_version_new));
                                        accountVersionUpdate.setTextColor(getResources().getColor(R.color.text_color_blue));
                                        isUpdate = true;
                                        versionInfo = versionUpdateResponse.getData();
                                        // Swaps the settings grid so its version entry shows the
                                        // "new version" title.
                                        updateVersionTitle();
                                    } else {
                                        //没有更新
                                        if (isManual) {
                                            RxToast.normal(getString(R.string.tip_latest_version));
                                        }
                                    }
                                    Logger.i("local version:" + ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName()) + "\n" + "server version:" + versionUpdateResponse.getData().getVersionCode());
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Handles taps on views bound directly in the layout, while grid taps go through
     * onItemViewClick. Network access is checked first, as it is there.
     */
    @OnClick({R2.id.account_avatar, R2.id.account_message, R2.id.account_kiwi_point, R2.id.account_subscription_pay, R2.id.account_order, R2.id.account_unit, R2.id.account_alarm, R2.id.account_favor, R2.id.account_health_archive, R2.id.account_health_inspect, R2.id.account_medication, R2.id.account_laboratory_sheet, R2.id.account_physician_visit, R2.id.account_feedback_help, R2.id.account_version_update, R2.id.account_contact_us, R2.id.account_rate, R2.id.account_product_series, R2.id.account_app_share})
    public void onViewClicked(View view) {

        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        String userInfoJson = LocalStorage.get("userInfo", "");
        // Gson returns null for the empty default, so each bundle below is filled only when a
        // cached record exists.
        UserInfo userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
        Bundle bundle = new Bundle();
        int id = view.getId();
        // Mirrors onItemViewClick: any tap other than the version view clears isManual.
        if (id != R.id.account_version_update) {
            isManual = false;
        }
        // R.id values are not constants in a library module, so an if-chain is used instead of a switch
        if (id == R.id.account_avatar) {
            AccountManageFragment accountManageFragment = new AccountManageFragment();
            if (userInfo != null) {
                // AccountManageFragment receives avatar, nickname, mobile and union id from the
                // cached record.
                bundle.putString("avatar", userInfo.getAvatar());
                bundle.putString("nickName", userInfo.getUserName());
                bundle.putString("mobile", userInfo.getMobilePhone());
                bundle.putString("weChatId", userInfo.getUnionId());
            }
            accountManageFragment.setArguments(bundle);
            startFragment(accountManageFragment, true);

        } else if (id == R.id.account_message) {
            startFragment(new MessageFragment(), true);

        } else if (id == R.id.account_kiwi_point) {
            startFragment(new PointsFragment(), true);

        } else if (id == R.id.account_subscription_pay) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();

        } else if (id == R.id.account_order) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();

        } else if (id == R.id.account_unit) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();

        } else if (id == R.id.account_alarm) {
            startFragment(new AlarmFragment(), true);

        } else if (id == R.id.account_favor) {
            startFragment(new FavoriteFragment(), true);

        } else if (id == R.id.account_health_archive) {
            HealthArchiveFragment healthArchiveFragment = new HealthArchiveFragment();
            if (userInfo != null) {
                // HealthArchiveFragment receives name, birthday, diagnosis date and disease type
                // from the cached record.
                bundle.putString("userName", userInfo.getUserName());
                bundle.putString("birthday", userInfo.getBirthDay());
                bundle.putString("diagnoseDate", userInfo.getDiagnoseDate());
                bundle.putString("diseaseType", userInfo.getDiseaseType());
            }
            healthArchiveFragment.setArguments(bundle);
            startFragment(healthArchiveFragment, true);

        } else if (id == R.id.account_health_inspect) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();

        } else if (id == R.id.account_medication) {
            startFragment(new MedicationRecordListFragment(), true);

        } else if (id == R.id.account_laboratory_sheet) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();

        } else if (id == R.id.account_physician_visit) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(getString(R.string.tip_not_open_please_waiting))
                    .create()
                    .show();

        } else if (id == R.id.account_feedback_help) {
            startFragment(new FeedbackHelpFragment(), true);

        } else if (id == R.id.account_version_update) {
            // Same decision as the grid's version entry: show the dialog for a known update,
            // otherwise run a manual check.
            if (isUpdate && versionInfo != null) {
                //有新版本，弹窗
                alertVersionUpdate(versionInfo);
            } else {
                //检测版本更新
                isManual = true;
                checkVersion();
            }

        } else if (id == R.id.account_contact_us) {
            startFragment(new ContactUsFragment(), true);

        } else if (id == R.id.account_rate) {
            Uri uri = Uri.parse("market://details?id=" + getBaseActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                RxToast.info("Not installed !");
            }

        } else if (id == R.id.account_product_series) {
            startFragment(new ProductSeriesFragment(), true);
        }
    }


    private void updateVersionTitle() {
        // Rebuilds the whole settings list in the same order as init, with the version title
        // replaced. That title has no colon, so the adapter colours it blue instead of greying a
        // suffix.
        List<AccountEntryItem> items = new ArrayList<>();
        items.add(new AccountEntryItem(getString(R.string.account_feedback_help), R.mipmap.icon_feedback, AccountEntryItem.ACCOUNT_ENTRY_TYPE.FEEDBACK_HELP));
        items.add(new AccountEntryItem(getString(R.string.account_version_new), R.mipmap.icon_version_update, AccountEntryItem.ACCOUNT_ENTRY_TYPE.VERSION_UPDATE));
        items.add(new AccountEntryItem(getString(R.string.account_title_contact_us), R.mipmap.icon_contact_us, AccountEntryItem.ACCOUNT_ENTRY_TYPE.CONTACT_US));
        items.add(new AccountEntryItem(getString(R.string.account_rate), R.mipmap.icon_app_rate, AccountEntryItem.ACCOUNT_ENTRY_TYPE.APP_RATE));
        items.add(new AccountEntryItem(getString(R.string.account_app_series), R.mipmap.icon_product_series, AccountEntryItem.ACCOUNT_ENTRY_TYPE.APP_SERIES));
        items.add(new AccountEntryItem(getString(R.string.account_app_share), R.mipmap.icon_app_share, AccountEntryItem.ACCOUNT_ENTRY_TYPE.APP_SHARE));
        // replace=true clears the adapter's list before adding these six items, so entries are
        // never duplicated.
        accountEntrySettingAdapter.notifyData(items, true);
    }

    /**
     * Stores the series detail only for a 200 reply. On failure, detail keeps its previous value
     * and share shows an error toast.
     */
    private void queryProductDetail(String seriesId) {
        ProductSeriesDetailRequest detailRequest = new ProductSeriesDetailRequest();
        detailRequest.setSeriesId(seriesId);
        Logger.d(new Gson().toJson(detailRequest));
        OkGo.<String>post("https://api.example/series/get")
                .tag(this)
                .upJson(new Gson().toJson(detailRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            SeriesProductDetailResponse productDetailResponse = new Gson().fromJson(response.body(), SeriesProductDetailResponse.class);
                            if (productDetailResponse != null && 200 == productDetailResponse.getCode()) {
                                detail = productDetailResponse.getData();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.body() + "\n" + response.message() + "\n" + response.getException());
                    }
                });
    }

    private void shareMore() {

        new QMUIBottomSheet.BottomGridSheetBuilder(getActivity()).setIsShowButton(false)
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
                        // Each item's tag is the integer given to addItem: 0 to 4 pick a share
                        // platform and 6 copies the link. No tag 5 exists.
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
                        }

                    }
                })
                .build()
                .show();
    }

    private void share(SHARE_MEDIA media) {
        // Sharing needs the series detail with an app store link; otherwise an error toast is
        // shown.
        if (detail != null && !TextUtils.isEmpty(detail.getAppStore())) {
            UMWeb web = new UMWeb(detail.getAppStore());
            web.setTitle(detail.getSeriesName());
            // With no icon path, the bundled logo is the thumbnail; otherwise the path is appended
            // to the API host.
            if (TextUtils.isEmpty(detail.getIconPath())) {
                web.setThumb(new UMImage(getBaseActivity(), R.mipmap.icon_share_logo));
            } else {
                web.setThumb(new UMImage(getBaseActivity(), "https://api.example/" + detail.getIconPath()));
            }

            // The description falls back to the series name when empty.
            web.setDescription((TextUtils.isEmpty(detail.getDescription()) ? detail.getSeriesName() : detail.getDescription()));

            new ShareAction(getBaseActivity()).setPlatform(media)
                    .withSubject(detail.getSeriesName())
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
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
        } else {
            RxToast.normal(getString(R.string.tip_share_error));
        }

    }

    private void copyLink() {
        // Without the series detail, nothing is copied and no toast is shown.
        if (detail != null && !TextUtils.isEmpty(detail.getAppStore())) {
            ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(detail.getAppStore());
            RxToast.normal(getString(R.string.tip_copy_clipboard));
        }
    }

    /**
     * @param context       上下文
     * @param tv            设置displayable的控件
     * @param id            资源文件ID
     * @param size          大小 size*size
     * @param displayAdrees 方向
     *                      (0(左),1(上),2(右),3(下))
     */
    private void setCompoundDrawable(Context context, TextView tv, int id, int size, int displayAdrees) {
        Drawable draw = context.getResources().getDrawable(id);
        // Bounds are size dp squared in pixels. For example, 30dp on a density-3 screen gives a
        // 90x90px icon. setCompoundDrawables needs these bounds, or the drawable is not sized.
        draw.setBounds(0, 0, QMUIDisplayHelper.dp2px(context, size),
                QMUIDisplayHelper.dp2px(context, size));
        switch (displayAdrees) {
            case 0:
                tv.setCompoundDrawables(draw, null, null, null); //设置左图标
                break;
            case 1:
                tv.setCompoundDrawables(null, draw, null, null); //设置上图标
                break;
            case 2:
                tv.setCompoundDrawables(null, null, draw, null); //设置右图标
                break;
            case 3:
                tv.setCompoundDrawables(null, null, null, draw); //设置下图标
                break;
            default:
                break;
        }

    }

    /**
     * Renders AccountEntryItem rows as icon-over-text cells. It reports taps with adapterViewId so
     * one listener can serve both grids.
     */
    public static class AccountEntryAdapter extends RecyclerView.Adapter<AccountEntryAdapter.ViewHolder> {
        private int adapterViewId;
        private Context context;
        private List<AccountEntryItem> items = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public AccountEntryAdapter(int adapterViewId, Context context, List<AccountEntryItem> items, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            // The list is kept by reference, not copied, so notifyData with replace also clears
            // the caller's list.
            this.items = items;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AccountEntryItem item = items.get(position);
            // The title is set first. The VERSION_UPDATE branch below may overwrite it with a
            // styled copy.
            holder.itemAccountEntry.setText(item.getTitle());
            switch (item.getType()) {
                case UNIT:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_unit, 30, 1);
                    break;

                case ALARM:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_alarm, 30, 1);
                    break;

                case FAVORITE:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_favorite, 30, 1);
                    break;

                case HEALTH_ARCHIVE:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_health_archive, 30, 1);
                    break;

                case HEALTH_INSPECT:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_health_inspect, 30, 1);
                    break;

                case MEDICATION_RECORD:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_medication_list, 30, 1);
                    break;

                case LABORATORY_SHEET:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_laboratory_sheet, 30, 1);
                    break;

                case PHYSICIAN_VISIT_RECORD:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_physician_visit, 30, 1);
                    break;

                case FEEDBACK_HELP:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_feedback, 30, 1);
                    break;

                case VERSION_UPDATE:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_version_update, 30, 1);
                    // Text after the first colon gets a grey span. For example, "Version:v1.2"
                    // greys "v1.2". A title without a colon is coloured blue instead.
                    if (-1 != TextUtils.indexOf(item.getTitle(), ":")) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_gray_more));
                        SpannableString spannableString = new SpannableString(item.getTitle());
                        spannableString.setSpan(foregroundColorSpan, item.getTitle().indexOf(":") + 1, item.getTitle().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.itemAccountEntry.setText(spannableString);
                    } else {
                        holder.itemAccountEntry.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                    }
                    break;

                case CONTACT_US:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_contact_us, 30, 1);
                    break;

                case APP_RATE:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_app_rate, 30, 1);
                    break;

                case APP_SERIES:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_product_series, 30, 1);
                    break;

                case APP_SHARE:
                    setCompoundDrawable(context, holder.itemAccountEntry, R.mipmap.icon_app_share, 30, 1);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // getAdapterPosition is read at click time, so the reported position
                        // matches the current data even after a change.
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return null == items ? 0 : items.size();
        }

        public AccountEntryItem getItem(int position) {
            // Throws IndexOutOfBoundsException for a position outside the list.
            return items.get(position);
        }

        /**
         * With replace false, newItems are appended. With replace true and null or empty newItems,
         * the list ends up empty. Either way the whole list is redrawn.
         */
        public void notifyData(List<AccountEntryItem> newItems, boolean replace) {
            if (replace) {
                this.items.clear();
            }

            if (null != newItems && !newItems.isEmpty()) {
                this.items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        /**
         * Duplicates the fragment's helper because a static nested class has no fragment instance
         * to call it on.
         */
        private void setCompoundDrawable(Context context, TextView tv, int id, int size, int displayAdrees) {
            Drawable draw = context.getResources().getDrawable(id);
            draw.setBounds(0, 0, QMUIDisplayHelper.dp2px(context, size),
                    QMUIDisplayHelper.dp2px(context, size));
            switch (displayAdrees) {
                case 0:
                    tv.setCompoundDrawables(draw, null, null, null); //设置左图标
                    break;
                case 1:
                    tv.setCompoundDrawables(null, draw, null, null); //设置上图标
                    break;
                case 2:
                    tv.setCompoundDrawables(null, null, draw, null); //设置右图标
                    break;
                case 3:
                    tv.setCompoundDrawables(null, null, null, draw); //设置下图标
                    break;
                default:
                    break;
            }
        }

        /**
         * Holds the single text view of item_account_entry, bound in the constructor.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.item_account_entry)
            QMUIAlphaTextView itemAccountEntry;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
