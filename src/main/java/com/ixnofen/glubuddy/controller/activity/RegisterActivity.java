/*
 * Collects an email, a password with its confirmation and a phone number, then stores a new
 * account locally through AccountModel. When AccountStateModel reports a previous account id, the
 * register button first opens a confirmation dialog, and doRegister runs only from its positive
 * button. doRegister checks the input, caches an AccountItem and calls doRegisterSuccess.
 * doRegisterSuccess clears data through DataModel when an old account exists, inserts the new
 * account, returns RESULT_OK and finishes. A Handler reads action codes from its message bundle
 * and routes success to the same completion and failure to an error dialog.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Toast;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.model.AccountModel;
import com.ixnofen.glubuddy.model.AccountStateModel;
import com.ixnofen.glubuddy.model.DataModel;
import com.ixnofen.glubuddy.po.AccountItem;

public class RegisterActivity extends Activity {
	/**
	 * Dialog id passed to showDialog and handled in onCreateDialog.
	 */
	private static final int DIALOG_UPDATE_DATA_TO_ANOTHER_ACCOUNT = 1;
	/**
	 * Action codes that actionHandler reads from the "action" entry of the message bundle.
	 */
	private static final int ACTION_SHOW_PROGRESS_DIALOG = 1;
	private static final int ACTION_HIDE_PROGRESS_DIALOG = 2;
	private static final int ACTION_REGISTER_SUCCESS = 3;
	private static final int ACTION_REGISTER_FAILED = 4;
	
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private EditText phoneEdit;
	private ImageView backButton;
	private Button registerButton;
	private AccountItem cachedAccountItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same large-landscape fullscreen handling as the profile screen; it has to happen before
		// setContentView.
		int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		if (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE 
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register);
		
		// Resets the cached account before the views are wired, so doRegisterSuccess does nothing
		// until doRegister has built an item.
		this.initCachedValue();
		this.initTitleView();
		this.initContentView();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than the account-switch dialog yields null.
		switch(id) {
		case DIALOG_UPDATE_DATA_TO_ANOTHER_ACCOUNT:
			return this.getUpdateDataToAnotherAccountDialog();			
		default:
			break;
		}
		
		return null;
	}
	
	@SuppressLint("HandlerLeak")
	private final Handler actionHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// The action is taken from the message's Bundle, not from message.what. A missing key
			// reads as 0, which matches no case.
			int action = message.getData().getInt("action");
			String text;
			
			switch (action) {
			case ACTION_SHOW_PROGRESS_DIALOG:
				text = message.getData().getString("content");
				
				break;
			case ACTION_HIDE_PROGRESS_DIALOG:
				break;
			case ACTION_REGISTER_SUCCESS:
				RegisterActivity.this.doRegisterSuccess();
				break;
			case ACTION_REGISTER_FAILED:
				text = message.getData().getString("content");
				// The failure text from the bundle is shown in a dialog with a single OK.
				RegisterActivity.this.confirmFailed(text);
				
				break;
			}
		}
	};
	

	private void initTitleView() {
		this.backButton = (ImageView) this.findViewById(R.id.register_back_image);
		this.backButton.setOnClickListener(this.onBackButtonClickListener);
	}
	
	private void initContentView() {
		this.emailEdit = (EditText) this.findViewById(R.id.register_email_edit);
		this.passwordEdit = (EditText) this.findViewById(R.id.register_password_edit);
		this.confirmEdit = (EditText) this.findViewById(R.id.register_confirm_edit);
		this.phoneEdit = (EditText) this.findViewById(R.id.register_mobile_phone_edit);
		this.registerButton = (Button) this.findViewById(R.id.register_register_next_button);
		this.findViewById(R.id.register_email_layout).setVisibility(View.VISIBLE);
		this.registerButton.setOnClickListener(this.onRegisterButtonClickListener);
	}
	
	private void initCachedValue() {
		this.cachedAccountItem = null;
	}
	
	private void doRegisterSuccess() {
		// Without a cached item, for example when reached from the handler before any register
		// attempt, nothing is stored.
		if (this.cachedAccountItem != null) {
			String oldAccountId = AccountStateModel.getOldAccountId(this);
			
			// When a previous account id exists, DataModel.clearData4Sid runs before the new
			// account is inserted.
			if (oldAccountId != null) {
				DataModel.clearData4Sid(this);
			}
			
			AccountModel.insert(this, this.cachedAccountItem);
			// RESULT_OK tells the calling activity that an account was stored.
			this.setResult(RESULT_OK);
			this.finish();
		}
	}
	
	private void doBack() {
		this.finish();
	}
	
	private void doRegister() {
		String loginName = this.emailEdit.getText().toString().trim();
		String password = this.passwordEdit.getText().toString().trim();
		String confirm = this.confirmEdit.getText().toString().trim();
		String phone = this.phoneEdit.getText().toString().trim();
		
		// Blank fields become null so that the single check below covers all three required
		// inputs.
		if (loginName.length() == 0) {
			loginName = null;
		}
		if (password.length() == 0) {
			password = null;
		}
		if (confirm.length() == 0) {
			confirm = null;
		}
		if (phone.length() > 0) {
		}
		if (loginName == null || password == null || confirm == null) {
			String text = this.getResources().getString(R.string.account_email_address_or_password_is_blank);
			
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			return;
		}
		// The comparison is made on trimmed text, so "abc " and "abc" count as matching.
		if(!password.equals(confirm)) {
			String text = this.getResources().getString(R.string.password_is_not_the_same_as_confirm);
			
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			return;
		}
		this.cachedAccountItem = new AccountItem();
		this.cachedAccountItem.setEmailAddress(loginName);
		this.cachedAccountItem.setPassword(password);
		// The phone is optional and may be stored as an empty string.
		this.cachedAccountItem.setMobilePhone(phone);
		this.doRegisterSuccess();
	}
	
	
	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			RegisterActivity.this.doBack();
		}
	};
	
	
	private View.OnClickListener onRegisterButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The old account id is checked at click time, so the warning dialog appears whenever
			// a previous account exists.
			String oldAccountId = AccountStateModel.getOldAccountId(RegisterActivity.this);
			
			if (oldAccountId != null) {
				RegisterActivity.this.showDialog(DIALOG_UPDATE_DATA_TO_ANOTHER_ACCOUNT);
			}
			else {
				RegisterActivity.this.doRegister();
			}
		}
	};
	
	
	
	/**
	 * onCreateDialog builds this dialog and Android reuses it for later showDialog calls. The
	 * positive button runs doRegister, and the negative button only dismisses it.
	 */
	private Dialog getUpdateDataToAnotherAccountDialog() { 
		Dialog dialog;
		
		
		dialog = new AlertDialog.Builder(this)
		.setTitle(this.getResources().getString(R.string.important))
		.setMessage(this.getResources().getString(R.string.update_data_to_another_account_note))
		.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RegisterActivity.this.doRegister();
			}
			
		})
		.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.create();
		
		
		return dialog;
	}

	/**
	 * Shows the given text in an alert whose only OK button just dismisses it.
	 */
	private void confirmFailed(String info) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		
		dialogBuilder.setMessage(info)
			.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
		});
		
		dialogBuilder.create();
		dialogBuilder.show();
	}
}
