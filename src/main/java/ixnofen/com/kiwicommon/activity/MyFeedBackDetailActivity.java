/*
 * Shows one feedback entry and the first reply to it, loaded by two JSON POST requests built from
 * the userId and feedBackInfoId intent extras. onCreate reads those extras, binds the views in
 * setView and then starts both queries through dataInit. Each callback fills only its own views,
 * so neither query depends on the other's result. Answers pass through
 * ReceiveRequestOp.commonQueryData and then the CommonJsonPrase parsers, and any failure of the
 * reply query hides the reply area.
 */
package ixnofen.com.kiwicommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp;
import ixnofen.com.kiwicommon.mode.FeedBackInfo;
import ixnofen.com.kiwicommon.mode.FeedBackReply;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedBackDetailActivity extends Activity {

    private static final String TAG = "bp-MyFeedBackDetailActivity";

    private Context context;
    // 返回按钮
    private ImageView backButton;

    private RelativeLayout rlFeedbackReplayMain;

    private TextView feedbackContent;
    private TextView feedbackReplayContent;
    private TextView feedbackTime;
    private TextView feedbackReplayTime;
    /**
     * Both ids come from the launching intent and go into each request body, so they must be read
     * before dataInit runs.
     */
    private String feedbackId;
    private String userId;

    /**
     * Fullscreen is requested before super.onCreate and setContentView, as window features
     * require. The views are bound before dataInit so the callbacks have views to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 当界面为宽屏幕格式 时，将支持全屏
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Keeps only the size bits of screenLayout for the comparison with
        // SCREENLAYOUT_SIZE_LARGE.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        // 当屏幕旋转时，全屏设置
        boolean isScreenLandscapeAndLarge = (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isScreenLandscapeAndLarge) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        this.context=this;
        Intent myFeedBackDetailIntent=this.getIntent();
        this.feedbackId=myFeedBackDetailIntent.getStringExtra("feedBackInfoId");
        this.userId=myFeedBackDetailIntent.getStringExtra("userId");
        setView();
        dataInit();
    }

    private void setView(){
        setContentView(R.layout.feed_back_detail);

        // 返回按钮
        backButton = (ImageView) findViewById(R.id.settings_back_image);
        backButton.setOnClickListener(new OnBackButtonClickListener());

        feedbackContent= (TextView) findViewById(R.id.feedback_content_text);
        feedbackTime= (TextView) findViewById(R.id.feedback_time_text);

        feedbackReplayContent= (TextView) findViewById(R.id.feedback_replay_content_text);
        feedbackReplayTime= (TextView) findViewById(R.id.feedback_replay_time_text);

        rlFeedbackReplayMain= (RelativeLayout) findViewById(R.id.rl_feedback_replay_main);
    }

    private void dataInit(){
        // 查询反馈信息
        quereyFeedBackDetail();
        // 查询回复内容
        quereyFeedBackReply();
    }

    // 查询反馈信息-网络请求
    private void quereyFeedBackDetail(){
        // The detail request names the entry under key id, while the reply query sends the same
        // value under feedbackId.
        JSONObject jo=new JSONObject();
        try {
            jo.put("userId",userId);
            jo.put("id",feedbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String feedBackDetailUrl="https://service.example:8080/ehealth/feedback/get";
        Log.i(TAG, "feedBackDetailUrl: "+feedBackDetailUrl);
        Log.i(TAG, "jo.toString() "+jo.toString());
        OkhttpUtil.okHttpPostJson(feedBackDetailUrl, jo.toString(), new CallBackUtil.CallBackString() {
            // A failed request leaves the views as the layout defined them, with no message.
            @Override
            public void onFailure(Call call, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);
                Map<String,String> feedBackDetailRes = ReceiveRequestOp.commonQueryData(response, null, null);
                // Only a success result that carries businessData is parsed; other answers leave
                // the page unchanged, and a parse error shows feedback_load_failed.
                if (feedBackDetailRes.get("result").equals("success")&&feedBackDetailRes.containsKey("businessData")) {
                    String businessData = feedBackDetailRes.get("businessData");
                    try {
                        FeedBackInfo feedBackInfo = CommonJsonPrase.praseFeedBackInfo(businessData);
                        if(ObjectUtils.isNotNull(feedBackInfo)){
                            fillFeedBackInfo(feedBackInfo);
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.feedback_load_failed), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(float progress, long total, long id) {
            }

        });
    }

    // 查询回复内容
    private void quereyFeedBackReply(){
        JSONObject jo=new JSONObject();
        try {
            jo.put("userId",userId);
            jo.put("feedbackId",feedbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String feedBackReplyListUrl="https://service.example:8080/ehealth/feedback/reply/list";
        Log.i(TAG, "feedBackReplyListUrl: "+feedBackReplyListUrl);
        Log.i(TAG, "jo.toString() "+jo.toString());
        OkhttpUtil.okHttpPostJson(feedBackReplyListUrl, jo.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Without a reply the whole reply area is hidden rather than shown empty.
                rlFeedbackReplayMain.setVisibility(View.GONE);
            }
            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);
                Map<String,String> feedBackReplyListRes = ReceiveRequestOp.commonQueryData(response, null, null);
                if (feedBackReplyListRes.get("result").equals("success")
                        &&feedBackReplyListRes.containsKey("businessData")) {
                    String businessData = feedBackReplyListRes.get("businessData");
                    List<FeedBackReply> feedBackReplyList=new ArrayList<FeedBackReply>();
                    try {
                        // Empty businessData hides the area. Otherwise only the first entry of its
                        // list array is shown, and an empty list makes get(0) throw, which the
                        // catch also turns into hiding the area.
                        if(ObjectUtils.isNotEmpty(businessData)){
                            JSONObject jo=new JSONObject(businessData);
                            String dataList=jo.getString("list");
                            feedBackReplyList = CommonJsonPrase.praseFeedBackReplyList(dataList);
                            FeedBackReply feedBackReplyItem=feedBackReplyList.get(0);
                            fillReplay(feedBackReplyItem);
                        }else{
                            // 隐藏回复列表区域
                            rlFeedbackReplayMain.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        rlFeedbackReplayMain.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(float progress, long total, long id) {
            }

        });
    }

    // 填充反馈信息
    private void fillFeedBackInfo(FeedBackInfo feedBackInfo){
        // Each field is set only when non-empty, so missing values keep the layout's own text.
        if(ObjectUtils.isNotEmpty(feedBackInfo.getDetail())){
            feedbackContent.setText(feedBackInfo.getDetail());
        }
        if(ObjectUtils.isNotEmpty(feedBackInfo.getCreateDate())){
            feedbackTime.setText(feedBackInfo.getCreateDate());
        }
    }

    private void fillReplay(FeedBackReply feedBackReplyItem){
        // Same rule as fillFeedBackInfo, applied to the reply's detail and date.
        if(ObjectUtils.isNotEmpty(feedBackReplyItem.getDetail())){
            feedbackReplayContent.setText(feedBackReplyItem.getDetail());
        }
        if(ObjectUtils.isNotEmpty(feedBackReplyItem.getCreateDate())){
            feedbackReplayTime.setText(feedBackReplyItem.getCreateDate());
        }
    }

    // 返回按钮-监听
    class OnBackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MyFeedBackDetailActivity.this.finish();
        }
    }
}
