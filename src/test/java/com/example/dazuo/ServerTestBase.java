/*
 * Base class for Robolectric tests that talk to the shared StubServer. Before each test the server
 * is reset and the live threads are recorded, so later waits can tell this test's worker threads
 * from older ones. The helpers drive screens as a user does: they type into EditTexts, tap with a
 * down and up touch pair, open activities and follow the next one started. The waits keep running
 * the main looper and checking a condition until it holds or 30 s pass, then fail with an
 * AssertionError.
 */
package com.example.dazuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.dazuo.activity.ActivityLogIn;
import com.example.dazuo.activity.ActivityMain;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs each test against the stand-in server, reset to its seeded state, and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	/** How long a wait may take before it fails: long enough for a loaded machine. */
	private static final long WAIT_MILLIS = 30000;

	protected StubServer server;
	protected final Application app = RuntimeEnvironment.getApplication();

	/** The threads that earlier tests left running (a 60 s SMS countdown, say). */
	private Set<Thread> earlier;

	@Before
	public void startServer() throws Exception {
		server = StubServer.shared();
		server.reset();
		// The snapshot is taken after the reset, so any thread alive at this point is ignored by
		// awaitWorkers.
		earlier = Thread.getAllStackTraces().keySet();
	}

	/** Lets worker threads and the main looper run until the condition holds (WAIT_MILLIS at most). */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (true) {
			// Running the tasks posted to the main looper before each check lets results posted by
			// worker threads be handled between checks. The 20 ms sleep gives the workers time to
			// progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + WAIT_MILLIS + " ms");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits until the app's own worker threads that this test started (its new Thread(...)s, named Thread-N)
	 * have ended, running what they post to the main looper, which may start more, until none is left: every
	 * call they make is answered and handled.
	 */
	protected void awaitWorkers() {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (true) {
			Thread worker = worker();
			// Runs what the workers that ended before the look-up posted, which may start more.
			shadowOf(Looper.getMainLooper()).idle();
			// The second look-up, after idling, catches workers started by the tasks just run. The
			// loop returns only when no worker is found either before or after the idle.
			if (worker == null && (worker = worker()) == null) {
				return;
			}
			try {
				// The join is bounded by the time left and is at least 1 ms, because join(0) would
				// wait forever.
				worker.join(Math.max(1, end - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// A worker still alive after its join means the deadline passed. Its stack trace is
			// put in the failure message.
			if (worker.isAlive()) {
				throw new AssertionError(worker.getName() + " still running after " + WAIT_MILLIS + " ms at " + Arrays.toString(worker.getStackTrace()));
			}
		}
	}

	/** A worker thread of this test's still running, or null. */
	private Thread worker() {
		// Unnamed new Thread(...) objects get default names of the form Thread-N, and threads that
		// existed when the test started are excluded.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().startsWith("Thread-") && thread.isAlive() && !earlier.contains(thread)).findAny().orElse(null);
	}

	/** The shown alert dialog whose message is the given text, or null. */
	protected static AlertDialog shownDialog(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog is an AlertDialog, so it is excluded explicitly. A null message
			// becomes the string "null" through String.valueOf and matches no ordinary text.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
					&& message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** ll_MyTextView and ll_MyImageView answer a touch that goes down and up inside them, not performClick. */
	protected static void tap(View view) {
		// Advances the main looper's clock by 50 ms and runs whatever falls due, before the touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		long now = SystemClock.uptimeMillis();
		// The touch lands at the view's centre in its own coordinates, and down and up share one
		// event time.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void awaitToast(String text) {
		// Only the latest toast is checked, so a matching toast that was later replaced by another
		// does not count.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the next screen started and checks which it is. */
	protected Intent awaitStarted(Class<?> screen) {
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep its result. getNextStartedActivity removes the
		// intent it returns, so each started activity is seen once.
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens the next screen started, which must be the given one. */
	protected <T extends Activity> T follow(Class<T> screen) {
		return open(screen, awaitStarted(screen));
	}

	/** Logs in on ActivityLogIn as a user does and opens the main screen it starts. */
	protected ActivityMain logIn(String mobile, String password) {
		ActivityLogIn logIn = open(ActivityLogIn.class, new Intent(app, ActivityLogIn.class));
		type(logIn, R.id.activity_logIn_Edit_Name, mobile);
		type(logIn, R.id.activity_logIn_Edit_Password, password);
		tap(logIn.findViewById(R.id.activity_l_d_lu_textView));
		return follow(ActivityMain.class);
	}
}
