package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's personal-centre paths (User/getUserInfo, the user's follows, favourites, watch orders, recharge; the teacher's courses, reminders, uploads, course requests). */
public class CentreApi {

	private static final File FILES = new File("stubs/server/files");

	private final StubServer server;
	/** Who follows which teacher: {"uid": follower uid, "teacherId": teacher uid}. VideoApi's doFollow adds and removes. */
	public final List<Map<String, Object>> follows = new ArrayList<Map<String, Object>>();
	/** Favourite videos: {"uid", "vid", "createTime"}. VideoApi's doFavorites adds and removes. */
	public final List<Map<String, Object>> favourites = new ArrayList<Map<String, Object>>();
	/** Booked (watch-ordered) videos: {"uid", "vid", "createTime"}. VideoApi's doSaveWatchOrder adds and removes. */
	public final List<Map<String, Object>> watchOrders = new ArrayList<Map<String, Object>>();
	/** Top-up orders {orderId, uid, price}, paid through the payment service. */
	public final List<Map<String, Object>> recharges = new ArrayList<Map<String, Object>>();
	private int nextId = 1000;

	CentreApi(StubServer server) throws IOException {
		this.server = server;
		Map<String, List<Map<String, Object>>> seed = server.load("centre.json",
				new TypeToken<Map<String, List<Map<String, Object>>>>() {});
		follows.addAll(seed.get("follows"));
		File[] old = FILES.listFiles((dir, name) -> name.startsWith("upload-"));
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		server.route("User/getUserInfo", this::userInfo);
		server.route("Courses/doGetMyFollowTeacher", this::myFollows);
		server.route("User/getMyFavorites", this::myFavourites);
		server.route("Courses/doGetMyWatchOrders", this::myWatchOrders);
		server.route("User/doUserRecharge", this::recharge);
		server.route("User/getMyCourseListForTeacher", this::teacherCourses);
		server.route("Courses/getRemindList", this::remindList);
		server.route("Courses/doUploadVideoForApp", this::upload);
		server.route("Courses/doTution", this::tution);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private Map<String, Object> user(Object uid) {
		for (Map<String, Object> user : server.user.users) {
			if (user.get("uid").equals(uid)) {
				return user;
			}
		}
		return null;
	}

	/** The number of users following the teacher uid. */
	public int fans(Object uid) {
		int fans = 0;
		for (Map<String, Object> follow : follows) {
			fans += follow.get("teacherId").equals(uid) ? 1 : 0;
		}
		return fans;
	}

	/** The rows of list whose uid is the user's, newest first. */
	private static List<Map<String, Object>> mine(List<Map<String, Object>> list, Map<String, Object> user) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : list) {
			if (row.get("uid").equals(user.get("uid"))) {
				rows.add(row);
			}
		}
		Collections.reverse(rows);
		return rows;
	}

	private static Object notLoggedIn() {
		return StubServer.error(VideoApi.NOT_LOGGED_IN, "请先登录");
	}

	/** ll_Message_self: the profile of the user uid, with the fans counted from the follows. */
	private Object userInfo(StubServer.Request request) {
		Map<String, Object> user = user(request.param("uid"));
		if (user == null) {
			return StubServer.error(103, "用户不存在");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		for (String field : new String[] { "uid", "userName", "good", "video", "industry" }) {
			info.put(field, user.get(field));
		}
		info.put("hederUrl", user.get("headUrl"));
		info.put("isTeacher", "1".equals(user.get("isteacher")) ? 1 : 0);
		info.put("fans", fans(user.get("uid")));
		info.put("score", Integer.parseInt(String.valueOf(user.get("score"))));
		return StubServer.ok(StubServer.status(1, "info", info));
	}

	/** bb_Message_Follow_Inter: the teachers the caller follows. */
	private Object myFollows(StubServer.Request request) {
		if (request.session.user == null) {
			return notLoggedIn();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> follow : mine(follows, request.session.user)) {
			Map<String, Object> teacher = user(follow.get("teacherId"));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", follow.get("uid") + "-" + follow.get("teacherId"));
			row.put("uid", follow.get("uid"));
			row.put("teacherId", follow.get("teacherId"));
			row.put("teacher", teacher.get("userName"));
			row.put("good", teacher.get("good"));
			row.put("headUrl", teacher.get("headUrl"));
			row.put("industry", teacher.get("industry"));
			row.put("createTime", follow.get("createTime"));
			rows.add(row);
		}
		return StubServer.ok(StubServer.page(rows, request.intParam("page", 1), request.intParam("limit", 10)));
	}

	/** The caller's favourites or watch orders, newest first, each filled from its video (createTime: the video's, shown as 开课时间). */
	private List<Map<String, Object>> videoRows(List<Map<String, Object>> list, Map<String, Object> user) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> entry : mine(list, user)) {
			Map<String, Object> video = server.video.videoById(String.valueOf(entry.get("vid")));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", entry.get("vid"));
			row.put("vid", entry.get("vid"));
			row.put("uid", entry.get("uid"));
			for (String field : new String[] { "title", "pic", "teacher", "videoUrl", "createTime" }) {
				row.put(field, video.get(field));
			}
			rows.add(row);
		}
		return rows;
	}

	/** bb_Message_Collection: all the caller's favourite videos on one page. */
	private Object myFavourites(StubServer.Request request) {
		if (request.session.user == null) {
			return notLoggedIn();
		}
		List<Map<String, Object>> rows = videoRows(favourites, request.session.user);
		return StubServer.ok(StubServer.page(rows, 1, Math.max(1, rows.size())));
	}

	/** bb_Message_MakeCourse_Inter: the videos the caller booked. */
	private Object myWatchOrders(StubServer.Request request) {
		if (request.session.user == null) {
			return notLoggedIn();
		}
		List<Map<String, Object>> rows = videoRows(watchOrders, request.session.user);
		return StubServer.ok(StubServer.page(rows, request.intParam("page", 1), request.intParam("limit", 10)));
	}

	/** y_Apply_ChongZhi: a top-up order of price yuan, for the app to pay through the payment service. */
	private Object recharge(StubServer.Request request) {
		if (request.session.user == null) {
			return notLoggedIn();
		}
		String price = request.param("price");
		if (price == null || !price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0) {
			return StubServer.error(1001, "参数错误");
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("orderId", "R" + (++nextId));
		order.put("uid", request.session.user.get("uid"));
		order.put("price", price);
		recharges.add(order);
		return StubServer.ok(StubServer.status(1, "orderId", order.get("orderId"), "price", price));
	}

	/**
	 * Whether a teacher's live room (VideoApi.lives) is a course given: not live now and its time come. The
	 * others, live now or still to come, are the teacher's current courses.
	 */
	private static boolean given(Map<String, Object> live) {
		return ((Number) live.get("playState")).intValue() != 1
				&& String.valueOf(live.get("tutionTime")).compareTo(now()) <= 0;
	}

	/** The teacher's live rooms given (isFormerly "1") or current ("0"), as bb_Message_OpenCourse / bb_Message_MyCourse read them. */
	private Object teacherCourses(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return notLoggedIn();
		}
		boolean formerly = "1".equals(request.param("isFormerly"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> live : mine(server.video.lives, user)) {
			if (given(live) == formerly) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(live);
				row.remove("messages");
				row.put("teacher", user.get("userName"));
				rows.add(row);
			}
		}
		return StubServer.ok(StubServer.page(rows, request.intParam("page", 1), request.intParam("limit", 10)));
	}

	/** y_TipCourse: the courses the teacher uid is still to give, soonest first. */
	private Object remindList(StubServer.Request request) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> live : server.video.lives) {
			if (live.get("uid").equals(request.param("uid")) && ((Number) live.get("playState")).intValue() == 0
					&& !given(live)) {
				rows.add(live);
			}
		}
		rows.sort((a, b) -> String.valueOf(a.get("tutionTime")).compareTo(String.valueOf(b.get("tutionTime"))));
		return StubServer.ok(StubServer.page(rows, request.intParam("page", 1), request.intParam("limit", 10)));
	}

	/**
	 * A teacher's recorded course: title, content, the poster as Base64 (picBin) and the video file (videoBin),
	 * kept as files served under files/; it joins the teacher's live rooms as a course given now.
	 */
	private Object upload(StubServer.Request request) throws IOException {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return notLoggedIn();
		}
		if (!"1".equals(user.get("isteacher"))) {
			return StubServer.error(1003, "非法请求");
		}
		byte[] video = request.files.get("videoBin");
		if (empty(request.param("title")) || empty(request.param("picBin")) || video == null) {
			return StubServer.error(1001, "参数错误");
		}
		String id = String.valueOf(++nextId);
		Map<String, Object> live = live(id, user, request.param("title"), request.param("content"), now());
		live.put("pic", server.base + "files/" + save("upload-" + id + ".jpg",
				Base64.getMimeDecoder().decode(request.param("picBin"))));
		live.put("videoUrl", server.base + "files/" + save("upload-" + id + ".mp4", video));
		live.put("pushVideoUrl", live.get("videoUrl"));
		server.video.lives.add(live);
		return StubServer.ok(StubServer.status(1, "id", id));
	}

	/** y_PleaseCourse: a teacher asks to give a course {title, content}; it joins the teacher's live rooms to come, its time 待定. */
	private Object tution(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return notLoggedIn();
		}
		if (!"1".equals(user.get("isteacher"))) {
			return StubServer.error(1003, "非法请求");
		}
		if (empty(request.param("title"))) {
			return StubServer.error(1001, "参数错误");
		}
		server.video.lives.add(live(String.valueOf(++nextId), user, request.param("title"), request.param("content"), "待定"));
		return StubServer.ok(StubServer.status(1));
	}

	/** A live room of the teacher as VideoApi.lives holds it: not live, no messages, not muted. */
	private static Map<String, Object> live(String id, Map<String, Object> user, String title, String content,
			String tutionTime) {
		Map<String, Object> live = new LinkedHashMap<String, Object>();
		live.put("id", id);
		live.put("uid", user.get("uid"));
		live.put("title", title);
		live.put("content", content == null ? "" : content);
		live.put("pic", "");
		live.put("tutionTime", tutionTime);
		live.put("createTime", now());
		live.put("createIp", "127.0.0.1");
		live.put("shutup", 0);
		live.put("playState", 0);
		live.put("videoUrl", "");
		live.put("pushVideoUrl", "");
		live.put("online", "0");
		live.put("messages", new ArrayList<Map<String, Object>>());
		return live;
	}

	private static String save(String name, byte[] bytes) throws IOException {
		FILES.mkdirs();
		File file = new File(FILES, name);
		Files.write(file.toPath(), bytes);
		file.deleteOnExit();
		return name;
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}
}
