/*
 * Turns JSON text into model objects with Gson. The single-object methods require a JSON object at
 * the root and bind it to one model class. The list methods return an empty list for empty input;
 * otherwise they require a JSON array at the root and bind each element separately, keeping array
 * order. Each call builds its own JsonParser and Gson, so calls share no state.
 */
package ixnofen.com.kiwicommon.businessutils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import ixnofen.com.kiwicommon.mode.AccountItem;
import ixnofen.com.kiwicommon.mode.AppVersion;
import ixnofen.com.kiwicommon.mode.AreaInfo;
import ixnofen.com.kiwicommon.mode.BriefInfo;
import ixnofen.com.kiwicommon.mode.CustomContent;
import ixnofen.com.kiwicommon.mode.FeedBackInfo;
import ixnofen.com.kiwicommon.mode.FeedBackReply;
import ixnofen.com.kiwicommon.mode.UserGuideInfo;
import ixnofen.com.utils.ObjectUtils;

public class CommonJsonPrase {

    /**
     * 数据解析，更新信息实体类
     */
    public static AppVersion praseAppVersion(String jsonString) {
        // Unlike the list methods, there is no empty check here. Malformed text makes the parser
        // throw, and a root that is not an object makes getAsJsonObject throw; either exception
        // reaches the caller.
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(jsonString).getAsJsonObject();
        Gson gson = new Gson();
        // Gson maps JSON members to AppVersion fields by name. Members with no matching field are
        // ignored, and fields with no member keep their default values.
        return gson.fromJson(object, AppVersion.class);
    }

    /**
     * Same object-root parsing as praseAppVersion, bound to CustomContent.
     */
    public static CustomContent praseCustomContent(String jsonString) {
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(jsonString).getAsJsonObject();
        Gson gson = new Gson();
        return gson.fromJson(object, CustomContent.class);
    }

    /**
     * 数据解析，更新信息实体类List
     */
    public static List<AppVersion> praseAppVersionList(String jsonValue) {
        // Input that ObjectUtils.isEmpty reports as empty gives a new mutable empty list without
        // any parse attempt, so callers can iterate over the result directly.
        if (ObjectUtils.isEmpty(jsonValue)) {
            return new ArrayList<AppVersion>();
        }
        JsonParser parser = new JsonParser();
        // The root must be an array. For example, "[{...},{...}]" yields a two-element list, while
        // "{...}" makes getAsJsonArray throw.
        JsonArray array = parser.parse(jsonValue).getAsJsonArray();
        Gson gson = new Gson();
        List<AppVersion> list = new ArrayList<AppVersion>();
        for (JsonElement up : array) {
            // Each element is bound on its own; a JSON null element binds to null, so the list can
            // hold null entries.
            AppVersion upgrade = gson.fromJson(up, AppVersion.class);
            list.add(upgrade);
        }
        return list;

    }

    /**
     * 用户反馈信息实体类
     */
    public static FeedBackInfo praseFeedBackInfo(String jsonString) {
        // Same object-root rule as praseAppVersion, bound to FeedBackInfo.
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(jsonString).getAsJsonObject();
        Gson gson = new Gson();
        return gson.fromJson(object, FeedBackInfo.class);
    }

    /**
     * 用户反馈信息，反馈信息List
     */
    public static List<FeedBackInfo> praseFeedBackInfoList(String jsonValue) {
        // Same empty-input rule and array-root requirement as praseAppVersionList; each element
        // becomes one FeedBackInfo, in array order.
        if (ObjectUtils.isEmpty(jsonValue)) {
            return new ArrayList<FeedBackInfo>();
        }
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(jsonValue).getAsJsonArray();
        Gson gson = new Gson();
        List<FeedBackInfo> list = new ArrayList<FeedBackInfo>();
        for (JsonElement up : array) {
            FeedBackInfo info = gson.fromJson(up, FeedBackInfo.class);
            list.add(info);
        }
        return list;
    }

    /**
     * 用户反馈信息，回复信息List
     */
    public static List<FeedBackReply> praseFeedBackReplyList(String jsonValue) {
        // Same pattern for replies: empty input gives an empty list, and otherwise each array
        // element becomes one FeedBackReply.
        if (ObjectUtils.isEmpty(jsonValue)) {
            return new ArrayList<FeedBackReply>();
        }
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(jsonValue).getAsJsonArray();
        Gson gson = new Gson();
        List<FeedBackReply> list = new ArrayList<FeedBackReply>();
        for (JsonElement up : array) {
            FeedBackReply info = gson.fromJson(up, FeedBackReply.class);
            list.add(info);
        }
        return list;
    }

    /**
     * 用户信息
     */
    public static AccountItem praseAccountItem(String jsonString){
        // Object root required, bound to AccountItem; parse errors propagate to the caller.
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(jsonString).getAsJsonObject();
        Gson gson = new Gson();
        return  gson.fromJson(object, AccountItem.class);
    }

    /**
     * 解析AreaInfo列表
     */
    public static List<AreaInfo> praseAreaInfoList(String jsonValue) {
        // Same empty-input and array-root rules, producing one AreaInfo per element.
        if (ObjectUtils.isEmpty(jsonValue)) {
            return new ArrayList<AreaInfo>();
        }
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(jsonValue).getAsJsonArray();
        Gson gson = new Gson();
        List<AreaInfo> list = new ArrayList<AreaInfo>();
        for (JsonElement up : array) {
            AreaInfo info = gson.fromJson(up, AreaInfo.class);
            list.add(info);
        }
        return list;
    }

    /**
     * 解析BriefInfo
     */
    public static BriefInfo praseBriefInfo(String jsonString){
        // Object root required, bound to BriefInfo.
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(jsonString).getAsJsonObject();
        Gson gson = new Gson();
        return gson.fromJson(object, BriefInfo.class);
    }

    /**
     * 解析未完成的引导场景列表
     */
    public static List<UserGuideInfo> praseUndoneScene(String jsonValue) {
        // Same empty-input and array-root rules; each element becomes one UserGuideInfo.
        if (ObjectUtils.isEmpty(jsonValue)) {
            return new ArrayList<UserGuideInfo>();
        }
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(jsonValue).getAsJsonArray();
        Gson gson = new Gson();
        List<UserGuideInfo> list = new ArrayList<UserGuideInfo>();
        for (JsonElement up : array) {
            UserGuideInfo info = gson.fromJson(up, UserGuideInfo.class);
            list.add(info);
        }
        return list;
    }
}
