/*
 * Shows the user's feedback entries as a paged list with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped entry. The user id comes from the launching intent. onCreate builds
 * the views through setView, which wires the RecyclerView and refresh listener in initRefresh and
 * then loads page one. Both refresh gestures only change pageNo and call queryFeedBackInfo. That
 * method posts userId, page and size as JSON and appends the parsed page to the adapter. The
 * shared pageNo field later decides which refresh indicator to stop and whether a failed page is
 * rolled back.
 */
package ixnofen.com.kiwicommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.adapter.MrlFeedBackListAdapter;
import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp;
import ixnofen.com.kiwicommon.mode.FeedBackInfo;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedBackListActivity extends Activity {

	private ImageView backButton = null;
	private Context context = null;
	/**
	 * Read from the "userId" intent extra in onCreate; sent with every list request and forwarded
	 * to the detail screen.
	 */
	private String userId = null;
	private static final String TAG="bpbuddy-MyFeedBackListActivity";

	private RecyclerView mRecyclerView;
	private MaterialRefreshLayout mRefreshLayout;
	private MrlFeedBackListAdapter mAdapter = null;
	private Integer pages = null;
	/**
	 * One-based page requested next: reset to 1 on pull-to-refresh, incremented on load-more, and
	 * decremented by finishLoading when a later page fails.
	 */
	private Integer pageNo = 1;
	private Integer pageSize = 50;
	/**
	 * Backing list handed to the adapter at construction; cleared before each page-one reload.
	 */
	private List<FeedBackInfo> datas =  new ArrayList<FeedBackInfo>();
	private boolean isLoadMore = true;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//大屏幕设备横屏时，隐藏标题栏并全屏显示
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

		}
		// The window feature request above stays ahead of setContentView in setView, since
		// requestWindowFeature must be called before any content is added.
		super.onCreate(savedInstanceState);

		context = this;
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		setView();
	}



	private void setView(){


		setContentView(R.layout.feed_back_list);
		//设置返回按钮事件
		backButton = (ImageView) findViewById(R.id.settings_back_image);
		backButton.setOnClickListener(new OnBackButtonClickListener());
		// initRefresh must run before queryFeedBackInfo, because the query clears and fills
		// mAdapter, which initRefresh creates.
		initRefresh();
		queryFeedBackInfo();
	}



	private void initRefresh(){
		mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
		mAdapter = new MrlFeedBackListAdapter(datas);
		mAdapter.setOnItemClickListener(new MrlFeedBackListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, FeedBackInfo url) {
				// Takes the entry from the adapter's current list at the clicked position and
				// passes only its id, plus userId, to the detail activity.
				FeedBackInfo info = mAdapter.getLists().get(position);
				Intent intent = new Intent(context,	MyFeedBackDetailActivity.class);;

				intent.putExtra("feedBackInfoId", info.getId());
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRefreshLayout.setLoadMore(isLoadMore);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				//刷新数据
				pageNo = 1;
				queryFeedBackInfo();
			}
			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				//加载下一页
				pageNo++;
				queryFeedBackInfo();
			}
		});

	}




	/**
	 * 请求网站
	 */
	private void queryFeedBackInfo(){

		// A page-one request discards the entries already shown before sending, so a refresh
		// replaces the list instead of appending to it.
		if(pageNo == 1){
			datas.clear();
			mAdapter.cleanList();
		}

		JSONObject jo =  new JSONObject();
		try {
			jo.put("userId", userId);
			jo.put("pageNum", pageNo);
			jo.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String feedBackListUrl = "https://www.appserver.example:8080/ehealth/feedback/list";
		Log.i(TAG, "feedBackListUrl: " + feedBackListUrl);
		Log.i(TAG, "jo.toString() " + jo.toString());
		OkhttpUtil.okHttpPostJson(feedBackListUrl, jo.toString(), new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(Call call, Exception e) {
				finishLoading(true);
			}

			@Override
			public void onResponse(String response) {
				Log.e(TAG, response);
				Map<String, String> dataMap = ReceiveRequestOp.commonQueryData(response, null, null);
				if (dataMap.get("result").equals("success")) {
					if (dataMap.containsKey("businessData")) {
						try {
							JSONObject businessJs = new JSONObject(dataMap.get("businessData"));
							String feedBackInfos = businessJs.getString("list");
							datas = CommonJsonPrase.praseFeedBackInfoList(feedBackInfos);
							// New entries go after the existing ones; for example, a second page
							// of 50 is inserted starting at position 50.
							mAdapter.addLists(mAdapter.getLists().size(), datas);

						} catch (Exception e) {
							e.printStackTrace();
						}finally {
							// Stops whichever indicator started this request, whether parsing
							// succeeded or threw.
							if(pageNo == 1){
								mRefreshLayout.finishRefresh();
							}else{
								mRefreshLayout.finishRefreshLoadMore();
							}
						}
					}
				} else {
					finishLoading(true);
				}
			}

			@Override
			public void onProgress(float progress, long total, long id) {

			}
		});


	}

	/**
	 * Stops the matching indicator. When a load-more page fails, pageNo is stepped back so the
	 * next gesture asks for the same page again; for example, page 3 fails, pageNo drops to 2, and
	 * the next load-more requests 3 again.
	 */
	private void finishLoading(boolean failed){
		if(pageNo == 1){
			mRefreshLayout.finishRefresh();
		}else{
			if(failed){
				pageNo--;
			}
			mRefreshLayout.finishRefreshLoadMore();
		}
	}

	class OnBackButtonClickListener implements View.OnClickListener {
		public void onClick(View view) {
			MyFeedBackListActivity.this.finish();
		}
	}

	class FeedBackOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


			// Looks up the entry by position in datas and opens the detail screen with its id and
			// the user id.
			FeedBackInfo info = datas.get(position);
			Intent intent = new Intent(context,
					MyFeedBackDetailActivity.class);;

			intent.putExtra("feedBackInfoId", info.getId());
			intent.putExtra("userId", userId);
			startActivity(intent);

		}
	}
}
