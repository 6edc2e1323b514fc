package server;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's famous-teacher paths (Courses/getTeacherList, User/doUpgradeTeacher). Teachers are
 * the accounts of UserApi with isteacher "1"; their fans are counted from CentreApi's follows.
 */
public class TeacherApi {

	/** How many of the most followed teachers make the hot group. */
	static final int HOT = 5;
	/** GB2312 codes where the first-level characters (in pinyin order) of each initial start; the last ends them. */
	private static final int[] GB_STARTS = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
			49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290 };
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	private final StubServer server;
	/** The applications of User/doUpgradeTeacher, oldest first: the fields sent, the video's and photo's URLs. */
	public final List<Map<String, Object>> applications = new ArrayList<Map<String, Object>>();

	TeacherApi(StubServer server) {
		this.server = server;
		server.route("Courses/getTeacherList", this::teacherList);
		server.route("User/doUpgradeTeacher", this::upgrade);
	}

	List<Map<String, Object>> teachers() {
		List<Map<String, Object>> teachers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : server.user.users) {
			if ("1".equals(user.get("isteacher"))) {
				teachers.add(user);
			}
		}
		return teachers;
	}

	/** The group of a name: the pinyin initial of a first-level Chinese character, a Latin letter itself, else "#". */
	static String letter(String name) {
		if (name.isEmpty()) {
			return "#";
		}
		char first = Character.toUpperCase(name.charAt(0));
		if (first >= 'A' && first <= 'Z') {
			return String.valueOf(first);
		}
		int code = gbCode(name);
		for (int i = 0; i < GB_LETTERS.length(); i++) {
			if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
				return GB_LETTERS.substring(i, i + 1);
			}
		}
		return "#";
	}

	/** The GB2312 code of the name's first character (0 outside GB2312), whose order is pinyin order. */
	private static int gbCode(String name) {
		byte[] bytes = name.substring(0, Character.charCount(name.codePointAt(0))).getBytes(Charset.forName("GB2312"));
		return bytes.length == 2 && bytes[0] != '?' ? (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff) : 0;
	}

	/** The name in GB2312, whose first-level characters sort in pinyin order. */
	private static String gbKey(String name) {
		return new String(name.getBytes(Charset.forName("GB2312")), StandardCharsets.ISO_8859_1);
	}

	/** A teacher as ll_MessageObject_mshc and y_Teacher_hot read it, with the fans and whether the caller follows. */
	Map<String, Object> entry(Map<String, Object> teacher, Map<String, Object> caller) {
		Object uid = teacher.get("uid");
		boolean follows = caller != null && server.centre.follow(caller.get("uid"), uid) != null;
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("id", uid);
		entry.put("uid", uid);
		entry.put("userName", teacher.get("userName"));
		entry.put("letter", letter(String.valueOf(teacher.get("userName"))));
		entry.put("createTime", teacher.get("createTime"));
		entry.put("createIp", teacher.get("createIp"));
		entry.put("fans", String.valueOf(server.centre.fans(uid)));
		entry.put("isFollow", follows ? "1" : "0");
		return entry;
	}

	/**
	 * ll_Message_min_shc_object: "hot", the HOT most followed teachers, and "list", the teachers by the
	 * initial of their name, each group in pinyin order ("A".."Z"; letters without teachers left out).
	 */
	@SuppressWarnings("unchecked")
	private Object teacherList(StubServer.Request request) {
		List<Map<String, Object>> teachers = teachers();
		Collections.sort(teachers, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return gbKey(String.valueOf(a.get("userName"))).compareTo(gbKey(String.valueOf(b.get("userName"))));
			}
		});
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> teacher : teachers) {
			Map<String, Object> entry = entry(teacher, request.session.user);
			String letter = (String) entry.get("letter");
			hot.add(entry);
			if (!letter.equals("#")) {
				if (!list.containsKey(letter)) {
					list.put(letter, new ArrayList<Object>());
				}
				((List<Object>) list.get(letter)).add(entry);
			}
		}
		return StubServer.ok(StubServer.status(1, "hot", hottest(hot, HOT), "list", list));
	}

	/** The count entries of most fans, in the given order where the fans are equal. */
	static List<Map<String, Object>> hottest(List<Map<String, Object>> entries, int count) {
		Collections.sort(entries, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Integer.parseInt((String) b.get("fans")) - Integer.parseInt((String) a.get("fans"));
			}
		});
		return entries.subList(0, Math.min(count, entries.size()));
	}

	/**
	 * The application of the account uid (multipart: headUrl as Base64, optional; userName, gender, age,
	 * mobile, good, industry; the file videoBin): 1001 a field blank or the video missing, 103 no such account.
	 * It is recorded and the account becomes a teacher with the profile sent, which its next User/doLogin
	 * returns.
	 */
	private Object upgrade(StubServer.Request request) throws IOException {
		Map<String, Object> user = server.user.byUid(request.param("uid"));
		String[] fields = { "userName", "gender", "age", "mobile", "good", "industry" };
		for (String field : fields) {
			if (StubServer.blank(request.param(field))) {
				return StubServer.error(1001, "参数错误");
			}
		}
		byte[] video = request.files.get("videoBin");
		if (video == null) {
			return StubServer.error(1001, "请上传视频");
		}
		if (user == null) {
			return StubServer.error(103, "用户不存在");
		}
		Map<String, Object> application = new LinkedHashMap<String, Object>();
		application.put("uid", user.get("uid"));
		for (String field : fields) {
			application.put(field, request.param(field));
		}
		application.put("video", server.keep("upload", ".mp4", video));
		if (!StubServer.empty(request.param("headUrl"))) {
			application.put("headUrl", server.keep("head", ".jpg", Base64.getMimeDecoder().decode(request.param("headUrl"))));
			user.put("headUrl", application.get("headUrl"));
		}
		application.put("createTime", StubServer.now());
		applications.add(application);
		for (String field : new String[] { "userName", "gender", "age", "good", "industry", "video" }) {
			user.put(field, application.get(field));
		}
		user.put("isteacher", "1");
		user.put("userType", "1");
		return StubServer.ok(StubServer.status(1));
	}
}
