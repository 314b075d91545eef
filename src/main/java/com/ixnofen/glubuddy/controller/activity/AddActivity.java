/*
 * Provides a screen for creating a new health reading or editing an existing one, and posts the
 * result as JSON over HTTP. onCreate reads an "id" extra, builds the views in setView and seeds
 * defaults in dataInit. When an id is present, onResume fetches the record through refreshBgInfo,
 * and dataSet converts it into the user's display units. The type, subtype, cached date/time
 * fields, value and note are shared by the dialogs and the save path. Saving runs
 * checkDataFunction, which converts back to storage units, posts add or update, and then checks
 * the profile fields that refreshUserInfo loaded in the background.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.BusinessUtils;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.jsonParse.mode.JpShowBgList;
import com.ixnofen.glubuddy.po.AccountItem;
import com.ixnofen.glubuddy.utils.DateUtils;
import com.ixnofen.glubuddy.utils.DesignationUtils;
import com.ixnofen.glubuddy.utils.MyMathUtils;
import com.ixnofen.glubuddy.utils.MyStringUtils;
import com.ixnofen.glubuddy.utils.NetworkUtil;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.UnitUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;
import com.ixnofen.glubuddy.view.DataListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ixnofen.com.kiwicommon.activity.AddNoteActivity;
import ixnofen.com.utils.ButtonUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddActivity extends Activity {
	private static final String TAG = "bloodglucose.AddActivity";

	private ImageView backButton;
	private Context context;
	private Button saveButton;
	private DataListView dataListView;
	private TextView titleText;

	private Button typeButton, subclassButton;
	/**
	 * Both stay null until dataInit (new record) or the refreshBgInfo callback (edit) sets them.
	 * typeValue selects the layout, the unit label and the validation branch; subTypeValue indexes
	 * R.array.glu_subclass.
	 */
	private Integer typeValue, subTypeValue;

	private TextView weatherText, subclassText, valueText, valueunitText, designationText;
	private EditText valueEdit, noteEdit;

	private Button dateButton, timeButton;
	private String srecordDate, showyyyyMMdd, showhhmm;

	private LinearLayout subclassLayout, valueLayout, designationLayout;
	private Button addNoteButton;
	private Button designationButton;


	private String userId;

	/**
	 * Only doTemporarySaveData writes these, and nothing shown reads them back.
	 */
	private double cachedFas_glu, cachedAc_glu, cachedOne_glu, cachedTwo_glu, cachedBed_glu, cachedOth_glu;
	
	private static final int INTENT_ADD_NOTE = 1;

	private LinearLayout llMainContent;
	private LinearLayout llRetry;
	private Button btRetry;

	private String userName;
	private Integer gender;
	private Double weight;
	private String birthDay;

	/**
	 * Record id from the "id" intent extra. A non-empty value puts the screen in edit mode: the
	 * title changes, the save button posts an update, and onResume loads the record.
	 */
	private String bgInfoId;

	/**
	 * Holds the chosen record time as Calendar fields. cachedMonthOfYear is zero-based like
	 * Calendar.MONTH, so March is stored as 2. The pickers, dataSet and the future-time check in
	 * checkDataFunction all read or write these.
	 */
	private int cachedYear;
	private int cachedMonthOfYear;
	private int cachedDayOfMonth;
	private int cachedHourOfDay;
	private int cachedMinute;

	/**
	 * Set by checkDataFunction: value holds the entered number after conversion to storage units,
	 * and symbol holds the chosen designation text.
	 */
	private String value;
	private String symbol;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A landscape window on a large screen drops its title bar and goes full screen.
		// requestWindowFeature must run before setContentView, which is why this happens before
		// setView.
		final int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		final boolean large =
				screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;

		final boolean landscape =
				getResources().getConfiguration().orientation ==
						Configuration.ORIENTATION_LANDSCAPE;

		// full screen without title on large screens in landscape
		if (large) {
			if (landscape) {
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		context = this;
		// Read before setView, because setView uses it to choose between the save and update click
		// listeners.
		bgInfoId = getIntent().getStringExtra("id");

		super.onCreate(savedInstanceState);
		// Views must exist before dataInit writes default dates and units into them.
		setView();
		dataInit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A null typeValue in edit mode means the record has not been loaded yet. Once
		// refreshBgInfo sets it, later resumes (for example, returning from the note screen) skip
		// the reload and so keep the user's edits.
		if (ObjectUtils.isNotEmpty(bgInfoId) && typeValue == null) {
			setShow();
		}
		// Profile fields are refreshed on every resume so judgeUserInfo sees any changes made in
		// the profile screen.
		if (NetworkUtil.isNetworkAvailable(context)) {
			refreshUserInfo();
		}
	}

	private void dataInit() {
		userId = ((MyApplication) getApplication()).getUserId_2();

		// In edit mode the date, type and value are left for refreshBgInfo to fill. Only a new
		// record gets the current time and type 0 with subtype 5 as defaults.
		if (ObjectUtils.isNotEmpty(bgInfoId)) {
			titleText.setText(R.string.modify);
		} else {
			Date sysDate = new Date();

			srecordDate = DateUtils.convertToTime(sysDate);
			showyyyyMMdd = DateUtils.yyyyMMdd(sysDate);
			showhhmm = DateUtils.hhmm(sysDate);

			typeValue = 0;
			subTypeValue = 5;
			doSetVisibility(typeValue);
			doSetUnit(typeValue);


			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(sysDate.getTime());

			cachedYear = calendar.get(Calendar.YEAR);
			cachedMonthOfYear = calendar.get(Calendar.MONTH);
			cachedDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

			cachedHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			cachedMinute = calendar.get(Calendar.MINUTE);

			dateButton.setText(DateUtils.getStringWithStyle3(cachedYear, cachedMonthOfYear, cachedDayOfMonth));
			timeButton.setText(DateUtils.getStringWithStyle4(cachedHourOfDay, cachedMinute));
		}
	}

	/**
	 * Copies a fetched record into the form. Type 0 is formatted to two decimals with trailing
	 * zeros stripped, then converted to mg/dL when that is the saved unit. Types 1 and 2 are
	 * converted to Fahrenheit or pounds when "tf" or "POUND" is saved. Type 5 shows the stored
	 * symbol. For example, a stored weight "70.50" becomes "70.5" and stays in kilograms unless
	 * the weight unit is "POUND".
	 */
	private void dataSet(JpShowBgList aJpShowBg) {
		String sType = aJpShowBg.getType();
		String sSubtype = aJpShowBg.getSubtype();
		String sValue = aJpShowBg.getValue();

		Integer intSubType = ObjectUtils.isNotEmpty(sSubtype) ? Integer.valueOf(sSubtype) : null;
		Integer intType = ObjectUtils.isNotEmpty(sType) ? Integer.valueOf(sType) : null;

		// Glucose values are only filled in when both the type and the subtype are present.
		if (ObjectUtils.isNotEmpty(sType) && ObjectUtils.isNotEmpty(sSubtype)) {
			if (sType.equals("0")) {
				if (ObjectUtils.isNotEmpty(sValue)) {
					sValue = MyStringUtils.subZeroAndDot(String.format(Locale.US, "%.2f", Double.valueOf(sValue)));

					String sGluUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit");

					if (ObjectUtils.isNotEmpty(sGluUnit) && sGluUnit.equals("mgdl")) {
						Double dGlu = Double.valueOf(sValue);

						Double dGluEven = UnitUtils.getUnitMgdlFromMmol(dGlu);

						sValue = String.valueOf(dGluEven);
					}
				}

				valueEdit.setText(sValue);
				// The numeric type and subtype double as indexes into the label arrays.
				typeButton.setText(getResources().getStringArray(R.array.leibie)[intType]);
				subclassButton.setText(getResources().getStringArray(R.array.glu_subclass)[intSubType]);
			}
		}

		// Types 1 to 4 share the two-decimal formatting. Only 1 and 2 get a unit conversion, so
		// types 3 and 4 are shown as stored.
		if (sType.equals("1") || sType.equals("2") ||
				sType.equals("3") || sType.equals("4")) {

			if (ObjectUtils.isNotEmpty(sValue)) {
				sValue = MyStringUtils.subZeroAndDot(String.format(Locale.US, "%.2f", Double.valueOf(sValue)));
			}

			if (sType.equals("1")) {
				Double dTemperature = Double.valueOf(sValue);
				final Map<String, Object> map = new HashMap<>();
				map.put("result", "success");

				String sTemperatureUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "temperatureUnit");
				if (sTemperatureUnit.equals("tf")) {
					Double deven = UnitUtils.getUnitFFromC(dTemperature);
					sValue = String.valueOf(deven);
				}
			}

			if (sType.equals("2")) {
				Double dWeight = Double.valueOf(sValue);
				final Map<String, Object> map = new HashMap<>();
				map.put("result", "success");
				String sWeightUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
				if (sWeightUnit.equals("POUND")) {
					Double deven = UnitUtils.getUnitPoundFromKg(dWeight);
					sValue = String.valueOf(deven);
				}
			}

			valueEdit.setText(sValue);

			typeButton.setText(getResources().getStringArray(R.array.leibie)[intType]);
		}

		if (sType.equals("5")) {
			typeButton.setText(getResources().getStringArray(R.array.leibie)[intType]);
			designationButton.setText(aJpShowBg.getSymbol());
		}

		// Falls back to the current time when the record has no date. The stored date has ":00"
		// appended before parsing, which adds the seconds field.
		Date sysData = new Date();
		String recordDate = aJpShowBg.getRecordDate();
		if (ObjectUtils.isNotEmpty(recordDate)) {
			recordDate = recordDate + ":00";
			sysData = DateUtils.convertToTime(recordDate);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(sysData.getTime());

		cachedYear = calendar.get(Calendar.YEAR);
		cachedMonthOfYear = calendar.get(Calendar.MONTH);
		cachedDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		cachedHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		cachedMinute = calendar.get(Calendar.MINUTE);

		dateButton.setText(DateUtils.getStringWithStyle3(cachedYear, cachedMonthOfYear, cachedDayOfMonth));
		timeButton.setText(DateUtils.getStringWithStyle4(cachedHourOfDay, cachedMinute));

		noteEdit.setText(aJpShowBg.getNote());
	}

	private void setView() {
		// Sets up views and listeners, then defaults the layout and unit to type 0. dataInit or
		// refreshBgInfo may switch them afterwards.
		setContentView(R.layout.add);

		titleText = (TextView) findViewById(R.id.add_title_text);
		titleText.setText(getResources().getString(R.string.main_add));

		backButton = (ImageView) findViewById(R.id.add_back_image);
		backButton.setOnClickListener(new onBackButtonClickListener());

		dateButton = (Button) findViewById(R.id.add_date_button);
		dateButton.setOnClickListener(new OnDateButtonClickListener(context));
		// dataInit has not run yet when onCreate calls this, so these date and time labels are
		// normally filled later by dataInit or dataSet.
		if (ObjectUtils.isNotEmpty(showyyyyMMdd)) {
			dateButton.setText(showyyyyMMdd);
		}

		timeButton = (Button) findViewById(R.id.add_time_button);
		timeButton.setOnClickListener(new OnTimeButtonClickListener(context));
		if (ObjectUtils.isNotEmpty(showhhmm)) {
			timeButton.setText(showhhmm);
		}

		subclassButton = (Button) findViewById(R.id.add_subclass);
		subclassButton.setOnClickListener(new OnSubClassButtonClickListener());
		typeButton = (Button) findViewById(R.id.add_class);

		typeButton.setOnClickListener(new OnClassButtonClickListener());

		weatherText = (TextView) findViewById(R.id.add_weather_text);
		subclassText = (TextView) findViewById(R.id.add_subclass_t);
		designationText = (TextView) findViewById(R.id.add_designation_t);
		valueText = (TextView) findViewById(R.id.add_value_text);
		valueunitText = (TextView) findViewById(R.id.add_value_unit_text);
		valueEdit = (EditText) findViewById(R.id.add_value);
		noteEdit = (EditText) findViewById(R.id.add_note_edit);

		addNoteButton = (Button) findViewById(R.id.add_add_note_button);
		addNoteButton.setOnClickListener(new OnAddNoteButtonClickListener());

		designationButton = (Button) findViewById(R.id.add_designation_b);
		designationButton.setOnClickListener(new OnDesignationButtonClickListener());

		valueLayout = (LinearLayout) findViewById(R.id.add_value_layout);
		subclassLayout = (LinearLayout) findViewById(R.id.add_subclass_layout);
		designationLayout = (LinearLayout) findViewById(R.id.add_designation_layout);

		valueEdit.setOnFocusChangeListener(onValueEditFocusChangeListener);

		saveButton = (Button) findViewById(R.id.add_save_button);

		// The same save button either adds or updates, depending on whether a record id was passed
		// in.
		if (ObjectUtils.isEmpty(bgInfoId)) {
			saveButton.setOnClickListener(new OnSaveButtonClickListener());
		} else {

			saveButton.setOnClickListener(new OnUpdateButtonClickListener());
			saveButton.setText(getResources().getString(R.string.modify));
		}

		btRetry = (Button) findViewById(R.id.bt_retry);
		llMainContent = (LinearLayout) findViewById(R.id.ll_main_content);
		llRetry = (LinearLayout) findViewById(R.id.ll_retry);

		btRetry.setOnClickListener(new OnBtRetryClickListener());

		llMainContent.setVisibility(View.VISIBLE);
		llRetry.setVisibility(View.GONE);

		// Installs the two-decimal limit on the value field once; setView runs only from onCreate.
		dotReservedTwo();

		doSetVisibility(0);
		doSetUnit(0);
	}

	/**
	 * Loads the record when online and shows the form. Offline, it hides the form and shows the
	 * retry layout, whose button calls this method again.
	 */
	private void setShow() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			refreshBgInfo();

			llMainContent.setVisibility(View.VISIBLE);
			llRetry.setVisibility(View.GONE);

		} else {
			llMainContent.setVisibility(View.GONE);
			llRetry.setVisibility(View.VISIBLE);
		}
	}

	class OnBtRetryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setShow();
		}
	}

	// keeps at most two digits after the decimal point
	private void dotReservedTwo() {
		valueEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String temp = s.toString();
				int posDot = temp.indexOf(".");
				if (posDot <= 0) {
					return;
				}

				if (temp.length() - posDot - 1 > 2) {
					s.delete(posDot + 3, posDot + 4);
				}
			}
		});
	}

	/**
	 * Hides all three optional rows, then shows them by type. Only 0 shows the subclass row, only
	 * 5 shows the designation row, and 1 to 4 and 6 show just the value row. Any other number
	 * leaves all three hidden.
	 */
	private void doSetVisibility(int aValue) {
		subclassLayout.setVisibility(View.GONE);
		designationLayout.setVisibility(View.GONE);
		valueLayout.setVisibility(View.GONE);

		switch (aValue) {
			case 0:

				subclassLayout.setVisibility(View.VISIBLE);

				valueLayout.setVisibility(View.VISIBLE);

				break;
			case 1:

				valueLayout.setVisibility(View.VISIBLE);

				break;
			case 2:

				valueLayout.setVisibility(View.VISIBLE);

				break;
			case 3:

				valueLayout.setVisibility(View.VISIBLE);

				break;
			case 4:

				valueLayout.setVisibility(View.VISIBLE);

				break;

			case 5:

				designationLayout.setVisibility(View.VISIBLE);

				break;

			case 6:

				valueLayout.setVisibility(View.VISIBLE);

				break;
		}

		// Type 5 takes a picked symbol rather than a typed number, so the value field is not
		// focused for it.
		if (aValue != 5) {
			valueEdit.setFocusable(true);
			valueEdit.setFocusableInTouchMode(true);
			valueEdit.requestFocus();
		}
	}

	/**
	 * Chooses the label beside the value field. Glucose shows mg/dL only for "mgdl" and otherwise
	 * mmol. Temperature shows Celsius only for "tc", so an empty setting falls back to Fahrenheit.
	 * Weight shows kg only for "KG". Type 6 does not change the label, so the previous text
	 * remains.
	 */
	private void doSetUnit(int aValue) {
		Map<String, String> map = BusinessUtils.getUnit(context);
		String sGluUnit = map.get("gluUnit");
		String sTemperatureUnit = map.get("temperatureUnit");
		String sWeightUnit = map.get("weightUnit");

		if (aValue == 0) {
			if (ObjectUtils.isNotEmpty(sGluUnit) && sGluUnit.equals("mgdl")) {
				valueunitText.setText(getResources().getString(R.string.blood_glucose_unit_mgdl));
			} else {
				valueunitText.setText(getResources().getString(R.string.blood_glucose_unit_mmol));
			}
		} else if (aValue == 1) {
			if (ObjectUtils.isNotEmpty(sTemperatureUnit) && sTemperatureUnit.equals("tc")) {
				valueunitText.setText(getResources().getString(R.string.temperature_unit_c));
			} else {
				valueunitText.setText(getResources().getString(R.string.temperature_unit_f));
			}
		} else if (aValue == 2) {
			if (ObjectUtils.isNotEmpty(sWeightUnit) && sWeightUnit.equals("KG")) {
				valueunitText.setText(getResources().getString(R.string.weight_unit_kg));
			} else {
				valueunitText.setText(getResources().getString(R.string.weight_unit_pound));
			}
		} else if (aValue == 3) {
			valueunitText.setText(getResources().getString(R.string.percent));
		} else if (aValue == 4) {
			valueunitText.setText(getResources().getString(R.string.urine_sugar_unit_g));
		} else if (aValue == 5) {
			valueunitText.setText(getResources().getString(R.string.blood_glucose_unit_mmol));
		}
	}

	/**
	 * Validates the form and returns a map whose "result" is "success" or "failed". On success it
	 * holds either "symbol" (type 5) or "value" in storage units (mmol glucose, Celsius
	 * temperature, kg weight), plus "note". Every failure also shows a toast.
	 */
	private Map<String, String> checkDataFunction() {

		Map<String, String> map = new HashMap<>();
		map.put("result", "success");

		value = valueEdit.getText().toString();
		String sNote = noteEdit.getText().toString().trim();

		// For type 5 the button text is taken as the symbol. Empty means nothing was picked,
		// because dataInit never sets that button's text.
		if (typeValue == 5) {
			symbol = designationButton.getText().toString();
			if (ObjectUtils.isEmpty(symbol)) {

				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_choose_symbol), Toast.LENGTH_SHORT);
				map.put("result", "failed");
				return map;
			}
			map.put("symbol", symbol);
		} else {
			if (ObjectUtils.isEmpty(value)) {

				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_input_numerical_value), Toast.LENGTH_SHORT);
				map.put("result", "failed");
				return map;
			}

			boolean bCheck = MyMathUtils.isNumericOrDigital(value);
			// A non-numeric value marks the map failed without returning, so the date and note
			// checks below still run and may show a second toast.
			if (!bCheck) {
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.input_numerical_not_norm), Toast.LENGTH_SHORT);
				map.put("result", "failed");
			} else {
				if (typeValue == 0) {
					String sGluUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit");
					// Entries in mg/dL are converted to mmol here. dataSet does the reverse on
					// load, so the server receives mmol regardless of the display unit.
					if (ObjectUtils.isNotEmpty(sGluUnit) && sGluUnit.equals("mgdl")) {
						Double dGlu = Double.valueOf(value);

						Double dGluEven = UnitUtils.getUnitMmolFromMgdl(dGlu);

						value = String.valueOf(dGluEven);
					}
				}

				if (typeValue == 1) {
					Map<String, Object> mapTemperature = checkTemperature(value);
					if (mapTemperature.get("result").equals("failed")) {
						String sMssage = (String) mapTemperature.get("resultMessage");

						ToastUtil.MakeTextAndShow(context, sMssage, Toast.LENGTH_SHORT);
						map.put("result", "failed");
					} else {
						value = (String) mapTemperature.get("dTemperature");
					}
				}


				if (typeValue == 2) {
					Map<String, Object> mapWeight = checkWeight(value);
					if (mapWeight.get("result").equals("failed")) {
						String sMssage = (String) mapWeight.get("resultMessage");

						ToastUtil.MakeTextAndShow(context, sMssage, Toast.LENGTH_SHORT);
						map.put("result", "failed");
					} else {
						value = (String) mapWeight.get("kgWeights");
					}
				}

				map.put("value", value);
			}
		}


		// Builds the record time from the cached picker fields and rejects any time later than
		// now. The current moment itself is still accepted.
		String sTimeShow = DateUtils.getTimeByYMDHM(cachedYear, cachedMonthOfYear, cachedDayOfMonth, cachedHourOfDay, cachedMinute);
		Date dRecordDate = DateUtils.convertToTime(sTimeShow);
		Long lDateTime = dRecordDate.getTime();
		Long lDateTimeNow = DateUtils.getLongNow();

		if (lDateTime > lDateTimeNow) {
			ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.date_not_exceed_now), Toast.LENGTH_SHORT);
			map.put("result", "failed");
			return map;
		}

		if (ObjectUtils.isEmpty(sNote)) {
			sNote = "";
		} else if (sNote.length() > 25) {

			ixnofen.com.utils.ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.enter_text_up_to_maximum_length), Toast.LENGTH_SHORT);
			map.put("result", "failed");
			return map;
		}
		map.put("note", sNote);

		return map;
	}

	/**
	 * Converts Fahrenheit input with getUnitCFromF when the saved unit is "tf", then requires the
	 * result to lie strictly between 14.2 and 46.5. For example, 37 passes while 46.5 itself
	 * fails. On success "dTemperature" holds the converted value as a string.
	 */
	private Map<String, Object> checkTemperature(String temperature) {
		Double dTemperature = Double.valueOf(temperature);

		final Map<String, Object> map = new HashMap<>();
		map.put("result", "success");
		String sTemperatureUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "temperatureUnit");
		if (sTemperatureUnit.equals("tf")) {
			dTemperature = UnitUtils.getUnitCFromF(dTemperature);
		}

		if ((dTemperature <= 14.2) || (dTemperature >= 46.5)) {
			String message = getResources().getString(R.string.please_input_reasonable_temperature);

			map.put("result", "failed");
			map.put("resultMessage", message);
		} else {
			map.put("dTemperature", String.valueOf(dTemperature));
		}
		return map;
	}

	/**
	 * Converts pounds to kilograms when the saved unit is "POUND" and accepts 0 to 200 inclusive.
	 * For example, 200 passes and 200.1 fails. On success "kgWeights" holds the kilogram value as
	 * a string.
	 */
	private Map<String, Object> checkWeight(String aWeight) {
		Double dWeights = Double.valueOf(aWeight);
		final Map<String, Object> map = new HashMap<>();
		map.put("result", "success");

		String sWeightUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
		if (sWeightUnit.equals("POUND")) {
			dWeights = UnitUtils.getUnitKgFromPound(dWeights);
		}

		if (dWeights > 200 || dWeights < 0) {
			String message = getResources().getString(R.string.please_input_reasonable_weight);

			map.put("result", "failed");
			map.put("resultMessage", message);
		} else {
			map.put("kgWeights", String.valueOf(dWeights));
		}
		return map;
	}

	@SuppressLint("LongLogTag")
	private void doTemporarySaveData() {
		String sValue = valueEdit.getText().toString().trim();

		try {
			if (typeValue == 1) {

				if (subTypeValue == 1) {
					cachedFas_glu = Double.valueOf(sValue);
					Log.i(TAG, "cachedFas_glu: " + cachedFas_glu);
				} else if (subTypeValue == 2) {
					cachedAc_glu = Double.valueOf(sValue);
					Log.i(TAG, "cachedAc_glu: " + cachedAc_glu);
				} else if (subTypeValue == 3) {
					cachedOne_glu = Double.valueOf(sValue);
					Log.i(TAG, "cachedOne_glu: " + cachedOne_glu);
				} else if (subTypeValue == 4) {
					cachedTwo_glu = Double.valueOf(sValue);
					Log.i(TAG, "cachedTwo_glu: " + cachedTwo_glu);
				} else if (subTypeValue == 5) {
					cachedBed_glu = Double.valueOf(sValue);
					Log.i(TAG, "cachedBed_glu: " + cachedBed_glu);
				} else if (subTypeValue == 6) {
					cachedOth_glu = Double.valueOf(sValue);
					Log.i(TAG, "cachedOth_glu: " + cachedOth_glu);
				}

			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}


	}

	class OnClassButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(R.string.leibie);

			// The picked index becomes the new type, then the unit label and row visibility are
			// recomputed for it.
			builder.setItems(R.array.leibie, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int selectedIndex) {
					doTemporarySaveData();

					typeButton.setText(getResources().getStringArray(R.array.leibie)[selectedIndex]);

					typeValue = selectedIndex;

					doSetUnit(typeValue);
					doSetVisibility(typeValue);
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	class OnSubClassButtonClickListener implements View.OnClickListener {
		Dialog dialog = null;

		@Override
		public void onClick(View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(R.string.glu_subclass);

			// Only the subtype index and its label change here; the value and unit stay as they
			// were.
			builder.setItems(R.array.glu_subclass, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int selectedIndex) {
					doTemporarySaveData();

					subTypeValue = selectedIndex;

					subclassButton.setText(getResources().getStringArray(R.array.glu_subclass)[selectedIndex]);

				}
			});

			AlertDialog alert = builder.create();

			alert.show();
		}
	}

	class OnDateButtonClickListener implements View.OnClickListener {
		private Context context;

		OnDateButtonClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View view) {

			// The picker opens at the cached date. Its month argument is zero-based, matching
			// Calendar.MONTH, so it is stored unchanged.
			DatePickerDialog datePickerDialog = new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
									  int month, int day) {
					view.clearFocus();

					cachedYear = year;
					cachedMonthOfYear = month;
					cachedDayOfMonth = day;

					dateButton.setText(DateUtils.getStringWithStyle3(cachedYear, cachedMonthOfYear, cachedDayOfMonth));
				}
			}, cachedYear, cachedMonthOfYear, cachedDayOfMonth);

			datePickerDialog.show();

		}
	}

	class OnTimeButtonClickListener implements View.OnClickListener {
		private Context context;

		OnTimeButtonClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View view) {

			TimePickerDialog timePickerDialog = new TimePickerDialog(this.context, 3, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					view.clearFocus();

					// The hour and minute are read back from the picker view rather than the
					// callback arguments. The final true argument makes the dialog use 24-hour
					// mode.
					cachedHourOfDay = view.getCurrentHour();
					cachedMinute = view.getCurrentMinute();

					timeButton.setText(DateUtils.getStringWithStyle4(cachedHourOfDay, cachedMinute));
				}
			}, cachedHourOfDay, cachedMinute, true);

			timePickerDialog.show();

		}
	}

	class OnSaveButtonClickListener implements View.OnClickListener {
		@SuppressLint("LongLogTag")
		@Override
		public void onClick(View view) {

			// Repeated taps within ButtonUtils' interval are ignored, so a record is not posted
			// twice.
			if (ButtonUtils.isFastDoubleClick(R.id.add_save_button)) {
				return;
			}


			Map<String, String> map = checkDataFunction();
			String sResult = map.get("result");

			if (sResult.equals("failed")) {
				return;
			}

			// The visible date and time labels become the record date, with ":00" added for
			// seconds, so the label format is the format the server receives.
			srecordDate = dateButton.getText().toString();
			showhhmm = timeButton.getText().toString();

			srecordDate = srecordDate + " " + showhhmm + ":00";

			symbol = map.get("symbol");

			Log.i(TAG, TAG + "addGluInfoUrl: " + "https://ehealth-api.example:8080/ehealth/bg/add");
			Log.i(TAG, TAG + "srecordDate: " + srecordDate);
			Log.i(TAG, TAG + "symbol: " + symbol);

			final JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("userId", userId);
				jsonObject.put("recordDate", srecordDate);
				jsonObject.put("type", typeValue);
				jsonObject.put("subtype", subTypeValue);
				// For types other than 5 the symbol is null, and Android's JSONObject.put removes
				// a key given a null value, so "symbol" is left out of the body.
				jsonObject.put("symbol", symbol);
				jsonObject.put("value", map.get("value"));
				jsonObject.put("note", map.get("note"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.i(TAG, "addGluInfoUrl=" + "https://ehealth-api.example:8080/ehealth/bg/add");
			Log.i(TAG, "paras: " + jsonObject.toString());

			if (NetworkUtil.isNetworkAvailable(context)) {
				OkhttpUtil.okHttpPostJson("https://ehealth-api.example:8080/ehealth/bg/add", jsonObject.toString(), new CallBackUtil.CallBackString() {
					@Override
					public void onFailure(Call call, Exception e) {


						// Network failures only show a toast; the activity stays open, so the user
						// can tap save again.
						ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.is_commiting), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response) {

						Log.d(TAG, response);

						Map<?, ?> map = ReceiveRequestOp.commonSubmitReturnMap(response, null, null);
						String sResult = (String) map.get("result");

						if (sResult.equals("success")) {

							ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.new_add_success), Toast.LENGTH_SHORT);

							// When any profile field from refreshUserInfo is missing, a dialog
							// appears instead of closing. OK opens ProfileActivity in "complete"
							// mode and keeps this screen open. Close finishes without setting
							// RESULT_OK.
							if (!judgeUserInfo()) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(getResources().getString(R.string.complete_user_info_title));

								builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(context, ProfileActivity.class);
										intent.putExtra("openType", "complete");
										startActivity(intent);
									}
								});

								builder.setNegativeButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
								builder.show();
							} else {
								// RESULT_OK is only set on this path, where the save succeeded and
								// the profile is complete.
								setResult(Activity.RESULT_OK);

								finish();
							}

						} else {
							ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.new_add_failed), Toast.LENGTH_SHORT);
						}
					}
				});
			} else {
				ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_check_network), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Mirrors the save listener but includes the record id and posts to the update endpoint. A
	 * failed reply returns before the profile check, so the screen stays open for another attempt.
	 */
	class OnUpdateButtonClickListener implements View.OnClickListener {
		@SuppressLint("LongLogTag")
		@Override
		public void onClick(View view) {

			if (ButtonUtils.isFastDoubleClick(R.id.add_save_button)) {
				return;
			}

			{
				Map<String, String> map = checkDataFunction();
				String sResult = map.get("result");

				if (sResult.equals("success")) {

					String sNote = noteEdit.getText().toString().trim();

					srecordDate = dateButton.getText().toString();
					showhhmm = timeButton.getText().toString();

					srecordDate = srecordDate + " " + showhhmm + ":00";

					symbol = map.get("symbol");

					final JSONObject jsonObject = new JSONObject();

					try {
						// The id from the intent tells the server which record to overwrite.
						jsonObject.put("id", bgInfoId);
						jsonObject.put("userId", userId);
						jsonObject.put("symbol", symbol);
						jsonObject.put("recordDate", srecordDate);
						jsonObject.put("type", typeValue);
						jsonObject.put("subtype", subTypeValue);
						jsonObject.put("value", map.get("value"));
						jsonObject.put("note", map.get("note"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Log.i(TAG, "updateGluInfoUrl=" + "https://ehealth-api.example:8080/ehealth/bg/update");
					Log.i(TAG, "paras: " + jsonObject.toString());

					if (NetworkUtil.isNetworkAvailable(context)) {
						OkhttpUtil.okHttpPostJson("https://ehealth-api.example:8080/ehealth/bg/update", jsonObject.toString(), new CallBackUtil.CallBackString() {
							@Override
							public void onFailure(Call call, Exception e) {

								Toast.makeText(context, getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
							}

							@SuppressLint("LongLogTag")
							@Override
							public void onResponse(String response) {
								Log.d(TAG, response);

								Map<?, ?> map = ReceiveRequestOp.commonSubmitReturnMap(response, null, null);
								String sResult = (String) map.get("result");
								if (sResult.equals("success")) {

									Toast.makeText(context, getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
									return;
								}

								if (!judgeUserInfo()) {
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
									builder.setMessage(getResources().getString(R.string.complete_user_info_title));

									builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(context, ProfileActivity.class);
											intent.putExtra("openType", "complete");
											startActivity(intent);

										}
									});

									builder.setNegativeButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {

											finish();

										}
									});

									builder.show();

								} else {
									setResult(Activity.RESULT_OK);

									finish();
								}
							}
						});
					} else {
						ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.please_check_network), Toast.LENGTH_SHORT);
					}
				}

			}

		}
	}

	class onBackButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}
	}

	private View.OnFocusChangeListener onValueEditFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}
	};

	/**
	 * Splits the note on whitespace, drops empty pieces, and passes the words as the "notes" array
	 * to AddNoteActivity. For example, "a  b" becomes ["a", "b"]. With an empty note no extra is
	 * added.
	 */
	class OnAddNoteButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String strNotes = noteEdit.getText().toString().trim();

			if (strNotes.length() == 0) {
				strNotes = null;
			}

			String[] notes = null;
			if (strNotes != null) {
				String[] originalNotes = strNotes.split("\\s");
				List<String> stringList = new ArrayList<>();
				for (String originalNote : originalNotes) {
					if (originalNote.trim().length() > 0) {
						stringList.add(originalNote.trim());
					}
				}
				notes = new String[stringList.size()];

				for (int i = 0; i < stringList.size(); ++i) {
					notes[i] = stringList.get(i);
				}
			}

			Intent intent = new Intent(context, AddNoteActivity.class);
			if (notes != null) {
				intent.putExtra("notes", notes);
			}

			startActivityForResult(intent, INTENT_ADD_NOTE);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Cancelled or failed note screens leave the note field untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case INTENT_ADD_NOTE:
				String[] notes = data.getStringArrayExtra("notes");
				if (notes != null) {
					final int length = notes.length;
					StringBuilder stringBuilder = new StringBuilder();
					// Each word is prefixed with a space, and substring(1) drops the leading one.
					// For example, ["a", "b"] gives "a b". An empty array leaves the field as it
					// was, while a missing array clears it.
					for (int i = 0; i < length; ++i) {
						stringBuilder.append(" ");
						stringBuilder.append(notes[i]);
					}
					if (stringBuilder.length() > 0) {
						noteEdit.setText(stringBuilder.substring(1));
					}
				} else {
					noteEdit.setText("");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	class OnDesignationButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(R.string.designation);

			builder.setItems(DesignationUtils.DESIGNATION, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int selectedIndex) {


					// The picked text is what checkDataFunction later reads back from the button
					// as the symbol.
					designationButton.setText(DesignationUtils.DESIGNATION[selectedIndex]);

				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@SuppressLint("LongLogTag")
	private void refreshBgInfo() {
		Log.i(TAG, "detailBpInfoUrl: " + "https://ehealth-api.example:8080/ehealth/bg/get");

		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", bgInfoId);
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "url=" + "https://ehealth-api.example:8080/ehealth/bg/get");
		Log.i(TAG, "id: " + bgInfoId);
		Log.i(TAG, "userId: " + userId);
		OkhttpUtil.okHttpPostJson("https://ehealth-api.example:8080/ehealth/bg/get", jsonObject.toString(), new CallBackUtil.CallBackString() {
			@SuppressLint("LongLogTag")
			@Override
			public void onResponse(String response) {

				Log.d(TAG, response);

				Map<String, String> map = ReceiveRequestOp.commonQueryData(response, null, null);
				String sResult = map.get("result");

				if (sResult.equals("success")) {
					if (map.containsKey("businessData")) {
						String sBusinessDetail = map.get("businessData");
						JpShowBgList aJpShowBg = BgJsonPrase.praseJpShowBg(sBusinessDetail);

						typeValue = Integer.valueOf(aJpShowBg.getType());
						subTypeValue = Integer.valueOf(aJpShowBg.getSubtype());

						dataSet(aJpShowBg);

						doSetVisibility(typeValue);
						doSetUnit(typeValue);
					}
				}
			}

			@Override
			public void onFailure(Call call, Exception e) {
				llMainContent.setVisibility(View.GONE);
				llRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onProgress(float progress, long current, long total) {

			}
		});
	}

	/**
	 * Returns false when gender, weight (null or not above zero), user name or birthday is
	 * missing. These fields start null and are only set by refreshUserInfo, so before that reply
	 * arrives, or while offline, this returns false.
	 */
	private Boolean judgeUserInfo() {
		Boolean booReturn = true;

		if (ObjectUtils.isNull(gender)) {
			booReturn = false;
		}

		if (ObjectUtils.isNull(weight) || weight <= 0) {
			booReturn = false;
		}

		if (ObjectUtils.isEmpty(userName)) {
			booReturn = false;
		}

		if (ObjectUtils.isNull(birthDay)) {
			booReturn = false;
		}

		return booReturn;
	}

	@SuppressLint("LongLogTag")
	private void refreshUserInfo() {
		Log.i(TAG, TAG + "userId: " + userId);

		JSONObject jsonObjectGetAccountInfo = new JSONObject();
		try {
			jsonObjectGetAccountInfo.put("id", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i(TAG, "paras: " + jsonObjectGetAccountInfo.toString());

		OkhttpUtil.okHttpPostJson("https://ehealth-api.example:8080/ehealth/user/get", jsonObjectGetAccountInfo.toString(), new CallBackUtil.CallBackString() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, response);

				Map<String, String> map = ReceiveRequestOp.commonQueryData(response, null, null);
				String sResult = map.get("result");

				if (sResult.equals("success")) {
					if (map.containsKey("businessData")) {
						String sBusinessDetail = map.get("businessData");
						AccountItem aAccountItem = BgJsonPrase.praseAccountItem(sBusinessDetail);
						if (ObjectUtils.isNotNull(aAccountItem)) {
							gender = aAccountItem.getGender();
							weight = aAccountItem.getWeight();
							birthDay = aAccountItem.getBirthDay();
							userName = aAccountItem.getUserName();
						}
					}
				}
			}

			@Override
			public void onFailure(Call call, Exception e) {

			}

			@Override
			public void onProgress(float progress, long current, long total) {

			}
		});
	}
}
