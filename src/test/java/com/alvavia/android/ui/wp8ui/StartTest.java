package com.alvavia.android.ui.wp8ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.ui.process.ProcessManageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a user meets it: the launcher's splash hands over to the home screen. Run alone
 * it is the README's start command, and prints the home screen's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Opens the launcher activity of the manifest and follows it to the home screen. */
	static MainActivity startApp() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	static void labels(View view, List<String> out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				labels(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void launcherOpensTheHomeScreen() {
		MainActivity main = startApp();
		List<String> tiles = new ArrayList<String>();
		labels(main.getWindow().getDecorView(), tiles);
		System.out.println("Home screen tiles: " + tiles);
		assertTrue(tiles.containsAll(List.of("宽带助手", "手机体检", "签到", "APN设置", "设置")));
	}

	@Test
	public void aTileOpensItsScreen() {
		MainActivity main = startApp();
		main.findViewById(R.id.main_wp8ui_item_process).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ProcessManageActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(ProcessManageActivity.class, intent).setup();
	}
}
