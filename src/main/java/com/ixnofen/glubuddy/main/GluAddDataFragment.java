/*
 * Lets the user record a new value or edit a saved one, with its time, a time-of-day tab, the
 * value (set by ruler or typed), remark labels and a note. init sets up the tab strip, the ruler
 * callback, the text watcher and the remark grid, then loads either the saved record (when
 * arguments are present) or the label list. Saving is a chain of POST requests: a duplicate check,
 * then an add or an update, and after an add a profile check that either asks the user to complete
 * the profile or opens the detail screen. The selected tab sets lowValue and highValue, which both
 * the ruler callback and the text watcher use to colour the value and show a high or low arrow.
 */
package com.ixnofen.glubuddy.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.BPDataRemark;
import com.prilavo.kiwi_common.entity.GluAddDataData;
import com.prilavo.kiwi_common.entity.GluDataDetail;
import com.prilavo.kiwi_common.entity.UserInfo;
import com.prilavo.kiwi_common.entity.request.CommonItemRequest;
import com.prilavo.kiwi_common.entity.request.GluAddDataRequest;
import com.prilavo.kiwi_common.entity.request.GluCheckDuplicateRequest;
import com.prilavo.kiwi_common.entity.request.UpdateGluDataRequest;
import com.prilavo.kiwi_common.entity.request.UserInfoRequest;
import com.prilavo.kiwi_common.entity.response.GluAddDataResponse;
import com.prilavo.kiwi_common.entity.response.GluCheckDuplicateResponse;
import com.prilavo.kiwi_common.entity.response.GluDataDetailResponse;
import com.prilavo.kiwi_common.entity.response.GluRemarkListResponse;
import com.prilavo.kiwi_common.entity.response.UserInfoResponse;
import com.prilavo.kiwi_core.account.UserProfileFragment;
import com.prilavo.kiwi_core.main.AddDataTimeActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

/**
 * Registered under a router path so it can be opened by path. The fragment is also the remark
 * grid's click listener and the tab strip's selection listener.
 */
@Route(path = "/main/add_data")
public class GluAddDataFragment extends BaseFragment implements OnItemClickListener, QMUITabSegment.OnTabSelectedListener {


    @BindView(R.id.add_data_back_glu)
    AppCompatImageView addDataBackGlu;
    @BindView(R.id.add_data_top_bar_glu)
    ConstraintLayout addDataTopbarGlu;
    @BindView(R.id.add_data_tabs_time_glu)
    QMUITabSegment addDataTabsTimeGlu;
    @BindView(R.id.add_data_time_glu)
    QMUIAlphaTextView addDataTimeGlu;
    @BindView(R.id.add_data_ruler_glu)
    BooheeRuler addDataRulerGlu;
    @BindView(R.id.add_data_value_glu)
    AppCompatEditText addDataValueGlu;
    @BindView(R.id.add_data_unit_glu)
    QMUIAlphaTextView addDataUnitGlu;
    @BindView(R.id.add_data_remark_title_glu)
    QMUIAlphaTextView addDataRemarkTitleGlu;
    @BindView(R.id.add_data_remarks_glu)
    RecyclerView addDataRemarksGlu;
    @BindView(R.id.add_data_ruler_glu_space)
    QMUIAlphaTextView addDataRulerGluSpace;
    @BindView(R.id.add_data_remark_glu)
    AppCompatEditText addDataRemarkGlu;
    @BindView(R.id.add_data_save_glu)
    QMUIAlphaTextView addDataSaveGlu;
    private AddDataRemarkAdapter addDataRemarkAdapter;
    /**
     * Request code for the time-picker activity, so onActivityResult handles only that reply.
     */
    private final int REQUEST_ADD_DATA_TIME = 0x2001;
    /**
     * Labels from the last successful load. queryRemark or queryDetail replaces the whole list and
     * hands it to the adapter.
     */
    private List<BPDataRemark> dataRemarks = new ArrayList<>();
    /**
     * Id of the record being edited, read from the arguments. Null or empty means a new record,
     * and that is what makes saving choose add over update.
     */
    private String dataId;

