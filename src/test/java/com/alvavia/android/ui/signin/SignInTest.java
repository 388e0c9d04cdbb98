/*
 * Covers the sign-in flow reached from the home screen: locating, signing in with a comment and a
 * rating, and listing the sign-ins nearby. The helpers set up a mobile phone and a last known
 * location, open SignInActivity, tap 定位 and hand the SignInInfoDialog result back. Tests call them
 * in that order because sign-in and query stay disabled until a fix arrives. Each upload is
 * checked twice: on screen, through its closing toast, and on the server, by parsing the JSON
 * content the app sent.
 */
package com.alvavia.android.ui.signin;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.ui.control.PullDownView;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

/**
 * Sign-in from the home screen's 签到 tile: locate, sign in, and query the sign-ins nearby,
 * against the Baidu stand-in (the fix is the device's last known location) and the app server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Every test's uploads and queries go to this server; the failure test stops it part way
	 * through.
	 */
	@Rule
	public final TestApp.Server server = new TestApp.Server();

	/**
	 * A China Telecom phone on EVDO, base station 4321 in network 12, at -81 dBm (ASU 16); the
	 * home screen's signal listener hears it.
	 */
	private static void mobile() {
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		TestApp.telecomSim(-81);
		// The app reads this same telephony shadow, so the device id and cell set below are what
		// end up in the uploaded report.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("A0000012345678");
		CdmaCellLocation cell = new CdmaCellLocation();
		// Of these values, only the base station and network ids are checked later, as the strings
		// "4321" and "12".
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
		// The fix arrives after the click, so the main looper has to run before the progress
		// dialog closes and the buttons change.
		TestApp.idle(1);
	}

	/** A fix at 23.13, 113.26 on the mobile phone: the app started, 签到 opened and 定位 tapped. */
	private static SignInActivity locatedOnMobile() {
		// The fix is set before startApp and mobile() is called after it, the same order the
		// locate test uses.
		TestApp.locationFix(23.13, 113.26);
		MainActivity main = TestApp.startApp();
		mobile();
		SignInActivity signIn = openSignIn(main);
		locate(signIn);
		return signIn;
	}

	/** Waits for the toast that ends an upload, and returns it. */
	private static String uploadToast() throws InterruptedException {
		// Both closing toasts end the wait, so a failed upload returns its message instead of
		// letting the wait run out.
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
		// Confirms the sign-in button started SignInInfoDialog for a result, before the dialog is
		// built from that same intent.
		ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
		assertEquals(SignInInfoDialog.class.getName(), started.intent.getComponent().getClassName());
		// Building the dialog from the captured intent means the address, coordinates and signal
		// it shows are exactly what SignInActivity passed.
		SignInInfoDialog dialog = Robolectric.buildActivity(SignInInfoDialog.class, started.intent).setup().get();
		((TextView) dialog.findViewById(R.id.sign_in_dialog_desc)).setText(comment);
		((RatingBar) dialog.findViewById(R.id.sign_in_dialog_rate)).setRating(stars);
		dialog.findViewById(R.id.signin_info_btn_confirm).performClick();
		assertTrue(dialog.isFinishing());
		// receiveResult finds the request by the intent, so the activity's onActivityResult sees
		// the request code it used.
		shadowOf(signIn).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		return dialog;
	}

	/** Taps 查询 and waits for the reply. */
	private static void query(SignInQueryActivity query) throws InterruptedException {
		query.findViewById(R.id.siginin_query_btn).performClick();
		// The latest dialog right after the click is the query's progress dialog, and its closing
		// marks the reply.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TestApp.until(() -> !dialog.isShowing());
	}

	/** Taps 周边签到. */
	private static SignInQueryActivity openQuery(SignInActivity signIn) {
		signIn.findViewById(R.id.sign_in_query_button).performClick();
		return TestApp.follow(signIn, SignInQueryActivity.class);
	}

	@Test
	public void locateShowsTheFixAndEnablesSignInAndQuery() {
		TestApp.locationFix(23.13, 113.26);
		MainActivity main = TestApp.startApp();
		mobile();
		SignInActivity signIn = openSignIn(main);
		// Without a fix there is nothing to sign in with or to query around, so both buttons start
		// disabled.
		assertFalse(signIn.findViewById(R.id.sign_in_button).isEnabled());
		assertFalse(signIn.findViewById(R.id.sign_in_query_button).isEnabled());

		signIn.findViewById(R.id.sign_in_location_button).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The click shows the progress dialog at once, before any looper step.
		assertEquals("正在定位中，请稍后...", shadowOf((ProgressDialog) progress).getMessage().toString());
		assertTrue(progress.isShowing());
		TestApp.idle(1);

		assertFalse(progress.isShowing());
		// The toast prints latitude first, with six decimals: 23.13 becomes 23.130000.
		assertEquals("纬度23.130000,经度113.260000", ShadowToast.getTextOfLatestToast());
		assertTrue(signIn.findViewById(R.id.sign_in_button).isEnabled());
		assertTrue(signIn.findViewById(R.id.sign_in_query_button).isEnabled());
	}

	@Test
	public void signInOnMobileUploadsWhatTheDialogShows() throws Exception {
		SignInActivity signIn = locatedOnMobile();

		SignInInfoDialog dialog = signIn(signIn, "信号不错", 5);
		assertEquals("纬度23.130000,经度113.260000", text(dialog, R.id.sign_in_dialog_address));
		// The longitude and latitude fields show the plain doubles, while the address field
		// repeats the six-decimal toast text.
		assertEquals("113.26", text(dialog, R.id.sign_in_dialog_longitude));
		assertEquals("23.13", text(dialog, R.id.sign_in_dialog_latitude));
		// The signal text joins the dBm value from mobile() with a quality word.
		assertEquals("-81dBm 好", text(dialog, R.id.sign_in_dialog_single));
		assertEquals("移动网络", text(dialog, R.id.sign_in_dialog_nettype));
		// The upload is still running at this point, so the latest dialog is its progress dialog.
		assertEquals("上传中，请稍后...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("处理成功！", uploadToast());

		// Reports are fetched by message type, so only sign-ins are counted; exactly one means the
		// app sent it once.
		List<BaseVO> got = server.get().getReports("MSG_SIGNIN");
		assertEquals(1, got.size());
		JsonObject sent = JsonParser.parseString(got.get(0).getContent()).getAsJsonObject();
		assertEquals(1, sent.get("type").getAsInt());
		// detailtype carries the telephony network type constant, here EVDO_A.
		assertEquals(TelephonyManager.NETWORK_TYPE_EVDO_A, sent.get("detailtype").getAsInt());
		assertEquals("4321", sent.get("basestationid").getAsString());
		assertEquals("12", sent.get("networkid").getAsString());
		// The signal goes out as an integer dBm, the same -81 the dialog showed.
		assertEquals(-81, sent.get("signle").getAsInt());
		assertEquals("纬度23.130000,经度113.260000", sent.get("address").getAsString());
		// A zero delta demands the exact doubles, so the coordinates must not pass through the
		// formatted text.
		assertEquals(23.13, sent.get("latitude").getAsDouble(), 0);
		assertEquals(113.26, sent.get("longitude").getAsDouble(), 0);
		assertEquals("信号不错", sent.get("userdesc").getAsString());
		assertEquals(5.0, sent.get("rate").getAsDouble(), 0);
		// The device id set in mobile() is reported unchanged.
		assertEquals("A0000012345678", sent.get("deviceid").getAsString());
	}

	@Test
	public void signInOnMobileWithoutAnOperatorStillUploads() throws Exception {
		SignInActivity signIn = locatedOnMobile();
		// the cell is known, but no operator is registered (no service)
		shadowOf((TelephonyManager) signIn.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("");
		// An empty comment and three stars; the upload must still succeed while the operator is
		// empty.
		signIn(signIn, "", 3);
		assertEquals("处理成功！", uploadToast());
	}

	@Test
	public void queryListsTheSignInsNearby() throws Exception {
		// another user's sign-in at the fix, sent with the app's own ServiceUtil
		SignInInfo other = new SignInInfo();
		other.setType(1);
		other.setLatitude(23.13);
		other.setLongitude(113.26);
		other.setAddress("广州塔");
		other.setSignle(-70);
		// The time is formatted with the app's own Util, so it has the same form as the app's own
		// sign-ins.
		other.setSignInTime(Util.formatDateTime(new Date()));
		other.setRate(3);
		assertTrue(ServiceUtil.insertSignIn(RuntimeEnvironment.getApplication(), other));
		SignInQueryActivity query = openQuery(locatedOnMobile());
		query(query);
		// The map button turns on after a successful query; the failure test shows it staying off.
		assertTrue(query.findViewById(R.id.siginin_map_btn).isEnabled());

		ListView list = ((PullDownView) query.findViewById(R.id.pulldownview)).getListView();
		// Footer views are subtracted so that only sign-in rows are counted.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("广州塔", text(row, R.id.siginAddress));
		// The other sign-in sits exactly at the fix, so the distance column reads 0米.
		assertEquals("0米", text(row, R.id.siginMeter));
		assertEquals("-70dBm", text(row, R.id.siginSingle));
		assertEquals(3f, ((RatingBar) row.findViewById(R.id.siginRate)).getRating(), 0);
		// The name row is hidden for this record, which was inserted without a user name.
		assertEquals(View.GONE, row.findViewById(R.id.siginNameLayout).getVisibility());
	}

	@Test
	public void failuresAreToldAndLeaveSignInAndQueryOff() throws Exception {
		MainActivity main = TestApp.startApp();
		mobile();
		SignInActivity signIn = openSignIn(main);
		// no fix on the device
		locate(signIn);
		// With no last known location the app shows its failure toast and keeps both buttons off.
		assertEquals("定位失败，请尝试重新定位", ShadowToast.getTextOfLatestToast());
		assertFalse(signIn.findViewById(R.id.sign_in_button).isEnabled());
		assertFalse(signIn.findViewById(R.id.sign_in_query_button).isEnabled());

		// a fix, but the server is down
		TestApp.locationFix(23.13, 113.26);
		// Locating again on the same activity succeeds once a fix exists, which enables sign-in
		// and query for the rest of the test.
		locate(signIn);
		// The server is stopped only after locating, which needs no server, so just the upload and
		// the query fail.
		server.get().stop();
		signIn(signIn, "", 4);
		assertEquals("处理失败，请稍后重试！", uploadToast());
		SignInQueryActivity query = openQuery(signIn);
		query(query);
		assertEquals("查询失败，请稍后再查询！", ShadowToast.getTextOfLatestToast());
		// A failed query shows its own toast and leaves the map button disabled.
		assertFalse(query.findViewById(R.id.siginin_map_btn).isEnabled());
	}
}
