/*
 * Exercises the log-in, register, forgot-password and profile screens end to end against the
 * StubServer. Each test opens an activity with Robolectric, fills fields and taps, then checks the
 * toast text, the next started activity, the user carried in its serialized "userInfo" extra, and
 * the account saved in the "userInfo" preferences. Tests that expect no further screen wait for
 * the workers before asserting that nothing else was started.
 */
package com.example.dazuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.message.ll_Message_a_logIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Jobs 1-6: first-run guide, splash, log in, register, forgot password, profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends ServerTestBase {

	private Intent nextStarted() {
		// Consumes and returns the next started intent, or null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}

	private String saved(String key) {
		// Reads a key from the "userInfo" preferences through DataUtil. It returns null when
		// nothing was saved, which the failed-log-in test relies on.
		return DataUtil.getInstace(app).getPreference(key, "userInfo");
	}

	private static ll_Message_a_logIn.Data.UserInfo userInfo(Intent main) {
		// The extra is cast to ll_Message_a_logIn, so a missing or different extra fails the test
		// here.
		return ((ll_Message_a_logIn) main.getSerializableExtra("userInfo")).data.userInfo;
	}

	private ActivityLogIn logIn() {
		return open(ActivityLogIn.class, new Intent(app, ActivityLogIn.class));
	}

	/** Job 1: the guide's last page offers "next", which goes to log in; the next start skips the guide. */
	@Test
	public void guideGoesToLogInOnceThenStartsAtWelcome() {
		ActivityLead lead = Robolectric.buildActivity(ActivityLead.class).setup().get();
		ViewPager pager = (ViewPager) lead.findViewById(R.id.lead_viewPager);
		View next = lead.findViewById(R.id.lead_next);
		View skip = lead.findViewById(R.id.lead_tiaoguo);
		// There are four pages, and the next button stays hidden until page index 3, the last one.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, next.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals(View.GONE, skip.getVisibility());
		tap(next);
		awaitStarted(ActivityLogIn.class);
		assertTrue(lead.isFinishing());

		// A second ActivityLead in the same test starts ActivityWelcome instead of log in.
		ActivityLead again = Robolectric.buildActivity(ActivityLead.class).setup().get();
		awaitStarted(ActivityWelcome.class);
		assertTrue(again.isFinishing());
	}

	/** Job 2: the splash shows the newest type-11 ad and logs in again with the saved account. */
	@Test
	public void welcomeShowsNewestAdAndLogsInWithSavedAccount() {
		// With a name and password saved before the splash is created, it logs in without any
		// typing.
		DataUtil.getInstace(app).savePreference("name", "13800000001", "userInfo");
		DataUtil.getInstace(app).savePreference("password", "123456", "userInfo");
		ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		ImageView ad = (ImageView) welcome.findViewById(R.id.a_w_iv_welcome);
		// The ad arrives asynchronously, so the test waits until the ImageView holds a bitmap.
		await(() -> ad.getDrawable() instanceof BitmapDrawable);
		// ads.json's newest ad of type 11 is ad2.png, solid 1E88E5.
		assertEquals(0xFF1E88E5, ((BitmapDrawable) ad.getDrawable()).getBitmap().getPixel(1, 1));
		Intent main = awaitStarted(ActivityMain.class);
		assertEquals("李同学", userInfo(main).userName);
		assertTrue(welcome.isFinishing());
	}

	/** Job 2: an ad that can't be fetched still lets the saved account log in. */
	@Test
	public void welcomeLogsInWithSavedAccountWhenTheAdFails() {
		DataUtil.getInstace(app).savePreference("name", "13800000001", "userInfo");
		DataUtil.getInstace(app).savePreference("password", "123456", "userInfo");
		// DataHttpConnation is a singleton, so changing G_gao_lb affects every request. The
		// finally block restores it so later tests use the real path.
		DataHttpConnation paths = DataHttpConnation.getInstace();
		String ads = paths.G_gao_lb;
		// Nothing listens on port 1: the ad request fails, and not for want of a network.
		paths.G_gao_lb = "http://127.0.0.1:1/Courses/getAdList";
		try {
			Robolectric.buildActivity(ActivityWelcome.class).setup();
			assertEquals("李同学", userInfo(awaitStarted(ActivityMain.class)).userName);
		} finally {
			paths.G_gao_lb = ads;
		}
	}

	/** Job 2: with no saved account the splash opens log in, once. */
	@Test
	public void welcomeWithoutAccountOpensLogInOnce() {
		Robolectric.buildActivity(ActivityWelcome.class).setup();
		awaitStarted(ActivityLogIn.class);
		// Past the 6 s timer, the ad's answer and anything either set going.
		awaitWorkers();
		// After all workers have ended, a null here shows log in was started only once.
		assertNull(nextStarted());
	}

	/** Job 2: a saved password that no longer works opens log in, once. */
	@Test
	public void welcomeWithFailingLoginOpensLogInOnce() {
		DataUtil.getInstace(app).savePreference("name", "13800000001", "userInfo");
		// This password does not match the seeded account, so the automatic log-in fails.
		DataUtil.getInstace(app).savePreference("password", "old", "userInfo");
		Robolectric.buildActivity(ActivityWelcome.class).setup();
		awaitStarted(ActivityLogIn.class);
		awaitWorkers();
		assertNull(nextStarted());
	}

	/** Job 3: log in opens the main screen with the user and saves the account. */
	@Test
	public void logInOpensMainAndSavesAccount() {
		ActivityLogIn logIn = logIn();
		type(logIn, R.id.activity_logIn_Edit_Name, "13800000002");
		type(logIn, R.id.activity_logIn_Edit_Password, "654321");
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		Intent main = awaitStarted(ActivityMain.class);
		assertEquals("王老师", userInfo(main).userName);
		assertEquals("1", userInfo(main).isteacher);
		assertEquals("13800000002", saved("name"));
		assertEquals("654321", saved("password"));
		// A successful log-in finishes the log-in screen.
		assertTrue(logIn.isFinishing());
	}

	/** Job 3: an unknown mobile (103) and a wrong password (102) are told apart. */
	@Test
	public void logInTellsUnknownUserAndWrongPasswordApart() {
		ActivityLogIn logIn = logIn();
		type(logIn, R.id.activity_logIn_Edit_Name, "13999999999");
		type(logIn, R.id.activity_logIn_Edit_Password, "123456");
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		awaitToast("用户不存在");
		type(logIn, R.id.activity_logIn_Edit_Name, "13800000001");
		type(logIn, R.id.activity_logIn_Edit_Password, "x");
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		awaitToast("密码不正确");
		// Neither failure starts a screen or saves the account.
		assertNull(nextStarted());
		assertNull(saved("name"));
	}

	/** Job 4: from log in, register with the SMS code, then the app logs in and opens the main screen. */
	@Test
	public void registerWithSmsCodeThenEntersApp() {
		tap(logIn().findViewById(R.id.activity_l_z_ce_textView));
		ActivityRegist regist = open(ActivityRegist.class, awaitStarted(ActivityRegist.class));
		type(regist, R.id.activity_regist_ed_inpuNumber, "13900000001");
		// The code button is clicked with performClick, while the submit buttons go through tap,
		// which is for views that only react to a touch.
		regist.findViewById(R.id.activity_regist_txt_getY_zm).performClick();
		awaitToast("发送成功");
		// Reads the code the server generated for this mobile and types it as a user would.
		String code = server.user.codes.get("13900000001");
		type(regist, R.id.activity_regist_ed_inputPassword, "secret");
		type(regist, R.id.activity_regist_ed_inputY_zm, code);
		tap(regist.findViewById(R.id.activity_regist_txt_regist));
		Intent main = awaitStarted(ActivityMain.class);
		assertEquals("13900000001", userInfo(main).account);
		assertEquals("13900000001", saved("name"));
		assertEquals("secret", saved("password"));
	}

	/** Job 4: bad parameters (1001), a wrong code (1002) and a taken mobile (106) are told apart. */
	@Test
	public void registerTellsErrorsApart() {
		ActivityRegist regist = open(ActivityRegist.class, new Intent(app, ActivityRegist.class));
		// The code is put straight into the server, so no SMS step is needed. The first submit has
		// no code, the second a wrong one, and the third the right code for a mobile that is
		// already registered.
		server.user.codes.put("13800000001", "123456");
		type(regist, R.id.activity_regist_ed_inpuNumber, "13800000001");
		type(regist, R.id.activity_regist_ed_inputPassword, "secret");
		tap(regist.findViewById(R.id.activity_regist_txt_regist));
		awaitToast("参数错误");
		type(regist, R.id.activity_regist_ed_inputY_zm, "654321");
		tap(regist.findViewById(R.id.activity_regist_txt_regist));
		awaitToast("验证码错误");
		type(regist, R.id.activity_regist_ed_inputY_zm, "123456");
		tap(regist.findViewById(R.id.activity_regist_txt_regist));
		awaitToast("用户已存在");
		assertNull(nextStarted());
	}

	/** Job 5: verify the mobile by code, set a new password; log in then takes the new one, not the old. */
	@Test
	public void forgotPasswordSetsNewPasswordForLogIn() {
		// Opens the forgot-password screen from log in's link.
		tap(logIn().findViewById(R.id.activity_l_z_hma_textView));
		ActivityGetPassword get = open(ActivityGetPassword.class, awaitStarted(ActivityGetPassword.class));
		type(get, R.id.activity_getPassword_ed_inputNumber, "13800000001");
		get.findViewById(R.id.activity_getPassword_txt_getYzm).performClick();
		awaitToast("发送成功");
		type(get, R.id.activity_getPassword_ed_inputYzm, server.user.codes.get("13800000001"));
		tap(get.findViewById(R.id.activity_getPassword_txt_gePassword));
		ActivityUpdataPassword update = open(ActivityUpdataPassword.class, awaitStarted(ActivityUpdataPassword.class));
		type(update, R.id.activity_updataPassword_inpuPassword, "newpass");
		type(update, R.id.activity_updataPassword_configPassword, "newpass");
		tap(update.findViewById(R.id.activity_updataPassword_enterUpdata));
		ActivityLogIn logIn = open(ActivityLogIn.class, awaitStarted(ActivityLogIn.class));
		type(logIn, R.id.activity_logIn_Edit_Name, "13800000001");
		type(logIn, R.id.activity_logIn_Edit_Password, "123456");
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		// After the reset, the old password is refused.
		awaitToast("密码不正确");
		type(logIn, R.id.activity_logIn_Edit_Password, "newpass");
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		assertEquals("李同学", userInfo(awaitStarted(ActivityMain.class)).userName);
	}

	/** Job 5: no mobile (1001), a malformed one (1002) and a wrong code (1003) are told apart. */
	@Test
	public void getPasswordTellsErrorsApart() {
		ActivityGetPassword get = open(ActivityGetPassword.class, new Intent(app, ActivityGetPassword.class));
		get.findViewById(R.id.activity_getPassword_txt_getYzm).performClick();
		awaitToast("手机号码不能为空");
		type(get, R.id.activity_getPassword_ed_inputNumber, "12345");
		tap(get.findViewById(R.id.activity_getPassword_txt_gePassword));
		awaitToast("手机号码格式不正确");
		server.user.codes.put("13800000001", "123456");
		type(get, R.id.activity_getPassword_ed_inputNumber, "13800000001");
		type(get, R.id.activity_getPassword_ed_inputYzm, "654321");
		tap(get.findViewById(R.id.activity_getPassword_txt_gePassword));
		awaitToast("验证码不正确");
		assertNull(nextStarted());
	}

	/** Job 5: two different passwords (1002), and a session that verified no mobile (1003). */
	@Test
	public void updataPasswordTellsErrorsApart() {
		// The screen is opened without verifying a mobile first, which gives the illegal-request
		// error.
		ActivityUpdataPassword update = open(ActivityUpdataPassword.class, new Intent(app, ActivityUpdataPassword.class));
		type(update, R.id.activity_updataPassword_inpuPassword, "newpass");
		type(update, R.id.activity_updataPassword_configPassword, "other");
		tap(update.findViewById(R.id.activity_updataPassword_enterUpdata));
		awaitToast("两次密码不一致");
		type(update, R.id.activity_updataPassword_configPassword, "newpass");
		tap(update.findViewById(R.id.activity_updataPassword_enterUpdata));
		awaitToast("非法请求");
		// The seeded password is still unchanged on the server.
		assertEquals("123456", server.user.byMobile("13800000001").get("password"));
	}

	/** Job 6: a profile photo taken with the camera shows. */
	@Test
	public void profilePhotoFromTheCameraShows() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("13800000001", "123456").findViewById(R.id.f_m_headImage).performClick();
		ActivityComplete complete = follow(ActivityComplete.class);
		complete.findViewById(R.id.activity_parson_topImageView).performClick();
		tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.activity_parson_rightCamer));
		Intent capture = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a red JPEG to the path the app passed in EXTRA_OUTPUT, as a camera would, before
		// the result is delivered.
		try (FileOutputStream file = new FileOutputStream(output.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 100, file);
		}
		shadowOf(complete).receiveResult(capture, Activity.RESULT_OK, null);
		Bitmap shown = ((BitmapDrawable) ((ImageView) complete.findViewById(R.id.activity_parson_topImageView)).getDrawable()).getBitmap();
		int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// JPEG is lossy, so the test checks colour ranges instead of an exact red pixel.
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
	}

	/**
	 * Job 6: from the menu's photo, the profile form with a gallery photo, a career start date from
	 * Activity_SelectTimer and a team size; the next login returns what was stored.
	 */
	@Test
	public void completeProfileIsReturnedByNextLogIn() throws Exception {
		ActivityLogIn logIn = logIn();
		type(logIn, R.id.activity_logIn_Edit_Name, "13800000001");
		type(logIn, R.id.activity_logIn_Edit_Password, "123456");
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		ActivityMain main = open(ActivityMain.class, awaitStarted(ActivityMain.class));
		main.findViewById(R.id.f_m_headImage).performClick();
		ActivityComplete complete = open(ActivityComplete.class, awaitStarted(ActivityComplete.class));
		// The start date shown first comes from the seeded profile.
		assertEquals("2013-07", ((TextView) complete.findViewById(R.id.activity_parsonComplete_ed1)).getText().toString());

		complete.findViewById(R.id.activity_parsonComplete_ed1).performClick();
		Intent pick = awaitStarted(Activity_SelectTimer.class);
		Activity_SelectTimer timer = open(Activity_SelectTimer.class, pick);
		// The DatePicker is reached as the second child of the title bar's parent, so it depends
		// on that layout order.
		ViewGroup root = (ViewGroup) timer.findViewById(R.id.title_LinearLayout).getParent();
		((DatePicker) root.getChildAt(1)).updateDate(2012, 4, 1);
		timer.findViewById(R.id.a_timer_sucess).performClick();
		// The picker's result code and intent are passed to the profile screen by hand, as the
		// system would.
		shadowOf(complete).receiveResult(pick, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
		// DatePicker months start at 0, so month 4 in updateDate gives 2012-05-01.
		assertEquals("2012-05-01", ((TextView) complete.findViewById(R.id.activity_parsonComplete_ed1)).getText().toString());

		complete.findViewById(R.id.activity_parson_topImageView).performClick();
		tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.activity_parson_leftPhoto));
		Intent get = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registering a stream for the content URI lets the app's ContentResolver open the picked
		// image.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(complete).receiveResult(get, Activity.RESULT_OK, new Intent().setData(uri));
		// Scaled to a third of the screen. (Robolectric decodes the content stream's pixels blank.)
		Bitmap shown = ((BitmapDrawable) ((ImageView) complete.findViewById(R.id.activity_parson_topImageView)).getDrawable()).getBitmap();
		// The tolerance of 1 allows for rounding when a third of the screen width is taken.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels / 3, shown.getWidth(), 1);

		((Spinner) complete.findViewById(R.id.activity_p_tuan_ddx_spinner)).setSelection(2);
		((RadioButton) ((RadioGroup) complete.findViewById(R.id.activity_parsonComplete_RadioGroup)).getChildAt(1)).setChecked(true);
		type(complete, R.id.activity_parsonComplete_ed3, "李明");
		type(complete, R.id.activity_parsonComplete_ed4, "30");
		tap(complete.findViewById(R.id.activity_parsonComplete_tijiao));
		await(complete::isFinishing);
		// Submitting updates the static ActivityMain.a_logIn before the profile screen finishes.
		assertEquals("李明", ActivityMain.a_logIn.data.userInfo.userName);

		// The saved account logs in again by itself.
		logIn();
		ll_Message_a_logIn.Data.UserInfo info = userInfo(awaitStarted(ActivityMain.class));
		assertEquals("李明", info.userName);
		assertEquals("30", info.age);
		assertEquals("2012-05-01", info.careerTime);
		// The second radio button and the third spinner entry come back as the stored confused and
		// tramSize values.
		assertEquals("留下", info.confused);
		assertEquals("50~100人", info.tramSize);
		assertTrue(info.headUrl.startsWith(server.base + "files/"));
		// The stored photo is read from the stubs/server directory, at the path that follows
		// server.base in headUrl.
		byte[] stored = Files.readAllBytes(new File("stubs/server", info.headUrl.substring(server.base.length())).toPath());
		Bitmap head = BitmapFactory.decodeByteArray(stored, 0, stored.length);
		assertNotNull(head);
		// The uploaded photo has the same size as the scaled bitmap shown, not the 300 by 300
		// original.
		assertEquals(shown.getWidth(), head.getWidth());
		assertEquals(shown.getHeight(), head.getHeight());
	}
}
