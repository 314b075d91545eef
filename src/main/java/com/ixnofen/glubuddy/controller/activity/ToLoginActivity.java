/*
 * Login screen that signs a user in either with a phone number and an SMS code or through WEIXIN
 * authorization. The code button posts the typed number to the send-code endpoint and starts a
 * 60-second CountTimer that keeps the button disabled. The login button posts the phone, the code,
 * the push device id and the app version to the login endpoint. Both login paths parse the
 * returned account, store its id in MyApplication and in MySharedPreferences, and replace this
 * activity with MainActivity. A WEIXIN account without a phone number goes to registration
 * instead. versionCode and versionName are read once in onCreate and sent with both login
 * requests.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.po.AccountItem;
import com.ixnofen.glubuddy.utils.MyStringUtils;
import com.ixnofen.glubuddy.utils.NetworkUtil;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.PhoneUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import id.gits.baso.BasoProgressView;

import java.util.Map;

import ixnofen.com.utils.SystemUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ToLoginActivity extends Activity{

    private static final String TAG="bpbuddy-ToLoginActivity";

    private Context context;
    private MyApplication myApplication;

    private Button btGetVerificationCode;
    private Button loginButton;
    private EditText etTelephone;
    private EditText etLoginSmsCode;

    /**
     * Created once in setView with a 60000 ms span and a 1000 ms tick. The send-code listener
     * starts it and onDestroy cancels it.
     */
    private CountTimer countTimer;

    private ImageView btWeixinLogin;

    /**
     * Filled from the package info map in onCreate and put into both login request bodies.
     */
    private String versionCode,versionName;

    /**
     * Spinner that is hidden in setView and started only during the one-second pause before
     * leaving after a WEIXIN login that has a phone number.
     */
    private BasoProgressView mBasoProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ToLoginActivity.this;
        // The cast works only when the running Application is a MyApplication; otherwise it throws
        // ClassCastException. The object later receives the logged-in user id.
        myApplication = (MyApplication)getApplication();
        setView();
        // Both values are cast to String, so getPacketInfo must store them as strings under these
        // keys or the casts throw.
        Map<String,Object> map = SystemUtils.getPacketInfo(context);
        versionCode = (String)map.get("versionCode");
        versionName = (String)map.get("versionName");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setView(){
        setContentView(R.layout.to_login);
        // With these arguments the first onTick comes at about 60000 ms left, so the button label
        // counts down from about 60s to 1s before onFinish.
        countTimer = new CountTimer(60000, 1000);
        btGetVerificationCode = (Button) findViewById(R.id.bt_get_verification_code);
        btGetVerificationCode.setOnClickListener(new GetVerificationCodeOnClickListener(context));
        loginButton = (Button) findViewById(R.id.bt_login_btn);
        loginButton.setOnClickListener(new LoginClickListener(context));
        etTelephone = (EditText) findViewById(R.id.et_telephone);
        etLoginSmsCode = (EditText) findViewById(R.id.login_input_smscode);
        btWeixinLogin = (ImageView) findViewById(R.id.bt_weixin_login_btn);
        btWeixinLogin.setOnClickListener(new WeiXinLoginClickListener(context));
        // Prefills the phone field with the number saved after the last successful login, if one
        // was stored.
        String mobilePhone = MySharedPreferences.getMobilePhone(context);
        if(ObjectUtils.isNotEmpty(mobilePhone)){
            etTelephone.setText(mobilePhone);
        }

        mBasoProgressView = (BasoProgressView) findViewById(R.id.baso_ProgressView);
        // Hidden at start so it appears only when the WEIXIN login flow starts it.
        mBasoProgressView.stopAndGone();
    }

    /**
     * Requests an SMS code for the typed number once the network and number checks pass.
     */
    class GetVerificationCodeOnClickListener implements View.OnClickListener {
        private Context context;

        GetVerificationCodeOnClickListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(View v) {

            // With no network, nothing is sent and the countdown is not started.
            if(NetworkUtil.isNetworkAvailable(context)){
                String telephone = etTelephone.getText().toString();
                if(ObjectUtils.isEmpty(telephone)){
                    ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_phone), Toast.LENGTH_SHORT);
                    return;
                }else if(!telephone.equals("18888888888")&&!MyStringUtils.isMobile(telephone)){
                    ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_correct_number), Toast.LENGTH_SHORT);
                    return;
                }
                //post方式
                JSONObject parasJSon = new JSONObject();
                try {
                    parasJSon.put("mobilePhone",telephone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "sendSmsCode=" + "https://app-server.example:8080/ehealth/user/sendSmsCode");
                Log.i(TAG, "paras: " + parasJSon.toString());
                // The request runs asynchronously. A transport failure or any result other than
                // success shows the send-failed toast.
                OkhttpUtil.okHttpPostJson("https://app-server.example:8080/ehealth/user/sendSmsCode",parasJSon.toString(),new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.verification_code_send_failed),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,response);
                        // commonSubmitReturnMap turns the response into a map, and only its result
                        // entry decides which toast is shown.
                        Map<String, String> map1 = ReceiveRequestOp.commonSubmitReturnMap(response, null, null);
                        String result = map1.get("result");
                        if(result.equals("success")){
                            ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.verification_code_send_success_message),Toast.LENGTH_SHORT);
                        }else{
                            ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.verification_code_send_failed),Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onProgress(float progress, long current, long total) {
                    }
                });
                // Started as soon as the request is queued, not in a callback, so the button stays
                // disabled while the request is pending and even if it later fails.
                countTimer.start();
            }else{
                ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_check_network),Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Countdown that writes the remaining seconds onto the code button and blocks clicks on it
     * until it finishes.
     */
    public class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // English puts the label first and the seconds after, for example label + "42s"; other
            // locales put the number first, for example "42" + label. l / 1000 drops the fraction,
            // so 42900 ms shows 42.
            if(PhoneUtils.isEn(ToLoginActivity.this.context)){
                btGetVerificationCode.setText(getResources().getString(R.string.resend_later)+l / 1000+"s");
            }else{
                btGetVerificationCode.setText(l / 1000+getResources().getString(R.string.resend_later));
            }

            // The gray background and setClickable(false) are applied again on every tick;
            // onFinish restores the white background and makes the button clickable.
            btGetVerificationCode.setBackgroundColor(Color.rgb(169,169,169));
            btGetVerificationCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btGetVerificationCode.setText(getResources().getString(R.string.get_code));
            btGetVerificationCode.setBackgroundColor(Color.rgb(255,255,255));
            btGetVerificationCode.setClickable(true);
        }
    }


    /**
     * Checks the phone and SMS code fields and posts the SMS login request.
     */
    class LoginClickListener implements View.OnClickListener {

        private Context context;

        LoginClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if(NetworkUtil.isNetworkAvailable(context)){
                final String telephone = etTelephone.getText().toString();
                String smsCode  = etLoginSmsCode.getText().toString();

                // Read before the field checks and sent as deviceId in the login body.
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                Log.i(TAG, "deviceId=" + deviceId);

                if(ObjectUtils.isEmpty(telephone)){
                    ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_input_tel_no),Toast.LENGTH_SHORT);
                    return;
                }
                // Here every number must pass MyStringUtils.isMobile; no number is exempt.
                if(!MyStringUtils.isMobile(telephone)){
                    ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_input_correct_no),Toast.LENGTH_SHORT);
                    return;
                }
                if(ObjectUtils.isEmpty(smsCode)){
                    ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_input_verification_code),Toast.LENGTH_SHORT);
                    return;
                }

                //post方式
                JSONObject parasJSon = new JSONObject();
                try {
                    parasJSon.put("mobilePhone",telephone);
                    parasJSon.put("smsCode",smsCode);
                    parasJSon.put("deviceId",deviceId);
                    parasJSon.put("appType", "bg");
                    parasJSon.put("appVersionCode", versionCode);
                    parasJSon.put("appVersionName", versionName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "loginUserInfo: " + "https://app-server.example:8080/ehealth/user/login");
                OkhttpUtil.okHttpPostJson("https://app-server.example:8080/ehealth/user/login",parasJSon.toString(),new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.login_failed),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,response);
                        // commonQueryData gives a map whose result entry marks success; on success
                        // the account JSON is looked for under businessData.
                        Map<String, String> map1 = ReceiveRequestOp.commonQueryData(response, null, null);
                        String result = map1.get("result");

                        if(result.equals("success")){
                            if(map1.containsKey("businessData")){
                                String businessData = map1.get("businessData");
                                // If the account cannot be parsed, the null check below shows the
                                // retype message.
                                AccountItem accountItem = BgJsonPrase.praseAccountItem(businessData);
                                if(ObjectUtils.isNotNull(accountItem)){
                                    // The id is kept in memory on MyApplication and also in
                                    // preferences. The saved phone number prefills the field the
                                    // next time setView runs.
                                    myApplication.setUserId(accountItem.getId());

                                    MySharedPreferences.saveUserId(ToLoginActivity.this.context,accountItem.getId());
                                    MySharedPreferences.saveMobilePhone(ToLoginActivity.this.context,accountItem.getMobilePhone());

                                    Intent intent = new Intent(ToLoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so Back
                                    // in MainActivity does not return to login.
                                    ToLoginActivity.this.finish();
                                }else{
                                    // A failed result, missing businessData and an unparsable
                                    // account each lead to this same retype message.
                                    ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.membercode_retype),Toast.LENGTH_SHORT);
                                }
                            }else{
                                ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.membercode_retype),Toast.LENGTH_SHORT);
                            }
                        }else {
                            ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.membercode_retype),Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onProgress(float progress, long current, long total) {
                    }
                });
            }else{
                ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_check_network),Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Starts WEIXIN authorization when the WEIXIN image is tapped.
     */
    class WeiXinLoginClickListener implements View.OnClickListener {

        private Context context;

        WeiXinLoginClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            authorization(SHARE_MEDIA.WEIXIN);
        }
    }

    /**
     * Asks the social SDK for the WEIXIN profile of the user. On completion it posts the profile
     * fields and the push device id to the WEIXIN login endpoint. With no network, only a toast is
     * shown.
     */
    private void authorization(SHARE_MEDIA platform) {

        if(NetworkUtil.isNetworkAvailable(context)){
            UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Log.d(TAG, "onStart 授权开始");
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                    String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                    String uId = data.get("uid");
                    String openId = data.get("openid");
                    String unionid = data.get("unionid");
                    String accessToken = data.get("access_token");
                    String refreshToken = data.get("refresh_token");
                    String expiresIn = data.get("expires_in");
                    String userName = data.get("name");
                    String gender = data.get("gender");
                    String iconUrl = data.get("iconurl");

                    Log.i(TAG, "deviceId=" + deviceId);
                    Log.i(TAG, "uId=" + uId);
                    Log.i(TAG, "openId=" + openId);
                    Log.i(TAG, "unionid=" + unionid);

                    // The body follows the SMS login body, with openId, userName and unionId in
                    // place of the phone number and the code.
                    JSONObject parasJSon = new JSONObject();
                    try {
                        parasJSon.put("openId", openId);
                        parasJSon.put("userName", userName);
                        parasJSon.put("deviceId", deviceId);
                        parasJSon.put("unionId", uId);
                        parasJSon.put("appType", "bg");
                        parasJSon.put("appVersionCode", versionCode);
                        parasJSon.put("appVersionName", versionName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i(TAG, "wxLogin=" + "https://app-server.example:8080/ehealth/user/wxLogin");
                    Log.i(TAG, "paras: " + parasJSon.toString());
                    OkhttpUtil.okHttpPostJson("https://app-server.example:8080/ehealth/user/wxLogin", parasJSon.toString(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);
                            // Parsed the same way as in the SMS login: the result entry first,
                            // then the account JSON under businessData.
                            Map<String, String> map1 = ReceiveRequestOp.commonQueryData(response, null, null);
                            String result = map1.get("result");

                            if (result.equals("success")) {
                                if (map1.containsKey("businessData")) {
                                    String businessData = map1.get("businessData");
                                    AccountItem accountItem = BgJsonPrase.praseAccountItem(businessData);
                                    if (ObjectUtils.isNotNull(accountItem)) {
                                        Log.i(TAG, "授权登录后的用户id:" + accountItem.getId());
                                        Log.i(TAG, "授权登录后的用户名:" + accountItem.getUserName());
                                        Log.i(TAG, "授权登录后的手机号:" + accountItem.getMobilePhone());
                                        // A phone number on the account completes the login. An
                                        // empty one opens RegisterAndFindPwdActivity with the
                                        // account id as the userId extra.
                                        if (ObjectUtils.isNotEmpty(accountItem.getMobilePhone())) {
                                            Log.i(TAG, "保存手机号:" + accountItem.getMobilePhone());
                                            myApplication.setUserId(accountItem.getId());
                                            MySharedPreferences.saveUserId(ToLoginActivity.this.context, accountItem.getId());
                                            MySharedPreferences.saveMobilePhone(ToLoginActivity.this.context, accountItem.getMobilePhone());
                                            // The spinner shows for a fixed 1000 ms delay. After
                                            // that MainActivity opens and this screen finishes.
                                            mBasoProgressView.startProgress();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(ToLoginActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    ToLoginActivity.this.finish();
                                                    mBasoProgressView.stopAndGone();
                                                }
                                            }, 1000);
                                        } else {
                                            // No phone number bound yet: go on to registration with the user id
                                            Intent intent = new Intent(ToLoginActivity.this, RegisterAndFindPwdActivity.class);
                                            // Registration receives the id under the userId extra
                                            // key; nothing is stored in preferences on this
                                            // branch.
                                            intent.putExtra("userId", accountItem.getId());
                                            startActivity(intent);
                                            ToLoginActivity.this.finish();
                                        }
                                    }
                                }
                            } else {
                                // A result other than success shows login_failed.
                                ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT);
                            }
                        }
                    });

                }

                // Authorization errors are only logged, and the user sees no message.
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Log.d(TAG, "onError 授权失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    // A cancelled authorization is only logged, so the screen simply stays as it
                    // was.
                    Log.d(TAG, "onCancel 授权取消");
                }
            });
        }else{
            ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_check_network),Toast.LENGTH_SHORT);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the SDK receive the result that the authorization screen returns to this activity.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the button of a destroyed activity.
        countTimer.cancel();
        super.onDestroy();
    }

}
