package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's User/ paths: accounts, login, SMS codes, registration, the password reset
 * and the profile. The SMS gateway can't be had: the code it would send is kept per mobile in
 * {@link #codes} and written to the log.
 */
public class UserApi {

	private final StubServer server;
	/**
	 * Accounts as the app's ll_Message_a_logIn.Data.UserInfo reads them (its fans counted from CentreApi's
	 * follows), plus password; the teachers are those with isteacher "1". Type 1 tells the menu and personal
	 * centre to show headUrl (ActivityComplete sets 0 to show its own bitmap).
	 */
	public final List<Map<String, Object>> users;
	/** The last code "sent" to each mobile; used up by a registration or a verification. */
	public final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();

	UserApi(StubServer server) throws IOException {
		this.server = server;
		users = server.load("users.json", new TypeToken<List<Map<String, Object>>>() {});
		server.route("User/doLogin", this::login);
		server.route("User/getSecurityCode", this::securityCode);
		server.route("User/doUserReg", this::register);
		server.route("User/doForgotPassword", this::forgotPassword);
		server.route("User/doModifPassword", this::modifyPassword);
		server.route("User/doImperfectInfo", this::imperfectInfo);
	}

	public Map<String, Object> byMobile(String mobile) {
		return StubServer.find(users, "account", mobile);
	}

	public Map<String, Object> byUid(Object uid) {
		return StubServer.find(users, "uid", uid);
	}

	/** userInfo as the app reads it: every field but the password, and the fans. */
	private Map<String, Object> info(Map<String, Object> user) {
		Map<String, Object> info = new LinkedHashMap<String, Object>(user);
		info.remove("password");
		info.put("fans", String.valueOf(server.centre.fans(user.get("uid"))));
		return info;
	}

	private static boolean isMobile(String value) {
		return value.matches("1\\d{10}");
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

	/** {mobile}: 1001 no mobile, 1002 not a mobile number; otherwise a new six-digit code is "sent". */
	private Object securityCode(StubServer.Request request) {
		String mobile = request.param("mobile");
		if (StubServer.empty(mobile)) {
			return StubServer.error(1001, "手机号码不能为空");
		}
		if (!isMobile(mobile)) {
			return StubServer.error(1002, "手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("stub server: SMS to " + mobile + ": 验证码 " + code);
		return StubServer.ok(StubServer.status(1));
	}

	/** {mobile, password, securityCode}: 1001 bad parameters, 1002 wrong code, 106 mobile taken. */
	private Object register(StubServer.Request request) {
		String mobile = request.param("mobile");
		String password = request.param("password");
		String code = request.param("securityCode");
		if (StubServer.empty(mobile) || !isMobile(mobile) || StubServer.empty(password) || StubServer.empty(code)) {
			return StubServer.error(1001, "参数错误");
		}
		if (!code.equals(codes.get(mobile))) {
			return StubServer.error(1002, "验证码错误");
		}
		if (byMobile(mobile) != null) {
			return StubServer.error(106, "用户已存在");
		}
		codes.remove(mobile);
		int uid = 0;
		for (Map<String, Object> user : users) {
			uid = Math.max(uid, Integer.parseInt(String.valueOf(user.get("uid"))));
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("uid", String.valueOf(uid + 1));
		user.put("account", mobile);
		user.put("password", password);
		for (String field : new String[] { "openSnsId", "userName", "gender", "industry", "tramSize", "video",
				"good", "marketing", "age", "careerTime", "congused", "confused", "referral" }) {
			user.put(field, "");
		}
		user.put("headUrl", null);
		user.put("score", "0");
		user.put("isteacher", "0");
		user.put("createIp", "127.0.0.1");
		user.put("createTime", StubServer.today());
		user.put("userType", "0");
		user.put("Type", 1);
		users.add(user);
		return StubServer.ok(StubServer.status(1));
	}

	/**
	 * {mobile, securityCode}: 1001 no mobile, 1002 not a mobile number, 1003 wrong code; status 0 for
	 * an unknown account. A right code marks the mobile verified for the caller's session.
	 */
	private Object forgotPassword(StubServer.Request request) {
		String mobile = request.param("mobile");
		if (StubServer.empty(mobile)) {
			return StubServer.error(1001, "手机号码不能为空");
		}
		if (!isMobile(mobile)) {
			return StubServer.error(1002, "手机号码格式不正确");
		}
		String code = request.param("securityCode");
		if (StubServer.empty(code) || !code.equals(codes.get(mobile))) {
			return StubServer.error(1003, "验证码不正确");
		}
		if (byMobile(mobile) == null) {
			return StubServer.ok(StubServer.status(0));
		}
		codes.remove(mobile);
		request.session.verifiedMobile = mobile;
		return StubServer.ok(StubServer.status(1));
	}

	/** {password, confirmPassword} for the session's verified mobile: 1001 empty, 1002 differ, 1003 not verified. */
	private Object modifyPassword(StubServer.Request request) {
		String password = request.param("password");
		if (StubServer.empty(password) || StubServer.empty(request.param("confirmPassword"))) {
			return StubServer.error(1001, "参数错误");
		}
		if (!password.equals(request.param("confirmPassword"))) {
			return StubServer.error(1002, "两次密码不一致");
		}
		if (request.session.verifiedMobile == null) {
			return StubServer.error(1003, "非法请求");
		}
		Map<String, Object> user = byMobile(request.session.verifiedMobile);
		request.session.verifiedMobile = null;
		if (user == null) {
			return StubServer.ok(StubServer.status(0));
		}
		user.put("password", password);
		return StubServer.ok(StubServer.status(1));
	}

	/**
	 * The profile of the logged-in user (status 0 without one). headUrl comes as the photo's Base64,
	 * kept as a file this server serves under files/; an empty password leaves the old one.
	 */
	private Object imperfectInfo(StubServer.Request request) throws IOException {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.ok(StubServer.status(0));
		}
		String photo = request.param("headUrl");
		if (!StubServer.empty(photo)) {
			user.put("headUrl", server.keep("head", ".jpg", Base64.getMimeDecoder().decode(photo)));
		}
		user.put("tramSize", request.param("teamSzie"));
		for (String field : new String[] { "careerTime", "confused", "marketing", "userName", "age", "gender",
				"referral" }) {
			user.put(field, request.param(field));
		}
		if (!StubServer.empty(request.param("password"))) {
			user.put("password", request.param("password"));
		}
		return StubServer.ok(StubServer.status(1));
	}
}
