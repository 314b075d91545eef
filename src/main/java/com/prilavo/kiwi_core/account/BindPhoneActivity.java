/*
 * Lets the user whose id is in LocalStorage either bind a phone number or replace the one already
 * on the account, proving ownership with an SMS verification code. Which path runs depends on the
 * "mobilePhone" intent extra read in init: empty means bind, anything else means modify. Text
 * watchers keep the request-code and submit buttons' look in step with the inputs, and a countdown
 * locks the request-code button after a code is sent. onViewClicked rechecks network, phone and
 * code before any request is posted. Every request is tagged with this activity so onDestroy can
 * cancel whatever is still pending, and a successful bind or modify stores the result in
 * LocalStorage and finishes the screen.
 */
package com.prilavo.kiwi_core.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnTimerCountDownListener;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.BindMobileRequest;
import com.prilavo.kiwi_common.entity.request.ModifyMobileRequest;
import com.prilavo.kiwi_common.entity.request.SendVerifyCodeRequest;
import com.prilavo.kiwi_common.entity.response.LoginResponse;
import com.prilavo.kiwi_common.util.ValidityUtil;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.ui.account.CountryCodeActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.vondear.rxtool.view.RxToast;

/**
 * des:绑定手机号码界面
 */

public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener, OnTimerCountDownListener {
    @BindView(R2.id.bind_phone_topbar)
    QMUITopBar bindPhoneTopbar;
    @BindView(R2.id.bind_phone_divider)
    QMUIAlphaTextView bindPhoneDivider;
    @BindView(R2.id.login_title_mobile)
    QMUIAlphaTextView loginTitleMobile;
    @BindView(R2.id.login_area_code)
    QMUIAlphaTextView loginAreaCode;
    @BindView(R2.id.login_mobile)
    AppCompatEditText loginMobile;
    @BindView(R2.id.login_mobile_clear)
    AppCompatImageView loginMobileClear;
    @BindView(R2.id.login_group_mobile)
    ConstraintLayout loginGroupMobile;
    @BindView(R2.id.login_title_verify_code)
    QMUIAlphaTextView loginTitleVerifyCode;
    @BindView(R2.id.login_verify_code)
    AppCompatEditText loginVerifyCode;
    @BindView(R2.id.login_request_verify_code)
    QMUIRoundButton loginRequestVerifyCode;
    @BindView(R2.id.login_group_verify_code)
    ConstraintLayout loginGroupVerifyCode;
    @BindView(R2.id.login_enter)
    QMUIRoundButton loginEnter;
    @BindView(R2.id.bind_phone_tip)
    QMUIAlphaTextView bindPhoneTip;

    /**
     * Request code for the country picker; onActivityResult acts only on results that carry this
     * value.
     */
    private final int REQUEST_CODE_COUNTRY = 4097;
    /**
     * Countdown built in init with this activity as its OnTimerCountDownListener, so its callbacks
     * arrive in onTimerTick and onTimerFinish; it is started only after a send-code request
     * succeeds and cancelled in onDestroy.
     */
    private LoginActivity.VerifyCodeCounter verifyCodeCounter;
    /**
     * Phone number passed in the "mobilePhone" extra, masked in init when 11 or more characters
     * long; only its emptiness matters afterwards, choosing bind (empty) over modify in
     * onViewClicked and the back button.
     */
    private String currentMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind because it reads and configures the bound views.
        init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity so no callback touches views or calls
        // finish after destruction; the counter is cancelled for the same reason.
        OkGo.getInstance().cancelTag(this);
        verifyCodeCounter.cancel();
        super.onDestroy();
    }

    @OnClick({R2.id.login_area_code, R2.id.login_mobile_clear, R2.id.login_enter, R2.id.login_request_verify_code})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The picker's answer comes back through onActivityResult, which rewrites the area-code
        // label.
        if (id == R.id.login_area_code) {
            startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_CODE_COUNTRY);
        } else if (id == R.id.login_mobile_clear) {
            loginMobile.setText("");
        } else if (id == R.id.login_request_verify_code) {
            // The offline check returns before the button is disabled, so the button stays usable
            // when there is no connection.
            if (!QMUIDisplayHelper.hasInternet(this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }

            //禁用获取验证码按钮
            QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
            // The button is greyed and disabled before the request so repeated taps cannot send
            // twice; sendVerifyCode's failure paths call onTimerFinish to bring it back.
            background.setBgData(getResources().getColorStateList(R.color.text_color_white));
            background.setStrokeData(1, getResources().getColorStateList(R.color.bg_button_gray));
            QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, background);
            loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
            loginRequestVerifyCode.setEnabled(false);

            sendVerifyCode();
        } else if (id == R.id.login_enter) {
            if (!QMUIDisplayHelper.hasInternet(this)) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }

            // substring(1) drops the leading "+" that onActivityResult puts on the area-code
            // label, e.g. "+86" becomes "86"; the label must hold at least one character for this
            // to work.
            if (!ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim())) {
                RxToast.info(getString(R.string.tip_please_input_correct_number));
                return;
            }
            if (!ValidityUtil.isValidVerifyCode(loginVerifyCode.getText().toString().trim())) {
                RxToast.info(getString(R.string.tip_please_input_verification_code));
                return;
            }

            // currentMobile holds the masked number, but only emptiness is tested here, so masking
            // does not affect which request is sent.
            if (TextUtils.isEmpty(currentMobile)) {
                //手机号未绑定
                bindMobilePhone();
            } else {
                //修改手机号码
                modifyMobilePhone();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick with an empty or missing "country_code" falls back to "86", so the
        // label reads "+86"; the "+" prefix is what the substring(1) calls strip off later.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_COUNTRY) {
            String countryCode = data.getStringExtra("country_code");
            loginAreaCode.setText("+" + (TextUtils.isEmpty(countryCode) ? "86" : countryCode));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the number field's focus changes anything visible: its clear icon is shown while it
        // has focus and hidden otherwise.
        int id = v.getId();
        if (id == R.id.login_mobile) {
            loginMobileClear.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            if (hasFocus) {
                if (!TextUtils.isEmpty(loginMobile.getText().toString())) {
                    boolean enable = !TextUtils.isEmpty(loginVerifyCode.getText().toString());
                }
            }
        } else if (id == R.id.login_verify_code) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(loginMobile.getText().toString())) {
                    boolean enable = !TextUtils.isEmpty(loginVerifyCode.getText().toString());
                }
            }
        }
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // Whole seconds left are shown by integer division, e.g. 59000 ms becomes "59s" and 999 ms
        // becomes "0s".
        loginRequestVerifyCode.setText((millisUntilFinished / 1000) + "s");
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
        background.setBgData(getResources().getColorStateList(R.color.text_color_white));
        background.setStrokeData(1, getResources().getColorStateList(R.color.text_color_gray));
        QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, background);
        loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
        // Clearing clickable on each tick keeps taps ignored during the countdown; onTimerFinish
        // sets it back.
        loginRequestVerifyCode.setClickable(false);
    }

    @Override
    public void onTimerFinish() {
        // Also called directly from sendVerifyCode on validation or network failure, not only by
        // the counter, to undo the disabled look set in onViewClicked.
        loginRequestVerifyCode.setText(getResources().getString(R.string.tip_get_code));
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
        background.setBgData(getResources().getColorStateList(R.color.text_color_white));
        background.setStrokeData(1, getResources().getColorStateList(R.color.text_color_black));
        QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, background);
        loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_black));
        loginRequestVerifyCode.setClickable(true);
        // Both flags are restored because onViewClicked clears enabled and onTimerTick clears
        // clickable.
        loginRequestVerifyCode.setEnabled(true);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Rechecks the phone here because onViewClicked disables the button before calling this;
        // each early return calls onTimerFinish so the button is not left stuck.
        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setMobilePhone(loginMobile.getText().toString());
        if (TextUtils.isEmpty(request.getMobilePhone())) {
            RxToast.info(getString(R.string.tip_please_input_phone));
            onTimerFinish();
            return;
        }
        //验证手机号码是否正确
        if (!ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), request.getMobilePhone())) {
            RxToast.info(getString(R.string.tip_please_input_correct_number));
            onTimerFinish();
            return;
        }
        // The request body is the SendVerifyCodeRequest serialized to JSON; tagging it with this
        // activity lets onDestroy cancel it.
        OkGo.<String>post("https://www.api-service.example/user/sendSmsCode")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The countdown starts only when the HTTP response succeeds; the server's
                        // message, read from a BaseResponse parse of the body, is shown as a
                        // toast.
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            RxToast.info(new Gson().fromJson(response.body(), BaseResponse.class).getMsg());
                            verifyCodeCounter.start();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Restores the request-code button so the user can try again after a
                        // failed send.
                        onTimerFinish();
                    }
                });
    }

    private void init() {
        // Counter arguments are 60000L and 1000 with this activity as listener; onTimerTick turns
        // the remaining milliseconds into the seconds label.
        verifyCodeCounter = new LoginActivity.VerifyCodeCounter(60000L, 1000, this);
        bindPhoneTopbar.setBackgroundDividerEnabled(false);
        bindPhoneTopbar.setTitle(getString(R.string.login_title_bind_phone));
        bindPhoneTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("currentMobile:" + currentMobile);
                // With no current number the user was binding, so leaving opens LoginActivity with
                // a cancellation toast; in the modify case the screen just closes.
                if (TextUtils.isEmpty(currentMobile)) {
                    //跳转到登陆界面
                    startActivity(BindPhoneActivity.this, LoginActivity.class, null);
                    RxToast.normal(getString(R.string.tip_cancel_phone_bind));
                }
                finish();
            }
        });
        // This activity handles focus for both fields in onFocusChange, telling them apart by view
        // id.
        loginMobile.setOnFocusChangeListener(this);
        loginVerifyCode.setOnFocusChangeListener(this);
        loginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit of the number: a valid number under the current area code enables
            // the request-code button with black stroke and text, anything else disables it in
            // grey; then the submit button's colours are set from both fields.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证手机号码是否正确
                if (!TextUtils.isEmpty(s) && ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim())) {
                    //手机号码正确，激活获取验证码按钮
                    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
                    background.setBgData(getResources().getColorStateList(R.color.text_color_white));
                    background.setStrokeData(1, getResources().getColorStateList(R.color.text_color_black));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, background);
                    loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_black));
                    loginRequestVerifyCode.setEnabled(true);
                } else {
                    //手机号码不正确，禁用获取验证码按钮
                    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginRequestVerifyCode.getBackground();
                    background.setBgData(getResources().getColorStateList(R.color.text_color_white));
                    background.setStrokeData(1, getResources().getColorStateList(R.color.text_color_gray));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginRequestVerifyCode, background);
                    loginRequestVerifyCode.setEnabled(false);
                    loginRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
                }

                //验证下一步按钮
                if (!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(loginMobile.getText().toString().trim()) &&
                        ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim()) &&
                        ValidityUtil.isValidVerifyCode(loginVerifyCode.getText().toString().trim())) {
                    // Only the submit button's colours change here, blue when phone and code are
                    // both valid, grey otherwise; it is never disabled, and onViewClicked does the
                    // binding validation.
                    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    background.setBgData(getResources().getColorStateList(R.color.bg_button_blue));
                    background.setStrokeData(0, getResources().getColorStateList(R.color.bg_button_blue));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, background);
                } else {
                    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    background.setBgData(getResources().getColorStateList(R.color.bg_button_gray));
                    background.setStrokeData(0, getResources().getColorStateList(R.color.bg_button_gray));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, background);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loginVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Mirrors the number watcher's submit-button check but uses the lg_bt_* colours, with
            // a 1-pixel stroke in the inactive state and none in the active one.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机号码和验证码不为空，激活下一步按钮

                //验证下一步按钮
                if (!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(loginMobile.getText().toString().trim()) &&
                        ValidityUtil.isValidPhone(loginAreaCode.getText().toString().trim().substring(1), loginMobile.getText().toString().trim()) &&
                        ValidityUtil.isValidVerifyCode(loginVerifyCode.getText().toString().trim())) {

                    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    background.setBgData(getResources().getColorStateList(R.color.lg_bt_active_bg));
                    background.setStrokeData(0, getResources().getColorStateList(R.color.lg_bt_active_stroke));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, background);
                } else {
                    //禁用登陆按钮
                    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) loginEnter.getBackground();
                    background.setBgData(getResources().getColorStateList(R.color.lg_bt_init_bg));
                    background.setStrokeData(1, getResources().getColorStateList(R.color.lg_bt_init_stroke));
                    QMUIViewHelper.setBackgroundKeepingPadding(loginEnter, background);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Read after the watchers are attached; an empty extra hides the tip because there is no
        // existing number to mention.
        currentMobile = getIntent().getStringExtra("mobilePhone");
        if (TextUtils.isEmpty(currentMobile)) {
            bindPhoneTip.setVisibility(View.GONE);
        } else {
            //隐藏手机号码中间位
            if (currentMobile.length() >= 11) {
                // Keeps the first three and last four digits and stars out the middle, e.g.
                // "13812345678" becomes "138****5678"; shorter strings are shown unmasked.
                currentMobile = currentMobile.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2");
            }
            String before = getResources().getString(R.string.tip_modify_mobile_number_before);
            String after = getResources().getString(R.string.tip_modify_mobile_number_after);
            String tip = before + currentMobile + after;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_text_color));
            SpannableString spannableString = new SpannableString(tip);
            // Colours just the number: the span starts where the masked number begins in the tip
            // and ends where the trailing text starts.
            spannableString.setSpan(foregroundColorSpan, tip.indexOf(currentMobile), tip.indexOf(after), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            bindPhoneTip.setText(spannableString);
        }
    }

    /**
     * 绑定用户手机
     */
    private void bindMobilePhone() {
        // The user id comes from LocalStorage with "" as default; phone and code are trimmed as in
        // onViewClicked's checks.
        BindMobileRequest request = new BindMobileRequest();
        //获取用户ID
        request.setId(LocalStorage.get("userId", ""));
        request.setMobilePhone(loginMobile.getText().toString().trim());
        request.setSmsCode(loginVerifyCode.getText().toString().trim());
        Logger.json(new Gson().toJson(request));
        Logger.d("https://www.api-service.example/user/wxBindTel");
        OkGo.<String>post("https://www.api-service.example/user/wxBindTel")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            LoginResponse loginResponse = new Gson().fromJson(response.body(), LoginResponse.class);
                            // The server message is toasted whenever data is present, but storage
                            // and closing happen only when the response code is 200.
                            if (loginResponse != null && loginResponse.getData() != null) {
                                //绑定成功，缓存用户信息，显示信息
                                RxToast.normal(loginResponse.getMsg());
                                if (200 == loginResponse.getCode()) {
                                    // Both the returned id and phone are saved, replacing the
                                    // stored userId with the server's value.
                                    LocalStorage.put("userId", loginResponse.getData().getId());
                                    LocalStorage.put("mobileNumber", loginResponse.getData().getMobilePhone());
                                    //关闭此界面
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 修改用户手机
     */
    private void modifyMobilePhone() {
        // Sends the stored user id with the new number and code; unlike the bind request it has an
        // onError handler that tells the user the network was lost.
        ModifyMobileRequest request = new ModifyMobileRequest();
        //获取用户ID
        request.setUserId(LocalStorage.get("userId", ""));
        request.setMobilePhone(loginMobile.getText().toString().trim());
        request.setSmsCode(loginVerifyCode.getText().toString().trim());
        Logger.json(new Gson().toJson(request));
        OkGo.<String>post("https://www.api-service.example/user/tel_modify")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            LoginResponse loginResponse = new Gson().fromJson(response.body(), LoginResponse.class);
                            if (loginResponse != null) {
                                RxToast.normal(loginResponse.getMsg());
                                if (200 == loginResponse.getCode()) {
                                    // With code 200 but no data, the message is still toasted,
                                    // nothing is stored and the screen stays open.
                                    if (loginResponse.getData() != null) {
                                        LocalStorage.put("mobileNumber", loginResponse.getData().getMobilePhone());
                                        //关闭此界面
                                        finish();
                                    }
                                }
                            }
                        } else {
                            // Reached for an unsuccessful response; only a stack trace is printed
                            // and the user gets no toast.
                            response.getException().printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Any transport failure is reported to the user as a lost network,
                        // whatever the actual cause.
                        response.getException().printStackTrace();
                        RxToast.normal(getString(R.string.tip_network_lost));
                    }
                });
    }

}
