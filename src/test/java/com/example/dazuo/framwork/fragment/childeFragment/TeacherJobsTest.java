/*
 * Drives the famous-teacher list opened from home's shortcut, and the become-a-teacher form.
 * teachers logs in and waits for the list. row scrolls a group into view and returns its drawn
 * row, and slot picks a TextView from one of that row's lines. video writes a short file on
 * external storage for the video picker. The screens are checked against the server's teacher data
 * and server.teacher.applications. The picker's result is passed to the form by hand with
 * receiveResult.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityMakeTicher;
import com.example.dazuo.activity.childeActivity.ActivitySelectVideo;
import com.example.dazuo.activity.childeActivity.ActivityTicherMore;
import com.example.dazuo.activity.childeActivity.ActivityTicherduce;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTcherMessage;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTchers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 16: famous teachers (A-Z list, letter bar, a letter's teachers, a teacher's page), becoming a teacher.
 * On a phone's screen: the banner is made as tall as the screen is wide, which leaves Robolectric's default
 * screen no room for the list.
 */
@Config(qualifiers = "w360dp-h640dp")
public class TeacherJobsTest extends ServerTestBase {

	/** Logs in, then home's famous-teacher shortcut; waits for the teacher list. */
	private ActivityMain teachers(String mobile, String password) {
		ActivityMain main = logIn(mobile, password);
		main.findViewById(R.id.home_minS_textView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.fragment_min_shc_listView);
		await(() -> list.getAdapter() != null);
		return main;
	}

	/** The group row at adapter index group, as the list draws it. */
	private static ViewGroup row(ListView list, int group) {
		// The list position is the group index plus the header count. setSelection and a 100 ms
		// idle lay the row out, and the child index is its position minus the first visible one:
		// with 1 header, group 4 at first visible 5 is child 0.
		int position = group + list.getHeaderViewsCount();
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static TextView slot(ViewGroup row, int line, int slot) {
		return (TextView) ((ViewGroup) row.getChildAt(line)).getChildAt(slot);
	}

	/** The hot teachers and the A-Z groups; the letter bar jumps to a group; "更多" and a name open their screens. */
	@Test
	public void teacherListJumpsByLetterAndOpensGroupsAndTeachers() {
		ActivityMain main = teachers("13800000001", "123456");
		ListView list = (ListView) main.findViewById(R.id.fragment_min_shc_listView);
		// The banner: the local picture until the two ads of type 3 replace it.
		ViewPager banner = (ViewPager) main.findViewById(R.id.fragment_min_shc_viewPager);
		await(() -> banner.getAdapter().getCount() == 2);
		String[] titles = { "热门老师", "C", "H", "L", "W", "Z" };
		// Six groups: the hot group and five letters.
		assertEquals(titles.length, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((ll_saveTchers) list.getItemAtPosition(i + list.getHeaderViewsCount())).title);
		}
		// The hot group: the five most followed, the fourth and fifth on the second line.
		ViewGroup hot = row(list, 0);
		// The hot group's second line holds the fourth name. Tapping it opens the teacher page for
		// uid "13".
		assertEquals("王老师 李娜 张伟 陈静", slot(hot, 2, 0).getText() + " " + slot(hot, 2, 1).getText() + " "
				+ slot(hot, 2, 2).getText() + " " + slot(hot, 3, 0).getText());
		slot(hot, 3, 0).performClick();
		assertEquals("13", ((ll_saveTcherMessage) awaitStarted(ActivityTicherduce.class).getSerializableExtra("message")).uid);
		// A group of one, drawn in a row that showed more, shows just its one name.
		ViewGroup c = row(list, 1);
		assertEquals(View.INVISIBLE, slot(c, 2, 1).getVisibility());

		View letters = main.findViewById(R.id.fragment_min_shc_letterListView);
		// Treats the letter bar as 27 equal bands and touches the middle of band 23, which the
		// test expects to be W. With a height of 540 the bands are 20 px each, so y is 470.
		float w = letters.getHeight() * (23 + 0.5f) / 27;
		long now = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, w, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("W", ((TextView) main.findViewById(R.id.fragment_myTimerTextView)).getText().toString());
		// W is group 4, so the list scrolls with that group first.
		assertEquals(4 + list.getHeaderViewsCount(), list.getFirstVisiblePosition());

		// The fourth slot of W's first name line opens ActivityTicherMore for W. Its grid lists 3
		// teachers, and the third one's first child opens 吴明's page.
		slot(row(list, 4), 2, 3).performClick();
		ActivityTicherMore more = open(ActivityTicherMore.class, awaitStarted(ActivityTicherMore.class));
		assertEquals("W", ((TextView) more.findViewById(R.id.activity_TicherMore_titleTextView)).getText().toString());
		GridView grid = (GridView) more.findViewById(R.id.activity_TicherMore_GridView);
		assertEquals(3, grid.getAdapter().getCount());
		((ViewGroup) grid.getChildAt(2)).getChildAt(0).performClick();
		Intent duce = awaitStarted(ActivityTicherduce.class);
		assertEquals("吴明", ((ll_saveTcherMessage) duce.getSerializableExtra("message")).userName);
	}

