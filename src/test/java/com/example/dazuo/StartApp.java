/*
 * Runs the app from ActivityLead and saves a picture of every screen it moves to. Each step lets
 * the main looper run for 3 s, draws the activity's decor view into a bitmap written as a PNG,
 * then builds the next started activity from its intent. It stops after 10 screens or when a step
 * starts no activity.
 */
package com.example.dazuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.dazuo.activity.ActivityLead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * The start (not a test; `mvn test` does not run it): starts the stand-in server, launches ActivityLead
 * under Robolectric as the host, lets the app run and follows each screen it opens, and writes a PNG of
 * each to target/screens/. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// StubServer.shared() is called only for its effect; its result is not kept.
		StubServer.shared();
		File dir = new File("target/screens");
		dir.mkdirs();
		Activity activity = Robolectric.buildActivity(ActivityLead.class).setup().get();
		for (int screen = 1; activity != null && screen <= 10; screen++) {
			runFor(3000);
			// Files are named by step and class, for example 1-ActivityLead.png.
			write(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
			// Only the next started intent is taken per step, and a null ends the loop.
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			activity = next == null ? null
					: Robolectric.buildActivity(activityClass(next), next).setup().get();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static void runFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Time is measured on the wall clock, and the looper is run every 50 ms.
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void write(Activity activity, File file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// The size is raised to at least 1, because Bitmap.createBitmap throws for a zero width or
		// height, as with an undrawn view.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
