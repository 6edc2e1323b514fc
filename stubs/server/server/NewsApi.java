package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's news paths (User/getNewsList, User/getNewsInfo). */
public class NewsApi {

	/** Articles as the app's ll_Message_inter.Data.ListData reads them: id, catid, title, description, pic, createTime, teacher, content. */
	public final List<Map<String, Object>> articles;

	NewsApi(StubServer server) throws IOException {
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
		return StubServer.ok(StubServer.page(StubServer.newestFirst(list), request));
	}

	/** One article with its content; y_ReadMessage reads id as a number. */
	private Object newsInfo(StubServer.Request request) {
		Map<String, Object> article = StubServer.find(articles, "id", request.param("id"));
		if (article == null) {
			return StubServer.error(1001, "文章不存在");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>(article);
		info.put("id", Integer.parseInt((String) article.get("id")));
		return StubServer.ok(StubServer.status(1, "info", info));
	}
}
