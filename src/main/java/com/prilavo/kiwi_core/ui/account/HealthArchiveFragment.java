/*
 * Shows the user's health archive from the fragment's arguments only: name, birthday, diabetes
 * type and diagnosis date. Each value goes in its own text row as "label: value". Nothing is
 * fetched here, so the rows show only what the caller placed in the arguments. A tap on any row
 * opens UserProfileFragment.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * 健康档案: the name, birthday, diabetes type and diagnosis date AccountFragment hands over
 * (userName, birthday, diseaseType, diagnoseDate); a tap opens the profile to change them.
 */
public class HealthArchiveFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_archive, container, false);
        QMUITopBar topbar = view.findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.account_health_archive));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // With no arguments an empty Bundle is used, so every getString returns null and each row
        // shows its label with an empty value.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String diseaseType = arguments.getString("diseaseType");
        row(view, R.id.health_archive_name, R.string.label_user_profile_name_title, arguments.getString("userName"));
        row(view, R.id.health_archive_birthday, R.string.label_user_profile_birthday_title, arguments.getString("birthday"));
        // An empty or missing diseaseType shows nothing; any other value must be a decimal integer
        // string, because it goes through Integer.parseInt before WorkUtil.diseaseTypeGlu turns it
        // into the shown text.
        row(view, R.id.health_archive_disease, R.string.label_user_profile_disease_title_glu,
                TextUtils.isEmpty(diseaseType) ? "" : WorkUtil.diseaseTypeGlu(getBaseActivity(), Integer.parseInt(diseaseType)));
        row(view, R.id.health_archive_diagnose_date, R.string.label_user_profile_confirmed_time_title_glu, arguments.getString("diagnoseDate"));
        return view;
    }

    private void row(View view, int id, int label, String value) {
        TextView row = view.findViewById(id);
        // A null value becomes empty, so a missing birthday shows only its label followed by ": ".
        row.setText(getString(label) + ": " + (value == null ? "" : value));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens a new UserProfileFragment; this archive reads its values only in
                // onCreateView, so it keeps showing the old ones until its view is created again.
                startFragment(new UserProfileFragment(), true);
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
