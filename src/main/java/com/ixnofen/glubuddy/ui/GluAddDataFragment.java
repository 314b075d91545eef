/*
 * Screen for entering a new glucose reading or editing an existing one. A ruler and a text field
 * hold the value, tabs pick a time bucket whose index sets the low and high colour thresholds, a
 * time field opens a picker activity, and a three-column grid of labels tags the reading. init
 * wires the views, then either loads the record named by dataId or selects the current time bucket
 * and loads the label list. Saving runs a fixed chain: internet check, a duplicate-time query, an
 * optional override dialog, then an add or update that validates range and note length before
 * posting JSON. lowValue, highValue and isRulerChanged are shared by the tab listener, the ruler
 * callback and the text watcher.
 */
package com.ixnofen.glubuddy.ui;

import android.annotation.SuppressLint;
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
import com.ixnofen.glubuddy.R2;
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
import com.prilavo.kiwi_common.widget.MarqueeCheckedTextView;
import com.prilavo.kiwi_core.ui.account.UserProfileFragment;
import com.prilavo.kiwi_core.ui.main.AddDataTimeActivity;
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

@Route(path = "/main/add_data")
public class GluAddDataFragment extends BaseFragment implements OnItemClickListener, QMUITabSegment.OnTabSelectedListener {

    @BindView(R2.id.add_data_back_glu)
    AppCompatImageView addDataBackGlu;
    @BindView(R2.id.add_data_tabs_time_glu)
    QMUITabSegment addDataTabsTimeGlu;
    @BindView(R2.id.add_data_ruler_glu)
    BooheeRuler addDataRulerGlu;
    @BindView(R2.id.add_data_time_glu)
    QMUIAlphaTextView addDataTimeGlu;
    @BindView(R2.id.add_data_value_glu)
    AppCompatEditText addDataValueGlu;
    @BindView(R2.id.add_data_unit_glu)
    QMUIAlphaTextView addDataUnitGlu;
    @BindView(R2.id.add_data_ruler_glu_space)
    QMUIAlphaTextView addDataRulerGluSpace;
    @BindView(R2.id.add_data_remark_title_glu)
    QMUIAlphaTextView addDataRemarkTitleGlu;
    @BindView(R2.id.add_data_remarks_glu)
    RecyclerView addDataRemarksGlu;
    @BindView(R2.id.add_data_remark_glu)
    AppCompatEditText addDataRemarkGlu;
    @BindView(R2.id.add_data_save_glu)
    QMUIAlphaTextView addDataSaveGlu;
    @BindView(R2.id.add_data_top_bar_glu)
    ConstraintLayout addDataTopbarGlu;
    /**
     * Assigned in onCreateView and released in onDestroyView; unbinding nulls the bound view
     * fields, so network callbacks that arrive later must not touch the views.
     */
    Unbinder unbinder;
    /**
     * Id of the record being edited, read only from the arguments in init. When it is empty or
     * null the save chain adds a new record; otherwise it updates this one.
     */
    private String dataId;
    /**
     * Request code handed to the time picker activity and matched again in onActivityResult.
     */
    private final int REQUEST_ADD_DATA_TIME = 0x2001;
    private AddDataRemarkAdapter addDataRemarkAdapter;
    /**
     * Last label list loaded by queryRemark or queryDetail. The adapter's addAll copies the
     * references, not the objects, so checked flags toggled in the grid change these same
     * BPDataRemark instances.
     */
    private List<BPDataRemark> dataRemarks = new ArrayList<>();

    {

        // Gives the index-0 thresholds before any tab is selected. The fields declared below have
        // no initialisers of their own, so the values assigned here are kept.
        lowValue = 3.8f;
        highValue = 6.1f;
    }

    /**
     * Thresholds in mmol, converted to the stored unit before every comparison. A value above
     * highValue shows red with the high arrow, a value above lowValue shows green, and anything
     * else shows blue with the low arrow.
     */
    private float lowValue;
    private float highValue;

