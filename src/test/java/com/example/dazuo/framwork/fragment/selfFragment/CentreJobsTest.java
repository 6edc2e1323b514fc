/*
 * Drives the student's and the teacher's personal-centre screens under Robolectric against the
 * test server. Each test logs in, opens the centre tab, follows a row or button into a child
 * activity and waits on its rows, toasts or started intents. Data the screens would need another
 * job's screen to create is put on the server through `call`, which posts as the logged-in user;
 * server lists such as `server.centre`, `server.books` and `server.user` are then read to check
 * the outcome. Pull-to-refresh and paging are driven by synthetic touch events or by calling the
 * refresh callbacks directly, and network loss is simulated through the ConnectivityManager
 * shadow.
 */
package com.example.dazuo.framwork.fragment.selfFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.ActivityComplete;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityCollection;
import com.example.dazuo.activity.childeActivity.ActivityDrawal;
import com.example.dazuo.activity.childeActivity.ActivityFollow;
import com.example.dazuo.activity.childeActivity.ActivityIntegral;
import com.example.dazuo.activity.childeActivity.ActivityMakeCourse;
import com.example.dazuo.activity.childeActivity.ActivityMypoints;
import com.example.dazuo.activity.childeActivity.ActivityOnline;
import com.example.dazuo.activity.childeActivity.ActivityOpenCourse;
import com.example.dazuo.activity.childeActivity.ActivityOrder;
import com.example.dazuo.activity.childeActivity.ActivityPleaseCourse;
import com.example.dazuo.activity.childeActivity.ActivitySelectVideo;
import com.example.dazuo.activity.childeActivity.ActivitySelfCourse;
import com.example.dazuo.activity.childeActivity.ActivityTicherduce;
import com.example.dazuo.activity.childeActivity.ActivityTipCourse;
import com.example.dazuo.activity.childeActivity.ActivityTop;
import com.example.dazuo.activity.childeActivity.ActivityUpVideo;
import com.example.dazuo.activity.childeActivity.ActivityVideo;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTcherMessage;
import com.example.dazuo.message.ll_Message_Online_GridView;
import com.example.dazuo.view.y_PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

/** Jobs 11-12: the student's and the teacher's personal centres and their screens. */
public class CentreJobsTest extends ServerTestBase {

	/**
	 * Reads the text of a TextView found in an activity by id.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of an ll_XListView once the screen's reply has set them, its header left out. */
	private static int rows(ListView list) {
		// Counts only data rows: with one header and one footer, an adapter count of 3 gives 1. A
		// missing adapter gives 0, so a check for an empty list must first wait for the adapter to
		// be set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
	}

