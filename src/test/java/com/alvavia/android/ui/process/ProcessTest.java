/*
 * Checks the process manager screen against a device set up by device, which installs labelled
 * apps, runs them beside this app and fixes the free memory at 512 MB. open prepares that device
 * before tapping the tile, so the screen reads it when it loads. The list fills asynchronously, so
 * tests wait until rows or the count text appear, and idle the main looper after each kill before
 * reading labels again. labels reads only the rows currently laid out, so the count text is used
 * for rows that are off screen.
 */
package com.alvavia.android.ui.process;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Util;
import com.alvavia.android.diagn.so.system.DiagnSystem;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The process manager (tile "process"): the running apps, the RAM bar, killing one and clearing the
 * checked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessTest {

	/** Three installed apps (and the given number more) run beside this one; 512 MB of the memory is free. */
	private static void device(Context context, int more) {
		// Runs 4 + more processes: the three named apps, this app (last fixed entry), and extras
		// named com.example.app4 upward, e.g. app4…app33 for more = 30.
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		String[][] apps = { { "com.example.mail", "Mail" }, { "com.example.game", "Game" }, { "com.example.music", "Music" },
				{ "com.alvavia.android", null } };
		for (int i = 0; i < apps.length + more; i++) {
			String[] app = i < apps.length ? apps[i] : new String[] { "com.example.app" + i, "App" + i };
			// This app's entry has no label, so it gets a process but no installed package info.
			if (app[1] != null) {
				PackageInfo info = new PackageInfo();
				info.packageName = app[0];
				info.applicationInfo = new ApplicationInfo();
				info.applicationInfo.packageName = app[0];
				info.applicationInfo.nonLocalizedLabel = app[1];
				shadowOf(context.getPackageManager()).installPackage(info);
			}
			// Pids count up from 100, and each process lists its own package.
			processes.add(new ActivityManager.RunningAppProcessInfo(app[0], 100 + i, new String[] { app[0] }));
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(processes);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 × 1024 × 1024 = 536870912 bytes, shown on screen as "剩余512.00M".
		memory.availMem = 512L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);
	}

	/**
	 * Reads only the child views the ListView has laid out, so rows scrolled off screen are not
	 * included.
	 */
	private static List<String> labels(ListView list) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			labels.add(text(list.getChildAt(i), R.id.processName));
		}
		return labels;
	}

	/** the process screen, opened from the home tile on a device with the extra apps */
	private static ProcessManageActivity open(MainActivity main, int extraApps) {
		device(main, extraApps);
		main.findViewById(R.id.main_wp8ui_item_process).performClick();
		return TestApp.follow(main, ProcessManageActivity.class);
	}

	@Test
	public void listsTheAppsKillsOneAndClearsTheChecked() throws Exception {
		MainActivity main = TestApp.startApp();
		ProcessManageActivity activity = open(main, 0);
		ListView list = activity.findViewById(R.id.processScrollView);
		TestApp.until(() -> list.getChildCount() >= 3);

		// this app itself is not listed
		assertEquals(List.of("Mail", "Game", "Music"), labels(list));
		assertEquals("0K", text(list.getChildAt(0), R.id.processMemSize));
		assertEquals("共有3个进程", text(activity, R.id.process_info));
		long total = DiagnSystem.readMemTotal();
		long free = 512L * 1024 * 1024;
		ProgressBar bar = activity.findViewById(R.id.processProgressBar);
		// The bar works in KB. With a total of 2 GB the max would be 2097152 and the progress (2
		// GB − 512 MB) / 1024 = 1572864.
		assertEquals((int) (total / 1024), bar.getMax());
		assertEquals((int) ((total - free) / 1024), bar.getProgress());
		assertEquals("剩余512.00M", text(activity, R.id.process_available_memory));
		assertEquals("总" + Util.transferBytes(total), text(activity, R.id.process_max_memory));

		// a long press kills that app
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		// Position 1 is Game; the long press kills it, and getBackgroundPackage reports the last
		// package killed.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		// The list refresh after a kill is posted, so the looper runs it before labels are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Mail", "Music"), labels(list));
		assertEquals("共有2个进程", text(activity, R.id.process_info));

		// a tap unchecks a row; "clear all" kills the rows still checked
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.processSelect)).isChecked());
		activity.findViewById(R.id.process_btn_clearAll).performClick();
		// Music was the only row still checked, so it is the last package killed.
		assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Mail"), labels(list));
	}

	@Test
	public void clearAllKillsRowsOffScreenAndKeepsTheUncheckedAfterARedraw() throws Exception {
		MainActivity main = TestApp.startApp();
		// 30 extra apps give 33 listed processes, more than the screen shows at once.
		ProcessManageActivity activity = open(main, 30);
		ListView list = activity.findViewById(R.id.processScrollView);
		TestApp.until(() -> "共有33个进程".equals(text(activity, R.id.process_info)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildCount() < 33); // the list is longer than the screen

		list.performItemClick(list.getChildAt(0), 0, 0); // unchecks Mail
		// A kill redraws the list, so this checks that Mail's unchecked state survives the redraw.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1); // kills Game: the list redraws
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.process_btn_clearAll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Of 33 rows, Game was killed and every checked row was cleared, including rows never
		// drawn, which leaves Mail alone.
		assertEquals("共有1个进程", text(activity, R.id.process_info));
		assertEquals(List.of("Mail"), labels(list));
	}
}
