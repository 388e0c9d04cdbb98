/*
 * Runs the download speed test end to end. It opens the speed screen from the home screen, builds
 * the download tab's activity from its tab intent, and drives the test on a paused main looper
 * whose clock only the test advances. second() moves that clock in 100 ms steps while real threads
 * download from the speed server, then waits for the progress bar to move. Once the test
 * completes, the shown speeds, the dial animation, the report sent to the app server and the share
 * intent are checked.
 */
package com.alvavia.android.ui.speed;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.TabHost;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.stubs.speed.SpeedServer;
import com.alvavia.android.ui.control.ProgressbarEx;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The download test from the home screen against the speed-test stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedDownloadTest {

	/**
	 * The app server rule receives the MSG_SPEED_DOWNLOAD report that is checked at the end.
	 */
	@Rule
	public final TestApp.Server appServer = new TestApp.Server(true);

	/**
	 * One second on the app's clock, in 100 ms steps (the download threads publish their counts
	 * every 100 ms), then a wait until the screen shows the observer's sample of that second.
	 */
	private static void second(SpeedDownloadActivity download) throws InterruptedException {
		ProgressbarEx bar = (ProgressbarEx) download.findViewById(R.id.speed_download_prob);
		// Progress is read first so the wait below can tell when the screen has taken in a new
		// sample.
		int before = bar.getProgress();
		for (int step = 0; step < 10; step++) {
			// The short real sleep gives the download threads wall time to move data between the
			// 100 ms ticks of the app's clock.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Waits at most 100 rounds of 20 ms, about two seconds of real time, then returns without
		// failing; the caller's loop decides by the share button.
		for (int i = 0; i < 100 && bar.getProgress() == before; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static float speed(SpeedDownloadActivity activity, int id) {
		String shown = text(activity, id);
		// The id and the shown text go into the failure message, so a missing unit names the field
		// that lacked it.
		assertTrue(id + ": " + shown, shown.endsWith("M/s"));
		// Drops the three-character M/s suffix: "12.5M/s" parses to 12.5.
		return Float.parseFloat(shown.substring(0, shown.length() - 3));
	}

	/**
	 * The activity of a tab, opened from the tab's intent as the ActivityGroup would (Robolectric's
	 * TabHost keeps the intent only).
	 */
	static <T extends Activity> T tab(SpeedManageActivity tabs, String tag, Class<T> expected) {
		TabHost tabHost = (TabHost) tabs.findViewById(R.id.speed_tabhost);
		// Only the currently selected tab can be built, so passing a tag that is not current fails
		// here instead of building a hidden tab.
		assertEquals(tag, tabHost.getCurrentTabTag());
		Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The activity is built on its own from the intent, not as a child of
		// SpeedManageActivity's activity manager.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Lets a frame pass (the screen lays out, and the messages waiting on it run). */
	private static void frame() {
		// 17 ms is about one frame at 60 Hz, enough for one layout pass and the messages posted
		// behind it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
	}

	private static void startAndConfirm(SpeedDownloadActivity download) {
		download.findViewById(R.id.btn_speed_download_start).performClick();
		// The warning dialog appears only after a frame passes, so it is looked up after frame().
		frame();
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the warning is what starts the test, or shows the no-network toast.
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frame();
	}

	@Test
	public void downloadTestShowsAndReportsTheSpeeds() throws Exception {
		ShadowChoreographer.setPaused(true); // frames don't move the app's clock: only the test does
		MainActivity main = TestApp.startApp();
		main.findViewById(R.id.main_wp8ui_item_speed).performClick();
		SpeedManageActivity tabs = TestApp.follow(main, SpeedManageActivity.class);
		SpeedDownloadActivity download = tab(tabs, "speed_download", SpeedDownloadActivity.class);

		// no network open: the code's own message, nothing starts
		TestApp.network(-1);
		startAndConfirm(download);
		assertEquals("您的手机未上网，无法测速", ShadowToast.getTextOfLatestToast());
		assertTrue(download.findViewById(R.id.btn_speed_download_start).isEnabled());

		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		startAndConfirm(download);
		// A disabled start button shows that the test is running.
		assertFalse(download.findViewById(R.id.btn_speed_download_start).isEnabled());
		Thread.sleep(500); // the four handshakes with the stand-in, on loopback
		// Up to 20 seconds on the app's clock; the share button turning on marks the end of the
		// test.
		for (int i = 0; i < 20 && !download.findViewById(R.id.btn_speed_download_share).isEnabled(); i++) {
			second(download);
		}
		String average = text(download, R.id.speed_download_averageSpeed);
		// Speeds depend on the machine, so they are printed to the log instead of compared with
		// fixed values.
		System.out.println("Download test: average " + average + ", max " + text(download, R.id.speed_download_maxSpeed)
				+ ", min " + text(download, R.id.speed_download_minSpeed));
		assertEquals("下载测速完成！", text(download, R.id.speed_download_prob_textview));
		assertEquals("100%", text(download, R.id.speed_download_rate));
		float avg = speed(download, R.id.speed_download_averageSpeed);
		float max = speed(download, R.id.speed_download_maxSpeed);
		float min = speed(download, R.id.speed_download_minSpeed);
		// Only the ordering is fixed: a positive minimum no larger than the average, which is no
		// larger than the maximum.
		assertTrue(min > 0 && min <= avg && avg <= max);
		// the dial points past its rest (-18 degrees)
		Animation dial = download.findViewById(R.id.speed_download_pointer).getAnimation();
		// mToDegrees is the animation's private target angle, read by reflection because the class
		// offers no getter for it.
		assertTrue((Float) ReflectionHelpers.getField(dial, "mToDegrees") > -18f);

		// The report is sent on another thread after the screen shows the end, so the test polls
		// for it.
		TestApp.until(() -> !appServer.get().getReports("MSG_SPEED_DOWNLOAD").isEmpty());
		List<BaseVO> reports = appServer.get().getReports("MSG_SPEED_DOWNLOAD");
		assertEquals(1, reports.size());
		JsonObject report = JsonParser.parseString(reports.get(0).getContent()).getAsJsonObject();
		assertEquals(0, report.get("speedresult").getAsInt());
		// The report must name the speed server's HOST as the server the test used.
		assertEquals(SpeedServer.HOST, report.get("serverIpAddress").getAsString());

		// share: a screenshot of the screen goes out with the text
		download.findViewById(R.id.btn_speed_download_share).performClick();
		// Share starts a chooser, and its EXTRA_INTENT carries the actual ACTION_SEND intent.
		Intent chooser = shadowOf(download).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text contains the average exactly as it was displayed.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(average));
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI points to a file, and a non-empty file shows the screenshot was written
		// before the chooser started.
		assertTrue(new File(picture.getPath()).length() > 0);
	}
}
