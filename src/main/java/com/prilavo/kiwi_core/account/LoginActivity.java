/*
 * Runs the login screen, which signs a user in either with a phone number and SMS code or through
 * a WeChat authorization, then hands off to the main route. Startup binds the views and attaches
 * focus and text watchers that restyle the two buttons as input becomes valid. It may skip the
 * screen entirely when stored session keys show an earlier login. Both server logins post JSON,
 * and on a 200 code with data they write islogin, userId and mobileNumber to LocalStorage before
 * successLogin binds push and analytics to that userId. A nested CountDownTimer drives the code
 * button through the OnTimerCountDownListener callbacks this activity implements.
 */
package com.prilavo.kiwi_core.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnTimerCountDownListener;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.LoginRequest;
import com.prilavo.kiwi_common.entity.request.SendVerifyCodeRequest;
import com.prilavo.kiwi_common.entity.request.WeChatLoginRequest;
import com.prilavo.kiwi_common.entity.response.LoginResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.ValidityUtil;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.ui.account.CountryCodeActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import java.util.Map;

/**
 * Registered with ARouter under this path; successLogin leaves the same way, opening the main
 * screen by path rather than by class.
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, OnTimerCountDownListener {
    /**
     * Bound by ButterKnife.bind in onCreate; none of these views may be used before that call.
     */
    @BindView(R2.id.login_group_verify_code)
    ConstraintLayout loginGroupVerifyCode;
    @BindView(R2.id.login_title_verify_code)
    QMUIAlphaTextView loginTitleVerifyCode;
    @BindView(R2.id.login_logo)
    QMUIRadiusImageView loginLogo;
    @BindView(R2.id.login_mobile)
    AppCompatEditText loginMobile;
    @BindView(R2.id.login_mobile_clear)
    AppCompatImageView loginMobileClear;
    @BindView(R2.id.login_area_code)
    QMUIAlphaTextView loginAreaCode;
    @BindView(R2.id.login_verify_code)
    AppCompatEditText loginVerifyCode;
    @BindView(R2.id.login_title_mobile)
    QMUIAlphaTextView loginTitleMobile;
    @BindView(R2.id.login_group_mobile)
    ConstraintLayout loginGroupMobile;
    @BindView(R2.id.login_request_verify_code)
    QMUIRoundButton loginRequestVerifyCode;
    @BindView(R2.id.login_with_cooperation_divider_left)
    QMUIAlphaTextView loginWithCooperationDividerLeft;
    @BindView(R2.id.login_with_cooperation_title)
    QMUIAlphaTextView loginWithCooperationTitle;
    @BindView(R2.id.login_with_cooperation_divider_right)
    QMUIAlphaTextView loginWithCooperationDividerRight;
    @BindView(R2.id.login_with_cooperation_wechat)
    AppCompatImageView loginWithCooperationWechat;
    @BindView(R2.id.login_with_cooperation)
    ConstraintLayout loginWithCooperation;
    @BindView(R2.id.login_enter)
    QMUIRoundButton loginEnter;
    /**
     * Marks the country picker's result in onActivityResult; any other request code is forwarded
     * to the share SDK instead.
     */
    private final int REQUEST_CODE_COUNTRY = 4096;
    /**
     * Created in init with a 60-second span and a 1-second step. It stays null if init returns
     * early on an empty app type, which is why onDestroy checks it.
     */
    private VerifyCodeCounter verifyCodeCounter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before the layout is inflated. bind must follow setContentView because
        // it looks up views in that layout, and init comes last since it reads and wires those
        // views.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so onTimerTick never touches this activity's views after
        // it has been destroyed.
        if (verifyCodeCounter != null) {
            verifyCodeCounter.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the shown area code
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_COUNTRY:
                    // A missing or empty code falls back to 86, because TextUtils.isEmpty is true
                    // for both null and "".
                    String areaCode = data.getStringExtra("country_code");
                    if(TextUtils.isEmpty(areaCode)){
                        areaCode = "86";
                    }
                    // Stored with a leading plus, e.g. 44 becomes "+44". Every validity check
                    // later strips it with substring(1) to get 44 back.
                    loginAreaCode.setText(new StringBuilder().append("+").append(areaCode).toString());
                    break;
                default:
                    // Results for other request codes belong to the authorization that
                    // authorization() starts, and the share SDK needs them to complete it.
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // The clear icon shows only while the phone field has focus; INVISIBLE keeps its space in
        // the layout so nothing shifts.
        if (id == R.id.login_mobile) {
            loginMobileClear.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        } else if (id == R.id.login_verify_code) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(loginMobile.getText().toString())) {
                    TextUtils.isEmpty(loginVerifyCode.getText().toString());
                }
            }
        }
    }

    /**
     * One handler serves all five clickable views, dispatched on view id. Each network action
     * first checks connectivity and shows a toast instead of going on.
     */
    @OnClick({R2.id.login_area_code, R2.id.login_mobile_clear, R2.id.login_request_verify_code, R2.id.login_enter,
            R2.id.login_with_cooperation_wechat})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.login_area_code) {
            // The picker's answer comes back through onActivityResult under REQUEST_CODE_COUNTRY.
            startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_CODE_COUNTRY);
        } else if (id == R.id.login_mobile_clear) {
            // Clearing the field fires the phone watcher, which greys out and disables the code
            // button.
            loginMobile.setText("");
        } else if (id == R.id.login_request_verify_code) {
            if (!QMUIDisplayHelper.hasInternet(LoginActivity.this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            // The button is greyed and disabled before the request goes out, so repeated taps
            // cannot send several codes. sendVerifyCode re-enables it through onTimerFinish when
            // validation or the request fails, and starts the countdown on success.
            final QMUIRoundButtonDrawable countDownButton = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
            countDownButton.setBgData(getResources().getColorStateList(R.color.verifycode_bt_invalid_bg));
            countDownButton.setStrokeData(1, getResources().getColorStateList(R.color.bg_button_gray));
            QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, countDownButton);
            loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
            loginRequestVerifyCode.setEnabled(false);
            sendVerifyCode();
        } else if (id == R.id.login_enter) {
            if (!QMUIDisplayHelper.hasInternet(LoginActivity.this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            login();
        } else if (id == R.id.login_with_cooperation_wechat) {
            if (!QMUIDisplayHelper.hasInternet(LoginActivity.this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            // Authorization starts only when the WeChat app is installed and supported for the
            // given app id; otherwise a toast explains why nothing happens.
            if (!ApkUtil.isWxAppInstalledAndSupported(LoginActivity.this, "YOUR_WECHAT_APP_ID")) {
                RxToast.normal(getString(R.string.tip_wechat_not_install));
                return;
            }
            // The result arrives asynchronously in the listener set up in authorization, not here.
            authorization(SHARE_MEDIA.WEIXIN);
        }
    }

    /**
     * Prefills the phone, creates the counter and wires the listeners, then either logs in
     * automatically from stored keys or wipes storage. An empty app type aborts all of this,
     * leaving the views without watchers and the counter null.
     */
    private void init() {
        Logger.d("login source: " + getBaseApplication().getAppType());
        if (TextUtils.isEmpty(getBaseApplication().getAppType())) {
            Logger.d("APP_TYPE = null");
            return;
        }

        // The prefill runs before the watchers are attached, so it does not restyle the code or
        // enter buttons.
        String mobile_no = LocalStorage.get("mobileNumber", "");
        if (!TextUtils.isEmpty(mobile_no)) {
            loginMobile.setText(mobile_no);
        }
        // 60000 ms with a 1000 ms step gives about one tick per second for a minute. Ticks and the
        // finish call both go to this activity.
        verifyCodeCounter = new VerifyCodeCounter(60000L, 1000L, this);

        loginMobile.setOnFocusChangeListener(this);
        loginVerifyCode.setOnFocusChangeListener(this);

        // Restyles the code button on every phone edit: active and enabled only when the number is
        // valid for the shown area code, grey and disabled otherwise.
        loginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The area code text carries a leading plus, so substring(1) turns "+86" into "86"
                // for the check.
                if (!TextUtils.isEmpty(s) && ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim())) {
                    final QMUIRoundButtonDrawable requestCode = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
                    requestCode.setBgData(getResources().getColorStateList(R.color.verifycode_bt_activity_bg));
                    requestCode.setStrokeData(1, getResources().getColorStateList(R.color.verifycode_bt_activity_stroke));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, requestCode);
                    loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.bt_font_color_init));
                    loginRequestVerifyCode.setEnabled(true);
                } else {
                    final QMUIRoundButtonDrawable requestCode = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
                    requestCode.setBgData(getResources().getColorStateList(R.color.verifycode_bt_invalid_bg));
                    requestCode.setStrokeData(1, getResources().getColorStateList(R.color.bt_font_color_invalid));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, requestCode);
                    loginRequestVerifyCode.setEnabled(false);
                    loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
                }
                // The enter button's colour tracks whether phone and code both pass. It is never
                // disabled here, and login() repeats every check, so the colour is only a visual
                // cue.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(loginMobile.getText().toString().trim()) && ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim()) && ValidityUtil.isValidVerifyCode(loginVerifyCode.getText().toString().trim())) {
                    final QMUIRoundButtonDrawable enterButton = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    enterButton.setBgData(getResources().getColorStateList(R.color.text_color_blue));
                    enterButton.setStrokeData(0, getResources().getColorStateList(R.color.text_color_blue));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, enterButton);
                } else {
                    final QMUIRoundButtonDrawable enterButton = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    enterButton.setBgData(getResources().getColorStateList(R.color.bg_button_gray));
                    enterButton.setStrokeData(0, getResources().getColorStateList(R.color.bg_button_gray));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, enterButton);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same enter-button check whenever the code changes, so typing in either field
        // keeps the button's look in step.
        loginVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The condition matches the phone watcher's enter check; keep the two in step when
                // changing validation rules.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(loginMobile.getText().toString().trim()) && ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim()) && ValidityUtil.isValidVerifyCode(loginVerifyCode.getText().toString().trim())) {
                    final QMUIRoundButtonDrawable enterButton = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    enterButton.setBgData(getResources().getColorStateList(R.color.lg_bt_active_bg));
                    enterButton.setStrokeData(0, getResources().getColorStateList(R.color.lg_bt_active_stroke));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, enterButton);
                } else {
                    final QMUIRoundButtonDrawable enterButton = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    enterButton.setBgData(getResources().getColorStateList(R.color.lg_bt_init_bg));
                    enterButton.setStrokeData(0, getResources().getColorStateList(R.color.lg_bt_init_stroke));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, enterButton);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Auto-login needs all three keys: islogin true, a non-empty userId and a non-empty
        // mobileNumber. A WeChat login that ended on the bind-phone screen stored no mobileNumber,
        // so it fails this test.
        Logger.i("login:" + LocalStorage.get("islogin", false) + ", userId:" + LocalStorage.get("userId", ""));
        if (LocalStorage.get("islogin", false) && !TextUtils.isEmpty(LocalStorage.get("userId", "")) && !TextUtils.isEmpty(LocalStorage.get("mobileNumber", ""))) {
            successLogin();
        } else {
            // Anything short of a full session is wiped, so leftover keys cannot satisfy a later
            // check.
            LocalStorage.clear();
        }
    }

    /**
     * Shows whole seconds left, rounded down, e.g. 59998 ms gives "59s". The countdown style is
     * applied again on every tick, so a restyle by the phone watcher during the countdown lasts at
     * most about a second. setClickable(false) keeps taps out even if the watcher has set the
     * button enabled.
     */
    @Override
    public void onTimerTick(long millisUntilFinished) {
        loginRequestVerifyCode.setText(millisUntilFinished / 1000 + "s");
        final QMUIRoundButtonDrawable countDownButton = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
        countDownButton.setBgData(getResources().getColorStateList(R.color.verifycode_bt_invalid_bg));
        countDownButton.setStrokeData(1, getResources().getColorStateList(R.color.text_color_gray));
        QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, countDownButton);
        loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.bt_font_color_count_down));
        loginRequestVerifyCode.setClickable(false);
    }

    /**
     * Restores the idle label and style and makes the button tappable again. sendVerifyCode also
     * calls it directly to undo the disabling done in onViewClick when it cannot send.
     */
    @Override
    public void onTimerFinish() {
        loginRequestVerifyCode.setText(getResources().getString(R.string.tip_get_code));
        final QMUIRoundButtonDrawable countDownButton = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
        countDownButton.setBgData(getResources().getColorStateList(R.color.verifycode_bt_invalid_bg));
        countDownButton.setStrokeData(1, getResources().getColorStateList(R.color.text_color_black));
        QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, countDownButton);
        loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.bt_font_color_init));
        loginRequestVerifyCode.setEnabled(true);
        loginRequestVerifyCode.setClickable(true);
    }

    /**
     * Validates the number against the shown area code and posts it as JSON. The countdown starts
     * only after an HTTP success; each failure path restores the button.
     */
    private void sendVerifyCode() {
        SendVerifyCodeRequest requestCode = new SendVerifyCodeRequest();
        requestCode.setMobilePhone(loginMobile.getText().toString());
        if (TextUtils.isEmpty(requestCode.getMobilePhone())) {
            RxToast.normal(getString(R.string.tip_please_input_phone));
            onTimerFinish();
            return;
        }
        if (!ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), requestCode.getMobilePhone())) {
            RxToast.normal(getString(R.string.tip_please_input_correct_number));
            onTimerFinish();
            return;
        }
        // Tagging the request with this activity lets OkGo cancel this screen's requests as a
        // group.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.app-backend.example/user/sendSmsCode").tag(this);
        postRequest.upJson(new Gson().toJson(requestCode)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only the HTTP status decides whether the countdown starts. The body's message is
                // shown as the server sent it.
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    RxToast.info(new Gson().fromJson(response.body(), BaseResponse.class).getMsg());
                    verifyCodeCounter.start();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shows the HTTP code and message, then resets the button so the user can ask
                // again.
                RxToast.normal(response.code() + " " + response.message());
                onTimerFinish();
            }
        });
    }

    /**
     * Checks run in a fixed order: phone empty, phone invalid for the area code, code empty, code
     * invalid. The first failure shows a toast and returns without sending a request.
     */
    private void login() {
        LoginRequest loginRequest = new LoginRequest();
        // Besides the trimmed phone and SMS code, the request carries the app type and the
        // installed version code and name.
        loginRequest.setAppType(getBaseApplication().getAppType());
        loginRequest.setMobilePhone(loginMobile.getText().toString().trim());
        loginRequest.setAppVersionCode(String.valueOf(ApkUtil.versionCode(LoginActivity.this, getPackageName())));
        loginRequest.setAppVersionName(ApkUtil.versionName(LoginActivity.this, getPackageName()));
        loginRequest.setSmsCode(loginVerifyCode.getText().toString().trim());
        if (TextUtils.isEmpty(loginRequest.getMobilePhone())) {
            RxToast.normal(getString(R.string.tip_please_input_phone));
            return;
        }
        if (!ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginRequest.getMobilePhone())) {
            RxToast.normal(getString(R.string.tip_please_input_correct_number));
            return;
        }
        if (TextUtils.isEmpty(loginRequest.getSmsCode())) {
            RxToast.normal(getString(R.string.tip_please_input_verification_code));
            return;
        }
        if (!ValidityUtil.isValidVerifyCode(loginRequest.getSmsCode())) {
            RxToast.normal(getString(R.string.tip_please_input_correct_verification_code));
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post("https://www.app-backend.example/user/login").tag(this);
        postRequest.upJson(new Gson().toJson(loginRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    LoginResponse loginResponse = new Gson().fromJson(response.body(), LoginResponse.class);
                    RxToast.normal(loginResponse.getMsg());
                    // Success means code 200 with non-null data; anything else clears every stored
                    // key.
                    if (200 == loginResponse.getCode() && loginResponse.getData() != null) {
                        LocalStorage.put("islogin", true);
                    } else {
                        LocalStorage.clear();
                    }
                    // islogin is read back right after being written, so this branch runs only on
                    // the success path. It stores userId and mobileNumber before successLogin,
                    // which reads userId.
                    if (LocalStorage.get("islogin", false)) {
                        LocalStorage.put("userId", loginResponse.getData().getId());
                        LocalStorage.put("mobileNumber", loginResponse.getData().getMobilePhone());
                        successLogin();
                    } else LocalStorage.clear();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures here are only logged.
                Logger.d(response.code() + "_" + response.message() + response.body());
            }
        });
    }

    /**
     * Asks the share SDK for the user's platform info, forcing an authorization step first.
     * Activity results from that flow return through onActivityResult's default branch, and the
     * final map reaches weChatLogin through onComplete.
     */
    private void authorization(SHARE_MEDIA share_media) {
        Logger.d("authorization:" + share_media.getName());
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(shareConfig);
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.d(share_media.getName() + "_onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Logger.d(share_media.getName() + "_onComplete");
                // Only a WeChat result goes on to the server login; error and cancel only log.
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    weChatLogin(map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.d(share_media.getName() + "_onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Logger.d(share_media.getName() + "_onCancel");
            }
        });
    }

    /**
     * Reads the user fields the share SDK returned in the map and posts a server login built from
     * them.
     */
    private void weChatLogin(Map<String, String> map) {
        String uid = map.get("uid");
        String openid = map.get("openid");
        String unionid = map.get("unionid");
        String access_token = map.get("access_token");
        String refresh_token = map.get("refresh_token");
        String expires_in = map.get("expires_in");
        String nickname = map.get("name");
        String gender = map.get("gender");
        String iconurl = map.get("iconurl");

        WeChatLoginRequest weChatLoginRequest = new WeChatLoginRequest();
        weChatLoginRequest.setAppType(getBaseApplication().getAppType());
        weChatLoginRequest.setAppVersionCode(String.valueOf(ApkUtil.versionCode(LoginActivity.this, getPackageName())));
        weChatLoginRequest.setAppVersionName(ApkUtil.versionName(LoginActivity.this, getPackageName()));
        // The platform's uid is sent as the union id and its name as the user name.
        weChatLoginRequest.setUnionId(uid);
        weChatLoginRequest.setUserName(nickname);
        Logger.json(new Gson().toJson(weChatLoginRequest));
        PostRequest<String> postRequest = OkGo.<String>post("https://www.app-backend.example/user/wxLogin").tag(this);
        postRequest.upJson(new Gson().toJson(weChatLoginRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    LoginResponse loginResponse = new Gson().fromJson(response.body(), LoginResponse.class);
                    RxToast.normal(loginResponse.getMsg());
                    // Same success rule as login(): code 200 with non-null data sets islogin, and
                    // anything else clears storage.
                    if (200 == loginResponse.getCode() && loginResponse.getData() != null) {
                        LocalStorage.put("islogin", true);
                    } else {
                        LocalStorage.clear();
                    }
                    if (LocalStorage.get("islogin", false)) {
                        LocalStorage.put("userId", loginResponse.getData().getId());
                        // An account with no phone goes to BindPhoneActivity instead of the main
                        // screen. userId is stored but mobileNumber is not, so init's auto-login
                        // check fails if the app starts again from that state.
                        if (TextUtils.isEmpty(loginResponse.getData().getMobilePhone())) {
                            startActivity(LoginActivity.this, BindPhoneActivity.class, null);
                            finish();
                        } else {
                            LocalStorage.put("mobileNumber", loginResponse.getData().getMobilePhone());
                            successLogin();
                        }
                    } else LocalStorage.clear();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures are both shown to the user and logged.
                RxToast.normal(response.code() + " " + response.message());
                Logger.d(response.code() + "_" + response.message());
            }
        });

    }

    /**
     * Requires userId already in LocalStorage, because the push account and the analytics sign-in
     * are both bound to it. It then opens the main route and finishes, so Back does not return to
     * this screen.
     */
    private void successLogin() {
        // Push binding does not block: both outcomes only log, and the navigation below does not
        // wait for them.
        XGPushManager.bindAccount(getApplicationContext(), LocalStorage.get("userId", ""), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Logger.d("TPush bindAccount success，device token：" + o);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                Logger.d("TPush bindAccount failure, errorCode：" + i + ",errorMessage：" + s);
            }
        });

        MobclickAgent.onProfileSignIn(LocalStorage.get("userId", ""));
        ARouter.getInstance().build("/main/single").navigation();
        finish();
    }

    /**
     * Static, so it holds no hidden reference to the activity; its only link is the listener
     * passed in, which here is the activity itself.
     */
    public static class VerifyCodeCounter extends CountDownTimer {
        private OnTimerCountDownListener onTimerCountDownListener;

        public VerifyCodeCounter(long millisInFuture, long countDownInterval, OnTimerCountDownListener onTimerCountDownListener) {
            super(millisInFuture, countDownInterval);
            this.onTimerCountDownListener = onTimerCountDownListener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With a null listener, ticks are skipped instead of throwing.
            if (null != onTimerCountDownListener)
                onTimerCountDownListener.onTimerTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Forwarded the same way as ticks; the activity's onTimerFinish then restores the code
            // button.
            if (null != onTimerCountDownListener)
                onTimerCountDownListener.onTimerFinish();
        }
    }
}
