package com.example.dazuo.framwork.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.example.dazuo.ServerTestBase;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class HttpUtilTest extends ServerTestBase {

	private final Context context = RuntimeEnvironment.getApplication();
	private String answer;

	/**
	 * pairs alternate name and value, so ("type", "11") gives {type=11}; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last name.
	 */
	private String post(boolean isCookie, boolean isSave, String url, String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		// Reset on every call; if neither listener has run by the time getPostHttp returns, post
		// answers "no answer".
		answer = "no answer";
		HttpUtil.getInstace().getPostHttp(isCookie, isSave, context, 100, url, map,
				(code, result) -> answer = result, (code, result) -> answer = "error " + result);
		return answer;
	}

	@Test
	public void loginAnswersTheUserAndSavesTheSessionCookie() {
		String body = post(false, true, DataHttpConnation.getInstace().D_lu, "mobile", "13800000001", "password", "123456");
		// Parsed with Gson, so the fields of ll_Message_a_logIn must match the server's JSON keys.
		ll_Message_a_logIn login = new Gson().fromJson(body, ll_Message_a_logIn.class);
		assertEquals(1, login.data.status);
		assertEquals("李同学", login.data.userInfo.userName);
		assertEquals("0", login.data.userInfo.isteacher);
		String cookie = DataUtil.getInstace(context).getPreference("cookie", "Cookie");
		assertNotNull(cookie);

		// Sent back, the saved cookie keeps its session: the server sets no new one to save.
		post(true, true, DataHttpConnation.getInstace().G_gao_lb, "type", "11");
		assertEquals(cookie, DataUtil.getInstace(context).getPreference("cookie", "Cookie"));
	}

	@Test
	public void anAnswerOtherThan200ReachesTheErrorListener() {
		// The server answers a path it doesn't serve with 404 and no body.
		assertEquals("error ", post(false, false, DataHttpConnation.getInstace().uri + "User/noSuchPath"));
	}
}
