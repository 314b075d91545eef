/*
 * Collects a doctor visit's date, hospital and doctor on a form and posts them as JSON when the
 * save button in the top bar is pressed. A tap on one of the three value fields opens an
 * AccountDialogs dialog, and its callback writes the chosen value back into the tapped field. The
 * fields themselves therefore hold the whole form state. save reads them, requires a date and a
 * non-blank hospital, and closes the fragment only when the server answers with code 200.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

/**
 * 添加就诊记录: the visit's date, hospital and doctor, saved with /visit/add.
 */
public class AddPhysicianVisitFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.add_physician_visit_time_title)
    QMUIAlphaTextView addPhysicianVisitTimeTitle;
    @BindView(R.id.add_physician_visit_time)
    QMUIAlphaTextView addPhysicianVisitTime;
    @BindView(R.id.add_physician_visit_hospital_title)
    QMUIAlphaTextView addPhysicianVisitHospitalTitle;
    @BindView(R.id.add_physician_visit_hospital)
    QMUIAlphaTextView addPhysicianVisitHospital;
    @BindView(R.id.add_physician_visit_doctor_title)
    QMUIAlphaTextView addPhysicianVisitDoctorTitle;
    @BindView(R.id.add_physician_visit_doctor)
    QMUIAlphaTextView addPhysicianVisitDoctor;
    @BindView(R.id.add_physician_visit_photos)
    RecyclerView addPhysicianVisitPhotos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_physician_visit, container, false);
        unbinder = ButterKnife.bind(this, view);
        topbar.setTitle(getString(R.string.account_title_physician_visit));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        Button save = topbar.addRightTextButton(getString(R.string.common_save), R.id.account_list_add);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all three ids; each view is cast to QMUIAlphaTextView, so only views of
     * that class may be listed here.
     */
    @OnClick({R.id.add_physician_visit_time, R.id.add_physician_visit_hospital, R.id.add_physician_visit_doctor})
    public void onViewClicked(View view) {
        final QMUIAlphaTextView field = (QMUIAlphaTextView) view;
        // The callback captures the tapped field, so whichever dialog opens writes its result into
        // that same field.
        AccountDialogs.OnValue onValue = new AccountDialogs.OnValue() {
            @Override
            public void onValue(String value) {
                field.setText(value);
            }
        };
        // The date field gets the date dialog; hospital and doctor both take the else branch,
        // which only has to pick the matching title.
        if (view.getId() == R.id.add_physician_visit_time) {
            AccountDialogs.pickDate(getBaseActivity(), field.getText().toString(), onValue);
        } else {
            // Example: a tap on the doctor field does not match the hospital id, so the doctor
            // title's text goes to editText together with the doctor field's current text.
            QMUIAlphaTextView title = view.getId() == R.id.add_physician_visit_hospital ? addPhysicianVisitHospitalTitle : addPhysicianVisitDoctorTitle;
            AccountDialogs.editText(getBaseActivity(), title.getText().toString(), field.getText(), InputType.TYPE_CLASS_TEXT, onValue);
        }
    }

    private void save() {
        // The date is checked without trimming but the hospital is trimmed, so a hospital made
        // only of spaces is rejected, while the doctor may be left empty.
        if (TextUtils.isEmpty(addPhysicianVisitTime.getText())) {
            RxToast.normal(getString(R.string.tip_visit_time));
            return;
        }
        if (TextUtils.isEmpty(addPhysicianVisitHospital.getText().toString().trim())) {
            RxToast.normal(getString(R.string.tip_visit_hospital));
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", LocalStorage.get("userId", ""));
        // The date is sent exactly as the field shows it, in whatever form the date dialog wrote
        // it.
        request.addProperty("visitTime", addPhysicianVisitTime.getText().toString());
        request.addProperty("hospital", addPhysicianVisitHospital.getText().toString().trim());
        // The doctor is trimmed and sent even when empty, because no check guards it.
        request.addProperty("doctor", addPhysicianVisitDoctor.getText().toString().trim());
        // As with feedback, the request is tagged with this fragment and the JSON string is the
        // body.
        OkGo.<String>post("https://www.health-app.example/visit/add").tag(this).upJson(request.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                // The server's message is shown on every parsed reply; only code 200 closes the
                // form.
                RxToast.normal(baseResponse.getMsg());
                if (200 == baseResponse.getCode()) {
                    popBackStack();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows a generic server error and leaves the entered values in
                // place.
                RxToast.normal(getString(R.string.error_server));
            }
        });
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInVisible() {
    }
}