	/** Logs in on the log-in screen and opens the main screen's personal-centre tab. */
	private ActivityMain centre(String mobile, String password) {
		// Logs in and switches to the personal-centre tab, then flushes the main looper so the
		// tab's profile request starts before the caller checks anything.
		ActivityMain main = logIn(mobile, password);
		main.findViewById(R.id.main_rdioMySelf).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** A call of the logged-in user to a server path whose screen belongs to another job. */
	private void call(String path, String... pairs) {
		// Turns the flat key/value arguments into a map, for example `"uid", "2"` into {uid=2};
		// the pairs must be even in number, because an odd trailing key reads past the end of the
		// array.
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		// The request goes through the app's own HttpUtil singleton with the application context,
		// so it carries the logged-in session.
		HttpUtil.getInstace().getPostHttp(true, false, app, 0, server.base + path, map, null, null);
	}

	/** Pulls the list down from its top and lets go, as a pull to refresh. */
	private static void pull(ListView list) {
		// All events share one timestamp; the gesture goes down at y=10, moves in eight steps of
		// 50 px to y=410 and lets go there, a 400 px pull from the top.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 410; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 410, 0));
		// Flushing the looper lets the release trigger the refresh.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens row `row` of the student's centre list. */
	private void openRow(ActivityMain main, int row) {
		ListView list = (ListView) main.findViewById(R.id.f_mySelf_listView);
		// The row number is used as child index, position and id alike, which holds only while the
		// list starts at row 0 with no header.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** Job 11: the student's header from User/getUserInfo and the login, and the points screens. */
	@Test
	public void studentCentreShowsProfileAndPoints() {
		ActivityMain main = centre("13800000001", "123456");
		// `fragment_mySelft_level` shows the points and `fragment_mySelft_score` shows the grade.
		await(() -> text(main, R.id.fragment_mySelft_userName).equals("李同学"));
		assertEquals("积分:500", text(main, R.id.fragment_mySelft_level));
		assertEquals("等级:举人", text(main, R.id.fragment_mySelft_score));
		// Four rows: orders (0), follows (1), favourites (2) and booked courses (3), as the tests
		// below use them.
		assertEquals(4, ((ListView) main.findViewById(R.id.f_mySelf_listView)).getAdapter().getCount());

		main.findViewById(R.id.fragment_mySelft_score).performClick();
		follow(ActivityIntegral.class);
		main.findViewById(R.id.fragment_mySelft_level).performClick();
		ActivityMypoints points = follow(ActivityMypoints.class);
		assertEquals("500", text(points, R.id.text_m_y_scode));
		tap(points.findViewById(R.id.text_withdrawal_btn));
		// The withdrawal screen shows 5.0 for the 500 points.
		assertEquals("5.0", text(follow(ActivityDrawal.class), R.id.text_moneny_title));
		tap(points.findViewById(R.id.text_top_btn));
		follow(ActivityTop.class).findViewById(R.id.text_chongzhi).performClick();
		// The payment service leaves the top-up order unpaid.
		awaitToast("支付未完成，积分未变");
		// The top-up still creates an order on the server, but the user's score stays at "500".
		assertEquals("R1001", server.centre.recharges.get(0).get("orderId"));
		assertEquals("500", server.user.byMobile("13800000001").get("score"));
	}

	/** Logs in and opens the centre with no network, so the profile cannot be had; the photo still opens the profile form. */
	private void photoWithoutTheProfile(String mobile, String password, int photo) {
		ActivityMain main = logIn(mobile, password);
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is turned off before the tab opens, so the profile request fails and the
		// form must open without profile data.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		main.findViewById(R.id.main_rdioMySelf).performClick();
		awaitToast("请求个人信息出错");
		main.findViewById(photo).performClick();
		awaitStarted(ActivityComplete.class);
	}

	/** Job 11: the student's photo opens the profile form before the profile has come. */
	@Test
	public void studentPhotoOpensTheFormWithoutTheProfile() {
		photoWithoutTheProfile("13800000001", "123456", R.id.fragment_mySelft_topPhoto);
	}

	/** Job 12: the teacher's photo opens the profile form before the profile has come. */
	@Test
	public void teacherPhotoOpensTheFormWithoutTheProfile() {
		photoWithoutTheProfile("13800000002", "654321", R.id.fragment_mytichers_topPhoto);
	}

	/** Job 11: followed teachers: none, then the one followed; a row opens the teacher; unfollowing empties the list. */
	@Test
	public void followsShowTheTeacherFollowedAndUnfollow() {
		ActivityMain main = centre("13800000001", "123456");
		openRow(main, 1);
		ActivityFollow empty = follow(ActivityFollow.class);
		awaitToast("没有数据");
		// With no follows the count reads "0".
		assertEquals("0", text(empty, R.id.follow_peoplenum));

		// Creates the follow directly on the server, since following happens on another screen.
		call("Courses/doFollow", "uid", "2");
		openRow(main, 1);
		ActivityFollow follows = follow(ActivityFollow.class);
		ListView list = (ListView) follows.findViewById(R.id.follow_listview);
		await(() -> rows(list) == 1);
		assertEquals("1", text(follows, R.id.follow_peoplenum));
		// The list has no child views until it is measured and laid out; child 1 is the first data
		// row, after the header.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(1);
		assertEquals("王老师", ((TextView) row.findViewById(R.id.follow_name)).getText().toString());
		// Position 1 is the first data row, because the header takes position 0.
		list.performItemClick(row, 1, 1);
		Intent teacher = awaitStarted(ActivityTicherduce.class);
		assertEquals("2", ((ll_saveTcherMessage) teacher.getSerializableExtra("message")).uid);

		row.findViewById(R.id.follow_exit).performClick();
		// The reload after it may already have toasted 没有数据.
		await(() -> ShadowToast.showedToast("已取消关注") && rows(list) == 0);
		assertEquals("0", text(follows, R.id.follow_peoplenum));
		// No follow entry with uid "1" remains on the server.
		assertEquals(0, server.centre.follows.stream().filter(f -> f.get("uid").equals("1")).count());
	}

	/** Job 11: favourites and booked courses list what the user kept; a row opens the video. */
	@Test
	public void favouritesAndBookedCoursesShowWhatTheUserKept() {
		ActivityMain main = centre("13800000001", "123456");
		openRow(main, 2);
		ListView favourites = (ListView) follow(ActivityCollection.class).findViewById(R.id.collectionpage_listView);
		// The adapter is awaited first because `rows` already returns 0 while no adapter is set.
		await(() -> favourites.getAdapter() != null);
		assertEquals(0, rows(favourites));
		openRow(main, 3);
		follow(ActivityMakeCourse.class);
		awaitToast("没有数据");

		// A favourite for video 3 and a watch order for video 1 are put on the server so both
		// lists have one row.
		call("Courses/doFavorites", "id", "3");
		call("Courses/doSaveWatchOrder", "id", "1");
		openRow(main, 2);
		ListView list = (ListView) follow(ActivityCollection.class).findViewById(R.id.collectionpage_listView);
		await(() -> rows(list) == 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(1);
		assertEquals("《异议处理实战》", ((TextView) row.findViewById(R.id.collection_name)).getText().toString());
		row.findViewById(R.id.collection_layout).performClick();
		assertEquals("3", awaitStarted(ActivityVideo.class).getStringExtra("id"));

		openRow(main, 3);
		ListView booked = (ListView) follow(ActivityMakeCourse.class).findViewById(R.id.makeCourse_listView);
		await(() -> rows(booked) == 1);
		booked.measure(0, 0);
		booked.layout(0, 0, 480, 800);
		View course = booked.getChildAt(1);
		assertEquals("《销售开场白的三个要点》", ((TextView) course.findViewById(R.id.makecourse_name)).getText().toString());
		course.findViewById(R.id.makecourse_layout).performClick();
		assertEquals("1", awaitStarted(ActivityVideo.class).getStringExtra("id"));

		// The booking gone, a refresh finds none and keeps the row shown, which still opens its video.
		server.centre.watchOrders.clear();
		pull(booked);
		awaitWorkers();
		// The empty refresh leaves the one shown row in place, and the old row view still opens
		// video "1".
		assertEquals(1, rows(booked));
		course.findViewById(R.id.makecourse_layout).performClick();
		assertEquals("1", awaitStarted(ActivityVideo.class).getStringExtra("id"));
	}

	/** Job 11: a refresh of the favourites that the server refuses (the session ended) ends and keeps the rows. */
	@Test
	public void refusedRefreshKeepsTheFavourites() throws Exception {
		ActivityMain main = centre("13800000001", "123456");
		call("Courses/doFavorites", "id", "3");
		openRow(main, 2);
		ListView list = (ListView) follow(ActivityCollection.class).findViewById(R.id.collectionpage_listView);
		await(() -> rows(list) == 1);
		// The server restarts and forgets the session: the refresh gets 101, with no list.
		server.reset();
		pull(list);
		awaitWorkers();
		assertEquals(1, rows(list));
		// The list's private `mPullRefreshing` flag is read by reflection; it must be false,
		// meaning the refresh ended even though no list came back.
		assertFalse(ReflectionHelpers.<Boolean>getField(list, "mPullRefreshing"));
	}

	/** Job 11: the book orders: none, then the one the user made. */
	@Test
	public void ordersShowTheUsersBookOrders() {
		ActivityMain main = centre("13800000001", "123456");
		openRow(main, 0);
		ActivityOrder empty = follow(ActivityOrder.class);
		awaitToast("没有数据");
		assertEquals("0", text(empty, R.id.order_totalnum));

		// An address is saved first so that the order can name its id, taken from the server's
		// first stored address.
		call("Books/doSaveUserAddress", "username", "李同学", "mobile", "13800000001", "zipcode", "100000", "address", "北京");
		call("Books/doCreateOrders", "id", "1", "num", "2", "addressId",
				String.valueOf(server.books.addresses.get(0).get("id")));
		openRow(main, 0);
		ActivityOrder orders = follow(ActivityOrder.class);
		ListView list = (ListView) orders.findViewById(R.id.orderpage_listView);
		await(() -> rows(list) == 1);
		assertEquals("1", text(orders, R.id.order_totalnum));
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(1);
		assertEquals("《销售就是要玩转情商》", ((TextView) row.findViewById(R.id.order_title)).getText().toString());
		// The row shows the quantity of 2 and the price as stored by the server.
		assertEquals("数量: 2", ((TextView) row.findViewById(R.id.order_count)).getText().toString());
		assertEquals("48.60", ((TextView) row.findViewById(R.id.order_price)).getText().toString());
	}

	/** Jobs 11-12: a list asked for without a login is refused (101) and the screen says the request failed. */
	@Test
	public void listWithoutLoginFails() {
		// Both activities are built without any login, so their list requests are refused and each
		// shows its own failure toast.
		Robolectric.buildActivity(ActivityOrder.class).setup();
		awaitToast("请求出错");
		Robolectric.buildActivity(ActivitySelfCourse.class).setup();
		awaitToast("获取失败");
		// No loading dialog may stay up after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Job 12: the teacher's header with fans; courses current and given, each row opening its own room. */
	@Test
	public void teacherCentreListsCoursesAndOpensTheirRooms() {
		ActivityMain main = centre("13800000002", "654321");
		await(() -> text(main, R.id.fragment_ticherSelft_userName).equals("王老师"));
		// The teacher's header shows 3 fans and "1200" in the level view.
		assertEquals("3", text(main, R.id.fansnum));
		assertEquals("1200", text(main, R.id.fragment_ticherSelft_level));

		main.findViewById(R.id.my_course).performClick();
		AdapterView<?> grid = (AdapterView<?>) follow(ActivitySelfCourse.class).findViewById(R.id.myCourseGridView);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// Grid position 1 holds room 101, and the row is sent whole in the "message" extra.
		grid.performItemClick(null, 1, 1);
		Intent room = awaitStarted(ActivityOnline.class);
		assertEquals("101", ((ll_Message_Online_GridView.Data.List_1) room.getSerializableExtra("message")).id);

		main.findViewById(R.id.teacher_oldcours).performClick();
		ListView given = (ListView) follow(ActivityOpenCourse.class).findViewById(R.id.openCourse_listView);
		await(() -> rows(given) == 1);
		// Given courses list under a header, so position 1 is the first course, room 103.
		given.performItemClick(null, 1, 1);
		room = awaitStarted(ActivityOnline.class);
		assertEquals("103", ((ll_Message_Online_GridView.Data.List_1) room.getSerializableExtra("message")).id);
	}

	/**
	 * Job 12: a course request joins the current courses and the reminders, which page ten at a time; a refresh
	 * empties the list until its reply, and a page that fails offline closes the footer.
	 */
	@Test
	public void courseRequestsShowInCoursesAndPagedReminders() {
		ActivityMain main = centre("13800000002", "654321");
		main.findViewById(R.id.please_openclass).performClick();
		ActivityPleaseCourse please = follow(ActivityPleaseCourse.class);
		((EditText) please.findViewById(R.id.searh)).setText("异议处理专场");
		((EditText) please.findViewById(R.id.content)).setText("价格异议的五种说法。");
		// The request is sent from the form; the course then appears in the current courses.
		please.findViewById(R.id.sure_btn).performClick();
		awaitToast("申请已提交");
		main.findViewById(R.id.my_course).performClick();
		AdapterView<?> grid = (AdapterView<?>) follow(ActivitySelfCourse.class).findViewById(R.id.myCourseGridView);
		// The grid grows from 2 to 3, and the new course is item 0.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertEquals("异议处理专场", ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("title"));

		// Ten more requests make eleven reminders with the one above: page one shows 10, the next
		// page adds 1 for 11, and a third page finds none and toasts.
		for (int i = 1; i <= 10; i++) {
			call("Courses/doTution", "title", "课程" + i, "content", "内容");
		}
		main.findViewById(R.id.tip_course).performClick();
		ActivityTipCourse tips = follow(ActivityTipCourse.class);
		ListView list = (ListView) tips.findViewById(R.id.remind_listView);
		y_PullToRefreshView pull = (y_PullToRefreshView) tips.findViewById(R.id.tip_pull_refresh_view);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// The paging callbacks are called directly instead of through a gesture.
		tips.onFooterRefresh(pull);
		await(() -> list.getAdapter().getCount() == 11);
		tips.onFooterRefresh(pull);
		awaitToast("已经没有最新的数据了");
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// A header refresh reloads only the first page, so the count drops back from 11 to 10.
		tips.onHeaderRefresh(pull);
		// The closing header moves the list before the refresh's reply.
		list.layout(0, 0, 480, 740);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

		// Offline, a pull up past the last reminder fails and the footer closes.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		// The list is moved to its last row, 9 of 10, so an upward drag reaches the footer.
		list.setSelection(9);
		// The refresh view needs an exact 480×800 size before it can take touch events.
		pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 480, 800);
		long now = SystemClock.uptimeMillis();
		// Drags up from y=700 to y=100 in twelve steps of 50 px, pulling the footer into view.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 700, 0));
		for (int y = 650; y >= 100; y -= 50) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
		View loading = pull.findViewById(R.id.pull_to_load_progress);
		// The footer's progress shows as soon as the drag is released; once the offline request
		// has failed, it must be gone.
		assertEquals(View.VISIBLE, loading.getVisibility());
		awaitWorkers();
		assertEquals(View.GONE, loading.getVisibility());
	}

	/**
	 * Job 12: a video uploaded with its poster and a picked .mp4 joins the teacher's courses given; an upload
	 * before both are picked, one whose video is gone and one the server refuses say so and the screen stays.
	 */
	@Test
	public void uploadedVideoJoinsTheCoursesGiven() throws Exception {
		// Storage is marked mounted so that the file below can be written and found by the video
		// picker.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A small file named lesson.mp4 is written under Movies for the picker to list.
		File mp4 = new File(Environment.getExternalStorageDirectory(), "Movies/lesson.mp4");
		mp4.getParentFile().mkdirs();
		Files.write(mp4.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		ActivityMain main = centre("13800000002", "654321");
		main.findViewById(R.id.up_video).performClick();
		ActivityUpVideo up = follow(ActivityUpVideo.class);
		((EditText) up.findViewById(R.id.upVideo_puStyle)).setText("成交复盘");
		((EditText) up.findViewById(R.id.upVideo_videoMessage)).setText("一次真实成交的复盘。");
		tap(up.findViewById(R.id.upVideo_center));
		// Uploading with no poster is stopped on the screen with a toast.
		assertEquals("海报没有选择", ShadowToast.getTextOfLatestToast());

		tap(up.findViewById(R.id.upVideo_selectPhone));
		// The photo popup's left choice starts a GET_CONTENT pick, which the test answers itself.
		tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.activity_parson_leftPhoto));
		Intent get = shadowOf(up).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		// A 90×120 bitmap is compressed to PNG and registered under a content URI, so the activity
		// can read it from the returned result.
		Bitmap poster = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
		poster.eraseColor(0xFFEF6C00);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		poster.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/9");
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(up).receiveResult(get, Activity.RESULT_OK, new Intent().setData(uri));
		tap(up.findViewById(R.id.upVideo_center));
		assertEquals("视频没有选择", ShadowToast.getTextOfLatestToast());

		// The video picker is built as its own activity, and the result it sets is handed back to
		// the upload screen as though the picker had returned it.
		tap(up.findViewById(R.id.upVideo_upVideo));
		Intent pick = awaitStarted(ActivitySelectVideo.class);
		ActivitySelectVideo select = Robolectric.buildActivity(ActivitySelectVideo.class, pick).setup().get();
		ListView videos = (ListView) select.findViewById(R.id.a_select_listView);
		await(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
		videos.performItemClick(null, 0, 0);
		shadowOf(up).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The chosen file's absolute path is shown on the screen.
		assertEquals(mp4.getAbsolutePath(), text(up, R.id.upVideo_videoFile));

		// The bytes are kept so that the file can be rewritten after the deletion test.
		byte[] video = Files.readAllBytes(mp4.toPath());
		assertTrue(mp4.delete());
		tap(up.findViewById(R.id.upVideo_center));
		awaitToast("上传失败");
		// With the file gone, the upload fails and its loading dialog is closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Files.write(mp4.toPath(), video);
		((EditText) up.findViewById(R.id.upVideo_puStyle)).setText("");
		tap(up.findViewById(R.id.upVideo_center));
		awaitToast("参数错误");
		assertFalse(up.isFinishing());
		((EditText) up.findViewById(R.id.upVideo_puStyle)).setText("成交复盘");
		tap(up.findViewById(R.id.upVideo_center));
		awaitToast("上传成功");
		// A successful upload finishes the upload screen.
		assertTrue(up.isFinishing());
		main.findViewById(R.id.teacher_oldcours).performClick();
		ListView given = (ListView) follow(ActivityOpenCourse.class).findViewById(R.id.openCourse_listView);
		// The given courses grow from 1 to 2, with the new one at position 1.
		await(() -> rows(given) == 2);
		given.performItemClick(null, 1, 1);
		ll_Message_Online_GridView.Data.List_1 course = (ll_Message_Online_GridView.Data.List_1) awaitStarted(
				ActivityOnline.class).getSerializableExtra("message");
		assertEquals("成交复盘", course.title);
		// The file stored on the server is found by the last segment of `videoUrl`, so
		// `files/abc.mp4` gives `abc.mp4`, and its bytes must equal the uploaded file's.
		assertTrue(Arrays.equals(Files.readAllBytes(mp4.toPath()),
				Files.readAllBytes(new File("stubs/server/files", course.videoUrl.replaceAll(".*/", "")).toPath())));
	}
}
