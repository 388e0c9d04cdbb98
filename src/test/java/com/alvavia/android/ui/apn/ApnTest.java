/*
 * Drives the APN screen through Robolectric and checks the APN content provider after each action.
 * Every test starts with openApn, which picks the Android release and the SIM before the app
 * starts. It then presses buttons with tap, answers dialogs with confirm, and reads the table back
 * with rows. That list is compared with operator name arrays joined by names. The release decides
 * whether the write buttons change the table or only show a refusal toast, and the subscriber id
 * decides which operator the one-click set writes.
 */
package com.alvavia.android.ui.apn;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.apn.APNInfo;
import com.alvavia.android.apn.BaseAPN;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.stubs.apn.TelephonyProvider;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The APN screen (home screen, second page, tile "APN设置") on the stand-in APN table. The write
 * jobs run on a phone before Android 4.0 ("2.3.7"), where the screen may write APNs; from 4.0 on,
 * as on Robolectric's own "15", it refuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApnTest {

	/**
	 * Names of the three rows each operator adds, in the order they land in the table, so table
	 * contents can be asserted as concatenations of these arrays.
	 */
	static final String[] TELECOM = { "中国电信3GNET设置", "中国电信3GWAP设置", "中国电信3G彩信设置" };
	static final String[] MOBILE = { "中国移动3GNET设置", "中国移动3GWAP设置", "中国移动3G彩信设置" };
	static final String[] UNICOM = { "中国联通3GNET设置", "中国联通3GWAP设置", "中国联通3G彩信设置" };

	/** Starts the app on the given Android release and a SIM of the given subscriber id and taps the APN tile. */
	static ApnActivity openApn(String release, String subscriberId) {
		// Set before the app starts so the screen's version check sees it: with "2.3.7" the tests
		// below see rows written, with "15" only refusal toasts.
		ShadowBuild.setVersionRelease(release);
		// Registered before startApp so that queries on Constant.APN_URI, from the screen and from
		// rows, reach TelephonyProvider under the "telephony" authority.
		Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
		MainActivity main = TestApp.startApp();
		// The subscriber id picks the operator for the one-click set, as the tests assert: 46003…
		// writes TELECOM, 46001… UNICOM, 46002… MOBILE.
		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriberId);
		TestApp.tapTile(main, "APN设置");
		// Returns the ApnActivity that the tile tap started from main.
		return TestApp.follow(main, ApnActivity.class);
	}

	/**
	 * Clicks the view by id, then idles once so the caller can assert on the toast, dialog or rows
	 * that the click produced.
	 */
	static void tap(ApnActivity apn, int id) {
		apn.findViewById(id).performClick();
		TestApp.idle(1);
	}

	/** Confirms the dialog that the last tap opened. */
	static void confirm() {
		// Uses the latest dialog, so it must directly follow the tap that opened one; otherwise an
		// older dialog would be confirmed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(1);
	}

	/** Names of the rows of the APN table, in _id order. */
	static List<String> rows(Context context) {
		List<String> names = new ArrayList<String>();
		// Sorted by _id, so names come in insertion order and list equality also checks order; an
		// empty table yields an empty list.
		Cursor c = context.getContentResolver().query(Constant.APN_URI, null, null, null, "_id");
		while (c.moveToNext()) {
			names.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		return names;
	}

	/**
	 * Joins the arrays in argument order, e.g. names(TELECOM, UNICOM) is six names with the
	 * telecom ones first.
	 */
	static List<String> names(String[]... sets) {
		List<String> all = new ArrayList<String>();
		for (String[] set : sets) {
			all.addAll(List.of(set));
		}
		return all;
	}

	@Test
	public void oneClickSetsTheSimOperatorsApnsAndManualSetThePickedOnes() {
		ApnActivity apn = openApn("2.3.7", "460030123456789");
		tap(apn, R.id.apn_setting_one_setinfo_btn);
		assertEquals("Apn信息设置成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(names(TELECOM), rows(apn));

		tap(apn, R.id.apn_setting_manual_setinfo_btn);
		// The manual dialog appends the picked operator's rows after the existing ones rather than
		// replacing them, as the next assertion shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 中国联通
		TestApp.idle(1);
		assertEquals(names(TELECOM, UNICOM), rows(apn));
	}

	@Test
	public void backupClearAndRestore() {
		// A 46001… SIM, so the one-click set writes the UNICOM rows that the backup later saves
		// and the restore brings back.
		ApnActivity apn = openApn("2.3.7", "460010123456789");
		tap(apn, R.id.apn_setting_one_setinfo_btn);

		tap(apn, R.id.apn_setting_one_backup_btn);
		confirm();
		assertEquals("Apn信息备份成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Constant.UPDATE_SAVED_PATH, "ApnBackup.json").isFile());
		// Reads the same file by name alone and parses it back into APNInfo objects, one per
		// backed-up row.
		List<APNInfo> saved = GsonHelper.Gson2Object(Util.readFile("ApnBackup.json"));
		assertEquals(3, saved.size());
		assertEquals("3gnet", saved.get(0).getApn());
		assertNull(saved.get(2).getCurrent());

		tap(apn, R.id.apn_setting_one_clear_btn);
		confirm();
		assertEquals("Apn信息删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), rows(apn));
		// After the clear, the current APN name is the empty string, not null.
		assertEquals("", new BaseAPN().getCurrentAPNName(apn));

		tap(apn, R.id.apn_setting_one_recovery_btn);
		confirm();
		assertEquals("Apn信息恢复成功！", ShadowToast.getTextOfLatestToast());
		// The restore rebuilds exactly the three backed-up rows, in their original order.
		assertEquals(names(UNICOM), rows(apn));
	}

	@Test
	public void queryListsEveryRowWithItsOperatorLogo() throws InterruptedException {
		// MOBILE rows come first from the one-click set, then TELECOM rows from the manual pick.
		// So adapter position 0 is the mobile NET row and position 5 the telecom MMS row.
		ApnActivity apn = openApn("2.3.7", "460020123456789");
		tap(apn, R.id.apn_setting_one_setinfo_btn);
		tap(apn, R.id.apn_setting_manual_setinfo_btn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 中国电信
		TestApp.idle(1);

		tap(apn, R.id.apn_setting_query_apn_btn);
		ApnDetailActivity detail = TestApp.follow(apn, ApnDetailActivity.class);
		ListView list = (ListView) detail.findViewById(R.id.apnDetailScrollView);
		TestApp.until(() -> list.getCount() >= 6); // the rows load on an AsyncTask
		assertEquals(6, list.getCount());

		// Asks the adapter for a fresh row view by position, so the check does not depend on which
		// rows the ListView has laid out.
		View net = list.getAdapter().getView(0, null, list);
		assertEquals("中国移动3GNET设置", text(net, R.id.apnName));
		assertEquals("cmnet", text(net, R.id.apnAPName));
		assertEquals("46002", text(net, R.id.apnNumeric));
		assertEquals("default,supl", text(net, R.id.apnType));
		assertEquals(R.drawable.logo_mobile, logo(net));

		View mms = list.getAdapter().getView(5, null, list);
		assertEquals("中国电信3G彩信设置", text(mms, R.id.apnName));
		assertEquals("10.0.0.200", text(mms, R.id.apnProxy));
		assertEquals("80", text(mms, R.id.apnProxyPort));
		assertEquals("10.0.0.200", text(mms, R.id.apnMMSProxy));
		assertEquals("80", text(mms, R.id.apnMMSProxyPort));
		assertEquals("ctwap@mycdma.cn", text(mms, R.id.apnUser));
		assertEquals("vnet.mobi", text(mms, R.id.apnPassword));
		assertEquals(R.drawable.logo_telecom, logo(mms));
	}

	@Test
	public void fromAndroid4OnTheWriteJobsAreRefused() {
		// On release "15" no write reaches the table: the three set/restore buttons share one
		// toast, clear has its own, and the table stays empty.
		ApnActivity apn = openApn("15", "460030123456789");
		for (int id : new int[] { R.id.apn_setting_one_setinfo_btn, R.id.apn_setting_manual_setinfo_btn,
				R.id.apn_setting_one_recovery_btn }) {
			tap(apn, id);
			assertEquals("Android4.0以上系统不能设置APN", ShadowToast.getTextOfLatestToast());
		}
		tap(apn, R.id.apn_setting_one_clear_btn);
		assertEquals("Android4.0以上系统不能清除APN", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), rows(apn));
	}

	/**
	 * Returns the resource id the row icon's drawable was made from, for comparison with
	 * R.drawable constants.
	 */
	static int logo(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.apnDetailIcon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesAndDns() {
		ApnActivity apn = openApn("15", "460030123456789");
		WifiManager wifi = (WifiManager) apn.getSystemService(Context.WIFI_SERVICE);
		// Starting from off, the first tap must turn Wi-Fi on and the second off again, so the
		// button flips the current state.
		wifi.setWifiEnabled(false);
		tap(apn, R.id.apn_btn_wifi_switch);
		assertTrue(wifi.isWifiEnabled());
		tap(apn, R.id.apn_btn_wifi_switch);
		assertFalse(wifi.isWifiEnabled());

		// SDK 35 has no ConnectivityManager.setMobileDataEnabled: the code's reflective call fails
		// (logged "cannot fake telephony"), so the box turns on while the host's data stays off.
		TelephonyManager tm = (TelephonyManager) apn.getSystemService(Context.TELEPHONY_SERVICE);
		// Read before the tap, so the assertion checks only that the tap left mobile data as it
		// was.
		boolean data = tm.isDataEnabled();
		tap(apn, R.id.apn_btn_mobile_switch);
		assertEquals(data, tm.isDataEnabled());

		// DNS: a phone without the radio-info screen fails as the code does, with an uncaught
		// ActivityNotFoundException; one that has it opens it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Clicks directly instead of through tap, because the click itself throws before any idle
		// could run.
		assertThrows(ActivityNotFoundException.class,
				() -> apn.findViewById(R.id.apn_setting_one_setdns_btn).performClick());
		ComponentName radioInfo = new ComponentName("com.android.settings", "com.android.settings.RadioInfo");
		// Registering the component lets the same intent resolve, and the started intent can then
		// be read back.
		shadowOf(apn.getPackageManager()).addActivityIfNotPresent(radioInfo);
		tap(apn, R.id.apn_setting_one_setdns_btn);
		assertEquals(radioInfo, shadowOf(apn).getNextStartedActivity().getComponent());
	}
}
