package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in server's Courses/ paths. */
public class CoursesApi {

	private final StubServer server;
	/** Ads of every type the app asks for: {id, type, title, pic, url}, oldest first. */
	public final List<Map<String, Object>> ads;

	CoursesApi(StubServer server) throws IOException {
		this.server = server;
		ads = server.load("ads.json", new TypeToken<List<Map<String, Object>>>() {});
		server.route("Courses/getAdList", this::adList);
	}

	private Object adList(StubServer.Request request) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> ad : ads) {
			if (String.valueOf(ad.get("type")).equals(request.param("type"))) {
				list.add(ad);
			}
		}
		return StubServer.ok(StubServer.status(1, "list", list));
	}
}
