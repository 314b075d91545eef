/*
 * Interprets JSON replies from the server, which carry a string "code" and optionally "msg" and
 * "data", and turns them into a message or a result map for the caller. A reply counts as
 * successful only when "code" equals ResulCode.sucessCode. commonSubmit returns one of the two
 * supplied messages. commonSubmitReturnMap falls back to the server's "msg" when the supplied
 * message is empty. commonQueryData also passes the "data" payload on under "businessData".
 */
package com.ixnofen.glubuddy.businessutils;

import com.ixnofen.glubuddy.constants.ResulCode;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

import ixnofen.com.utils.SystemUtils;

import org.json.JSONObject;

public class ReceiveRequestOp {

    /**
     * @param json            原始数据
     * @param successMessage  成功提示
     * @param failMessage     失败提示
     * @MethodName : commonSubmit
     * @Description : 普通提交的返回值方法
     */
    public static String commonSubmit(String json, String successMessage, String failMessage) {
        // Starts as the fail message, so empty input, a parse error and a non-matching code all
        // return it.
        String resultMessage = failMessage;
        if (ObjectUtils.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws when "code" is absent, which lands in the catch and keeps the
                // fail message.
                String code = jsonObject.getString("code");
                if (ObjectUtils.isNotEmpty(code) && code.equals(ResulCode.sucessCode)) {
                    resultMessage = successMessage;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return resultMessage;
    }

    /**
     * @param json           获取的JSON串
     * @param successMessage 成功的文字
     * @param faildMessage   失败的文字
     * @MethodName : commonSubmitReturnMap
     */
    public static Map<String, String> commonSubmitReturnMap(String json, String successMessage, String faildMessage) {
        Map<String, String> map = new HashMap<>();
        if (ObjectUtils.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.getString("code");
                // "msg" is required as well. A reply without it throws here and is reported as
                // "failed" with the exception text, even when the code matches.
                String msg = jsonObject.getString("msg");
                if (ObjectUtils.isNotEmpty(code) && code.equals(ResulCode.sucessCode)) {
                    map.put("result", "success");
                    map.put("resultMessage", successMessage);
                    // An empty success message falls back to the server's msg.
                    if (ObjectUtils.isEmpty(successMessage)) {
                        map.put("resultMessage", msg);
                    } else {
                        map.put("resultMessage", successMessage);
                    }

                } else {
                    // A non-matching code is marked "faild", while the exception and empty-input
                    // branches write "failed", so callers can see either spelling.
                    map.put("result", "faild");
                    if (ObjectUtils.isEmpty(faildMessage)) {
                        map.put("resultMessage", msg);
                    } else {
                        map.put("resultMessage", faildMessage);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                map.put("result", "failed");
                // The message becomes the text SystemUtils.queryErrorStackIngfo builds from the
                // exception.
                map.put("resultMessage", SystemUtils.queryErrorStackIngfo(ex));
            }
        } else {
            map.put("result", "failed");
            map.put("resultMessage", "return jsonValue is empty");
        }
        return map;
    }

    /**
     *@MethodName : commonQueryData
    */
    public static Map<String, String> commonQueryData(String json, String successMessage, String faildMessage){
        Map<String, String> map = new HashMap<>();
        // This starts as success. A non-matching code, empty input or a parse error set "failed".
        map.put("result", "success");
        if (ObjectUtils.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.getString("code");
                if (ObjectUtils.isNotEmpty(code) && code.equals(ResulCode.sucessCode)) {
                    // optString yields an empty string rather than throwing when "data" is absent,
                    // so a successful reply without a payload still counts as success.
                    String data = jsonObject.optString("data");
                    map.put("businessData", data);
                    // With an empty success message no resultMessage key is set, so callers may
                    // read null for it.
                    if (ObjectUtils.isNotEmpty(successMessage)){
                        map.put("resultMessage", successMessage);
                    }
                } else {
                    map.put("result", "failed");
                    map.put("resultMessage", faildMessage);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                map.put("result", "failed");
                // After a parse error, resultMessage is set only if a fail message was given.
                if (ObjectUtils.isNotEmpty(faildMessage)) {
                    map.put("resultMessage", faildMessage);
                }
            }
        } else {
            map.put("result", "failed");
            // Empty input gets this fixed message instead of faildMessage.
            map.put("resultMessage", "数据异常");
        }
        return map;
    }
}
