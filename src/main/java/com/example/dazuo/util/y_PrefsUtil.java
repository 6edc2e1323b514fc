/*
 * Static helpers over two private SharedPreferences files: string and int get/put on one, string
 * get/put on the other, and a pair that stores a list of string maps as Gson JSON on the first
 * file. Every write uses commit(), so it reaches storage before the call returns and a caller on
 * the main thread waits for it.
 */
package com.example.dazuo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences 读写。
 * getValue/putValue 用 y_prefs 文件（答题缓存的题目、选项、题数，提醒的刷新时间）；
 * getValues/putValues 用 y_prefs_values 文件（每题的作答结果），两组键名相同也互不覆盖。
 */
public class y_PrefsUtil {

	private static final String PREFS_NAME = "y_prefs";
	private static final String PREFS_VALUES_NAME = "y_prefs_values";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getValue(Context context, String key, String defValue) {
		// A key stored as int under the same name makes getString throw ClassCastException, and
		// the reverse holds for getInt.
		return prefs(context).getString(key, defValue);
	}

	public static void putValue(Context context, String key, String value) {
		// commit() returns whether the write succeeded; that result is dropped here.
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getValue(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getValues(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFS_VALUES_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	public static void putValues(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_VALUES_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/** 立即把列表存成 JSON，调用者之后清空列表也不影响 */
	public static void saveInfo(Context context, String key, List<Map<String, String>> datas) {
		// Stored through putValue in the y_prefs file, so the key must not also be used for a
		// plain string value.
		putValue(context, key, new Gson().toJson(datas));
	}

	/** 没有保存过时返回空列表 */
	public static List<Map<String, String>> getInfo(Context context, String key) {
		String json = getValue(context, key, "");
		// No saved value reads back as the empty default, which is turned into an empty list.
		if (json.equals("")) {
			return new ArrayList<Map<String, String>>();
		}
		// The anonymous TypeToken subclass keeps the generic type so Gson builds maps of strings;
		// a stored JSON null would make fromJson return null.
		return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
		}.getType());
	}

}
