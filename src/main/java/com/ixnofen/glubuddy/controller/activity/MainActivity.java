/*
 * Lays out the old main screen, wires seven buttons each to start its own screen, and shows an
 * alarm text when an intent carries an alarm push. Both the launch intent, read in onCreate, and
 * any intent delivered later to the running instance through onNewIntent go through showMessage.
 */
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

	/**
	 * Set in onCreate before showMessage first runs, because showMessage writes to it.
	 */
	private TextView alarmText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_main);
		alarmText = (TextView) findViewById(R.id.main_alarm_text);
		open(R.id.main_add_button, AddActivity.class);
		open(R.id.main_graphs_button, GraphsActivity.class);
		open(R.id.main_report_button, ReportActivity.class);
		open(R.id.main_knowledge_button, KnowledgeActivity.class);
		open(R.id.main_web_knowledge_button, WebKnowledgeActivity.class);
		open(R.id.main_settings_button, SettingsActivity.class);
		open(R.id.main_series_button, GluSeriesActivity.class);
		// Must come after alarmText is looked up, since showMessage uses it.
		showMessage(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent() still returns the old intent at this point, so the new one is passed in
		// directly.
		showMessage(intent);
	}

	/**
	 * An alarm push ("alarmClock") shows its content; the screen is otherwise left as it is.
	 */
	private void showMessage(Intent intent) {
		if ("alarmClock".equals(intent.getStringExtra("messageType"))) {
			String content = intent.getStringExtra("messageContent");
			// Falls back to the alarm_clock string when ObjectUtils.isNotEmpty rejects the pushed
			// content.
			alarmText.setText(ObjectUtils.isNotEmpty(content) ? content : getString(R.string.alarm_clock));
			alarmText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * screen is final so the anonymous listener can capture it; each click starts that activity
	 * with a plain explicit intent and no extras.
	 */
	private void open(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
