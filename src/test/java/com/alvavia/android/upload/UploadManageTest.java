/*
 * Checks the upload queue that DBOperation keeps in the app's database. Rows queued through
 * ServiceUtil before the app starts must reach the server in queue order and leave the queue once
 * the server has them. With no server they must stay, and the install flag must stay unset.
 * queueEarlierRun fills the queue, rows() turns reports into comparable strings, and each test
 * then starts the app and waits out the upload thread's first pass. Only the first test starts an
 * AppServer, and it stops that server in finally so a failed assertion cannot leave the port
 * taken.
 */
package com.alvavia.android.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavia.android.TestApp;
import com.alvavia.android.common.Config;
import com.alvavia.android.db.DBOperation;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.ReportDiagnosisVO;
import com.alvavia.android.stubs.server.AppServer;
import com.alvavia.android.ui.wp8ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The upload queue. UploadManage's thread, started with the application, makes its first pass 5 s
 * after the start (then one every 10 minutes): the tests wait for that first pass.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadManageTest {

	/**
	 * Rows left in the queue by an earlier run: its online row (MainActivity queues one at each
	 * start) and a check-up report, as ExamMainActivity queues it at the end of a check-up.
	 */
	private static void queueEarlierRun() {
		ServiceUtil.online(RuntimeEnvironment.getApplication());
		ReportDiagnosisVO checkUp = new ReportDiagnosisVO();
		// The assertions compare whole rows, so these fields only give the report some content to
		// compare.
		checkUp.setDiagnosecode("0 4 1 2 ");
		checkUp.setMemrate(25);
		checkUp.setConnvpdn(2);
		ServiceUtil.faultDiagn(checkUp, RuntimeEnvironment.getApplication());
	}

	private static List<BaseVO> queue() {
		return DBOperation.getInstance(RuntimeEnvironment.getApplication()).queryUploadInfo();
	}

	/** Each report as "serialno content" */
	private static List<String> rows(List<BaseVO> reports) {
		List<String> rows = new ArrayList<String>();
		for (BaseVO vo : reports) {
			// The serial number and the content together make the same report give the same string
			// in the queue and in the server's list.
			rows.add(vo.getSerialno() + " " + vo.getContent());
		}
		return rows;
	}

	@Test
	public void queuedReportsLeaveTogetherAndAreDeletedWhenTheServerTakesThem() throws Exception {
		AppServer server = AppServer.start(AppServer.DEFAULT_PORT);
		try {
			queueEarlierRun();
			// Snapshot taken before the start, so that the app's own online row is not among the
			// rows expected.
			List<String> queued = rows(queue());
			MainActivity main = TestApp.startApp();
			// Waits until none of the earlier rows is left in the queue.
			TestApp.until(() -> Collections.disjoint(queued, rows(queue())), 8);
			// this start's own online row goes too if MainActivity queued it before the pass (the
			// install report comes on its own)
			List<String> received = rows(server.getReports());
			// Install reports are sent on their own and could come first, so they are removed
			// before the order is checked.
			received.removeAll(rows(server.getReports("MSG_INSTALL")));
			assertTrue(received.size() >= queued.size());
			// The earlier rows must come first and in queue order. Anything after them is this
			// start's online row.
			assertEquals(queued, received.subList(0, queued.size()));
			// No row the server received may still be queued.
			assertTrue(Collections.disjoint(received, rows(queue())));

			// leaving the home screen ends the app, upload thread and all; the next start is a new
			// process whose thread sends the queue as above
			main.onBackPressed();
			// Going back from the home screen must kill the app's own process.
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void startWithoutServerKeepsTheQueueAndLeavesTheInstallUnreported() throws Exception {
		// Taken before queueing and starting the app, so the wait below is measured from the start
		// and the first pass comes 5 s after it.
		long start = System.currentTimeMillis();
		queueEarlierRun();
		List<String> queued = rows(queue());
		MainActivity main = TestApp.startApp();
		// Sleeps until 6 s after the start, 1 s past the first pass. If setup already took longer,
		// Math.max turns the sleep into 0.
		Thread.sleep(Math.max(0, start + 6000 - System.currentTimeMillis())); // past the first pass, which fails
		// containsAll rather than equality, since this start may have queued its own online row as
		// well.
		assertTrue(rows(queue()).containsAll(queued));
		// With no server to take the install report, the install flag stays false.
		assertFalse(Config.getInstallFlag(main));
	}
}
