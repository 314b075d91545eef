/*
 * Hosts every screen of the app in one content container, swapping fragments in through
 * startFragment beneath a bottom bar of four tabs plus an add-data button. onShowFragment and
 * onPopFragment keep the tab highlight and the bar's visibility in step with the shown fragment's
 * index() and isMain(), while onViewClicked turns tab taps into navigation. Push payloads from the
 * launch intent, onNewIntent and the push receiver callback all go through handleMessage, which
 * opens a detail fragment chosen by message type. Creation posts a login log whose answer decides
 * between push registration and clearing local storage. Each resume may start PlayMusicService and
 * syncs server alarms into calendar reminders once permissions are held.
 */
package com.ixnofen.glubuddy.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.ContentFrameLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.base.BaseFragmentActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.LocalLanguage;
import com.prilavo.kiwi_common.entity.PushMessage;
import com.prilavo.kiwi_common.entity.request.AlarmListRequest;
import com.prilavo.kiwi_common.entity.request.LoginLogRequest;
import com.prilavo.kiwi_common.entity.response.AlarmListResponse;
import com.prilavo.kiwi_common.service.PlayMusicService;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.DeviceUtil;
import com.prilavo.kiwi_common.util.LanguageUtil;
import com.prilavo.kiwi_core.receiver.HuaweiPushReceiver;
import com.prilavo.kiwi_core.ui.account.AccountFragment;
import com.prilavo.kiwi_core.account.AddAlarmFragment;
import com.prilavo.kiwi_core.knowledge.KnowledgeDetailFragment;
import com.prilavo.kiwi_core.ui.knowledge.KnowledgeFragment;
import com.prilavo.kiwi_core.ui.main.MessageDetailFragment;
import com.prilavo.kiwi_core.main.ReportDetailFragment;
import com.prilavo.kiwi_core.util.ChannelPushUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under the ARouter path /main/single, so it can be opened by that path string instead
 * of by class.
 */
@Route(path = "/main/single")
public class SingleActivity extends BaseFragmentActivity implements HuaweiPushReceiver.IPushCallback {

