/*
 * Starts the app the way a user does and checks what comes up. TestApp.startApp() must reach a
 * home screen whose visible labels include every tile name. Pressing back on the splash must start
 * nothing, even after the splash is torn down and the looper has run.
 */
package com.alvavia.android.ui.wp8ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavia.android.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start as a user meets it: the launcher's splash hands over to the home screen. Run alone
 * it is the README's start command, and prints the home screen's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The app's server (the home screen asks it for its notices) and the speed-test servers */
	@Rule
	public final TestApp.Server server = new TestApp.Server(true);

	/**
	 * Depth-first walk that adds each non-empty TextView text, a group's own text before its
	 * children's. Buttons and other TextView subclasses count as well.
	 */
	private static void labels(View view, List<String> out) {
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
		MainActivity main = TestApp.startApp();
		List<String> tiles = new ArrayList<String>();
		labels(main.getWindow().getDecorView(), tiles);
		System.out.println("Home screen tiles: " + tiles);
		// containsAll means extra labels and their order don't matter. Only the absence of a tile
		// name fails the test.
		assertTrue(tiles.containsAll(List.of("宽带助手", "手机体检", "网络测速", "进程管理", "系统信息", "自助服务", "签到", "APN设置", "设置")));
	}

	@Test
	public void backOnTheSplashOpensNothing() {
		ShadowChoreographer.setPaused(true); // the wait icon's frames don't move the clock: the splash is left at once
		// setup() takes the splash through create, start and resume, so it is on show before back
		// is pressed.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		// The splash is then taken down as leaving it would be. TestApp.idle(3) gives anything the
		// splash had scheduled a chance to run before the check.
		splash.pause().stop().destroy();
		TestApp.idle(3);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
