package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's User/ paths: accounts, login and the profile. */
public class UserApi {

	private final StubServer server;
	/** Accounts as the app's ll_Message_a_logIn.Data.UserInfo reads them, plus password. */
	public final List<Map<String, Object>> users;

	UserApi(StubServer server) throws IOException {
		this.server = server;
		users = server.load("users.json", new TypeToken<List<Map<String, Object>>>() {});
		server.route("User/doLogin", this::login);
	}

	public Map<String, Object> byMobile(String mobile) {
		for (Map<String, Object> user : users) {
			if (user.get("account").equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	/** userInfo as the app reads it: every field but the password. */
	public static Map<String, Object> info(Map<String, Object> user) {
		Map<String, Object> info = new LinkedHashMap<String, Object>(user);
		info.remove("password");
		return info;
	}

	private Object login(StubServer.Request request) {
		Map<String, Object> user = byMobile(String.valueOf(request.param("mobile")));
		if (user == null) {
			return StubServer.error(103, "用户不存在");
		}
		if (!user.get("password").equals(request.param("password"))) {
			return StubServer.error(102, "密码不正确");
		}
		request.session.user = user;
		return StubServer.ok(StubServer.status(1, "userInfo", info(user)));
	}
}
