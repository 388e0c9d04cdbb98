package com.alvavia.android.serverinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alvavia.android.TestApp;
import com.alvavia.android.common.Config;
import com.alvavia.android.db.DBOperation;
import com.alvavia.android.net.speed.SpeedResult;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.ReportADSLDiagnosisVO;
import com.alvavia.android.serverinterface.model.ReportSignInVO;
import com.alvavia.android.serverinterface.model.ReportSpeedWebDetailVO;
import com.alvavia.android.serverinterface.model.ReportSpeedWebVO;
import com.alvavia.android.stubs.server.AppServer;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reports that reach the server stand-in: the first start's install report and online row, and
 * the four reports that the speed, web speed, broadband and sign-in screens send at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	private static final String DEVICE = "A1000012345678";
	private static final String SIM = "460030123456789";

	private AppServer server;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(AppServer.DEFAULT_PORT);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(DEVICE);
		shadowOf(tm).setSubscriberId(SIM);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits until the condition holds, at most 5 s (reports leave on their own threads). */
	/** The content of the only report with this message id */
	private JsonObject report(String messageID) throws InterruptedException {
		TestApp.until(() -> server.getReports(messageID).size() > 0);
		List<BaseVO> reports = server.getReports(messageID);
		assertEquals(1, reports.size());
		return JsonParser.parseString(reports.get(0).getContent()).getAsJsonObject();
	}

	@Test
	public void firstStartReportsTheInstallOnceAndQueuesOnline() throws Exception {
		MainActivity main = TestApp.startApp();
		// the online row waits in the queue (or has already left with it: MSG_ONLINE has no other way out)
		List<BaseVO> online = new ArrayList<BaseVO>(DBOperation.getInstance(main).queryUploadInfo());
		online.addAll(server.getReports("MSG_ONLINE"));
		assertEquals("MSG_ONLINE", online.get(online.size() - 1).getMessageID());
		assertEquals("{\"deviceid\":\"" + DEVICE + "\",\"simnumber\":\"" + SIM + "\"}", online.get(online.size() - 1).getContent());

		JsonObject install = report("MSG_INSTALL");
		System.out.println("Install report: " + install);
		assertEquals(DEVICE, install.get("deviceid").getAsString());
		assertEquals("中国电信", install.get("operatorname").getAsString());
		assertEquals("1.0.0.14", install.get("softver").getAsString());
		TestApp.until(() -> Config.getInstallFlag(main));

		TestApp.startApp(); // the next start finds the flag set
		Thread.sleep(1000);
		assertEquals(1, server.getReports("MSG_INSTALL").size());
	}

	@Test
	public void directReportsReachTheServerWithTheirIdsAndContent() throws Exception {
		MainActivity main = TestApp.startApp();

		// the download test's result, as SpeedDownloadActivity hands it over
		SpeedResult speed = new SpeedResult();
		speed.setBeginTime("2013-03-01 09:00:00");
		speed.setEndTime("2013-03-01 09:00:16");
		speed.setAverageSpeed(1234.9f);
		speed.setMaxSpeed(2048.5f);
		speed.setDownloadSize(1049000);
		speed.setServerIpAddress("127.0.0.1");
		speed.setNetWorkType("SPEED_DOWNLOAD_WIFI");
		ServiceUtil.speedDownload(speed, 0, main);

		// the web speed test, as SpeedWebActivity fills it
		ReportSpeedWebVO web = new ReportSpeedWebVO();
		ReportSpeedWebDetailVO site = new ReportSpeedWebDetailVO();
		site.setUrl("http://127.0.0.1/");
		site.setUrlIPAddress("127.0.0.1");
		site.setDnsDelay(3);
		site.setTcpDelay(5);
		site.setHttpDelay(40);
		site.setTotalDelay(48);
		site.setWebResult(1);
		site.setWebResultInfo("120KB/s");
		web.getDetailList().add(site);
		web.setBegintime("2013-03-01 09:01:00");
		web.setEndtime("2013-03-01 09:01:20");
		web.setDeviceid(DEVICE);
		web.setSimnumber(SIM);
		web.setSpeedresult(1);
		web.setType("Android");
		web.setProvince("广州");
		ServiceUtil.insertSpeedWeb(main, web);

		// the broadband check, as ADSLMainActivity.reportADSLDiagn fills it
		ReportADSLDiagnosisVO adsl = new ReportADSLDiagnosisVO();
		adsl.setAccount("gz0001@adsl");
		adsl.setConnVPDN(2);
		adsl.setNativeId("广州");
		adsl.setDiagnTime("2013-03-01 09:02:00");
		adsl.setSimnumber(SIM);
		adsl.setDiagnoseCode("0");
		adsl.setFaultCode(0);
		ServiceUtil.adslDiagn(adsl, main);

		// a WiFi sign-in, as SignInActivity fills it
		ReportSignInVO signIn = new ReportSignInVO();
		signIn.setDeviceId(DEVICE);
		signIn.setSimnumber(SIM);
		signIn.setType(2);
		signIn.setNetWorkId("1");
		signIn.setSsId("home");
		signIn.setSpeed(54);
		signIn.setSignle(-55);
		signIn.setAddress("广州市天河区体育西路1号");
		signIn.setIpAddress("127.0.0.1");
		signIn.setLongitude(113.32);
		signIn.setLatitude(23.13);
		signIn.setSignInTime("2013-03-01 09:03:00");
		signIn.setUserDesc("信号很好");
		signIn.setRate(4.5f);
		assertTrue(ServiceUtil.insertSignIn(main, signIn));

		JsonObject s = report("MSG_SPEED_DOWNLOAD");
		System.out.println("Speed report: " + s);
		assertEquals(DEVICE, s.get("deviceid").getAsString());
		assertEquals(1234, s.get("averagespeed").getAsInt());
		assertEquals(1024, s.get("downloadsize").getAsInt());
		assertEquals("SPEED_DOWNLOAD_WIFI", s.get("netWorkType").getAsString());
		JsonObject w = report("MSG_SPEEDWEB");
		System.out.println("Web speed report: " + w);
		assertEquals("http://127.0.0.1/", w.getAsJsonArray("detailList").get(0).getAsJsonObject().get("url").getAsString());
		assertEquals(1, w.get("speedresult").getAsInt());
		JsonObject a = report("MSG_ADSL_DIAGN");
		System.out.println("Broadband report: " + a);
		assertEquals(DEVICE, a.get("deviceId").getAsString());
		assertEquals("gz0001@adsl", a.get("account").getAsString());
		JsonObject g = report("MSG_SIGNIN");
		System.out.println("Sign-in report: " + g);
		assertEquals("信号很好", g.get("userdesc").getAsString());
		assertEquals(23.13, g.get("latitude").getAsDouble(), 0);
	}
}
