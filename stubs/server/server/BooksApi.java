package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The stand-in server's book paths (Books/*): books, addresses and orders. */
public class BooksApi {

	private final StubServer server;
	/**
	 * Book orders as bb_Message_Order's list items read them (id, uid of the buyer, title, pic, shipping_status
	 * shown as it is, e.g. "未发货"/"已发货", pay_status, create_time, goods_amount, order_sn, goods_num, bookId);
	 * newest last.
	 */
	public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

	BooksApi(StubServer server) throws IOException {
		this.server = server;
		server.route("Books/getOrderList", this::orderList);
	}

	/** bb_Message_Order: one page of the caller's orders, newest first. */
	private Object orderList(StubServer.Request request) {
		if (request.session.user == null) {
			return StubServer.error(VideoApi.NOT_LOGGED_IN, "请先登录");
		}
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : orders) {
			if (order.get("uid").equals(request.session.user.get("uid"))) {
				mine.add(order);
			}
		}
		Collections.reverse(mine);
		return StubServer.ok(StubServer.page(mine, request.intParam("page", 1), request.intParam("limit", 10)));
	}
}
