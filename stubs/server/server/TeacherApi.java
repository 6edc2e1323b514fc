package server;

import java.io.IOException;

/** The stand-in server's famous-teacher paths (Courses/getTeacherList, User/doUpgradeTeacher). */
public class TeacherApi {

	private final StubServer server;

	TeacherApi(StubServer server) throws IOException {
		this.server = server;
	}
}
