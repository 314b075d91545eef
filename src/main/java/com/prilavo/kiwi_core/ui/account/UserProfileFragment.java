package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;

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
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.UserInfo;
import com.prilavo.kiwi_common.entity.request.UserInfoRequest;
import com.prilavo.kiwi_common.entity.response.UserInfoResponse;
import com.prilavo.kiwi_common.util.UnitUtil;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.vondear.rxtool.view.RxToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 个人资料: name, gender, birthday, height and weight (shown in the chosen units), and the
 * diabetes type and diagnosis date; each change is saved with /user/update. Opened with
 * "isComplete" (after a reading, when the profile lacks something) it closes once all is filled in.
 */
public class UserProfileFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.user_profile_name_title)
    QMUIAlphaTextView userProfileNameTitle;
    @BindView(R.id.user_profile_name)
    QMUIAlphaTextView userProfileName;
    @BindView(R.id.user_profile_gender_title)
    QMUIAlphaTextView userProfileGenderTitle;
    @BindView(R.id.user_profile_gender)
    QMUIAlphaTextView userProfileGender;
    @BindView(R.id.user_profile_birthday_title)
    QMUIAlphaTextView userProfileBirthdayTitle;
    @BindView(R.id.user_profile_birthday)
    QMUIAlphaTextView userProfileBirthday;
    @BindView(R.id.user_profile_height_title)
    QMUIAlphaTextView userProfileHeightTitle;
    @BindView(R.id.user_profile_height)
    QMUIAlphaTextView userProfileHeight;
    @BindView(R.id.user_profile_weight_title)
    QMUIAlphaTextView userProfileWeightTitle;
    @BindView(R.id.user_profile_weight)
    QMUIAlphaTextView userProfileWeight;
    @BindView(R.id.user_profile_confirmed_time_title)
    QMUIAlphaTextView userProfileConfirmedTimeTitle;
    @BindView(R.id.user_profile_confirmed_time)
    QMUIAlphaTextView userProfileConfirmedTime;
    @BindView(R.id.user_profile_disease_title)
    QMUIAlphaTextView userProfileDiseaseTitle;
    @BindView(R.id.user_profile_disease)
    QMUIAlphaTextView userProfileDisease;
    @BindView(R.id.disease_level_1)
    QMUIAlphaTextView diseaseLevel1;
    @BindView(R.id.disease_level_2)
    QMUIAlphaTextView diseaseLevel2;
    @BindView(R.id.disease_level_3)
    QMUIAlphaTextView diseaseLevel3;
    @BindView(R.id.disease_level_4)
    QMUIAlphaTextView diseaseLevel4;
    @BindView(R.id.disease_level_5)
    QMUIAlphaTextView diseaseLevel5;
    @BindView(R.id.disease_level_6)
    QMUIAlphaTextView diseaseLevel6;
    @BindView(R.id.disease_level_7)
    QMUIAlphaTextView diseaseLevel7;
    @BindView(R.id.disease_level_1_title)
    QMUIAlphaTextView diseaseLevel1Title;
    @BindView(R.id.disease_level_2_title)
    QMUIAlphaTextView diseaseLevel2Title;
    @BindView(R.id.disease_level_3_title)
    QMUIAlphaTextView diseaseLevel3Title;
    @BindView(R.id.disease_level_4_title)
    QMUIAlphaTextView diseaseLevel4Title;
    @BindView(R.id.disease_level_5_title)
    QMUIAlphaTextView diseaseLevel5Title;
    @BindView(R.id.disease_level_6_title)
    QMUIAlphaTextView diseaseLevel6Title;
    @BindView(R.id.disease_level_7_title)
    QMUIAlphaTextView diseaseLevel7Title;
    @BindView(R.id.disease_seek)
    AppCompatSeekBar diseaseSeek;
    @BindView(R.id.layout_group_disease_seek)
    ConstraintLayout layoutGroupDiseaseSeek;
    @BindView(R.id.layout_group_user_profile_glu_title)
    QMUIAlphaTextView layoutGroupUserProfileGluTitle;
    @BindView(R.id.user_profile_complication_title_glu)
    QMUIAlphaTextView userProfileComplicationTitleGlu;
    @BindView(R.id.user_profile_complication_glu)
    QMUIAlphaTextView userProfileComplicationGlu;
    @BindView(R.id.layout_group_user_profile_glu_content)
    ConstraintLayout layoutGroupUserProfileGluContent;
    @BindView(R.id.layout_group_user_profile_glu)
    ConstraintLayout layoutGroupUserProfileGlu;
    @BindView(R.id.layout_group_user_profile_bp_title)
    QMUIAlphaTextView layoutGroupUserProfileBpTitle;
    @BindView(R.id.user_profile_complication_title_bp)
    QMUIAlphaTextView userProfileComplicationTitleBp;
    @BindView(R.id.user_profile_complication_bp)
    QMUIAlphaTextView userProfileComplicationBp;
    @BindView(R.id.layout_group_user_profile_bp_content)
    ConstraintLayout layoutGroupUserProfileBpContent;
    @BindView(R.id.layout_group_user_profile_bp)
    ConstraintLayout layoutGroupUserProfileBp;
    @BindView(R.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;
    @BindView(R.id.user_profile_confirmed_time_title_glu)
    QMUIAlphaTextView userProfileConfirmedTimeTitleGlu;
    @BindView(R.id.user_profile_confirmed_time_glu)
    QMUIAlphaTextView userProfileConfirmedTimeGlu;
    @BindView(R.id.user_profile_disease_title_glu)
    QMUIAlphaTextView userProfileDiseaseTitleGlu;
    @BindView(R.id.user_profile_disease_glu)
    QMUIAlphaTextView userProfileDiseaseGlu;

    private UserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        topbar.setTitle(getString(R.string.account_health_archive));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        boolean bp = "bp".equals(getBaseApplication().getAppType());
        layoutGroupUserProfileBp.setVisibility(bp ? View.VISIBLE : View.GONE);
        layoutGroupDiseaseSeek.setVisibility(bp ? View.VISIBLE : View.GONE);
        layoutGroupUserProfileGlu.setVisibility(bp ? View.GONE : View.VISIBLE);
        queryData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void queryData() {
        UserInfoRequest request = new UserInfoRequest();
        request.setId(LocalStorage.get("userId", ""));
        request.setAppType(getBaseApplication().getAppType());
        OkGo.<String>post("https://www.app-backend.example/user/get").tag(this).upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                if (isVisible() && null != userInfoResponse && 200 == userInfoResponse.getCode() && null != userInfoResponse.getData()) {
                    show(userInfoResponse.getData());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                RxToast.normal(getString(R.string.error_server));
            }
        });
    }

    private void show(UserInfo info) {
        userInfo = info;
        LocalStorage.put("userInfo", new Gson().toJson(info));
        userProfileName.setText(info.getUserName());
        userProfileGender.setText(info.getGender() == 1 ? getString(R.string.account_gender_male)
                : info.getGender() == 2 ? getString(R.string.account_gender_female) : "");
        userProfileBirthday.setText(info.getBirthDay());
        userProfileHeight.setText(info.getHeight() > 0 ? shown(info.getHeight(), true) + " " + heightUnit() : "");
        userProfileWeight.setText(info.getWeight() > 0 ? shown(info.getWeight(), false) + " " + weightUnit() : "");
        userProfileConfirmedTime.setText(info.getDiagnoseDate());
        userProfileConfirmedTimeGlu.setText(info.getDiagnoseDate());
        userProfileDiseaseGlu.setText(TextUtils.isEmpty(info.getDiseaseType()) ? ""
                : WorkUtil.diseaseTypeGlu(getBaseActivity(), Integer.parseInt(info.getDiseaseType())));
    }

    private String heightUnit() {
        return LocalStorage.get("unitHeight", getString(R.string.unit_height_cm));
    }

    private String weightUnit() {
        return LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
    }

    /** A stored height (cm) or weight (kg) in the chosen unit. */
    private String shown(float value, boolean height) {
        BigDecimal v = new BigDecimal(String.valueOf(value));
        if (height && getString(R.string.unit_height_ft).equals(heightUnit())) {
            v = UnitUtil.cmToFt(v);
        } else if (!height && getString(R.string.unit_weight_lb).equals(weightUnit())) {
            v = UnitUtil.kgToLb(v);
        }
        return v.setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    @OnClick({R.id.user_profile_name, R.id.user_profile_gender, R.id.user_profile_birthday, R.id.user_profile_height,
            R.id.user_profile_weight, R.id.user_profile_confirmed_time, R.id.layout_group_user_profile_glu_title,
            R.id.user_profile_complication_glu, R.id.layout_group_user_profile_bp_title, R.id.user_profile_complication_bp,
            R.id.user_profile_confirmed_time_glu, R.id.user_profile_disease_glu})
    public void onViewClicked(View view) {
        int id = view.getId();
        final QMUIAlphaTextView field = view instanceof QMUIAlphaTextView ? (QMUIAlphaTextView) view : null;
        if (id == R.id.user_profile_name) {
            AccountDialogs.editText(getBaseActivity(), userProfileNameTitle.getText().toString(), field.getText(), InputType.TYPE_CLASS_TEXT, new AccountDialogs.OnValue() {
                @Override
                public void onValue(String value) {
                    if (TextUtils.isEmpty(value)) {
                        RxToast.normal(getString(R.string.tip_profile_name));
                    } else {
                        save("userName", value);
                    }
                }
            });
        } else if (id == R.id.user_profile_gender) {
            String[] genders = {getString(R.string.account_gender_male), getString(R.string.account_gender_female)};
            new AlertDialog.Builder(getBaseActivity()).setTitle(userProfileGenderTitle.getText()).setItems(genders, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    save("gender", which + 1);
                }
            }).show();
        } else if (id == R.id.user_profile_birthday || id == R.id.user_profile_confirmed_time || id == R.id.user_profile_confirmed_time_glu) {
            final String key = id == R.id.user_profile_birthday ? "birthDay" : "diagnoseDate";
            AccountDialogs.pickDate(getBaseActivity(), field.getText().toString(), new AccountDialogs.OnValue() {
                @Override
                public void onValue(String value) {
                    save(key, value);
                }
            });
        } else if (id == R.id.user_profile_height || id == R.id.user_profile_weight) {
            final boolean height = id == R.id.user_profile_height;
            String title = (height ? userProfileHeightTitle : userProfileWeightTitle).getText() + " (" + (height ? heightUnit() : weightUnit()) + ")";
            String value = userInfo == null ? "" : shown(height ? userInfo.getHeight() : userInfo.getWeight(), height);
            AccountDialogs.editText(getBaseActivity(), title, value, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, new AccountDialogs.OnValue() {
                @Override
                public void onValue(String value) {
                    saveMeasure(height, value);
                }
            });
        } else if (id == R.id.user_profile_disease_glu) {
            new AlertDialog.Builder(getBaseActivity()).setTitle(userProfileDiseaseTitleGlu.getText())
                    .setItems(getResources().getStringArray(R.array.disease_type_glu), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            save("diseaseType", String.valueOf(which));
                        }
                    }).show();
        } else if (id == R.id.layout_group_user_profile_glu_title) {
            layoutGroupUserProfileGluContent.setVisibility(layoutGroupUserProfileGluContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.layout_group_user_profile_bp_title) {
            layoutGroupUserProfileBpContent.setVisibility(layoutGroupUserProfileBpContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** A height or weight typed in the chosen unit, saved in cm or kg; anything but a positive number is refused. */
    private void saveMeasure(boolean height, String value) {
        BigDecimal v;
        try {
            v = new BigDecimal(value);
        } catch (NumberFormatException e) {
            v = BigDecimal.ZERO;
        }
        if (v.signum() <= 0) {
            RxToast.normal(getString(R.string.tip_invalid_value));
            return;
        }
        if (height && getString(R.string.unit_height_ft).equals(heightUnit())) {
            v = UnitUtil.ftToCm(v);
        } else if (!height && getString(R.string.unit_weight_lb).equals(weightUnit())) {
            v = UnitUtil.lbToKg(v);
        }
        save(height ? "height" : "weight", v.setScale(1, RoundingMode.HALF_UP));
    }

    private void save(String key, Object value) {
        JsonObject request = new Gson().toJsonTree(userInfo == null ? new JsonObject() : userInfo).getAsJsonObject();
        request.addProperty("id", LocalStorage.get("userId", ""));
        request.add(key, new Gson().toJsonTree(value));
        OkGo.<String>post("https://www.app-backend.example/user/update").tag(this).upJson(request.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                if (200 != userInfoResponse.getCode()) {
                    RxToast.normal(userInfoResponse.getMsg());
                } else if (isVisible()) {
                    show(userInfoResponse.getData());
                    UserInfo info = userInfoResponse.getData();
                    if (getArguments() != null && getArguments().getBoolean("isComplete") && !TextUtils.isEmpty(info.getUserName())
                            && info.getGender() > 0 && !TextUtils.isEmpty(info.getBirthDay()) && info.getHeight() > 0 && info.getWeight() > 0) {
                        popBackStack();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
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
