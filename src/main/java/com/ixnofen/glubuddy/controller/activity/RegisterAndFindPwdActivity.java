/*
 * Runs the phone-verification screen, which has two outcomes. onCreate calls dataInit to read the
 * intent extras, then setView wires the listeners. The listener picked for the next button depends
 * on whether a userId extra arrived. The send-code button posts the phone number to the SMS
 * endpoint and starts a 60-second countdown that locks the button. Without a userId, the next
 * button forwards the number and code to RegisterPwdSetingActivity. With a userId, it posts a
 * binding request. On success it stores the returned account id and phone in MyApplication and
 * MySharedPreferences, then opens MainActivity.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.po.AccountItem;
import com.ixnofen.glubuddy.utils.MyStringUtils;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.PhoneUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAndFindPwdActivity extends Activity {
	
	private static final int ACTION_SHOW_PROGRESS_DIALOG  = 0x01;
	private static final int ACTION_HIDE_PROGRESS_DIALOG  = 0x02;
	private static final int ACTION_REGISTER_SUCCESS	  = 0x03;
	private static final int ACTION_REGISTER_FAILED		  = 0x04;
	
	private static final String TAG = "bp-RegisterAndFindPwdActivity";
	private EditText phoneEdit;
	private EditText etVerificationCode;
	private Button btGetVerificationCode;
	private Button registerNextButton;
	private ImageView backButton;
	private TextView textView;
	private TextView tvVerificationCode;
	private TextView tvTelephoneNo;
	private Context context;
	private String title;
	/**
	 * Stays null when the intent has no userId extra; that null selects the register/find-password
	 * path instead of the binding path.
	 */
	private String userId = null;
	private MyApplication myApplication;
	private AccountItem cachedAccountItem;
	/**
	 * Created once in setView, started on each send-code click, and cancelled in onDestroy.
	 */
	private CountTimer countTimer;  // 定时器
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Only a large screen in landscape gets a title-less full-screen window.
		// requestWindowFeature must run before setContentView, which is why this happens before
		// setView.
		if (((getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE)&& getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}//设置无标题
		super.onCreate(savedInstanceState);;
		
		// dataInit must run first: setView reads userId to choose the next-button listener and
		// reads context for PhoneUtils.isEn.
		dataInit();

		setView();
				
	}
	
	private void dataInit(){
		
		// title is not shown on this screen; it is only passed on to the password screen.
		title = getIntent().getStringExtra("title");
		context = this;
		userId = getIntent().getStringExtra("userId");
		myApplication = (MyApplication) getApplication();
	}
	
	private void setView(){
		setContentView(R.layout.register);

		textView = (TextView)findViewById(R.id.title_text);
		tvVerificationCode  = (TextView)findViewById(R.id.verification_code);
		tvTelephoneNo  = (TextView)findViewById(R.id.telephone_no);
		backButton = (ImageView)findViewById(R.id.register_back_image);
		backButton.setOnClickListener(new OnBackButtonClickListener());
		phoneEdit = (EditText)findViewById(R.id.register_mobile_phone_edit);
		etVerificationCode = (EditText)findViewById(R.id.et_verification_code);
		registerNextButton = (Button)findViewById(R.id.register_register_next_button);
		btGetVerificationCode = (Button)findViewById(R.id.bt_get_verification_code);
		btGetVerificationCode.setOnClickListener(new GetVerificationCodeOnClickListener());
		// 60000 ms total with a 1000 ms interval gives roughly one onTick per second, so the
		// button counts down from about 59 s before onFinish re-enables it.
		countTimer = new CountTimer(60000,1000);
		
		// Header and button text are fixed strings here, whatever title was passed in.
		textView.setText(getResources().getString(R.string.mobile_phone_verification));
		registerNextButton.setText(getResources().getString(R.string.binding_phone_number));
		
		// userId == null gives the forward-to-password flow; any non-null userId gives the
		// bind-phone flow.
		registerNextButton.setOnClickListener(userId == null ? new RegisterNextButtonOnClickListener(context) : new btBindingClickListener());
		// When PhoneUtils.isEn(context) is true, the two labels shrink to 14 sp.
		if(PhoneUtils.isEn(context)){
			tvVerificationCode.setTextSize(14);
			tvTelephoneNo.setTextSize(14);
		}
		
		
				
	}
	
	//监听是否点击了返回按钮
	class OnBackButtonClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending onTick/onFinish calls from updating the button after the
		// activity is gone.
		if(countTimer != null){
			countTimer.cancel();
		}
		super.onDestroy();
	}
	
	class GetVerificationCodeOnClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			// An empty number or one rejected by MyStringUtils.isMobile shows a toast and returns,
			// so no request is sent and the countdown does not start.
			String username = phoneEdit.getText().toString();
		    
		    if(ObjectUtils.isEmpty(username)){
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_phone), Toast.LENGTH_SHORT);
				return;
			}
			if(!MyStringUtils.isMobile(username)){
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_correct_number), Toast.LENGTH_SHORT);
				return;
			}
			
			// The request body is a single field, e.g. {"mobilePhone":"13800000000"}.
			JSONObject jo = new JSONObject();
			try {
				jo.put("mobilePhone", username);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String sendSmsCode = "https://www.glucose-service.example:8080/ehealth/user/sendSmsCode";		
			Log.i(TAG,"sendSmsCode="+sendSmsCode);
			Log.i(TAG,"paras: " + jo.toString());

			// The request is handed off asynchronously, and the countdown starts right after this
			// call, before any response arrives. So the button is locked even if sending later
			// fails.
			OkhttpUtil.okHttpPostJson(sendSmsCode, jo.toString(), new CallBackUtil.CallBackString() {
				@Override
				public void onFailure(Call call, Exception e) {
					// A duration of 1 equals Toast.LENGTH_LONG.
					Toast.makeText(context, getResources().getString(R.string.verification_code_send_failed), 1).show();
				}
				@Override
				public void onResponse(String response) {
					Log.d(TAG, response);
					// With null success/failure texts, the map's "result" value decides the
					// outcome: only the exact string "success" counts as sent.
					Map<?, ?> resultMap = ReceiveRequestOp.commonSubmitReturnMap(response, null, null);
					String result = (String) resultMap.get("result");
					
					if(result.equals("success")){
						Toast.makeText(context,getResources().getString(R.string.verification_code_send_success_message), 1).show();
					}else{
						Toast.makeText(context,getResources().getString(R.string.verification_code_send_failed), 1).show();
					}
				}

				@Override
				public void onProgress(float progress, long total, long id) {
				}
				
			});
							
			// 启动倒计时
			countTimer.start();
		
		}
		
	}
	/*
	 * 绑定按钮，校验手机号后提交绑定请求
	 */
	class btBindingClickListener implements OnClickListener{

		/**
		 * Focus moves to the code field before validation. Only the phone number is checked here;
		 * the SMS code is sent as typed, even if empty.
		 */
		@Override
		public void onClick(View arg0) {
			
			try{
				etVerificationCode.requestFocus();
				String username = phoneEdit.getText().toString();
				if(ObjectUtils.isEmpty(username)){
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_phone), Toast.LENGTH_SHORT);
					return;
				}
				if(!MyStringUtils.isMobile(username)){
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_correct_number), Toast.LENGTH_SHORT);
					return;
				}
				
				JSONObject jo = new JSONObject();
				try {
					// The id comes from the userId intent extra, which is what selected this
					// listener.
					jo.put("id", userId);
					jo.put("mobilePhone", username);
					jo.put("smsCode", etVerificationCode.getText().toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String wxBindTel = "https://www.glucose-service.example:8080/ehealth/user/wxBindTel";		
				Log.i(TAG,"wxBindTel: " + wxBindTel);
				Log.i(TAG,"jo.toString(): " + jo.toString());

				OkhttpUtil.okHttpPostJson(wxBindTel, jo.toString(), new CallBackUtil.CallBackString() {
					@Override
					public void onFailure(Call call, Exception e) {
						Toast.makeText(context, getResources().getString(R.string.binding_phone_number_failed), 1).show();
					}
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						// Success needs three things: result equal to "success", a businessData
						// entry, and a non-null AccountItem parsed from it. Every other branch
						// shows the same failure toast.
						Map<String, String> resultMap = ReceiveRequestOp.commonQueryData(response, null, null);
						String result = resultMap.get("result");
						
						if(result.equals("success")){
							if(resultMap.containsKey("businessData")){	
								AccountItem ai = BgJsonPrase.praseAccountItem(resultMap.get("businessData"));
								if(ObjectUtils.isNotNull(ai)){
									Toast.makeText(context, getResources().getString(R.string.binding_phone_number_success), 1).show();

									// The id saved here is the one returned by the server in the
									// parsed AccountItem, not the userId extra. Finishing
									// afterwards removes this screen from the back stack.
									myApplication.setUserId(ai.getId());
									MySharedPreferences.saveUserId(context, ai.getId());
									MySharedPreferences.saveMobilePhone(context, ai.getMobilePhone());
									Intent intent = new Intent(context, MainActivity.class);
									startActivity(intent);
									finish();
								}else{
									Toast.makeText(context, getResources().getString(R.string.binding_phone_number_failed), 1).show();
								}
							}else{
								Toast.makeText(context, getResources().getString(R.string.binding_phone_number_failed), 1).show();
							}
						}else{
							Toast.makeText(context, getResources().getString(R.string.binding_phone_number_failed), 1).show();
						}
						return;
					}

					@Override
					public void onProgress(float progress,  long total, long id) {
					}
				});
				
			}catch(Exception e){
				e.printStackTrace();
			}
				
		}
		
	}
	
	/*
	 * 继续按钮，用于注册或者找回密码
	 */
	class RegisterNextButtonOnClickListener implements OnClickListener{

		/**
		 * Holds the activity context passed from setView; it shadows the outer context field
		 * inside this listener.
		 */
		private Context context;
		
		RegisterNextButtonOnClickListener(Context context){
			this.context = context;
		}
		
		@Override
		public void onClick(View v) {
			// The code is checked before the phone number. Unlike the other two listeners, this
			// path does not call isMobile.
			String verificationCode = etVerificationCode.getText().toString();
			if(ObjectUtils.isEmpty(verificationCode)){
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_enter_the_verification_code), Toast.LENGTH_SHORT);
				return ;
			}
			String telephoneNo = phoneEdit.getText().toString();
			if(ObjectUtils.isEmpty(telephoneNo)){
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_phone), Toast.LENGTH_SHORT);
				return ;
			}
			Intent intent = new Intent(context, RegisterPwdSetingActivity.class);
			intent.putExtra("telephoneNo", telephoneNo);	
			intent.putExtra("smsCode", verificationCode);
			// This listener is only installed when userId is null, so the forwarded userId extra
			// is null. The activity is not finished, so Back returns here.
			intent.putExtra("userId", userId);
			intent.putExtra("title", title);
			startActivity(intent);	
		}
		
	}
	
	
	/*自定义CountDownTimer 类
	 * */
	public class CountTimer extends CountDownTimer {
		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {//计时完毕时触发
			// Restores the label, white background and clickability changed by onTick.
			btGetVerificationCode.setText(getResources().getString(R.string.get_code));
			btGetVerificationCode.setBackgroundColor(Color.rgb(255, 255, 255));
			btGetVerificationCode.setClickable(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			//判断是英文还是其他
			if(PhoneUtils.isEn(context)){
				// Integer division drops the remainder, e.g. 45300 ms shows 45. The English form
				// puts the number after the text, as "…45s"; the other form puts it first.
				btGetVerificationCode.setText(getResources().getString(R.string.resend_later)+millisUntilFinished /1000+"s");
			}else{
				btGetVerificationCode.setText(millisUntilFinished /1000+getResources().getString(R.string.resend_later));
			}
			// Grey and unclickable for the whole countdown, so repeat taps cannot send another
			// code until onFinish.
			btGetVerificationCode.setBackgroundColor(Color.rgb(169, 169, 169));
			btGetVerificationCode.setClickable(false);
		}
	}
	
	
	
}
