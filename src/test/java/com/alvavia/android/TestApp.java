/*
 * Static helpers for Robolectric tests that drive the app from its launcher: starting through the
 * splash, following started activities, running the main looper, tapping tiles and reading text.
 * Other helpers shape device state through shadows (connectivity, WiFi connection, SIM and signal,
 * free memory, location), so app code reads that state through the usual system services. Server
 * is a JUnit rule that starts the local app server, and optionally the speed-test servers, before
 * each test and stops them after it.
 */
package com.alvavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavia.android.diagn.so.system.DiagnSystem;
import com.alvavia.android.stubs.server.AppServer;
import com.alvavia.android.stubs.speed.SpeedServer;
import com.alvavia.android.ui.wp8ui.ButtonInfo;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.alvavia.android.ui.wp8ui.SplashActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start as the manifest joins it, shared by the tests that begin there, and the device
 * state and server they run against.
 */
public class TestApp {

	/** Opens the launcher activity and follows the splash to the home screen. */
	public static MainActivity startApp() {
		// setup runs the lifecycle through create, start and resume to a visible activity, so the
		// splash has scheduled its hand-off by now.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash's hand-off must fall within three seconds of looper time; otherwise
		// getNextStartedActivity returns null and the next line fails.
		idle(3);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The main activity is built from the recorded intent, so it gets whatever extras the
		// splash put on it.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Lets the main looper run what is due within the given seconds. */
	public static void idle(int seconds) {
		// idleFor advances the paused looper clock and runs every posted or delayed task that
		// falls in that span; no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Opens the screen that the activity last started, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the recorded intent, so following twice needs two
		// starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the main looper while background work goes on, until done (60 s at most). */
	public static void until(BooleanSupplier done) throws InterruptedException {
		until(done, 60);
	}

	/** Runs the main looper while background work goes on, until done (the given seconds at most). */
	public static void until(BooleanSupplier done, int seconds) throws InterruptedException {
		// Up to seconds * 50 rounds of 20 ms (3000 for 60 s). Sleeping lets background threads
		// progress, and idle then runs whatever they posted to the main thread.
		for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a timeout fails the assertion instead of returning
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	/** Taps the tile with this label on a PageView grid (the home screen's second page, self-service). */
	public static void tapTile(Activity activity, String label) {
		GridView grid = (GridView) activity.findViewById(R.id.main_page_gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (label.equals(((ButtonInfo) grid.getItemAtPosition(i)).getLabel())) {
				// performItemClick goes through the grid's OnItemClickListener with a freshly made
				// view; the position doubles as the id.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				return;
			}
		}
		// Reached only when no tile's label matched.
		fail("no tile " + label);
	}

	/** The text of the TextView with this id on the activity's screen. */
	public static String text(Activity activity, int id) {
		// Searches the whole window's decor view, so views outside the content area are found too.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the TextView with this id under the view. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The phone's networks: mobile and WiFi, named as a device names them, the given one
	 * (ConnectivityManager.TYPE_*) connected and WiFi switched on only then; -1: none.
	 */
	public static void network(int connected) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(connected == ConnectivityManager.TYPE_WIFI);
		// Networks and the active network are cleared first, so nothing lingers from an earlier
		// call; with -1 none becomes active.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		String[] names = { "MOBILE", "WIFI" };
		// The index doubles as the type: TYPE_MOBILE is 0 and TYPE_WIFI is 1, in the same order as
		// names.
		for (int type = 0; type < names.length; type++) {
			boolean up = type == connected;
			NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
			// Set by reflection so getTypeName returns "MOBILE" or "WIFI" as it does on a device.
			ReflectionHelpers.setField(info, "mTypeName", names[type]);
			shadowOf(cm).setNetworkInfo(type, info);
			if (up) {
				shadowOf(cm).setActiveNetworkInfo(info);
			}
		}
	}

	/** WiFi connected: joined to "home" (network 3) at 127.0.0.1, 54 Mbps, at the given RSSI. */
	public static void wifi(int rssi) throws IOException {
		network(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(info).setBSSID("02:00:00:11:22:33");
		shadowOf(info).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(info).setRssi(rssi);
		shadowOf(info).setLinkSpeed(54);
		shadowOf(info).setNetworkId(3);
		// Set after network() has made WiFi the active connection, so both views of the device
		// agree.
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(info);
	}

	/** A China Telecom SIM on EVDO A at the given CDMA level; the phone's signal listeners hear it. */
	public static void telecomSim(int cdmaDbm) {
		sim("46003", "中国电信", TelephonyManager.NETWORK_TYPE_EVDO_A, new CellSignalStrengthCdma(cdmaDbm, -10, -1, -1, -1),
				new CellSignalStrengthGsm());
	}

	/** A China Unicom SIM on EDGE at the given GSM level (no CDMA value); the phone's signal listeners hear it. */
	public static void unicomSim(int gsmDbm) {
		sim("46001", "中国联通", TelephonyManager.NETWORK_TYPE_EDGE, new CellSignalStrengthCdma(),
				new CellSignalStrengthGsm(gsmDbm, 0, Integer.MAX_VALUE));
	}

	private static void sim(String operator, String name, int networkType, CellSignalStrengthCdma cdma,
			CellSignalStrengthGsm gsm) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The subscriber id starts with the same operator code as the network, so code reading
		// either prefix sees one operator.
		shadowOf(tm).setSubscriberId(operator + "0123456789");
		shadowOf(tm).setNetworkOperator(operator);
		shadowOf(tm).setNetworkOperatorName(name);
		shadowOf(tm).setNetworkType(networkType);
		// Only the CDMA and GSM parts carry values; the other technologies get default, unreported
		// strengths.
		shadowOf(tm).setSignalStrength(new SignalStrength(cdma, gsm, new CellSignalStrengthWcdma(),
				new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr()));
	}

	/** Free memory as a share of the total that the app reads. */
	public static void freeMemory(int percent) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Rounds up. With a total of 1001 and 33 percent: 33033 + 99 = 33132, and 33132 / 100 =
		// 331, whereas plain division would give 330.
		info.availMem = (DiagnSystem.readMemTotal() * percent + 99) / 100;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(info);
	}

	/** The device's last known network location, with the permission to read it. */
	public static void locationFix(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before the fix is set, so the app's permission check passes when it reads the
		// location.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	/**
	 * The app server stand-in at the app's service_url (and the speed-test stand-ins when asked)
	 * for each test: {@code @Rule public TestApp.Server server = new TestApp.Server();}
	 */
	public static class Server extends ExternalResource {

		private final boolean speed;
		private AppServer server;

		public Server() {
			this(false);
		}

		public Server(boolean speed) {
			this.speed = speed;
		}

		@Override
		protected void before() throws IOException {
			if (speed) {
				// The speed servers start before the app server, and after() stops them in reverse
				// order.
				SpeedServer.start();
			}
			// Runs before each test method; an IOException while starting fails that test.
			server = AppServer.start(AppServer.DEFAULT_PORT);
		}

		@Override
		protected void after() {
			// JUnit calls after only once before has completed, so server is set here.
			server.stop();
			if (speed) {
				SpeedServer.stop();
			}
		}

		public AppServer get() {
			return server;
		}
	}
}
