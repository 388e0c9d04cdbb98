/*
 * Tests the web speed test: adding and removing sites, the list starting over on the next visit,
 * and a timed run over the six built-in sites plus the speed server. The main looper is paused,
 * and the run loop advances it by the wall time that really passed, so the app's timers stay in
 * step with the real connections. Results are checked on the rows the adapter renders and in the
 * MSG_SPEEDWEB report sent to the app server.
 */
package com.alvavia.android.ui.speed;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Constant;
import com.alvavia.android.net.speed.SpeedWebInfo;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.stubs.speed.SpeedServer;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The web test from the home screen: the six named sites (outside hosts, unreachable here) and a
 * site the user adds, the stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedWebTest {

	@Rule
	public final TestApp.Server appServer = new TestApp.Server(true);

	/** The row as the screen shows it: site, time, label. */
	private static String row(ListView list, int position) {
		// Each row is rendered fresh by the adapter, so the text is what the list would show even
		// for rows off screen.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.website) + " " + text(row, R.id.responseTime) + " " + text(row, R.id.speed_web_result);
	}

	private static void add(SpeedWebActivity web, String site) {
		((EditText) web.findViewById(R.id.edit_speed_web_website)).setText(site);
		web.findViewById(R.id.btn_speed_web_add).performClick();
	}

	/** Opens the web test from the home screen's speed tile. */
	private static SpeedWebActivity open(MainActivity main) {
		main.findViewById(R.id.main_wp8ui_item_speed).performClick();
		SpeedManageActivity tabs = TestApp.follow(main, SpeedManageActivity.class);
		tabs.findViewById(R.id.btnSpeedWeb).performClick();
		// The download test's tab helper builds a new activity from the tab intent on every call,
		// which is why a second open starts again from the built-in list.
		return SpeedDownloadTest.tab(tabs, "speed_web", SpeedWebActivity.class);
	}

	@Test
	public void webTestTimesTheSitesAndReports() throws Exception {
		ShadowChoreographer.setPaused(true); // frames don't move the app's clock: only the test does

		MainActivity main = TestApp.startApp();
		SpeedWebActivity first = open(main);
		ListView firstList = (ListView) first.findViewById(R.id.speed_web_scrollView);
		add(first, "localhost");
		// The first add shows this toast.
		assertEquals("添加成功，长按添加项可删除！", ShadowToast.getTextOfLatestToast());
		// A duplicate is still added as a row: 6 built-in sites, localhost twice and HOST give 9.
		add(first, "localhost");
		add(first, SpeedServer.HOST);
		assertEquals(9, firstList.getCount());
		// a long press removes an added site
		firstList.getOnItemLongClickListener().onItemLongClick(firstList, null, 8, 8);
		// Position 8 is the last row added, HOST, so removing it leaves 8.
		assertEquals(8, firstList.getCount());

		// the sites added on the first visit are gone on the next one
		SpeedWebActivity web = open(main);
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		ListView list = (ListView) web.findViewById(R.id.speed_web_scrollView);
		add(web, SpeedServer.HOST);
		// Six built-in sites plus the one added make 7, the same count later expected in the
		// report's detail list.
		assertEquals(7, list.getCount());

		web.findViewById(R.id.btn_speed_web_start).performClick();
		TextView status = (TextView) web.findViewById(R.id.speed_web_prob_textview);
		assertEquals("正在进行网页测速，请稍后...", status.getText().toString());
		// the app times the sites on its clock: let it follow real time until the end
		long started = System.currentTimeMillis();
		long last = started;
		// At most 3000 rounds of a 5 ms sleep, about 15 seconds of wall time.
		for (int i = 0; i < 3000 && !"网页测速完成！".equals(status.getText().toString()); i++) {
			Thread.sleep(5);
			long now = System.currentTimeMillis();
			// The looper moves by exactly the wall time since the previous round, so delays the
			// app measures on its clock match real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
		assertEquals("网页测速完成！", status.getText().toString());
		// no location is known: the end neither waits for one nor holds the screen
		assertTrue(System.currentTimeMillis() - started < 8000);

		assertTrue(web.findViewById(R.id.btn_speed_web_start).isEnabled());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(row(list, i));
		}
		for (int i = 0; i < 6; i++) {
			// The built-in sites cannot be reached here, so each row shows 0 ms and 无法连接.
			assertEquals(Constant.SPEED_WEB_URL[i] + " 0ms 无法连接", rows.get(i));
		}
		SpeedWebInfo standIn = (SpeedWebInfo) list.getItemAtPosition(6);
		// The added site's delay changes from run to run, so it is read from the item and the row
		// must show that same number.
		assertTrue(standIn.getTotalDelay() > 0);
		// A short delay over loopback earns the label 很快.
		assertEquals(SpeedServer.HOST + " " + standIn.getTotalDelay() + "ms 很快", rows.get(6));

		TestApp.until(() -> !appServer.get().getReports("MSG_SPEEDWEB").isEmpty());
		List<BaseVO> reports = appServer.get().getReports("MSG_SPEEDWEB");
		assertEquals(1, reports.size());
		JsonObject report = JsonParser.parseString(reports.get(0).getContent()).getAsJsonObject();
		// detailList holds one entry per row, all seven sites.
		assertEquals(7, report.getAsJsonArray("detailList").size());
		assertEquals(1, report.get("speedresult").getAsInt());
		assertEquals("广州", report.get("province").getAsString());
	}
}
