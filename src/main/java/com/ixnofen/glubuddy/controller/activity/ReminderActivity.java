/*
 * Shows the current user's reminder list, loaded from a server, and lets the user toggle or open
 * each reminder. onResume reads the user id from MyApplication and calls setShow. setShow checks
 * the network, then refreshListView posts the user id and type "bg" and builds one inflated row
 * per returned ReminderItem. Tapping a row opens AddReminderActivity with the reminder id. Tapping
 * a row's active area posts a state change and then reloads the list. The retry button reruns
 * setShow, and llMainContent and llRetry are switched so that only one of them is shown.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.po.ReminderItem;
import com.ixnofen.glubuddy.utils.DateUtils;
import com.ixnofen.glubuddy.utils.NetworkUtil;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderActivity extends Activity
{
	
	private static final String TAG = "bpbuddy-ReminderActivity";

	/**
	 * Request code used by both the add and the modify listeners. onActivityResult ignores it, so
	 * the list is reloaded by onResume running again when the user returns to this screen.
	 */
	private static final int INTENT_ADD_REMINDER = 1;
	
	private ImageView backButton;
	private LinearLayout listLayout;
	private Button addButton;
	private TextView noReminderText;
	
	/**
	 * btRetry, llMainContent and llRetry are the offline panel and the normal content; every
	 * visibility change in this class sets them opposite to each other.
	 */
	private Button		btRetry;
	private LinearLayout llMainContent;
	private LinearLayout llRetry;
	
	private MyApplication application = null;
	private Context context = null;
	/**
	 * Refreshed on every onResume and sent with both the list request and the state-change
	 * request.
	 */
	private String 	userId = null;
	
	@Override
	public void onCreate(Bundle bundle)
	{
		
		// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so large screens in
		// landscape get a title-less fullscreen window while other screens keep the normal window.
		int scrLayoutSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if(scrLayoutSize==Configuration.SCREENLAYOUT_SIZE_LARGE
				&&this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
			// Window features must be requested before setContentView, which runs later in
			// setView, so this block has to come first in onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
		super.onCreate(bundle);
		
		context = this;
		
		setView();
	}

	/**
	 * Binds views and listeners once per creation; no data is loaded here, because loading happens
	 * in onResume.
	 */
	private void setView()
	{
		setContentView(R.layout.reminder);
		
		backButton = (ImageView)findViewById(R.id.reminder_back_image);
		backButton.setOnClickListener(new onBackButtonClickListener());
		
		addButton = (Button)findViewById(R.id.reminder_add_button);
		listLayout = (LinearLayout)findViewById(R.id.reminder_list_layout);
		noReminderText = (TextView)findViewById(R.id.reminder_no_reminder_text);
		
		addButton.setOnClickListener(new onAddButtonClickListener(context));
		
		// hide add button
		addButton.setVisibility(View.GONE);
		
		// The add button stays hidden until refreshListView receives a response, so it is never
		// shown before a list attempt has finished.
		btRetry = (Button)findViewById(R.id.bt_retry);
		llMainContent = (LinearLayout)findViewById(R.id.ll_main_content);	
		llRetry = (LinearLayout)findViewById(R.id.ll_retry);
		
		btRetry.setOnClickListener(new OnBtRetryClickListener());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reading the id here rather than in onCreate means every return to this screen posts with
		// the id the application currently holds.
		application = (MyApplication)getApplication();
		userId = application.getUserId_2();
		Log.i(TAG,TAG+"userId: "+userId);
		
		setShow();
		
	}

	private void setShow() 
	{
		// The check only decides whether a request is tried; a request that still fails reaches
		// onFailure, which shows the same retry panel.
		if(NetworkUtil.isNetworkAvailable(context))
		{
			refreshListView();
			
			// The content is shown at once while the request is still pending; rows appear only
			// when onResponse fills listLayout.
			llMainContent.setVisibility(View.VISIBLE);
			llRetry.setVisibility(View.GONE);
		}
		else
		{
			llMainContent.setVisibility(View.GONE);
			llRetry.setVisibility(View.VISIBLE);
		}
		
	}

	private void refreshListView() 
	{
		// hide button
		addButton.setVisibility(View.GONE);
		
		JSONObject reqParams = new JSONObject();
		try 
		{
			reqParams.put("userId", userId);
			reqParams.put("type", "bg");
			
		} 
		catch (JSONException e) 
		{
			// On a JSONException the request body is still sent, but it may lack some fields.
			e.printStackTrace();
		}
	
		String queryRemindListUrl = "https://app-server.example:8080/ehealth/notice/list";
		Log.i(TAG,"queryRemindListUrl: "+queryRemindListUrl);
		
		OkhttpUtil.okHttpPostJson(queryRemindListUrl, reqParams.toString(),
				new CallBackUtil.CallBackString()
		{
			
			@Override
			public void onFailure(Call call, Exception e)
			{
				llMainContent.setVisibility(View.GONE);
				llRetry.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onResponse(String response)
			{
				Log.d(TAG, response);                		
				// Old rows are removed before the result is checked, so a response that is not a
				// success leaves the list empty instead of showing stale rows.
				listLayout.removeAllViews();
				// Only the "result" and "businessData" entries of this map are used; rows are
				// built only when result is "success" and businessData is present.
				Map<String,String> map = ReceiveRequestOp.commonQueryData(response,null,null);
				String result = map.get("result");
				
				if(result.equals("success") && map.containsKey("businessData"))
				{
					List<ReminderItem> dateList = BgJsonPrase.praseReminderItemJsonList(map.get("businessData"));
					LinearLayout listItemLayout = null;
					LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
					for(int i=0;i<dateList.size();i++)
					{
						ReminderItem item = dateList.get(i);
						listItemLayout = (LinearLayout)inflater.inflate(R.layout.reminder_list_item, null);
						TextView nameText = (TextView)listItemLayout.findViewById(R.id.reminder_list_item_name_text);
						TextView repeatText = (TextView)listItemLayout.findViewById(R.id.reminder_list_item_repeat_text);
						LinearLayout active_layout = (LinearLayout)listItemLayout.findViewById(R.id.reminder_list_item_active_layout);
						TextView active_text = (TextView)listItemLayout.findViewById(R.id.reminder_list_item_active_text);
						ImageView active_image = (ImageView)listItemLayout.findViewById(R.id.reminder_list_item_active_image);
						TextView timeText = (TextView)listItemLayout.findViewById(R.id.reminder_list_item_time_text);
						
						// background from position in list
						if (dateList.size() == 1) 
						{
							listItemLayout.setBackgroundResource(R.drawable.kiwi_list_single_background);
						} 
						else 
						{
							if (i == 0) 
							{
								listItemLayout.setBackgroundResource(R.drawable.kiwi_list_top_background);
							} 
							else if (i == dateList.size() - 1) 
							{
								listItemLayout.setBackgroundResource(R.drawable.kiwi_list_bottom_background);
							} 
							else 
							{
								listItemLayout.setBackgroundResource(R.drawable.kiwi_list_mid_background);
							}
						}
						
						// The title and the time are set only when non-empty; otherwise the
						// layout's default text stays.
						if(ObjectUtils.isNotEmpty(item.getTitle()))
						{
							nameText.setText(item.getTitle());
						}
						// Only the string "1" counts as active; any other value is shown as not
						// active.
						if (item.getEnable().equals("1"))
						{
							active_text.setText( getResources().getString(R.string.active) );
							active_image.setImageResource(R.drawable.kiwi_choose_selected);
						}
						else
						{
							active_text.setText( getResources().getString(R.string.active_not) );
							active_image.setImageResource(R.drawable.kiwi_choose_notselected);
						}
						
						String repeatRemind = getRepeatText(item);
						if(repeatRemind!=null)
						{
							repeatText.setText(repeatRemind);
						}
						
						if(ObjectUtils.isNotEmpty(item.getRemindTime()))
						{
							// The hour and minute from the parsed map are zero-padded to two
							// digits, so "7" and "5" give "07:05".
							Map<String, String> remindTimeMap = DateUtils.praseHhMm(item.getRemindTime());
							String hour = remindTimeMap.get("hour");
							if(hour.length()==1){hour="0"+hour;}
							String mimute = remindTimeMap.get("minute");
							if(mimute.length()==1){mimute="0"+mimute;}
							timeText.setText(hour+":"+mimute);
						}
						
						// A tap on the row edits the reminder by id, while the active area has its
						// own listener that toggles the reminder.
						listItemLayout.setOnClickListener(new modifyReminderListItem(item.getId(),context));
						active_layout.setOnClickListener(new activeListItem(item,context));
						
						listLayout.addView(listItemLayout);
					}
									
				}
				// The add button is shown after every response, whether or not it was a success,
				// but not after onFailure.
				addButton.setVisibility(View.VISIBLE);
				
			}

		});
		
	}

	/**
	 * Maps comma-separated codes "1" to "7" onto Sunday to Saturday, in the stored order. Codes
	 * that don't match exactly, such as " 4" with a space, are skipped. For example, "2,4" builds
	 * " Monday Wednesday", and dropping the leading space gives "Monday Wednesday".
	 */
	private String getRepeatText(ReminderItem item) 
	{
		StringBuilder remindRepeatText = new StringBuilder();
		String remindRepeat = item.getRepeatRemind();
		
		if(ObjectUtils.isNotEmpty(remindRepeat))
		{
			String[] repeatArray = remindRepeat.split(",");
			for(String singleRepeat:repeatArray)
			{						
				if(singleRepeat.equals("1"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.sunday));
				}
				if(singleRepeat.equals("2"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.monday));				
				}
				if(singleRepeat.equals("3"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.tuesday));					
				}
				if(singleRepeat.equals("4"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.wednesday));					
				}
				if(singleRepeat.equals("5"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.thursday));					
				}
				if(singleRepeat.equals("6"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.friday));					
				}
				if(singleRepeat.equals("7"))
				{
					remindRepeatText.append(" ").append(getResources().getString(R.string.saturday));					
				}
			}						
		}
		
		// Returns null when no code matched, and the caller then leaves the repeat text at the
		// layout default.
		if(remindRepeatText.length()>0)
		{
			return remindRepeatText.substring(1);						
		}
		else
		{
			return null;
		}
	}


	@Override 
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	class onBackButtonClickListener implements OnClickListener
	{
		public void onClick(View v) 
		{
			finish();
		}
	}

	/**
	 * Empty on purpose in effect: returning here triggers onResume, which reloads the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
	}
	
	/**
	 * Opens AddReminderActivity with no "id" extra, whereas modifyReminderListItem passes the id.
	 */
	class onAddButtonClickListener implements OnClickListener
	{
		private Context context = null;
		
		onAddButtonClickListener (Context context)
		{
			this.context = context;
		}

		public void onClick(View v) 
		{
			Intent intent = new Intent(context,AddReminderActivity.class);
			startActivityForResult(intent, INTENT_ADD_REMINDER);
		}
	}
	
	class modifyReminderListItem implements OnClickListener
	{
		private String id = null;
		private Context context = null;
		
		modifyReminderListItem(String id , Context context)
		{
			this.id = id;
			this.context = context;
		}

		@Override
		public void onClick(View v) 
		{
			Log.i(TAG,"doModify: "+id);
			Intent intent = new Intent(context,AddReminderActivity.class);
			intent.putExtra("id", id);
			startActivityForResult(intent, INTENT_ADD_REMINDER);
		}
	}
	
	/**
	 * Sends the opposite of the item's enable value. The local ReminderItem is not changed, so the
	 * row only changes after refreshListView reloads it from the server.
	 */
	class activeListItem implements OnClickListener
	{
		private ReminderItem reminderItem = null;
		private Context context = null;
		
		activeListItem(ReminderItem reminderItem, Context context)
		{
			this.reminderItem = reminderItem;
			this.context = context;
		}

		@Override
		public void onClick(View v)
		{
			String commibtEnable = null;
			
			if (reminderItem.getEnable().equals("1"))
			{
				commibtEnable = "0";
			}
			else
			{
				commibtEnable = "1";
			}
			
			JSONObject reqParams = new JSONObject();
			try 
			{
				reqParams.put("id", reminderItem.getId());
				reqParams.put("userId", userId);
				reqParams.put("enable", commibtEnable);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			String stateChangeUrl = "https://app-server.example:8080/ehealth/notice/stateChange";
			
			Log.i(TAG,"stateChange: "+stateChangeUrl);				
			OkhttpUtil.okHttpPostJson(stateChangeUrl, reqParams.toString(),
					new CallBackUtil.CallBackString()
			{
				
				@Override
				public void onFailure(Call call, Exception e) 
				{
					// On a failed request only a toast is shown; the list is not reloaded.
					ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.modify_failed) , 0);
				}
				
				@Override
				public void onResponse(String response)
				{
					Log.d(TAG, response);                		
					// commonSubmit picks either the success or the failure message from the
					// response, and the list is reloaded in both cases so each row shows the
					// server's state.
					String result = ReceiveRequestOp.commonSubmit(response,getResources().getString(R.string.modify_success) , getResources().getString(R.string.modify_failed));
					ToastUtil.MakeTextAndShow(context, result, 0);								
					refreshListView();
				}
			});

		}
	}
	
	/**
	 * Retries through setShow, so the network check is repeated before the list request is sent
	 * again.
	 */
	class OnBtRetryClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			setShow();
		}
		
	}

}