    @Override
    public void onTabSelected(int index) {
        // Indices 2, 4 and 6 raise the high threshold to 7.8, and every other index from 0 to 7
        // uses 6.1; lowValue is 3.8 for all. Any other index keeps the previous pair. The new pair
        // applies from the next ruler or text change, since nothing here recolours the value
        // already shown.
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
        }
    }

    @Override
    public void onTabUnselected(int index) {

    }

    @Override
    public void onTabReselected(int index) {

    }

    /**
     * Becomes true the first time the ruler reports a value above the converted 1.1 lower bound,
     * and nothing resets it. Until then, ruler values at or below that bound blank the value field
     * instead of showing it.
     */
    private boolean isRulerChanged = false;


    @Override
    public void onItemViewClick(int viewId, View view, int position) {

    }

    @Override
    public void onItemViewLongClick(int viewId, View view, int position) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_data_glu, container, false);
        // Binds the @BindView fields to this layout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onViewCreated because it needs both the bound views and
        // the host activity from getBaseActivity.
        init();
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @OnClick({R2.id.add_data_back_glu, R2.id.add_data_save_glu, R2.id.add_data_time_glu})
    public void onViewClicked(View view) {
        int id = view.getId();
        //返回
        if (id == R.id.add_data_back_glu) {
            popBackStack();
        //选择时间
        } else if (id == R.id.add_data_time_glu) {
            // The picker returns the chosen date and time as separate int extras, which
            // onActivityResult reads back.
            startActivityForResult(new Intent(getBaseActivity(), AddDataTimeActivity.class), REQUEST_ADD_DATA_TIME);
        //保存
        } else if (id == R.id.add_data_save_glu) {
            // Without a connection the whole save chain is skipped and only a toast is shown.
            if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                RxToast.normal(getString(R.string.tip_network_lost));
            } else {
                // The value and note are validated later, in submitAddData or submitUpdateData, so
                // the duplicate query runs even while the value field is empty.
                checkOverrideData();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_ADD_DATA_TIME) {
                // All five extras are expected. With the default of 0 for month or day, the Joda
                // DateTime constructor rejects the values.
                int selectYear = data.getIntExtra("selectYear", 0);
                int selectMonth = data.getIntExtra("selectMonth", 0);
                int selectDay = data.getIntExtra("selectDay", 0);
                int selectHour = data.getIntExtra("selectHour", 0);
                int selectMinute = data.getIntExtra("selectMinute", 0);
                DateTime dateTime = new DateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
                // Same pattern as init and checkOverrideData, so the later parse of this text
                // succeeds.
                String time = dateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
                addDataTimeGlu.setText(time);
                // Selecting the tab for the picked time fires onTabSelected, which switches the
                // thresholds to that bucket.
                addDataTabsTimeGlu.selectTab(WorkUtil.currentTimeBucketIndex(getBaseActivity(), dateTime));


            }
        }
    }


    @SuppressLint("StringFormatMatches")
    private void init() {
        // Defaults to the current minute in the pattern that checkOverrideData parses and the
        // submit methods extend with seconds.
        addDataTimeGlu.setText(DateTime.now().toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")));
        // The unit stored under unitGlu, falling back to the mmol string, is used both as the
        // label and as the unit for every threshold conversion below.
        addDataUnitGlu.setText(LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)));

        // The valid range 1.1 to 27.7 mmol is converted to the stored unit, so the ruler's ends
        // match what the submit methods accept.
        Float ceilMaxScale = WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 27.7f, getString(R.string.unit_glu_mmol));
        Float ceilMinScale = WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 1.1f, getString(R.string.unit_glu_mmol));
        // The divisions use the ruler's factor as it stands before setFactor below. If that factor
        // were already 0.1, a converted 27.7 would give a max scale of 277 and 1.1 a min of 11
        // after ceil.
        Float maxScale = ceilMaxScale / addDataRulerGlu.getFactor();
        Float minScale = ceilMinScale / addDataRulerGlu.getFactor();
        addDataRulerGlu.setMaxScale(Double.valueOf(Math.ceil(maxScale)).intValue());
        addDataRulerGlu.setMinScale(Double.valueOf(Math.ceil(minScale)).intValue());
        // From here on each ruler step is a tenth of a unit. queryDetail divides by this factor to
        // turn a stored value back into a scale.
        addDataRulerGlu.setFactor(0.1f);
        // Applies the new min, max and factor to the ruler's drawing.
        addDataRulerGlu.refreshRuler();
        Logger.d("ceilMaxScale:" + ceilMaxScale + "," + "ceilMinScale:" + ceilMinScale
                + "\nmaxScale:" + addDataRulerGlu.getMaxScale()
                + "," + "minScale:" + addDataRulerGlu.getMinScale()
                + "\nfactor:" + addDataRulerGlu.getFactor());


        // A 16dp margin serves both as the gap between scrolling tabs and as the strip's side
        // padding.
        int margin = QMUIDisplayHelper.dp2px(getContext(), 16);
        addDataTabsTimeGlu.setHasIndicator(true);
        addDataTabsTimeGlu.setMode(QMUITabSegment.MODE_SCROLLABLE);
        addDataTabsTimeGlu.setItemSpaceInScrollMode(margin);
        addDataTabsTimeGlu.setPadding(margin, 0, margin, 0);
        // Registering this fragment routes every tab change to onTabSelected, which updates
        // lowValue and highValue.
        addDataTabsTimeGlu.addOnTabSelectedListener(this);
        addDataTabsTimeGlu.setDefaultNormalColor(ContextCompat.getColor(getBaseActivity(), R.color.text_color_black));
        addDataTabsTimeGlu.setDefaultSelectedColor(ContextCompat.getColor(getBaseActivity(), R.color.text_color_blue));

        Drawable drawable = getResources().getDrawable(R.mipmap.icon_drop_down_white);
        drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), 15), QMUIDisplayHelper.dp2px(getBaseActivity(), 15));
        addDataTimeGlu.setCompoundDrawables(null, null, drawable, null);


        // The array's order defines the tab indices used by onTabSelected, dataTimeBucketCode and
        // currentTimeBucketIndex.
        String[] tabs = getResources().getStringArray(R.array.glu_data_time_bucket);
        for (int i = 0; i < tabs.length; i++) {
            addDataTabsTimeGlu.addTab(new QMUITabSegment.Tab(tabs[i]));
        }
        addDataTabsTimeGlu.notifyDataChanged();

        // Runs as the ruler moves. It writes the value into the text field, which also fires the
        // text watcher, then recolours the field itself.
        valueRulerCallback = new RulerCallback() {

            @Override
            public void onScaleChanging(float scale) {

                // Formats the ruler scale using the ruler's factor, so a scale of 56 with factor
                // 0.1 is shown as a value of 5.6.
                String result = RulerStringUtil.resultValueOf(scale, addDataRulerGlu.getFactor());
                Logger.i("onScaleChanging:scale=" + scale + ",factor=" + addDataRulerGlu.getFactor() + ",result=" + result);
                addDataValueGlu.setText(result);
                Float value = Float.valueOf(addDataValueGlu.getText().toString().trim());
                // While the ruler has not yet gone above the converted 1.1 bound, a value at or
                // below it blanks the field, so the ruler resting at its minimum shows nothing.
                if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 1.1f, getString(R.string.unit_glu_mmol)) >= value
                        && !isRulerChanged) {
                    addDataValueGlu.setText("");
                }
                // The first value above the bound sets the flag, and from then on low ruler values
                // are shown instead of blanked.
                if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 1.1f, getString(R.string.unit_glu_mmol)) < value) {
                    isRulerChanged = true;
                }
                // With the stored unit in mmol, the thresholds stay at 3.8 and 6.1 on tab 0. Then
                // 7.0 goes red with the high arrow, 5.0 goes green with no arrow, and 3.0 goes
                // blue with the low arrow.
                if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), highValue, getString(R.string.unit_glu_mmol)) < value) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_high, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_red));
                } else if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), lowValue, getString(R.string.unit_glu_mmol)) < value) {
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
        valueTextWatcher = new TextWatcher() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparsable text clears the arrow and leaves the colour as it is.
                if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    return;
                }
                Float value;
                try {
                    value = Float.valueOf(addDataValueGlu.getText().toString().trim());
                } catch (NumberFormatException e) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    return;
                }
                // Same three-way threshold test as the ruler callback, so typed values and ruler
                // values are coloured alike, using the thresholds of the tab selected at that
                // moment.
                if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), highValue, getString(R.string.unit_glu_mmol)) < value) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_high, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_red));
                } else if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), lowValue, getString(R.string.unit_glu_mmol)) < value) {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    addDataUnitGlu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_low, 0, 0, 0);
                    addDataValueGlu.setTextColor(getResources().getColor(R.color.text_color_blue));
                }
            }
        };

        // Both listeners are attached only after both are built, because the ruler callback's
        // setText immediately drives the watcher.
        addDataRulerGlu.setCallback(valueRulerCallback);
        addDataValueGlu.addTextChangedListener(valueTextWatcher);

        // Labels are laid out three per row, vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 3, RecyclerView.VERTICAL, false);
        addDataRemarksGlu.setLayoutManager(gridLayoutManager);
        // The RecyclerView's id is handed back as the viewId of item clicks; this fragment's
        // onItemViewClick ignores it.
        addDataRemarkAdapter = new AddDataRemarkAdapter(addDataRemarksGlu.getId(), getBaseActivity(), this);
        addDataRemarksGlu.setAdapter(addDataRemarkAdapter);

        // A non-empty dataId means edit mode. The tab, value, time, note and labels then come from
        // queryDetail, and queryRemark is not called.
        Bundle bundle = getArguments();
        if (null != bundle) {
            dataId = bundle.getString("dataId", "");
            if (!TextUtils.isEmpty(dataId)) {
                queryDetail();
            } else {
                // Passing null picks the bucket for the current time; selecting it also sets the
                // thresholds through onTabSelected.
                addDataTabsTimeGlu.selectTab(WorkUtil.currentTimeBucketIndex(getBaseActivity(), null));
                queryRemark();
            }
        } else {
            addDataTabsTimeGlu.selectTab(WorkUtil.currentTimeBucketIndex(getBaseActivity(), null));
            queryRemark();
        }

    }

    /**
     * Kept as fields so that each listener is created once in init and shared state stays in this
     * fragment.
     */
    private RulerCallback valueRulerCallback;
    private TextWatcher valueTextWatcher;

    private void queryRemark() {
        // The path is built from the app type, so each app type reads its own label list.
        String url = "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/label";
        Logger.d(url);
        OkGo.<String>post(url)
                .tag(this)
                .upJson("")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Ignores the reply once the fragment is no longer visible, so views
                        // released in onDestroyView are not touched.
                        if (!isVisible()) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            // Gson returns null for an empty body, hence the null checks down to
                            // the label list.
                            GluRemarkListResponse gluRemarklistResponse = new Gson().fromJson(response.body(), GluRemarkListResponse.class);
                            if (null != gluRemarklistResponse) {
                                if (null != gluRemarklistResponse.getData()) {
                                    dataRemarks = gluRemarklistResponse.getData().getLabels();
                                    if (null != dataRemarks) {
                                        // The override flag clears the grid before adding, so a
                                        // reload replaces the labels rather than appending to
                                        // them.
                                        addDataRemarkAdapter.notifyData(dataRemarks, true);
                                    }
                                }

                            }
                        }
                    }

                });
    }

    private void checkOverrideData() {
        // The time text must be in yyyy-MM-dd HH:mm. Text written by init or the picker always is;
        // in edit mode it is the server's record date as returned.
        DateTime dateTime = DateTime.parse(addDataTimeGlu.getText().toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
        String url = "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/duplicate";
        GluCheckDuplicateRequest checkDuplicateRequest = new GluCheckDuplicateRequest();
        checkDuplicateRequest.setUserId(LocalStorage.get("userId", ""));
        // The selected tab index is mapped to the server's category code, and the same mapping is
        // used by both submit methods.
        checkDuplicateRequest.setCategory(WorkUtil.dataTimeBucketCode(addDataTabsTimeGlu.getSelectedIndex()));
        checkDuplicateRequest.setRecordDate(dateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")));
        Logger.d(url);
        Logger.json(new Gson().toJson(checkDuplicateRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(checkDuplicateRequest))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isVisible()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            GluCheckDuplicateResponse checkDuplicateResponse = new Gson().fromJson(response.body(), GluCheckDuplicateResponse.class);
                            if (null != checkDuplicateResponse) {
                                // Any code other than 200 is reported as a submit failure. A 200
                                // reply with no data ends the chain silently.
                                if (200 == checkDuplicateResponse.getCode()) {
                                    if (checkDuplicateResponse.getData() != null) {
                                        // An existing record at this time and category asks the
                                        // user before anything is written; otherwise the chain
                                        // goes straight to add or update, depending on dataId.
                                        if (checkDuplicateResponse.getData().isHasRecord()) {
                                            dialogOverrideData();
                                        } else {
                                            if (TextUtils.isEmpty(dataId)) {
                                                submitAddData();
                                            } else {
                                                submitUpdateData();
                                            }
                                        }
                                    }

                                } else {
                                    RxToast.normal(getString(R.string.tip_submit_failure));
                                }
                            }


                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or server errors end the save chain with a failure toast.
                        response.getException().printStackTrace();
                        RxToast.normal(getString(R.string.tip_submit_failure));

                    }


                });
    }

    private void submitAddData() {

        // Checked again because this method can also be reached from the override dialog, some
        // time after the first check.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }
        // Parses the trimmed text as a float; the empty case is rejected just above.
        Float value = Float.valueOf(addDataValueGlu.getText().toString().trim());


        // Zero or negative values are reported as a missing value, not as out of range.
        if (0f >= value) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }

        // The accepted range is 1.1 to 27.7 mmol, converted to the stored unit. In mmol, 28.0 and
        // 1.0 both get the range toast, while 1.1 and 27.7 pass.
        if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 27.7f, getString(R.string.unit_glu_mmol)) < value
                || WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 1.1f, getString(R.string.unit_glu_mmol)) > value) {
            RxToast.normal(getString(R.string.tip_wrong_range_value));
            return;
        }
        String remark = addDataRemarkGlu.getText().toString().trim();
        // The limit applies to the trimmed note, so surrounding spaces do not count toward the 25
        // characters.
        if (remark.length() > 25) {
            RxToast.normal(getString(R.string.tip_enter_text_up_to_maximum_length));
            return;
        }
        // Only labels whose checked flag is non-zero are sent. Their codes are joined with commas,
        // so codes X and Y become "X,Y", and no checked labels give an empty string.
        List<BPDataRemark> checkedRemarks = addDataRemarkAdapter.getCheckedItems();
        List<String> checkedRemarkCodes = new ArrayList<>();
        for (BPDataRemark checkedRemarkCode : checkedRemarks) {
            checkedRemarkCodes.add(checkedRemarkCode.getCode());
        }
        GluAddDataRequest addDataRequest = new GluAddDataRequest();

        addDataRequest.setUserId(LocalStorage.get("userId", ""));
        // The unit arguments are in the reverse order of the range checks: the mmol string comes
        // first and the stored unit last.
        addDataRequest.setValue(WorkUtil.unitValueTransform(getBaseActivity(),
                getString(R.string.unit_glu_mmol),
                value, LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol))));
        // The server gets seconds added, so a yyyy-MM-dd HH:mm text becomes yyyy-MM-dd HH:mm:00.
        addDataRequest.setRecordDate(addDataTimeGlu.getText().toString().trim() + ":00");
        addDataRequest.setNote(remark);
        addDataRequest.setLabel(StringUtils.join(checkedRemarkCodes, ","));
        addDataRequest.setCategory(WorkUtil.dataTimeBucketCode(addDataTabsTimeGlu.getSelectedIndex()));
        String url = "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/add/v1";
        Logger.d(url);
        Logger.json(new Gson().toJson(addDataRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(addDataRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            GluAddDataResponse gluAddDataResponse = new Gson().fromJson(response.body(), GluAddDataResponse.class);
                            // A null or non-200 reply shows only the failure toast; a success
                            // shows the server's message before the profile check.
                            if (null == gluAddDataResponse || 200 != gluAddDataResponse.getCode()) {
                                RxToast.normal(getString(R.string.tip_submit_failure));
                                return;
                            }
                            RxToast.normal(gluAddDataResponse.getMsg());
                            // After an add, navigation depends on whether the user's profile is
                            // complete, so the new record's data is passed on to checkUserInfo.
                            checkUserInfo(gluAddDataResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors here are only logged, and no toast is shown.
                        Logger.d(response.message() + response.body());
                    }
                });


    }

    private void submitUpdateData() {

        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }
        Float value = Float.valueOf(addDataValueGlu.getText().toString().trim());

        // Same checks and order as submitAddData, so an edit is held to the same value range, note
        // length and label rules as a new record.
        if (TextUtils.isEmpty(addDataValueGlu.getText().toString().trim()) || 0f >= value) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }

        if (WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 27.7f, getString(R.string.unit_glu_mmol)) < value
                || WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), 1.1f, getString(R.string.unit_glu_mmol)) > value) {
            RxToast.normal(getString(R.string.tip_wrong_range_value));
            return;
        }
        String remark = addDataRemarkGlu.getText().toString().trim();
        if (remark.length() > 25) {
            RxToast.normal(getString(R.string.tip_enter_text_up_to_maximum_length));
            return;
        }
        List<BPDataRemark> checkedRemarks = addDataRemarkAdapter.getCheckedItems();
        List<String> checkedRemarkCodes = new ArrayList<>();
        for (BPDataRemark checkedRemarkCode : checkedRemarks) {
            checkedRemarkCodes.add(checkedRemarkCode.getCode());
        }
        UpdateGluDataRequest gluDataUpdate = new UpdateGluDataRequest();
        // The record id from the arguments tells the server which record to replace.
        gluDataUpdate.setId(dataId);
        gluDataUpdate.setUserId(LocalStorage.get("userId", ""));
        gluDataUpdate.setValue(WorkUtil.unitValueTransform(getBaseActivity(),
                getString(R.string.unit_glu_mmol),
                value, LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol))));
        gluDataUpdate.setRecordDate(addDataTimeGlu.getText().toString().trim() + ":00");
        gluDataUpdate.setNote(remark);
        gluDataUpdate.setLabel(StringUtils.join(checkedRemarkCodes, ","));
        gluDataUpdate.setCategory(WorkUtil.dataTimeBucketCode(addDataTabsTimeGlu.getSelectedIndex()));
        String url = "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/update/v1";
        Logger.d(url);
        Logger.json(new Gson().toJson(gluDataUpdate));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(gluDataUpdate))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            // The server's message is shown before the code is checked, so a
                            // non-200 reply shows both that message and the failure toast.
                            GluAddDataResponse gluAddDataResponse = new Gson().fromJson(response.body(), GluAddDataResponse.class);
                            if (null == gluAddDataResponse) {
                                RxToast.normal(getString(R.string.tip_submit_failure));
                                return;
                            }
                            RxToast.normal(gluAddDataResponse.getMsg());
                            if (200 == gluAddDataResponse.getCode()) {
                                if (null != gluAddDataResponse) {
                                    if (null != gluAddDataResponse.getData()) {
                                        // An update skips the profile check and opens the detail
                                        // screen with the returned id and the value text as
                                        // displayed, in the stored unit.
                                        GluAnalysisDetailFragment gluAnalysisDetailFragment = new GluAnalysisDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("dataId", gluAddDataResponse.getData().getId());
                                        bundle.putString("dataValue", addDataValueGlu.getText().toString().trim());
                                        gluAnalysisDetailFragment.setArguments(bundle);
                                        startFragment(gluAnalysisDetailFragment, false);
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
                        Logger.d(response.message() + response.body());
                        // Unlike the add path, a failed update also shows a failure toast.
                        RxToast.normal(getString(R.string.tip_submit_failure));
                    }
                });


    }

    private void queryDetail() {
        // Guards direct calls; init only calls this method with a non-empty id.
        if (TextUtils.isEmpty(dataId)) return;
        CommonItemRequest commonItemRequest = new CommonItemRequest();
        commonItemRequest.setUserId(LocalStorage.get("userId", ""));
        commonItemRequest.setId(dataId);
        String url = "https://www.app-backend.example/" + getBaseApplication().getAppType() + "/get";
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
                            if (null != gluDataDetailResponse) {
                                if (200 == gluDataDetailResponse.getCode()) {
                                    if (gluDataDetailResponse.getData() != null) {
                                        GluDataDetail gluDataDetail = gluDataDetailResponse.getData();
                                        // Selecting the record's bucket also switches the
                                        // thresholds through onTabSelected.
                                        addDataTabsTimeGlu.selectTab(WorkUtil.dataTimeBucketIndex(gluDataDetail.getCategory()));
                                        // The stored value is converted to the display unit, then
                                        // divided by the ruler factor. With the 0.1 factor set in
                                        // init, a converted value of 5.6 puts the ruler at scale
                                        // 56.
                                        addDataRulerGlu.setCurrentScale(WorkUtil.unitValueTransform(getBaseActivity(), LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)), gluDataDetail.getValue(), getString(R.string.unit_glu_mmol)) / addDataRulerGlu.getFactor());
                                        // This text is what checkOverrideData later parses, so it
                                        // must follow yyyy-MM-dd HH:mm.
                                        addDataTimeGlu.setText(gluDataDetail.getRecordDate());
                                        addDataRemarkGlu.setText(gluDataDetail.getNote());
                                        // In edit mode the grid shows the record's own label list
                                        // with its checked flags, replacing whatever was shown
                                        // before.
                                        dataRemarks = gluDataDetail.getLabelList();
                                        addDataRemarkAdapter.notifyData(dataRemarks, true);
                                    }


                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // When the record cannot be loaded, the user is told and taken back,
                        // unless the fragment has already left the screen.
                        if (!isVisible()) {
                            return;
                        }
                        RxToast.normal(getString(R.string.tip_network_lost));
                        popBackStack();
                    }


                });
    }

    private void dialogOverrideData() {
        // Reuses a generic two-button dialog layout with new title, message and button texts to
        // confirm overwriting the existing record.
        AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
        final QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
        final QMUIAlphaTextView dialogContent = contentView.findViewById(R.id.dialog_content);
        final QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDivider = contentView.findViewById(R.id.dialog_divider_vertical);
        final QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);
        dialogConfirm.setText(getString(R.string.common_confirm));
        dialogCancel.setText(getString(R.string.common_cancel));

        dialogConfirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        dialogCancel.setTextColor(getResources().getColor(R.color.text_color_black));

        dialogTitle.setText(getString(R.string.tip_title));
        dialogContent.setText(getString(R.string.tip_data_override));

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER;
        // The dialog is as wide as the screen's shorter side minus 90dp. On a 1080 by 1920 px
        // screen at 3 px per dp, that is 1080 − 270 = 810 px in either orientation.
        int width = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int height = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        width = height > width ? width : height;
        layoutParams.width = width - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);

        dialog.getWindow().setAttributes(layoutParams);

        // Tapping outside dismisses the dialog without saving, the same as Cancel.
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
                // Confirming continues the chain exactly as a negative duplicate check would: add
                // when there is no dataId, update otherwise.
                if (TextUtils.isEmpty(dataId)) {
                    submitAddData();
                } else {
                    submitUpdateData();
                }
                dialog.dismiss();
            }
        });

    }

    private void checkUserInfo(final GluAddDataData gluAddDataData) {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // The profile is looked up by the stored user id together with the app type.
        userInfoRequest.setId(LocalStorage.get("userId", ""));
        userInfoRequest.setAppType(getBaseApplication().getAppType());
        Logger.d("https://www.app-backend.example/user/get");

        Logger.json(new Gson().toJson(userInfoRequest));
        OkGo.<String>post("https://www.app-backend.example/user/get")
                .tag(this)
                .upJson(new Gson().toJson(userInfoRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isVisible()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                            // A null reply or missing data ends the flow here with no navigation.
                            UserInfo userInfo = null != userInfoResponse ? userInfoResponse.getData() : null;
                            if (null != userInfoResponse && null != userInfo) {
                                // A missing name, gender or birthday, or a height or weight of
                                // zero or less, counts as an incomplete profile and triggers the
                                // prompt instead of the detail screen.
                                if (TextUtils.isEmpty(userInfo.getUserName())
                                        || TextUtils.isEmpty(String.valueOf(userInfo.getGender()))
                                        || TextUtils.isEmpty(userInfo.getBirthDay())
                                        || 0 >= userInfo.getHeight()
                                        || 0 >= userInfo.getWeight()) {
                                    promptCompleteProfile();
                                } else {
                                    // The detail screen opens only when the add reply carried a
                                    // record id; otherwise the user stays on this screen.
                                    if (null != gluAddDataData) {
                                        if (!TextUtils.isEmpty(gluAddDataData.getId())) {
                                            GluAnalysisDetailFragment gluAnalysisDetailFragment = new GluAnalysisDetailFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("dataId", gluAddDataData.getId());
                                            bundle.putString("dataValue", addDataValueGlu.getText().toString().trim());
                                            gluAnalysisDetailFragment.setArguments(bundle);
                                            startFragment(gluAnalysisDetailFragment, false);
                                        }


                                    }

                                }

                            }


                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.getException());
                        // If the profile cannot be fetched, the reading is already saved, so the
                        // flow moves on to the analysis screen.
                        startFragment(new GluAnalysisFragment(), true);
                    }
                });
    }

    /**
     * Asks the user to complete their profile. Either answer leaves this screen: Cancel goes to
     * the analysis screen, and Confirm opens the profile editor.
     */
    public void promptCompleteProfile() {
        AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
        final QMUIAlphaTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
        final QMUIAlphaTextView dialogContent = contentView.findViewById(R.id.dialog_content);
        final QMUIAlphaTextView dialogCancel = contentView.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDivider = contentView.findViewById(R.id.dialog_divider_vertical);
        final QMUIAlphaTextView dialogConfirm = contentView.findViewById(R.id.dialog_confirm);
        dialogConfirm.setTextColor(getResources().getColor(R.color.colorPrimary));
        dialogCancel.setTextColor(getResources().getColor(R.color.text_color_gray_more));

        dialogTitle.setText(getString(R.string.tip_title));
        dialogContent.setText(getString(R.string.tip_complete_profile));
        dialogConfirm.setText(getString(R.string.common_confirm));
        dialogCancel.setText(getString(R.string.common_cancel));

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int width = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int height = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        width = height > width ? width : height;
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
                // The profile screen is told it was opened to complete missing details.
                bundle.putBoolean("isComplete", true);
                userProfileFragment.setArguments(bundle);
                startFragment(userProfileFragment, true);
                dialog.dismiss();
            }
        });
    }


    /**
     * Adapter for the label grid. It keeps its own list of BPDataRemark objects and toggles their
     * checked flags on click, allowing at most one checked label per type.
     */
    @SuppressLint("ParcelCreator")
    public static class AddDataRemarkAdapter extends RecyclerView.Adapter<AddDataRemarkAdapter.ViewHolder> {
        /**
         * Id of the RecyclerView this adapter serves, passed back through onItemViewClick so the
         * listener can tell which list was clicked.
         */
        private int adapterViewId;
        private List<BPDataRemark> dataSet = new ArrayList<>();

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private OnItemClickListener onItemClickListener;

        private Context context;

        public AddDataRemarkAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Collects the labels whose checked flag is non-zero, in grid order, as a new list; an
         * empty grid gives an empty list.
         */
        public List<BPDataRemark> getCheckedItems() {
            List<BPDataRemark> bpDataRemarks = new ArrayList<>();
            for (BPDataRemark bpDataRemarkTag : dataSet) {
                if (0 != bpDataRemarkTag.getChecked()) {
                    bpDataRemarks.add(bpDataRemarkTag);
                }
            }
            Logger.d(bpDataRemarks);
            return bpDataRemarks;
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
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_data_remark_glu, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The click listener captures this label at bind time, and each rebind replaces the
            // listener with one for the new label.
            final BPDataRemark dataTag = dataSet.get(position);
            holder.itemAddDataRemarkName.setText(dataTag.getValue());
            // The view's selected state mirrors the checked flag: 0 means unselected, and any
            // other value means selected.
            if (0 == dataTag.getChecked()) {
                holder.itemAddDataRemarkName.setSelected(false);
            } else {
                holder.itemAddDataRemarkName.setSelected(true);
            }
            holder.itemAddDataRemarkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, with the holder's current layout position,
                    // before the flag changes.
                    if (null != getOnItemClickListener())
                        getOnItemClickListener().onItemViewClick(adapterViewId, holder.itemAddDataRemarkName, holder.getLayoutPosition());
                    // Flips between 0 and 1 and updates this view right away.
                    dataTag.setChecked(0 == dataTag.getChecked() ? 1 : 0);
                    v.setSelected(0 == dataTag.getChecked() ? false : true);
                    // Checking a label unchecks every other label of the same type with a
                    // different code. For example, with A and B of type t1 and C of type t2,
                    // checking B unchecks A and leaves C. Type and code are expected to be
                    // non-null.
                    if (0 != dataTag.getChecked()) {
                        for (BPDataRemark tag : dataSet) {
                            if (dataTag.getType().equals(tag.getType()) && !dataTag.getCode().equals(tag.getCode())) {
                                tag.setChecked(0);
                            }
                        }
                        // A full refresh redraws the labels unchecked above. Unchecking needs no
                        // refresh, since only the clicked view changed.
                        AddDataRemarkAdapter.this.notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return null == dataSet ? 0 : dataSet.size();
        }


        /**
         * With override true the old labels are dropped first. A null or empty list then adds
         * nothing, so notifyData(null, true) empties the grid.
         */
        public void notifyData(List<BPDataRemark> newDataRemarks, boolean override) {
            if (override)
                dataSet.clear();

            if (null != newDataRemarks && !newDataRemarks.isEmpty())
                dataSet.addAll(newDataRemarks);

            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes whenever labels are replaced.
            return position;
        }

        /**
         * ButterKnife.bind in the constructor uses the generated ViewHolder_ViewBinding class to
         * fill the text view field from the item view.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.item_add_data_remark_name)
            MarqueeCheckedTextView itemAddDataRemarkName;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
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

    @Override
    public int index() {
        return -1;
    }
}
