/*
 * Login screen that sets up a back button that finishes the activity and looks up the email,
 * password and login views. Status updates go through actionHandler. sendActionMessage tags a
 * Bundle with an "action" int and posts it, and handleMessage dispatches on that int. A failure
 * shows an alert with the bundle's "content" text, and a success calls doLoginSuccess.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.AccountItem;

public class LoginActivity extends Activity {
	
	// dialog id
	private static final int DIALOG_UPDATE_DATA_TO_ANOTHER_ACCOUNT = 1;
	
	// action id
	private static final int ACTION_SHOW_PROGRESS_DIALOG = 1;
	private static final int ACTION_HIDE_PROGRESS_DIALOG = 2;
	private static final int ACTION_LOGIN_SUCCESS = 3;
	private static final int ACTION_LOGIN_FAILED = 4;
	
	// activity's resources
	private ImageView backButton;
	private Button loginButton;
	private EditText emailEdit;
	private EditText passwordEdit;
	
	// cached values
	private AccountItem cachedAccountItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Full screen with no title only on large landscape screens; this must happen before
        // setContentView.
        if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
        	Configuration.SCREENLAYOUT_SIZE_LARGE) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
	        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);

        initTitleView();
        initContentView();
	}
	
	private void initTitleView() {
        this.backButton = (ImageView) this.findViewById(R.id.login_back_image);
        this.backButton.setOnClickListener(onBackButtonClickListener);
	}
	
	private void initContentView() {
		this.loginButton = (Button) this.findViewById(R.id.login_login_button);
		this.emailEdit = (EditText) this.findViewById(R.id.login_email_edit);
		this.passwordEdit = (EditText) this.findViewById(R.id.login_password_edit);
	}

	private void doBack() {
		this.finish();
	}
	
	/**
	 * data must not be null; the action id is written into the caller's own Bundle, which then
	 * becomes the message data.
	 */
	private void sendActionMessage(int action, Bundle data) {
		Message msg = actionHandler.obtainMessage();
		data.putInt("action", action);
		msg.setData(data);
		actionHandler.sendMessage(msg);
	}
	
	/**
	 * Shows a single-button alert; OK only dismisses it.
	 */
	private void confirmFailed(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create();
		builder.show();
	}
	
	private void doLoginSuccess() {
	}

	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			LoginActivity.this.doBack();
		}
	};
	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates it, here
	 * the main thread, so messages sent from any thread are handled where dialogs can be shown.
	 */
	private final Handler actionHandler = new Handler() {
		public void handleMessage(Message msg) {
			int action = msg.getData().getInt("action");
			switch(action) {
			case ACTION_SHOW_PROGRESS_DIALOG:
				msg.getData().getString("content");
				break;
			case ACTION_HIDE_PROGRESS_DIALOG:
				break;
			case ACTION_LOGIN_SUCCESS:
				LoginActivity.this.doLoginSuccess();
				break;
			case ACTION_LOGIN_FAILED:
				// "content" holds the failure text for the alert.
				String message = msg.getData().getString("content");
				LoginActivity.this.confirmFailed(message);
				break;
			}
		}
	};
}
