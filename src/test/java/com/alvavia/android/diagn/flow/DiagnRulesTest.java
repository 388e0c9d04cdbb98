/*
 * Exercises DiagnHelper one check at a time on a shared item list and ReportDiagnosisVO. Each
 * outcome is read from the last item appended and from the report field that the check sets.
 * Robolectric shadows set the memory, airplane mode, connectivity and WiFi state that the checks
 * read. DiagnOneRepair is driven through its dialog and its handler messages, and DiagnCode turns
 * hand-built items into its space-separated code. JUnit makes a new instance for each test, so
 * items and report always start empty.
 */
package com.alvavia.android.diagn.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.alvavia.android.TestApp;
import com.alvavia.android.serverinterface.model.ReportDiagnosisVO;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The rules the check-up rests on: DiagnHelper's thresholds and item types, and DiagnCode's code.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnRulesTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final ArrayList<DiagnItem> items = new ArrayList<DiagnItem>();
	private final ReportDiagnosisVO report = new ReportDiagnosisVO();
	private final DiagnHelper helper = new DiagnHelper(context, items, null, report);

	/**
	 * Each check appends, so its outcome is the newest element; called on an empty list this
	 * throws.
	 */
	private DiagnItem last() {
		return items.get(items.size() - 1);
	}

	/**
	 * Sets only what DiagnCode reads in these cases: the id, the type and the result data.
	 */
	private static DiagnItem item(int id, int type, Object resultData) {
		DiagnItem item = new DiagnItem();
		item.setDiagnID(id);
		item.setType(type);
		item.setResultData(resultData);
		return item;
	}

	private String code(DiagnItem... list) {
		return new DiagnCode(context).computeDiagnCode(Arrays.asList(list));
	}

	@Test
	public void memoryNeedsRepairFromEightyPercentUsed() {
		// 21% free is 79% used, which passes as type 1 with no score; 20% free is 80% used, the
		// first value that needs repair.
		TestApp.freeMemory(21);
		helper.checkMem(null);
		assertEquals(1, last().getType());
		assertEquals(0, last().getScore());

		TestApp.freeMemory(20);
		helper.checkMem(null);
		assertEquals("内存已用:80%,建议清理内存", last().getDiagnTip());
		assertEquals(2, last().getType());
		assertEquals(10, last().getScore());
		assertEquals(1, last().getbRepairType());
		// The memory item carries its own repair, of repair type 1 (automatic).
		assertTrue(last().getDiagnRepair() instanceof DiagnHelper.CheckMemRepair);
		assertEquals(80, report.getMemrate());
	}

	@Test
	public void networkChecksGiveTheirItemTypes() throws Exception {
		// airplane mode: needs repair, automatically, and ends the flow
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		// checkPhoneMode returns false, which is how it ends the flow.
		assertFalse((Boolean) helper.checkPhoneMode(null));
		assertEquals(2, last().getType());
		assertEquals(1, last().getbRepairType());

		// no network and no WiFi: dangerous, 20 points, left to the user
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// checkNetSwitch returns 0 here and writes the same 0 into the report's net result.
		assertEquals(0, helper.checkNetSwitch(null));
		assertEquals(3, last().getType());
		assertEquals(20, last().getScore());
		assertEquals(0, last().getbRepairType());
		assertEquals(0, report.getNetresult());

		// WiFi joined but without an address: dangerous, no details button
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// A BSSID and a signal but no IP: joined to WiFi without an address. The RSSI of -70 is
		// copied into the report.
		shadowOf(wifi).setBSSID("02:00:00:11:22:33");
		shadowOf(wifi).setRssi(-70);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		helper.checkWIFISingle(null);
		assertEquals(3, last().getType());
		assertEquals("没有获取IP地址", last().getDesc());
		assertFalse(last().isShowButton());
		assertEquals(-70, report.getSingleresult());
	}

	@Test
	public void httpCheckPassesOnlyOnStatus200() throws Exception {
		// Port 0 lets the system pick a free port; the handler answers 200 for the root path and
		// 404 for any other path, with no body (length -1).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/") ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			assertTrue(helper.checkHttpResponse(url));
			assertEquals(1, last().getType());
			assertEquals(0, report.getPinginternetresult());

			// Any status other than 200 fails, as type 3 with 10 points, and sets
			// pinginternetresult to 1.
			assertFalse(helper.checkHttpResponse(url + "missing"));
			assertEquals(3, last().getType());
			assertEquals(10, last().getScore());
			assertEquals(1, report.getPinginternetresult());
		} finally {
			server.stop(0);
		}
		// a server that takes the connection and never answers: the check ends, as failed
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			String url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			// The check runs on another thread, capped at 20 s, so a check that hangs fails the
			// test instead of stalling it.
			assertFalse(CompletableFuture.supplyAsync(() -> helper.checkHttpResponse(url)).get(20, TimeUnit.SECONDS));
			assertEquals(3, last().getType());
		}
	}

	@Test
	public void cancelledOneRepairClosesItsDialogAndEnds() throws Exception {
		// 10% free memory makes checkMem add a memory item with a repair, which gives doOneRepair
		// something to run.
		TestApp.freeMemory(10);
		helper.checkMem(null);
		List<Integer> messages = new ArrayList<Integer>();
		// The handler records each message's what; 4 is the one that marks the cancelled repair's
		// end.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
		DiagnOneRepair repair = new DiagnOneRepair(Robolectric.setupActivity(Activity.class), handler, items);
		repair.doOneRepair();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		repair.doCancel();
		TestApp.until(() -> messages.contains(4), 5);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void diagnCodePacksTheProblems() {
		// With no items the code has no trailing space, while every code built from items ends
		// with one.
		assertEquals("0 0 0 0", code());
		// flags: 1 airplane mode, 2 no data network, 4 APN, 8 weak or missing signal
		assertEquals("0 1 0 0 ", code(item(8, 2, null)));
		assertEquals("0 6 1 2 ", code(item(8, 1, null), item(4, 2, null), item(5, 3, 0)));
		assertEquals("1 3 1 2 ", code(item(8, 2, null), item(4, 2, null), item(7, 1, -113)));
		// then the detail: 03 weak mobile signal, 04 mobile without IP, 05 weak WiFi, 06 WiFi without IP
		assertEquals("0 8 0 3 ", code(item(5, 1, 1), item(7, 1, -113)));
		assertEquals("0 0 0 0 ", code(item(5, 1, 1), item(7, 1, -90)));
		// A type-3 mobile signal item gives detail 04 but leaves flag 8 unset.
		assertEquals("0 0 0 4 ", code(item(5, 1, 1), item(7, 3, -80)));
		// Result 2 on id 5 turns to the WiFi items: id 6 of type 3 gives 06, and type 1 with 1
		// gives 05, with flag 8.
		assertEquals("0 8 0 6 ", code(item(5, 1, 2), item(6, 3, 1)));
		assertEquals("0 0 0 0 ", code(item(5, 1, 2), item(6, 1, 3)));
		assertEquals("0 8 0 5 ", code(item(5, 1, 2), item(6, 1, 1)));
	}
}
