/*
 * Fragment form for creating or editing an alarm from a title, a time picked in a dialog as
 * "H:mm", and a set of repeat-day keys. A non-empty "alarmId" argument switches it to edit mode:
 * it fetches the alarm to prefill the form, and Save posts a modify request instead of an add
 * request. The shared state is checkedDays: init seeds it, and the detail response or the
 * custom-repeat dialog's confirm replaces it. Both submit methods validate the form and send
 * checkedDays as a comma-joined string. Every request is tagged with the fragment and cancelled in
 * onDestroyView before the views are unbound.
 */
package com.prilavo.kiwi_core.account;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.AddAlarmRequest;
import com.prilavo.kiwi_common.entity.request.AlarmItemRequest;
import com.prilavo.kiwi_common.entity.request.ModifyAlarmRequest;
import com.prilavo.kiwi_common.entity.response.AlarmDetailResponse;
import com.prilavo.kiwi_common.util.NumberPickerUtil;
import com.prilavo.kiwi_core.R;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnItemClickListener so it can be handed to AlarmRepeatAdapter as the row listener;
 * the adapter only toggles rows when that listener is non-null.
 */
public class AddAlarmFragment extends BaseFragment implements OnItemClickListener {

    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.add_alarm_content_title)
    QMUIAlphaTextView addAlarmContentTitle;
    @BindView(R.id.add_alarm_content)
    AppCompatEditText addAlarmContent;
    @BindView(R.id.add_alarm_time_title)
    QMUIAlphaTextView addAlarmTimeTitle;
    @BindView(R.id.add_alarm_time)
    QMUIAlphaTextView addAlarmTime;
    @BindView(R.id.add_alarm_repeat_title)
    QMUIAlphaTextView addAlarmRepeatTitle;
    @BindView(R.id.add_alarm_repeat)
    QMUIAlphaTextView addAlarmRepeat;

    /**
     * Null or empty means create mode; otherwise it is the id sent to the detail and modify
     * requests.
     */
    private String alarmId;
    /**
     * Repeat-day keys such as "1".."7"; an empty list blocks both submits with a toast, and seven
     * or more entries are shown with the everyday label.
     */
    private List<String> checkedDays = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_alarm, container, false);
        // Fills every @BindView field from the inflated layout; the returned Unbinder is kept so
        // the fields can be cleared later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so topbar and the form fields are non-null
        // inside init.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the tagged requests first stops a late response callback from writing into
        // views that unbind is about to null.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.add_alarm_time, R.id.add_alarm_repeat})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.add_alarm_time) {
            // 修改闹钟时间
            modifyTime();
        } else if (viewId == R.id.add_alarm_repeat) {
            // 修改闹钟重复：直接显示自定义的日期列表
            modifyCustomRepeat();
        }
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return 0;
    }

    /**
     * Sets up the top bar and its Save button, reads the alarm id, and seeds the repeat days. The
     * detail request starts before the seeding below, but its callback clears checkedDays before
     * refilling it, so the defaults only last until a detail arrives.
     */
    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.account_title_add_alarm));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        Button addAlarmRight = topbar.addRightTextButton(getString(R.string.common_save), R.id.account_add_alarm);
        addAlarmRight.setGravity(Gravity.CENTER);
        addAlarmRight.setTextColor(getResources().getColor(R.color.topbar_right_text_color));
        addAlarmRight.setTextSize(18);
        addAlarmRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is chosen at click time from alarmId, so an edit screen always posts a
                // modify request and never an add request.
                if (TextUtils.isEmpty(alarmId)) {
                    submitAddAlarm();
                } else {
                    submitModifyAlarm();
                }
            }
        });
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Only this argument key is read; a missing bundle or key leaves alarmId null, and the
            // fragment stays in create mode.
            alarmId = bundle.getString("alarmId");
            if (!TextUtils.isEmpty(alarmId)) {
                queryAlarmDetail();
            }
        }
        // The default repeat set has all seven keys, which the display logic elsewhere treats as
        // every day.
        checkedDays.add("1");
        checkedDays.add("2");
        checkedDays.add("3");
        checkedDays.add("4");
        checkedDays.add("5");
        checkedDays.add("6");
        checkedDays.add("7");
    }

    /**
     * Shows a centred 24-hour time dialog whose confirm writes the chosen time into addAlarmTime;
     * the submit methods later read it back from that view.
     */
    private void modifyTime() {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View view = View.inflate(getBaseActivity(), R.layout.dialog_modify_time, null);
        QMUIAlphaTextView dialogTitle = (QMUIAlphaTextView) view.findViewById(R.id.dialog_title);
        final TimePicker dialogTimePicker = (TimePicker) view.findViewById(R.id.dialog_time_picker);
        QMUIAlphaTextView dialogCancel = (QMUIAlphaTextView) view.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDividerVertical = (QMUIAlphaTextView) view.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = (QMUIAlphaTextView) view.findViewById(R.id.dialog_confirm);
        dialogConfirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        // In 24-hour mode getCurrentHour returns 0–23, so the stored time needs no AM/PM marker.
        dialogTimePicker.setIs24HourView(true);
        // 获取TimePicker中的小时和分钟选择器
        Resources systemResources = Resources.getSystem();
        // The hour and minute wheels inside TimePicker are framework views, so they are found
        // through their ids in the "android" package to restyle their dividers.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker numberPickerHour = (NumberPicker) dialogTimePicker.findViewById(hourNumberPickerId);
        NumberPicker numberPickerMinute = (NumberPicker) dialogTimePicker.findViewById(minuteNumberPickerId);
        // 设置分割线颜色
        NumberPickerUtil.setNumberPickerDivider(getBaseActivity(), numberPickerHour, R.color.text_color_blue, 1);
        NumberPickerUtil.setNumberPickerDivider(getBaseActivity(), numberPickerMinute, R.color.text_color_blue, 1);
        // dialog设置内容
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The theme's decor padding is removed so the content can use the full window width set
        // below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // The width is based on the shorter screen side, so landscape does not stretch the dialog.
        // For example, a 1080×1920 px screen at density 3 gives 1080 − 270 (90 dp) = 810 px.
        if (screenWidth >= screenHeight) {
            screenWidth = screenHeight;
        }
        screenWidth -= QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        layoutParams.width = screenWidth;
        dialog.getWindow().setAttributes(layoutParams);
        // Touching outside only dismisses the dialog; addAlarmTime stays unchanged unless Confirm
        // is pressed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the minute is padded. For example, hour 9 and minute 5 give "9:05", and
                // hour 14 and minute 30 give "14:30".
                String time = String.format("%s:%s", dialogTimePicker.getCurrentHour(), supplementTime(dialogTimePicker.getCurrentMinute()));
                addAlarmTime.setText(time);
                dialog.dismiss();
            }
        });

    }

    /**
     * Left-pads a single-digit value with one zero, so 7 becomes "07" and 12 stays "12"; values
     * with two or more digits pass through unchanged.
     */
    private String supplementTime(Integer time) {
        String t = String.valueOf(time);
        if (t.length() == 1) {
            return String.format("0%s", t);
        }
        return t;
    }

    private void modifyRepeat() {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_BottomSheet);
        // build content
        View view = View.inflate(getBaseActivity(), R.layout.dialog_modify_alarm_repeat, null);
        QMUIAlphaTextView dialogTitle = (QMUIAlphaTextView) view.findViewById(R.id.dialog_title);
        QMUIAlphaTextView dialogEveryDay = (QMUIAlphaTextView) view.findViewById(R.id.dialog_repeat_everyday);
        QMUIAlphaTextView dialogCustom = (QMUIAlphaTextView) view.findViewById(R.id.dialog_repeat_custom);
        // dialog set content
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        if (screenWidth >= screenHeight) {
            screenWidth = screenHeight;
        }
        layoutParams.width = screenWidth;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 点击每天
        dialogEveryDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("Repeat Everyday !");
                checkedDays.clear();
                for (int i = 1; i <= 7; i++) {
                    checkedDays.add(String.valueOf(i));
                }
                addAlarmRepeat.setText(getString(R.string.week_everyday));
                dialog.dismiss();
            }
        });
        // 点击自定义
        dialogCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("Repeat Custom !");
                dialog.dismiss();
                modifyCustomRepeat();
            }
        });
    }

    /**
     * Bottom-sheet dialog listing the seven day keys as checkable rows. The adapter edits a copy
     * of checkedDays, so Cancel or an outside touch discards every toggle, and only Confirm copies
     * the result back.
     */
    private void modifyCustomRepeat() {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_BottomSheet);
        View view = View.inflate(getBaseActivity(), R.layout.dialog_modify_alarm_repeat_custom, null);
        QMUIAlphaTextView dialogTitle = (QMUIAlphaTextView) view.findViewById(R.id.dialog_title);
        final RecyclerView dialogList = (RecyclerView) view.findViewById(R.id.dialog_list);
        QMUIAlphaTextView dialogCancel = (QMUIAlphaTextView) view.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDivider = (QMUIAlphaTextView) view.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = (QMUIAlphaTextView) view.findViewById(R.id.dialog_confirm);
        dialogConfirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        // dialog set content
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        if (screenWidth >= screenHeight) {
            screenWidth = screenHeight;
        }
        layoutParams.width = screenWidth;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The adapter is attached after show(); the list then fills as the dialog lays out.
        dialogList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        List<String> dialogListData = new ArrayList<>();
        // Row order is fixed at "1" to "7"; which rows start checked comes only from the copied
        // checkedDays.
        for (int i = 1; i <= 7; i++) {
            dialogListData.add(String.valueOf(i));
        }
        // The RecyclerView's id is passed as adapterViewId and comes back in onItemViewClick, and
        // the list copy keeps the adapter's edits apart from the fragment's state until Confirm.
        dialogList.setAdapter(new AlarmRepeatAdapter(dialogList.getId(), getBaseActivity(), dialogListData, new ArrayList<>(checkedDays), this));
        // 点击取消
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // 点击确定
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From here checkedDays is the adapter's own list, sorted in place by
                // getCheckedItems; for example, toggling "5" and then "2" yields ["2", "5"].
                checkedDays = ((AlarmRepeatAdapter) dialogList.getAdapter()).getCheckedItems();
                // With every key checked the everyday label is shown. Otherwise each key is turned
                // into its label and the labels are joined with spaces; with nothing checked the
                // text becomes empty, and the submit check on checkedDays then stops the save.
                if (checkedDays.size() >= 7) {
                    addAlarmRepeat.setText(getString(R.string.week_everyday));
                } else {
                    List<String> checkedItems = ((AlarmRepeatAdapter) dialogList.getAdapter()).getCheckedItems();
                    addAlarmRepeat.setText(StringUtils.join(WorkUtil.alarmRepeat(getBaseActivity(), checkedItems), " "));
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 添加闹钟
     */
    private void submitAddAlarm() {
        // The checks run in order (title, time, repeat days). The first one that fails shows a
        // toast and returns before any request is built or sent.
        final AddAlarmRequest addAlarmRequest = new AddAlarmRequest();
        addAlarmRequest.setUserId(LocalStorage.get("userId", ""));
        // 设置闹钟标题
        if (TextUtils.isEmpty(addAlarmContent.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_alarm_content));
            return;
        }
        addAlarmRequest.setTitle(addAlarmContent.getText().toString().trim());
        // 提醒时间
        if (TextUtils.isEmpty(addAlarmTime.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_alarm_time));
            return;
        }
        addAlarmRequest.setRemindTime(addAlarmTime.getText().toString().trim());
        // 提醒类型
        addAlarmRequest.setType(getBaseApplication().getAppType());
        // 重复提醒
        if (checkedDays.isEmpty()) {
            RxToast.normal(getString(R.string.tip_alarm_repeat_days));
            return;
        }
        // The keys are sent comma-joined, so ["1", "3", "5"] becomes "1,3,5"; queryAlarmDetail
        // splits the same format back.
        addAlarmRequest.setRepeatRemind(StringUtils.join(checkedDays, ","));
        // 是否启用
        addAlarmRequest.setEnable(1);

        // Logs the exact JSON body that is posted below.
        Logger.json(new Gson().toJson(addAlarmRequest));
        // post
        OkGo.<String>post("https://www.alarm-api.example/notice/add")
                .tag(this)
                .upJson(new Gson().toJson(addAlarmRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                            // Only a parsed body with code 200 closes the screen; any other
                            // response leaves the form open as it is.
                            if (null != baseResponse && 200 == baseResponse.getCode()) {
                                // 返回上一级
                                popBackStack();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the alarm for alarmId and fills the title, time and repeat views. checkedDays is
     * rebuilt from the comma-separated repeat string, so later submits send what the server
     * returned unless the user edits it.
     */
    private void queryAlarmDetail() {
        if (TextUtils.isEmpty(alarmId)) return;

        AlarmItemRequest alarmItemRequest = new AlarmItemRequest();
        alarmItemRequest.setUserId(LocalStorage.get("userId", ""));
        alarmItemRequest.setId(alarmId);
        // post
        OkGo.<String>post("https://www.alarm-api.example/notice/get")
                .tag(this)
                .upJson(new Gson().toJson(alarmItemRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            AlarmDetailResponse alarmDetailResponse = new Gson().fromJson(response.body(), AlarmDetailResponse.class);
                            if (null != alarmDetailResponse && null != alarmDetailResponse.getData()) {
                                addAlarmContent.setText(alarmDetailResponse.getData().getTitle());
                                addAlarmTime.setText(alarmDetailResponse.getData().getRemindTime());
                                checkedDays.clear();
                                // Splitting "1,3,5" on commas gives "1", "3" and "5", and they are
                                // added in the server's order without sorting.
                                for (String item : StringUtils.split(alarmDetailResponse.getData().getRepeatRemind(), ",")) {
                                    checkedDays.add(item);
                                }
                                // Same display rule as the custom dialog's confirm: seven or more
                                // keys show the everyday label, and fewer show their space-joined
                                // labels.
                                if (checkedDays.size() >= 7) {
                                    addAlarmRepeat.setText(getString(R.string.week_everyday));
                                } else {
                                    addAlarmRepeat.setText(StringUtils.join(WorkUtil.alarmRepeat(getBaseActivity(), checkedDays), " "));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same validation and payload as submitAddAlarm, plus the alarm id, but without the app type.
     * It returns at once in create mode.
     */
    private void submitModifyAlarm() {
        if (TextUtils.isEmpty(alarmId)) return;

        final ModifyAlarmRequest modifyAlarmRequest = new ModifyAlarmRequest();
        modifyAlarmRequest.setUserId(LocalStorage.get("userId", ""));
        modifyAlarmRequest.setId(alarmId);
        // 设置闹钟标题
        if (TextUtils.isEmpty(addAlarmContent.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_alarm_content));
            return;
        }
        modifyAlarmRequest.setTitle(addAlarmContent.getText().toString().trim());
        // 提醒时间
        if (TextUtils.isEmpty(addAlarmTime.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_alarm_time));
            return;
        }
        modifyAlarmRequest.setRemindTime(addAlarmTime.getText().toString().trim());
        // 重复提醒
        if (checkedDays.isEmpty()) {
            RxToast.normal(getString(R.string.tip_alarm_repeat_days));
            return;
        }
        // The keys are sent in list order: sorted when they came from the custom dialog, or in
        // server order when only loaded from the detail.
        modifyAlarmRequest.setRepeatRemind(StringUtils.join(checkedDays, ","));
        // 是否启用
        modifyAlarmRequest.setEnable(1);

        Logger.json(new Gson().toJson(modifyAlarmRequest));
        // post
        OkGo.<String>post("https://www.alarm-api.example/notice/modify")
                .tag(this)
                .upJson(new Gson().toJson(modifyAlarmRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            // The reply is parsed as AlarmDetailResponse. A null data field skips
                            // both the toast and the navigation, even when the code is 200.
                            AlarmDetailResponse alarmDetailResponse = new Gson().fromJson(response.body(), AlarmDetailResponse.class);
                            if (null != alarmDetailResponse && null != alarmDetailResponse.getData()) {
                                // The server message is shown whatever the code; only code 200
                                // goes back.
                                RxToast.normal(alarmDetailResponse.getMsg());
                                if (200 == alarmDetailResponse.getCode()) {
                                    // 返回上一级
                                    popBackStack();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    /**
     * The adapter calls this before toggling a row; it is empty here, so the checked state is kept
     * only inside the adapter.
     */
    @Override
    public void onItemViewClick(int viewId, View view, int index) {
    }

    @Override
    public void onItemViewLongClick(int viewId, View view, int index) {
    }

    /**
     * Adapter over day keys that holds the set of checked keys. A row tap flips the row's checked
     * view and adds or removes its key, so the list always matches the visible checks and never
     * holds a key twice.
     */
    public static class AlarmRepeatAdapter extends RecyclerView.Adapter<AlarmRepeatAdapter.ViewHolder> {
        /**
         * Returned unchanged to the listener so it can tell which list the click came from.
         */
        private int adapterViewId;
        private Context context;
        private List<String> dataSet;
        private OnItemClickListener onItemClickListener;
        /**
         * Mutable list edited in place by row taps; the fragment passes a copy, so edits stay here
         * until the list is read with getCheckedItems.
         */
        private List<String> checkedItems;

        public AlarmRepeatAdapter(int adapterViewId, Context context, List<String> dataSet, List<String> checkedItems, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.dataSet = dataSet;
            this.onItemClickListener = onItemClickListener;
            this.checkedItems = checkedItems;
        }

        public List<String> getCheckedItems() {
            // Sorts in place and returns the same list, not a copy. The sort is by string, which
            // matches numeric order for single-character keys such as "1".."7".
            Collections.sort(checkedItems);
            return checkedItems;
        }

        public void setCheckedItems(List<String> checkedItems) {
            this.checkedItems = checkedItems;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_alarm_repeat, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Get element from your dataSet at this position and replace the contents of the view
            final String alarmDay = dataSet.get(position);
            holder.itemAlarmRepeatDay.setText(WorkUtil.alarmDay(context, alarmDay));
            // Both states are set explicitly because recycled holders keep the checked state from
            // their previous position.
            if (checkedItems.contains(alarmDay)) {
                holder.itemAlarmRepeatDay.setChecked(true);
            } else {
                holder.itemAlarmRepeatDay.setChecked(false);
            }
            // item listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // The listener is notified before the toggle, so it sees the view's
                        // checked state from before the tap.
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemAlarmRepeatDay, holder.getLayoutPosition());
                        // The view's new checked state decides whether the key is added or
                        // removed; the contains checks stop duplicates and skip removing missing
                        // keys.
                        holder.itemAlarmRepeatDay.setChecked(!holder.itemAlarmRepeatDay.isChecked());
                        if (holder.itemAlarmRepeatDay.isChecked()) {
                            if (!checkedItems.contains(alarmDay)) {
                                checkedItems.add(alarmDay);
                            }
                        } else {
                            if (checkedItems.contains(alarmDay)) {
                                // alarmDay is a String, so this calls remove(Object) and deletes
                                // the key itself, not the element at an index.
                                checkedItems.remove(alarmDay);
                            }
                        }
                        Logger.d(checkedItems);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null data set is treated as empty, so no rows are created.
            return null == dataSet ? 0 : dataSet.size();
        }

        /**
         * Provide a reference to the type of views that you are using (custom ViewHolder)
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_alarm_repeat_day)
            AppCompatCheckedTextView itemAlarmRepeatDay;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills itemAlarmRepeatDay through the generated ViewBinding; the returned
                // Unbinder is not kept, so the binding lasts as long as the holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
