/*
 * Pins the broadband rules by calling DiagnADSL and ADSLHelper directly, without any screen.
 * checkADSLAccount writes an account type into the query it is given. checkAAA asks the server
 * from the TestApp.Server rule, appends exactly one DiagnItem and fills the report. statusRow
 * flattens that item, the helper's info flag and the report into one string, so each account
 * status is checked by a single assertion.
 */
package com.alvavia.android.diagn.adsl;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alvavia.android.TestApp;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.diagn.so.adsl.DiagnADSL;
import com.alvavia.android.serverinterface.model.ReportADSLDiagnosisVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLVO;
import com.alvavia.android.ui.adsl.ADSLMainActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the broadband check rests on: how an account is typed for the server, which row each
 * account status gives, and how the account is masked on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSLRulesTest {

	@Rule
	public final TestApp.Server server = new TestApp.Server();
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void accountTypeDecidesHowTheServerFindsTheAccount() {
		// Each case pairs an input account with the type that checkADSLAccount has to set on the
		// query.
		String[][] cases = {
				{ "gz0001@adsl", "ADSL" },
				{ "GZ0009ADSL", "ADSL" },
				{ "0001234D", "ADSL" },
				{ "13312340001", "BINDOTHER" },
				{ "18912340002", "BINDOTHER" },
				// 11 digits but no mobile number: a landline
				{ "02088880001", "PHONE" },
				{ "15412340001", "PHONE" },
				{ "075566660001", "PHONE" },
				// none given: the account bound to this phone
				{ "", "BIND" } };
		for (String[] c : cases) {
			QueryADSLVO query = new QueryADSLVO();
			query.setAccount(c[0]);
			new DiagnADSL(app).checkADSLAccount(query);
			// The account is used as the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], query.getAccountType());
		}
	}

	/** tip | button text, or the description | section type | repair rows follow | info rows follow | reported result */
	private String statusRow(String account) {
		ArrayList<DiagnItem> items = new ArrayList<DiagnItem>();
		ReportADSLDiagnosisVO report = new ReportADSLDiagnosisVO();
		ADSLHelper helper = new ADSLHelper(app, null, items, report);
		QueryADSLVO query = new QueryADSLVO();
		query.setAccount(account);
		// checkAAA returns an Object whose Boolean says whether the repair rows follow.
		boolean repair = (Boolean) helper.checkAAA(query);
		// Every status, failures included, adds exactly one row.
		assertEquals(1, items.size());
		DiagnItem item = items.get(0);
		return item.getDiagnTip() + "|" + (item.isShowButton() ? item.getButtonText() : item.getDesc()) + "|"
				+ item.getType() + "|" + repair + "|" + helper.getBCheckInfo() + "|" + report.getAccountTestResult();
	}

	@Test
	public void eachAccountStatusGivesItsRow() {
		// Example: gz0001@adsl gives the normal-status text, section type 2, repair rows true,
		// info rows true and report result 0.
		assertEquals("检测账号状态是否正常|状态正常|2|true|true|0", statusRow("gz0001@adsl"));
		assertEquals("检测到账号在线,如有异常请点击清理|清理|2|true|true|6", statusRow("gz0002@adsl"));
		assertEquals("检测到账号已欠费|缴费|3|false|true|2", statusRow("sz0001@adsl"));
		assertEquals("检测账号是否正常|复机|3|false|true|4", statusRow("sz0002@adsl"));
		assertEquals("检测到账号不存在|请重新输入账号|3|false|false|5", statusRow("nobody@adsl"));
		assertEquals("查询绑定宽带账号异常|请输入宽带账号|3|false|false|12", statusRow("13300000000"));
		// the server answers without a status: a failed check, not a dead thread
		assertEquals("检测账号是否正常|检测失败，请稍后重试|1|false|false|99", statusRow("gz0003@adsl"));
		// With the server stopped, the account that passed first now runs into the timeout, so the
		// row shows the timeout text and result 99.
		server.get().stop();
		assertEquals("检测账号是否正常|检测超时，请稍后重试|1|false|false|99", statusRow("gz0001@adsl"));
	}

	@Test
	public void accountIsMaskedFromItsFifthCharacter() throws Throwable {
		// In both of these cases characters five to seven give way to the mask, and the first four
		// and the rest are kept.
		assertEquals("gz00***adsl", ADSLMainActivity.replace("gz0001@adsl", 5, "***"));
		assertEquals("0208***0001", ADSLMainActivity.replace("02088880001", 5, "***"));
		// too short to keep an end, or a start
		assertEquals("abcd***", ADSLMainActivity.replace("abcde", 5, "***"));
		assertEquals("***", ADSLMainActivity.replace("abc", 5, "***"));
	}
}
