package server;

import java.io.IOException;

/** The stand-in server's Q&A and quiz paths (Qa/*, Answers/*). */
public class QaApi {

	private final StubServer server;

	QaApi(StubServer server) throws IOException {
		this.server = server;
	}
}
