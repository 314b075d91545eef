/*
 * Drives a form that creates a medication record or edits an existing one. The drug comes back
 * from MedicationListActivity through onActivityResult. The dose times live in the nested
 * AddMedicationTimeAdapter, whose dialogs edit the list items in place. The repeat days and the
 * start and end dates are set through dialogs built here. Save reads the shared fields
 * medicationId, checkedItems, startDate and endDate, plus the adapter's list, and validates them
 * in a fixed order. It then posts the request as JSON: to the add endpoint when medicationRecordId
 * is empty, otherwise to the update endpoint. In edit mode, init first loads the record and fills
 * every field before the user edits.
 */
package com.prilavo.kiwi_core.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.account.AddAlarmFragment;
import com.prilavo.kiwi_core.account.MedicationListActivity;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.MedicationTime;
import com.prilavo.kiwi_common.entity.request.AddMedicationRecordRequest;
import com.prilavo.kiwi_common.entity.request.MedicationRecordDetailRequest;
import com.prilavo.kiwi_common.entity.request.ModifyMedicationRecordRequest;
import com.prilavo.kiwi_common.entity.response.MedicationRecordDetailResponse;
import com.prilavo.kiwi_common.util.NumberPickerUtil;
import com.prilavo.kiwi_common.util.ObjectUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Passes itself as the item listener to both the dose-time adapter and the repeat-day adapter.
 */
