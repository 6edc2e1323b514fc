/*
 * Wraps SharedPreferences behind a lazily built singleton. getInstace creates the one instance and
 * resets its context on every call, and the read, write and cookie methods all use that context.
 * saveCookie joins the client's cookies into one string and stores it through savePreference.
 */
package com.example.dazuo.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;

import java.util.List;

/**
 * 本地保存：SharedPreferences 读写，以及保存请求返回的 cookie
 */
public class DataUtil {

	private static DataUtil instace = null;

	private Context context;

	/** Called from the UI thread and from HttpUtil's worker threads; it keeps the application context. */
	public static synchronized DataUtil getInstace(Context context) {
		if (instace == null) {
			instace = new DataUtil();
		}
		// Storing the application context, not the passed one, keeps the singleton from holding on
		// to an Activity.
		instace.context = context.getApplicationContext();
		return instace;
	}

	private DataUtil() {
	}

	/** 没有保存过时返回 null */
	public String getPreference(String key, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	public void savePreference(String key, String value, String file) {
		// commit writes synchronously, so this call blocks until the file is saved.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** 把 client 的 cookie 存为 "n1=v1; n2=v2"（文件 Cookie，键 cookie）；没有新 cookie 时保留原来的 */
	public void saveCookie(AbstractHttpClient client) {
		List<Cookie> cookies = client.getCookieStore().getCookies();
		if (cookies.isEmpty()) {
			return;
		}
		StringBuilder value = new StringBuilder();
		for (Cookie cookie : cookies) {
			// The buffer is empty only before the first cookie, so the separator goes before every
			// later cookie and never at the start.
			if (value.length() > 0) {
				value.append("; ");
			}
			value.append(cookie.getName()).append("=").append(cookie.getValue());
		}
		savePreference("cookie", value.toString(), "Cookie");
	}
}