    private TextWatcher valueTextWatcher;

    private RulerCallback valueRulerCallback;

    /**
     * Colour bands for the value: above highValue is red with the high arrow, above lowValue up to
     * highValue is green with no arrow, and anything lower is blue with the low arrow. These
     * defaults match tab 0; onTabSelected replaces them.
     */
    private float lowValue = 3.8f;
    private float highValue = 6.1f;

    /**
     * Set the first time the ruler reports a value above 1.1 and never reset. After that, ruler
     * values at or below 1.1 stay in the field instead of being blanked.
     */
    private boolean isRulerChanged = false;

    /**
     * Grid of selectable remark labels. Each tap toggles a label's checked flag and leaves at most
     * one checked label per type, and getCheckedItems returns the current choice.
     */
    public static class AddDataRemarkAdapter extends RecyclerView.Adapter<AddDataRemarkAdapter.ViewHolder> {

        private Context context;
        /**
         * The view id passed back to the click listener, so the listener can tell which list a
         * click came from.
         */
        private int adapterViewId;
        private OnItemClickListener onItemClickListener;
        /**
         * The rows shown. They are filled only through notifyData and changed in place by row
         * clicks.
         */
        private List<BPDataRemark> dataSet = new ArrayList<>();

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * context is used only to inflate the row layout.
         */
        public AddDataRemarkAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }


