/*
 * Screen for resetting an account password with an emailed code. The user types an email, taps the
 * request button to POST a code request, and the button then shows a 60-second countdown through
 * the timer callbacks this activity receives. The user then enters the code and the new password
 * twice, and confirm validates everything locally before POSTing the reset and closing the screen
 * when the server answers with code 200. Text watchers restyle the request and confirm buttons on
 * each edit. Every request is tagged with the activity so onDestroy can cancel it together with
 * the countdown.
 */
package com.prilavo.kiwi_core.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.OnTimerCountDownListener;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.ModifyPasswordRequest;
import com.prilavo.kiwi_common.entity.request.SendEmailCodeRequest;
import com.prilavo.kiwi_common.util.ValidityUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.vondear.rxtool.view.RxToast;

public class AlterPwdActivity extends BaseActivity implements View.OnFocusChangeListener, OnTimerCountDownListener {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.alterpwd_content)
    ConstraintLayout alterpwdContent;
    @BindView(R.id.alterpwd_email_title)
    QMUIAlphaTextView alterpwdEmailTitle;
    @BindView(R.id.alterpwd_email)
    AppCompatEditText alterpwdEmail;
    @BindView(R.id.alterpwd_email_clear)
    AppCompatImageView alterpwdEmailClear;
    @BindView(R.id.alterpwd_group_email)
    ConstraintLayout alterpwdGroupEmail;
    @BindView(R.id.alterpwd_verify_code_title)
    QMUIAlphaTextView alterpwdVerifyCodeTitle;
    @BindView(R.id.alterpwd_verify_code)
    AppCompatEditText alterpwdVerifyCode;
    @BindView(R.id.alterpwd_request_verify_code)
    QMUIRoundButton alterpwdRequestVerifyCode;
    @BindView(R.id.alterpwd_group_verify_code)
    ConstraintLayout alterpwdGroupVerifyCode;

    @BindView(R.id.alterpwd_pwd_title)
    QMUIAlphaTextView alterpwdPwdTitle;
    @BindView(R.id.alterpwd_pwd)
    AppCompatEditText alterpwdPwd;

    @BindView(R.id.alterpwd_pwd_repeat_title)
    QMUIAlphaTextView alterpwdPwdRepeatTitle;
    @BindView(R.id.alterpwd_pwd_repeat)
    AppCompatEditText alterpwdPwdRepeat;

    @BindView(R.id.alterpwd_confirm)
    QMUIRoundButton alterpwdConfirm;


    private final int REQUEST_CODE_COUNTRY = 0x1001;


    /**
     * Created in init with this activity as its listener, started only after a successful code
     * request, and cancelled in onDestroy; it is null until init runs inside onCreate.
     */
    private LoginActivity.VerifyCodeCounter verifyCodeCounter;
    private String currentMobile;
    /**
     * Attached only to the email field, so the CharSequence it receives is always the email text.
     */
    private TextWatcher allWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //email input

            if (!TextUtils.isEmpty(s) && ValidityUtil.isValidEmail(alterpwdEmail.getText().toString().trim())) {
                // The button's own QMUIRoundButtonDrawable is changed in place and set back with
                // setBackgroundKeepingPadding, so the layout padding survives the restyle. Black
                // stroke and text plus setEnabled(true) mark it as usable.
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdRequestVerifyCode.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.text_color_white));
                bg.setStrokeData(1, getResources().getColorStateList(R.color.text_color_black));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdRequestVerifyCode, bg);
                alterpwdRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_black));
                alterpwdRequestVerifyCode.setEnabled(true);
            } else {
                // Cleared or invalid email: grey stroke and text, and the button is disabled so a
                // click cannot reach sendVerifyCode.
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdRequestVerifyCode.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.text_color_white));
                bg.setStrokeData(1, getResources().getColorStateList(R.color.text_color_gray));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdRequestVerifyCode, bg);
                alterpwdRequestVerifyCode.setEnabled(false);
                alterpwdRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
            }

            //all input
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(alterpwdEmail.getText().toString().trim()) && !TextUtils.isEmpty(alterpwdPwd.getText().toString().trim()) && !TextUtils.isEmpty(alterpwdPwdRepeat.getText().toString().trim())
                    && ValidityUtil.isValidEmail(alterpwdEmail.getText().toString().trim())
                    && ValidityUtil.isValidVerifyCode(alterpwdVerifyCode.getText().toString().trim())) {

                // All fields filled and email and code valid; this branch uses the bg_button_blue
                // colours, while confirmWatcher uses the lg_bt colour set for the same button.
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdConfirm.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.bg_button_blue));
                bg.setStrokeData(0, getResources().getColorStateList(R.color.bg_button_blue));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdConfirm, bg);
            } else {
                // Any empty field or failed check turns confirm grey, though it stays enabled;
                // modifyPwd repeats the checks and reports which one failed.
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdConfirm.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.bg_button_gray));
                bg.setStrokeData(0, getResources().getColorStateList(R.color.bg_button_gray));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdConfirm, bg);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    /**
     * Shared by the code and both password fields, so an edit in any of them re-evaluates the
     * confirm button with the same full condition.
     */
    private TextWatcher confirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Here s is whichever of the three fields changed, while the email, passwords and code
            // are read straight from their views. The password check is only non-empty; length and
            // match are checked in modifyPwd.
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(alterpwdEmail.getText().toString().trim()) && !TextUtils.isEmpty(alterpwdPwd.getText().toString().trim()) && !TextUtils.isEmpty(alterpwdPwdRepeat.getText().toString().trim())
                    && ValidityUtil.isValidEmail(alterpwdEmail.getText().toString().trim())
                    && ValidityUtil.isValidVerifyCode(alterpwdVerifyCode.getText().toString().trim())) {
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdConfirm.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.lg_bt_active_bg));
                bg.setStrokeData(0, getResources().getColorStateList(R.color.lg_bt_active_stroke));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdConfirm, bg);
            } else {
                // Inactive look: stroke width 1 with the init stroke colour, in contrast to the
                // zero-width stroke of the active look.
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdConfirm.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.lg_bt_init_bg));
                bg.setStrokeData(1, getResources().getColorStateList(R.color.lg_bt_init_stroke));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdConfirm, bg);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_pwd);
        // Binding must come before init, since init uses the bound views.
        ButterKnife.bind(this);

        init();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so no tick touches views after the screen is gone; this relies
        // on init having created the counter.
        verifyCodeCounter.cancel();
        // Cancels any code or reset request tagged with this activity, so their callbacks do not
        // run after destruction.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    @OnClick({R.id.alterpwd_email_clear, R.id.alterpwd_request_verify_code, R.id.alterpwd_confirm})
    public void onViewClicked(View view) {
        // The connectivity check guards all three buttons, so while offline even the clear icon
        // only shows the network toast.
        if (!QMUIDisplayHelper.hasInternet(this)) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        switch (view.getId()) {

            case R.id.alterpwd_email_clear:
                alterpwdEmail.setText("");
                break;

            case R.id.alterpwd_request_verify_code:
                // The button is disabled right after the call, before any response arrives. If the
                // request fails, the countdown never starts and the button stays disabled until
                // the email text changes again and allWatcher re-enables it.
                sendVerifyCode();
                QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdRequestVerifyCode.getBackground();
                bg.setBgData(getResources().getColorStateList(R.color.text_color_white));
                bg.setStrokeData(1, getResources().getColorStateList(R.color.bg_button_gray));
                QMUIViewHelper.setBackgroundKeepingPadding(alterpwdRequestVerifyCode, bg);
                alterpwdRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
                alterpwdRequestVerifyCode.setEnabled(false);
                break;
            case R.id.alterpwd_confirm:
                modifyPwd();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the email field's focus has a visible effect: its clear icon shows while it is focused
     * and goes invisible otherwise.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.alterpwd_email:
                alterpwdEmailClear.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                if (hasFocus) {
                    if (!TextUtils.isEmpty(alterpwdEmail.getText().toString())) {

                        if (!TextUtils.isEmpty(alterpwdVerifyCode.getText().toString())) {
                        }
                    }
                }
                break;
            case R.id.alterpwd_verify_code:
                if (hasFocus) {
                    if (!TextUtils.isEmpty(alterpwdEmail.getText().toString())) {

                        if (!TextUtils.isEmpty(alterpwdVerifyCode.getText().toString())) {
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // Integer division truncates the remaining time, e.g. 59500 ms shows "59s" and 999 ms
        // shows "0s".
        alterpwdRequestVerifyCode.setText(millisUntilFinished / 1000 + "s");
        QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdRequestVerifyCode.getBackground();
        bg.setBgData(getResources().getColorStateList(R.color.text_color_white));
        bg.setStrokeData(1, getResources().getColorStateList(R.color.text_color_gray));
        QMUIViewHelper.setBackgroundKeepingPadding(alterpwdRequestVerifyCode, bg);
        alterpwdRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_gray));
        // Besides the grey styling, clickability is turned off on every tick, so an email edit
        // that re-enables the button through allWatcher still cannot trigger a click during the
        // countdown.
        alterpwdRequestVerifyCode.setClickable(false);

    }

    @Override
    public void onTimerFinish() {
        // Restores the label and the black enabled styling, and turns clickability back on, which
        // onTimerTick switched off.
        alterpwdRequestVerifyCode.setText(getResources().getString(R.string.tip_get_code));
        QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) alterpwdRequestVerifyCode.getBackground();
        bg.setBgData(getResources().getColorStateList(R.color.text_color_white));
        bg.setStrokeData(1, getResources().getColorStateList(R.color.text_color_black));
        QMUIViewHelper.setBackgroundKeepingPadding(alterpwdRequestVerifyCode, bg);
        alterpwdRequestVerifyCode.setTextColor(getResources().getColorStateList(R.color.text_color_black));
        alterpwdRequestVerifyCode.setEnabled(true);
        alterpwdRequestVerifyCode.setClickable(true);

    }


    /**
     * Validation happens before any network use: an empty email and an invalid one each show their
     * own toast and return without sending.
     */
    private void sendVerifyCode() {
        String url = "https://www.service.example/user/email/code";
        SendEmailCodeRequest req = new SendEmailCodeRequest();
        // The email is trimmed here, as in modifyPwd, before both the validity check and the
        // request.
        req.setEmail(alterpwdEmail.getText().toString().trim());
        if (TextUtils.isEmpty(req.getEmail())) {
            RxToast.info(getString(R.string.tip_please_input_email));
            return;
        } else if (!ValidityUtil.isValidEmail(req.getEmail())) {
            RxToast.info(getString(R.string.tip_please_input_correct_email));
            return;
        }
        // The request body is the SendEmailCodeRequest serialized to JSON, and the tag ties it to
        // onDestroy's cancelTag.
        OkGo.<String>post(url).tag(this).upJson(new Gson().toJson(req)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP-successful response starts the countdown; the server's message is
                // toasted when it parses, but the countdown starts whatever code it carries.
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    BaseResponse base = new Gson().fromJson(response.body(), BaseResponse.class);
                    if (base != null) {
                        RxToast.normal(base.getMsg());
                    }
                    verifyCodeCounter.start();
                }
            }
        });
    }

    private void init() {

        // 60000 ms total with a 1000 ms step gives roughly sixty ticks, each reported to
        // onTimerTick, with this activity as the listener.
        verifyCodeCounter = new LoginActivity.VerifyCodeCounter(60000, 1000, this);
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.login_modify_password));
        topbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        alterpwdEmail.setOnFocusChangeListener(this);

        alterpwdVerifyCode.setOnFocusChangeListener(this);

        // The email field gets allWatcher because it drives the request button, and the other
        // three fields get confirmWatcher, which only restyles confirm.
        alterpwdEmail.addTextChangedListener(allWatcher);
        alterpwdVerifyCode.addTextChangedListener(confirmWatcher);
        alterpwdPwd.addTextChangedListener(confirmWatcher);
        alterpwdPwdRepeat.addTextChangedListener(confirmWatcher);

    }

    /**
     * All four inputs are trimmed before checking, so "  pass1234 " counts as 8 characters. Checks
     * run in a fixed order and stop at the first failure: email present, email valid, code
     * present, code valid, both passwords present, password at least 8, passwords equal.
     */
    private void modifyPwd() {
        ModifyPasswordRequest req = new ModifyPasswordRequest();
        req.setEmail(alterpwdEmail.getText().toString().trim());
        req.setSmsCode(alterpwdVerifyCode.getText().toString().trim());
        req.setPwd(alterpwdPwd.getText().toString().trim());
        req.setRepwd(alterpwdPwdRepeat.getText().toString().trim());
        if (TextUtils.isEmpty(req.getEmail())) {
            RxToast.normal(getString(R.string.tip_email_null));
            return;
        } else if (!ValidityUtil.isValidEmail(req.getEmail())) {
            RxToast.normal(getString(R.string.tip_email_invalid));
            return;
        } else if (TextUtils.isEmpty(req.getSmsCode())) {
            RxToast.normal(getString(R.string.tip_please_input_verification_code));
            return;
        } else if (!ValidityUtil.isValidVerifyCode(req.getSmsCode())) {
            RxToast.normal(getString(R.string.tip_please_input_correct_verification_code));
            return;
        } else if (TextUtils.isEmpty(req.getPwd()) || TextUtils.isEmpty(req.getRepwd())) {
            RxToast.normal(getString(R.string.tip_password_null));
            return;
        } else if (req.getPwd().length() < 8) {
            RxToast.normal(getString(R.string.tip_password_too_simple));
            return;
        } else if (!req.getPwd().equals(req.getRepwd())) {
            RxToast.normal(getString(R.string.tip_email_not_same));
            return;
        }

        final String url = "https://www.service.example/user/pwd/reset";
        // The whole request object, including the repeated password, is posted as JSON and tagged
        // for cancellation in onDestroy.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(req))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse base = new Gson().fromJson(response.body(), BaseResponse.class);
                            if (base != null) {
                                RxToast.normal(base.getMsg());
                                // The server message is toasted for any parsed response, but the
                                // screen closes only when the body's code is 200; other codes
                                // leave the form as filled for another try.
                                if (200 == base.getCode()) {
                                    finish();
                                }
                            }
                        } else {
                            response.getException().printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.getRawResponse());
                    }
                });
    }
}
