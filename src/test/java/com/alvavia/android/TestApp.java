package com.alvavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.alvavia.android.ui.wp8ui.ButtonInfo;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.alvavia.android.ui.wp8ui.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The app's start as the manifest joins it, shared by the tests that begin there.
 */
public class TestApp {

	/** Opens the launcher activity and follows the splash to the home screen. */
	public static MainActivity startApp() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Lets the main looper run what is due within the given seconds. */
	public static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Opens the screen that the activity last started, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the main looper while background work goes on, until done (60 s at most). */
	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Taps the tile with this label on the home screen's second page (a PageView grid). */
	public static void tapTile(MainActivity main, String label) {
		GridView grid = (GridView) main.findViewById(R.id.main_page_gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (label.equals(((ButtonInfo) grid.getItemAtPosition(i)).getLabel())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				return;
			}
		}
		fail("no tile " + label);
	}
}
