/*
 * Starts the main screen with shadowed device and subscriber ids and reads what reached the
 * TestApp.Server rule. Reports leave on their own threads, so report() and the other checks poll
 * with TestApp.until before asserting. The install flag that Config stores is what keeps a second
 * start from sending MSG_INSTALL again.
 */
package com.alvavia.android.serverinterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alvavia.android.TestApp;
import com.alvavia.android.common.Config;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reports that reach the server stand-in: the first start's install report and online row (the
 * screens' own reports are checked by their tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	private static final String DEVICE = "A1000012345678";
	private static final String SIM = "460030123456789";

	@Rule
	public final TestApp.Server server = new TestApp.Server();

	@Before
	public void setUp() {
		// The ids are set before the app starts, so both reports carry them.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(DEVICE);
		shadowOf(tm).setSubscriberId(SIM);
	}

	/** The content of the only report with this message id (reports leave on their own threads) */
	private JsonObject report(String messageID) throws InterruptedException {
		// Polls until at least one report has arrived, then demands exactly one, so a duplicate
		// fails.
		TestApp.until(() -> server.get().getReports(messageID).size() > 0);
		List<BaseVO> reports = server.get().getReports(messageID);
		assertEquals(1, reports.size());
		// The report's content is itself a JSON string.
		return JsonParser.parseString(reports.get(0).getContent()).getAsJsonObject();
	}

	@Test
	public void firstStartReportsTheInstallOnceAndOnline() throws Exception {
		MainActivity main = TestApp.startApp();
		JsonObject install = report("MSG_INSTALL");
		assertEquals(DEVICE, install.get("deviceid").getAsString());
		assertEquals("中国电信", install.get("operatorname").getAsString());
		assertEquals("1.0.0.14", install.get("softver").getAsString());
		// Waiting for the flag makes sure the next start sees it set.
		TestApp.until(() -> Config.getInstallFlag(main));
		// the online row leaves with the upload queue's first pass, 5 s after the start
		String online = "{\"deviceid\":\"" + DEVICE + "\",\"simnumber\":\"" + SIM + "\"}";
		TestApp.until(() -> server.get().getReports("MSG_ONLINE").stream().anyMatch(vo -> online.equals(vo.getContent())));

		TestApp.startApp(); // the next start finds the flag set
		// A fixed pause gives a repeated install report time to arrive; polling cannot show that
		// something never came.
		Thread.sleep(1000);
		assertEquals(1, server.get().getReports("MSG_INSTALL").size());
	}
}
