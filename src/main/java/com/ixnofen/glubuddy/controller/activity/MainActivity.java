package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.utils.ObjectUtils;

/**
 * 主界面：shows an alarm push handed on by MessageReceiver (extras messageType and messageContent) and
 * opens each top-level screen.
 */
public class MainActivity extends Activity {

	private static final String SCREENS = "com.ixnofen.glubuddy.controller.activity.";

	private TextView alarmText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_main);
		alarmText = (TextView) findViewById(R.id.main_alarm_text);
		open(R.id.main_add_button, "AddActivity");
		open(R.id.main_graphs_button, "GraphsActivity");
		open(R.id.main_report_button, "ReportActivity");
		open(R.id.main_knowledge_button, "KnowledgeActivity");
		open(R.id.main_settings_button, "SettingsActivity");
		open(R.id.main_series_button, "GluSeriesActivity");
		showMessage(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showMessage(intent);
	}

	/**
	 * An alarm push ("alarmClock") shows its content; the screen is otherwise left as it is.
	 */
	private void showMessage(Intent intent) {
		if ("alarmClock".equals(intent.getStringExtra("messageType"))) {
			String content = intent.getStringExtra("messageContent");
			alarmText.setText(ObjectUtils.isNotEmpty(content) ? content : getString(R.string.alarm_clock));
			alarmText.setVisibility(View.VISIBLE);
		}
	}

	private void open(int buttonId, final String screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent().setClassName(MainActivity.this, SCREENS + screen));
			}
		});
	}
}
