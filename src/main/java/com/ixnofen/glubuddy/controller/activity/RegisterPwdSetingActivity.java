/*
 * Completes registration or password recovery after phone verification. It receives the phone
 * number, SMS code and title as intent extras, then asks for a password twice. It posts the
 * password, phone, code and a fixed emailAddress as JSON to the registration endpoint. It treats
 * the reply as successful only when the parsed resultMessage equals the success text it supplied.
 * On success it brings ToLoginActivity to the top of the task.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPwdSetingActivity extends Activity {
	
	private static final String TAG = "bpbuddy-RegisterPwdSetingActivity";
	private TextView tvPwdOp;
	private ImageView backButton;
	private Context context;
	private Button btRegister;	
	private EditText etPwd;
	private EditText etRepetitionPwd;
	/**
	 * telephoneNo, smsCode and title are read from the intent in onCreate and not changed
	 * afterwards.
	 */
	private String telephoneNo;
	private String smsCode;
	private String title; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same rule as the phone screen: large landscape screens go full-screen, and this must
		// precede setContentView.
		if (((getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE)&& getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}//设置无标题
		
		Intent intent = getIntent();
		telephoneNo = intent.getStringExtra("telephoneNo");
		smsCode = intent.getStringExtra("smsCode");
		title = intent.getStringExtra("title");
		
		context = this;
		super.onCreate(savedInstanceState);;

		setContentView(R.layout.register_pwdsetting);

		setView();
				
	}
	
	private void setView(){
		
		tvPwdOp = (TextView)findViewById(R.id.tv_pwd_op);
		backButton = (ImageView)findViewById(R.id.register_back_image);
		btRegister = (Button)findViewById(R.id.register_button);	
		etPwd = (EditText)findViewById(R.id.et_pwd);
		etRepetitionPwd = (EditText)findViewById(R.id.et_repetition_pwd);
		backButton.setOnClickListener(new OnBackButtonClickListener());
		// With a null or empty title, the label keeps its layout text.
		if(ObjectUtils.isNotEmpty(title)){
			tvPwdOp.setText(title);
		}
		
		btRegister.setOnClickListener(new btRegisterClickListener());
				
	}
	
	//监听是否点击了返回按钮
	class OnBackButtonClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			finish();
		}
		
	}
		
	/*
	 * 输入密码完成注册
	 */
	class btRegisterClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {			
			// An empty password returns silently with no toast. A non-empty one must match the
			// confirmation field exactly, or a mismatch toast is shown.
			String password = etPwd.getText().toString();
			if(ObjectUtils.isEmpty(password)){
				return ;
			}
			if(!password.equals(etRepetitionPwd.getText().toString())){
				Toast.makeText(context, getResources().getString(R.string.password_is_not_the_same_as_confirm), Toast.LENGTH_SHORT).show();
				return ;
			}
			JSONObject jo = new JSONObject();
			try {
				jo.put("password",password);
				jo.put("mobilePhone", telephoneNo);
				jo.put("smsCode", smsCode);
				// The email field is always the same fixed value, independent of user input.
				jo.put("emailAddress","user@mail.example");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String registUser = "https://www.glucose-service.example:8080/ehealth/user/regist";
			
			Log.i(TAG,"registUserInfo: " + registUser);

			OkhttpUtil.okHttpPostJson(registUser, jo.toString(), new CallBackUtil.CallBackString() {

				@Override
				public void onFailure(Call call, Exception e) {
					Toast.makeText(context, getResources().getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response) {
					Log.d(TAG, response);
					// The success and failure texts passed in are the ones the resulting
					// resultMessage is compared against. Any other value, including null, shows
					// register_failed and stays on this screen.
					Map<?, ?> resultMap = ReceiveRequestOp.commonSubmitReturnMap(response, "注册成功", "注册失败");
					String result = (String) resultMap.get("resultMessage");
					if(!"注册成功".equals(result)){
						Toast.makeText(context, getResources().getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
						return ;
					}
					// 跳转到登录页面 注册或者修改密码完成跳转
					Intent intent = new Intent(context, ToLoginActivity.class);
					// CLEAR_TOP with SINGLE_TOP: if ToLoginActivity is already in the task, the
					// activities above it, including this one, are removed. The existing instance
					// then receives the intent instead of a new one being created.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				
			});
			
		}
		
	}
}
