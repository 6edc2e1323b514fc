package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's news paths (User/getNewsList, User/getNewsInfo). */
public class NewsApi {

	private final StubServer server;
	/** Articles as the app's ll_Message_inter.Data.ListData reads them: id, catid, title, description, pic, createTime, teacher, content. */
	public final List<Map<String, Object>> articles;

	NewsApi(StubServer server) throws IOException {
		this.server = server;
		articles = server.load("news.json", new TypeToken<List<Map<String, Object>>>() {});
		server.route("User/getNewsList", this::newsList);
		server.route("User/getNewsInfo", this::newsInfo);
	}

	/** One page of a category's articles, newest first. */
	private Object newsList(StubServer.Request request) {
		String catid = request.param("catid");
		if (catid == null) {
			return StubServer.error(1001, "参数错误");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> article : articles) {
			if (catid.equals(article.get("catid"))) {
				list.add(article);
			}
		}
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime")));
			}
		});
		return StubServer.ok(StubServer.page(list, request.intParam("page", 1), request.intParam("limit", 10)));
	}

	/** One article with its content; y_ReadMessage reads id as a number. */
	private Object newsInfo(StubServer.Request request) {
		for (Map<String, Object> article : articles) {
			if (article.get("id").equals(request.param("id"))) {
				Map<String, Object> info = new LinkedHashMap<String, Object>(article);
				info.put("id", Integer.parseInt((String) article.get("id")));
				return StubServer.ok(StubServer.status(1, "info", info));
			}
		}
		return StubServer.error(1001, "文章不存在");
	}
}
