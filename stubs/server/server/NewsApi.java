package server;

import java.io.IOException;

/** The stand-in server's news paths (User/getNewsList, User/getNewsInfo). */
public class NewsApi {

	private final StubServer server;

	NewsApi(StubServer server) throws IOException {
		this.server = server;
	}
}
