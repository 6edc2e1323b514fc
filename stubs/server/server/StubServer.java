package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had. An in-process HTTP server on a free port of
 * 127.0.0.1 that answers the paths of data/DataHttpConnation from its own state, seeded from the JSON
 * files in stubs/server/data, with the JSON shapes the app's message classes parse. It also serves the
 * images of stubs/server/img under img/. The app reaches it through the system property dazuo.uri.
 */
public class StubServer {

	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** One call: its form or multipart fields, uploaded files and the caller's session. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public Session session;

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int def) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? def : Integer.parseInt(value);
		}
	}

	/** Kept per cookie: the logged-in user and the mobile verified by an SMS code. */
	public static class Session {
		public Map<String, Object> user;
		public String verifiedMobile;
	}

	/** Not logged in (the app sends the session cookie of User/doLogin). */
	public static final int NOT_LOGGED_IN = 101;
	public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.serializeNulls().create();
	private static final File ROOT = new File("stubs/server");
	private static StubServer shared;

	private final HttpServer http;
	public final String base;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private int nextSession = 1;
	private int nextFile;

	public UserApi user;
	public CoursesApi courses;
	public NewsApi news;
	public CentreApi centre;
	public VideoApi video;
	public TeacherApi teacher;
	public QaApi qa;
	public BooksApi books;

	/** The one server of this JVM; DataHttpConnation keeps the first address it reads. */
	public static synchronized StubServer shared() throws IOException {
		if (shared == null) {
			shared = new StubServer();
			System.setProperty("dazuo.uri", shared.base);
		}
		return shared;
	}

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", this::exchange);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		reset();
	}

	/** Back to the seeded state: sessions dropped, each part's data read anew. */
	public synchronized void reset() throws IOException {
		routes.clear();
		sessions.clear();
		user = new UserApi(this);
		courses = new CoursesApi(this);
		news = new NewsApi(this);
		video = new VideoApi(this);
		centre = new CentreApi(this);
		teacher = new TeacherApi(this);
		qa = new QaApi(this);
		books = new BooksApi(this);
	}

	public synchronized void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** A seed file of stubs/server/data as plain maps and lists; "img/..." strings become this server's URLs. */
	public <T> T load(String name, TypeToken<T> type) throws IOException {
		try (Reader reader = new FileReader(new File(ROOT, "data/" + name), StandardCharsets.UTF_8)) {
			String json = GSON.toJson(GSON.fromJson(reader, Object.class)).replace("\"img/", "\"" + base + "img/");
			return GSON.fromJson(json, type.getType());
		}
	}

	/**
	 * Keeps bytes as stubs/server/files/KIND-PORT-N.EXT (kind "head" or "upload", the names .gitignore
	 * ignores; the port as servers of other JVMs share the folder), deleted when the JVM ends; gives its URL.
	 */
	public String keep(String kind, String ext, byte[] bytes) throws IOException {
		String name = kind + "-" + http.getAddress().getPort() + "-" + (++nextFile) + ext;
		File file = new File(ROOT, "files/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		file.deleteOnExit();
		return base + "files/" + name;
	}

	/** The first row of list whose key holds value (compared as text); null if none does. */
	public static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
		for (Map<String, Object> row : list) {
			if (value != null && String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	/** The time now as the answers show it ("yyyy-MM-dd HH:mm"). */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Today as the answers show it ("yyyy-MM-dd"). */
	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The rows of list (kept oldest first) whose uid is the user's, newest first. */
	public static List<Map<String, Object>> mine(List<Map<String, Object>> list, Map<String, Object> user) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : list) {
			if (row.get("uid").equals(user.get("uid"))) {
				rows.add(0, row);
			}
		}
		return rows;
	}

	/** Sorts the rows by createTime, newest first, and gives them. */
	public static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
		return rows;
	}

	public static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	/** Empty or only spaces. */
	public static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	public static Map<String, Object> ok(Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("errorcode", 0);
		answer.put("errordesc", "");
		answer.put("data", data);
		return answer;
	}

	public static Map<String, Object> error(int code, String desc) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("errorcode", code);
		answer.put("errordesc", desc);
		answer.put("data", null);
		return answer;
	}

	/** The refusal of a call that needs the session's user. */
	public static Map<String, Object> notLoggedIn() {
		return error(NOT_LOGGED_IN, "请先登录");
	}

	/** {"status": status} plus the given pairs, the data of most answers. */
	public static Map<String, Object> status(int status, Object... pairs) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", status);
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			data.put((String) pairs[i], pairs[i + 1]);
		}
		return data;
	}

	/** One page of a list: {page, pagenum, total, list}; page starts at 1. */
	public static Map<String, Object> page(List<?> all, int page, int limit) {
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * limit; i >= 0 && i < all.size() && i < page * limit; i++) {
			list.add(all.get(i));
		}
		Map<String, Object> data = status(1, "page", page, "pagenum", Math.max(1, (all.size() + limit - 1) / limit),
				"total", String.valueOf(all.size()));
		data.put("list", list);
		return data;
	}

	/** The page of the request's {page, limit} (1 and 10 when not sent). */
	public static Map<String, Object> page(List<?> all, Request request) {
		return page(all, request.intParam("page", 1), request.intParam("limit", 10));
	}

	private void exchange(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/") || path.startsWith("files/")) {
				File file = new File(ROOT, path);
				byte[] bytes = Files.readAllBytes(file.toPath());
				// As a web server does: "Range: bytes=N-" gets the bytes from N (206), or 416 past the end.
				String range = exchange.getRequestHeaders().getFirst("Range");
				if (range != null && range.matches("bytes=\\d+-")) {
					int from = Integer.parseInt(range.substring(6, range.length() - 1));
					if (from >= bytes.length) {
						exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
						send(exchange, 416, new byte[0], "text/plain");
						return;
					}
					exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
					send(exchange, 206, Arrays.copyOfRange(bytes, from, bytes.length), "application/octet-stream");
					return;
				}
				send(exchange, 200, bytes, "application/octet-stream");
				return;
			}
			Handler handler;
			Request request = new Request();
			synchronized (this) {
				handler = routes.get(path);
				request.session = session(exchange);
			}
			parse(exchange, request);
			if (handler == null) {
				send(exchange, 404, new byte[0], "text/plain");
				return;
			}
			Object answer;
			synchronized (this) {
				answer = handler.handle(request);
			}
			String body = answer instanceof String ? (String) answer : GSON.toJson(answer);
			System.out.println("stub server: " + path + " " + request.params.keySet() + " -> " + body);
			send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, new byte[0], "text/plain");
		}
	}

	/** The session of the request's cookie, or a new one whose cookie goes back with the answer. */
	private Session session(HttpExchange exchange) {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				Session session = sessions.get(part.trim().replace("sid=", ""));
				if (part.trim().startsWith("sid=") && session != null) {
					return session;
				}
			}
		}
		Session session = new Session();
		String id = String.valueOf(nextSession++);
		sessions.put(id, session);
		exchange.getResponseHeaders().add("Set-Cookie", "sid=" + id + "; Path=/");
		return session;
	}

	private static void parse(HttpExchange exchange, Request request) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
			return;
		}
		String form = new String(body, StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, part.length() - 2);
			int name = head.indexOf("name=\"") + 6;
			String field = head.substring(name, head.indexOf('"', name));
			if (head.contains("filename=")) {
				request.files.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				request.params.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
