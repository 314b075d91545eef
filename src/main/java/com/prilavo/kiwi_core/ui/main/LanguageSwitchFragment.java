/*
 * Lets the user pick the app language from three radio buttons and applies it at once.
 * onCreateView builds the top bar, checks the button that matches the stored "language" value, and
 * only then listens for changes. A change maps the button to a locale, hands it to LanguageUtil,
 * posts a LocalLanguage event and leaves the screen.
 */
package com.prilavo.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.LocalLanguage;
import com.prilavo.kiwi_common.util.LanguageUtil;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 语言切换: follow the system, Chinese or English. The choice is kept and announced with a
 * LocalLanguage event, on which the main screen refreshes its labels and the Accept-Language header.
 */
public class LanguageSwitchFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_switch, container, false);
        QMUITopBar topbar = view.findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.account_language_switch));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        RadioGroup group = view.findViewById(R.id.language_group);
        String tag = LocalStorage.get("language", "");
        // An empty stored value checks the system button, one starting with "zh" checks Chinese,
        // and anything else checks English: "zh-CN" gives Chinese, while "en-US" or "fr" gives
        // English.
        group.check(tag.isEmpty() ? R.id.language_system : tag.startsWith("zh") ? R.id.language_zh : R.id.language_en);
        // The listener is attached after the initial check, so restoring the stored choice neither
        // applies it again nor closes the screen.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The system button matches neither branch below, so it passes a null locale.
                Locale locale = null;
                if (checkedId == R.id.language_zh) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else if (checkedId == R.id.language_en) {
                    locale = Locale.ENGLISH;
                }
                LanguageUtil.getInstance().setLanguageLocale(getBaseActivity(), locale);
                // Posted after setLanguageLocale returns, so subscribers react once the new locale
                // has been handed over.
                EventBus.getDefault().post(new LocalLanguage());
                popBackStack();
            }
        });
        return view;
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
