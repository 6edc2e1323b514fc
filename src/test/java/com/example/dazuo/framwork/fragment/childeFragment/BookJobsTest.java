/*
 * Drives the book section reached from the sliding menu's last row: the paged book list, a book's
 * page, the order screen with its address screens, and my orders. Results are checked against
 * server.books. Robolectric does not pass a finished child's result to its parent, so each child
 * is closed with back and its result is then handed over with returnResult, in that order.
 * PayService keeps static paid state, so the payment test resets it in a finally block.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityBookMessage;
import com.example.dazuo.activity.childeActivity.ActivityOrder;
import com.example.dazuo.activity.childeActivity.Activity_AddrList;
import com.example.dazuo.activity.childeActivity.Activity_Address;
import com.example.dazuo.activity.childeActivity.Activity_BuyCar;
import com.example.pay.PayService;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 18: books from the menu's last row, a book's page, buying it (addresses, the order) and my orders. */
public class BookJobsTest extends ServerTestBase {

	/** Hands the finished child's result to the parent that started it for a result. */
	private static void returnResult(Activity parent, Activity child) {
		// Fails early if back did not finish the child, since a result handed over from a running
		// child would not match what the app does.
		assertTrue(child.isFinishing());
		// The child's own starting intent matches it to the parent's pending request. Idling the
		// main looper afterwards runs whatever the parent posts in response.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(Activity activity) {
		// Only a key-down event is sent, so the activity's onKeyDown is what has to act on back;
		// idling flushes what it posts.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Book rows of FragmentBook's list, without its two headers and its footer. */
	private static int rows(ListView list) {
		// Returns 0 while no adapter is set, so await can poll before the first reply. Otherwise,
		// 23 list items with 2 headers and 1 footer give 20 book rows.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's load-more footer, as a pull-up does. */
	private static void loadMore(ListView list) {
		((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list).performClick();
	}

	/** Logs in, opens the menu and its last row, 图书: the main screen showing FragmentBook's first page. */
	private ActivityMain books() {
		ActivityMain main = logIn("13800000001", "123456");
		SlidingMenu menu = ReflectionHelpers.getField(main, "menu");
		// The menu is shown first so that its rows are laid out; getChildAt(7) is null for a row
		// that is not drawn.
		menu.showMenu();
		ListView rows = (ListView) main.findViewById(R.id.fragmentMenu_ListView);
		rows.performItemClick(rows.getChildAt(7), 7, 7);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.book_listview);
		await(() -> rows(list) == 20);
		return main;
	}

	/** The banner and the pages: 20 books, 4 more, then none; a refresh starts again from the first page. */
	@Test
	public void bookListPagesUntilNoneAreLeftAndRefreshes() {
		ActivityMain main = books();
		ListView list = (ListView) main.findViewById(R.id.book_listview);
		ViewPager banner = (ViewPager) main.findViewById(R.id.fragment_book_viewPager);
		// The banner has two slides once its ads have loaded.
		await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

		// The second page adds 4 books, for 24. The third page returns none: it shows "没有更多了" and
		// leaves the count at 24.
		loadMore(list);
		await(() -> rows(list) == 24);
		loadMore(list);
		awaitToast("没有更多了");
		assertEquals(24, rows(list));

		// Every event gets the same time. DOWN at y=10 is followed by moves every 50 px up to 410,
		// then UP. The refresh drops the list back to the first page's 20 rows, and the next
		// load-more reaches 24 again, which proves paging restarted.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 410; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 410, 0));
		await(() -> rows(list) == 20);
		loadMore(list);
		await(() -> rows(list) == 24);
	}

	/**
	 * A book's page with its similar books and the quantity; buying it: the address chosen from the list after
	 * adding one (an empty field refused), the order created, unpaid, made anew when another address is chosen, and
	 * listed in my orders.
	 */
	@Test
	public void buyingABookMakesAnUnpaidOrderInMyOrders() {
		ActivityMain main = books();
		ListView list = (ListView) main.findViewById(R.id.book_listview);
		// Adapter position headers + 2 is the third book row. Its buy button opens that book's
		// page with id "3".
		list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list).findViewById(R.id.book_btn).performClick();
		ActivityBookMessage book = follow(ActivityBookMessage.class);
		assertEquals("3", book.getIntent().getStringExtra("id"));
		await(() -> text(book, R.id.message_title).equals("《从零开始做销售》"));
		assertEquals("￥24.30", text(book, R.id.message_authors));
		assertEquals("《销售就是要玩转情商》", text(book, R.id.text_one_name));
		assertEquals("《销售冠军的一百个习惯》", text(book, R.id.text_three_name));
		// Tapping the third similar book starts the page of book "4" and finishes this one. The
		// test keeps using this page's views.
		book.findViewById(R.id.image_three).performClick();
		assertEquals("4", awaitStarted(ActivityBookMessage.class).getStringExtra("id"));
		assertTrue(book.isFinishing());
		// A cleared quantity: minus keeps the least, 1; plus counts up from none.
		type(book, R.id.message_srnum, "");
		book.findViewById(R.id.message_jian).performClick();
		assertEquals("1", text(book, R.id.message_srnum));
		type(book, R.id.message_srnum, "");
		book.findViewById(R.id.message_jia).performClick();
		assertEquals("1", text(book, R.id.message_srnum));
		book.findViewById(R.id.message_jia).performClick();
		book.findViewById(R.id.message_jia).performClick();
		book.findViewById(R.id.message_jian).performClick();
		assertEquals("2", text(book, R.id.message_srnum));

		book.findViewById(R.id.message_goumai).performClick();
		Activity_BuyCar buy = follow(Activity_BuyCar.class);
		// 2 copies at ￥24.30 each make ￥48.60.
		assertEquals("合计: ￥48.60", text(buy, R.id.btn_text_price));
		buy.findViewById(R.id.btn_goumai).performClick();
		// Ordering with no address chosen is refused before any request is made.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		buy.findViewById(R.id.text_addr_title).performClick();
		Activity_AddrList addresses = follow(Activity_AddrList.class);
		ListView addressList = (ListView) addresses.findViewById(R.id.list_addr_list);
		// The account starts with one address. The new one makes two once the list reloads.
		await(() -> addressList.getAdapter() != null && addressList.getCount() == 1);
		tap(addresses.findViewById(R.id.new_addr));
		Activity_Address add = follow(Activity_Address.class);
		((EditText) add.findViewById(R.id.edit_text_name)).setText("张三");
		((EditText) add.findViewById(R.id.edit_text_ycode)).setText("200000");
		((EditText) add.findViewById(R.id.edit_text_addr)).setText("上海市浦东新区世纪大道2号");
		// A form with every field but the phone filled is refused with the phone-empty toast.
		tap(add.findViewById(R.id.btn_text_sure));
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edit_text_phone)).setText("13900000000");
		tap(add.findViewById(R.id.btn_text_sure));
		awaitToast("添加成功");
		back(add);
		// Back, then returnResult: the address list gets the add screen's result and reloads.
		returnResult(addresses, add);
		// A tap on the shown address before the reload's reply.
		addressList.performItemClick(addressList.getAdapter().getView(0, null, addressList), 0, 0);
		await(() -> addressList.getCount() == 2);
		// A measure and a layout at 480x800 make the reloaded rows into children. The new address,
		// 张三, is drawn first, so row 1 is the original 李同学 address that the order screen then
		// shows.
		addressList.measure(0, 0);
		addressList.layout(0, 0, 480, 800);
		assertEquals("张三", ((TextView) addressList.getChildAt(0).findViewById(R.id.text_addr_names)).getText().toString());
		addressList.performItemClick(addressList.getChildAt(1), 1, 1);
		back(addresses);
		returnResult(buy, addresses);
		assertEquals("李同学  13800000001\n北京市朝阳区建国路1号", text(buy, R.id.text_addr_title));

