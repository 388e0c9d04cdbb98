/*
 * Opens the settings screen the way the home screen does and exercises its base tab: the update
 * checkboxes saved through Config, the staff login round trip through EMPAuthDialog against the
 * rule's app server, log-out through a confirmation dialog, and the about screen. openSettings is
 * the shared entry point and patches a feature flag before starting the tab's child activity.
 * login passes the dialog's result into that child by hand. Every test relies on both helpers, in
 * that order.
 */
package com.alvavia.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.ui.about.AboutActivity;
import com.alvavia.android.ui.adsl.FMIHistoryActivity;
import com.alvavia.android.ui.wp8ui.MainActivity;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Settings from the home screen's "设置" tile: update settings, staff (EMP) login and log out,
 * about. The staff logins are the app server stand-in's (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Held as a JUnit rule, so its setup and teardown wrap every test in this class; the two login
	 * tests need it to answer.
	 */
	@Rule
	public final TestApp.Server server = new TestApp.Server();

	/**
	 * Starts the app, taps the "设置" tile and returns the settings tab's BaseSettingActivity, a
	 * child of SettingManageActivity. Robolectric's TabHost shadow does not start a tab's
	 * activity, so the group's own LocalActivityManager starts the tab's intent here, as TabHost
	 * would; ActivityThread reaches it only with the SDK-sandbox flag off (Robolectric's package
	 * manager does not answer the sandbox check).
	 */
	public static BaseSettingActivity openSettings() {
		MainActivity main = TestApp.startApp();
		TestApp.tapTile(main, "设置");
		SettingManageActivity group = TestApp.follow(main, SettingManageActivity.class);

		// The fake wraps the real flag implementation, so only the one flag set on the next line
		// differs from its default.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// The static field is replaced and never restored here; each openSettings call sets it
		// again, so no test depends on another having run first.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		TabHost tabHost = (TabHost) group.findViewById(R.id.setting_tabhost);
		// In the shadow the current tab spec holds only an intent; its content intent is the one
		// the real TabHost would start.
		Intent tab = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		// Starting under the current tab tag makes this child the manager's current activity,
		// which the cast on the next line relies on.
		group.getLocalActivityManager().startActivity(tabHost.getCurrentTabTag(), tab);
		return (BaseSettingActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void updateSettingIsShownAgainOnTheNextVisit() {
		BaseSettingActivity settings = openSettings();
		CheckBox everyday = (CheckBox) settings.findViewById(R.id.setting_base_checkbox_update_everyday);
		CheckBox manual = (CheckBox) settings.findViewById(R.id.setting_base_checkbox_update_manual);
		assertTrue(everyday.isChecked());
		// The click alone is expected to write the choice through to Config, with no save step in
		// between.
		manual.performClick();
		assertEquals("manual", Config.getUpdateSetting(settings));

		// A second openSettings builds a fresh activity tree, so the checked state here can only
		// come from what Config stored, not from the old views.
		BaseSettingActivity again = openSettings();
		assertTrue(((CheckBox) again.findViewById(R.id.setting_base_checkbox_update_manual)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.setting_base_checkbox_update_everyday)).isChecked());
	}

	/**
	 * Taps login, fills EMPAuthDialog and hands its result back as ActivityGroup does: to the
	 * child's onActivityResult (Robolectric's receiveResult names no child).
	 */
	private static void login(BaseSettingActivity settings, String account, String password) {
		settings.findViewById(R.id.setting_base_btn_login).performClick();
		// The request code is kept so that the result below is delivered under the same request
		// the child made.
		int requestCode = shadowOf(settings).peekNextStartedActivityForResult().requestCode;
		EMPAuthDialog dialog = TestApp.follow(settings, EMPAuthDialog.class);
		((TextView) dialog.findViewById(R.id.empAccount)).setText(account);
		((TextView) dialog.findViewById(R.id.empPassword)).setText(password);
		((Spinner) dialog.findViewById(R.id.empNative)).setSelection(3); // 广州
		// Confirming is expected to finish the dialog with its result set; the assertion after it
		// proves the dialog finished before its result is read.
		dialog.findViewById(R.id.emp_btn_confirm).performClick();
		assertTrue(dialog.isFinishing());
		// Calling the child's onActivityResult directly does what ActivityGroup does: it delivers
		// to the child rather than to the group.
		shadowOf(settings).callOnActivityResult(requestCode, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
	}

	@Test
	public void staffLoginShowsTheHistoryButtonAndLogOutHidesIt() throws Exception {
		final BaseSettingActivity settings = openSettings();
		final Button login = (Button) settings.findViewById(R.id.setting_base_btn_login);
		Button history = (Button) settings.findViewById(R.id.setting_base_btn_fmi);
		assertEquals(View.GONE, history.getVisibility());

		login(settings, "gz001", "123456");
		// The button text changes only after the server answers on another thread, so the test
		// polls instead of asserting at once.
		TestApp.until(() -> "注销".contentEquals(login.getText()));
		assertEquals("1", Config.getEMPLogin(settings));
		assertEquals("gz001", Config.getEMPAuthInfo(settings).get("emp_login_account"));
		assertEquals("广州", Config.getEMPAuthInfo(settings).get("emp_login_nativeNetName"));
		assertEquals("", Config.getEMPAuthInfo(settings).get("emp_login_password")); // not kept
		assertEquals(View.VISIBLE, history.getVisibility());
		// The check reads the next started intent rather than following it, so only the target
		// class is verified.
		history.performClick();
		assertEquals(FMIHistoryActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// While logged in, the same button acts as log-out and asks for confirmation before doing
		// anything.
		login.performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(1);
		// After log-out the flag is back to "0" and the button text and history visibility are
		// back to their logged-out form.
		assertEquals("0", Config.getEMPLogin(settings));
		assertEquals("登录", login.getText().toString());
		assertEquals(View.GONE, history.getVisibility());
	}

	@Test
	public void wrongStaffPasswordShowsTheServersError() throws Exception {
		BaseSettingActivity settings = openSettings();
		// 000000 is a password the server rejects for gz001, unlike the 123456 used in the
		// successful login test.
		login(settings, "gz001", "000000");
		// The test waits on the generic failure toast; by then the server's own message must also
		// have been shown.
		TestApp.until(() -> ShadowToast.showedToast("登录失败"));
		assertTrue(ShadowToast.showedToast("密码错误"));
		// A rejected login leaves the logged-out state exactly as it was.
		assertEquals("0", Config.getEMPLogin(settings));
		assertEquals(View.GONE, settings.findViewById(R.id.setting_base_btn_fmi).getVisibility());
	}

	@Test
	public void aboutShowsNameAndVersion() {
		BaseSettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_base_btn_about).performClick();
		AboutActivity about = TestApp.follow(settings, AboutActivity.class);
		ArrayList<View> name = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so any view whose text
		// contains the app name passes.
		about.getWindow().getDecorView().findViewsWithText(name, about.getString(R.string.app_name),
				View.FIND_VIEWS_WITH_TEXT);
		assertFalse(name.isEmpty());
		// The expected label is built from Constant.SOFTWARE_VERSION_STR, so it follows any change
		// to that constant.
		assertEquals("版本：" + Constant.SOFTWARE_VERSION_STR, TestApp.text(about, R.id.about_version));
	}
}
