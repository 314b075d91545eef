/*
 * Drives a screen that creates a new reminder or edits an existing one, chosen by whether the
 * launching intent carries an "id" extra. onCreate reads that id and the user id, inflates and
 * wires the controls, then fills state either from the server's notice/get reply or from defaults
 * (current time, every day, active). The time, seven day flags, active flag and title live in
 * fields that the click listeners, the repeat-picker result and the validation in operateFuction
 * all read and write. Save posts to notice/add or notice/modify and delete posts to notice/delete;
 * each onResponse callback sets RESULT_OK and closes the screen.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.po.ReminderItem;
import com.ixnofen.glubuddy.utils.DateUtils;
import com.ixnofen.glubuddy.utils.MyStringUtils;
import com.ixnofen.glubuddy.utils.NetworkUtil;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixnofen.com.utils.ButtonUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReminderActivity extends Activity {
	private static final String TAG = "bpbuddy-ReminderActivity";
	/**
	 * Request code for SetRepeatActivity; onActivityResult acts only on this code.
	 */
	private static final int INTENT_SET_REPEAT = 1;
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Only on large screens in landscape is the title bar removed and the window made
        // fullscreen; both calls come before super.onCreate and setContentView because Android
        // rejects requestWindowFeature once content has been added.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		super.onCreate(savedInstanceState);
		
		// dataInit must run first, because setView hands id and context to the listeners it
		// builds.
		dataInit();
		
		setView();
		
		// initValue comes last because both of its paths end in initPageInfo, which writes into
		// the views that setView found.
		initValue(id);
	}

	private void dataInit() {
		// A null id means create mode, and every later branch on id depends on this value.
		id = getIntent().getStringExtra("id");
		
		//-- Get a context
		context = this;
		
		// userId is sent with every request: get, add, modify and delete.
		userId = ((MyApplication)getApplication()).getUserId_2();
	}

	private void setView() {
		setContentView(R.layout.add_reminder);
		
		//-- Register controls
		backButton = (ImageView) findViewById(R.id.add_reminder_back_image);
		titleText = (TextView) findViewById(R.id.add_reminder_title_text);
		//-- Register listener for "back" button
		backButton.setOnClickListener(new onBackButtonClickListener());
		
		activeButton = (Button) findViewById(R.id.add_reminder_active_button);
		
		titleEdit = (EditText) findViewById(R.id.add_reminder_title_edit);
		
		timeButton = (Button) findViewById(R.id.add_reminder_time_button);
		
		repeatButton = (Button) findViewById(R.id.add_reminder_repeat_button);
		
		cancelButton = (Button) findViewById(R.id.add_reminder_cancel_button);
		
		deleteButton = (Button) findViewById(R.id.add_reminder_delete_button);
		
		saveButton = (Button) findViewById(R.id.add_reminder_save_button);
		
		// Each listener is built after dataInit has set context. The delete listener receives id
		// now and keeps its own copy.
		activeButton.setOnClickListener(new onActiveButtonClickListener(context));
		timeButton.setOnClickListener(new OnTimeButtonClickListener(context));
		repeatButton.setOnClickListener(new onRepeatButtonClickListener(context));
		cancelButton.setOnClickListener(new onCancelButtonClickListener(context));
		deleteButton.setOnClickListener(new onDeleteButtonClickListener(context, id));
		
		llReminderActive = (LinearLayout) findViewById(R.id.ll_reminder_active);
		//-- Register listener for "save" button
		saveButton.setOnClickListener(new OnSaveButtonClickListener());
		// The save label is set first and is replaced with the add label only in create mode. In
		// edit mode the active toggle row is hidden.
		saveButton.setText(getResources().getString(R.string.save));
		
		if(ObjectUtils.isNotNull(id)){
			titleText.setText(getResources().getString(R.string.modify_reminder));
			llReminderActive.setVisibility(View.GONE);
		}else{
			titleText.setText(getResources().getString(R.string.create_reminder));
			saveButton.setText(getResources().getString(R.string.main_add));
		}
	}
	
	/**
	 * In edit mode this fetches the stored notice and copies its time, days, enable flag and title
	 * into the cached fields before drawing them. Otherwise it seeds defaults synchronously.
	 */
	private void initValue(String id) {
		if(ObjectUtils.isNotEmpty(id)){
			JSONObject newAddNoticeRequestParams = new JSONObject();
			try {
				newAddNoticeRequestParams.put("id", id);
				newAddNoticeRequestParams.put("userId", userId);
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String reminderDetailRequestUrl = "https://api.reminders.example:8080/ehealth/notice/get";
			Log.i(TAG, "detailRemindUrl: " + reminderDetailRequestUrl);
			// The fetch is asynchronous, so the controls show their layout values until the reply
			// arrives and initPageInfo runs.
			OkhttpUtil.okHttpPostJson(reminderDetailRequestUrl, newAddNoticeRequestParams.toString(), new CallBackUtil.CallBackString(){

				@Override
				public void onFailure(Call call, Exception e) {
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_check_network), Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response) {
					Log.d(TAG, response);
					
					// commonQueryData reduces the reply to a map. Only a "result" of "success"
					// leads to initPageInfo; on any other result the cached fields are not pushed
					// to the controls.
					Map<String,String> resultMap = ReceiveRequestOp.commonQueryData(response, getResources().getString(R.string.modify_success), getResources().getString(R.string.modify_failed));
					if(resultMap.get("result").equals("success")){
						if(resultMap.containsKey("businessData")){
							String businessData = resultMap.get("businessData");
							ReminderItem reminderItem = BgJsonPrase.praseReminderItem(businessData);
							String remindTime = reminderItem.getRemindTime();
							String repeatRemind = reminderItem.getRepeatRemind();
							title = reminderItem.getTitle();
							
							if(ObjectUtils.isNotEmpty(remindTime)){
								// remindTime is read as hour:minute, so "08:30" gives hour 8 and
								// minute 30.
								String [] remindTimes = remindTime.split(":");
								cachedHourOfDay = Integer.valueOf(remindTimes[0]);
								cachedMinute = Integer.valueOf(remindTimes[1]);
							}
							
							if(ObjectUtils.isNotEmpty(repeatRemind)){
								// repeatRemind uses 1 for Sunday through 7 for Saturday, the same
								// encoding operateFuction writes. For example, "1,7" sets only the
								// Sunday and Saturday flags and clears the other five.
								String [] strings = repeatRemind.split(",");
								List<String> repeatRemindList = ObjectUtils.arraysToList(strings);
						    	if(repeatRemindList.contains("1")){
						    		cachedSundayRepeat = 1;
	    				    	} else {
	    				    		cachedSundayRepeat = 0;
	    				    	}
	    				    	if(repeatRemindList.contains("2")){
	    				    		cachedMondayRepeat = 1;
	    				    	} else {
	    				    		cachedMondayRepeat = 0;
	    				    	}
	    				    	if(repeatRemindList.contains("3")){
	    				    		cachedTuesdayRepeat = 1;
	    				    	} else {
	    				    		cachedTuesdayRepeat = 0;
	    				    	}
	    				    	if(repeatRemindList.contains("4")){
	    				    		cachedWednesdayRepeat = 1;
	    				    	} else {
	    				    		cachedWednesdayRepeat = 0;
	    				    	}
	    				    	if(repeatRemindList.contains("5")){
	    				    		cachedThursdayRepeat = 1;
	    				    	} else {
	    				    		cachedThursdayRepeat = 0;
	    				    	}
	    				    	if(repeatRemindList.contains("6")){
	    				    		cachedFridayRepeat = 1;
	    				    	} else {
	    				    		cachedFridayRepeat = 0;
	    				    	}
	    				    	if(repeatRemindList.contains("7")){
	    				    		cachedSaturdayRepeat = 1;
	    				    	} else {
	    				    		cachedSaturdayRepeat = 0;
	    				    	}
							}
							
							// enable is applied only when present. Otherwise cachedActive keeps
							// its int default of 0.
							if(ObjectUtils.isNotEmpty(reminderItem.getEnable())){
								cachedActive = Integer.valueOf(reminderItem.getEnable());
							}
						}
						initPageInfo();
					}
				}
				
			});
		}else{
			// Create mode starts at the current hour and minute, active, and repeating on all
			// seven days.
			Calendar c = Calendar.getInstance(); 
			cachedHourOfDay = c.get(Calendar.HOUR_OF_DAY);
			cachedMinute = c.get(Calendar.MINUTE);
			cachedActive = 1;
			cachedMondayRepeat = 1;
			cachedTuesdayRepeat = 1;
			cachedWednesdayRepeat = 1;
			cachedThursdayRepeat = 1;
			cachedFridayRepeat = 1;
			cachedSaturdayRepeat = 1;
			cachedSundayRepeat = 1;
			
			initPageInfo();
		}
	}

	/**
	 * Pushes the cached state into the controls once initValue has filled the fields. It hides
	 * delete only when id is empty, which is create mode.
	 */
	private void initPageInfo() {
		String result = getRepeatText(cachedMondayRepeat, cachedTuesdayRepeat, cachedWednesdayRepeat, cachedThursdayRepeat, 
				cachedFridayRepeat, cachedSaturdayRepeat, cachedSundayRepeat);
		if (result != null) {
			repeatButton.setText(result);
		}
		
		// operateFuction later splits this same button text on a colon, so the format from
		// getStringWithStyle4 has to stay compatible with that split.
		timeButton.setText(DateUtils.getStringWithStyle4(cachedHourOfDay, cachedMinute));
		
		titleEdit.setText(title);
		
		setActive(cachedActive);
		
		if(ObjectUtils.isEmpty(id)){
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a RESULT_OK reply to the repeat request is applied. A day missing from the returned
	 * intent counts as 0, meaning not selected.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_SET_REPEAT:
				cachedMondayRepeat = data.getIntExtra("monday", 0);
				cachedTuesdayRepeat = data.getIntExtra("tuesday", 0);
				cachedWednesdayRepeat = data.getIntExtra("wednesday", 0);
				cachedThursdayRepeat = data.getIntExtra("thursday", 0);
				cachedFridayRepeat = data.getIntExtra("friday", 0);
				cachedSaturdayRepeat = data.getIntExtra("saturday", 0);
				cachedSundayRepeat = data.getIntExtra("sunday", 0);
				
				String result = getRepeatText(cachedMondayRepeat, cachedTuesdayRepeat, cachedWednesdayRepeat, cachedThursdayRepeat, 
						cachedFridayRepeat, cachedSaturdayRepeat, cachedSundayRepeat);
				if (result != null) {
					repeatButton.setText(result);
				}
				
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Builds the display label in Monday-to-Sunday order, prefixing each day whose flag is exactly
	 * 1 with a comma; substring(1) then drops the first comma. Monday and Friday give ",Mon,Fri",
	 * which becomes "Mon,Fri" with the localized names. When no day is selected the result is an
	 * empty string, never null.
	 */
	private String getRepeatText(int m, int t, int w, int th, int f, int s, int su) {
		StringBuilder sb = new StringBuilder();

		if (m == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.monday));
		}
		if (t == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.tuesday));
		}
		if (w == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.wednesday));
		}
		if (th == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.thursday));
		}
		if (f == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.friday));
		}
		if (s == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.saturday));
		}
		if (su == 1) {
			sb.append(",");
			sb.append(getResources().getString(R.string.sunday));
		}

		if (sb.length() > 0) {
			return sb.substring(1);
		} else {
			return "";
		}
	}
	
	/**
	 * 
	 * <p>Title: addFuction</p>
	 * <p>Description: 添加功能</p>
	 */
	private void addFuction(){
		// title is stored from the raw text while operateFuction checks a trimmed copy. A null map
		// means validation failed and a toast has already been shown.
		title = titleEdit.getText().toString();
		Map<String,String> remindMap = operateFuction();
		if(ObjectUtils.isNull(remindMap)){
			return;
		}
		JSONObject newAddNoticeRequestParams = new JSONObject();
		try {
			newAddNoticeRequestParams.put("userId", userId);
			// Only the add request carries type "bg", and it has no id.
			newAddNoticeRequestParams.put("type", "bg");
			newAddNoticeRequestParams.put("enable", cachedActive);
			newAddNoticeRequestParams.put("title", title);
			newAddNoticeRequestParams.put("remindTime", remindMap.get("remindTime"));
			newAddNoticeRequestParams.put("repeatRemind", remindMap.get("repeatRemind"));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String newAddNoticeRequestUrl = "https://api.reminders.example:8080/ehealth/notice/add";
		Log.i(TAG, "newAddBpNoticeUrl: " + newAddNoticeRequestUrl);
		// Network availability is checked before posting. When offline, a toast appears and the
		// screen stays open.
		if(NetworkUtil.isNetworkAvailable(context)){
			OkhttpUtil.okHttpPostJson(newAddNoticeRequestUrl, newAddNoticeRequestParams.toString(), new CallBackUtil.CallBackString(){

				@Override
				public void onFailure(Call call, Exception e) {
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.add_failed), Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response) {
					Log.d(TAG, response);
					
					// commonSubmit turns the reply into the message shown. RESULT_OK is then set
					// and the screen closes whatever that message says.
					String result = ReceiveRequestOp.commonSubmit(response, getResources().getString(R.string.add_successfully), getResources().getString(R.string.add_failed));
					
					ToastUtil.MakeTextAndShow(context, result, Toast.LENGTH_SHORT);
					
					//-- Set the return code "OK"
					setResult(RESULT_OK);
					finish();
				}
				
			});
		}else{
			ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_check_network), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 
	 * <p>Title: modifyFuction</p>
	 * <p>Description: 修改功能</p>
	 */
	private void modifyFuction(){
		title = titleEdit.getText().toString();
		Map<String,String> remindMap = operateFuction();
		if(ObjectUtils.isNull(remindMap)){
			return;
		}
		JSONObject newAddNoticeRequestParams = new JSONObject();
		try {
			// setActive(1) runs before the body is built, so a modify request always sends enable
			// 1, whatever state was loaded.
			setActive(1);
			newAddNoticeRequestParams.put("userId", userId);
			newAddNoticeRequestParams.put("id", id);
			newAddNoticeRequestParams.put("enable", cachedActive);
			newAddNoticeRequestParams.put("title", title);
			newAddNoticeRequestParams.put("remindTime", remindMap.get("remindTime"));
			newAddNoticeRequestParams.put("repeatRemind", remindMap.get("repeatRemind"));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String newAddNoticeRequestUrl = "https://api.reminders.example:8080/ehealth/notice/modify";
		Log.i(TAG, "newAddBpNoticeUrl: " + newAddNoticeRequestUrl);
		Log.i(TAG, "paramtes: " + newAddNoticeRequestParams.toString());
		if(NetworkUtil.isNetworkAvailable(context)){
			OkhttpUtil.okHttpPostJson(newAddNoticeRequestUrl, newAddNoticeRequestParams.toString(), new CallBackUtil.CallBackString(){

				@Override
				public void onFailure(Call call, Exception e) {
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response) {
					Log.d(TAG, response);
					
					// As in addFuction, any reply that reaches onResponse sets RESULT_OK and
					// closes the screen.
					String result = ReceiveRequestOp.commonSubmit(response, getResources().getString(R.string.modify_success), getResources().getString(R.string.modify_failed));
					
					ToastUtil.MakeTextAndShow(context, result, Toast.LENGTH_SHORT);
					
					//-- Set the return code "OK"
					setResult(RESULT_OK);
					finish();
				}
				
			});
		}else{
			ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_check_network), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 
	 * <p>Title: operateFuction</p>
	 * <p>Description: 统一处理</p>
	 */
	private Map<String,String> operateFuction(){
		// Validates the form and encodes it for the add and modify requests. It returns null after
		// a toast when the title, the days or the time is missing, checked in that order.
		Map<String,String> remindMap = new HashMap<String, String>();
		
		String time = timeButton.getText().toString();
		String title = titleEdit.getText().toString().trim();
		
		Log.i(TAG, "cachedSundayRepeat=" + cachedSundayRepeat);
		Log.i(TAG, "cachedMondayRepeat=" + cachedMondayRepeat);
		Log.i(TAG, "cachedTuesdayRepeat=" + cachedTuesdayRepeat);
		Log.i(TAG, "cachedWednesdayRepeat=" + cachedWednesdayRepeat);
		Log.i(TAG, "cachedThursdayRepeat=" + cachedThursdayRepeat);
		Log.i(TAG, "cachedFridayRepeat=" + cachedFridayRepeat);
		Log.i(TAG, "cachedSaturdayRepeat=" + cachedSaturdayRepeat);
		Log.i(TAG, "cachedActive=" + cachedActive);
		
		// Days are encoded as Sunday=1 through Saturday=7, each followed by a comma. Monday and
		// Wednesday give "2,4," before removeEndStrings is applied with a count of 1.
		StringBuffer repeatRemindTemp = new StringBuffer();
		if(cachedSundayRepeat == 1){
			repeatRemindTemp.append("1");
			repeatRemindTemp.append(",");
		}
		if(cachedMondayRepeat == 1){
			repeatRemindTemp.append("2");
			repeatRemindTemp.append(",");
		}
		if(cachedTuesdayRepeat == 1){
			repeatRemindTemp.append("3");
			repeatRemindTemp.append(",");
		}
		if(cachedWednesdayRepeat == 1){
			repeatRemindTemp.append("4");
			repeatRemindTemp.append(",");
		}
		if(cachedThursdayRepeat == 1){
			repeatRemindTemp.append("5");
			repeatRemindTemp.append(",");
		}
		if(cachedFridayRepeat == 1){
			repeatRemindTemp.append("6");
			repeatRemindTemp.append(",");
		}
		if(cachedSaturdayRepeat == 1){
			repeatRemindTemp.append("7");
			repeatRemindTemp.append(",");
		}
		
		// repeatRemind stays null when no day is selected, which triggers the reminding-date toast
		// below.
		String repeatRemind = null;
		if(ObjectUtils.isNotEmpty(repeatRemindTemp.toString())){
			repeatRemind = MyStringUtils.removeEndStrings(repeatRemindTemp.toString(), 1);
		}
		
		String finalTime = null;
		if(ObjectUtils.isNotEmpty(time)){
			// The button text is split on the colon, parsed into cachedHourOfDay and cachedMinute,
			// and re-padded to two digits. For example, "7:5" becomes "07:05".
			List<String> timeList = Arrays.asList(time.split(":"));
			String hour = null;
			String minute = null;
			if(ObjectUtils.isNotEmpty(timeList)){
				hour = timeList.get(0);
				minute = timeList.get(1);
			}
			cachedHourOfDay = Integer.valueOf(hour);
			cachedMinute = Integer.valueOf(minute);
			
			hour = cachedHourOfDay>=10?String.valueOf(cachedHourOfDay):"0"+cachedHourOfDay;
			minute = cachedMinute>=10?String.valueOf(cachedMinute):"0"+cachedMinute;
			finalTime = hour+":"+minute;
		}
		
		// These checks run only after the time has been parsed, so a rejected form still updates
		// the cached time.
		if(ObjectUtils.isEmpty(title)){
			ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.title_is_blank), Toast.LENGTH_SHORT);
			return null;
		}
		if(ObjectUtils.isEmpty(repeatRemind)){
			ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_fill_in_the_reminding_date), Toast.LENGTH_SHORT);
			return null;
		}
		if(ObjectUtils.isEmpty(finalTime)){
			ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_fill_in_the_reminding_time), Toast.LENGTH_SHORT);
			return null;
		}
		remindMap.put("repeatRemind", repeatRemind);
		remindMap.put("remindTime", finalTime);
		return remindMap;
	}
	
	/**
	 * 
	 * <p>Title: setActive</p>
	 * <p>Description: 设置激活状态</p>
	 * @param active 参数为1时，表示激活
	 */
	private void setActive(int active){
		// Any value other than 1 is treated as inactive and stored as 0. This keeps cachedActive
		// strictly 0 or 1 for the toggle and the request body.
		if (active == 1) {
			activeButton.setText(getResources().getString(R.string.active));
			cachedActive = 1;
		} else {
			activeButton.setText(getResources().getString(R.string.active_not));
			cachedActive = 0;
		}
	}
	
	//-- Back button
	private ImageView backButton;
	//-- Page title
	private TextView titleText;
	
	/**
	 * Back closes the screen without calling setResult, so the caller receives Android's default
	 * cancelled result.
	 */
	class onBackButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	//-- end back button
	
	private Button activeButton;
	
	private LinearLayout llReminderActive;
	
	class onActiveButtonClickListener implements OnClickListener {
		private Context context;
		
		onActiveButtonClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Flips between 1 and 0 through setActive, which also relabels the button.
			if (cachedActive == 1) {
				setActive(0);
			} else {
				setActive(1);
			}
		}
	}

	private EditText titleEdit;
	
	private Button timeButton;

	/**
	 * Both start at 0 until initValue sets them, and the time picker opens at these values.
	 */
	private Integer cachedHourOfDay = 0;
	private Integer cachedMinute = 0;
	
	class OnTimeButtonClickListener implements OnClickListener {
		private Context context;

		OnTimeButtonClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {

			TimePickerDialog.OnTimeSetListener listener = new OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
					timePicker.clearFocus();
					// Only the button text changes here. cachedHourOfDay and cachedMinute catch up
					// when save parses that text, so reopening the picker before saving starts
					// from the earlier cached time.
					String time = DateUtils.getStringWithStyle4(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					timeButton.setText(time);
				}
			};

			// Opens in 24-hour mode (the last argument is true) at the cached hour and minute.
			TimePickerDialog timePickerDialog = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT, listener, cachedHourOfDay, cachedMinute, true);

			timePickerDialog.show();

		}

	}
	
	private Button repeatButton;
	
	class onRepeatButtonClickListener implements OnClickListener {
		private Context context;
		
		onRepeatButtonClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {

			// The current day flags are passed under the same seven keys that onActivityResult
			// reads back.
			Intent intent = new Intent(context, SetRepeatActivity.class);
			intent.putExtra("monday", cachedMondayRepeat);
			intent.putExtra("tuesday", cachedTuesdayRepeat);
			intent.putExtra("wednesday", cachedWednesdayRepeat);
			intent.putExtra("thursday", cachedThursdayRepeat);
			intent.putExtra("friday", cachedFridayRepeat);
			intent.putExtra("saturday", cachedSaturdayRepeat);
			intent.putExtra("sunday", cachedSundayRepeat);
			startActivityForResult(intent, INTENT_SET_REPEAT);
		}

	}
	
	private Button cancelButton;
	
	class onCancelButtonClickListener implements OnClickListener {
		private Context context;
		
		onCancelButtonClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {

			// Like back, cancel closes the screen without saving or setting a result.
			finish();
		}

	}
	
	private Button deleteButton;
	
	class onDeleteButtonClickListener implements OnClickListener{
		private Context context;
		private String id;
		
		onDeleteButtonClickListener(Context context, String id) {
			this.context = context;
			// The id copied here is the intent's id as read in dataInit. The button is hidden when
			// that id is empty.
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			JSONObject deleteNoticeRequestParams = new JSONObject();
			try {
				deleteNoticeRequestParams.put("id", id);
				deleteNoticeRequestParams.put("userId", userId);
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String deleteBpNoticeUrl = "https://api.reminders.example:8080/ehealth/notice/delete";
			Log.i(TAG, "deleteRemindUrl: " + deleteBpNoticeUrl);
			// No network check precedes this post; a failed call shows the delete_failed toast
			// through onFailure.
			OkhttpUtil.okHttpPostJson(deleteBpNoticeUrl, deleteNoticeRequestParams.toString(), new CallBackUtil.CallBackString(){

				@Override
				public void onFailure(Call call, Exception e) {
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response) {
					Log.d(TAG, response);
					
					// Any reply that reaches onResponse sets RESULT_OK and closes the screen.
					String businessme = ReceiveRequestOp.commonSubmit(response, getResources().getString(R.string.delete_success), getResources().getString(R.string.delete_failed));
					
					ToastUtil.MakeTextAndShow(context, businessme, Toast.LENGTH_SHORT);
					
					//-- Set the return code "OK"
					setResult(RESULT_OK);
					finish();
				}
				
			});
		}
		
	}

	private Button saveButton;
	
	class OnSaveButtonClickListener implements OnClickListener {
		private Context context;
		
		@Override
		public void onClick(View v) {
			// ButtonUtils.isFastDoubleClick, keyed by the save button's id, screens out rapid
			// repeat taps. After that, a null or empty id leads to add and any other id leads to
			// modify.
			if (! ButtonUtils.isFastDoubleClick(R.id.add_reminder_save_button)){
				if(ObjectUtils.isEmpty(id)){
					addFuction();
				}else{
					modifyFuction();
				}
			}
			
		}
	}
	/**
	 * Holds the title last read from the edit box or loaded from the server; it is null in create
	 * mode until save.
	 */
	private String title = null;
	/**
	 * 1 means active and 0 means inactive; setActive keeps it in step with the button label.
	 */
	private int cachedActive;
	/**
	 * Day flags: 1 means the reminder repeats on that day, and any other value means it does not.
	 */
	private int cachedMondayRepeat;
	private int cachedTuesdayRepeat;
	private int cachedWednesdayRepeat;
	private int cachedThursdayRepeat;
	private int cachedFridayRepeat;
	private int cachedSaturdayRepeat;
	private int cachedSundayRepeat;
	private ReminderItem cachedReminderItem;
	/**
	 * Read from the application in dataInit and sent with every request.
	 */
	private String userId = null;
	/**
	 * The intent's id of the reminder being edited; null selects create mode.
	 */
	private String id = null;

}
