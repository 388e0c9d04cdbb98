/*
 * Drives the bdp login and menu screens through Robolectric, with answers from the TestApp.Server
 * rule. A test enters credentials, idles the main looper so the work the click posted can finish,
 * and then follows the started activity into BdpMenuActivity. setUp makes AsyncTask work
 * synchronous and clears the rights that BdpService keeps per process, so every test logs in
 * afresh. BdpConfig's menu is a process-wide singleton, so the test that swaps it restores it in a
 * finally block. startLogin, enter and captionAt carry the steps that the login and menu tests
 * share.
 */
package com.alvavia.android.bdp.framework;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavia.android.TestApp;
import com.alvavia.android.bdp.R;
import com.alvavia.android.bdp.config.BdpConfig;
import com.alvavia.android.bdp.config.MenuBase;
import com.alvavia.android.bdp.config.MenuInfo;
import com.alvavia.android.bdp.config.MenuItemInfo;
import com.alvavia.android.bdp.dao.model.LoginInfo;
import com.alvavia.android.bdp.service.BdpService;
import com.alvavia.android.ui.exam.ExamMainActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The bdp login and menu screens and the version check, against the app server stand-in
 * (bean bdpDao at service_url of assets/bdp-config.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class BdpFrameworkTest {

	/**
	 * JUnit starts this rule around each test; the login answers, rights and version asserted
	 * below come from it.
	 */
	@Rule
	public final TestApp.Server server = new TestApp.Server();

	@Before
	public void setUp() {
		// AsyncTask work runs at execute(); its onPostExecute when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// rights are kept per process until unload(); each test is a new login
		BdpService.getInstance().unload();
	}

	/** The host starts the login screen; the dialog of the version check is left open. */
	private BdpLoginActivity startLogin() {
		// setup() takes the activity through create, start and resume; the idle then runs what
		// those steps posted to the main looper, which includes opening the version-check dialog.
		BdpLoginActivity login = Robolectric.buildActivity(BdpLoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	/**
	 * Fills both fields and presses enter; the idle after the click lets the toast or started
	 * activity it produces appear before the caller asserts.
	 */
	private void enter(BdpLoginActivity login, String account, String password) {
		((TextView) login.findViewById(R.id.bdp_login_account)).setText(account);
		((TextView) login.findViewById(R.id.bdp_login_password)).setText(password);
		login.findViewById(R.id.bdp_login_enter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void login() {
		BdpLoginActivity login = startLogin();
		((CheckBox) login.findViewById(R.id.bdp_login_save_password)).setChecked(true);
		enter(login, "gz_user", "gz123456");
		// The login must have started the menu screen; the account is then read from the
		// BdpService singleton that setUp cleared.
		TestApp.follow(login, BdpMenuActivity.class);
		assertEquals("gz_user", BdpService.getInstance().getLoginInfo().getAccount());

		// the next visit brings back the saved LoginSetting
		BdpLoginActivity again = startLogin();
		assertEquals("gz_user", text(again, R.id.bdp_login_account));
		assertEquals("gz123456", text(again, R.id.bdp_login_password));
		assertTrue(((CheckBox) again.findViewById(R.id.bdp_login_save_password)).isChecked());
	}

	/** verify()'s checks, then the server's error codes 1 and 2, each with its message and no screen opened. */
	@Test
	public void loginRefused() {
		BdpLoginActivity login = startLogin();
		// The current network info is kept so that it can be put back once the no-network case has
		// been checked.
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the login is refused with a toast, before any request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		enter(login, "gz_user", "gz123456");
		assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
		// The network has to be restored, or every later attempt would stop at the same network
		// check.
		shadowOf(cm).setActiveNetworkInfo(network);

		// A lone space counts as an empty account.
		enter(login, " ", "x");
		assertEquals("登录账号不能为空", ShadowToast.getTextOfLatestToast());
		// 31 characters: refused as invalid before the server is asked.
		enter(login, "a234567890123456789012345678901", "x");
		assertEquals("无效的登录账号", ShadowToast.getTextOfLatestToast());
		enter(login, "nobody", "x");
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
		enter(login, "gz_user", "wrong");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// No attempt, whether refused locally or by the server, started another screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	/** Server 1.0.0.15 against versionName 1.0.0.14: "升级" downloads update_url and asks to install it. */
	@Test
	public void versionCheck() throws Exception {
		BdpLoginActivity login = startLogin();
		// startLogin left this dialog open, so it is the latest one.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		// The positive button starts the download; idling delivers its end, which starts the
		// install intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is the downloaded file on disk; opening it as a zip and reading one
		// entry back shows that the whole body arrived, not just its start.
		ZipFile apk = new ZipFile(new File(install.getData().getPath()));
		String text = new BufferedReader(new InputStreamReader(
				apk.getInputStream(apk.getEntry("assets/version.txt")), "UTF-8")).readLine();
		apk.close();
		assertEquals("stand-in app download, version 1015", text);
	}

	/** gz_user (rights ADSL, SIGNIN) sees the group 网络诊断 only; it opens a sub-menu whose item opens its screen. */
	@Test
	public void menu() {
		BdpLoginActivity login = startLogin();
		enter(login, "gz_user", "gz123456");
		BdpMenuActivity root = TestApp.follow(login, BdpMenuActivity.class);
		GridView grid = (GridView) root.findViewById(R.id.bdp_menu_gridView);
		// Of all the configured groups, only one passes the rights filter for gz_user.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("网络诊断", captionAt(grid, 0));

		// The click passes no view, only position 0.
		grid.performItemClick(null, 0, 0);
		// Opening a group starts another BdpMenuActivity rather than refilling this grid.
		BdpMenuActivity sub = TestApp.follow(root, BdpMenuActivity.class);
		GridView items = (GridView) sub.findViewById(R.id.bdp_menu_gridView);
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("一键体检", captionAt(items, 0));
		items.performItemClick(null, 0, 0);
		// Choosing an item starts the screen it names, here the one-key check.
		assertEquals(ExamMainActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());

		// back in the sub-menu goes up a level; back at the root asks before leaving
		sub.onBackPressed();
		// Going up starts the parent level as a new BdpMenuActivity, which follow picks up.
		BdpMenuActivity up = TestApp.follow(sub, BdpMenuActivity.class);
		assertEquals("网络诊断", captionAt((GridView) up.findViewById(R.id.bdp_menu_gridView), 0));
		up.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// The message is built from app_name, so a change to the app's name does not break this
		// check.
		assertEquals("你要退出" + up.getString(R.string.app_name) + "吗?", shadowOf(ask).getMessage().toString());
	}

	/** In a group needing no right, an item needing TOOLS, which gz_user lacks, is left out. */
	@Test
	public void menuItemRight() {
		// The configured menu is saved because BdpConfig is a singleton; the swapped menu would
		// otherwise stay in place for later tests in the same process.
		MenuInfo saved = BdpConfig.getInstance().getMenuInfo();
		MenuInfo root = new MenuInfo(), group = new MenuInfo();
		root.setCols(2);
		group.setCols(2);
		group.setCaption("网络诊断");
		// The two-argument MenuItemInfo needs no right, and the three-argument form names the
		// right TOOLS.
		group.setChildren(new ArrayList<MenuBase>(Arrays.asList(new MenuItemInfo("", "一键体检"),
				new MenuItemInfo("", "系统信息", "TOOLS"))));
		root.setChildren(new ArrayList<MenuBase>(Arrays.asList(group)));
		BdpConfig.getInstance().setMenuEntity(root);
		try {
			BdpLoginActivity login = startLogin();
			enter(login, "gz_user", "gz123456");
			BdpMenuActivity menu = TestApp.follow(login, BdpMenuActivity.class);
			((GridView) menu.findViewById(R.id.bdp_menu_gridView)).performItemClick(null, 0, 0);
			GridView items = (GridView) TestApp.follow(menu, BdpMenuActivity.class).findViewById(R.id.bdp_menu_gridView);
			// The group is still shown, but only the item needing no right remains.
			assertEquals(1, items.getAdapter().getCount());
			assertEquals("一键体检", captionAt(items, 0));
		} finally {
			BdpConfig.getInstance().setMenuEntity(saved);
		}
	}

	/**
	 * Builds the cell from the adapter with no recycled view and reads its text; the cell's root
	 * has to be a TextView, or the cast fails.
	 */
	private static String captionAt(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
	}

	/** hasRight: an account's own right, and any right for one holding "SA" (rights from bdpDao.getRights). */
	@Test
	public void hasRight() {
		BdpService service = BdpService.getInstance();
		// Only the account is set; hasRight gets that account's rights from the server.
		service.setLoginInfo(new Gson().fromJson("{\"account\":\"gz_user\"}", LoginInfo.class));
		assertTrue(service.hasRight("ADSL"));
		assertFalse(service.hasRight("TOOLS"));

		// Without unload the rights loaded for gz_user would still be cached, and admin's check
		// would be answered from them.
		service.unload();
		service.setLoginInfo(new Gson().fromJson("{\"account\":\"admin\"}", LoginInfo.class));
		assertTrue(service.hasRight("TOOLS"));
	}
}
