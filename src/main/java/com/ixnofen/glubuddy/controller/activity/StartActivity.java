/*
 * Splash screen that shows a layout for one second, then opens the main screen or the login screen
 * depending on whether shared preferences hold a user id. The choice is made in onStart and the
 * launch is posted to a Handler. onStop cancels a pending launch, and the next onStart decides and
 * schedules it again.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.utils.ObjectUtils;

/**
 * 描述：启动界面
 */
public class StartActivity extends Activity {

    private static final String TAG = "glu-StartActivity";

    private Context context;

    private String userId = null;

    private MyApplication myApplication;


    private String versionCode;
    private String versionName;

    private Intent intent;

    private final Handler handler = new Handler();
    private Runnable launchRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        context = this;

        myApplication = (MyApplication) getApplication();

        setView();
    }

    /**
     * 设置布局
     */
    private void setView() {
        setContentView(R.layout.start);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 从Preferences中获取userId，若存在则进入主界面，否则跳转登录界面
        userId = MySharedPreferences.getUserId(context);
        myApplication.setUserId(userId);

        Log.i(TAG, "onStart userId=" + userId);

        intent = new Intent();
        // Only an id that ObjectUtils.isNotEmpty accepts leads to MainActivity; anything else goes
        // to ToLoginActivity.
        if (ObjectUtils.isNotEmpty(userId)) {
            intent.setClass(context, MainActivity.class);
        }
        else {
            intent.setClass(context, ToLoginActivity.class);
        }

        // After 1000 ms the runnable starts the chosen screen and finishes this one, so back does
        // not return to the splash. It is kept in launchRunnable so that onStop can cancel it.
        handler.postDelayed(launchRunnable = new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the callback stops a hidden splash from launching the next screen; returning
        // re-runs onStart, which schedules a fresh launch.
        handler.removeCallbacks(launchRunnable);
    }
}
