package com.alvavia.android.bdp.dao.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.stubs.dao.DaoServer;

import java.util.Hashtable;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DAO client (DaoClient, BaseDao, Convertor) against the DAO server stand-in at the url of
 * assets/DaoClient.xml. queryInsertSequence is the README's example: it prints the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoExampleTest {

	@Before
	public void startServer() throws Exception {
		DaoServer.start();
	}

	@After
	public void stopServer() throws Exception {
		DaoServer.stop();
	}

	/** An insert, a sequence and a query whose CITY code the "city" convertor names (CITYNAME). */
	@Test
	public void queryInsertSequence() throws Exception {
		Map<String, String> record = new Hashtable<String, String>();
		record.put("ACCOUNT", "gz_user");
		record.put("CITY", "0757");
		record.put("SPEED", "1024");
		record.put("TESTTIME", "2024-06-01 08:00:00");
		BaseDao.execute("SPEED.InsertRecord", record);

		String next = DaoClient.getInstance().getNextSequence("SEQ_SPEED_RECORD");
		System.out.println("SEQ_SPEED_RECORD next value: " + next);

		ResultWrap rows = BaseDao.getResultWrap("SPEED.QueryRecord", "ACCOUNT", "gz_user");
		for (CommonRecord row : rows.toList()) {
			System.out.println(row.getString("ID") + " " + row.getString("ACCOUNT") + " " + row.getString("CITY")
					+ " " + row.getString("CITYNAME") + " " + row.getString("SPEED") + " " + row.getString("TESTTIME"));
		}

		assertEquals(3, rows.length());
		assertEquals("广州", rows.getRecord(0).getString("CITYNAME"));
		assertEquals("深圳", rows.getRecord(1).getString("CITYNAME"));
		CommonRecord added = rows.getRecord(2);
		assertEquals("佛山", added.getString("CITYNAME"));
		assertEquals(Integer.valueOf(1024), added.getInt("SPEED"));
		assertEquals("2024-06-01 08:00:00", added.getString("TESTTIME"));
		assertEquals(Long.parseLong(added.getString("ID")) + 1, Long.parseLong(next));
	}

	/** An ERROR reply's message reaches the ApplicationException, on the query and the execute path. */
	@Test
	public void errorReply() {
		String message = null;
		try {
			DaoClient.getInstance().query("SPEED.NoSuchCommand");
			fail();
		} catch (ApplicationException e) {
			message = e.getMessage();
		}
		assertTrue(message.length() > 0);
		try {
			BaseDao.execute("SPEED.NoSuchCommand", "CITY", "020");
			fail();
		} catch (RuntimeException e) {
			assertEquals("执行DAO服务器端失败,错误是" + message, e.getCause().getMessage());
		}
	}
}