		// The first submit creates an unpaid order, and the button turns into "去支付".
		buy.findViewById(R.id.btn_goumai).performClick();
		awaitToast("订单已生成，尚未支付");
		assertEquals("去支付", text(buy, R.id.btn_goumai));

		// Another address (the first, 张三's) lets go of the unpaid order: the next tap orders to it.
		chooseAddress(buy);
		// Choosing another address returns the button to "提交订单". The next submit makes a second
		// order with the last-added address's id.
		assertEquals("提交订单", text(buy, R.id.btn_goumai));
		buy.findViewById(R.id.btn_goumai).performClick();
		await(() -> server.books.orders.size() == 2);
		Object added = server.books.addresses.get(server.books.addresses.size() - 1).get("id");
		assertEquals(added, server.books.orders.get(1).get("addressId"));

		// My Orders is opened from the first row of the 我的 list. The total is "2", and the row at
		// adapter index 1 shows the book, quantity 2, ￥48.60 and 未支付.
		main.findViewById(R.id.main_rdioMySelf).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView centre = (ListView) main.findViewById(R.id.f_mySelf_listView);
		centre.performItemClick(centre.getChildAt(0), 0, 0);
		ActivityOrder orders = follow(ActivityOrder.class);
		ListView orderList = (ListView) orders.findViewById(R.id.orderpage_listView);
		await(() -> orderList.getAdapter() != null && orderList.getCount() > 1);
		assertEquals("2", text(orders, R.id.order_totalnum));
		View row = orderList.getAdapter().getView(1, null, orderList);
		assertEquals("《从零开始做销售》", ((TextView) row.findViewById(R.id.order_title)).getText().toString());
		assertEquals("数量: 2", ((TextView) row.findViewById(R.id.order_count)).getText().toString());
		assertEquals("48.60", ((TextView) row.findViewById(R.id.order_price)).getText().toString());
		assertEquals("未支付", ((TextView) row.findViewById(R.id.order_station)).getText().toString());
	}

	/** A book with two others of its kind shows them in the first two slots and hides the third. */
	@Test
	public void bookWithTwoSimilarBooksHidesTheThirdSlot() {
		// Books 4 to 6 gone, book 3 has two of its kind left, 1 and 2.
		server.books.books.subList(3, 6).clear();
		ActivityBookMessage book = open(ActivityBookMessage.class, new Intent(app, ActivityBookMessage.class).putExtra("id", "3"));
		await(() -> text(book, R.id.message_title).equals("《从零开始做销售》"));
		// The second slot shows the other remaining similar book, and the third image is INVISIBLE
		// rather than GONE.
		assertEquals("《顶尖销售的成交话术》", text(book, R.id.text_two_name));
		assertEquals(View.INVISIBLE, book.findViewById(R.id.image_three).getVisibility());
	}

	/** Offline, loading more says the request failed, not that no books are left; a book's page can't be bought from. */
	@Test
	public void loadingMoreOfflineIsARequestError() {
		ListView list = (ListView) books().findViewById(R.id.book_listview);
		// Every network the manager reports is replaced by a DISCONNECTED one of the same type, so
		// checks on any network type see it offline.
		ConnectivityManager networks = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : networks.getAllNetworkInfo()) {
			shadowOf(networks).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		loadMore(list);
		awaitToast("请求错误");
		// The failed load-more leaves the 20 rows in place.
		assertEquals(20, rows(list));

		ActivityBookMessage book = open(ActivityBookMessage.class, new Intent(app, ActivityBookMessage.class).putExtra("id", "1"));
		awaitWorkers();
		// Clears earlier start records, so the null check sees only what the buy tap started.
		shadowOf(app).clearNextStartedActivities();
		book.findViewById(R.id.message_goumai).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Postage is added to a book that doesn't ship free; an order beyond the stock is refused with the server's
	 * word; an order the billing service reports paid closes the screen.
	 */
	@Test
	public void stockRefusesAnOrderAndAPaidOrderClosesTheScreen() {
		logIn("13800000001", "123456");
		ActivityBookMessage book = Robolectric.buildActivity(ActivityBookMessage.class,
				new Intent(app, ActivityBookMessage.class).putExtra("id", "1")).setup().get();
		await(() -> text(book, R.id.message_title).equals("《销售就是要玩转情商》"));
		((EditText) book.findViewById(R.id.message_srnum)).setText("24");
		book.findViewById(R.id.message_goumai).performClick();
		Activity_BuyCar tooMany = follow(Activity_BuyCar.class);
		assertEquals("快递: ￥6", text(tooMany, R.id.text_kuaidi));
		assertEquals("合计: ￥517.20", text(tooMany, R.id.btn_text_price));
		chooseAddress(tooMany);
		tooMany.findViewById(R.id.btn_goumai).performClick();
		// The server refuses an order larger than its stock, and the screen shows the server's
		// message.
		awaitToast("库存不足");

		book.findViewById(R.id.message_clear).performClick();
		book.findViewById(R.id.message_goumai).performClick();
		Activity_BuyCar buy = follow(Activity_BuyCar.class);
		chooseAddress(buy);
		buy.findViewById(R.id.btn_goumai).performClick();
		awaitToast("订单已生成，尚未支付");
		// Marks the first order's id as paid, so the "去支付" tap reports success and finishes the
		// screen.
		PayService.setPaid(String.valueOf(server.books.orders.get(0).get("id")));
		try {
			buy.findViewById(R.id.btn_goumai).performClick();
			awaitToast("支付成功");
			assertTrue(buy.isFinishing());
		} finally {
			// Resets the static paid state even if an assertion fails, so other tests start with
			// nothing paid.
			PayService.reset();
		}
	}

	/** Chooses the first (default) address in Activity_AddrList for the order screen. */
	private void chooseAddress(Activity_BuyCar buy) {
		buy.findViewById(R.id.text_addr_title).performClick();
		Activity_AddrList addresses = follow(Activity_AddrList.class);
		// Waits for the address list to load before pressing back, so the result carries the first
		// address rather than nothing.
		await(() -> ((ListView) addresses.findViewById(R.id.list_addr_list)).getAdapter() != null);
		back(addresses);
		returnResult(buy, addresses);
	}
}