public class AddMedicationFragment extends BaseFragment implements OnItemClickListener
{

    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.add_medication_drug_name_title)
    QMUIAlphaTextView addMedicationDrugNameTitle;
    @BindView(R2.id.add_medication_drug_name)
    QMUIAlphaTextView addMedicationDrugName;
    @BindView(R2.id.add_medication_drug_specification_title)
    QMUIAlphaTextView addMedicationDrugSpecificationTitle;
    @BindView(R2.id.add_medication_drug_specification)
    QMUIAlphaTextView addMedicationDrugSpecification;
    @BindView(R2.id.add_medication_drug_time_title)
    QMUIAlphaTextView addMedicationDrugTimeTitle;
    @BindView(R2.id.add_medication_drug_time)
    QMUIAlphaTextView addMedicationDrugTime;
    @BindView(R2.id.add_medication_drug_time_list)
    RecyclerView addMedicationDrugTimeList;
    @BindView(R2.id.add_medication_drug_time_add)
    QMUIAlphaTextView addMedicationDrugTimeAdd;
    @BindView(R2.id.add_medication_drug_period_title)
    QMUIAlphaTextView addMedicationDrugPeriodTitle;
    @BindView(R2.id.add_medication_drug_period_start)
    QMUIAlphaTextView addMedicationDrugPeriodStart;
    @BindView(R2.id.add_medication_drug_period_end)
    QMUIAlphaTextView addMedicationDrugPeriodEnd;
    @BindView(R2.id.add_medication_drug_alarm_title)
    QMUIAlphaTextView addMedicationDrugAlarmTitle;
    @BindView(R2.id.add_medication_drug_alarm)
    SwitchCompat addMedicationDrugAlarm;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    /**
     * Selected repeat days as the strings "1" to "7", matching the choices built in
     * modifyCustomRepeat. It is sent comma-joined as the period. Seven or more entries show the
     * every-day label instead of the joined day names.
     */
    private List<String> checkedItems = new ArrayList<>();
    /**
     * Request code for MedicationListActivity; onActivityResult reads the drug extras only when
     * the result carries this code.
     */
    private final int REQUEST_MEDICATION = 12289;

    /**
     * medicationId comes from the drug picker result or the loaded record. startDate and endDate
     * are yyyy-MM-dd strings set by the date dialog or the loaded record. Both submit paths stop
     * with a toast while any of them is empty.
     */
    private String medicationId, startDate, endDate;
    private AddMedicationTimeAdapter addMedicationTimeAdapter;
    /**
     * Empty means save adds a new record; non-empty means save updates it. It is read from the
     * arguments and then replaced by the id in the detail response.
     */
    private String medicationRecordId;

    /**
     * Passed to modifyPeriodTime to choose the dialog title and which of startDate or endDate the
     * confirmed date is written to.
     */
    private final int TIME_TYPE_START = 0;
    private final int TIME_TYPE_END = 1;
    /**
     * Pool of extra times for the add-time button; each tap uses the first entry and removes it,
     * so at most five times can be added this way.
     */
    private List<String> timeList = new ArrayList<>();

    /**
     * True from the start of an add or update request until it finishes, so the save button shows
     * a toast instead of sending a second request.
     */
    private boolean isSubmititing = false;

    @Override
    public int index()
    {
        return -1;
    }

    @Override
    public boolean isMain()
    {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // Inflation and binding must come first, because every @BindView field is null until
        // ButterKnife.bind runs.
        View view = inflater.inflate(R.layout.fragment_add_medication, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Kept in this order because the add button takes from the front: the first tap adds
        // 19:00, the fifth adds 23:00, and further taps do nothing.
        timeList.add("19:00");
        timeList.add("20:00");
        timeList.add("21:00");
        timeList.add("22:00");
        timeList.add("23:00");

        // A new record starts repeating on all seven days, so init shows the every-day label and
        // an unchanged form sends the period "1,2,3,4,5,6,7".
        checkedItems.add("1");
        checkedItems.add("2");
        checkedItems.add("3");
        checkedItems.add("4");
        checkedItems.add("5");
        checkedItems.add("6");
        checkedItems.add("7");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so init can use the bound views and the host
        // activity.
        init();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R2.id.add_medication_drug_name, R2.id.add_medication_drug_specification, R2.id.add_medication_drug_time,
            R2.id.add_medication_drug_time_add, R2.id.add_medication_drug_period_start,
            R2.id.add_medication_drug_period_end})
    public void onViewClicked(View view)
    {
        int id = view.getId();

        // The branches compare the clicked view's id against the resource ids listed in the
        // annotation.
        if (id == R.id.add_medication_drug_name)
        {
            Intent intent = new Intent(getBaseActivity(), MedicationListActivity.class);
            startActivityForResult(intent, REQUEST_MEDICATION);
        }

        else if (id == R.id.add_medication_drug_specification)
        {
            // Only checks that a drug was chosen. With a drug present, this click does nothing
            // further, because the specification text is filled from the picker result or the
            // loaded record.
            if (TextUtils.isEmpty(addMedicationDrugName.getText().toString().trim()))
            {
                RxToast.info(getString(R.string.tip_please_select_drug_first));
                return;
            }
        }

        else if (id == R.id.add_medication_drug_time)
        {
            modifyCustomRepeat();
        }

        else if (id == R.id.add_medication_drug_time_add)
        {
            // Adding a time needs a drug first. Once the pool is empty, further taps return
            // silently with no toast.
            if (ObjectUtils.isEmpty(addMedicationDrugName.getText().toString()))
            {
                RxToast.info(getString(R.string.tip_please_select_drug_first));
                return;
            }
            if (ObjectUtils.isEmpty(timeList))
            {
                return;
            }

            String timeStr = timeList.get(0);
            // The new entry gets the pooled time string, with the same empty first argument and
            // "1" last argument as the defaults in silentAddThreeTime.
            addMedicationTimeAdapter.addItem(new MedicationTime("", timeStr, "1"));

            // Removed only after adding, so each pooled time is used once.
            timeList.remove(0);
        }

        else if (id == R.id.add_medication_drug_period_start)
        {
            modifyPeriodTime(TIME_TYPE_START);
        }

        else if (id == R.id.add_medication_drug_period_end)
        {
            modifyPeriodTime(TIME_TYPE_END);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns here and keeps the drug, specification and times
        // already on screen.
        if (Activity.RESULT_OK != resultCode)
        {
            return;
        }

        if (requestCode == REQUEST_MEDICATION)
        {
            // The picker returns its data as three string extras; medicationId is what the submit
            // requests send as the drug id.
            medicationId = data.getStringExtra("medicationId");
            String drugName = data.getStringExtra("drugName");
            String drugSpecification = data.getStringExtra("drugSpecification");

            addMedicationDrugName.setText(drugName);
            addMedicationDrugSpecification.setText(drugSpecification);

            // Passing null with the clear flag empties the list without adding anything. Choosing
            // a new drug therefore drops every time already entered or edited before the three
            // defaults go in.
            addMedicationTimeAdapter.notifyData(null, true);

            silentAddThreeTime();
        }
    }

    /**
     * Fills the list with 08:00, 12:30 and 18:00. Each addItem already refreshes the list, and the
     * final notify refreshes it once more.
     */
    private void silentAddThreeTime()
    {
        addMedicationTimeAdapter.addItem(new MedicationTime("", "08:00", "1"));
        addMedicationTimeAdapter.addItem(new MedicationTime("", "12:30", "1"));
        addMedicationTimeAdapter.addItem(new MedicationTime("", "18:00", "1"));

        addMedicationTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the top bar and the save button, attaches the dose-time adapter, and starts loading
     * the record when the arguments carry a record id.
     */
    private void init()
    {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.account_title_add_medication));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popBackStack();
            }
        });

        // The save button is created with its own view id and styled before its listener is
        // attached.
        Button rightButton = topbar.addRightTextButton(getString(R.string.common_save), R.id.account_save_medication);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(getResources().getColor(R.color.topbar_right_text_color));
        rightButton.setTextSize(18);
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is set only once the request starts, and it is cleared when the request
                // finishes, whether it succeeded or failed.
                if (isSubmititing)
                {
                    RxToast.normal(getString(R.string.tip_submitting));

                    return;
                }

                // The same button serves both modes; only the record id decides whether save adds
                // or updates.
                if (TextUtils.isEmpty(medicationRecordId))
                {
                    submitAddMedication();
                }
                else
                {
                    submitUpdateMedication();
                }
            }
        });

        // checkedItems holds all seven days at this point, so the repeat row opens with the
        // every-day label.
        if (checkedItems.size() >= 7)
        {
            addMedicationDrugTime.setText(getString(R.string.week_everyday));
        }

        // The adapter gets the list view's id, the activity as context for inflating rows and
        // dialogs, and this fragment as its listener.
        addMedicationTimeAdapter = new AddMedicationTimeAdapter(addMedicationDrugTimeList.getId(), getBaseActivity(),
                this);
        addMedicationDrugTimeList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL,
                false));
        addMedicationDrugTimeList.setAdapter(addMedicationTimeAdapter);

        // Without arguments, or without a record id in them, the screen stays in add mode and no
        // request is made.
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            medicationRecordId = arguments.getString("medicationRecordId");

            if (!TextUtils.isEmpty(medicationRecordId))
            {
                queryMedicationDetail();
            }
        }
    }

    @Override
    public void onFragmentVisible()
    {

    }

    @Override
    public void onFragmentInVisible()
    {

    }

    @Override
    public void onItemViewClick(int position, View itemView, int viewType)
    {

    }

    @Override
    public void onItemViewLongClick(int position, View itemView, int viewType)
    {

    }

    /**
     * Builds the add request and checks fields in this order: drug, times, start date, end date,
     * then start not after end. The first failure shows its toast and returns before any request.
     * When every check passes, it posts the JSON and, on success, leaves the screen.
     */
    private void submitAddMedication()
    {
        AddMedicationRecordRequest addMedicationRecordRequest = new AddMedicationRecordRequest();
        // The user id comes from local storage, with an empty string when none is stored.
        addMedicationRecordRequest.setUserId(LocalStorage.get("userId", ""));
        addMedicationRecordRequest.setAppType(getBaseApplication().getAppType());

        if (TextUtils.isEmpty(medicationId))
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_drug));
            return;
        }
        addMedicationRecordRequest.setDrugId(medicationId);
        // For example, checkedItems of "1", "3" and "5" becomes the period "1,3,5".
        addMedicationRecordRequest.setPeriod(StringUtils.join(checkedItems, ","));
        // The adapter returns its own list, so the request carries exactly the times shown,
        // including any edits made in the row dialogs.
        if (addMedicationTimeAdapter.getMedicationTimes() == null || addMedicationTimeAdapter.getMedicationTimes()
                .isEmpty())
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_medication_time));
            return;
        }

        addMedicationRecordRequest.setMedicationTimes(addMedicationTimeAdapter.getMedicationTimes());
        if (TextUtils.isEmpty(startDate))
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_medication_period_start));
            return;
        }

        addMedicationRecordRequest.setStartDate(startDate);

        if (TextUtils.isEmpty(endDate))
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_medication_period_end));
            return;
        }

        addMedicationRecordRequest.setEndDate(endDate);

        // Both dates are expected in yyyy-MM-dd form, as written by modifyPeriodTime. Splitting on
        // "-" gives year, month and day parts, and Integer.valueOf turns a part like "03" into 3.
        String startDates[] = StringUtils.split(startDate, "-");
        String endDates[] = StringUtils.split(endDate, "-");

        DateTime startTime = new DateTime(Integer.valueOf(startDates[0]), Integer.valueOf(startDates[1]),
                Integer.valueOf(startDates[2]), 0, 0);
        DateTime endTime = new DateTime(Integer.valueOf(endDates[0]), Integer.valueOf(endDates[1]),
                Integer.valueOf(endDates[2]), 0, 0);

        // Both values are midnight of their day, so equal dates pass this check and a one-day
        // period is accepted.
        if (startTime.isAfter(endTime))
        {
            RxToast.normal(getString(R.string.tip_start_time_not_after_end_time));
            return;
        }

        // The reminder switch is sent as 1 when on and 0 when off.
        addMedicationRecordRequest.setRemindFlag(addMedicationDrugAlarm.isChecked() ? 1 : 0);

        Logger.json(new Gson().toJson(addMedicationRecordRequest));
        // The request is tagged with this fragment so OkGo can group or cancel it by that tag.
        OkGo.<String>post("https://www.health-app.example/medication/add")
            .tag(this)
            .upJson(new Gson().toJson(addMedicationRecordRequest))
            .execute(new StringCallback()
            {
                @Override
                public void onStart(Request<String, ? extends Request> request)
                {
                    super.onStart(request);
                    isSubmititing = true;
                }

                @Override
                public void onSuccess(Response<String> response)
                {
                    // The server message is shown only when the body parses to a response object.
                    // The screen is left after any successful HTTP response.
                    if (response.isSuccessful())
                    {
                        Logger.json(response.body());
                        BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                        if (baseResponse != null)
                        {
                            RxToast.normal(baseResponse.getMsg());
                        }

                        addAlarm();
                        popBackStack();
                    }
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    // Failures are only logged. The form stays filled, and onFinish re-enables
                    // save so the user can retry.
                    Logger.d(response.getRawResponse());
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();
                    // onFinish follows both success and error, so the submitting flag is reset
                    // either way.
                    isSubmititing = false;
                }
            });
    }

    /**
     * Loads one record by id and the stored user id, then copies its drug, repeat days, times,
     * dates and reminder flag into the fields and views. Save later sends those same values back.
     */
    private void queryMedicationDetail()
    {
        if (TextUtils.isEmpty(medicationRecordId))
        {
            return;
        }
        MedicationRecordDetailRequest medicationRecordDetailRequest = new MedicationRecordDetailRequest();
        medicationRecordDetailRequest.setId(medicationRecordId);
        medicationRecordDetailRequest.setUserId(LocalStorage.get("userId", ""));

        Logger.d(new Gson().toJson(medicationRecordDetailRequest));

        OkGo.<String>post("https://www.health-app.example/medication/get")
            .tag(this)
            .upJson(new Gson().toJson(medicationRecordDetailRequest))
            .execute(new StringCallback()
            {
                @Override
                public void onStart(Request<String, ? extends Request> request)
                {
                    super.onStart(request);

                }

                @Override
                public void onSuccess(Response<String> response)
                {
                    // Responses that arrive while the fragment is not visible, or that are not
                    // HTTP successes, are dropped, so the views are never written to then.
                    if (!isVisible() || !response.isSuccessful())
                    {
                        return;
                    }

                    Logger.json(response.body());
                    MedicationRecordDetailResponse medicationRecordDetailResponse = new Gson().fromJson(
                            response.body(), MedicationRecordDetailResponse.class);
                    // A body that parses to null, or carries no data object, leaves the form as it
                    // was.
                    if (medicationRecordDetailResponse == null || medicationRecordDetailResponse.getData() == null)
                    {
                        return;
                    }

                    medicationRecordId = medicationRecordDetailResponse.getData().getId();
                    medicationId = medicationRecordDetailResponse.getData().getDrugId();

                    // Rebuilt from the comma-separated period. For example, "1,3,5" gives three
                    // entries, and the row shows their joined day names.
                    checkedItems.clear();
                    String[] periods = StringUtils.split(medicationRecordDetailResponse.getData()
                            .getPeriod(), ",");
                    for (String period : periods)
                    {
                        checkedItems.add(period);
                    }
                    startDate = medicationRecordDetailResponse.getData().getStartDate();
                    endDate = medicationRecordDetailResponse.getData().getEndDate();

                    addMedicationDrugName.setText(medicationRecordDetailResponse.getData().getDrugName());
                    addMedicationDrugSpecification.setText(medicationRecordDetailResponse.getData()
                            .getSpecification());
                    // This is the same labelling rule the repeat dialog applies on confirm, so
                    // loaded and edited selections look the same.
                    if (checkedItems.size() >= 7)
                    {
                        addMedicationDrugTime.setText(getString(R.string.week_everyday));
                    }
                    else
                    {
                        addMedicationDrugTime.setText(StringUtils.join(WorkUtil.alarmRepeat(getBaseActivity(),
                                checkedItems), " "));
                    }
                    // The clear flag replaces the adapter's times with the record's list instead
                    // of adding to it.
                    addMedicationTimeAdapter.notifyData(medicationRecordDetailResponse.getData()
                            .getMedicationTimes(), true);
                    // Stored as label plus colon plus date. Because the end row now differs from
                    // the bare label, picking a new start date does not overwrite this end date.
                    addMedicationDrugPeriodStart.setText(getString(R.string.account_medication_drug_time_start) + ":"
                            + startDate);
                    addMedicationDrugPeriodEnd.setText(getString(R.string.account_medication_drug_time_end) + ":"
                            + endDate);
                    // A flag of 0 turns the switch off; any other value turns it on.
                    addMedicationDrugAlarm.setChecked(medicationRecordDetailResponse.getData()
                            .getRemindFlag() == 0 ? false : true);
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    Logger.d(response.getRawResponse());
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();

                }
            });
    }

    /**
     * Repeats the add path's checks and request, but carries the record id and posts to the update
     * endpoint. It returns without a toast when there is no record id.
     */
    private void submitUpdateMedication()
    {
        if (TextUtils.isEmpty(medicationRecordId))
        {
            return;
        }
        ModifyMedicationRecordRequest modifyMedicationRecordRequest = new ModifyMedicationRecordRequest();
        modifyMedicationRecordRequest.setId(medicationRecordId);
        modifyMedicationRecordRequest.setUserId(LocalStorage.get("userId", ""));

        if (TextUtils.isEmpty(medicationId))
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_drug));
            return;
        }
        modifyMedicationRecordRequest.setDrugId(medicationId);
        // The period, times, dates and reminder flag are built exactly as in submitAddMedication,
        // so both requests carry the same field formats.
        modifyMedicationRecordRequest.setPeriod(StringUtils.join(checkedItems, ","));
        if (addMedicationTimeAdapter.getMedicationTimes() == null || addMedicationTimeAdapter.getMedicationTimes()
                .isEmpty())
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_medication_time));
            return;
        }

        modifyMedicationRecordRequest.setMedicationTimes(addMedicationTimeAdapter.getMedicationTimes());
        if (TextUtils.isEmpty(startDate))
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_medication_period_start));
            return;
        }

        modifyMedicationRecordRequest.setStartDate(startDate);

        if (TextUtils.isEmpty(endDate))
        {
            RxToast.normal(getString(R.string.tip_hint_please_select_medication_period_end));
            return;
        }

        modifyMedicationRecordRequest.setEndDate(endDate);

        String startDates[] = StringUtils.split(startDate, "-");
        String endDates[] = StringUtils.split(endDate, "-");

        DateTime startTime = new DateTime(Integer.valueOf(startDates[0]), Integer.valueOf(startDates[1]),
                Integer.valueOf(startDates[2]), 0, 0);
        DateTime endTime = new DateTime(Integer.valueOf(endDates[0]), Integer.valueOf(endDates[1]),
                Integer.valueOf(endDates[2]), 0, 0);

        // Equal start and end dates pass, as in the add path.
        if (startTime.isAfter(endTime))
        {
            RxToast.normal(getString(R.string.tip_start_time_not_after_end_time));
            return;
        }

        modifyMedicationRecordRequest.setRemindFlag(addMedicationDrugAlarm.isChecked() ? 1 : 0);

        Logger.json(new Gson().toJson(modifyMedicationRecordRequest));
        OkGo.<String>post("https://www.health-app.example/medication/update")
            .tag(this)
            .upJson(new Gson().toJson(modifyMedicationRecordRequest))
            .execute(new StringCallback()
            {
                @Override
                public void onStart(Request<String, ? extends Request> request)
                {
                    super.onStart(request);
                    // Shares the submitting flag with the add path, so only one save request can
                    // be in flight from this screen.
                    isSubmititing = true;
                }

                @Override
                public void onSuccess(Response<String> response)
                {
                    if (response.isSuccessful())
                    {
                        Logger.json(response.body());
                        BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                        if (baseResponse != null)
                        {
                            RxToast.normal(baseResponse.getMsg());
                        }

                        // As with adding, the screen is left only after an HTTP success; errors
                        // are logged and the form remains.
                        addAlarm();
                        popBackStack();
                    }
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    Logger.d(response.getRawResponse());
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();
                    isSubmititing = false;
                }
            });
    }

    /**
     * Holds the dose-time entries that the fragment reads at save time. The row dialogs write the
     * chosen time or dosage straight into these entries, so no separate sync step is needed.
     */
    public static class AddMedicationTimeAdapter extends RecyclerView.Adapter<AddMedicationTimeAdapter.ViewHolder>
    {
        private OnItemClickListener onItemClickListener;
        private int adapterViewId;
        /**
         * Starts as an empty list. getItemCount also treats null as empty, in case
         * setMedicationTimes replaces the list with null.
         */
        private List<MedicationTime> medicationTimes = new ArrayList<>();
        private Context context;

        public AddMedicationTimeAdapter(int adapterViewId, Context context,
                OnItemClickListener onItemClickListener)
        {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Returns the adapter's own list rather than a copy, so callers see and send its current
         * contents.
         */
        public List<MedicationTime> getMedicationTimes()
        {
            return medicationTimes;
        }

        /**
         * Replaces the list reference without calling notify, so the view refreshes only on the
         * next notify.
         */
        public void setMedicationTimes(List<MedicationTime> medicationTimes)
        {
            this.medicationTimes = medicationTimes;
        }

        @NonNull
        @Override
        public AddMedicationTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            return new AddMedicationTimeAdapter.ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_add_medication_time, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddMedicationTimeAdapter.ViewHolder viewHolder, int i)
        {
            // Each row shows the time label plus the time string, and the dose label plus the
            // dosage string.
            MedicationTime medicationTime = medicationTimes.get(i);

            String timeStr = medicationTime.getMedicationTime();
            viewHolder.itemAddMedicationTimeWhen.setText(context.getString(R.string.account_medication_drug_time) + " "
                    + timeStr);
            viewHolder.itemAddMedicationTimeDose.setText(context.getString(R.string.account_medication_drug_dose) + " "
                    + medicationTime.getDosage());
            // The click handlers read getAdapterPosition when clicked, so after a deletion they
            // act on the row's current entry rather than the index it was bound at.
            viewHolder.itemAddMedicationTimeWhen.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    modifyTime(viewHolder);
                }
            });
            viewHolder.itemAddMedicationTimeDose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    modifyDose(viewHolder, "");
                }
            });
            viewHolder.itemAddMedicationTimeDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    deleteAlertConfirme(viewHolder);
                }
            });
        }

        /**
         * Asks for confirmation before deleting the row's entry; cancelling, or touching outside
         * the dialog, leaves the list unchanged.
         */
        public void deleteAlertConfirme(ViewHolder viewHolder)
        {

            final AppCompatDialog dialog = new AppCompatDialog(context, R.style.QMUI_Dialog);
            // Uses the generic two-button dialog layout, with its title, message and button texts
            // set here.
            View contentView = View.inflate(context, R.layout.dialog_version_update, null);
            QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
            QMUIAlphaTextView dialogContent = contentView.findViewById(R.id.dialog_content);
            QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
            QMUIAlphaTextView dividerVertical = contentView.findViewById(R.id.dialog_divider_vertical);
            QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);

            dialogConfirm.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            dialogCancel.setTextColor(context.getResources().getColor(R.color.text_color_gray_more));
            dialogConfirm.setText(context.getResources().getString(R.string.sure));
            dialogCancel.setText(context.getResources().getString(R.string.cancel));

            dialogTitle.setText(context.getString(R.string.tip_title));
            dialogContent.setText(context.getString(R.string.tip_delete_medicationtimes_remove));

            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Removing the window padding lets the width computed below apply to the content
            // exactly.
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            int screenWidth = QMUIDisplayHelper.getScreenWidth(context);
            int screenHeight = QMUIDisplayHelper.getScreenHeight(context);
            //这里用一个三元运算来判断是横屏还是竖屏
            int realWidth = screenWidth >= screenHeight ? screenHeight : screenWidth;
            // The width is the shorter screen side minus 90dp. For example, a 1080 by 1920 pixel
            // screen at density 3 gives 1080 minus 270, which is 810 pixels.
            layoutParams.width = realWidth - QMUIDisplayHelper.dp2px(context, 90);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            dialogCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            dialogConfirm.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The entry is removed from the list first, then the removal is reported so
                    // the RecyclerView can animate it.
                    medicationTimes.remove(viewHolder.getAdapterPosition());
                    notifyItemRemoved(viewHolder.getAdapterPosition());

                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Returns 0 for a null list, so the RecyclerView shows no rows instead of throwing.
            return medicationTimes == null ? 0 : medicationTimes.size();
        }

        /**
         * Binds the time text, the dose text and the delete icon of one row.
         */
        static class ViewHolder extends RecyclerView.ViewHolder
        {

            @BindView(R2.id.item_add_medication_time_when)
            QMUIAlphaTextView itemAddMedicationTimeWhen;
            @BindView(R2.id.item_add_medication_time_dose)
            QMUIAlphaTextView itemAddMedicationTimeDose;
            @BindView(R2.id.item_add_medication_time_delete)
            AppCompatImageView itemAddMedicationTimeDelete;

            ViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Reads by index straight from the list, so an index outside the list throws.
         */
        public MedicationTime getItem(int position)
        {
            return medicationTimes.get(position);
        }

        /**
         * Appends at the end and refreshes every row; both the fragment's defaults and its add
         * button go through here.
         */
        public void addItem(MedicationTime medicationTime)
        {
            medicationTimes.add(medicationTime);

            notifyDataSetChanged();
        }

        /**
         * With isDataClear true, the incoming list replaces the contents; with false, it is
         * appended. A null or empty argument adds nothing, so (null, true) simply empties the
         * list.
         */
        public void notifyData(List<MedicationTime> medicationTimes, boolean isDataClear)
        {
            if (isDataClear)
            {
                this.medicationTimes.clear();
            }

            if (medicationTimes != null && !medicationTimes.isEmpty())
            {
                this.medicationTimes.addAll(medicationTimes);
            }

            notifyDataSetChanged();
        }

        /**
         * Opens a 24-hour time picker. Confirm writes the chosen time into the row's entry and
         * updates only that row's text.
         */
        private void modifyTime(ViewHolder viewHolder)
        {
            final AppCompatDialog dialog = new AppCompatDialog(context, R.style.QMUI_Dialog);
            View contentView = View.inflate(context, R.layout.dialog_modify_time, null);
            QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
            TimePicker dialogTimePicker = contentView.findViewById(R.id.dialog_time_picker);
            QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
            QMUIAlphaTextView dividerVertical = contentView.findViewById(R.id.dialog_divider_vertical);
            QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);

            dialogTitle.setText(context.getString(R.string.account_medication_drug_time));
            dialogConfirm.setTextColor(context.getResources().getColor(R.color.text_color_blue));

            dialogTimePicker.setIs24HourView(true);

            Resources systemResources = Resources.getSystem();
            // Looks up the framework's ids for the picker's inner hour and minute wheels so their
            // dividers can be recoloured.
            int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
            int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
            NumberPicker hourNumberPicker = (NumberPicker) dialogTimePicker.findViewById(hourNumberPickerId);
            NumberPicker minuteNumberPicker = (NumberPicker) dialogTimePicker.findViewById(minuteNumberPickerId);
            NumberPickerUtil.setNumberPickerDivider(context, hourNumberPicker, R.color.text_color_blue, 1);
            NumberPickerUtil.setNumberPickerDivider(context, minuteNumberPicker, R.color.text_color_blue, 1);

            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            int screenWidth = QMUIDisplayHelper.getScreenWidth(context);
            int screenHeight = QMUIDisplayHelper.getScreenHeight(context);
            //这里用一个三元运算来判断是横屏还是竖屏
            int realWidth = screenWidth >= screenHeight ? screenHeight : screenWidth;
            layoutParams.width = realWidth - QMUIDisplayHelper.dp2px(context, 90);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            dialogCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            dialogConfirm.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the minute is padded. For example, hour 9 and minute 5 give "9:05",
                    // while hour 14 and minute 30 give "14:30".
                    String timeStr = dialogTimePicker.getCurrentHour() + ":" + supplementTime(dialogTimePicker
                            .getCurrentMinute());
                    // Writes into the entry at the row's current position, then sets the row text
                    // from that entry so the two match.
                    medicationTimes.get(viewHolder.getAdapterPosition()).setMedicationTime(timeStr);

                    viewHolder.itemAddMedicationTimeWhen.setText(context.getString(R.string.account_medication_drug_time) + " " + medicationTimes
                            .get(viewHolder.getAdapterPosition()).getMedicationTime());

                    dialog.dismiss();
                }
            });
        }

        /**
         * Pads single-digit values with a leading zero; for example, 5 gives "05" and 30 stays
         * "30".
         */
        private String supplementTime(Integer num)
        {
            String numStr = String.valueOf(num);
            if (numStr.length() == 1)
            {
                numStr = "0" + numStr;
            }
            return numStr;
        }

        /**
         * Opens a two-wheel dose picker. The unit text is set but then hidden, so the empty unit
         * passed in by the row click never shows.
         */
        private void modifyDose(ViewHolder viewHolder, String weightUnit)
        {
            final AppCompatDialog dialog = new AppCompatDialog(context, R.style.QMUI_Dialog);
            View contentView = View.inflate(context, R.layout.dialog_modify_weight, null);
            QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
            NumberPicker dialogWeightInteger = contentView.findViewById(R.id.dialog_weight_integer);
            QMUIAlphaTextView dialogWeightDivider = contentView.findViewById(R.id.dialog_weight_divider);
            NumberPicker dialogWeightDecimal = contentView.findViewById(R.id.dialog_weight_decimal);
            QMUIAlphaTextView dialogUnit = contentView.findViewById(R.id.dialog_unit);
            QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
            QMUIAlphaTextView dividerVertical = contentView.findViewById(R.id.dialog_divider_vertical);
            QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);

            dialogTitle.setText(context.getString(R.string.account_medication_drug_dose));
            dialogUnit.setText(weightUnit);
            dialogUnit.setVisibility(View.GONE);
            dialogConfirm.setTextColor(context.getResources().getColor(R.color.text_color_blue));

            // The whole-number wheel runs from 0 to 1000 and starts at 1 each time, whatever the
            // row's current dosage is.
            dialogWeightInteger.setMinValue(0);
            dialogWeightInteger.setMaxValue(1000);
            dialogWeightInteger.setValue(1);

            // The fraction wheel has two positions, 0 and 1, which display as "0" and "5", so
            // doses move in half steps.
            String decimals[] = {"0", "5"};
            dialogWeightDecimal.setDisplayedValues(decimals);
            dialogWeightDecimal.setMinValue(0);
            dialogWeightDecimal.setMaxValue(decimals.length - 1);

            // Blocking descendant focus keeps the wheels' text fields from gaining focus and
            // opening the keyboard.
            dialogWeightInteger.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            dialogWeightDecimal.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            NumberPickerUtil.setNumberPickerDivider(context, dialogWeightInteger, R.color.text_color_blue, 1);
            NumberPickerUtil.setNumberPickerDivider(context, dialogWeightDecimal, R.color.text_color_blue, 1);

            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            int screenWidth = QMUIDisplayHelper.getScreenWidth(context);
            int screenHeight = QMUIDisplayHelper.getScreenHeight(context);
            //这里用一个三元运算来判断是横屏还是竖屏
            int realWidth = screenWidth >= screenHeight ? screenHeight : screenWidth;
            layoutParams.width = realWidth - QMUIDisplayHelper.dp2px(context, 90);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            dialogCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            dialogConfirm.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Joins the whole number and the displayed fraction with a dot. For example, 2
                    // with fraction position 1 gives "2.5", and 0 with position 0 gives "0.0".
                    medicationTimes.get(viewHolder.getAdapterPosition()).setDosage(dialogWeightInteger.getValue() + "." + dialogWeightDecimal.getDisplayedValues()[dialogWeightDecimal.getValue()]);

                    viewHolder.itemAddMedicationTimeDose.setText(context.getString(R.string.account_medication_drug_dose) + " " + medicationTimes
                            .get(viewHolder.getAdapterPosition()).getDosage());

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows a bottom sheet listing the seven days with the current selection checked. Confirm
     * replaces checkedItems with the sheet's selection and relabels the repeat row.
     */
    private void modifyCustomRepeat()
    {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_BottomSheet);
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_modify_alarm_repeat_custom, null);
        QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
        RecyclerView dialogList = contentView.findViewById(R.id.dialog_list);
        QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dividerVertical = contentView.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);

        dialogConfirm.setTextColor(getResources().getColor(R.color.text_color_blue));

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Anchored to the bottom centre and as wide as the shorter screen side, with no side
        // margin unlike the centred dialogs.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        //这里用一个三元运算来判断是横屏还是竖屏
        int realWidth = screenWidth >= screenHeight ? screenHeight : screenWidth;
        layoutParams.width = realWidth;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialogList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        List<String> dataSet = new ArrayList<>();
        // The choices are the strings "1" through "7", the same values that checkedItems and the
        // period field use.
        for (int i = 1; i <= 7; i++)
        {
            dataSet.add(String.valueOf(i));
        }
        // The day adapter receives checkedItems so the current selection starts out checked.
        dialogList.setAdapter(new AddAlarmFragment.AlarmRepeatAdapter(dialogList.getId(), getBaseActivity(), dataSet, checkedItems,
                this));

        dialogCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialogConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // checkedItems is taken from the day adapter only on confirm; cancelling leaves
                // the field as the adapter returns it.
                checkedItems = ((AddAlarmFragment.AlarmRepeatAdapter) dialogList.getAdapter())
                        .getCheckedItems();
                if (checkedItems.size() >= 7)
                {
                    addMedicationDrugTime.setText(getString(R.string.week_everyday));
                }
                else
                {
                    addMedicationDrugTime.setText(StringUtils.join(WorkUtil.alarmRepeat(getBaseActivity(),
                            checkedItems), " "));
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker whose title and target field depend on type. Confirm stores the date as
     * yyyy-MM-dd and shows it in the matching row.
     */
    private void modifyPeriodTime(int type)
    {
        String dialogTitleStr = "";
        switch (type)
        {
            case TIME_TYPE_START:
            {
                dialogTitleStr = getString(R.string.account_medication_drug_time_start);
                break;
            }

            case TIME_TYPE_END:
            {
                dialogTitleStr = getString(R.string.account_medication_drug_time_end);
                break;
            }

            // Any other type leaves the title empty, and confirm then stores nothing.
            default:

                break;
        }
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        // Uses the birthday dialog layout only for its DatePicker and buttons; the title is
        // replaced with the period label.
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_modify_birthday, null);
        QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
        DatePicker birthdayDatePicker = contentView.findViewById(R.id.dialog_birthday);
        QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dividerVertical = contentView.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);

        dialogTitle.setText(dialogTitleStr);
        dialogConfirm.setTextColor(getResources().getColor(R.color.text_color_blue));

        Resources systemResources = Resources.getSystem();
        // Looks up the framework's ids for the inner year, month and day wheels so their dividers
        // can be recoloured.
        int yearNumberPickerId = systemResources.getIdentifier("year", "id", "android");
        int monthNumberPickerId = systemResources.getIdentifier("month", "id", "android");
        int dayNumberPickerId = systemResources.getIdentifier("day", "id", "android");
        NumberPicker yearNumberPicker = (NumberPicker) birthdayDatePicker.findViewById(yearNumberPickerId);
        NumberPicker monthNumberPicker = (NumberPicker) birthdayDatePicker.findViewById(monthNumberPickerId);
        NumberPicker dayNumberPicker = (NumberPicker) birthdayDatePicker.findViewById(dayNumberPickerId);
        NumberPickerUtil
                .setNumberPickerDivider(getBaseActivity(), yearNumberPicker, R.color.text_color_blue, 1);
        NumberPickerUtil
                .setNumberPickerDivider(getBaseActivity(), monthNumberPicker, R.color.text_color_blue, 1);
        NumberPickerUtil
                .setNumberPickerDivider(getBaseActivity(), dayNumberPicker, R.color.text_color_blue, 1);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        //这里用一个三元运算来判断是横屏还是竖屏
        int realWidth = screenWidth >= screenHeight ? screenHeight : screenWidth;
        layoutParams.width = realWidth - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialogCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialogConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The DatePicker counts months from 0, so 1 is added. The time is set to midnight
                // so the date alone decides the later start-end comparison.
                DateTime datetime = new DateTime(birthdayDatePicker.getYear(), birthdayDatePicker.getMonth() + 1,
                        birthdayDatePicker.getDayOfMonth(), 0, 0);
                // This is the same pattern the submit methods split on "-", so the stored dates
                // always parse there.
                String dateStr = datetime.toString(DateTimeFormat.forPattern("yyyy-MM-dd"));

                switch (type)
                {
                    case TIME_TYPE_START:
                    {
                        startDate = dateStr;
                        addMedicationDrugPeriodStart.setText(getString(R.string.account_medication_drug_time_start) + ":" + startDate);

                        // The end row still shows only its bare label while no end date has been
                        // chosen or loaded; only then is a default end filled in.
                        if (addMedicationDrugPeriodEnd.getText().toString()
                                .equals(getString(R.string.account_medication_drug_time_end)))
                        {
                            // The default end date is the same month and day one year later, with
                            // February 29 falling back to February 28. For
                            // example, a start in year Y, month 3, day 15 gives an end in year
                            // Y+1, month 3, day 15.
                            endDate = datetime.plusYears(1)
                                    .toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
                            // Uses the same label-colon-date text as every other end-date update,
                            // so the bare-label check above no longer matches.
                            addMedicationDrugPeriodEnd.setText(getString(R.string.account_medication_drug_time_end) + ":" + endDate);
                        }

                        break;
                    }

                    case TIME_TYPE_END:
                    {
                        // The end date is stored without comparing it to the start; that order
                        // check happens only when saving.
                        endDate = dateStr;
                        addMedicationDrugPeriodEnd.setText(getString(R.string.account_medication_drug_time_end) + ":" + endDate);

                        break;
                    }

                    default:

                        break;
                }

                dialog.dismiss();
            }
        });
    }

    private void addAlarm()
    {
    }
}
