package server;

import java.io.IOException;

/** The stand-in server's personal-centre paths (User/getUserInfo, the user's follows, favourites, watch orders, recharge; the teacher's courses, reminders, uploads, course requests). */
public class CentreApi {

	private final StubServer server;

	CentreApi(StubServer server) throws IOException {
		this.server = server;
	}
}
