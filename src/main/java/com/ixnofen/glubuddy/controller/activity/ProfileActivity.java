/*
 * Shows a user's profile (name, birth year, gender, weight), fetched from the server, and saves
 * edits back to it. onCreate reads the "openType" extra and builds the views. onResume takes the
 * current user id from the application and calls setShow, which fetches the profile when the
 * network is up and otherwise shows the retry panel. The fetch callback fills the fields, works
 * out the age from the birth year and shows the weight in kilograms or pounds according to a
 * stored preference. Edits reveal the save button, and saving checks the input, converts pounds
 * back to kilograms and posts the profile. cachedGender carries the chosen gender between the
 * fetch, the two gender buttons and the save.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.po.AccountItem;
import com.ixnofen.glubuddy.utils.DateUtils;
import com.ixnofen.glubuddy.utils.MyMathUtils;
import com.ixnofen.glubuddy.utils.MyStringUtils;
import com.ixnofen.glubuddy.utils.NetworkUtil;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.UnitUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetTextI18n"})
public class ProfileActivity extends Activity {
	
	private static final String TAG = "glubuddy-ProfileActivity";
	// Request code for the AccountActivity launch; onActivityResult is empty, so whatever that
	// activity returns has no effect here.
	private static final int INTENT_ACCOUNT = 1;	
	// A fetched gender equal to this value counts as male; any other value is treated as female.
	private static final int MALE_SELECTED = 1;
	private static final int FEMALE_SELECTED = 0;
	
	private MyApplication application;
	// Filled in on every onResume; the save handler refuses to post while it is empty.
	private String userId = null;
	private EditText nameEdit;
	private EditText birthEdit;
	private EditText weightEdit;
	private TextView ageText;
	private TextView weightUnitText;
	private TextView maleButton;
	private TextView femaleButton;
	private TextView accountText;
	private LinearLayout accountLayout;
	private ImageView backButton;
	private Button saveButton;
	private Button btRetry;
	private LinearLayout llRetry;
	private LinearLayout llMainContent;
	private Context context = null;
	// The "openType" intent extra; the value "complete" makes a successful save start MainActivity
	// instead of finishing.
	private String opType = null;
	// The birth and weight watchers reveal the account row only when both flags are true; with the
	// default of false, the row stays hidden.
	private boolean cachedShowAccountFirst;
	private boolean cachedShowAccountSecond;
	// Sent as the "gender" field on save; written by the fetch callback and by the two gender
	// buttons.
	private int cachedGender; // 0: female; 1: male
	
	//Layout切换控制界面状态
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Masks the configuration down to its screen-size bits so it can be compared with
		// SCREENLAYOUT_SIZE_LARGE.
		int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		// Large screens in landscape get no title bar and run fullscreen. requestWindowFeature has
		// to run before setContentView, which happens later inside setView.
		if (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE 
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		    
		super.onCreate(savedInstanceState);
		this.context = this;
		// Views are built once here, but they are filled in onResume, so returning to this screen
		// fetches the profile again.
		this.dataInit();
		this.setView();		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The user id is read again on every resume so that the fetch and the save use the account
		// currently held by the application.
		application = (MyApplication) getApplication();
		userId = application.getUserId_2();
		Log.i(TAG, "userId=" + userId);
		this.setShow();
	}

	
	
	private void dataInit() {
		opType = this.getIntent().getStringExtra("openType");
		Log.i(TAG, "opType=" + opType);
	}
	
	private void setView() {
		this.setContentView(R.layout.profile);
		this.weightUnitText = (TextView) this.findViewById(R.id.profile_weight_unit_text);
		this.ageText = (TextView) this.findViewById(R.id.profile_age_text);
		this.accountText = (TextView) this.findViewById(R.id.profile_account_text);
		this.backButton = (ImageView) this.findViewById(R.id.profile_back_image);
		this.backButton.setOnClickListener(this.onBackButtonClickListener);
		this.accountLayout = (LinearLayout) this.findViewById(R.id.profile_account_layout);
		this.accountLayout.setOnClickListener(this.onAccountLayoutClickListener);
		this.saveButton = (Button) this.findViewById(R.id.profile_save_button);
		this.saveButton.setOnClickListener(new onSaveButtonClickListener(this.context));				
		this.nameEdit = (EditText) this.findViewById(R.id.profile_name_edit);
		this.nameEdit.addTextChangedListener(this.nameEditTextWatcher);
		this.birthEdit = (EditText) this.findViewById(R.id.profile_birth_edit);
		this.birthEdit.addTextChangedListener(this.birthEditTextWatcher);
		this.maleButton = (TextView) this.findViewById(R.id.profile_male_text);
		this.maleButton.setOnClickListener(new OnMaleButtonClickListener());	
		this.femaleButton = (TextView) this.findViewById(R.id.profile_female_text);
		this.femaleButton.setOnClickListener(new OnFemaleButtonClickListener());
		this.weightEdit = (EditText) this.findViewById(R.id.profile_weight_edit);
		this.weightEdit.addTextChangedListener(this.weightEditTextWatcher);
		this.accountText.setVisibility(View.GONE);
		this.accountLayout.setVisibility(View.GONE);
		// The save button keeps its space but stays hidden until an edit, a gender tap or a
		// fetched gender reveals it. The setText calls in the fetch callback also fire the
		// watchers, so a successful load reveals it as well.
		this.saveButton.setVisibility(View.INVISIBLE);
		
		// retry
		btRetry = (Button) findViewById(R.id.bt_retry);
		llMainContent = (LinearLayout) findViewById(R.id.ll_main_content);
		llRetry = (LinearLayout) findViewById(R.id.ll_retry);
		btRetry.setOnClickListener(new OnBtRetryClickListener()); 
		
		// Adds a second watcher on the weight field that limits it to two decimal places.
		dotReservedTwo();
	}
	
	private void setShow(){
		// When the network is down, no request is sent and only the retry panel is shown; the
		// retry button calls this method again.
		if (NetworkUtil.isNetworkAvailable(context)) {
			refreshAccountInfo();
			llMainContent.setVisibility(View.VISIBLE);
			llRetry.setVisibility(View.GONE);
		} else {
			llMainContent.setVisibility(View.GONE);
			llRetry.setVisibility(View.VISIBLE);
		}
	}
	
		// Trims the weight text to at most two digits after the first dot. Text with no dot, or
		// with the dot in front, is returned early and left unchanged.
		private void dotReservedTwo() {
		weightEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// 若存在两个小数点以上，即非法
				int posDot = temp.indexOf(".");
				if (posDot <= 0)
					return;
				// Removes one character after the second decimal digit. The deletion calls this
				// watcher again, so pasting "1.2345" becomes "1.235" and then "1.23".
				if (temp.length() - posDot - 1 > 2) {
					s.delete(posDot + 3, posDot + 4);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	// Posts {"id": userId} as JSON. A failed call hides the form and shows the retry panel; a
	// successful call fills each field from the returned AccountItem.
	private void refreshAccountInfo(){

		JSONObject parms = new JSONObject();
		try {
			parms.put("id",this.userId);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "detailUserInfo: " + "https://www.glucose-server.example:8080/ehealth/user/get");	
		OkhttpUtil.okHttpPostJson("https://www.glucose-server.example:8080/ehealth/user/get", parms.toString(),
				new CallBackUtil.CallBackString() {
					@Override public void onFailure(Call call, Exception e) {
						llMainContent.setVisibility(View.GONE);
						llRetry.setVisibility(View.VISIBLE);
					}

					@Override public void onResponse(String response) {
						Log.d(TAG,response);
						// The fields are filled only when the parsed map's "result" equals
						// "success" and it holds "businessData"; any other reply leaves the form
						// as it is.
						Map<String, String> resultMap = ReceiveRequestOp.commonQueryData(response, null, null);
						//处理返回结果
						if (resultMap.get("result").equals("success") && resultMap.containsKey("businessData")) {
							AccountItem ai = BgJsonPrase.praseAccountItem(resultMap.get("businessData"));
							if(ObjectUtils.isNotNull(ai)){
								//userName
								if(ObjectUtils.isNotEmpty(ai.getUserName())){
									nameEdit.setText(ai.getUserName());
								}
								else{
									nameEdit.setText("");
								}						
								//birthDay								
								if(ObjectUtils.isNotEmpty(ai.getBirthDay())){
									// The birth value is parsed as a year, and the age shown is
									// the current calendar year minus that year. A non-numeric
									// value makes Integer.valueOf throw.
									Integer birthDay = Integer.valueOf(ai.getBirthDay());
									birthEdit.setText(ai.getBirthDay());
									//current year
									Calendar cal=Calendar.getInstance();
									int currentYear=cal.get(Calendar.YEAR);		
									ageText.setText(String.valueOf(currentYear-birthDay));
								}
								else{
									birthEdit.setText("");
									ageText.setText("");
								}
								
								//gender
								if(ai.getGender()==MALE_SELECTED){
									saveButton.setVisibility(View.VISIBLE);
									maleButton.setEnabled(false);
									femaleButton.setEnabled(true);
									cachedGender = MALE_SELECTED;
								}else{
									saveButton.setVisibility(View.VISIBLE);
									femaleButton.setEnabled(false);
									maleButton.setEnabled(true);
									cachedGender = FEMALE_SELECTED;					
								}
								
								//weight
								String weightUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
								// A weight of zero or less leaves the field empty.
								if(ai.getWeight()>0){
									if(weightUnit.equals("KG")){
										// Locale.US makes the decimal separator a dot, which the
										// two-decimal watcher and the save-time number parsing
										// rely on.
										String strWeight = String.format(Locale.US, "%.2f", ai.getWeight());
										strWeight = MyStringUtils.subZeroAndDot(strWeight);
										weightEdit.setText(strWeight);
									}
									else{
										// Converts the stored kilograms to pounds for display
										// only; the save handler converts back before posting.
										Double weightPound = UnitUtils.getUnitPoundFromKg(ai.getWeight());
										String strWeight = String.format(Locale.US, "%.2f", weightPound);
										strWeight = MyStringUtils.subZeroAndDot(strWeight);
										weightEdit.setText(strWeight);
									}
									
								}
								else{
									weightEdit.setText("");
								}
								
								//weight unit
								if(weightUnit.equals("KG")){
									weightUnitText.setText(getResources().getString(R.string.weight_unit_kg));
								}
								else{
									weightUnitText.setText(getResources().getString(R.string.weight_unit_pound));
								}
							}
						}
					}
					
					@Override public void onProgress(float progress, long total, long id) {
						
					}
				});
	}

	private void doBack() {
		this.finish();
	}

	private void doAccount() {
		Intent intent = new Intent(this, AccountActivity.class);

		this.startActivityForResult(intent, INTENT_ACCOUNT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private TextWatcher nameEditTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Any change to the name, including one made by the fetch, reveals the save button.
		@Override
		public void afterTextChanged(Editable s) {
			//show save button
			ProfileActivity.this.saveButton.setVisibility(View.VISIBLE);		
		}
	};

	private TextWatcher birthEditTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			//show save button
			ProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
			String sBirth = ProfileActivity.this.birthEdit.getText().toString();
			
			try{				
				int birth = Integer.valueOf(sBirth);
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);
				int age=currentYear-birth;
				// The age is shown only for a year above 1000 that lies before the current year. A
				// partial entry such as "19" therefore clears it, and empty or non-numeric text
				// clears it through the catch.
				if((birth>1000)&&(age>0))
				{
					ProfileActivity.this.ageText.setText(String.valueOf(age));
				}
				else
				{
					ProfileActivity.this.ageText.setText("");
				}
			}catch (NumberFormatException e){
				e.printStackTrace();
				ProfileActivity.this.ageText.setText("");
			}
			
			//show account
			if(cachedShowAccountFirst&&cachedShowAccountSecond)
			{
				ProfileActivity.this.accountText.setVisibility(View.VISIBLE);
				ProfileActivity.this.accountLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private TextWatcher weightEditTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			//show save button
			ProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
			String sWeight = ProfileActivity.this.weightEdit.getText().toString();
			
			//show account	
			if(cachedShowAccountFirst&&cachedShowAccountSecond)
			{
				ProfileActivity.this.accountText.setVisibility(View.VISIBLE);
				ProfileActivity.this.accountLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ProfileActivity.this.doBack();
		}
	};
	
	private View.OnClickListener onAccountLayoutClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ProfileActivity.this.doAccount();
		}
	};

	@SuppressLint("HandlerLeak")
	class onSaveButtonClickListener implements View.OnClickListener {
		private Context context;
		
		onSaveButtonClickListener(Context context) {
			this.context = context;
		}
		
		@Override
		public void onClick(View v) {
			String name = ProfileActivity.this.nameEdit.getText().toString().trim();
			String birth = ProfileActivity.this.birthEdit.getText().toString().trim();
			String weight = ProfileActivity.this.weightEdit.getText().toString().trim();
			
			String currentYears = DateUtils.getCurrentYears(new Date());
			
			if (ObjectUtils.isEmpty(name)) {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.please_input_your_name), Toast.LENGTH_SHORT);
				return;
			}
			if (ObjectUtils.isEmpty(birth)) {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.please_input_your_birthday), Toast.LENGTH_SHORT);
				return;
			}
			// A digits-only birth value is required before the Integer.valueOf call below parses
			// it.
			if(!MyMathUtils.isPureDigital(birth)) {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.your_birthday_not_norm), Toast.LENGTH_SHORT);
				return;
			}
			
			Integer birthY = Integer.valueOf(birth);
			Integer currentY = Integer.valueOf(currentYears);
			// Accepts birth years from 150 years before the current year up to the current year,
			// both ends included.
			if (birthY > currentY || birthY < currentY - 150) {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.please_input_reasonable_birthday), Toast.LENGTH_SHORT);
				return;
			}
			
			if (ObjectUtils.isEmpty(weight)) {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.please_input_your_weight), Toast.LENGTH_SHORT);
				return;
			}
			if(!MyMathUtils.isNumeric(weight)) {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.wrong_weight), Toast.LENGTH_SHORT);
				return;
			}
			
			Double weightD = Double.valueOf(weight);
			String weightUnitSel = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
			// Pounds are converted to kilograms before the range check, so the 0–200 limit always
			// applies in kilograms, whichever unit is shown.
			if (weightUnitSel.equals("POUND")) {
				weightD = UnitUtils.getUnitKgFromPound(weightD);
			} 
			
			if (weightD > 200 || weightD < 0) {
				Toast.makeText(context, getResources().getString(R.string.please_input_reasonable_weight),Toast.LENGTH_SHORT).show();
				return;
			}
			
			// userId comes from onResume; if it is empty, the modify-failed toast is shown and
			// nothing is sent.
			if(ObjectUtils.isNotEmpty(ProfileActivity.this.userId)) {
				JSONObject parms = new JSONObject();
				try {
					parms.put("id",ProfileActivity.this.userId);
					parms.put("userName",name);
					// Gender comes from cachedGender and weight is the kilogram value; the birth
					// year is sent as the trimmed digit string.
					parms.put("gender",cachedGender);
					parms.put("weight",weightD);
					parms.put("birthDay", birth);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i(TAG, "modifyUserInfo: " + "https://www.glucose-server.example:8080/ehealth/user/modify");
				Log.i(TAG, "json paramters " + parms.toString());
				OkhttpUtil.okHttpPostJson("https://www.glucose-server.example:8080/ehealth/user/modify", parms.toString(), new CallBackUtil.CallBackString() {
					@Override 
					public void onFailure(Call call, Exception e) {	
						ToastUtil.MakeTextAndShow(
								context, getResources().getString(R.string.modify_user_info_failed), Toast.LENGTH_SHORT);
					}
					
					@Override 
					public void onResponse(String response) {
						Log.d(TAG,response);
						String success = getResources().getString(R.string.modify_success);
						// The text from commonSubmit is shown as a toast. Only when it equals the
						// success string does the screen move on.
						String info = ReceiveRequestOp.commonSubmit(response, 
								success, 
								getResources().getString(R.string.modify_failed));
						ToastUtil.MakeTextAndShow(context, info, Toast.LENGTH_SHORT);
						if (success.equals(info)) {
							// On the "complete" flow MainActivity is started and this activity
							// stays on the back stack; otherwise the screen just finishes.
							if (ObjectUtils.isNotEmpty(opType) && opType.equals("complete")) {
								Intent intent = new Intent(context, MainActivity.class);
								startActivity(intent);
							}
							else{
								finish();
							}
						}
					}
					
					@Override 
					public void onProgress(float progress, long total, long id) {
					}
				});
			}
			else {
				ToastUtil.MakeTextAndShow(this.context, getResources().getString(R.string.modify_user_info_failed), Toast.LENGTH_SHORT);
			}
		}
	}

	// Disables the male button to mark it as chosen, re-enables the female one and records the
	// choice for the next save.
	class OnMaleButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
			maleButton.setEnabled(false);
			femaleButton.setEnabled(true);
			cachedGender=MALE_SELECTED;
		}
	}
	
	// Mirror of the male listener: marks female as chosen and re-enables the male button.
	class OnFemaleButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
			femaleButton.setEnabled(false);
			maleButton.setEnabled(true);
			cachedGender=FEMALE_SELECTED;		
		}
	}
	
	// Runs the network check again and, if the network is up, fetches the profile once more.
	class OnBtRetryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setShow();		
		}
	}
}