    /**
     * Request code for the permission batch asked for in queryAlarm; EasyPermissions hands it back
     * to onPermissionsGranted.
     */
    public static final int                   REQUEST_PERMISSION_CALENDAR = 10001;
    /**
     * The fragment container: containerViewId returns its id, and onPopFragment and onViewClicked
     * look up the current fragment in it.
     */
    @BindView(R.id.single_content)
    ContentFrameLayout                        singleContent;
    @BindView(R.id.single_home)
    QMUIAlphaTextView                         singleHome;
    @BindView(R.id.single_analysis)
    QMUIAlphaTextView                         singleAnalysis;
    @BindView(R.id.single_knowledge)
    QMUIAlphaTextView                         singleKnowledge;
    @BindView(R.id.single_account)
    QMUIAlphaTextView                         singleAccount;
    @BindView(R.id.single_add_data)
    QMUIRadiusImageView                       singleAddData;
    /**
     * Second tap target for adding data; onViewClicked treats it exactly like singleAddData,
     * including the internet check.
     */
    @BindView(R.id.single_placeholder)
    ConstraintLayout                          singlePlaceholder;
    /**
     * Shown only while the current fragment reports isMain(), so detail screens get the full
     * height.
     */
    @BindView(R.id.single_bottom_tab)
    ConstraintLayout singleBottomTab;
    @BindView(R.id.single_bottom_horizontal)
    ConstraintLayout singleBottomHorizontal;
    @BindView(2131493265)
    ContentLoadingProgressBar contentLoadingProgressBar;
    private   Vibrator                        vibrator;
    private   Ringtone                        ringtone;
    /**
     * Set the first time queryAlarm asks for permissions so the dialog is not raised again on
     * every resume; as a plain field it starts at false again in a recreated activity.
     */
    private   boolean                         alarmPermissionRequested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);
        // Must follow setContentView, because the bound views have to exist, and must precede
        // init, which uses them straight away.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI as well, which needs it to finish share or
        // third-party login flows started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int containerViewId() {
        return singleContent.getId();
    }

    @Override
    public void onShowFragment(BaseFragment baseFragment) {
        super.onShowFragment(baseFragment);
        // Indexes 0 to 3 select the home, analysis, knowledge and account tabs in that order; any
        // other index leaves the current selection as it was.
        singleBottomTab.setVisibility(baseFragment.isMain()?View.VISIBLE:View.GONE);
        if (baseFragment.index() == 0) {
            singleHome.setSelected(true);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);

        } else if (1 == baseFragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(true);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);
        } else if (2 == baseFragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(true);
            singleAccount.setSelected(false);
        } else if (3 == baseFragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(true);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one; handleMessage
        // then opens pushed content while the activity is already running.
        setIntent(intent);
        Logger.d(intent);
        handleMessage(intent);

    }

    @Override
    public void onPopFragment() {
        super.onPopFragment();
        // After a pop the container holds the fragment now on top, and its isMain() and index()
        // decide the bar's state, as in onShowFragment.
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(containerViewId());
        Logger.d("Current Fragment: " + baseFragment.getClass().getSimpleName());
        singleBottomTab.setVisibility(baseFragment.isMain()?View.VISIBLE:View.GONE);
        if (baseFragment.index() == 0) {
            singleHome.setSelected(true);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);

        } else if (1 == baseFragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(true);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);
        } else if (2 == baseFragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(true);
            singleAccount.setSelected(false);
        } else if (3 == baseFragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(true);
        }
    }

    @Override
    public void onProgressBarVisible() {
        Logger.i("onProgressBarVisible");
    }

    @Override
    public void onProgressBarInVisible() {
        Logger.i("onProgressBarInVisible");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onLocalLanguage only receives events while the
        // activity is started; EventBus rejects a second registration of the same subscriber, so
        // the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when DeviceUtil.isNeedAlive() holds, the same condition under which onResume starts
        // PlayMusicService.
        if (DeviceUtil.isNeedAlive()) {
            XGPushManager.onActivityStoped(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DeviceUtil.isNeedAlive()) {
            // Runs on every resume; starting a service that is already running just delivers it
            // another start command.
            Intent startIntent = new Intent(getApplicationContext(), PlayMusicService.class);
            startService(startIntent);
        }
        checkNotificationStatus();
        // When a permission dialog opened by queryAlarm closes, the activity resumes and this runs
        // again, so the alarm fetch happens on the first resume after the grant.
        queryAlarm();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // A configuration change and a LocalLanguage event both end here, so headers and tab
        // labels follow the new locale.
        updateConfiguration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalLanguage(LocalLanguage localLanguage) {
        Logger.d(localLanguage);
        updateConfiguration();

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    /**
     * Builds an Accept-Language header from LanguageUtil's current locale and adds it to OkGo's
     * common headers, so every later request carries it, then relabels the tabs; getString
     * resolves against the current configuration, which is why the labels follow the language.
     */
    public void updateConfiguration() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Accept-Language", LanguageUtil.getInstance().getSystemLanguage(LanguageUtil
                .getInstance().getLanguageLocale()));
        OkGo.getInstance().addCommonHeaders(httpHeaders);
        updateNavigation();
        Logger.d(OkGo.getInstance().getCommonHeaders());
    }

    /**
     * Sets each tab's selector drawable as its top compound drawable. setCompoundDrawables draws
     * nothing without bounds, hence the explicit 30dp square, e.g. 90x90 px at density 3. Home is
     * selected and GluHomeFragment started, then the login log is posted and push is set up. The
     * launch intent is handled last so a notification that launched the app opens its detail on
     * top of home.
     */
    private void init() {
        Drawable home = getResources().getDrawable(R.drawable.selector_drawable_home);
        Drawable analysis = getResources().getDrawable(R.drawable.selector_drawable_analysis);
        Drawable knowledge = getResources().getDrawable(R.drawable.selector_drawable_knowledge);
        Drawable account = getResources().getDrawable(R.drawable.selector_drawable_account);

        home.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        analysis.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        knowledge.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        account.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        singleHome.setCompoundDrawables(null, home, null, null);
        singleAnalysis.setCompoundDrawables(null, analysis, null, null);
        singleKnowledge.setCompoundDrawables(null, knowledge, null, null);
        singleAccount.setCompoundDrawables(null, account, null, null);
        singleHome.setSelected(true);
        startFragment(new GluHomeFragment(), true);
        uploadLoginLog();

        ChannelPushUtil.startHuaweiAgent(this);
        if (DeviceUtil.isHuawei()) {
            // Only on devices where DeviceUtil.isHuawei() is true does this activity get onReceive
            // callbacks from HuaweiPushReceiver.
            HuaweiPushReceiver.registerPushCallback(this);
        }
        handleMessage(getIntent());
    }



    /**
     * Tab highlighting is updated before the fragment check, so it changes even when no fragment
     * is found or the tap returns early. The loop covers every child of the tapped view's parent,
     * not just the four tabs.
     */
    @OnClick({R.id.single_home, R.id.single_analysis, R.id.single_placeholder, R.id.single_knowledge, R.id.single_account, R.id.single_add_data})
    public void onViewClicked(View view) {
        // Select only the clicked tab among its siblings
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (view.getId() == v.getId()) {
                if (!v.isSelected()) {
                    v.setSelected(true);
                }
            } else {
                v.setSelected(false);
            }
        }
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(containerViewId());
        // With an empty container nothing is started; only the selection has changed.
        if (currentFragment == null) return;
        if (view.getId() == R.id.single_home) {
            // Tapping the tab that is already active returns here so no duplicate fragment is
            // pushed; the same check by index guards the other three tabs.
            if (currentFragment.index() == 0) return;
            startFragment(new GluHomeFragment(), true);
        } else if (view.getId() == R.id.single_analysis) {
            if (1 == currentFragment.index()) return;
            startFragment(new GluAnalysisFragment(), true);
        } else if (view.getId() == R.id.single_placeholder) {
            // Adding data has no index guard, so each tap with a connection pushes a fresh
            // GluAddDataFragment; without one a toast is shown and nothing opens.
            if (!QMUIDisplayHelper.hasInternet(this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            startFragment(new GluAddDataFragment(), true);
        } else if (view.getId() == R.id.single_knowledge) {
            if (2 == currentFragment.index()) return;
            startFragment(new KnowledgeFragment(), true);
        } else if (view.getId() == R.id.single_account) {
            if (3 == currentFragment.index()) return;
            startFragment(new AccountFragment(), true);
        } else if (view.getId() == R.id.single_add_data) {
            if (!QMUIDisplayHelper.hasInternet(this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            startFragment(new GluAddDataFragment(), true);
        }
    }

    /**
     * Posts user id, app type and version code and name as JSON. The request is tagged with this
     * activity, so OkGo can cancel it by that tag. The server code in the reply decides what
     * follows.
     */
    private void uploadLoginLog() {
        LoginLogRequest request = new LoginLogRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setAppType(getBaseApplication().getAppType());
        request.setAppVersionCode(String.valueOf(ApkUtil.versionCode(this, getPackageName())));
        request.setAppVersionName(ApkUtil.versionName(this, getPackageName()));
        Logger.json(new Gson().toJson(request));
        OkGo.<String>post("https://www.glucose-app.example/user/login_log")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse baseResponse = new Gson().fromJson(response.body(),BaseResponse.class);
                            // A body that parses to null ends the callback with no push
                            // registration and no sign-out.
                            if (baseResponse == null) return;
                            if (200 == baseResponse.getCode()) {
                                // Code 200 means the login is accepted, and only then is the push
                                // channel registered for this app type.
                                ChannelPushUtil.pushRegister(getBaseApplication(), getBaseApplication().getAppType());
                            } else {
                                //清除所有本地缓存
                                String number = LocalStorage.get("mobileNumber", "");
                                LocalStorage.clear();
                                LocalStorage.put("mobileNumber", number);
                                // Ends the analytics profile session to match the cleared login.
                                MobclickAgent.onProfileSignOff();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged; nothing is retried and local storage is left
                        // as is.
                        response.getException().printStackTrace();
                        Logger.d(response.getRawResponse());
                    }
                });
    }

    /**
     * Calls getString again because labels set in init do not change by themselves when the
     * language does.
     */
    private void updateNavigation() {
        singleHome.setText(getString(R.string.single_home));
        singleAnalysis.setText(getString(R.string.single_analysis));
        singleKnowledge.setText(getString(R.string.single_knowledge));
        singleAccount.setText(getString(R.string.single_account));
    }

    @Override
    public void onReceive(Intent intent) {
        // Callback from HuaweiPushReceiver; a null intent is ignored, and any other goes through
        // handleMessage like a notification tap.
        if (intent != null) {
            String msg = intent.getAction();
            Bundle bundle = intent.getExtras();
            Logger.d("messaeg :" + intent.getStringExtra("message") + "\n" +
                    "log : " + intent.getStringExtra("log"));
            handleMessage(intent);
        }
    }


    /**
     * Returns without navigating when the payload cannot be read or lacks a type or content id.
     * Each handled type stores the content id under its own argument key and pushes the matching
     * detail fragment.
     */
    private void notifyDetail(Intent intent) {
        PushMessage message = ChannelPushUtil.receivePushMessage(intent);
        if (message == null) return;
        Logger.d("Recieved Notification Clicked:" + new Gson().toJson(message));
        if (TextUtils.isEmpty(message.getMessageType())) return;
        if (TextUtils.isEmpty(message.getContentId())) return;
        Bundle bundle = new Bundle();
        switch (message.getMessageType()) {
            case "measurementAlarm":
                AddAlarmFragment alarmFragment = new AddAlarmFragment();
                bundle.putString("alarmId", message.getContentId());
                alarmFragment.setArguments(bundle);
                startFragment(alarmFragment, true);
                break;
            case "messageDetail":
                MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
                bundle.putString("messageId", message.getContentId());
                messageDetailFragment.setArguments(bundle);
                startFragment(messageDetailFragment, true);
                break;
            case "versionUpdate":

                break;
            case "reportDetail":
                // Base report URL per app type; only "bp" and "bg" get query parameters. For "bg"
                // with content id 42 the result ends in ?id=42&bloodGlucoseUnit=<stored glucose
                // unit>&weightUnit=<stored weight unit>; any other app type gets the bare path
                // with no id.
                String url = "https://www.glucose-app.example/" + getBaseApplication().getAppType() + "/report/view";
                if ("bp".equals(getBaseApplication().getAppType())) {
                    // Units come from LocalStorage and fall back to the app's default unit strings
                    // when nothing has been stored.
                    url = url + "?id=" + message.getContentId() + "&pressureUnit=" + LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                } else if ("bg".equals(getBaseApplication().getAppType())) {
                    url = url + "?id=" + message.getContentId() + "&bloodGlucoseUnit=" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                }
                ReportDetailFragment reportDetailFragment = new ReportDetailFragment();
                bundle.putString("reportId", message.getContentId());
                bundle.putString("param_url", url);
                // The time the notification was opened, passed along with the URL to the report
                // screen.
                bundle.putLong("clickTime", System.currentTimeMillis());
                reportDetailFragment.setArguments(bundle);
                startFragment(reportDetailFragment, true);
                break;
            case "articleDetail":
                KnowledgeDetailFragment knowledgeDetailFragment = new KnowledgeDetailFragment();
                bundle.putString("knowledgeId", message.getContentId());
                // The page URL comes from knowledgeDetailUrl, built from the same content id as
                // knowledgeId.
                bundle.putString("param_url", knowledgeDetailUrl(message.getContentId()));
                bundle.putLong("clickTime", System.currentTimeMillis());
                knowledgeDetailFragment.setArguments(bundle);
                startFragment(knowledgeDetailFragment, true);
                break;
            // "other" and any type not listed are ignored.
            case "other":
            default:
                break;
        }
    }

    /**
     * Shared entry point for the launch intent (init), new intents (onNewIntent) and receiver
     * callbacks (onReceive).
     */
    private void handleMessage(Intent intent) {
        notifyDetail(intent);
    }

    /**
     * Runs on every resume. The alarm list is fetched only when all seven permissions are held. If
     * any one is missing, all seven are requested under REQUEST_PERMISSION_CALENDAR once per
     * activity instance, and this pass skips the query.
     */
    private void queryAlarm() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALENDAR
                , Manifest.permission.READ_CALENDAR
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.CHANGE_WIFI_STATE
                , Manifest.permission.READ_PHONE_STATE)) {
            if (alarmPermissionRequested) return;
            alarmPermissionRequested = true;
            // EasyPermissions shows the calendar rationale string where a rationale is needed; the
            // same seven permissions as the check above are requested.
            EasyPermissions.requestPermissions(this, getString(R.string.tip_calendar_permission), REQUEST_PERMISSION_CALENDAR, Manifest.permission.WRITE_CALENDAR
                    , Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.ACCESS_WIFI_STATE
                    , Manifest.permission.ACCESS_NETWORK_STATE
                    , Manifest.permission.CHANGE_WIFI_STATE
                    , Manifest.permission.READ_PHONE_STATE);
        } else {
            // Asks for the current user's alarms, filtered by this app's type.
            AlarmListRequest request = new AlarmListRequest();

            request.setUserId(LocalStorage.get("userId", ""));
            request.setType(getBaseApplication().getAppType());
            OkGo.<String>post("https://www.glucose-app.example/notice/list")
                    .tag(this)
                    .upJson(new Gson().toJson(request))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.json(response.body());
                                AlarmListResponse alarmResponse = new Gson().fromJson(response.body(), AlarmListResponse.class);
                                // A null response or null data list is logged and ends the
                                // callback with no calendar change.
                                List<AlarmNotification> alarmNotifications = alarmResponse == null ? null : alarmResponse.getData();
                                if (alarmResponse == null || alarmNotifications == null) {
                                    Logger.d("response = null");
                                    return;
                                }
                                if (!alarmNotifications.isEmpty()) {
                                    // Only a non-empty list is handed to
                                    // WorkUtil.updateCalendarReminder with the app type; an empty
                                    // one is only logged, so reminders already in the calendar are
                                    // not touched by it.
                                    WorkUtil.updateCalendarReminder(SingleActivity.this, alarmResponse.getData(),getBaseApplication().getAppType());
                                } else {
                                    Logger.d("alarmNotifications isEmpty");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Errors are logged only; the next resume tries again.
                            Logger.d(response.getRawResponse());
                        }
                    });
        }

    }
}
