/*
 * Checks the home screen's push bar against a fresh AppServer. The bar should download the notice
 * pictures into UPDATE_SAVED_PATH and drop a picture whose notice the server no longer has. It
 * should show the pictures in turn and open the page of the notice on show when tapped. Before
 * each test, the push bar threads of home screens left by earlier tests are stopped through
 * MainActivity.bStop, and the test waits until no thread's stack holds a PageViewMain frame.
 * Pictures are told apart by the colour of their first pixel.
 */
package com.alvavia.android.ui.wp8ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Constant;
import com.alvavia.android.stubs.server.AppServer;
import com.alvavia.android.ui.selfservice.SelfServiceWebView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's push bar against the server stand-in, whose notices 1 and 2 (for every
 * area) are solid 3366CC and CC6633 pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBarTest {

	private AppServer server;

	/**
	 * The home screens that earlier tests left open keep showing the pictures of the same folder
	 * every 5 s, and would read the ones this test downloads while they are half written: close
	 * them (MainActivity.bStop, which their push bar threads see within 5 s).
	 */
	@Before
	public void closeEarlierHomesAndStartServer() throws Exception {
		MainActivity.bStop = true;
		// Polls at most 300 times at 20 ms, about 6 s, which covers the 5 s in which the threads
		// see the flag. If a thread is still running after that, the test goes on anyway.
		for (int i = 0; i < 300 && pushBarRunning(); i++) {
			Thread.sleep(20);
		}
		server = AppServer.start(AppServer.DEFAULT_PORT);
	}

	/**
	 * Looks for the push bar's thread by scanning every live thread's stack. A frame counts when
	 * its class name starts with PageViewMain's name, which also covers nested and anonymous
	 * classes such as PageViewMain$1.
	 */
	private static boolean pushBarRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement call : stack) {
				if (call.getClassName().startsWith(PageViewMain.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The colour of the picture on the push bar, "" while it shows none. */
	private static String shown(MainActivity main) {
		Drawable picture = ((ImageView) main.findViewById(R.id.pushbar_imageView)).getDrawable();
		// A solid picture's first pixel is its colour. getPixel gives ARGB, so an opaque 3366CC
		// reads as "ff3366cc", the string the test waits for.
		return picture instanceof BitmapDrawable ? Integer.toHexString(((BitmapDrawable) picture).getBitmap().getPixel(0, 0)) : "";
	}

	@Test
	public void pushBarFetchesTheNoticePicturesAndShowsThemInTurn() throws Exception {
		File dir = new File(Constant.UPDATE_SAVED_PATH);
		dir.mkdirs();
		// The folder is emptied so that its final listing holds only what the push bar leaves, and
		// old.png can then be seen to have been removed.
		for (File f : dir.listFiles()) {
			f.delete();
		}
		new File(dir, "old.png").createNewFile(); // the picture of a notice the server no longer has

		MainActivity main = TestApp.startApp();
		TestApp.until(() -> shown(main).equals("ff3366cc"), 5);
		// The listing is compared only once the first picture shows. By then old.png must be gone
		// and exactly 1.png and 2.png must be present.
		assertEquals(new HashSet<String>(Arrays.asList("1.png", "2.png")), new HashSet<String>(Arrays.asList(dir.list())));
		// the next picture comes 5 s after the first
		TestApp.until(() -> shown(main).equals("ffcc6633"), 6);

		// a tap opens the page of the notice on show
		main.findViewById(R.id.main_wp8ui_item_pushbar).performClick();
		SelfServiceWebView page = TestApp.follow(main, SelfServiceWebView.class);
		// The tap comes while the second picture shows, so the page opened is notice 2's.
		assertEquals("http://127.0.0.1:18080/notice/2.html", page.getIntent().getStringExtra("Url"));
		assertEquals("公告", TestApp.text(page, R.id.selfservice_webView_header_text));
	}
}
