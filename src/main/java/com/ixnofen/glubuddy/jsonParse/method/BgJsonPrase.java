/*
 * Turns JSON text into app objects with Gson. Array text becomes a list of JpShowBgList or
 * ReminderItem, and object text becomes a single JpShowBgList, ReminderItem or AccountItem. Each
 * method parses with JsonParser, takes the top-level array or object, then maps it with a new Gson
 * instance, and no state is shared between calls.
 */
package com.ixnofen.glubuddy.jsonParse.method;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnofen.glubuddy.jsonParse.mode.JpShowBgList;
import com.ixnofen.glubuddy.po.AccountItem;
import com.ixnofen.glubuddy.po.ReminderItem;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class BgJsonPrase {

	public static List<JpShowBgList>praseBgJsonList(String jsonStr){
		// Empty input, as ObjectUtils.isEmpty judges it, returns an empty list without reaching
		// the parser.
		if(ObjectUtils.isEmpty(jsonStr)){
			return new ArrayList<JpShowBgList>();
		}
		JsonParser parser = new JsonParser();
		// Malformed text fails in parse, and valid JSON whose top level is not an array makes
		// getAsJsonArray throw.
		JsonArray array = parser.parse(jsonStr).getAsJsonArray();
		Gson gson = new Gson();
		List<JpShowBgList>items = new ArrayList<JpShowBgList>();
		for(JsonElement e : array){
			// Elements are mapped in array order, so an array of two objects yields a two-item
			// list in the same order.
			JpShowBgList item = gson.fromJson(e, JpShowBgList.class);
			items.add(item);
		}
		return items;
	}
	
	/**
	 * There is no empty check here, so the text must hold a JSON object or parsing throws.
	 */
	public static JpShowBgList praseJpShowBg(String jsonStr){
		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(jsonStr).getAsJsonObject();
		Gson gson = new Gson();
		JpShowBgList item = gson.fromJson(object, JpShowBgList.class);
		return item;
	}
	public static List<ReminderItem>praseReminderItemJsonList(String jsonStr){
		List<ReminderItem>itemList = new ArrayList<ReminderItem>();
		if(ObjectUtils.isEmpty(jsonStr)){
			return itemList;
		}
		JsonParser parser = new JsonParser();
		JsonArray array = parser.parse(jsonStr).getAsJsonArray();
		Gson gson = new Gson();
		for(JsonElement e : array){
			itemList.add(gson.fromJson(e, ReminderItem.class));
		}
		return itemList;
	}
	public static ReminderItem praseReminderItem(String jsonStr){
		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(jsonStr).getAsJsonObject();
		Gson gson = new Gson();
		ReminderItem item = gson.fromJson(object, ReminderItem.class);
		return item;
	}
	public static AccountItem praseAccountItem(String jsonStr){
		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(jsonStr).getAsJsonObject();
		Gson gson = new Gson();
		AccountItem item = gson.fromJson(object, AccountItem.class);
		return item;
	}
}
