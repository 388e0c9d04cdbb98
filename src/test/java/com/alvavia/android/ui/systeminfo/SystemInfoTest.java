/*
 * Sets the phone's state through Robolectric shadows and test helpers, opens the system-info
 * screen from the home screen and checks each field the screen fills in. The second test holds the
 * screen's background loading in a captured executor and backs out while the loading dialog shows.
 * Only then does it run the loading, to show that a late result neither keeps the dialog open nor
 * writes into the destroyed screen.
 */
package com.alvavia.android.ui.systeminfo;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * System info (tile "systeminfo") on a phone whose state is set through Robolectric's shadows; CPU
 * name and frequencies and the RAM total are the host's own.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

	@Test
	public void showsThePhonesHardwareAndNetworks() throws Exception {
		// A 360x640 dp screen at xhdpi (scale 2) is 720x1280 pixels at density 320, the values the
		// screen fields show later.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		MainActivity main = TestApp.startApp();

		// WiFi joined at 127.0.0.1; a China Unicom SIM on EDGE at -85 dBm (GSM: no CDMA value)
		TestApp.wifi(-55);
		TestApp.unicomSim(-85);

		// storage, memory, Bluetooth and sensors
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are total, free and available block counts; at the shadow's 4096-byte
		// blocks, 1048576 blocks give 4.00GB total and 262144 give 1.00GB available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1048576, 786432, 262144);
		// The data directory gives the ROM field: 2097152 blocks are 8.00GB and 524288 available
		// are 2.00GB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2097152, 1572864, 524288);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// Only availMem is set; the RAM total comes from the host, so only the remaining part is
		// compared.
		memory.availMem = 512L * 1024 * 1024;
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		// The accelerometer is added twice, yet the expected sensor text lists it once, so a
		// duplicate type must appear only once.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		main.findViewById(R.id.main_wp8ui_item_systeminfo).performClick();
		SystemInfoActivity info = TestApp.follow(main, SystemInfoActivity.class);
		// The screen fills its fields from background loading, so the test waits for the version
		// field before it reads any.
		TestApp.until(() -> !text(info, R.id.sysinfo_text_android_version).isEmpty());

		assertFalse(text(info, R.id.sysinfo_text_cpu_name).isEmpty());
		assertTrue(text(info, R.id.sysinfo_text_cpu_maxfreq).endsWith("MHz"));
		assertTrue(text(info, R.id.sysinfo_text_cpu_minfreq).endsWith("MHz"));
		assertEquals("Android 15", text(info, R.id.sysinfo_text_android_version));
		assertEquals("robolectric", text(info, R.id.sysinfo_text_android_name));
		assertEquals("4.00GB", text(info, R.id.sysinfo_text_SdCard_totalSize));
		assertEquals("1.00GB", text(info, R.id.sysinfo_text_SdCard_availableSize));
		// Only the suffix is compared, because the total RAM comes from the host.
		assertTrue(text(info, R.id.sysinfo_text_ram_memory).endsWith("GB(剩余512.00MB)"));
		assertEquals("8.00GB(剩余2.00GB)", text(info, R.id.sysinfo_text_rom_memory));
		assertEquals("已启动", text(info, R.id.sysinfo_text_bluetooth_state));
		assertFalse(text(info, R.id.sysinfo_text_bluetooth_name).isEmpty());
		assertEquals("127.0.0.1", text(info, R.id.sysinfo_text_wifi_ipAdress));
		assertEquals("02:00:00:aa:bb:cc", text(info, R.id.sysinfo_text_wifi_macAdress));
		assertEquals("-55dBm", text(info, R.id.sysinfo_text_wifi_rssi));
		assertEquals("中国联通", text(info, R.id.sysinfo_text_mobile_operator));
		assertEquals("EDGE", text(info, R.id.sysinfo_text_mobile_type));
		assertEquals("", text(info, R.id.sysinfo_text_mobile_ipaddress)); // read only on a mobile connection
		assertEquals("好", text(info, R.id.sysinfo_text_mobile_single)); // ASU 14, -85 dBm
		assertEquals("720*1280", text(info, R.id.sysinfo_text_screen_size));
		assertEquals("320", text(info, R.id.sysinfo_text_screen_density));
		// Every sensor name ends with a newline, including the last.
		assertEquals("加速感应器\n光线感应器\n", text(info, R.id.sysinfo_text_sensor_info));
	}

	@Test
	public void backWhileLoadingClosesTheDialogAndFillsNothing() throws Exception {
		MainActivity main = TestApp.startApp();
		List<Runnable> loading = new ArrayList<Runnable>();
		// Captured tasks do not run until the list is drained below, so the loading dialog is
		// still showing when back is pressed.
		ShadowPausedAsyncTask.overrideExecutor(loading::add); // the loading waits until the test runs it
		main.findViewById(R.id.main_wp8ui_item_systeminfo).performClick();
		// Built by hand from the started intent so the controller can later drive pause, stop and
		// destroy.
		ActivityController<SystemInfoActivity> info = Robolectric.buildActivity(SystemInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		info.get().findViewById(R.id.sysinfo_title_bar_back).performClick();
		// The activity is torn down while its loading has not yet run.
		info.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		// The held loading runs only now, after destroy, and the idle that follows delivers
		// whatever it posted.
		loading.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// The version field stays empty, so the late result was not written to the screen.
		assertEquals("", text(info.get(), R.id.sysinfo_text_android_version));
	}
}
