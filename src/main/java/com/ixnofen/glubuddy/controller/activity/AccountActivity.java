/*
 * Shows the account screen. It switches between a no-account layout, with register and login
 * buttons, and a has-account layout that shows the stored e-mail address and a masked password.
 * Register and login open their own activities for a result, and when either returns RESULT_OK the
 * layout is rebuilt from AccountModel. Sign-off goes through two managed dialogs in turn, and the
 * second one closes the screen on either answer. Leaving by the back key or the back image reports
 * RESULT_OK to the caller.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.model.AccountModel;
import com.ixnofen.glubuddy.po.AccountItem;
import com.ixnofen.glubuddy.utils.ObjectUtils;

public class AccountActivity extends Activity {

    /**
     * Request codes for startActivityForResult; onActivityResult treats both the same way, with a
     * refresh.
     */
    private static final int INTENT_LOGIN = 1;
    private static final int INTENT_REGISTER = 2;

    /**
     * Ids passed to showDialog and resolved in onCreateDialog. The framework creates each managed
     * dialog once and reuses it on later calls.
     */
    private static final int DIALOG_SIGN_OFF = 1;
    private static final int DIALOG_SIGN_OFF_CLEAR_DATA = 2;

    // HEAD UI
    private ImageView backButton;

    // NO_ACCOUNT
    private LinearLayout noAccountLayout;
    private Button registerButton;
    private Button loginButton;

    // HAS_ACCOUNT
    private LinearLayout hasAccountLayout;
    private TextView emailText;
    private TextView passwordText;
    private Button signOffButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On a large screen in landscape, the title bar and status bar are hidden.
        // requestWindowFeature must run before setContentView or the framework throws, so this
        // block comes first.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);

        // init view
        initTitleView();
        initContentView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return triggers a refresh, because login or registration may just have
        // stored an account. A cancelled child leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_LOGIN:
                case INTENT_REGISTER:
                    refreshContentView();
                    break;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_SIGN_OFF:
                return getSignOffDialog();
            case DIALOG_SIGN_OFF_CLEAR_DATA:
                return getSignOffClearDataDialog();
        }
        // Any other id yields null, so showDialog shows nothing for it.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through doBack, so it sets RESULT_OK just as the
        // back image does. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleView() {
        backButton = (ImageView)findViewById(R.id.account_back_image);
        backButton.setOnClickListener(onBackButtonClickListener);
    }

    private void initContentView() {
        // NO_ACCOUNT
        noAccountLayout = (LinearLayout)findViewById(R.id.account_no_account_layout);
        registerButton =(Button)findViewById(R.id.account_register_button);
        loginButton = (Button)findViewById(R.id.account_login_button);

        // HAS_ACCOUNT
        hasAccountLayout = (LinearLayout)findViewById(R.id.account_has_account_layout);
        emailText = (TextView)findViewById(R.id.account_email_text);
        passwordText = (TextView)findViewById(R.id.account_password_text);
        signOffButton = (Button)findViewById(R.id.account_sign_off_button);

        registerButton.setOnClickListener(onRegisterButtonClickListener);
        loginButton.setOnClickListener(onLoginButtonClickListener);
        signOffButton.setOnClickListener(onSignOffButtonClickListener);

        // update
        refreshContentView();
    }

    private void refreshContentView() {
        // A stored e-mail account shows the has-account layout, with its e-mail; none, the
        // no-account layout.
        final AccountItem accountItem = AccountModel.get(this);
        if (ObjectUtils.isNotEmpty(accountItem.getEmailAddress())) {
            noAccountLayout.setVisibility(View.GONE);
            hasAccountLayout.setVisibility(View.VISIBLE);

            emailText.setText(accountItem.getEmailAddress());
            // The real password is not displayed; a fixed row of asterisks is shown instead.
            passwordText.setText("**********");
        } else {
            noAccountLayout.setVisibility(View.VISIBLE);
            hasAccountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners are field initialisers, so they already exist when initTitleView and
     * initContentView attach them during onCreate.
     */
    private View.OnClickListener onRegisterButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doRegister();
        }
    };

    private View.OnClickListener onLoginButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doLogin();
        }
    };

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doBack();
        }
    };

    /**
     * Sign-off starts with a confirmation dialog rather than signing off at once.
     */
    private View.OnClickListener onSignOffButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(DIALOG_SIGN_OFF);
        }
    };

    private void doBack() {
        // The caller receives RESULT_OK on back whether or not the account changed.
        setResult(RESULT_OK);
        finish();
    }

    private void doRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, INTENT_REGISTER);
    }

    private void doLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, INTENT_LOGIN);
    }

    private void doSignOff(int type) {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED unless a result
        // was set earlier.
        finish();
    }

    /**
     * Second step of sign-off, opened from the first dialog's OK button. Both Yes and No end in
     * doSignOff, each passing a different dialog id.
     */
    private Dialog getSignOffClearDataDialog() {
        return new AlertDialog.Builder(AccountActivity.this)
                .setTitle(getResources().getString(R.string.important))
                .setMessage(getResources().getString(R.string.sign_off_clear_data_note))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doSignOff(DIALOG_SIGN_OFF);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doSignOff(DIALOG_SIGN_OFF_CLEAR_DATA);
                    }
                })
                .create();
    }

    /**
     * First step of sign-off. OK opens the clear-data dialog, and Cancel only dismisses, because
     * AlertDialog buttons dismiss their dialog after the listener runs.
     */
    private Dialog getSignOffDialog() {
        return new AlertDialog.Builder(AccountActivity.this)
                .setTitle(getResources().getString(R.string.important))
                .setMessage(getResources().getString(R.string.sign_off_note))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opened through showDialog, so the second dialog is also built by
                        // onCreateDialog and cached like the first.
                        showDialog(DIALOG_SIGN_OFF_CLEAR_DATA);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel
                    }
                })
                .create();
    }
}
