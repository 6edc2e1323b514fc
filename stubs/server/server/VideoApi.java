package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's live-class and video paths (Courses/getLiveList, showLiveInfo, doSaveLiveMessage,
 * doFollowLiveVideo, getVideoList, getTagLists, doFollow, showVideoInfo, doFavorites, doSaveWatchOrder,
 * doSavePraise, doSaveComplaint, hotSearch, searchVideo), seeded from data/videos.json. Teachers are the
 * accounts of UserApi with isteacher "1"; who follows them and which videos users keep as favourites or watch
 * orders is held by CentreApi, which the personal centre lists.
 */
public class VideoApi {

	/** A live room whose messages the host has shut (its shutup is 1). */
	public static final int MUTED = 107;

	private final StubServer server;
	/** Live rooms: id, uid (the teacher), title, content, pic, tutionTime, createTime, createIp, shutup, playState, videoUrl, pushVideoUrl, online, and messages {id, uid, content}, oldest first. */
	public final List<Map<String, Object>> lives;
	/** Videos: id, uid (the teacher), title, content, pic, videoUrl, createTime, playCount, score (points a paid one costs), isDiscount ("0" paid, "1" free), tags (tag ids). */
	public final List<Map<String, Object>> videos;
	/** Video categories: {videType, tags: [{id, type, title, pic, createTime, status}]}. */
	public final List<Map<String, Object>> categories;
	/** The hot search words, hottest first. */
	public final List<String> hotKeywords;
	/** Praises and complaints of videos: {"uid", "vid"}. */
	public final List<Map<String, Object>> praises = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
	private int nextMessage;

