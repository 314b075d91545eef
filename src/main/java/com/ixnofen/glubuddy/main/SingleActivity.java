/*
 * Hosts the app's main screen, which is a content container showing one fragment at a time under a
 * bottom tab bar. The bar has home, analysis, knowledge and account tabs, plus two entries that
 * open the add-data fragment. onCreate binds the views, sets up the tab icons, opens the home
 * fragment, sends a login log to the server and then checks the launching intent for a message.
 * Tab clicks, fragment shows and back pops all keep the bar's visibility and selected tab in step
 * with the fragment in the container, using its index 0 to 3. A message, whether on the first
 * intent or a later one, starts vibration and the default ringtone and shows a confirm dialog that
 * stops both.
 */
package com.ixnofen.glubuddy.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.ContentFrameLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.base.BaseFragmentActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.LoginLogRequest;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_core.account.AccountFragment;
import com.prilavo.kiwi_core.knowledge.KnowledgeFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtool.view.RxToast;

@Route(path = "/main/single")
public class SingleActivity extends BaseFragmentActivity {

    @BindView(R.id.single_content)
    ContentFrameLayout singleContent;
    @BindView(R.id.single_home)
    QMUIAlphaTextView singleHome;
    @BindView(R.id.single_analysis)
    QMUIAlphaTextView singleAnalysis;
    @BindView(R.id.single_placeholder)
    ConstraintLayout singlePlaceholder;
    @BindView(R.id.single_knowledge)
    QMUIAlphaTextView singleKnowledge;
    @BindView(R.id.single_account)
    QMUIAlphaTextView singleAccount;
    @BindView(R.id.single_bottom_horizontal)
    ConstraintLayout singleBottomHorizontal;
    @BindView(R.id.single_add_data)
    QMUIRadiusImageView singleAddData;
    @BindView(R.id.single_bottom_tab)
    ConstraintLayout singleBottomTab;
    @BindView(R.id.contentLoadingProgressBar)
    ContentLoadingProgressBar contentLoadingProgressBar;

    /**
     * Kept in fields so the dialog's confirm button can stop them, and so a later message can stop
     * a ringtone still playing from an earlier one.
     */
    private Vibrator vibrator;
    private Ringtone ringtone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates, and must come before init, which uses the bound tab views.
        ButterKnife.bind(this);
        init();
        // The launching intent may carry a message; onNewIntent handles those that arrive while
        // the activity is already running.
        handleMessage(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so that flows it started from this activity can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int containerViewId() {
        // This is the fragment container; onPopFragment and onViewClicked find the shown fragment
        // by this id.
        return singleContent.getId();
    }

    @Override
    public void onShowFragment(BaseFragment fragment) {
        super.onShowFragment(fragment);
        // The tab bar is shown only for fragments whose isMain is true. Index 0 to 3 selects home,
        // analysis, knowledge or account and clears the other three; any other index leaves the
        // selection as it was.
        singleBottomTab.setVisibility(fragment.isMain() ? View.VISIBLE : View.GONE);
        if (0 == fragment.index()) {
            singleHome.setSelected(true);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);
        } else if (1 == fragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(true);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);
        } else if (2 == fragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(true);
            singleAccount.setSelected(false);
        } else if (3 == fragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleMessage(intent);
    }

