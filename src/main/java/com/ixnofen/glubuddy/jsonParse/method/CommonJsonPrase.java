/*
 * Maps AppVersion data out of JSON text with Gson: one method reads a single JSON object, and the
 * other reads every element of a JSON array, in order, into a list.
 */
package com.ixnofen.glubuddy.jsonParse.method;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import ixnofen.com.kiwicommon.mode.AppVersion;

public class CommonJsonPrase {
	
	/**
	 * There is no empty check, so empty or non-object text throws instead of returning null.
	 */
	public static AppVersion praseAppVersion(String json) {
		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(json).getAsJsonObject();
		Gson gson = new Gson();
		AppVersion item = gson.fromJson(object, AppVersion.class);
		return item;
	}
	
	public static List<AppVersion> praseAppVersionList(String jsonStr) {
		// Empty text gives an empty list rather than an exception.
		if(ObjectUtils.isEmpty(jsonStr)){
			return new ArrayList<AppVersion>();
		}
		JsonParser parser = new JsonParser();
		JsonArray array = parser.parse(jsonStr).getAsJsonArray();
		Gson gson = new Gson();
		List<AppVersion>list = new ArrayList<AppVersion>();
		for(JsonElement e : array){
			AppVersion item = gson.fromJson(e, AppVersion.class);
			list.add(item);
		}
		return list;
	}
	
}
