/*
 * Edits the user's health profile, which is held in a single JSON object. init reads the
 * isComplete flag, builds the topbar, shows only the bp section or only the glu section for the
 * app type, and starts queryProfile, whose reply replaces the object and is drawn by show. Each
 * picker (text input, single choice, multiple choice, date, seek bar) writes one key into that
 * object and then calls show to redraw. save maps the object to UserInfo for the completeness
 * check, adds the user id and posts the whole object. On success it caches the returned data and
 * leaves the screen.
 */
package com.prilavo.kiwi_core.ui.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.prilavo.kiwi_common.entity.UserInfo;
import com.prilavo.kiwi_common.entity.request.UserInfoRequest;
import com.prilavo.kiwi_common.entity.response.UserInfoResponse;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * The health profile: name, gender, birthday, height, weight, diagnosis date, condition and
 * complications. Loaded from /user/get, saved with the topbar's save button. With "isComplete"
 * the screen was opened to complete the profile, and saving asks for every field that
 * GluAddDataFragment checks.
 */
public class UserProfileFragment extends BaseFragment {

    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.user_profile_name_title)
    QMUIAlphaTextView userProfileNameTitle;
    @BindView(R2.id.user_profile_name)
    QMUIAlphaTextView userProfileName;
    @BindView(R2.id.user_profile_gender_title)
    QMUIAlphaTextView userProfileGenderTitle;
    @BindView(R2.id.user_profile_gender)
    QMUIAlphaTextView userProfileGender;
    @BindView(R2.id.user_profile_birthday_title)
    QMUIAlphaTextView userProfileBirthdayTitle;
    @BindView(R2.id.user_profile_birthday)
    QMUIAlphaTextView userProfileBirthday;
    @BindView(R2.id.user_profile_height_title)
    QMUIAlphaTextView userProfileHeightTitle;
    @BindView(R2.id.user_profile_height)
    QMUIAlphaTextView userProfileHeight;
    @BindView(R2.id.user_profile_weight_title)
    QMUIAlphaTextView userProfileWeightTitle;
    @BindView(R2.id.user_profile_weight)
    QMUIAlphaTextView userProfileWeight;
    @BindView(R2.id.user_profile_confirmed_time_title)
    QMUIAlphaTextView userProfileConfirmedTimeTitle;
    @BindView(R2.id.user_profile_confirmed_time)
    QMUIAlphaTextView userProfileConfirmedTime;
    @BindView(R2.id.user_profile_disease_title)
    QMUIAlphaTextView userProfileDiseaseTitle;
    @BindView(R2.id.user_profile_disease)
    QMUIAlphaTextView userProfileDisease;
    @BindView(R2.id.disease_level_1)
    QMUIAlphaTextView diseaseLevel1;
    @BindView(R2.id.disease_level_2)
    QMUIAlphaTextView diseaseLevel2;
    @BindView(R2.id.disease_level_3)
    QMUIAlphaTextView diseaseLevel3;
    @BindView(R2.id.disease_level_4)
    QMUIAlphaTextView diseaseLevel4;
    @BindView(R2.id.disease_level_5)
    QMUIAlphaTextView diseaseLevel5;
    @BindView(R2.id.disease_level_6)
    QMUIAlphaTextView diseaseLevel6;
    @BindView(R2.id.disease_level_7)
    QMUIAlphaTextView diseaseLevel7;
    @BindView(R2.id.disease_level_1_title)
    QMUIAlphaTextView diseaseLevel1Title;
    @BindView(R2.id.disease_level_2_title)
    QMUIAlphaTextView diseaseLevel2Title;
    @BindView(R2.id.disease_level_3_title)
    QMUIAlphaTextView diseaseLevel3Title;
    @BindView(R2.id.disease_level_4_title)
    QMUIAlphaTextView diseaseLevel4Title;
    @BindView(R2.id.disease_level_5_title)
    QMUIAlphaTextView diseaseLevel5Title;
    @BindView(R2.id.disease_level_6_title)
    QMUIAlphaTextView diseaseLevel6Title;
    @BindView(R2.id.disease_level_7_title)
    QMUIAlphaTextView diseaseLevel7Title;
    @BindView(R2.id.disease_seek)
    AppCompatSeekBar diseaseSeek;
    @BindView(R2.id.layout_group_disease_seek)
    ConstraintLayout layoutGroupDiseaseSeek;
    @BindView(R2.id.layout_group_user_profile_glu_title)
    QMUIAlphaTextView layoutGroupUserProfileGluTitle;
    @BindView(R2.id.user_profile_complication_title_glu)
    QMUIAlphaTextView userProfileComplicationTitleGlu;
    @BindView(R2.id.user_profile_complication_glu)
    QMUIAlphaTextView userProfileComplicationGlu;
    @BindView(R2.id.layout_group_user_profile_glu_content)
    ConstraintLayout layoutGroupUserProfileGluContent;
    @BindView(R2.id.layout_group_user_profile_glu)
    ConstraintLayout layoutGroupUserProfileGlu;
    @BindView(R2.id.layout_group_user_profile_bp_title)
    QMUIAlphaTextView layoutGroupUserProfileBpTitle;
    @BindView(R2.id.user_profile_complication_title_bp)
    QMUIAlphaTextView userProfileComplicationTitleBp;
    @BindView(R2.id.user_profile_complication_bp)
    QMUIAlphaTextView userProfileComplicationBp;
    @BindView(R2.id.layout_group_user_profile_bp_content)
    ConstraintLayout layoutGroupUserProfileBpContent;
    @BindView(R2.id.layout_group_user_profile_bp)
    ConstraintLayout layoutGroupUserProfileBp;
    @BindView(R2.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;
    @BindView(R2.id.user_profile_confirmed_time_title_glu)
    QMUIAlphaTextView userProfileConfirmedTimeTitleGlu;
    @BindView(R2.id.user_profile_confirmed_time_glu)
    QMUIAlphaTextView userProfileConfirmedTimeGlu;
    @BindView(R2.id.user_profile_disease_title_glu)
    QMUIAlphaTextView userProfileDiseaseTitleGlu;
    @BindView(R2.id.user_profile_disease_glu)
    QMUIAlphaTextView userProfileDiseaseGlu;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields above can be used
     * only between those two calls.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments in init. When true, save sends nothing until name, birthday, height
     * and weight are all filled.
     */
    private boolean isComplete;
    /**
     * The profile as edited: the fields of UserInfo plus "complication" (1-based codes joined with
     * commas, as WorkUtil.complicationRepeatGlu reads them). It is what the save sends.
     */
    private JsonObject profile = new JsonObject();

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Binding happens here, before onActivityCreated, so init can use topbar and the other
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs both the bound views and getBaseApplication, so it runs only once the view is
        // bound and the activity exists.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are cleared, which is why queryProfile's callback checks
        // isVisible before show writes to them.
        unbinder.unbind();
    }

    private void init() {
        // Missing arguments count as false, so a plain open edits without the completeness check.
        isComplete = null != getArguments() && getArguments().getBoolean("isComplete", false);
        topbar.setTitle(getString(R.string.user_profile_title));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        topbar.addRightTextButton(getString(R.string.common_save), R.id.user_profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Only the part of the app's own kind of reading shows.
        boolean isBp = "bp".equals(getBaseApplication().getAppType());
        layoutGroupUserProfileBp.setVisibility(isBp ? View.VISIBLE : View.GONE);
        layoutGroupUserProfileGlu.setVisibility(isBp ? View.GONE : View.VISIBLE);
        // The seek bar edits diseaseType in the bp section and stores it one-based as text:
        // progress 0 stores "1" and progress 2 stores "3". show reverses this with
        // setProgress(value - 1).
        diseaseSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are stored. show calls setProgress itself, and without this
                // check that programmatic change would be written back and would call show again.
                if (fromUser) {
                    profile.addProperty("diseaseType", String.valueOf(progress + 1));
                    show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The first call to show happens when this reply arrives; until then the views keep their
        // layout text.
        queryProfile();
    }

    @OnClick({R2.id.user_profile_name, R2.id.user_profile_gender, R2.id.user_profile_birthday, R2.id.user_profile_height,
            R2.id.user_profile_weight, R2.id.user_profile_confirmed_time, R2.id.layout_group_user_profile_glu_title,
            R2.id.user_profile_complication_glu, R2.id.layout_group_user_profile_bp_title, R2.id.user_profile_complication_bp,
            R2.id.user_profile_confirmed_time_glu, R2.id.user_profile_disease_glu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.user_profile_name) {
            // The dialog's title is taken from the row's title view, so it matches the label the
            // user tapped.
            inputText("userName", userProfileNameTitle.getText(), InputType.TYPE_CLASS_TEXT);
        } else if (id == R.id.user_profile_gender) {
            // The order must be female first so that the picked index matches
            // GlobalConfig.GENDER_FEMALE and GENDER_MALE, because chooseOne stores the index
            // itself.
            String[] genders = {getString(R.string.user_profile_gender_female), getString(R.string.user_profile_gender_male)};
            chooseOne("gender", genders, false);
        } else if (id == R.id.user_profile_birthday) {
            chooseDate("birthDay");
        } else if (id == R.id.user_profile_height) {
            inputText("height", userProfileHeightTitle.getText(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (id == R.id.user_profile_weight) {
            inputText("weight", userProfileWeightTitle.getText(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (id == R.id.user_profile_confirmed_time || id == R.id.user_profile_confirmed_time_glu) {
            // Both diagnosis-date rows, the plain one and the glu one, edit the same diagnoseDate
            // key.
            chooseDate("diagnoseDate");
        } else if (id == R.id.user_profile_disease_glu) {
            // The glu condition is stored as its zero-based index in text: picking the third item
            // stores "2", which show passes to WorkUtil.diseaseTypeGlu.
            chooseOne("diseaseType", getResources().getStringArray(R.array.disease_type_glu), true);
        } else if (id == R.id.user_profile_complication_glu) {
            // Both sections write the same complication key and differ only in their label arrays;
            // show renders those codes through both label lists.
            chooseComplications(getResources().getStringArray(R.array.complication_glu));
        } else if (id == R.id.user_profile_complication_bp) {
            chooseComplications(getResources().getStringArray(R.array.complication_bp));
        } else if (id == R.id.layout_group_user_profile_glu_title) {
            // Tapping a section's title row folds or unfolds that section's content group.
            toggle(layoutGroupUserProfileGluContent);
        } else if (id == R.id.layout_group_user_profile_bp_title) {
            toggle(layoutGroupUserProfileBpContent);
        }
    }

    private void toggle(View content) {
        content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private String text(String key) {
        JsonElement e = profile.get(key);
        // Missing keys and JSON nulls read as "", and numbers come back in their string form, so a
        // height stored as 170.5 reads "170.5". Callers test for "" to mean unset.
        return null == e || e.isJsonNull() ? "" : e.getAsString();
    }

    private void inputText(final String key, CharSequence title, int inputType) {
        final AppCompatEditText editText = new AppCompatEditText(getBaseActivity());
        editText.setInputType(inputType);
        // The field starts from the current value, so confirming without edits stores the same
        // value again.
        editText.setText(text(key));
        new AlertDialog.Builder(getBaseActivity())
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString().trim();
                        // userName is kept as text; every other key sent through this dialog is
                        // stored as a number.
                        if ("userName".equals(key)) {
                            profile.addProperty(key, value);
                        } else {
                            try {
                                // Float.valueOf rejects empty or non-numeric input such as "" or
                                // "abc". That shows a tip and returns before show, leaving the old
                                // value and the views unchanged.
                                profile.addProperty(key, Float.valueOf(value));
                            } catch (NumberFormatException e) {
                                RxToast.normal(getString(R.string.tip_null_value));
                                return;
                            }
                        }
                        show();
                    }
                })
                .show();
    }

    /**
     * Gender is stored as its index (GlobalConfig.GENDER_FEMALE 0, GENDER_MALE 1), the condition
     * as its index in text.
     */
    private void chooseOne(final String key, String[] items, final boolean asText) {
        // which is the zero-based position of the tapped item. A plain item list has no buttons,
        // so a single tap both stores the choice and closes the dialog.
        new AlertDialog.Builder(getBaseActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // asText stores "2" rather than 2. show reads diseaseType through text()
                        // and parses it, while gender is read with getAsInt.
                        if (asText) {
                            profile.addProperty(key, String.valueOf(which));
                        } else {
                            profile.addProperty(key, which);
                        }
                        show();
                    }
                })
                .show();
    }

    private void chooseComplications(String[] items) {
        // The dialog is pre-checked from the stored codes: "1,3" checks items 0 and 2. An empty
        // value gives no codes, and a code outside the list, such as "9" for a five-item list, is
        // ignored instead of indexing past the array.
        final boolean[] checked = new boolean[items.length];
        for (String code : StringUtils.split(text("complication"), ",")) {
            int index = Integer.valueOf(code.trim()) - 1;
            if (index >= 0 && index < checked.length) {
                checked[index] = true;
            }
        }
        new AlertDialog.Builder(getBaseActivity())
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Only this local array changes while the dialog is open, so Cancel
                        // discards the ticks and leaves the profile as it was.
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked items are written back as one-based codes in list order:
                        // items 0 and 2 give "1,3", and with nothing checked the value becomes "".
                        List<String> codes = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                codes.add(String.valueOf(i + 1));
                            }
                        }
                        profile.addProperty("complication", StringUtils.join(codes, ","));
                        show();
                    }
                })
                .show();
    }

    private void chooseDate(final String key) {
        // An empty date opens the picker on today; otherwise the stored yyyy-MM-dd text is parsed
        // with DateTime.parse.
        DateTime date = TextUtils.isEmpty(text(key)) ? DateTime.now() : DateTime.parse(text(key));
        new DatePickerDialog(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run from 0 to 11 and Joda months from 1 to 12, hence month + 1
                // here and getMonthOfYear() - 1 below. The date is stored as yyyy-MM-dd text.
                profile.addProperty(key, new DateTime(year, month + 1, dayOfMonth, 0, 0).toString("yyyy-MM-dd"));
                show();
            }
        }, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth()).show();
    }

    /**
     * Writes the profile into the views.
     */
    private void show() {
        userProfileName.setText(text("userName"));
        // Gender is written only when it is present and not null, so an unset gender keeps the
        // row's layout text. Any value other than GENDER_MALE shows as female.
        if (profile.has("gender") && !profile.get("gender").isJsonNull()) {
            userProfileGender.setText(getString(GlobalConfig.GENDER_MALE == profile.get("gender").getAsInt()
                    ? R.string.user_profile_gender_male : R.string.user_profile_gender_female));
        }
        userProfileBirthday.setText(text("birthDay"));
        // Units come from the stored settings, with the unit_height_cm and unit_weight_kg strings
        // as defaults. They are added only to the display; the profile keeps bare numbers.
        String unitHeight = LocalStorage.get("unitHeight", getString(R.string.unit_height_cm));
        String unitWeight = LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
        // An empty value shows blank rather than a unit on its own, for example "" instead of "
        // cm".
        userProfileHeight.setText(TextUtils.isEmpty(text("height")) ? "" : text("height") + " " + unitHeight);
        userProfileWeight.setText(TextUtils.isEmpty(text("weight")) ? "" : text("weight") + " " + unitWeight);
        userProfileConfirmedTime.setText(text("diagnoseDate"));
        userProfileConfirmedTimeGlu.setText(text("diagnoseDate"));
        String diseaseType = text("diseaseType");
        if (!TextUtils.isEmpty(diseaseType)) {
            // The bp section reads diseaseType one-based and moves the seek bar to value - 1; the
            // glu section passes the number as stored to WorkUtil.diseaseTypeGlu.
            if ("bp".equals(getBaseApplication().getAppType())) {
                userProfileDisease.setText(WorkUtil.diseaseType(getBaseActivity(), diseaseType));
                diseaseSeek.setProgress(Integer.valueOf(diseaseType) - 1);
            } else {
                userProfileDiseaseGlu.setText(WorkUtil.diseaseTypeGlu(getBaseActivity(), Integer.valueOf(diseaseType)));
            }
        }
        // Both complication rows are filled from the same codes whatever the app type, and only
        // one of them is visible. An empty value splits into no codes, so both rows go blank.
        List<String> codes = Arrays.asList(StringUtils.split(text("complication"), ","));
        userProfileComplicationGlu.setText(StringUtils.join(WorkUtil.complicationRepeatGlu(getBaseActivity(), codes), ", "));
        userProfileComplicationBp.setText(StringUtils.join(WorkUtil.complicationRepeatBp(getBaseActivity(), codes), ", "));
    }

    private void queryProfile() {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        userInfoRequest.setId(LocalStorage.get("userId", ""));
        userInfoRequest.setAppType(getBaseApplication().getAppType());
        String url = "https://www.app-backend.example/user/get";
        Logger.d(url);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(userInfoRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // isVisible guards show, which writes into the bound views, for example
                        // when the reply arrives after the user has left the screen.
                        if (!isVisible() || !response.isSuccessful()) {
                            return;
                        }
                        Logger.json(response.body());
                        // The reply's data object replaces the whole profile, including any keys
                        // edited before the reply came. A body without a data object leaves the
                        // profile as it is.
                        JsonObject body = new JsonParser().parse(response.body()).getAsJsonObject();
                        if (body.has("data") && body.get("data").isJsonObject()) {
                            profile = body.getAsJsonObject("data");
                            show();
                        }
                    }
                });
    }

    private void save() {
        // Gson maps the profile to UserInfo only for the required-field check. The request body is
        // the JSON object itself, so keys outside UserInfo are sent as well.
        UserInfo userInfo = new Gson().fromJson(profile, UserInfo.class);
        // Height and weight count as missing at 0 or below, as do an empty name or birthday.
        if (isComplete && (TextUtils.isEmpty(userInfo.getUserName()) || TextUtils.isEmpty(userInfo.getBirthDay())
                || 0 >= userInfo.getHeight() || 0 >= userInfo.getWeight())) {
            RxToast.normal(getString(R.string.tip_complete_profile));
            return;
        }
        // Setting the id here overwrites any id the loaded profile carried, so the update always
        // targets the stored userId.
        profile.addProperty("id", LocalStorage.get("userId", ""));
        String url = "https://www.app-backend.example/user/update";
        Logger.d(url);
        Logger.json(profile.toString());
        OkGo.<String>post(url)
                .tag(this)
                .upJson(profile.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        UserInfoResponse userInfoResponse = new Gson().fromJson(response.body(), UserInfoResponse.class);
                        // The server message is shown for success and failure alike; only code 200
                        // caches the user and closes the screen.
                        RxToast.normal(userInfoResponse.getMsg());
                        if (200 == userInfoResponse.getCode()) {
                            // The cache stores the data returned by the server, not the local
                            // profile object.
                            LocalStorage.put("userInfo", new Gson().toJson(userInfoResponse.getData()));
                            popBackStack();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request only shows a tip; the edited profile stays in place, so
                        // saving can be tried again.
                        RxToast.normal(getString(R.string.tip_submit_failure));
                    }
                });
    }
}
