/*
 * Shows and edits the user's profile (name, birth year, gender, weight) through two JSON POST
 * endpoints. onCreate reads the openType and userId extras and builds the views. Each onResume
 * calls setShow, which loads the profile from the server when the network is available; otherwise
 * it swaps the form for a retry panel whose button reruns setShow. Loaded values fill the fields
 * and cachedGender, and the weight is shown in the unit stored under the "weightUnit" preference.
 * Field watchers and gender taps reveal the hidden save button. Saving validates the input,
 * converts pounds to kilograms, posts the changes and then closes the screen unless openType is
 * "complete".
 */
package ixnofen.com.kiwicommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.businessutils.MySharedPreferences;
import ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp;
import ixnofen.com.kiwicommon.mode.AccountItem;
import ixnofen.com.utils.DateUtils;
import ixnofen.com.utils.MyMathUtils;
import ixnofen.com.utils.MyStringUtils;
import ixnofen.com.utils.NetworkUtil;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.ToastUtil;
import ixnofen.com.utils.UnitUtils;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends Activity {

	/**
	 * Values stored in cachedGender and sent as "gender"; a loaded gender of 1 maps to male, and
	 * any other value maps to female.
	 */
	private static final int MALE_SELECTED = 1;
	private static final int FEMALE_SELECTED = 0;

	private ImageView backButton = null;
	private Button saveButton = null;
	private EditText nameEdit = null;
	private EditText birthEdit = null;
	private TextView maleButton = null;
	private TextView femaleButton = null;
	private EditText weightEdit = null;
	private TextView weightUnitText = null;
	private TextView ageText=null;
	private TextView accountText=null;
	private Button btRetry;
	private LinearLayout llMainContent;
	private LinearLayout llRetry;


	/**
	 * Gender to save. It is set by the two gender listeners and by the loaded profile, and is
	 * never read back from the views.
	 */
	private int cachedGender;
	private String userId = null;
	private Context context = null;
	private String opType = null;// "complete": stay on this page after saving
	private static final String TAG="glubuddy-ProfileActivity";
	private static final int INTENT_ACCOUNT = 1;




	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//大屏幕设备横屏时，隐藏标题栏并全屏显示
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

		}
		super.onCreate(savedInstanceState);
		context = this;

		Intent intent = getIntent();

		opType = intent.getStringExtra("openType");
		userId = intent.getStringExtra("userId");

		Log.i(TAG, "userId=" + userId);
		Log.i(TAG, "opType=" + opType);

		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every resume, coming back to this screen reloads the profile and
		// replaces any unsaved edits in the fields.
		setShow();
	}

	private void setView()
	{
		setContentView(R.layout.profile);

		weightUnitText = (TextView) findViewById(R.id.profile_weight_unit_text);


		ageText = (TextView) findViewById(R.id.profile_age_text);


		accountText = (TextView) findViewById(R.id.profile_account_text);


		//设置返回按钮事件
		backButton = (ImageView) findViewById(R.id.profile_back_image);
		backButton.setOnClickListener(onBackButtonClickListener);

		//设置保存按钮事件
		saveButton = (Button) findViewById(R.id.profile_save_button);
		saveButton.setOnClickListener(new onSaveButtonClickListener(context));
		//设置姓名监听事件
		nameEdit = (EditText) findViewById(R.id.profile_name_edit);
		nameEdit.addTextChangedListener(nameEditTextWatcher);
		//设置生日监听事件
		birthEdit = (EditText) findViewById(R.id.profile_birth_edit);
		birthEdit.addTextChangedListener(birthEditTextWatcher);
		//设置男按钮事件
		maleButton = (TextView) findViewById(R.id.profile_male_text);
		maleButton.setOnClickListener(new OnMaleButtonClickListener());
		//设置女按钮事件
		femaleButton = (TextView) findViewById(R.id.profile_female_text);
		femaleButton.setOnClickListener(new OnFemaleButtonClickListener());

		//设置体重监听事件
		weightEdit = (EditText) findViewById(R.id.profile_weight_edit);
		weightEdit.addTextChangedListener(weightEditTextWatcher);

		// The account line stays hidden, and the save button starts invisible until a field
		// changes or a profile loads.
		accountText.setVisibility(View.GONE);
		saveButton.setVisibility(View.INVISIBLE);

		btRetry =  (Button) findViewById(R.id.bt_retry);
		llMainContent = (LinearLayout) findViewById(R.id.ll_main_content);
		llRetry = (LinearLayout) findViewById(R.id.ll_retry);

		btRetry.setOnClickListener(new OnBtRetryClickListener());


		// Adds a second watcher to weightEdit, so both this one and weightEditTextWatcher run on
		// every change.
		dotReservedTwo();

	}

	private void setShow(){
		// The network check only decides which panel to show first; if the request later fails,
		// onFailure switches to the retry panel.
		if(NetworkUtil.isNetworkAvailable(context)){
			refreshAccountInfo();
			llMainContent.setVisibility(View.VISIBLE);
			llRetry.setVisibility(View.GONE);
		}else{
			llMainContent.setVisibility(View.GONE);
			llRetry.setVisibility(View.VISIBLE);
		}
	}


	//体重最多保留两位小数
	private void dotReservedTwo(){

		weightEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String input=s.toString();
				int dotIndex=input.indexOf(".");
				// Text with no dot, or with the dot as its first character, is left unchanged.
				if(dotIndex<=0)
					return;
				// For example, with "72.456" the dot is at index 2, giving three decimals, and
				// delete(5,6) leaves "72.45". Each deletion edits the text again and reruns this
				// watcher, so longer pasted input is trimmed one digit at a time until two
				// decimals remain.
				int digitsBehindDot=input.length()-dotIndex-1;
				if(digitsBehindDot>2){
					s.delete(dotIndex+3, dotIndex+4);
				}

			}
		});
	}


	private void refreshAccountInfo()
	{
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String detailUserInfo = "https://www.appserver.example:8080/ehealth/user/get";
		Log.i(TAG, "detailUserInfo: " + detailUserInfo);
		OkhttpUtil.okHttpPostJson(detailUserInfo, jo.toString(), new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(Call call, Exception e) {
				llMainContent.setVisibility(View.GONE);
				llRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponse(String response) {
				Log.d(TAG, response);
				Map<String, String> dataMap = ReceiveRequestOp.commonQueryData(response, null, null);
				// Only a "success" result that carries businessData fills the form; any other
				// response leaves the fields as they were.
				if (dataMap.get("result").equals("success")) {
					if (dataMap.containsKey("businessData")) {
						AccountItem item = CommonJsonPrase.praseAccountItem(dataMap.get("businessData"));
						if (ObjectUtils.isNotNull(item)) {
							if (ObjectUtils.isNotEmpty(item.getUserName())) {
								nameEdit.setText(item.getUserName());
							} else {
								nameEdit.setText("");
							}
							if (ObjectUtils.isNotEmpty(item.getBirthDay())) {
								// The birthday is a year string. birthEdit.setText fires the birth
								// watcher, which sets ageText with its own range checks, and the
								// line after then overwrites ageText with the plain difference of
								// current year minus birth year.
								Integer birthY = Integer.valueOf(item.getBirthDay());
								birthEdit.setText(item.getBirthDay());
								Calendar cal = Calendar.getInstance();

								Integer nowYear = cal.get(Calendar.YEAR);
								ageText.setText(String.valueOf(nowYear-birthY));
							} else {
								birthEdit.setText("");
								ageText.setText("");
							}

							// The earlier nameEdit.setText has already revealed the save button
							// through its watcher; this branch also syncs the gender buttons with
							// the loaded value.
							if (item.getGender().intValue() == 1) {
								saveButton.setVisibility(View.VISIBLE);
								maleButton.setEnabled(false);
								femaleButton.setEnabled(true);
								cachedGender = MALE_SELECTED;
							} else {
								saveButton.setVisibility(View.VISIBLE);
								femaleButton.setEnabled(false);
								maleButton.setEnabled(true);
								cachedGender = FEMALE_SELECTED;
							}

							// The preference is read on each load: "KG" shows kilograms, and any
							// other value shows the weight converted to pounds.
							String weightUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
							//如果体重符合标准
							if (item.getWeight() > 0.0D) {
								if (weightUnit.equals("KG")) {
									// Locale.US forces "." as the decimal separator, which the
									// two-decimal watcher relies on; the loaded weight is treated
									// as kilograms.
									String weightStr = String.format(Locale.US, "%.2f", new Object[]{ Double.valueOf(item.getWeight()) });
									weightEdit.setText(MyStringUtils.subZeroAndDot(weightStr));
								} else {
									Double poundWeight = UnitUtils.getUnitPoundFromKg(Double.valueOf(item.getWeight()));
									weightEdit.setText(MyStringUtils.subZeroAndDot(String.format(Locale.US, "%.2f", new Object[]{ poundWeight })));
								}
							} else {
								weightEdit.setText("");
							}

							if (weightUnit.equals("KG")) {
								weightUnitText.setText(getResources().getString(R.string.weight_unit_kg));
							} else {
								weightUnitText.setText(getResources().getString(R.string.weight_unit_pound));
							}
						}
					}
				}
			}

			@Override
			public void onProgress(float progress, long total, long id) {

			}
		});

	}


	private OnClickListener onBackButtonClickListener = new OnClickListener()
	{
		public void onClick(View view)
		{
			doBack();
		}
	};

	private void doBack()
	{
		finish();
	}

	private TextWatcher nameEditTextWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{
			// Any change, including setText during a profile load, reveals the save button.
			saveButton.setVisibility(View.VISIBLE);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// Do nothing.
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Do nothing.
		}
	};

	private TextWatcher birthEditTextWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{
			saveButton.setVisibility(View.VISIBLE);
			String birth=birthEdit.getText().toString();
			try{
				Integer birthY = Integer.valueOf(birth);
				Calendar cal = Calendar.getInstance();
				Integer nowY = cal.get(Calendar.YEAR);
				Integer age = nowY - birthY ;
				// Age appears only for a year above 1000 with a positive age. A partial entry like
				// "19" or a future year clears it, and non-numeric text lands in the catch, which
				// also clears it.
				if(birthY>1000 && age >0){
					ageText.setText(String.valueOf(age));
				}else{
					ageText.setText("");
				}

			}catch(NumberFormatException e){
				e.printStackTrace();
				ageText.setText("");
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// Do nothing.
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Do nothing.
		}
	};

	private TextWatcher weightEditTextWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{
			saveButton.setVisibility(View.VISIBLE);
			String weightstr = weightEdit.getText().toString();

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	};

	class onSaveButtonClickListener implements OnClickListener
	{
		/**
		 * The activity passed from setView; the toasts in the async callbacks below use it.
		 */
		private Context context = null;

		onSaveButtonClickListener(Context context)
		{
			this.context = context;
		}

		public void onClick(View view)
		{
			// Get user information
			String name = nameEdit.getText().toString().trim();
			String birth = birthEdit.getText().toString().trim();
			String weightstr = weightEdit.getText().toString().trim();
			Date date = new Date();
			String years = DateUtils.getCurrentYears(date);

			// Check the name is empty or not
			if (ObjectUtils.isEmpty(name))
			{
				ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_input_your_name),Toast.LENGTH_SHORT);
				return;
			}

			if(ObjectUtils.isEmpty(birth))
			{
				ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_input_your_birthday),Toast.LENGTH_SHORT);
				return;
			}
			// Checks that the year is digits only before Integer.valueOf parses it.
			if(!MyMathUtils.isPureDigital(birth))
			{
				ToastUtil.MakeTextAndShow(context,
						getResources().getString(R.string.your_birthday_not_norm),
						Toast.LENGTH_SHORT);
				return;
			}
			// Check the birth, it must be in appropriate range
			Integer birthY = Integer.valueOf(birth);
			Integer yearInt = Integer.valueOf(years);
			// Accepts birth years from 150 years before the current year up to the current year;
			// with current year N, both N+1 and N-151 are rejected.
			if ((birthY.intValue() > yearInt.intValue()) || (birthY.intValue() < yearInt.intValue() - 150))
			{
				ToastUtil.MakeTextAndShow(context,
						getResources().getString(R.string.please_input_reasonable_birthday),
						Toast.LENGTH_SHORT);
				return;
			}
			//check the weight is empty or not
			if (ObjectUtils.isEmpty(weightstr))
			{
				ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.please_input_your_weight),Toast.LENGTH_SHORT);
				return;
			}
			if (!MyMathUtils.isNumeric(weightstr))
			{
				ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.wrong_weight),Toast.LENGTH_SHORT);
				return;
			}

			Double weight = Double.valueOf(weightstr);
			//如果unit unit等于pound，需要将位置的单位换成标准的kg
			String weightUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
			// Only the exact value "POUND" triggers conversion, so the range check below always
			// compares kilograms.
			if ("POUND".equals(weightUnit)) {
				weight = UnitUtils.getUnitKgFromPound(weight);
			}
			// Accepts 0 through 200 kg inclusive.
			if ((weight.doubleValue() > 200.0D) || (weight.doubleValue() < 0.0D)) {
				Toast.makeText(context,
						getResources().getString(R.string.please_input_reasonable_weight),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The request is sent only when a userId exists; otherwise a failure toast is shown
			// and nothing is posted.
			if (ObjectUtils.isNotEmpty(userId)) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("id", userId);
					jo.put("userName", name);
					jo.put("gender", Integer.valueOf(cachedGender));
					jo.put("weight", weight);
					jo.put("birthDay", birth);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String modifyUserInfoUrl = "https://www.appserver.example:8080/ehealth/user/modify";
				Log.i(TAG, "modifyUserInfo: " + modifyUserInfoUrl);
				Log.i(TAG, "json paramters " + jo.toString());
				OkhttpUtil.okHttpPostJson(modifyUserInfoUrl, jo.toString(), new CallBackUtil.CallBackString() {
					@Override
					public void onFailure(Call call, Exception e) {
						ToastUtil.MakeTextAndShow(onSaveButtonClickListener.this.context, getResources().getString(R.string.modify_user_info_failed), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						// commonSubmit turns the response into either the success or the failure
						// message, which is then toasted.
						String tpStr = ReceiveRequestOp.commonSubmit(response, getResources().getString(R.string.modify_success), getResources().getString(R.string.modify_failed));
						ToastUtil.MakeTextAndShow(onSaveButtonClickListener.this.context, tpStr, Toast.LENGTH_SHORT);
					}

					@Override
					public void onProgress(float progress, long total, long id) {

					}
				});

			}else{
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.modify_user_info_failed), Toast.LENGTH_SHORT);
			}

			// This runs right after the request is queued, without waiting for the response. The
			// screen closes unless openType is exactly "complete", and the result toast comes
			// later from the callback.
			if ((!ObjectUtils.isNotEmpty(opType)) || (!opType.equals("complete")))
			{
				ProfileActivity.this.finish();
			}
		}
	}

	class OnMaleButtonClickListener implements OnClickListener
	{
		public void onClick(View view)
		{
			// Disabling the tapped option marks it as selected, and re-enabling the other keeps it
			// tappable; the same pattern is used for female.
			saveButton.setVisibility(View.VISIBLE);
			maleButton.setEnabled(false);
			femaleButton.setEnabled(true);
			cachedGender = MALE_SELECTED;
		}
	}

	class OnFemaleButtonClickListener implements OnClickListener
	{
		public void onClick(View view)
		{
			saveButton.setVisibility(View.VISIBLE);
			femaleButton.setEnabled(false);
			maleButton.setEnabled(true);
			cachedGender = FEMALE_SELECTED;
		}
	}

	class OnBtRetryClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {

			// Reruns the network check and, when the network is available, the profile reload.
			setShow();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
