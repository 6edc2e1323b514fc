/*
 * Drives the logged-in main screen through its bottom tabs, its sliding menu, the notice bar, the
 * back key, the update check and the home page, and checks which fragment fills the main frame
 * after each step. Every test begins with logIn from ServerTestBase, and the server state there is
 * what the screens show. After each click, shown and back idle the main looper so that fragment
 * transactions have committed before anything is read. The menu is reached through the activity's
 * private field "menu", and the download progress is read by rendering the activity's notification
 * content view.
 */
package com.example.dazuo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.childeActivity.ActivitySearch;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.framwork.fragment.FragmentHome;
import com.example.dazuo.framwork.fragment.FragmentInter;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentAllVideo;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentBook;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentOnline;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentPlay;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentTicher;
import com.example.dazuo.framwork.fragment.selfFragment.FragmentSelfStudent;
import com.example.dazuo.framwork.fragment.selfFragment.FragmentSelftTicher;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Jobs 7-9: the main screen with its menu, the update check, home. */
public class MainJobsTest extends ServerTestBase {

	/** The fragment the main screen shows in its frame. */
	public static Fragment shown(ActivityMain main) {
		// Runs every posted main-thread task first, so a fragment replace or show that a click
		// posted has committed before the fragments are scanned.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the first visible fragment in the main frame, or null if none is visible; hidden
		// tabs stay in the manager, so the isHidden check matters.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment.getId() == R.id.main_frameLayout && !fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}

	private static void back(ActivityMain main) {
		// Calls onKeyDown directly with only a down event, so the activity's own back handling
		// runs without a full key dispatch; the idle lets the fragment swap it causes commit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SlidingMenu menu(ActivityMain main) {
		// Reads the private field by name through reflection; renaming that field in ActivityMain
		// breaks every menu check here.
		return ReflectionHelpers.getField(main, "menu");
	}

	private static boolean checked(ActivityMain main, int radio) {
		return ((RadioButton) main.findViewById(radio)).isChecked();
	}

	@Test
	public void tabsAndTheMenuSwitchScreensAndLogOut() {
		ActivityMain main = logIn("13800000001", "123456");
		assertTrue(shown(main) instanceof FragmentHome);
		assertEquals("直销万事通", ((TextView) main.findViewById(R.id.title_textView)).getText().toString());
		main.findViewById(R.id.main_rdioNews).performClick();
		assertTrue(shown(main) instanceof FragmentInter);
		main.findViewById(R.id.main_rdioMySelf).performClick();
		assertTrue(shown(main) instanceof FragmentSelfStudent);

		tap(main.findViewById(R.id.title_leftImage));
		assertTrue(menu(main).isMenuShowing());
		assertEquals("李同学", ((TextView) main.findViewById(R.id.f_m_nameText)).getText().toString());
		assertEquals("积分: 500", ((TextView) main.findViewById(R.id.f_m_couseText)).getText().toString());
		ListView rows = (ListView) main.findViewById(R.id.fragmentMenu_ListView);
		// The eight rows map in order to the eight screen classes below, so row 3 (index 3) must
		// open FragmentOnline.
		assertEquals(8, rows.getCount());
		Class<?>[] screens = { FragmentHome.class, FragmentInter.class, FragmentSelfStudent.class, FragmentOnline.class,
				FragmentAllVideo.class, FragmentTicher.class, FragmentPlay.class, FragmentBook.class };
		for (int row = 0; row < 8; row++) {
			// Picking a row closes the menu, as the assert in this loop shows, so the menu is
			// opened again before each pick.
			menu(main).showMenu();
			// Position and id are both the row index; the click works even if a row has no
			// laid-out child, in which case getChildAt returns null.
			rows.performItemClick(rows.getChildAt(row), row, row);
			assertEquals(screens[row], shown(main).getClass());
			assertFalse(menu(main).isMenuShowing());
		}
		// The last row picked opens FragmentBook, which has no bottom tab, so the "other" radio
		// button ends up checked.
		assertTrue(checked(main, R.id.main_radioOther));

		tap(main.findViewById(R.id.f_m_Zhu_x_MyText));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityLogIn.class.getName(), login.getComponent().getClassName());
		// The log-out path sends isLogIn "0" to the login screen and finishes the main screen, so
		// back cannot return to it.
		assertEquals("0", login.getStringExtra("isLogIn"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aTeacherGetsTheTeachersCentre() {
		// The second account is a teacher, so the same tab opens the teacher centre and the title
		// changes to match.
		ActivityMain main = logIn("13800000002", "654321");
		main.findViewById(R.id.main_rdioMySelf).performClick();
		assertTrue(shown(main) instanceof FragmentSelftTicher);
		assertEquals("老师", ((TextView) main.findViewById(R.id.title_textView)).getText().toString());
	}

	@Test
	public void theNoticeBarOpensTheCentreClosesAndStaysAwayOnceTheProfileIsComplete() {
		ActivityMain main = logIn("13800000001", "123456");
		View bar = main.findViewById(R.id.main_linearNotifycation);
		assertEquals(View.VISIBLE, bar.getVisibility());
		main.findViewById(R.id.main_textNotifycation).performClick();
		// The notice text goes to the student centre and also checks its tab, just as a tab click
		// would.
		assertTrue(shown(main) instanceof FragmentSelfStudent);
		assertTrue(checked(main, R.id.main_rdioMySelf));
		main.findViewById(R.id.main_deleteNotifycation).performClick();
		assertEquals(View.GONE, bar.getVisibility());

		// ActivityComplete saves this once the profile is submitted.
		DataUtil.getInstace(main).savePreference("1", "yes", "userNotifycation");
		// A fresh ActivityMain with the same intent reads the saved flag in its setup, so the bar
		// starts hidden instead of being hidden by a click.
		ActivityMain again = Robolectric.buildActivity(ActivityMain.class, main.getIntent()).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.main_linearNotifycation).getVisibility());
	}

	@Test
	public void backReturnsHomeFromAMenuScreenClosesTheMenuAndLeavesOnASecondPress() {
		ActivityMain main = logIn("13800000001", "123456");
		// Puts the play screen in the frame directly, the way its menu row does, so a single back
		// press is enough to reach home.
		main.replacePlay();
		back(main);
		assertTrue(shown(main) instanceof FragmentHome);
		assertTrue(checked(main, R.id.main_rdioHome));

		tap(main.findViewById(R.id.title_leftImage));
		// While the menu is open, back only closes it and does not count toward leaving.
		back(main);
		assertFalse(menu(main).isMenuShowing());

		back(main);
		// The first back press on the home screen only shows the toast, and a second press
		// finishes the activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	/** The list of screens that back to exit and a registration finish lets a destroyed screen go. */
	@Test
	public void aDestroyedScreenLeavesTheListOfOpenScreens() {
		ActivityController<ActivityLogIn> logIn = Robolectric.buildActivity(ActivityLogIn.class).setup();
		// The static list in BaseActivity is read by reflection; the screen joins it during setup.
		List<?> screens = ReflectionHelpers.getStaticField(BaseActivity.class, "linkedList");
		assertTrue(screens.contains(logIn.get()));
		logIn.get().finish();
		// Finishing first and then running the lifecycle down to destroy matches a real close;
		// removal from the list happens on that path.
		logIn.pause().stop().destroy();
		assertFalse(screens.contains(logIn.get()));
	}

	@Test
	public void aNewerVersionIsDownloadedWithProgressAndNotInstalledUnsigned() throws Exception {
		// Without mounted external storage the download has nowhere to go, and this test would not
		// get past the dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The package of an earlier update still lies where this one goes.
		File apk = new File(Environment.getExternalStorageDirectory(), "FileCache/Dazuo_v_0_9.apk");
		apk.getParentFile().mkdirs();
		// Old bytes are written first, so the byte comparison below proves that the download
		// replaced them.
		Files.write(apk.toPath(), "an earlier package".getBytes());
		ActivityMain main = logIn("13800000001", "123456");
		// The version check runs off the main thread, so the dialog is polled for rather than
		// expected at once.
		await(() -> shownDialog("检测到新版本") != null);
		AlertDialog dialog = shownDialog("检测到新版本");
		// The button labelled 更新 downloads; 取消 does nothing.
		TextView update = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("更新", update.getText().toString());
		update.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls until the manager holds no notification under this id; the checks below then
		// expect the whole file and the final progress to be in place.
		await(() -> shadowOf(manager).getNotification(1044752) == null);
		Notification notification = ReflectionHelpers.getField(main, "notification");
		byte[] served = Files.readAllBytes(new File("stubs/server/files/Dazuo_v_2_1.apk").toPath());
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		FrameLayout parent = new FrameLayout(main);
		// Renders the notification's RemoteViews into real views, so the progress bar and text can
		// be read as the status bar would draw them.
		View shownInBar = notification.contentView.apply(main, parent);
		// A finished download leaves progress at 100, and the text holds a "/" between two
		// amounts.
		assertEquals(100, ((ProgressBar) shownInBar.findViewById(R.id.notifycation_seekbar)).getProgress());
		assertTrue(((TextView) shownInBar.findViewById(R.id.notifycation_textView)).getText().toString().contains("/"));
		// The stand-in's file is no package signed like the app: no install screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noDialogWithoutANewerVersion() {
		// Serving version "2.0" makes the server's version not newer than the app's, so no update
		// is offered.
		server.courses.version = "2.0";
		logIn("13800000001", "123456");
		// Waits for all background work, so a missing dialog means the check really ran and found
		// nothing, not that it hadn't run yet.
		awaitWorkers();
		assertNull(shownDialog("检测到新版本"));
	}

	@Test
	public void homeShowsItsAdsAndItsShortcutsSwitchScreens() {
		ActivityMain main = logIn("13800000001", "123456");
		ViewPager banner = (ViewPager) main.findViewById(R.id.home_viewPager);
		await(() -> banner.getAdapter() != null);
		// Only ads whose type reads "6" belong on the home banner; String.valueOf accepts the type
		// whether it is stored as a number or as a string.
		long ads = server.courses.ads.stream().filter(ad -> String.valueOf(ad.get("type")).equals("6")).count();
		assertEquals(ads, banner.getAdapter().getCount());
		// The page indicator's private "len" field must equal the number of banner pages; both are
		// compared as floats with no tolerance.
		assertEquals((float) ads, (float) ReflectionHelpers.getField(main.findViewById(R.id.home_myViewPagerBumber), "len"), 0);

		int[] tiles = { R.id.home_zaiX_textView, R.id.home_all_textView, R.id.home_minS_textView, R.id.home_bianX_textView };
		Class<?>[] screens = { FragmentOnline.class, FragmentAllVideo.class, FragmentTicher.class, FragmentPlay.class };
		for (int i = 0; i < tiles.length; i++) {
			// Each tile opens its screen, and back returns home before the next tile, so each tile
			// is clicked from the home page.
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i], shown(main).getClass());
			back(main);
		}
		main.findViewById(R.id.fragment_home_myEdittextView).performClick();
		// The search start is read from the application's shadow rather than the activity's.
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
	}
}