        /**
         * Returns a new list of the labels whose checked flag is not 0, in display order. If
         * nothing is checked the list is empty.
         */
        public List<BPDataRemark> getCheckedItems() {
            List<BPDataRemark> dataRemarks = new ArrayList<>();
            for (BPDataRemark dataRemark : dataSet) {
                if (dataRemark.getChecked() != 0) {
                    dataRemarks.add(dataRemark);
                }
            }

            Logger.d(dataRemarks);

            return dataRemarks;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_data_remark, parent, false));  // view created in onCreateViewHolder will be wrapped in holder.itemView;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The label is captured as final so the click listener below toggles this exact
            // object.
            final BPDataRemark dataRemark = dataSet.get(position);
            holder.itemAddDataRemarkName.setText(dataRemark.getValue());

            // Selection is set from the checked flag on every bind, so a recycled row shows its
            // new label's state and not the old one's.
            if (dataRemark.getChecked() == 0) {
                holder.itemAddDataRemarkName.setSelected(false);
            } else {
                holder.itemAddDataRemarkName.setSelected(true);
            }

            holder.itemAddDataRemarkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is told before the flag flips below, so it sees the row as it
                    // was before the tap.
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemViewClick(adapterViewId, holder.itemAddDataRemarkName, holder.getLayoutPosition());
                    }

                    // Toggle: 0 becomes 1, and any non-zero value becomes 0.
                    dataRemark.setChecked(dataRemark.getChecked() == 0 ? 1 : 0);
                    v.setSelected(dataRemark.getChecked() != 0);

                    // Only one remark per type may stay checked
                    if (dataRemark.getChecked() != 0) {
                        // Unchecks every other label of the same type with a different code. For
                        // example, checking code B of type T unchecks code A of type T, while
                        // labels of other types keep their state. A full refresh is needed because
                        // other rows changed too. Unchecking skips this step.
                        for (BPDataRemark dataRemark1 : dataSet) {
                            if (dataRemark.getType().equals(dataRemark1.getType()) && !dataRemark.getCode().equals(dataRemark1.getCode())) {
                                dataRemark1.setChecked(0);
                            }
                        }
                        notifyDataSetChanged();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return null == dataSet ? 0 : dataSet.size();
        }

        /**
         * Replaces the rows when isClear is true and appends otherwise. A null or empty list adds
         * nothing but still refreshes the grid, so notifyData(null, true) empties it.
         */
        public void notifyData(List<BPDataRemark> data, boolean isClear) {
            if (true == isClear) {
                dataSet.clear();
            }

            if (null != data && !data.isEmpty()) {
                dataSet.addAll(data);
            }

            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so an item's id changes whenever the rows shift.
            return position;
        }

        /**
         * Holds the single checked text view of each row, bound by id when the holder is built.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_add_data_remark_name)
            AppCompatCheckedTextView itemAddDataRemarkName;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_data_glu, container, false);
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
        // init runs here, after onCreateView has bound the views, because it uses those views and
        // the host activity.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Back pops this screen. The time label opens the picker activity for a result. Save goes on
     * to the duplicate check only when a network is available.
     */
    @OnClick({R.id.add_data_back_glu, R.id.add_data_time_glu, R.id.add_data_save_glu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_data_back_glu:
                popBackStack();
                break;
            case R.id.add_data_time_glu:
                startActivityForResult(new Intent(getBaseActivity(), AddDataTimeActivity.class), REQUEST_ADD_DATA_TIME);
                break;
            case R.id.add_data_save_glu:
                // The network is checked again in the submit methods, because the overwrite dialog
                // can reach them later.
                if (false == QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    RxToast.normal(getString(R.string.tip_network_lost));
                    return;
                }

                checkOverrideData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the time picker's RESULT_OK reply is handled. Its separate fields are rebuilt into
        // a DateTime and shown as yyyy-MM-dd HH:mm.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_ADD_DATA_TIME) {
            final int year = data.getIntExtra("selectYear", 0);
            final int month = data.getIntExtra("selectMonth", 0);
            final int day = data.getIntExtra("selectDay", 0);
            final int hour = data.getIntExtra("selectHour", 0);
            final int minute = data.getIntExtra("selectMinute", 0);

            DateTime dateTime = new DateTime(year, month, day, hour, minute);
            String timeString = dateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
            addDataTimeGlu.setText(timeString);


            // Moves the tab to the bucket the chosen time falls in. The category sent on save is
            // read from the selected tab, not from the time.
            addDataTabsTimeGlu.selectTab(WorkUtil.currentTimeBucketIndex(getBaseActivity(), dateTime), true);
        }
    }

    /**
     * Shows the current time, styles the tab strip and fills it from the bucket string array,
     * installs the ruler callback and the value watcher, and attaches the remark grid. It then
     * loads data: the saved record when arguments exist, otherwise the current time bucket and the
     * label list.
     */
    private void init() {
        addDataTimeGlu.setText(DateTime.now().toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")));
        // 16dp in pixels, used both as the gap between tabs and as the strip's side padding.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);

        addDataTabsTimeGlu.setHasIndicator(true);
        addDataTabsTimeGlu.setMode(QMUITabSegment.MODE_SCROLLABLE);
        addDataTabsTimeGlu.setItemSpaceInScrollMode(space);
        addDataTabsTimeGlu.setPadding(space, 0, space, 0);
        addDataTabsTimeGlu.addOnTabSelectedListener(this);

        addDataTabsTimeGlu.setDefaultNormalColor(ContextCompat.getColor(getBaseActivity(), R.color.text_color_black));
        addDataTabsTimeGlu.setDefaultSelectedColor(ContextCompat.getColor(getBaseActivity(), R.color.text_color_blue));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_drop_down_white);
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set here to
        // 15dp square. The drawable sits to the right of the time text.
        drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), 15), QMUIDisplayHelper.dp2px(getBaseActivity(), 15));
        addDataTimeGlu.setCompoundDrawables(null, null, drawable, null);

        String[] array = getResources().getStringArray(R.array.glu_data_time_bucket);
        // One tab per array entry. The tab index is what dataTimeBucketCode turns into the
        // category sent to the server, and what onTabSelected maps to the colour bands.
        for (int i = 0; i < array.length; i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(array[i]);
            addDataTabsTimeGlu.addTab(tab);
        }

        addDataTabsTimeGlu.notifyDataChanged();

        // Runs while the ruler moves. It writes the formatted scale into the field, then reads it
        // back as a number to blank, colour or mark it.
        valueRulerCallback = new RulerCallback() {
            @Override
            public void onScaleChanging(float v) {
                // setText also fires valueTextWatcher, which colours the value first; the code
                // below then colours it again.
                addDataValueGlu.setText(RulerStringUtil.resultValueOf(v, addDataRulerGlu.getFactor()));
                Float value = Float.valueOf(addDataValueGlu.getText().toString().trim());

                // Keep the field empty until the ruler has been moved above the minimum
                if (value <= 1.1f &&
                        !isRulerChanged) {
                    addDataValueGlu.setText("");
                }

                // Example: on first layout the ruler reports 1.1, so the field is emptied and only
                // loses its arrow. After a move to 5.0 sets isRulerChanged, a later return to 1.1
                // stays visible in blue with the low arrow.
                if (value > 1.1f) {
                    isRulerChanged = true;
                }

                if (value > highValue) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_high, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_red));
                } else if (value > lowValue) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_green));
                } else if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_low, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_blue));
                }
            }
        };

        // Same colour bands as the ruler callback, applied to typed text. Only afterTextChanged
        // does any work.
        valueTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(s.toString());

                // An empty field drops the arrow and stops here, leaving its last colour.
                if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    return;
                }

                Float value;
                // Text that is not a number, such as "." or "-", is ignored, and the last colour
                // and arrow stay.
                try {
                    value = Float.valueOf(addDataValueGlu.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }

                // Example with tab 0 (low 3.8, high 6.1): 7.0 is red with the high arrow, 5.0 is
                // green, and 3.8 is blue with the low arrow, because the lower bound is exclusive.
                if (value > highValue) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_high, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_red));
                } else if (value > lowValue) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_low, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_blue));
                }
            }
        };

        addDataRulerGlu.setCallback(valueRulerCallback);

        addDataValueGlu.addTextChangedListener(valueTextWatcher);

        // Three label chips per row. The adapter reports the grid's own view id, with this
        // fragment as its listener.
        GridLayoutManager bodyPartLayoutManager = new GridLayoutManager(getBaseActivity(), 3, RecyclerView.VERTICAL, false);
        addDataRemarksGlu.setLayoutManager(bodyPartLayoutManager);
        addDataRemarkAdapter = new AddDataRemarkAdapter(addDataRemarksGlu.getId(), getBaseActivity(), this);
        addDataRemarksGlu.setAdapter(addDataRemarkAdapter);

        // Edit mode is chosen by whether arguments are present at all. A bundle without dataId
        // gives an empty id, and then queryDetail returns early, so neither a record nor the label
        // list is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataId = bundle.getString("dataId", "");
            queryDetail();
        } else {
            // For a new record, the tab starts at the index currentTimeBucketIndex returns for a
            // null time. The edit path uses the stored category instead.
            addDataTabsTimeGlu.selectTab(WorkUtil.currentTimeBucketIndex(getBaseActivity(), null));
            queryRemark();
        }
    }

    /**
     * Posts an empty JSON body to the label endpoint. If the reply parses and has data with a
     * non-null label list, that list replaces both dataRemarks and the adapter rows. Unlike the
     * other calls it does not look at the reply's code field, and it has no error handler.
     */
    private void queryRemark() {
        String url = "https://api.sample-host.example/" + getBaseApplication().getAppType() + "/label";
        Logger.d(url);
        // Tagging each request with this fragment groups them so OkGo can cancel them together by
        // tag.
        OkGo.<String>post(url)
                .tag(this)
                .upJson("")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            GluRemarkListResponse glusTatisticsResponse = new Gson().fromJson(response.body(), GluRemarkListResponse.class);
                            if (null != glusTatisticsResponse &&
                                    null != glusTatisticsResponse.getData()) {
                                dataRemarks = glusTatisticsResponse.getData().getLabels();
                                if (dataRemarks != null) {
                                    addDataRemarkAdapter.notifyData(dataRemarks, true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * First step of saving. It asks the server whether a record already exists for this user, the
     * selected category and the shown time. Yes opens the overwrite dialog. No submits at once:
     * add when dataId is empty, update otherwise. A reply that will not parse, is not code 200 or
     * has no data, or a failed request, shows a failure toast.
     */
    private void checkOverrideData() {
        // Parses the label text with the same pattern used to show it, so the label must hold
        // yyyy-MM-dd HH:mm text at this point.
        DateTime dt2 = DateTime.parse(addDataTimeGlu.getText().toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));

        final String url = "https://api.sample-host.example/" + getBaseApplication().getAppType() + "/duplicate";

        GluCheckDuplicateRequest gluCheckDuplicateRequest = new GluCheckDuplicateRequest();
        gluCheckDuplicateRequest.setUserId(LocalStorage.get("userId", ""));
        gluCheckDuplicateRequest.setCategory(WorkUtil.dataTimeBucketCode(addDataTabsTimeGlu.getSelectedIndex()));
        gluCheckDuplicateRequest.setRecordDate(dt2.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")));

        Logger.d(url);
        Logger.json(new Gson().toJson(gluCheckDuplicateRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(gluCheckDuplicateRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            GluCheckDuplicateResponse gluCheckDuplicateResponse = new Gson().fromJson(response.body(), GluCheckDuplicateResponse.class);
                            // The reply must parse, carry code 200 and have data before
                            // isHasRecord is read.
                            if (null != gluCheckDuplicateResponse &&
                                    (200 == gluCheckDuplicateResponse.getCode()) &&
                                    (null != gluCheckDuplicateResponse.getData())) {
                                if (gluCheckDuplicateResponse.getData().isHasRecord()) {
                                    dialogOverrideData();
                                } else {
                                    if (TextUtils.isEmpty(dataId)) {
                                        submitAddData();
                                    } else {
                                        submitUpdateData();
                                    }
                                }
                            } else {
                                RxToast.normal(getString(R.string.tip_submit_failure));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        response.getException().printStackTrace();
                        RxToast.normal(getString(R.string.tip_submit_failure));
                    }
                });
    }

    /**
     * Checks the form and posts a new record. The checks run in order: network, non-empty value,
     * value above 0, value from 1.1 to 27.7 inclusive, note of at most 25 characters. The first
     * failure shows its toast and stops the method.
     */
    private void submitAddData() {

        if (false == QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }

        // For example 0.5 passes the zero check but fails the range check, while 1.1 and 27.7 both
        // pass.
        Float value = Float.valueOf(addDataValueGlu.getText().toString().trim());
        if (0 >= value) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }

        if (value > 27.7f || 1.1f > value) {
            RxToast.normal(getString(R.string.tip_wrong_range_value));
            return;
        }

        String note = addDataRemarkGlu.getText().toString().trim();

        if (note.length() > 25) {
            RxToast.normal(getString(R.string.tip_enter_text_up_to_maximum_length));
            return;
        }

        // The codes of the checked labels are joined with commas, so codes A and B give "A,B" and
        // no checked labels give an empty string.
        List<BPDataRemark> dataRemarks = addDataRemarkAdapter.getCheckedItems();

        List<String> labels = new ArrayList<>();

        for (BPDataRemark dataRemark : dataRemarks) {
            labels.add(dataRemark.getCode());
        }

        GluAddDataRequest gluAddDataRequest = new GluAddDataRequest();
        gluAddDataRequest.setUserId(LocalStorage.get("userId", ""));
        gluAddDataRequest.setValue(value);
        // The shown time has only minutes, so ":00" is added for seconds: "... 08:30" becomes "...
        // 08:30:00".
        gluAddDataRequest.setRecordDate(addDataTimeGlu.getText().toString().trim() + ":00");
        gluAddDataRequest.setNote(note);
        gluAddDataRequest.setLabel(StringUtils.join(labels, ","));
        gluAddDataRequest.setCategory(WorkUtil.dataTimeBucketCode(addDataTabsTimeGlu.getSelectedIndex()));

        String url = "https://api.sample-host.example/" + getBaseApplication().getAppType() + "/add/v1";
        Logger.d(url);
        Logger.json(new Gson().toJson(gluAddDataRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(gluAddDataRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());

                            GluAddDataResponse addDataResponse = new Gson().fromJson(response.body(), GluAddDataResponse.class);
                            // Only a parsed reply with code 200 goes on. It shows the server
                            // message and passes the returned data, which may be null, to the
                            // profile check.
                            if (null == addDataResponse || 200 != addDataResponse.getCode()) {
                                RxToast.normal(getString(R.string.tip_submit_failure));
                                return;
                            }
                            RxToast.normal(addDataResponse.getMsg());

                            checkUserInfo(addDataResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed add is only logged; no toast is shown.
                        Logger.d(response.message() + response.body());
                    }
                });
    }

    /**
     * Same checks and label joining as submitAddData, but it also sends dataId so the server
     * updates that record. On code 200 with data it opens the detail screen for the returned id
     * and skips the profile check.
     */
    private void submitUpdateData() {

        if (false == QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }

        Float value = Float.valueOf(addDataValueGlu.getText().toString().trim());
        if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim()) || 0 >= value) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }

        if (value > 27.7f || 1.1f > value) {
            RxToast.normal(getString(R.string.tip_wrong_range_value));
            return;
        }

        String note = addDataRemarkGlu.getText().toString().trim();

        if (note.length() > 25) {
            RxToast.normal(getString(R.string.tip_enter_text_up_to_maximum_length));
            return;
        }

        List<BPDataRemark> dataRemarks = addDataRemarkAdapter.getCheckedItems();
        List<String> labels = new ArrayList<>();

        for (BPDataRemark dataRemark : dataRemarks) {
            labels.add(dataRemark.getCode());
        }

        UpdateGluDataRequest updateGluDataRequest = new UpdateGluDataRequest();
        updateGluDataRequest.setId(dataId);
        updateGluDataRequest.setUserId(LocalStorage.get("userId", ""));
        updateGluDataRequest.setValue(value);
        updateGluDataRequest.setRecordDate(addDataTimeGlu.getText().toString().trim() + ":00");
        updateGluDataRequest.setNote(note);
        updateGluDataRequest.setLabel(StringUtils.join(labels, ","));
        updateGluDataRequest.setCategory(WorkUtil.dataTimeBucketCode(addDataTabsTimeGlu.getSelectedIndex()));

        String url = "https://api.sample-host.example/" + getBaseApplication().getAppType() + "/update/v1";
        Logger.d(url);
        Logger.json(new Gson().toJson(updateGluDataRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(updateGluDataRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            GluAddDataResponse addDataResponse = new Gson().fromJson(response.body(), GluAddDataResponse.class);
                            // The server message is shown for any parsed reply. A code other than
                            // 200 then adds a failure toast.
                            if (null == addDataResponse) {
                                RxToast.normal(getString(R.string.tip_submit_failure));
                                return;
                            }
                            RxToast.normal(addDataResponse.getMsg());

                            if (200 == addDataResponse.getCode()) {
                                if (null != addDataResponse &&
                                        null != addDataResponse.getData()) {
                                    GluAnalysisDetailFragment gluAnalysisDetailFragment = new GluAnalysisDetailFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dataId", addDataResponse.getData().getId());
                                    gluAnalysisDetailFragment.setArguments(bundle);
                                    startFragment(gluAnalysisDetailFragment, false);
                                }
                            } else {
                                RxToast.normal(getString(R.string.tip_submit_failure));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.message() + response.body());
                        RxToast.normal(getString(R.string.tip_submit_failure));
                    }
                });
    }

    /**
     * Loads the record named by dataId and fills the form: the tab from the stored category, the
     * ruler position, the time text, the note and the label list. A failed request shows the
     * network toast and leaves the screen, since there is nothing to edit.
     */
    private void queryDetail() {
        if (TextUtils.isEmpty(dataId)) {
            return;
        }

        CommonItemRequest commonItemRequest = new CommonItemRequest();
        commonItemRequest.setUserId(LocalStorage.get("userId", ""));
        commonItemRequest.setId(dataId);

        String url = "https://api.sample-host.example/" + getBaseApplication().getAppType() + "/get";
        Logger.d(url);
        Logger.json(new Gson().toJson(commonItemRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(commonItemRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            GluDataDetailResponse gluDataDetailResponse = new Gson().fromJson(response.body(), GluDataDetailResponse.class);
                            if (null != gluDataDetailResponse &&
                                    200 == gluDataDetailResponse.getCode() &&
                                    null != gluDataDetailResponse.getData()) {
                                GluDataDetail gluDataDetail = gluDataDetailResponse.getData();
                                // dataTimeBucketIndex maps the stored category to a tab index.
                                addDataTabsTimeGlu.selectTab(WorkUtil.dataTimeBucketIndex(gluDataDetail.getCategory()));

                                // The ruler takes a scale, not a value, so the value is divided by
                                // the ruler's factor. With a factor of 0.1, a stored 5.6 becomes
                                // scale 56.
                                addDataRulerGlu.setCurrentScale(gluDataDetail.getValue() / addDataRulerGlu.getFactor());
                                addDataTimeGlu.setText(gluDataDetail.getRecordDate());
                                addDataRemarkGlu.setText(gluDataDetail.getNote());

                                // The record's own label list replaces the rows. In edit mode the
                                // grid therefore shows the labels the record carries, since
                                // queryRemark is not called on this path.
                                dataRemarks = gluDataDetail.getLabelList();

                                addDataRemarkAdapter.notifyData(dataRemarks, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.normal(getString(R.string.tip_network_lost));
                        popBackStack();
                    }
                });
    }

    /**
     * Asks whether to overwrite the existing record. Confirm makes the same add-or-update choice
     * as checkOverrideData without checking again. Cancel or a tap outside just closes the dialog.
     */
    private void dialogOverrideData() {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        // Reuses a general two-button dialog layout, replacing only its title, content and button
        // texts.
        View view = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);

        QMUIAlphaTextView dialogTitle = (QMUIAlphaTextView) view.findViewById(R.id.dialog_title);
        QMUIAlphaTextView dialogContent = (QMUIAlphaTextView) view.findViewById(R.id.dialog_content);
        QMUIAlphaTextView dialogCancel = (QMUIAlphaTextView) view.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDividerVertical = (QMUIAlphaTextView) view.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = (QMUIAlphaTextView) view.findViewById(R.id.dialog_confirm);

        dialogConfirm.setText(getString(R.string.common_confirm));
        dialogCancel.setText(getString(R.string.common_cancel));

        dialogConfirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        dialogCancel.setTextColor(getResources().getColor(R.color.text_color_black));

        dialogTitle.setText(getString(R.string.tip_title));
        dialogContent.setText(getString(R.string.tip_data_override));

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Removing the decor padding makes the width set below the dialog's visible width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        int width = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int height = QMUIDisplayHelper.getScreenHeight(getBaseActivity());

        // The width is the shorter screen side minus 90dp. On a 1080x1920 px screen, in either
        // orientation, that gives 1080 px minus 90dp in pixels.
        if (width >= height) {
            width = height;
        }
        layoutParams.width = width - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        dialog.getWindow().setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataId decides as in checkOverrideData: empty adds, otherwise it updates.
                if (TextUtils.isEmpty(dataId)) {
                    submitAddData();
                } else {
                    submitUpdateData();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs after a successful add and fetches the user profile. An empty name or birthday, or a
     * height or weight that is not above 0, opens the profile prompt. Otherwise, if the add
     * returned data with a non-empty id, it opens the detail screen for that id. A failed request
     * opens the analysis screen instead.
     */
    private void checkUserInfo(@Nullable GluAddDataData gluAddDataData) {
        UserInfoRequest glusTatisticsRequest = new UserInfoRequest();
        glusTatisticsRequest.setId(LocalStorage.get("userId", ""));
        glusTatisticsRequest.setAppType(getBaseApplication().getAppType());

        String url = "https://api.sample-host.example/user/get";
        Logger.d(url);
        Logger.json(new Gson().toJson(glusTatisticsRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(glusTatisticsRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                            UserInfo userInfo = null != userInfoResponse ? userInfoResponse.getData() : null;
                            if (null != userInfoResponse &&
                                    null != userInfo) {
                                if (TextUtils.isEmpty(userInfo.getUserName()) ||
                                        TextUtils.isEmpty(String.valueOf(userInfo.getGender())) ||
                                        TextUtils.isEmpty(userInfo.getBirthDay()) ||
                                        0 >= userInfo.getHeight() ||
                                        0 >= userInfo.getWeight()) {
                                    promptCompleteProfile();
                                } else {
                                    // Null data from the add reply means no navigation, and the
                                    // user stays on this form.
                                    if (null != gluAddDataData) {
                                        if (TextUtils.isEmpty(gluAddDataData.getId())) {
                                            return;
                                        }

                                        GluAnalysisDetailFragment gluAnalysisDetailFragment = new GluAnalysisDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("dataId", gluAddDataData.getId());
                                        gluAnalysisDetailFragment.setArguments(bundle);
                                        startFragment(gluAnalysisDetailFragment, false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.getException());
                        startFragment(new GluAnalysisFragment(), true);
                    }
                });
    }

    /**
     * Uses the same dialog layout and sizing as the overwrite prompt. Cancel goes to the analysis
     * screen. Confirm opens the profile screen with isComplete set to true so the profile can be
     * finished.
     */
    public void promptCompleteProfile() {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View view = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);

        QMUIAlphaTextView dialogTitle = (QMUIAlphaTextView) view.findViewById(R.id.dialog_title);
        QMUIAlphaTextView dialogContent = (QMUIAlphaTextView) view.findViewById(R.id.dialog_content);
        QMUIAlphaTextView dialogCancel = (QMUIAlphaTextView) view.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDividerVertical = (QMUIAlphaTextView) view.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = (QMUIAlphaTextView) view.findViewById(R.id.dialog_confirm);

        dialogConfirm.setTextColor(getResources().getColor(R.color.colorPrimary));
        dialogCancel.setTextColor(getResources().getColor(R.color.text_color_gray_more));

        dialogTitle.setText(getString(R.string.tip_title));
        dialogContent.setText(getString(R.string.tip_complete_profile));
        dialogConfirm.setText(getString(R.string.common_confirm));
        dialogCancel.setText(getString(R.string.common_cancel));

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        int width = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int height = QMUIDisplayHelper.getScreenHeight(getBaseActivity());

        if (width >= height) {
            width = height;
        }
        layoutParams.width = width - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        dialog.getWindow().setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new GluAnalysisFragment(), true);
                dialog.dismiss();
            }
        });

        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileFragment userProfileFragment = new UserProfileFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComplete", true);
                userProfileFragment.setArguments(bundle);
                startFragment(userProfileFragment, true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Remark clicks need no handling here, because the adapter toggles the label itself.
     */
    @Override
    public void onItemViewClick(int adapterViewId, View itemView, int position) {

    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View itemView, int position) {

    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onDoubleTap(int position) {

    }

    /**
     * Sets the colour bands for each tab. The low bound is 3.8 for every listed tab; the high
     * bound is 7.8 for tabs 2, 4 and 6 and 6.1 for tabs 0, 1, 3, 5 and 7. Any other index keeps
     * the previous bounds. The value is not recoloured here, only on the next ruler move or text
     * change.
     */
    @Override
    public void onTabSelected(int index) {
        switch (index) {
            case 0:
                lowValue = 3.8f;
                highValue = 6.1f;
                break;
            case 1:
                lowValue = 3.8f;
                highValue = 6.1f;
                break;
            case 2:
                lowValue = 3.8f;
                highValue = 7.8f;
                break;
            case 3:
                lowValue = 3.8f;
                highValue = 6.1f;
                break;
            case 4:
                lowValue = 3.8f;
                highValue = 7.8f;
                break;
            case 5:
                lowValue = 3.8f;
                highValue = 6.1f;
                break;
            case 6:
                lowValue = 3.8f;
                highValue = 7.8f;
                break;
            case 7:
                lowValue = 3.8f;
                highValue = 6.1f;
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(int index) {

    }

    @Override
    public void onTabReselected(int index) {

    }
}
