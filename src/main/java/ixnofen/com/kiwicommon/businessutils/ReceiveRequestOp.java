/*
 * Interprets server reply JSON whose "code" field means success when it equals the string "200".
 * commonSubmit returns one of two caller-supplied strings. commonSubmitReturnMap builds a map
 * holding "result" and "resultMessage", and commonQueryData also passes the "data" field through
 * as "businessData". Parsing uses org.json, and parse errors are caught and printed rather than
 * thrown.
 */
package ixnofen.com.kiwicommon.businessutils;

import java.util.HashMap;
import java.util.Map;

import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.SystemUtils;

import org.json.JSONObject;

public class ReceiveRequestOp {
    /**
     * 通用操作，返回 成功或失败
     * code为200时返回成功值，否则返回失败值
     * 
     * @param jsonValue
     * @param single 成功值
     * @param faild  失败值
     */
    public static String commonSubmit(String jsonValue,String single,String faild){
        // The failure value is the default, so empty input, a missing "code" or unparsable JSON
        // all return faild. For example, {"code":"200"} returns single and {"code":"500"} returns
        // faild.
        String index = faild;
        if(ObjectUtils.isNotEmpty(jsonValue)){
            try{
                JSONObject jsonObject = new JSONObject(jsonValue);
                // getString throws when "code" is absent, which sends control to the catch. A
                // numeric 200 is converted to the text "200", so it also counts as success.
                String code = jsonObject.getString("code");
                if(ObjectUtils.isNotEmpty(code)){
                    if(code.equals("200")){
                        index=single;
                    }else {//faild
                    	index = faild;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return index;
    }

    /**
     * 通用操作，返回 成功或失败
     */
    public static Map<String,String>	commonSubmitReturnMap(String jsonValue,String successMsg,String errorMsg){
    	Map<String, String> map = new HashMap<String, String>();
        if(ObjectUtils.isNotEmpty(jsonValue)){
            try{
                JSONObject jsonObject = new JSONObject(jsonValue);
                String code = jsonObject.getString("code");
                // "msg" is read with getString, so a reply without "msg" throws into the catch
                // even when code is "200".
                String msg =jsonObject.getString("msg");
                if(ObjectUtils.isNotEmpty(code) && code.equals("200")){
                    map.put("result", "success");
                    // This value is always replaced by the if/else below. An empty successMsg
                    // makes the server's msg the message.
                    map.put("resultMessage", successMsg);
                    if(ObjectUtils.isEmpty(successMsg)){
                        map.put("resultMessage", msg);
                    }else {
                        map.put("resultMessage", successMsg);
                    }

                }else {//faild
                    // A server-reported failure stores "faild", while exceptions and empty input
                    // store "failed"; callers that compare only against "success" treat both the
                    // same.
                    map.put("result", "faild");
                    if(ObjectUtils.isEmpty(errorMsg)){
                        map.put("resultMessage", msg);
                    }else {
                        map.put("resultMessage", errorMsg);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
                map.put("result", "failed");
                // The message becomes the stack information built by
                // SystemUtils.queryErrorStackIngfo.
                map.put("resultMessage",SystemUtils.queryErrorStackIngfo(e));
            }
        }else {
        	map.put("result", "failed");
            map.put("resultMessage","return jsonValue is empty");
		}
        return map;
    }

    /**
     * 查询数据
     * businessData：返回业务数据
     */
    public static Map<String,String> commonQueryData(String jsonValue,String successMsg,String errorMsg){
        Map<String,String> map = new HashMap<String,String>();
        // "result" stays "success" only for code "200"; any other code, empty or unparsable input
        // sets "failed".
        map.put("result","success");
        if(ObjectUtils.isNotEmpty(jsonValue)){
            try{
                JSONObject jsonObject = new JSONObject(jsonValue);
                String code = jsonObject.getString("code");
                if(ObjectUtils.isNotEmpty(code) && code.equals("200")){
                    // optString returns "" when "data" is missing instead of throwing, and a
                    // nested object or array is passed on as its JSON text.
                    map.put("businessData",jsonObject.optString("data"));
                    if(ObjectUtils.isNotEmpty(successMsg)){
                        map.put("resultMessage",successMsg);
                    }
                }else {
                    map.put("result","failed");
                    // errorMsg is stored even when it is null, so resultMessage can be null here.
                    // In the catch it is set only when errorMsg is non-empty, so the key may be
                    // absent there.
                    map.put("resultMessage", errorMsg);
                }
            }catch (Exception e){
                e.printStackTrace();
                map.put("result","failed");
                if(ObjectUtils.isNotEmpty(errorMsg)){
                    map.put("resultMessage",errorMsg);
                }
            }
        }else {
            map.put("result","failed");
            // Empty input gets a fixed message instead of errorMsg.
            map.put("resultMessage","数据异常");
        }
        return  map;
    }
}
