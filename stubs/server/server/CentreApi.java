/*
 * Seeds follows from centre.json, registers the centre paths with the StubServer, and keeps
 * follows, favourites, watch orders and top-ups in lists that VideoApi and these handlers change.
 * Rows are assembled from the users, videos and live rooms held by server.user and server.video.
 * Uploads and course requests add live rooms to server.video.lives, where given() splits them into
 * given or current by playState and tutionTime. One counter, nextId, numbers both top-up orders
 * (as "R" plus the number) and new live rooms, so their numbers interleave.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's personal-centre paths (User/getUserInfo, the user's follows, favourites, watch orders, recharge; the teacher's courses, reminders, uploads, course requests). */
public class CentreApi {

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

	/** The number of users following the teacher uid. */
	public int fans(Object uid) {
		int fans = 0;
		for (Map<String, Object> follow : follows) {
			fans += follow.get("teacherId").equals(uid) ? 1 : 0;
		}
		return fans;
	}

	/** The follow of the teacher teacherId by the user uid; null if the user doesn't follow (or is null). */
	public Map<String, Object> follow(Object uid, Object teacherId) {
		for (Map<String, Object> follow : follows) {
			if (uid != null && follow.get("uid").equals(uid) && follow.get("teacherId").equals(teacherId)) {
				return follow;
			}
		}
		return null;
	}

	/** ll_Message_self: the profile of the user uid, with the fans counted from the follows. */
	private Object userInfo(StubServer.Request request) {
		Map<String, Object> user = server.user.byUid(request.param("uid"));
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
			return StubServer.notLoggedIn();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> follow : StubServer.mine(follows, request.session.user)) {
			Map<String, Object> teacher = server.user.byUid(follow.get("teacherId"));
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
		return StubServer.ok(StubServer.page(rows, request));
	}

	/** The caller's favourites or watch orders, newest first, each filled from its video (createTime: the video's, shown as 开课时间). */
	private List<Map<String, Object>> videoRows(List<Map<String, Object>> list, Map<String, Object> user) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> entry : StubServer.mine(list, user)) {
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
			return StubServer.notLoggedIn();
		}
		List<Map<String, Object>> rows = videoRows(favourites, request.session.user);
		return StubServer.ok(StubServer.page(rows, 1, Math.max(1, rows.size())));
	}

	/** bb_Message_MakeCourse_Inter: the videos the caller booked. */
	private Object myWatchOrders(StubServer.Request request) {
		if (request.session.user == null) {
			return StubServer.notLoggedIn();
		}
		List<Map<String, Object>> rows = videoRows(watchOrders, request.session.user);
		return StubServer.ok(StubServer.page(rows, request));
	}

	/** y_Apply_ChongZhi: a top-up order of price yuan, for the app to pay through the payment service. */
	private Object recharge(StubServer.Request request) {
		if (request.session.user == null) {
			return StubServer.notLoggedIn();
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
				&& String.valueOf(live.get("tutionTime")).compareTo(StubServer.now()) <= 0;
	}

	/** The teacher's live rooms given (isFormerly "1") or current ("0"), as bb_Message_OpenCourse / bb_Message_MyCourse read them. */
	private Object teacherCourses(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		boolean formerly = "1".equals(request.param("isFormerly"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> live : StubServer.mine(server.video.lives, user)) {
			if (given(live) == formerly) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(live);
				row.remove("messages");
				row.put("teacher", user.get("userName"));
				rows.add(row);
			}
		}
		return StubServer.ok(StubServer.page(rows, request));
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
		return StubServer.ok(StubServer.page(rows, request));
	}

	/**
	 * A teacher's recorded course: title, content, the poster as Base64 (picBin) and the video file (videoBin),
	 * kept as files served under files/; it joins the teacher's live rooms as a course given now.
	 */
	private Object upload(StubServer.Request request) throws IOException {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (!"1".equals(user.get("isteacher"))) {
			return StubServer.error(1003, "非法请求");
		}
		byte[] video = request.files.get("videoBin");
		if (StubServer.empty(request.param("title")) || StubServer.empty(request.param("picBin")) || video == null) {
			return StubServer.error(1001, "参数错误");
		}
		String id = String.valueOf(++nextId);
		Map<String, Object> live = live(id, user, request.param("title"), request.param("content"), StubServer.now());
		live.put("pic", server.keep("upload", ".jpg", Base64.getMimeDecoder().decode(request.param("picBin"))));
		live.put("videoUrl", server.keep("upload", ".mp4", video));
		live.put("pushVideoUrl", live.get("videoUrl"));
		server.video.lives.add(live);
		return StubServer.ok(StubServer.status(1, "id", id));
	}

	/** y_PleaseCourse: a teacher asks to give a course {title, content}; it joins the teacher's live rooms to come, its time 待定. */
	private Object tution(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (!"1".equals(user.get("isteacher"))) {
			return StubServer.error(1003, "非法请求");
		}
		if (StubServer.empty(request.param("title"))) {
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
		live.put("createTime", StubServer.now());
		live.put("createIp", "127.0.0.1");
		live.put("shutup", 0);
		live.put("playState", 0);
		live.put("videoUrl", "");
		live.put("pushVideoUrl", "");
		live.put("online", "0");
		live.put("messages", new ArrayList<Map<String, Object>>());
		return live;
	}
}
