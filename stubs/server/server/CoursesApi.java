package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in server's ad and update paths (Courses/getAdList, getVersion). */
public class CoursesApi {

	private final StubServer server;
	/** Ads of every type the app asks for: {id, type, title, pic, url}, oldest first. */
	public final List<Map<String, Object>> ads;
	/** The newest version of the app the server holds (getVersion); its package is files/Dazuo_v_2_1.apk for 2.1. */
	public String version = "2.1";

	CoursesApi(StubServer server) throws IOException {
		this.server = server;
		ads = server.load("ads.json", new TypeToken<List<Map<String, Object>>>() {});
		server.route("Courses/getAdList", this::adList);
		server.route("getVersion", this::version);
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

	/** isUpdate 1 when the version held is newer than the one sent, with the URL of its package. */
	private Object version(StubServer.Request request) {
		String sent = request.param("version");
		if (sent == null) {
			return StubServer.error(1001, "参数错误");
		}
		String[] held = version.split("\\."), asked = sent.split("\\.");
		int newer = 0;
		for (int i = 0; newer == 0 && i < Math.max(held.length, asked.length); i++) {
			newer = Integer.compare(i < held.length ? Integer.parseInt(held[i]) : 0,
					i < asked.length ? Integer.parseInt(asked[i]) : 0);
		}
		return StubServer.ok(StubServer.status(1, "isUpdate", newer > 0 ? 1 : 0, "download", server.base + "files/Dazuo_v_" + version.replace('.', '_') + ".apk"));
	}
}
