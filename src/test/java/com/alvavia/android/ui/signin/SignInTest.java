package com.alvavia.android.ui.signin;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.siginin.QuerySiginInResultVO;
import com.alvavia.android.ui.control.PullDownView;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sign-in from the home screen's 签到 tile: locate, sign in, and query the sign-ins nearby,
 * against the Baidu stand-in (the fix is the device's last known location) and the app server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Rule
	public final TestApp.Server server = new TestApp.Server();

	/**
	 * A China Telecom phone on EVDO, base station 4321 in network 12, at -81 dBm (ASU 16); the
	 * home screen's signal listener hears it.
	 */
	private static void mobile() {
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		TestApp.telecomSim(-81);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("A0000012345678");
		CdmaCellLocation cell = new CdmaCellLocation();
		cell.setCellLocationData(4321, 0, 0, 13824, 12);
		shadowOf(tm).setCellLocation(cell);
	}

	/** The home screen's 签到 tile (second page's grid), tapped. */
	private static SignInActivity openSignIn(MainActivity main) {
		TestApp.tapTile(main, "签到");
		return TestApp.follow(main, SignInActivity.class);
	}

	/** Taps 定位 and lets the fix arrive. */
	private static void locate(SignInActivity signIn) {
		signIn.findViewById(R.id.sign_in_location_button).performClick();
		TestApp.idle(1);
	}

	/** A fix at 23.13, 113.26 on the mobile phone: the app started, 签到 opened and 定位 tapped. */
	private static SignInActivity locatedOnMobile() {
		TestApp.locationFix(23.13, 113.26);
		MainActivity main = TestApp.startApp();
		mobile();
		SignInActivity signIn = openSignIn(main);
		locate(signIn);
		return signIn;
	}

	/** Waits for the toast that ends an upload, and returns it. */
	private static String uploadToast() throws InterruptedException {
		List<String> ends = Arrays.asList("处理成功！", "处理失败，请稍后重试！");
		TestApp.until(() -> ends.contains(ShadowToast.getTextOfLatestToast()));
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Taps 签到, writes the comment and stars in SignInInfoDialog, taps 确定 and hands the result
	 * back as the system would; returns the dialog.
	 */
	private static SignInInfoDialog signIn(SignInActivity signIn, String comment, float stars) {
		signIn.findViewById(R.id.sign_in_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
		assertEquals(SignInInfoDialog.class.getName(), started.intent.getComponent().getClassName());
		SignInInfoDialog dialog = Robolectric.buildActivity(SignInInfoDialog.class, started.intent).setup().get();
		((TextView) dialog.findViewById(R.id.sign_in_dialog_desc)).setText(comment);
		((RatingBar) dialog.findViewById(R.id.sign_in_dialog_rate)).setRating(stars);
		dialog.findViewById(R.id.signin_info_btn_confirm).performClick();
		assertTrue(dialog.isFinishing());
		shadowOf(signIn).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		return dialog;
	}

	/** The map's sign-in markers. */
	private static ItemizedOverlay<?> markers(View mapView) {
		for (Overlay overlay : ((MapView) mapView).getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				return (ItemizedOverlay<?>) overlay;
			}
		}
		throw new AssertionError("no markers on the map");
	}

	/** The sign-ins the server received, as JSON. */
	private List<JsonObject> signIns() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (BaseVO report : server.get().getReports("MSG_SIGNIN")) {
			list.add(JsonParser.parseString(report.getContent()).getAsJsonObject());
		}
		return list;
	}

	private static GeoPoint center(Activity activity) {
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		return ReflectionHelpers.getField(map.getController(), "center");
	}

	/** Another user's sign-in, sent with the app's own ServiceUtil. */
	private static void otherSignIn(int type, double latitude, String address, Date time) {
		SignInInfo info = new SignInInfo();
		info.setType(type);
		info.setLatitude(latitude);
		info.setLongitude(113.26);
		info.setAddress(address);
		info.setSignle(-70);
		info.setSignInTime(Util.formatDateTime(time));
		info.setRate(3);
		assertTrue(ServiceUtil.insertSignIn(RuntimeEnvironment.getApplication(), info));
	}

	private static ListView rows(SignInQueryActivity query) {
		return ((PullDownView) query.findViewById(R.id.pulldownview)).getListView();
	}

	/** The listed sign-ins' addresses, in order. */
	private static List<String> addresses(SignInQueryActivity query) {
		ListView list = rows(query);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((QuerySiginInResultVO) list.getAdapter().getItem(i)).getAddress());
		}
		return out;
	}

	/** Taps 查询 and waits for the reply. */
	private static void query(SignInQueryActivity query) throws InterruptedException {
		query.findViewById(R.id.siginin_query_btn).performClick();
		awaitDialogGone();
	}

	/** Runs the main looper until the latest dialog is closed. */
	private static void awaitDialogGone() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TestApp.until(() -> !dialog.isShowing());
	}

	/** Taps 周边签到. */
	private static SignInQueryActivity openQuery(SignInActivity signIn) {
		signIn.findViewById(R.id.sign_in_query_button).performClick();
		return TestApp.follow(signIn, SignInQueryActivity.class);
	}

	@Test
	public void locateShowsTheFixCentresTheMapAndEnablesSignInAndQuery() {
		TestApp.locationFix(23.13, 113.26);
		MainActivity main = TestApp.startApp();
		mobile();
		SignInActivity signIn = openSignIn(main);
		assertFalse(signIn.findViewById(R.id.sign_in_button).isEnabled());
		assertFalse(signIn.findViewById(R.id.sign_in_query_button).isEnabled());

		signIn.findViewById(R.id.sign_in_location_button).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在定位中，请稍后...", shadowOf((ProgressDialog) progress).getMessage().toString());
		assertTrue(progress.isShowing());
		TestApp.idle(1);

		assertFalse(progress.isShowing());
		assertEquals("纬度23.130000,经度113.260000", ShadowToast.getTextOfLatestToast());
		assertEquals(23130000, center(signIn).getLatitudeE6());
		assertEquals(113260000, center(signIn).getLongitudeE6());
		assertTrue(signIn.findViewById(R.id.sign_in_button).isEnabled());
		assertTrue(signIn.findViewById(R.id.sign_in_query_button).isEnabled());
	}

	@Test
	public void signInOnMobileUploadsWhatTheDialogShows() throws Exception {
		SignInActivity signIn = locatedOnMobile();

		SignInInfoDialog dialog = signIn(signIn, "信号不错", 5);
		assertEquals("纬度23.130000,经度113.260000", text(dialog, R.id.sign_in_dialog_address));
		assertEquals("113.26", text(dialog, R.id.sign_in_dialog_longitude));
		assertEquals("23.13", text(dialog, R.id.sign_in_dialog_latitude));
		assertEquals("-81dBm 好", text(dialog, R.id.sign_in_dialog_single));
		assertEquals("移动网络", text(dialog, R.id.sign_in_dialog_nettype));
		assertEquals("上传中，请稍后...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("处理成功！", uploadToast());

		List<JsonObject> got = signIns();
		assertEquals(1, got.size());
		JsonObject sent = got.get(0);
		assertEquals(1, sent.get("type").getAsInt());
		assertEquals(TelephonyManager.NETWORK_TYPE_EVDO_A, sent.get("detailtype").getAsInt());
		assertEquals("4321", sent.get("basestationid").getAsString());
		assertEquals("12", sent.get("networkid").getAsString());
		assertEquals(-81, sent.get("signle").getAsInt());
		assertEquals("纬度23.130000,经度113.260000", sent.get("address").getAsString());
		assertEquals(23.13, sent.get("latitude").getAsDouble(), 0);
		assertEquals(113.26, sent.get("longitude").getAsDouble(), 0);
		assertEquals("信号不错", sent.get("userdesc").getAsString());
		assertEquals(5.0, sent.get("rate").getAsDouble(), 0);
		assertEquals("A0000012345678", sent.get("deviceid").getAsString());
	}

	@Test
	public void queryFindsTheAppsOwnSignInAndPutsItOnTheMap() throws Exception {
		SignInActivity signIn = locatedOnMobile();
		signIn(signIn, "信号不错", 5);
		assertEquals("处理成功！", uploadToast());

		SignInQueryActivity query = openQuery(signIn);
		assertTrue(signIn.isFinishing());
		View map = query.findViewById(R.id.siginin_map_btn);
		assertFalse(map.isEnabled());
		query(query);
		assertEquals("查询中，请稍后...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(map.isEnabled());

		ListView list = rows(query);
		assertEquals(Arrays.asList("纬度23.130000,经度113.260000"), addresses(query));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("纬度23.130000,经度113.260000", text(row, R.id.siginAddress));
		assertEquals("0米", text(row, R.id.siginMeter));
		assertEquals("-81dBm", text(row, R.id.siginSingle));
		assertEquals("信号不错", text(row, R.id.siginDesc));
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.siginRate)).getRating(), 0);
		assertEquals(View.GONE, row.findViewById(R.id.siginNameLayout).getVisibility());

		// a row puts its sign-in on the map back in SignInActivity; a tap on the marker tells it
		list.performItemClick(row, 0, 0);
		SignInActivity onMap = TestApp.follow(query, SignInActivity.class);
		assertEquals(23130000, center(onMap).getLatitudeE6());
		assertTrue(onMap.findViewById(R.id.sign_in_button).isEnabled());
		MapView mapView = (MapView) onMap.findViewById(R.id.mapView);
		ItemizedOverlay<?> markers = markers(mapView);
		assertEquals(1, markers.size());
		assertTrue(markers.onTap(new GeoPoint(23130000, 113260000), mapView));
		assertEquals("地址:纬度23.130000,经度113.260000\r\n信号:-81dBm\r\n评价:5.0颗星\r\n描述:信号不错",
				ShadowToast.getTextOfLatestToast());

		// "地图显示" puts them all there
		map.performClick();
		assertEquals(1, markers(TestApp.follow(query, SignInActivity.class).findViewById(R.id.mapView)).size());
	}

	@Test
	public void wifiSignInIsBuiltFromTheWifiAndEachQueryFindsItsOwnTypeWithinItsDistance() throws Exception {
		// about 500 m north: within the 800 m of a mobile query, beyond the 300 m of a WiFi one
		otherSignIn(1, 23.1345, "北500米基站", new Date());
		otherSignIn(2, 23.1345, "北500米WiFi", new Date());
		TestApp.locationFix(23.13, 113.26);
		MainActivity main = TestApp.startApp();
		TestApp.wifi(-55);
		SignInActivity signIn = openSignIn(main);
		locate(signIn);

		SignInInfoDialog dialog = signIn(signIn, "快", 4);
		assertEquals("无线网络", text(dialog, R.id.sign_in_dialog_nettype));
		assertTrue(text(dialog, R.id.sign_in_dialog_single).startsWith("-55dBm "));
		assertEquals("处理成功！", uploadToast());
		List<JsonObject> got = signIns();
		JsonObject sent = got.get(got.size() - 1);
		assertEquals(2, sent.get("type").getAsInt());
		assertEquals("", sent.get("basestationid").getAsString());
		assertEquals("3", sent.get("networkid").getAsString());
		assertTrue(sent.get("ssid").getAsString().contains("home"));
		assertEquals(54, sent.get("speed").getAsInt());
		assertEquals(-55, sent.get("signle").getAsInt());
		assertEquals("127.0.0.1", sent.get("ipaddress").getAsString());

		SignInQueryActivity query = openQuery(signIn);
		query.findViewById(R.id.radioWIFI).performClick();
		query(query);
		assertEquals(Arrays.asList("纬度23.130000,经度113.260000"), addresses(query));
		View row = rows(query).getAdapter().getView(0, null, rows(query));
		assertEquals(View.VISIBLE, row.findViewById(R.id.siginNameLayout).getVisibility());
		assertEquals("54M", text(row, R.id.siginSpeed));

		query.findViewById(R.id.radioMobile).performClick();
		query(query);
		assertEquals(Arrays.asList("北500米基站"), addresses(query));
		row = rows(query).getAdapter().getView(0, null, rows(query));
		assertEquals("500米", text(row, R.id.siginMeter));
		assertEquals(View.GONE, row.findViewById(R.id.siginNameLayout).getVisibility());
	}

	@Test
	public void queryPagesByTwentyLoadsMoreAndRefreshesNewerOnTop() throws Exception {
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 25; i++) {
			otherSignIn(1, 23.13, "第" + i + "个", new Date(now - i * 60000L));
		}
		SignInActivity signIn = locatedOnMobile();
		SignInQueryActivity query = openQuery(signIn);
		query(query);
		List<String> listed = addresses(query);
		assertEquals(20, listed.size());
		assertEquals("第1个", listed.get(0));
		assertEquals("第20个", listed.get(19));
		TextView footer = (TextView) rows(query).getAdapter().getView(20, null, rows(query));
		assertEquals("点击加载更多", footer.getText().toString());

		footer.performClick();
		awaitDialogGone();
		listed = addresses(query);
		assertEquals(25, listed.size());
		assertEquals("第25个", listed.get(24));
		assertEquals("没有更多了", footer.getText().toString());

		// a newer sign-in comes on top at a pull (the header's tap)
		otherSignIn(1, 23.13, "新的", new Date(now + 2000));
		((ViewGroup) query.findViewById(R.id.pulldownview)).getChildAt(0).performClick();
		awaitDialogGone();
		listed = addresses(query);
		assertEquals(26, listed.size());
		assertEquals("新的", listed.get(0));
		assertEquals("第1个", listed.get(1));
	}

	@Test
	public void failuresAreToldAndLeaveSignInAndQueryOff() throws Exception {
		MainActivity main = TestApp.startApp();
		mobile();
		SignInActivity signIn = openSignIn(main);
		// no fix on the device
		locate(signIn);
		assertEquals("定位失败，请尝试重新定位", ShadowToast.getTextOfLatestToast());
		assertFalse(signIn.findViewById(R.id.sign_in_button).isEnabled());
		assertFalse(signIn.findViewById(R.id.sign_in_query_button).isEnabled());

		// a fix, but the server is down
		TestApp.locationFix(23.13, 113.26);
		locate(signIn);
		server.get().stop();
		signIn(signIn, "", 4);
		assertEquals("处理失败，请稍后重试！", uploadToast());
		SignInQueryActivity query = openQuery(signIn);
		query(query);
		assertEquals("查询失败，请稍后再查询！", ShadowToast.getTextOfLatestToast());
		assertFalse(query.findViewById(R.id.siginin_map_btn).isEnabled());
	}
}
