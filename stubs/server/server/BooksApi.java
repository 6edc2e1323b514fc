package server;

import java.io.IOException;

/** The stand-in server's book paths (Books/*): books, addresses and orders. */
public class BooksApi {

	private final StubServer server;

	BooksApi(StubServer server) throws IOException {
		this.server = server;
	}
}
