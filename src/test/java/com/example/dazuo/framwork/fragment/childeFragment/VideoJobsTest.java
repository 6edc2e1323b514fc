/*
 * Drives the app's live-class, all-videos and search screens under Robolectric against the test
 * server and checks both what the screens show and what the server stored. Each test logs in
 * through the base class, taps into a screen, waits on adapter counts or server lists, and then
 * follows the started intent into the next activity. The helpers read list state through the
 * adapter rather than laid-out children wherever possible, and they flush the main looper after
 * each click so queued UI work has run before the next check. Server state such as
 * `server.video.lives` and `server.centre` is read directly to confirm what the app sent.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityOnline;
import com.example.dazuo.activity.childeActivity.ActivitySearch;
import com.example.dazuo.activity.childeActivity.ActivityVideo;
import com.example.dazuo.activity.childeActivity.ActivityVideoList;
import com.example.dazuo.activity.childeActivity.ActivityVideoMore;
import com.example.dazuo.view.listview.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Jobs 13-15: live classes, all videos, search. */
public class VideoJobsTest extends ServerTestBase {

	/**
	 * Clicks an adapter row the way a user tap would, passing the row's child view, its position
	 * and its id, and then runs the main looper so the click's queued work completes before the
	 * caller checks anything.
	 */
	private static void click(AdapterView<?> list, int position) {
		// Child views are indexed from the first visible row, not from the adapter start, so the
		// child index is position minus the first visible position; for example, position 5 with
		// row 3 first visible uses child 2.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int count(AdapterView<?> list) {
		// Gives -1 while no adapter is set, so a wait for a count of 0 only passes once an empty
		// adapter has actually been attached.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Finds the live room whose "id" matches the room number, compared as a string, and returns
	 * that room's message list from the server state, so the test reads what the server stored
	 * rather than what the screen shows. An unknown room fails the test with an AssertionError.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> messages(int room) {
		for (Map<String, Object> live : server.video.lives) {
			if (live.get("id").equals(String.valueOf(room))) {
				return (List<Map<String, Object>>) live.get("messages");
			}
		}
		throw new AssertionError("no room " + room);
	}

	/** Job 13: home's shortcut opens the live rooms; a room shows its chat, takes text and flowers. */
	@Test
	public void liveRoomChatTakesTextAndFlowers() {
		ActivityMain main = logIn("13800000001", "123456");
		main.findViewById(R.id.home_zaiX_textView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView rooms = ((PullToRefreshGridView) main.findViewById(R.id.fragment_online_GridView)).getRefreshableView();
		// The room grid and the banner are filled separately, so each is waited for on its own
		// before a room is tapped.
		await(() -> count(rooms) == 3);
		ViewPager banner = (ViewPager) main.findViewById(R.id.fragment_online_ViewPager);
		await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		click(rooms, 0);
		// The activity is built through a controller and kept as `room` so that the test can call
		// `recreate()` on it later.
		ActivityController<ActivityOnline> room = Robolectric.buildActivity(ActivityOnline.class, awaitStarted(ActivityOnline.class)).setup();
		ActivityOnline online = room.get();
		// Room 101 starts with two messages; the list view may not exist yet when the wait begins,
		// hence the null check.
		await(() -> online.findViewById(R.id.fragmentOnline_ListView) != null
				&& count((ListView) online.findViewById(R.id.fragmentOnline_ListView)) == 2);
		ListView chat = (ListView) online.findViewById(R.id.fragmentOnline_ListView);
		((EditText) online.findViewById(R.id.writechat)).setText("老师讲得好");
		tap(online.findViewById(R.id.sendchat));
		// The text goes to the server first, taking room 101 from 2 to 3 messages; the flower then
		// makes 4.
		await(() -> messages(101).size() == 3);
		online.findViewById(R.id.online_image2).performClick();
		await(() -> messages(101).size() == 4);
		// Advances the main looper's clock by six seconds so that delayed posts run, and with them
		// the chat list picks up the two new server messages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		await(() -> count(chat) == 4);
		assertEquals("老师讲得好", messages(101).get(2).get("content"));
		assertEquals("/flower/flower", messages(101).get(3).get("content"));

		// Sent with no network: the failure shows and the text stays in the box.
		ConnectivityManager connectivity = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The Robolectric shadow now reports no active network, so the next send fails before it
		// reaches the server.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		EditText box = (EditText) online.findViewById(R.id.writechat);
		box.setText("还有一个问题");
		tap(online.findViewById(R.id.sendchat));
		awaitToast("发送失败");
		// A failed send must leave the typed text in the box.
		assertEquals("还有一个问题", box.getText().toString());
		// The network is restored here so the recreated activity can reload its chat.
		shadowOf(connectivity).setDefaultNetworkActive(true);

		// Turned, the room is made anew with its chat.
		ActivityOnline turned = room.recreate().get();
		await(() -> turned.findViewById(R.id.fragmentOnline_ListView) != null
				&& count((ListView) turned.findViewById(R.id.fragmentOnline_ListView)) == 4);
	}

	/** Job 13: in a muted room the box says so and the server refuses what is sent anyway. */
	@Test
	public void mutedRoomRefusesMessages() {
		ActivityMain main = logIn("13800000001", "123456");
		main.findViewById(R.id.home_zaiX_textView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView rooms = ((PullToRefreshGridView) main.findViewById(R.id.fragment_online_GridView)).getRefreshableView();
		await(() -> count(rooms) == 3);
		click(rooms, 1);
		// Room 102 is the muted room (position 1 in the grid).
		ActivityOnline online = open(ActivityOnline.class, awaitStarted(ActivityOnline.class));
		await(() -> online.findViewById(R.id.writechat) != null);
		EditText box = (EditText) online.findViewById(R.id.writechat);
		// The box shows the muted notice before anything is typed, and that notice is what the tap
		// below sends.
		assertEquals("管理员禁止发言.", box.getText().toString());
		tap(online.findViewById(R.id.sendchat));
		awaitWorkers();
		// The server still holds only the room's one original message, so the refused send stored
		// nothing.
		assertEquals(1, messages(102).size());
		assertEquals("管理员禁止发言", ShadowToast.getTextOfLatestToast());
		assertEquals("管理员禁止发言.", box.getText().toString());
	}

	/**
	 * Logs in and opens the all-videos screen from home's shortcut, then flushes the main looper
	 * so the tab's first load starts.
	 */
	private ActivityMain allVideos() {
		ActivityMain main = logIn("13800000001", "123456");
		main.findViewById(R.id.home_all_textView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Reads a TextView's text under any parent view, which also reaches menu views through an
	 * activity's decor view.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Job 14: a hot teacher opens that teacher's videos, newest first. A paid one asks to spend its points;
	 * confirming lowers the menu's balance and opens it, where it becomes a favourite and a watch order.
	 */
	@Test
	public void hotTeacherOpensTheTeachersVideos() {
		ActivityMain main = allVideos();
		GridView hot = (GridView) main.findViewById(R.id.text_grid);
		await(() -> count(hot) == 8);
		// The teacher's name view, not the whole grid cell, is what takes the click.
		View teacher = hot.getChildAt(0).findViewById(R.id.text_message);
		assertEquals("王老师", ((TextView) teacher).getText().toString());
		teacher.performClick();
		Intent intent = awaitStarted(ActivityVideoList.class);
		// Both the id and the type extras are "2" for this teacher.
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals("2", intent.getStringExtra("type"));
		ActivityVideoList list = open(ActivityVideoList.class, intent);
		GridView videos = ((PullToRefreshGridView) list.findViewById(R.id.teacher_GridViews)).getRefreshableView();
		// Five videos, with the newest first at child 0.
		await(() -> count(videos) == 5);
		assertEquals("销售人员的时间管理", text(videos.getChildAt(0), R.id.textname));
		assertEquals("王老师", text(list.findViewById(R.id.title_LinearLayout), R.id.title_textView));

		// Position 1 is the paid video; the tap raises a confirm dialog instead of opening the
		// video directly.
		click(videos, 1);
		AlertDialog ask = shownDialog("观看此视频需要消耗30积分");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu balance falls from 500 by the video's 30 points to 470 and is read from the
		// main activity's decor view.
		assertEquals("积分: 470", text(main.getWindow().getDecorView(), R.id.f_m_couseText));
		Intent opened = awaitStarted(ActivityVideo.class);
		assertEquals("4", opened.getStringExtra("id"));
		ActivityVideo video = open(ActivityVideo.class, opened);
		await(() -> "电话销售话术精讲".equals(text(video.getWindow().getDecorView(), R.id.title)));
		video.findViewById(R.id.video_collection).performClick();
		await(() -> "已收藏".equals(text(video.getWindow().getDecorView(), R.id.video_collection)));
		video.findViewById(R.id.joisingle).performClick();
		await(() -> "已预约".equals(text(video.getWindow().getDecorView(), R.id.joisingle)));
		// The newest favourite and the newest watch order are the last entries of the server
		// lists, and both must point at video "4".
		assertEquals("4", server.centre.favourites.get(server.centre.favourites.size() - 1).get("vid"));
		assertEquals("4", server.centre.watchOrders.get(server.centre.watchOrders.size() - 1).get("vid"));
	}

	/** Job 14: a category's tag opens its videos; its "more" lists all its tags, each opening its videos. */
	@Test
	public void categoryTagsAndMoreOpenTheTagsVideos() {
		ActivityMain main = allVideos();
		ListView categories = (ListView) main.findViewById(R.id.list_role);
		await(() -> count(categories) == 3);
		// The category rows and each row's horizontal strip load separately, so the strip's four
		// children are waited for after the three categories.
		await(() -> ((ViewGroup) categories.getChildAt(0).findViewById(R.id.horizontal_listview)).getChildCount() == 4);
		HorizontalListView strip = (HorizontalListView) categories.getChildAt(0).findViewById(R.id.horizontal_listview);
		assertEquals("销售技巧", text(categories.getChildAt(0), R.id.tv_name));
		strip.getChildAt(0).findViewById(R.id.ll_item).performClick();
		Intent tag = awaitStarted(ActivityVideoList.class);
		assertEquals("开场白", tag.getStringExtra("title"));
		ActivityVideoList list = open(ActivityVideoList.class, tag);
		GridView videos = ((PullToRefreshGridView) list.findViewById(R.id.teacher_GridViews)).getRefreshableView();
		await(() -> count(videos) == 2);

		// Position 3, the last of the strip's four children, leads to ActivityVideoMore rather
		// than to a tag's video list.
		click(strip, 3);
		ActivityVideoMore more = open(ActivityVideoMore.class, awaitStarted(ActivityVideoMore.class));
		GridView tags = (GridView) more.findViewById(R.id.gridView_image);
		// The tag grid is already filled when the screen opens, so no wait is needed here.
		assertEquals(5, count(tags));
		click(tags, 4);
		Intent last = awaitStarted(ActivityVideoList.class);
		assertEquals("电话销售", last.getStringExtra("title"));
		assertEquals("5", last.getStringExtra("id"));
		assertEquals("1", last.getStringExtra("type"));
	}

	/** Job 14: the teachers tab follows and unfollows a teacher, the fans count following. */
	@Test
	public void teacherTabFollowsAndUnfollows() {
		ActivityMain main = allVideos();
		main.findViewById(R.id.teacher).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView teachers = ((PullToRefreshGridView) main.findViewById(R.id.teacher_GridView)).getRefreshableView();
		// The adapter count alone does not mean rows are laid out, and `getChildAt(0)` needs at
		// least one child view.
		await(() -> count(teachers) == 11 && teachers.getChildCount() > 0);
		View item = teachers.getChildAt(0);
		assertEquals("粉丝:3", text(item, R.id.textnum));
		item.findViewById(R.id.btn_click).performClick();
		// Row 0 is fetched again after each click because the grid may rebind its row views when
		// the fans count changes.
		await(() -> "粉丝:4".equals(text(teachers.getChildAt(0), R.id.textnum)));
		assertEquals("已关注", text(teachers.getChildAt(0), R.id.teacher_btn));
		assertEquals(4, server.centre.fans("2"));
		teachers.getChildAt(0).findViewById(R.id.btn_click).performClick();
		await(() -> "粉丝:3".equals(text(teachers.getChildAt(0), R.id.textnum)));
		assertEquals("关注", text(teachers.getChildAt(0), R.id.teacher_btn));
	}

	/** Job 14: a follow the server refuses (the session is gone) shows the server's reason. */
	@Test
	public void refusedFollowShowsTheReason() throws Exception {
		ActivityMain main = allVideos();
		main.findViewById(R.id.teacher).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView teachers = ((PullToRefreshGridView) main.findViewById(R.id.teacher_GridView)).getRefreshableView();
		await(() -> teachers.getChildCount() > 0);
		// Resetting the server drops the logged-in session, so the next follow is refused.
		server.reset();
		teachers.getChildAt(0).findViewById(R.id.btn_click).performClick();
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// A refused follow leaves the fans count unchanged at 3.
		assertEquals("粉丝:3", text(teachers.getChildAt(0), R.id.textnum));
	}

	/** Job 15: home's search box: a hot keyword finds its video, which opens; typed words find theirs, or none. */
	@Test
	public void searchByHotKeywordOrText() {
		ActivityMain main = logIn("13800000001", "123456");
		main.findViewById(R.id.fragment_home_myEdittextView).performClick();
		ActivitySearch search = open(ActivitySearch.class, awaitStarted(ActivitySearch.class));
		ViewGroup keywords = (ViewGroup) search.findViewById(R.id.searchresult);
		// Six hot keywords are added as child views of the layout; the sixth is the one tested.
		await(() -> keywords.getChildCount() == 6);
		View word = keywords.getChildAt(5);
		assertEquals("话术", ((TextView) word).getText().toString());
		word.performClick();
		ListView results = (ListView) search.findViewById(R.id.searchresult_list);
		await(() -> count(results) == 1);
		assertEquals(View.VISIBLE, results.getVisibility());
		click(results, 0);
		Intent video = awaitStarted(ActivityVideo.class);
		assertEquals("4", video.getStringExtra("id"));
		// The started intent carries the video's id and its file URL.
		assertTrue(video.getStringExtra("videourl").endsWith("video4.mp4"));

		// Two quick keystrokes, each a search finding the one video: its row is listed once, and no loading
		// dialog stays up.
		((EditText) search.findViewById(R.id.search_title)).setText("电");
		((EditText) search.findViewById(R.id.search_title)).setText("电话");
		// Both text changes start a search; after all workers finish, the single matching video
		// must appear only once in the list.
		awaitWorkers();
		assertEquals(1, count(results));
		// Neither search may leave a ProgressDialog showing once both have finished.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		((EditText) search.findViewById(R.id.search_title)).setText("没有这样的视频");
		// A search with no match attaches an empty list, count 0, which `count` keeps apart from
		// "no adapter yet" (-1).
		await(() -> count(results) == 0);
	}
}
