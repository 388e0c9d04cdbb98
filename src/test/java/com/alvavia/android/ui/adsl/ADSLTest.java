/*
 * Drives the broadband check from the main tile through ADSLAuthActivity to ADSLMainActivity, then
 * the row buttons, the password dialogs and the staff high-speed test screens, with answers from
 * the TestApp.Server rule. diagnose and waitForRun poll until the start button shows again. rows
 * and rowButton read and press ADSLResultItem rows. answerDialog builds a dialog activity by hand
 * and hands its result back, and pick steps through the date and time pickers. Robolectric records
 * startActivityForResult without launching the target, so every such dialog is built here from the
 * recorded intent. These helpers are static and package-visible.
 */
package com.alvavia.android.ui.adsl;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.diagn.so.adsl.DiagnADSLOpenHighTestTask;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskResultVO;
import com.alvavia.android.ui.control.PullDownView;
import com.alvavia.android.ui.setting.BaseSettingActivity;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Broadband check (tile "adsl"), its row actions, and the staff's high-speed test screens, against
 * the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSLTest {

	/** Position of 广州 in city_array */
	private static final int GUANGZHOU = 3;

	@Rule
	public final TestApp.Server server = new TestApp.Server();

	@Before
	public void setUp() {
		// AsyncTask work runs at execute(); its onPostExecute when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// WiFi connected, so the flow's network check passes
		TestApp.network(ConnectivityManager.TYPE_WIFI);
	}

	/** The staff login that the settings screen's login stores */
	static void staffLogin() {
		// Writes the staff flag and auth info straight into Config, so the screens see a staff
		// member of 广州 without the settings login; the staff id gz001 shows up again in the
		// high-speed request JSON.
		Context app = RuntimeEnvironment.getApplication();
		Config.setEMPLogin(app, "1");
		Config.setEMPAuthInfo(app, "gz001", "123456", "广州");
	}

	static ADSLAuthActivity openAuth(MainActivity main) {
		main.findViewById(R.id.main_wp8ui_item_adsl).performClick();
		// The tile starts the auth screen, which follow returns.
		return TestApp.follow(main, ADSLAuthActivity.class);
	}

	/** Diagnose on the auth screen, follow to the result screen and wait for the end of the run. */
	static ADSLMainActivity diagnose(ADSLAuthActivity auth) throws InterruptedException {
		auth.findViewById(R.id.adsl_auth_diagn_btn).performClick();
		ADSLMainActivity adsl = TestApp.follow(auth, ADSLMainActivity.class);
		waitForRun(adsl);
		return adsl;
	}

	static void waitForRun(ADSLMainActivity adsl) throws InterruptedException {
		// The run ends on another thread, and only then does the start button show again, so this
		// poll comes before any row is read.
		TestApp.until(() -> adsl.findViewById(R.id.adsl_btn_start).getVisibility() == View.VISIBLE);
		assertEquals("检测已完成", text(adsl, R.id.adslTextViewDescription));
	}

	static ADSLMainActivity diagnose(MainActivity main, String account) throws InterruptedException {
		ADSLAuthActivity auth = openAuth(main);
		((Spinner) auth.findViewById(R.id.adslAuthCitySpinner)).setSelection(GUANGZHOU);
		((TextView) auth.findViewById(R.id.adslAuthAccount)).setText(account);
		return diagnose(auth);
	}

	/** The rows of a result section: tip, then status text or button text */
	static List<String> rows(Activity adsl, int sectionId) {
		// A section holds other views besides the rows; only ADSLResultItem children count, and
		// each row shows either its button or its status text, whichever is visible.
		ViewGroup section = adsl.findViewById(sectionId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < section.getChildCount(); i++) {
			if (section.getChildAt(i) instanceof ADSLResultItem) {
				ADSLResultItem row = (ADSLResultItem) section.getChildAt(i);
				TextView right = row.getButton().getVisibility() == View.VISIBLE ? row.getButton()
						: (TextView) row.findViewById(R.id.adslSummaryItemStatusText);
				rows.add(row.getItemText() + "|" + right.getText());
			}
		}
		return rows;
	}

	/** Clicks the row button with this text */
	static void rowButton(Activity adsl, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// The search can also find other views showing this text, so only a view with the
		// row-button id is clicked.
		adsl.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.getId() == R.id.btnADSLSummaryItemButton) {
				v.performClick();
				return;
			}
		}
		// A missing button fails the test instead of passing silently.
		throw new AssertionError("no row button " + label);
	}

	/**
	 * The password dialog that the parent started: types the text, presses OK, hands the result
	 * back and returns the message box that follows.
	 */
	static String answerDialog(Activity parent, Class<? extends Activity> dialog, int field, String text) {
		// The row click only recorded the start; the dialog is built from that same intent, so it
		// sees the extras the screen passed.
		Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
		assertEquals(dialog.getName(), request.getComponent().getClassName());
		Activity d = Robolectric.buildActivity(dialog, request).setup().get();
		((TextView) d.findViewById(field)).setText(text);
		d.findViewById(R.id.adsl_btn_confirm).performClick();
		// receiveResult passes the dialog's code and intent to the parent's onActivityResult; the
		// idle then runs the request that follows and shows the message box.
		shadowOf(parent).receiveResult(request, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(box).getMessage().toString();
		// Dismissing and resetting keep the next call's getLatestAlertDialog from returning this
		// box.
		box.dismiss();
		ShadowAlertDialog.reset();
		return message;
	}

	@Test
	public void broadbandCheckShowsTheAccountAndRemembersIt() throws Exception {
		MainActivity main = TestApp.startApp();
		ADSLAuthActivity auth = openAuth(main);
		// too short: refused on the spot
		((TextView) auth.findViewById(R.id.adslAuthAccount)).setText("123456");
		auth.findViewById(R.id.adsl_auth_diagn_btn).performClick();
		assertEquals("您输入的宽带账号或者电话号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(auth).getNextStartedActivity());

		((Spinner) auth.findViewById(R.id.adslAuthCitySpinner)).setSelection(GUANGZHOU);
		((TextView) auth.findViewById(R.id.adslAuthAccount)).setText("gz0001@adsl");
		((CheckBox) auth.findViewById(R.id.adslAuthRemember)).setChecked(true);
		ADSLMainActivity adsl = diagnose(auth);
		// The account is masked as ADSLRulesTest shows.
		assertEquals("账号:gz00***adsl", text(adsl, R.id.adslTextViewSummaryInfomation));
		assertEquals("需修复项（5个）", text(adsl, R.id.adslTVSummaryTitleRepair));
		assertTrue(rows(adsl, R.id.adslLayoutScrollerRepair).containsAll(List.of("检测账号状态是否正常|状态正常",
				"如遗忘宽带密码，请尝试重置密码|重置", "账号有其他故障，请尝试一键修复|修复", "验证宽带密码，请点击验证按钮|验证")));
		assertEquals(List.of("签约速率:|上行512k/下行4M", "线路同步速率:|上行512k/下行4.0M"),
				rows(adsl, R.id.adslLayoutScrollerRateInfo));
		assertEquals(List.of("账号状态/用户绑定类型:|正常/手工绑定"), rows(adsl, R.id.adslLayoutScrollerAccountInfo));
		assertEquals(View.VISIBLE, adsl.findViewById(R.id.adsl_btn_repair).getVisibility());
		// The diagnosis report leaves after the run on its own thread, so this polls until exactly
		// one is there.
		TestApp.until(() -> server.get().getReports("MSG_ADSL_DIAGN").size() == 1);
		BaseVO report = server.get().getReports("MSG_ADSL_DIAGN").get(0);
		assertTrue(report.getContent(), report.getContent().contains("\"account\":\"gz0001@adsl\"")
				&& report.getContent().contains("\"nativeId\":\"广州\"") && report.getContent().contains("\"accountTestResult\":0"));

		// the next visit brings back city and account
		adsl.finish();
		auth.finish();
		ADSLAuthActivity again = openAuth(main);
		assertEquals(GUANGZHOU, ((Spinner) again.findViewById(R.id.adslAuthCitySpinner)).getSelectedItemPosition());
		assertEquals("gz0001@adsl", text(again, R.id.adslAuthAccount));
		assertTrue(((CheckBox) again.findViewById(R.id.adslAuthRemember)).isChecked());
	}

	@Test
	public void rowActionsAnswerAndChangeTheAccount() throws Exception {
		MainActivity main = TestApp.startApp();
		ADSLMainActivity adsl = diagnose(main, "gz0002@adsl");
		assertTrue(rows(adsl, R.id.adslLayoutScrollerRepair).contains("检测到账号在线,如有异常请点击清理|清理"));

		rowButton(adsl, "重置");
		String reset = answerDialog(adsl, ADSLAuthDialog.class, R.id.adslPassword, "666666");
		assertTrue(reset, reset.matches("重置密码成功！ 请牢记您的新密码：\\d{6} "));
		// The new password is the six digits after the full-width colon; trimming drops the
		// trailing space.
		String password = reset.substring(reset.indexOf('：') + 1).trim();
		rowButton(adsl, "验证");
		assertEquals("您输入的密码正确", answerDialog(adsl, ADSLValidateDialog.class, R.id.adslAccountPassword, password));
		rowButton(adsl, "验证");
		assertEquals("您输入的密码不正确", answerDialog(adsl, ADSLValidateDialog.class, R.id.adslAccountPassword, "223344"));

		// Clearing needs no dialog; once its message is gone, a new run shows the status as
		// normal, without the online row.
		rowButton(adsl, "清理");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("处理成功！ 请在电脑重试拨号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.reset();
		adsl.findViewById(R.id.adsl_btn_start).performClick();
		waitForRun(adsl);
		List<String> rows = rows(adsl, R.id.adslLayoutScrollerRepair);
		assertTrue(rows.toString(), rows.contains("检测账号状态是否正常|状态正常") && !rows.contains("检测到账号在线,如有异常请点击清理|清理"));

		rowButton(adsl, "修复");
		// A wrong customer password is refused, and 666666, accepted at the reset too, goes
		// through.
		assertEquals("客户密码错误，请重新输入", answerDialog(adsl, ADSLAuthDialog.class, R.id.adslPassword, "888888"));
		rowButton(adsl, "修复");
		assertEquals("处理成功！ 请在电脑重试拨号", answerDialog(adsl, ADSLAuthDialog.class, R.id.adslPassword, "666666"));
	}

	/** Picks a date and a time for the field through the dialog's pickers. */
	static void pick(FMIInputDialog dialog, int field, int hour, int minute) {
		// Clicking the field opens a date picker, and its OK opens a time picker; each OK needs an
		// idle before the next dialog shows.
		dialog.findViewById(field).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month.
		date.updateDate(2013, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void staffOpensHighSpeedTests() throws Exception {
		staffLogin();
		MainActivity main = TestApp.startApp();
		ADSLAuthActivity auth = openAuth(main);
		// the staff member's city is locked
		Spinner city = auth.findViewById(R.id.adslAuthCitySpinner);
		assertEquals("广州", city.getSelectedItem());
		assertFalse(city.isEnabled());
		((TextView) auth.findViewById(R.id.adslAuthAccount)).setText("gz0001@adsl");
		ADSLMainActivity adsl = diagnose(auth);

		// preset: 120 minutes
		adsl.findViewById(R.id.adsl_btn_fmi).performClick();
		Intent request = shadowOf(adsl).getNextStartedActivityForResult().intent;
		// The request carries the line id found by the diagnosis.
		assertEquals("GZ0000100001", request.getStringExtra("line_id"));
		FMIInputDialog dialog = Robolectric.buildActivity(FMIInputDialog.class, request).setup().get();
		((Spinner) dialog.findViewById(R.id.fmiTimeSpinner)).setSelection(1);
		dialog.findViewById(R.id.adsl_btn_confirm).performClick();
		assertEquals("{\"type\":\"0\",\"time\":\"120\",\"account\":\"gz0001@adsl\",\"lineId\":\"GZ0000100001\",\"staffId\":\"gz001\"}",
				GsonHelper.object2Gson(shadowOf(dialog).getResultIntent().getSerializableExtra("vo")));
		shadowOf(adsl).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("启动成功", ShadowToast.getTextOfLatestToast());

		// custom times: 49 minutes apart is refused, 50 taken
		adsl.findViewById(R.id.adsl_btn_fmi).performClick();
		request = shadowOf(adsl).getNextStartedActivityForResult().intent;
		dialog = Robolectric.buildActivity(FMIInputDialog.class, request).setup().get();
		((RadioButton) dialog.findViewById(R.id.rb_time2)).setChecked(true);
		pick(dialog, R.id.et_startTime, 9, 0);
		pick(dialog, R.id.et_endTime, 9, 49);
		assertEquals("2013-03-05 09:49", text(dialog, R.id.et_endTime));
		dialog.findViewById(R.id.adsl_btn_confirm).performClick();
		// The dialog stays open after the refusal, so the end time can be picked again; 50 minutes
		// apart passes.
		assertEquals("起止时间间隔必须大于50分钟", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
		pick(dialog, R.id.et_endTime, 9, 50);
		dialog.findViewById(R.id.adsl_btn_confirm).performClick();
		shadowOf(adsl).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("启动成功", ShadowToast.getTextOfLatestToast());
	}

	static List<String> batches(ListView list) {
		List<String> batches = new ArrayList<String>();
		// The adapter holds other items besides tasks, so only QueryADSLHighTestTaskResultVO items
		// are counted.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof QueryADSLHighTestTaskResultVO) {
				batches.add(((QueryADSLHighTestTaskResultVO) list.getAdapter().getItem(i)).getBatchNo());
			}
		}
		return batches;
	}

	/** Clicks the batch number of this row, as the user taps the link */
	static void clickBatch(ListView list, String batchNo) {
		int position = batches(list).indexOf(batchNo);
		// Builds the row's view from the adapter and clicks its state view; the idle then shows
		// the toast or starts the detail screen.
		list.getAdapter().getView(position, null, list).findViewById(R.id.state).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first match; if nothing matches, get(0) throws.
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void historyPagesTasksAndShowsADoneOne() throws Exception {
		staffLogin();
		// four more tasks running now, so the staff member's list spans two pages
		for (int i = 0; i < 4; i++) {
			OpenADSLHighTestVO vo = new OpenADSLHighTestVO();
			vo.setType("0");
			vo.setTime("60");
			vo.setAccount("gz0001@adsl");
			vo.setStaffId("gz001");
			// With no screen to report to, the task gets a null second argument.
			new DiagnADSLOpenHighTestTask(RuntimeEnvironment.getApplication(), null).execute(vo);
		}
		MainActivity main = TestApp.startApp();
		ADSLAuthActivity auth = openAuth(main);
		auth.findViewById(R.id.adsl_auth_settingbtn).performClick();
		BaseSettingActivity setting = TestApp.follow(auth, BaseSettingActivity.class);
		setting.findViewById(R.id.setting_base_btn_fmi).performClick();
		FMIHistoryActivity history = TestApp.follow(setting, FMIHistoryActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		PullDownView pullDown = history.findViewById(R.id.fmi_history_scrollView);
		ListView list = pullDown.getListView();
		// The first page holds five tasks; the fifth is the oldest of them.
		assertEquals(5, batches(list).size());
		assertEquals("FMI20130302001", batches(list).get(4));

		// load more: the rest of the list
		clickText(history, "点击加载更多");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, batches(list).size());
		assertEquals("FMI20130301001", batches(list).get(5));

		// A task with no result yet gives a toast instead of the detail screen.
		clickBatch(list, batches(list).get(0));
		assertEquals("ANISS系统还没有返回高频例测结果，请稍后再试", ShadowToast.getTextOfLatestToast());
		// A finished task with a failure also shows only a toast.
		clickBatch(list, "FMI20130302001");
		assertEquals("端口不可达，测试失败", ShadowToast.getTextOfLatestToast());
		clickBatch(list, "FMI20130301001");
		FMIDetailActivity detail = TestApp.follow(history, FMIDetailActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = detail.findViewById(R.id.parent);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			shown.add(text(row, R.id.title) + "|" + text(row, R.id.content));
		}
		// The detail has 13 rows; only a subset of them is checked.
		assertEquals(13, shown.size());
		assertTrue(shown.toString(), shown.containsAll(List.of("接入号稳定结论|稳定", "批次号|FMI20130301001",
				"DSLAM设备名称|天河体育西节点", "下行最大可达速率(k)|12800", "插入时间|2013-03-01 10:05:00")));

		// pull to refresh: the first page again
		clickText(history, "下拉或点击刷新");
		// A refresh reloads only the first page, so the list is back to five.
		assertEquals(5, batches(list).size());
	}
}
