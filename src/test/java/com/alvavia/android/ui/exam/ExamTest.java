/*
 * Runs the phone check-up end to end under controlled memory, Wi-Fi, airplane mode and running
 * processes. openCheckUp taps the tile and waits for the scan to finish, because the scan runs off
 * the main thread. row and rows then find result items in the dangerous, repair and safe lists by
 * text prefix. The first test checks sorting, item counts, the score and its colour, the diagnose
 * code, and the newest queued report. The second checks that one-click repair marks the rows it
 * repaired, kills other apps but not this one, and turns airplane mode off.
 */
package com.alvavia.android.ui.exam;

import static com.alvavia.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.db.DBOperation;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.ui.control.ProgressbarEx;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone check-up (tile "phone"): the scan, its lists, score and code, the queued report, and
 * one-click repair. The HTTP check names an outside host, which nothing answers here, so it always
 * takes its "HTTP fails" branch.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	/** Taps the "phone" tile and waits for the end of the scan (it runs on its own thread). */
	private static ExamMainActivity openCheckUp(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.main_wp8ui_item_phone).performClick();
		ExamMainActivity exam = TestApp.follow(main, ExamMainActivity.class);
		// The start button becomes visible again only when the scan ends, so this is the wait for
		// the scan's results.
		TestApp.until(() -> exam.findViewById(R.id.exam_btn_start).getVisibility() == View.VISIBLE);
		return exam;
	}

	/**
	 * Keeps only ExamResultItem children, in layout order, skipping any other views in the list
	 * container.
	 */
	private static List<ExamResultItem> rows(Activity exam, int listId) {
		LinearLayout list = exam.findViewById(listId);
		List<ExamResultItem> rows = new ArrayList<ExamResultItem>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof ExamResultItem) {
				rows.add((ExamResultItem) list.getChildAt(i));
			}
		}
		return rows;
	}

	/**
	 * Matches by prefix because row texts carry measured values after the label, e.g. the memory
	 * row ends with "内存已用:25%".
	 */
	private static ExamResultItem row(Activity exam, int listId, String textStart) {
		for (ExamResultItem row : rows(exam, listId)) {
			if (row.getItemText().startsWith(textStart)) {
				return row;
			}
		}
		// The error names the list's resource entry, so a failure shows which list the row was
		// missing from.
		throw new AssertionError("no row " + textStart + " in " + exam.getResources().getResourceEntryName(listId));
	}

	private static String status(ExamResultItem row) {
		return text(row, R.id.tvExamSummaryItemStatusText);
	}

	@Test
	public void checkUpSortsTheItemsScoresAndQueuesTheReport() throws Exception {
		MainActivity main = TestApp.startApp();
		// 75% free memory is what the assertions below see as 25% used, both in the row text and
		// as "memrate":25 in the report. The -55 Wi-Fi signal appears as -55dBm and
		// "singleresult":-55.
		TestApp.freeMemory(75);
		TestApp.wifi(-55);
		ExamMainActivity exam = openCheckUp(main);

		// HTTP fails (dangerous); then the APN is checked: no known operator, so none is found
		row(exam, R.id.linearLayoutScrollerDangerous, "检查HTTP访问是否正常");
		assertEquals("设置", row(exam, R.id.linearLayoutScrollerRepair, "未发现APN设置").getButton().getText());
		assertEquals("未发现异常", status(row(exam, R.id.linearLayoutScrollerSafe, "运行软件")));
		assertEquals("正常模式", status(row(exam, R.id.linearLayoutScrollerSafe, "检测手机模式状态")));
		assertEquals("WIFI网络开启", status(row(exam, R.id.linearLayoutScrollerSafe, "检测手机网络是否开启")));
		row(exam, R.id.linearLayoutScrollerSafe, "检测无线信号:-55dBm");
		assertTrue(row(exam, R.id.linearLayoutScrollerSafe, "运行软件").getItemText().endsWith("内存已用:25%"));

		int dangerous = rows(exam, R.id.linearLayoutScrollerDangerous).size();
		int repair = rows(exam, R.id.linearLayoutScrollerRepair).size();
		int safe = rows(exam, R.id.linearLayoutScrollerSafe).size();
		// Only the total and the per-list counts are fixed, so the title counts and the score are
		// checked against whatever split the host produced.
		assertEquals(7, dangerous + repair + safe); // the CPU row lands by the host's load
		assertEquals("危险项（" + dangerous + "个）", text(exam, R.id.tvSummaryTitleDangerous));
		assertEquals("需修复项（" + repair + "个）", text(exam, R.id.tvSummaryTitleRepair));
		assertEquals("安全项（" + safe + "个）", text(exam, R.id.tvSummaryTitleSafe));
		// every failed item here weighs 10; a dangerous one turns the score red
		assertEquals(String.valueOf(100 - 10 * (dangerous + repair)), text(exam, R.id.textViewTitleScore));
		assertEquals(exam.getResources().getColor(R.color.red),
				((TextView) exam.findViewById(R.id.textViewTitleScore)).getCurrentTextColor());
		assertEquals(100, ((ProgressbarEx) exam.findViewById(R.id.pbExamProgress)).getProgress());
		assertEquals("手机终端体检完成", text(exam, R.id.textViewDescription));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.exam_code_layout).getVisibility());
		// The diagnose code keeps a trailing space after each digit; the same exact string must
		// appear in the report.
		assertEquals("0 4 1 2 ", text(exam, R.id.exam_code_value));

		// the newest check-up report in the queue
		String report = DBOperation.getInstance(main).queryUploadInfo().stream().map(BaseVO::getContent)
				.filter(content -> content.contains("diagnosecode")).reduce((older, newer) -> newer).get();
		// The report is the failure message, so a mismatch prints the whole JSON.
		assertTrue(report, report.contains("\"diagnosecode\":\"0 4 1 2 \"") && report.contains("\"memrate\":25")
				&& report.contains("\"pinginternetresult\":1") && report.contains("\"apntestresult\":1")
				&& report.contains("\"netresult\":2") && report.contains("\"singleresult\":-55")
				&& report.contains("\"ipaddress\":\"127.0.0.1\""));
	}

	@Test
	public void oneClickRepairMarksTheRepairedRows() throws Exception {
		MainActivity main = TestApp.startApp();
		// 10% free means 90% used, which puts the memory row in the repair list with a cleaning
		// hint.
		TestApp.freeMemory(10);
		Settings.System.putInt(main.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		PackageInfo mail = new PackageInfo();
		mail.packageName = "com.example.mail";
		mail.applicationInfo = new ApplicationInfo();
		mail.applicationInfo.packageName = mail.packageName;
		// Installs another app and runs it beside this app's own process, so the repair has
		// something to clear and something it must spare.
		shadowOf(main.getPackageManager()).installPackage(mail);
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo(mail.packageName, 100, null),
				new ActivityManager.RunningAppProcessInfo("com.alvavia.android", 101, null)));
		ExamMainActivity exam = openCheckUp(main);

		// airplane mode ends the scan before the network checks
		ExamResultItem memory = row(exam, R.id.linearLayoutScrollerRepair, "内存已用:90%,建议清理内存");
		ExamResultItem mode = row(exam, R.id.linearLayoutScrollerRepair, "检测手机模式为飞行模式");
		assertEquals("切换模式", mode.getButton().getText());
		assertEquals("0 1 0 0 ", text(exam, R.id.exam_code_value));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.exam_btn_onerepair).getVisibility());

		exam.findViewById(R.id.exam_btn_onerepair).performClick();
		// The one-click button disappears when the repair finishes, which is what this waits for.
		TestApp.until(() -> exam.findViewById(R.id.exam_btn_onerepair).getVisibility() == View.GONE);
		for (ExamResultItem row : new ExamResultItem[] { memory, mode }) {
			assertEquals("已修复", status(row));
			assertEquals(View.VISIBLE, row.findViewById(R.id.tvExamSummaryItemStatusText).getVisibility());
			// A repaired row swaps its action button for the "已修复" status text.
			assertEquals(View.GONE, row.getButton().getVisibility());
		}
		// the other app is cleared, this one spared; airplane mode is off
		assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
		assertEquals(0, Settings.System.getInt(main.getContentResolver(), Settings.System.AIRPLANE_MODE_ON));
	}
}
