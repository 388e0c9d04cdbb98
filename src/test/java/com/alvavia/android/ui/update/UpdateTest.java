/*
 * Drives the settings screen's version check against AppServer and follows both outcomes. In the
 * first test a newer version opens UpdateDialog, whose download button saves the package under
 * Constant.UPDATE_SAVED_PATH and starts the package installer. In the second test the check
 * reports an up-to-date version, and then it reports a failure once the server is gone. Both tests
 * start from SettingTest.openSettings(). The second test changes the server through server.get()
 * and then stops it, so its steps must keep their order.
 */
package com.alvavia.android.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Constant;
import com.alvavia.android.ui.setting.BaseSettingActivity;
import com.alvavia.android.ui.setting.SettingTest;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "检测新版本" on the settings screen against the app server stand-in (stubs/server), which
 * offers version 1015 to the app's 1014.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public final TestApp.Server server = new TestApp.Server();

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		final BaseSettingActivity settings = SettingTest.openSettings();
		settings.findViewById(R.id.setting_base_check_version).performClick();
		// The check answers asynchronously, so the test polls until the settings screen has asked
		// for an activity. peek, unlike get, leaves that intent queued, so it can still be
		// followed on the next line.
		TestApp.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
		final UpdateDialog dialog = TestApp.follow(settings, UpdateDialog.class);
		// The size the dialog was started with is kept so that it can be compared with the length
		// of the file on disk at the end.
		String size = dialog.getIntent().getStringExtra("size");
		assertTrue(TestApp.text(dialog, R.id.update_tip).startsWith("发现新版本"));
		assertTrue(TestApp.text(dialog, R.id.update_info).contains("高频例测"));

		dialog.findViewById(R.id.btn_update_down).performClick();
		// The progress bar, the text and the file are read only after the dialog is finishing,
		// which the test takes to mean the download has ended.
		TestApp.until(() -> dialog.isFinishing());
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.update_progress);
		Intent install = shadowOf(dialog).getNextStartedActivity();
		// The package is expected under UPDATE_SAVED_PATH with this fixed file name.
		File apk = new File(Constant.UPDATE_SAVED_PATH + "3G-10000.apk");
		assertEquals(100, progress.getProgress());
		assertEquals("100%", TestApp.text(dialog, R.id.update_progress_text));
		assertEquals(Long.parseLong(size), apk.length());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void sameVersionAndServerDownShowTheirMessages() throws Exception {
		BaseSettingActivity settings = SettingTest.openSettings();
		// The server now offers the app's own SOFTWARE_VERSION, so the versions are equal and the
		// same click must give the up-to-date toast instead of a dialog.
		server.get().setUpdateVersion(String.valueOf(Constant.SOFTWARE_VERSION));
		settings.findViewById(R.id.setting_base_check_version).performClick();
		TestApp.until(() -> ShadowToast.showedToast("目前版本为最新版本"));

		server.get().stop();
		settings.findViewById(R.id.setting_base_check_version).performClick();
		TestApp.until(() -> ShadowToast.showedToast("检测失败，请稍后重试！"));
		// Neither click, whether up to date or failed, may have started the update dialog.
		assertNull(shadowOf(settings).peekNextStartedActivity());
	}
}