	private static File video(String name) throws Exception {
		// Mounts external storage and writes a short file under Movies, so the picker has one
		// video to list.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File video = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
		video.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(video)) {
			out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		}
		return video;
	}

	/** "成为名师": the form with the video picked on storage goes up; the account is a teacher at its next log-in. */
	@Test
	public void applicationMakesTheAccountATeacherAtNextLogIn() throws Exception {
		File video = video("lesson.mp4");
		ActivityMain main = teachers("13800000001", "123456");
		tap(main.findViewById(R.id.fragment_min_shc_makeTeacher));
		ActivityMakeTicher form = open(ActivityMakeTicher.class, awaitStarted(ActivityMakeTicher.class));
		// The form arrives with the logged-in account's name already filled in.
		assertEquals("李同学", ((EditText) form.findViewById(R.id.activity_makeTicher_ed1)).getText().toString());
		((EditText) form.findViewById(R.id.activity_makeTicher_ed5)).setText("销售技巧");
		((EditText) form.findViewById(R.id.activity_makeTicher_ed6)).setText("十年销售");

		tap(form.findViewById(R.id.activity_makeTicher_upVideo_textView));
		Intent pick = awaitStarted(ActivitySelectVideo.class);
		ActivitySelectVideo select = open(ActivitySelectVideo.class, pick);
		ListView videos = (ListView) select.findViewById(R.id.a_select_listView);
		await(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		// The picker's result is handed to the form by hand, and the form then shows the file's
		// absolute path.
		shadowOf(form).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(video.getAbsolutePath(), ((TextView) form.findViewById(R.id.activity_makeTicher_showVideoFile)).getText().toString());

		form.findViewById(R.id.fragment_mySelft_topPhoto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The photo popup's left option starts a GET_CONTENT request.
		tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.activity_parson_leftPhoto));
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(app).getNextStartedActivity().getAction());

		// A background of blanks is refused by the server: the form says so and stays.
		((EditText) form.findViewById(R.id.activity_makeTicher_ed6)).setText("  ");
		// The server refuses a background of blanks. The form shows the failure toast and stays
		// open.
		form.findViewById(R.id.activity_makeTicher_tijiao).performClick();
		awaitWorkers();
		assertEquals("升级失败", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		((EditText) form.findViewById(R.id.activity_makeTicher_ed6)).setText("十年销售");
		form.findViewById(R.id.activity_makeTicher_tijiao).performClick();
		await(form::isFinishing);
		assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
		// The stored application carries the good field as typed.
		assertEquals("销售技巧", server.teacher.applications.get(0).get("good"));

		// After a fresh log-in the account's isteacher is "1", the become-a-teacher shortcut is
		// GONE, and group 3 (L) lists 李同学 after 李娜.
		main = teachers("13800000001", "123456");
		assertEquals("1", ActivityMain.a_logIn.data.userInfo.isteacher);
		assertEquals(View.GONE, main.findViewById(R.id.fragment_min_shc_makeTeacher).getVisibility());
		ViewGroup l = row((ListView) main.findViewById(R.id.fragment_min_shc_listView), 3);
		assertEquals("李娜 李同学", slot(l, 2, 0).getText() + " " + slot(l, 2, 1).getText());
	}

	/** Offline the list tells of the network; the form wants a video; an upload that fails says so and stays. */
	@Test
	public void offlineListAndFailedUploadTellTheUser() throws Exception {
		ActivityMain main = logIn("13800000001", "123456");
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network off, the shortcut shows the network toast. The network is
		// switched back on so the form can send.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		main.findViewById(R.id.home_minS_textView).performClick();
		await(() -> ShadowToast.showedToast("请检查网络"));
		shadowOf(connectivity).setDefaultNetworkActive(true);

		tap(main.findViewById(R.id.fragment_min_shc_makeTeacher));
		ActivityMakeTicher form = open(ActivityMakeTicher.class, awaitStarted(ActivityMakeTicher.class));
		((EditText) form.findViewById(R.id.activity_makeTicher_ed5)).setText("销售技巧");
		((EditText) form.findViewById(R.id.activity_makeTicher_ed6)).setText("十年销售");
		form.findViewById(R.id.activity_makeTicher_tijiao).performClick();
		// Sending without a video is refused on the form, before any request is made.
		assertEquals("视频没有选择", ShadowToast.getTextOfLatestToast());

		tap(form.findViewById(R.id.activity_makeTicher_upVideo_textView));
		Intent pick = awaitStarted(ActivitySelectVideo.class);
		File video = video("gone.mp4");
		// A path is handed to the form and its file is then deleted, so the upload fails and no
		// application reaches the server.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", video.getPath()));
		assertTrue(video.delete());
		form.findViewById(R.id.activity_makeTicher_tijiao).performClick();
		await(() -> ShadowToast.showedToast("升级失败"));
		assertFalse(form.isFinishing());
		assertTrue(server.teacher.applications.isEmpty());
	}
}