	VideoApi(StubServer server) throws IOException {
		this.server = server;
		Map<String, List<Object>> seed = server.load("videos.json", new TypeToken<Map<String, List<Object>>>() {});
		lives = maps(seed.get("lives"));
		videos = maps(seed.get("videos"));
		categories = maps(seed.get("categories"));
		hotKeywords = new ArrayList<String>();
		for (Object keyword : seed.get("hotKeywords")) {
			hotKeywords.add((String) keyword);
		}
		for (Map<String, Object> live : lives) {
			for (Map<String, Object> message : messages(live)) {
				nextMessage = Math.max(nextMessage, Integer.parseInt((String) message.get("id")));
			}
		}
		server.route("Courses/getLiveList", this::liveList);
		server.route("Courses/showLiveInfo", this::liveInfo);
		server.route("Courses/doSaveLiveMessage", this::saveLiveMessage);
		server.route("Courses/getVideoList", this::videoList);
		server.route("Courses/getTagLists", this::tagLists);
		server.route("Courses/doFollow", this::follow);
		server.route("Courses/doFollowLiveVideo", this::followLive);
		server.route("Courses/showVideoInfo", this::videoInfo);
		server.route("Courses/doFavorites", this::favorite);
		server.route("Courses/doSaveWatchOrder", this::watchOrder);
		server.route("Courses/doSavePraise", this::praise);
		server.route("Courses/doSaveComplaint", this::complaint);
		server.route("Courses/hotSearch", this::hotSearch);
		server.route("Courses/searchVideo", this::searchVideo);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> maps(List<Object> list) {
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		for (Object item : list) {
			maps.add((Map<String, Object>) item);
		}
		return maps;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> messages(Map<String, Object> live) {
		return (List<Map<String, Object>>) live.get("messages");
	}

	private static String uidOf(Map<String, Object> user) {
		return user == null ? null : String.valueOf(user.get("uid"));
	}

	private String teacherName(Object uid) {
		Map<String, Object> user = server.user.byUid(uid);
		return user == null ? "" : String.valueOf(user.get("userName"));
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String uid, String vid) {
		for (Map<String, Object> entry : list) {
			if (entry.get("uid").equals(uid) && entry.get("vid").equals(vid)) {
				return entry;
			}
		}
		return null;
	}

	private static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
		return StubServer.find(list, "id", id);
	}

	/** A video (or a live room) as the lists of the personal centre show it: id, title, content, pic, teacher, uid, videoUrl, createTime, playCount, score, isDiscount; null if there is none. */
	public Map<String, Object> videoById(String id) {
		Map<String, Object> video = byId(videos, id);
		if (video == null) {
			video = byId(lives, id);
		}
		if (video == null) {
			return null;
		}
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "id", "title", "content", "pic", "uid", "videoUrl", "createTime", "playCount",
				"score", "isDiscount" }) {
			if (video.containsKey(key)) {
				view.put(key, video.get(key));
			}
		}
		view.put("teacher", teacherName(video.get("uid")));
		return view;
	}

	/** A room as ll_Message_Online_GridView.Data.List_1 reads it. */
	private Map<String, Object> room(Map<String, Object> live) {
		Map<String, Object> room = new LinkedHashMap<String, Object>(live);
		room.remove("messages");
		room.put("teacher", teacherName(live.get("uid")));
		return room;
	}

	/** {limit, page}: the live rooms, a page of them. */
	private Object liveList(StubServer.Request request) {
		List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> live : lives) {
			rooms.add(room(live));
		}
		return StubServer.ok(StubServer.page(rooms, request));
	}

	/** {id}: the room as ll_Message_studio.Data.Info reads it, its messages newest first. */
	private Object liveInfo(StubServer.Request request) {
		Map<String, Object> live = byId(lives, request.param("id"));
		if (live == null) {
			return StubServer.error(1001, "直播间不存在");
		}
		Map<String, Object> info = room(live);
		String uid = uidOf(request.session.user);
		info.put("id", Integer.parseInt((String) live.get("id")));
		info.put("isfollow", server.centre.follow(uid, live.get("uid")) != null ? 1 : 0);
		info.put("isfavorites", uid != null && find(server.centre.favourites, uid, (String) live.get("id")) != null ? 1 : 0);
		info.put("iscomplaint", uid != null && find(complaints, uid, (String) live.get("id")) != null ? 1 : 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> message : messages(live)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>(message);
			Map<String, Object> user = server.user.byUid(message.get("uid"));
			item.put("userName", user == null ? "" : user.get("userName"));
			item.put("headUrl", user == null ? null : user.get("headUrl"));
			list.add(0, item);
		}
		info.put("messageList", list);
		return StubServer.ok(StubServer.status(1, "info", info));
	}

	/** {id, content}: the logged-in user's message (text or "/flower" tokens) joins the room's, unless the room is muted. */
	private Object saveLiveMessage(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Map<String, Object> live = byId(lives, request.param("id"));
		String content = request.param("content");
		if (live == null || content == null || content.trim().isEmpty()) {
			return StubServer.error(1001, "参数错误");
		}
		if (((Number) live.get("shutup")).intValue() == 1) {
			return StubServer.error(MUTED, "管理员禁止发言");
		}
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		message.put("id", String.valueOf(++nextMessage));
		message.put("uid", uidOf(user));
		message.put("content", content);
		messages(live).add(message);
		return StubServer.ok(StubServer.status(1));
	}

	/** A video as y_Teacher_list reads it, with its teacher and whether the user follows that teacher. */
	private Map<String, Object> videoItem(Map<String, Object> video, String uid) {
		Map<String, Object> item = videoById((String) video.get("id"));
		String teacherId = String.valueOf(video.get("uid"));
		item.put("teacherFans", server.centre.fans(teacherId));
		item.put("isFollowTeacher", server.centre.follow(uid, teacherId) != null ? 1 : 0);
		return item;
	}

	/**
	 * {tagId}: the videos of a tag; {uid}: a teacher's videos; else (type 0): the teachers, as "list" (each with
	 * fans, whether the user follows, and the newest video) and the most followed of them as "hot".
	 */
	private Object videoList(StubServer.Request request) {
		String uid = uidOf(request.session.user);
		String tagId = request.param("tagId");
		String teacherId = request.param("uid");
		if (tagId != null || teacherId != null) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> video : videos) {
				boolean tagged = false;
				for (Object tag : (List<?>) video.get("tags")) {
					tagged |= String.valueOf(tag).equals(tagId);
				}
				if (tagId != null ? tagged : teacherId.equals(video.get("uid"))) {
					found.add(video);
				}
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> video : StubServer.newestFirst(found)) {
				list.add(videoItem(video, uid));
			}
			return StubServer.ok(StubServer.status(1, "list", list));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> teacher : server.teacher.teachers()) {
			String id = uidOf(teacher);
			boolean follows = server.centre.follow(uid, id) != null;
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", id);
			item.put("uid", id);
			item.put("teacher", teacher.get("userName"));
			item.put("pic", teacher.get("headUrl") == null ? "" : teacher.get("headUrl"));
			item.put("teacherFans", server.centre.fans(id));
			item.put("isFollowTeacher", follows ? 1 : 0);
			item.put("isFollow", follows ? "1" : "0");
			item.put("title", "");
			item.put("videoUrl", "");
			for (Map<String, Object> video : StubServer.newestFirst(new ArrayList<Map<String, Object>>(videos))) {
				if (id.equals(video.get("uid"))) {
					item.put("title", video.get("title"));
					item.put("videoUrl", video.get("videoUrl"));
					break;
				}
			}
			list.add(item);
			hot.add(server.teacher.entry(teacher, request.session.user));
		}
		return StubServer.ok(StubServer.status(1, "hot", TeacherApi.hottest(hot, 8), "list", list));
	}

	/** {type}: the categories, each with its tags of that type (all tags without a type); empty ones left out. */
	@SuppressWarnings("unchecked")
	private Object tagLists(StubServer.Request request) {
		String type = request.param("type");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> category : categories) {
			List<Object> tags = new ArrayList<Object>();
			for (Map<String, Object> tag : maps((List<Object>) category.get("tags"))) {
				if (type == null || String.valueOf(tag.get("type")).equals(type)) {
					tags.add(tag);
				}
			}
			if (!tags.isEmpty()) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("videType", category.get("videType"));
				item.put("tags", tags);
				list.add(item);
			}
		}
		return StubServer.ok(StubServer.status(1, "list", list));
	}

	/** {uid}: the logged-in user follows the teacher, or unfollows one already followed; status 1 followed, 0 unfollowed. */
	private Object follow(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		return toggleFollow(user, request.param("uid"));
	}

	/** {id}: following a live room is following its teacher (showLiveInfo's isfollow); status as doFollow's. */
	private Object followLive(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Map<String, Object> live = byId(lives, request.param("id"));
		return toggleFollow(user, live == null ? null : String.valueOf(live.get("uid")));
	}

	private Object toggleFollow(Map<String, Object> user, String teacherId) {
		Map<String, Object> teacher = server.user.byUid(teacherId);
		if (teacher == null || !"1".equals(teacher.get("isteacher"))) {
			return StubServer.error(1001, "老师不存在");
		}
		Map<String, Object> follow = server.centre.follow(uidOf(user), teacherId);
		if (follow != null) {
			server.centre.follows.remove(follow);
			return StubServer.ok(StubServer.status(0));
		}
		follow = new LinkedHashMap<String, Object>();
		follow.put("uid", uidOf(user));
		follow.put("teacherId", teacherId);
		follow.put("createTime", StubServer.today());
		server.centre.follows.add(follow);
		return StubServer.ok(StubServer.status(1));
	}

	/** {id}: the video's page as y_Message_VideoInfo.Data.Info reads it, with the user's own marks; each opening counts a play. */
	private Object videoInfo(StubServer.Request request) {
		String id = request.param("id");
		Map<String, Object> info = videoById(id);
		if (info == null) {
			return StubServer.error(1001, "视频不存在");
		}
		Map<String, Object> video = byId(videos, id);
		if (video != null) {
			video.put("playCount", ((Number) video.get("playCount")).longValue() + 1);
			info.put("playCount", video.get("playCount"));
		}
		String uid = uidOf(request.session.user);
		int praise = 0;
		for (Map<String, Object> entry : praises) {
			praise += entry.get("vid").equals(id) ? 1 : 0;
		}
		info.put("praise", praise);
		info.put("isfavorites", uid != null && find(server.centre.favourites, uid, id) != null ? 1 : 0);
		info.put("isorder", uid != null && find(server.centre.watchOrders, uid, id) != null ? 1 : 0);
		info.put("ispraise", uid != null && find(praises, uid, id) != null ? 1 : 0);
		info.put("iscomplaint", uid != null && find(complaints, uid, id) != null ? 1 : 0);
		return StubServer.ok(StubServer.status(1, "info", info));
	}

	/**
	 * Adds {uid, vid, createTime} of the logged-in user and the video {id} to the list unless it is there; with
	 * toggle an entry already there is taken out. Status 1 when the video is in the list after, else 0; an entry
	 * already there without toggle gives status "again".
	 */
	private Object mark(StubServer.Request request, List<Map<String, Object>> list, boolean toggle, int again) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String id = request.param("id");
		if (id == null || videoById(id) == null) {
			return StubServer.error(1001, "视频不存在");
		}
		Map<String, Object> entry = find(list, uidOf(user), id);
		if (entry != null) {
			if (toggle) {
				list.remove(entry);
				return StubServer.ok(StubServer.status(0));
			}
			return StubServer.ok(StubServer.status(again));
		}
		entry = new LinkedHashMap<String, Object>();
		entry.put("uid", uidOf(user));
		entry.put("vid", id);
		entry.put("createTime", StubServer.today());
		list.add(entry);
		return StubServer.ok(StubServer.status(1));
	}

	/** {id}: a favourite (我的收藏) toggled; status 1 now a favourite, 0 no longer. */
	private Object favorite(StubServer.Request request) {
		return mark(request, server.centre.favourites, true, 1);
	}

	/** {id}: the video ordered to watch (预约课程); ordering it again keeps the one order. */
	private Object watchOrder(StubServer.Request request) {
		return mark(request, server.centre.watchOrders, false, 1);
	}

	/** {id}: a praise, once per user; status 0 when the user praised it before. */
	private Object praise(StubServer.Request request) {
		return mark(request, praises, false, 0);
	}

	/** {id}: a complaint, kept once per user. */
	private Object complaint(StubServer.Request request) {
		return mark(request, complaints, false, 1);
	}

	/** The hot search words as y_aciticty_HotSearch_List reads them. */
	private Object hotSearch(StubServer.Request request) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String keyword : hotKeywords) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("keywords", keyword);
			list.add(item);
		}
		return StubServer.ok(StubServer.status(1, "list", list));
	}

	/** {keywords}: the videos whose title or content holds the words, newest first; none for blank words. */
	private Object searchVideo(StubServer.Request request) {
		String keywords = request.param("keywords") == null ? "" : request.param("keywords").trim().toLowerCase();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> video : videos) {
			if (!keywords.isEmpty() && (String.valueOf(video.get("title")).toLowerCase().contains(keywords)
					|| String.valueOf(video.get("content")).toLowerCase().contains(keywords))) {
				found.add(video);
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> video : StubServer.newestFirst(found)) {
			list.add(videoById((String) video.get("id")));
		}
		return StubServer.ok(StubServer.status(1, "list", list));
	}
}