    @Override
    public void onPopFragment() {
        super.onPopFragment();
        // After the pop, the fragment now in the container sets the tab bar state by the same
        // rules as onShowFragment.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(containerViewId());
        Logger.d("Current Fragment: " + fragment.getClass().getSimpleName());
        singleBottomTab.setVisibility(fragment.isMain() ? View.VISIBLE : View.GONE);
        if (0 == fragment.index()) {
            singleHome.setSelected(true);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);
        } else if (1 == fragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(true);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(false);
        } else if (2 == fragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(true);
            singleAccount.setSelected(false);
        } else if (3 == fragment.index()) {
            singleHome.setSelected(false);
            singleAnalysis.setSelected(false);
            singleKnowledge.setSelected(false);
            singleAccount.setSelected(true);
        }
    }

    @Override
    public void onProgressBarVisible() {
        // Only logs; the bound progress bar is neither shown nor hidden here.
        Logger.i("onProgressBarVisible");
    }

    @Override
    public void onProgressBarInVisible() {
        Logger.i("onProgressBarInVisible");
    }

    private void init() {
        Drawable drawableHome = getResources().getDrawable(R.drawable.selector_drawable_home);
        Drawable drawableAnalysis = getResources().getDrawable(R.drawable.selector_drawable_analysis);
        Drawable drawableKnowledge = getResources().getDrawable(R.drawable.selector_drawable_knowledge);
        Drawable drawableAccount = getResources().getDrawable(R.drawable.selector_drawable_account);
        // setCompoundDrawables draws with the bounds already set, so each icon gets a 30 dp square
        // converted to pixels, for example 90 by 90 px at a density of 3. The icons are selectors,
        // so their look follows the selected state set on the tabs.
        drawableHome.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        drawableAnalysis.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        drawableKnowledge.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        drawableAccount.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 30));
        singleHome.setCompoundDrawables(null, drawableHome, null, null);
        singleAnalysis.setCompoundDrawables(null, drawableAnalysis, null, null);
        singleKnowledge.setCompoundDrawables(null, drawableKnowledge, null, null);
        singleAccount.setCompoundDrawables(null, drawableAccount, null, null);

        // Home is marked selected by hand because the first fragment is started here, not through
        // a tab click.
        singleHome.setSelected(true);
        startFragment(new GluHomeFragment(), true);

        uploadLoginLog();
    }

    @OnClick({R.id.single_home, R.id.single_analysis, R.id.single_placeholder,
            R.id.single_knowledge, R.id.single_account, R.id.single_add_data})
    public void onViewClicked(View view) {
        // Marks the clicked view selected and every other child of the same parent unselected.
        // This happens before any of the early returns below, including the one for the fragment
        // already shown.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (view.getId() == child.getId()) {
                if (!child.isSelected()) {
                    child.setSelected(true);
                }
            } else {
                child.setSelected(false);
            }
        }

        // Nothing is started while the container is empty.
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(containerViewId());
        if (null == currentFragment) {
            return;
        }

        int id = view.getId();
        if (id == R.id.single_home) {
            // Tapping the tab of the fragment already shown does nothing, so no second copy of it
            // is started.
            if (0 == currentFragment.index()) {
                return;
            }
            startFragment(new GluHomeFragment(), true);
        } else if (id == R.id.single_analysis) {
            if (1 == currentFragment.index()) {
                return;
            }
            startFragment(new GluAnalysisFragment(), true);
        } else if (id == R.id.single_placeholder) {
            // The placeholder and the add-data button both open the add-data fragment, but only
            // with a network connection; without one, a toast is shown and the current fragment
            // stays. Neither checks the current index, so each tap starts a new add-data fragment.
            boolean available = QMUIDisplayHelper.hasInternet(this);
            if (!available) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            startFragment(new GluAddDataFragment(), true);
        } else if (id == R.id.single_knowledge) {
            if (2 == currentFragment.index()) {
                return;
            }
            startFragment(new KnowledgeFragment(), true);
        } else if (id == R.id.single_account) {
            if (3 == currentFragment.index()) {
                return;
            }
            startFragment(new AccountFragment(), true);
        } else if (id == R.id.single_add_data) {
            boolean available = QMUIDisplayHelper.hasInternet(this);
            if (!available) {
                RxToast.normal(getString(R.string.tip_network_lost));
                return;
            }
            startFragment(new GluAddDataFragment(), true);
        }
    }

    private void uploadLoginLog() {
        // The stored user id falls back to an empty string when none is saved; the app type comes
        // from the application, and the version code and name come from the installed package.
        LoginLogRequest request = new LoginLogRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setAppType(getBaseApplication().getAppType());
        request.setAppVersionCode(String.valueOf(ApkUtil.versionCode(this, getPackageName())));
        request.setAppVersionName(ApkUtil.versionName(this, getPackageName()));

        Logger.json(new Gson().toJson(request));
        // The request is tagged with this activity so OkGo can cancel it by tag; the callback
        // handles both success and error.
        OkGo.<String>post("https://api.example/user/login_log")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a successful HTTP response is parsed; a body that parses to null,
                        // such as an empty one, is ignored.
                        if (response.isSuccessful()) {
                            Logger.d(response.body());

                            BaseResponse resp = new Gson().fromJson(response.body(), BaseResponse.class);
                            if (null == resp) {
                                return;
                            }

                            // Any non-200 code signs the user out, keeping only the mobile number
                            if (200 != resp.getCode()) {
                                // The number is read before clear and written back after it, since
                                // clear would otherwise drop it along with the rest of the stored
                                // data.
                                String mobileNumber = LocalStorage.get("mobileNumber", "");
                                LocalStorage.clear();
                                LocalStorage.put("mobileNumber", mobileNumber);
                                MobclickAgent.onProfileSignOff();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors get only the default handling, and the stored data stays as it
                        // was.
                        super.onError(response);

                    }
                });
    }

    private void handleMessage(Intent intent) {
        String type = intent.getStringExtra("messageType");
        String content = intent.getStringExtra("messageContent");

        // Only an intent carrying both a non-empty type and non-empty content raises an alert; the
        // type is not used beyond this check.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content)) {
            return;
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern values alternate off and on times in milliseconds, starting with a delay: a
        // 100 ms wait, then 2000 ms of vibration, four times over, about 8.4 s in all. A repeat
        // index of -1 plays it once.
        long[] pattern = new long[]{100, 2000, 100, 2000, 100, 2000, 100, 2000};
        vibrator.vibrate(pattern, -1);
        try {
            Uri uriNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (null != uriNotification) {
                // Stopping the ringtone from an earlier message keeps two from playing at once.
                if (null != ringtone) {
                    ringtone.stop();
                }
                ringtone = RingtoneManager.getRingtone(this, uriNotification);
                ringtone.play();
            }
            // The dialog is not cancelable, so its confirm button is the way to close it, and that
            // button also stops the vibration and the ringtone.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setCancelable(false)
                    .setMessage(content)
                    .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            vibrator.cancel();
                            if (null != ringtone) {
                                ringtone.stop();
                            }
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            // A failure in the ringtone or dialog setup is printed and swallowed, so the activity
            // keeps running.
            e.printStackTrace();
        }
    }
}
