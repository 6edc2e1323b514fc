/*
 * Loads books and addresses from books.json, registers each Books path with the StubServer, and
 * answers from in-memory lists that later calls change. Orders start empty and are not seeded.
 * Saving an address appends it with the next id above the seeded maximum. Creating an order lowers
 * the book's stock and appends to orders. Login checks and paging come from StubServer's shared
 * helpers.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The stand-in server's book paths (Books/*): books, addresses and orders. */
public class BooksApi {

	/**
	 * Book orders as bb_Message_Order's list items read them (id, uid of the buyer, title, pic, shipping_status
	 * shown as it is, e.g. "未发货"/"已发货", or "未支付" for the orders doCreateOrders makes, as payment never reaches
	 * this server; pay_status, create_time, goods_amount, order_sn, goods_num, bookId, addressId);
	 * newest last.
	 */
	public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	/**
	 * Books as ll_Message_Book_item and y_Book_Message_details read them (id, title, catid, pic, price, stock,
	 * sales, description, createTime, author, postage, isPinkage 1 = free postage, status, content in HTML).
	 */
	public final List<Map<String, Object>> books;
	/** Shipping addresses as y_AddrList reads them (id, uid of the owner, username, mobile, zipcode, address, createTime). */
	public final List<Map<String, Object>> addresses;
	private long nextAddress;
	private int nextOrder;

	BooksApi(StubServer server) throws IOException {
		Map<String, List<Map<String, Object>>> seed = server.load("books.json",
				new TypeToken<Map<String, List<Map<String, Object>>>>() {});
		books = seed.get("books");
		addresses = seed.get("addresses");
		for (Map<String, Object> address : addresses) {
			nextAddress = Math.max(nextAddress, ((Number) address.get("id")).longValue());
		}
		server.route("Books/getOrderList", this::orderList);
		server.route("Books/getBookList", this::bookList);
		server.route("Books/showBookInfo", this::bookInfo);
		server.route("Books/getUserAddressList", this::addressList);
		server.route("Books/doSaveUserAddress", this::saveAddress);
		server.route("Books/doCreateOrders", this::createOrder);
	}

	/** bb_Message_Order: one page of the caller's orders, newest first. */
	private Object orderList(StubServer.Request request) {
		if (request.session.user == null) {
			return StubServer.notLoggedIn();
		}
		return StubServer.ok(StubServer.page(StubServer.mine(orders, request.session.user), request));
	}

	/** {limit, page}: ll_Message_Book_item, one page of all books; a page past the last has an empty list. */
	private Object bookList(StubServer.Request request) {
		return StubServer.ok(StubServer.page(books, request.intParam("page", 1), request.intParam("limit", 20)));
	}

	/** {id}: y_Book_Message_details, the book with up to three others of its category as similarList; 1001 unknown book. */
	private Object bookInfo(StubServer.Request request) {
		Map<String, Object> book = StubServer.find(books, "id", request.param("id"));
		if (book == null) {
			return StubServer.error(1001, "图书不存在");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>(book);
		List<Map<String, Object>> similar = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> other : books) {
			if (other != book && other.get("catid").equals(book.get("catid")) && similar.size() < 3) {
				similar.add(other);
			}
		}
		info.put("similarList", similar);
		return StubServer.ok(StubServer.status(1, "info", info));
	}

	/** y_AddrList: the caller's addresses, newest first (the app takes the first as its default); 101 not logged in. */
	private Object addressList(StubServer.Request request) {
		if (request.session.user == null) {
			return StubServer.notLoggedIn();
		}
		return StubServer.ok(StubServer.status(1, "list", StubServer.mine(addresses, request.session.user)));
	}

	/** {username, address, zipcode, mobile}: y_Message_addr; 101 not logged in, 1001 a field empty. */
	private Object saveAddress(StubServer.Request request) {
		if (request.session.user == null) {
			return StubServer.notLoggedIn();
		}
		String[] fields = { "username", "mobile", "zipcode", "address" };
		for (String field : fields) {
			if (StubServer.blank(request.param(field))) {
				return StubServer.error(1001, "参数错误");
			}
		}
		Map<String, Object> address = new LinkedHashMap<String, Object>();
		address.put("id", ++nextAddress);
		address.put("uid", request.session.user.get("uid"));
		for (String field : fields) {
			address.put(field, request.param(field).trim());
		}
		address.put("createTime", StubServer.now());
		addresses.add(address);
		return StubServer.ok(StubServer.status(1));
	}

	/**
	 * {id, num, addressId}: y_Result_data. Creates an unpaid order of num copies of the book for the caller, sent
	 * to one of the caller's addresses, its amount num x price plus the postage unless the book ships free, and
	 * holds the copies from stock. 101 not logged in, 1001 unknown book, bad quantity or not the caller's
	 * address, 1002 not enough in stock. Paying goes through the payment service, which never tells this server:
	 * the order stays unpaid.
	 */
	private Object createOrder(StubServer.Request request) {
		Map<String, Object> user = request.session.user;
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Map<String, Object> book = StubServer.find(books, "id", request.param("id"));
		Map<String, Object> address = null;
		for (Map<String, Object> row : addresses) {
			if (String.valueOf(row.get("id")).equals(request.param("addressId")) && row.get("uid").equals(user.get("uid"))) {
				address = row;
			}
		}
		String num = request.param("num");
		if (book == null || address == null || num == null || !num.matches("0*[1-9]\\d{0,3}")) {
			return StubServer.error(1001, "参数错误");
		}
		int count = Integer.parseInt(num);
		int stock = Integer.parseInt(String.valueOf(book.get("stock")));
		if (count > stock) {
			return StubServer.error(1002, "库存不足");
		}
		book.put("stock", String.valueOf(stock - count));
		boolean pinkage = ((Number) book.get("isPinkage")).intValue() == 1;
		double amount = Double.parseDouble(String.valueOf(book.get("price"))) * count
				+ (pinkage ? 0 : Double.parseDouble(String.valueOf(book.get("postage"))));
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("id", "B" + (++nextOrder));
		order.put("uid", user.get("uid"));
		order.put("title", book.get("title"));
		order.put("pic", book.get("pic"));
		order.put("shipping_status", "未支付");
		order.put("pay_status", "0");
		order.put("create_time", StubServer.now());
		order.put("goods_amount", String.format(Locale.US, "%.2f", amount));
		order.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder));
		order.put("goods_num", String.valueOf(count));
		order.put("bookId", book.get("id"));
		order.put("addressId", address.get("id"));
		orders.add(order);
		return StubServer.ok(StubServer.status(1, "orderId", order.get("id"), "price", order.get("goods_amount")));
	}
}
