/*
 * Reports user-guide progress to the server: stepDone marks one step of a scene as done, and
 * resetScene returns a scene to its undone state. Both build a JSON body, log it and post it
 * asynchronously through OkhttpUtil.okHttpPostJson. Each reply is passed through
 * ReceiveRequestOp.commonSubmitReturnMap. Both methods return void, so callers get no outcome
 * back.
 */
package ixnofen.com.kiwicommon.businessutils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import ixnofen.com.utils.NetworkUtil;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideBziUtils {

    public static final String TAG = "UserGuideBziUtils";

    /**
     * 将scene里的某一步设置为完成
     * @param useId
     * @param sceneCode
     * @param stepCode
     */
    public static void stepDone(String useId,String sceneCode,String stepCode){
        // A JSONException from put is printed, and the request still goes out with whatever fields
        // were already added.
        JSONObject paras = new JSONObject();
        try {
            paras.put("userId",useId);
            paras.put("sceneCode",sceneCode);
            paras.put("stepCode",stepCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String urlString = "https://www.kiwi.example:8080/ehealth/guide/stepDone";
        Log.i(TAG,"stepDone: " + urlString);
        Log.i(TAG,"paras: "+paras.toString());
        // The post runs asynchronously, so stepDone returns before any callback fires. It is sent
        // without the network check that resetScene makes.
        OkhttpUtil.okHttpPostJson(urlString,paras.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG,response);
                // Passing null messages makes commonSubmitReturnMap take "resultMessage" from the
                // server's msg field.
                Map<String,String> dataMap = ReceiveRequestOp.commonSubmitReturnMap(response,null,null);
                String result = dataMap.get("result");
                boolean isSuccess = (result != null && result.equals("success"));
            }
            @Override
            public void onProgress(float progress, long total, long current) {

            }
        });
    }

    /***
     * 恢复Scene至未做状态
     * {"userId":"","sceneType":"","sceneCode":""}
     *
     ***/
    public static void resetScene(Context ctx, String useId,String sceneType,String sceneCode){
        // With no network available, the method returns without sending anything.
        if (NetworkUtil.isNetworkAvailable(ctx)) {
            JSONObject paras = new JSONObject();
            try {
                paras.put("userId",useId);
                paras.put("sceneType",sceneType);
                paras.put("sceneCode",sceneCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String urlString = "https://www.kiwi.example:8080/ehealth/guide/resetScene";
            Log.i(TAG,"weatherGetBrief: " + urlString);
            Log.i(TAG,"paras: "+paras.toString());
            OkhttpUtil.okHttpPostJson(urlString,paras.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG,response);
                    // Same reply handling as stepDone, with null messages so the server's msg is
                    // used.
                    Map<String,String> dataMap = ReceiveRequestOp.commonSubmitReturnMap(response,null,null);
                    String result = dataMap.get("result");
                    boolean isSuccess = (result != null && result.equals("success"));
                }

                @Override
                public void onProgress(float progress, long total, long current) {

                }
            });
        }
    }
}
