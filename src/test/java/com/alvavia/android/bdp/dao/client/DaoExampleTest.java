/*
 * Runs the DAO client end to end against a local DAO server that is started before and stopped
 * after each test. The first test inserts a row, takes a sequence value and queries rows,
 * expecting two rows already held for the account ahead of the new one and a CITYNAME that the
 * "city" convertor adds. The second checks that an ERROR reply's message reaches both call paths.
 * The third maps a row onto the Row bean and round-trips a list property through BeanInfo's map
 * and XML forms.
 */
package com.alvavia.android.bdp.dao.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.bdp.util.bean.BeanInfo;
import com.alvavia.android.bdp.util.bean.BeanUtil;
import com.alvavia.android.stubs.dao.DaoServer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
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

		// Taken after the insert; the last assertion expects it to be exactly one past the new
		// row's ID.
		String next = DaoClient.getInstance().getNextSequence("SEQ_SPEED_RECORD");
		System.out.println("SEQ_SPEED_RECORD next value: " + next);

		ResultWrap rows = BaseDao.getResultWrap("SPEED.QueryRecord", "ACCOUNT", "gz_user");
		for (CommonRecord row : rows.toList()) {
			System.out.println(row.getString("ID") + " " + row.getString("ACCOUNT") + " " + row.getString("CITY")
					+ " " + row.getString("CITYNAME") + " " + row.getString("SPEED") + " " + row.getString("TESTTIME"));
		}

		// Three rows: the two already held for this account, then the one just inserted, in that
		// order.
		assertEquals(3, rows.length());
		assertEquals("广州", rows.getRecord(0).getString("CITYNAME"));
		assertEquals("深圳", rows.getRecord(1).getString("CITYNAME"));
		CommonRecord added = rows.getRecord(2);
		// The convertor turns the stored CITY code 0757 into this name.
		assertEquals("佛山", added.getString("CITYNAME"));
		// getInt gives an Integer parsed from the stored "1024".
		assertEquals(Integer.valueOf(1024), added.getInt("SPEED"));
		assertEquals("2024-06-01 08:00:00", added.getString("TESTTIME"));
		// For example, a new row with ID 3 requires the sequence to return 4.
		assertEquals(Long.parseLong(added.getString("ID")) + 1, Long.parseLong(next));
	}

	/** An ERROR reply's message reaches the ApplicationException, on the query and the execute path. */
	@Test
	public void errorReply() {
		String message = null;
		try {
			// fail() throws AssertionError, which is not an ApplicationException, so it escapes
			// the catch.
			DaoClient.getInstance().query("SPEED.NoSuchCommand");
			fail();
		} catch (ApplicationException e) {
			message = e.getMessage();
		}
		// The message must be non-empty, because the execute path below is compared against it.
		assertTrue(message.length() > 0);
		try {
			BaseDao.execute("SPEED.NoSuchCommand", "CITY", "020");
			fail();
		} catch (RuntimeException e) {
			// The RuntimeException's cause carries the server's message after a fixed prefix.
			assertEquals("执行DAO服务器端失败,错误是" + message, e.getCause().getMessage());
		}
	}

	/**
	 * A row as a bean through BaseDao.get: a share path with backslashes, ID into a byte, TESTTIME
	 * into a Timestamp; a list property from a map and back to a map and XML (a null as empty).
	 */
	@Test
	public void rowAsBean() throws Exception {
		Map<String, String> record = new Hashtable<String, String>();
		// The Java literal holds the text \\fs01\speed; both kinds of backslash must survive the
		// insert and the query.
		record.put("ACCOUNT", "\\\\fs01\\speed");
		record.put("TESTTIME", "2024-06-01 08:00:00");
		BaseDao.execute("SPEED.InsertRecord", record);
		Row row = (Row) BaseDao.get(Row.class, "SPEED.QueryRecord", "ACCOUNT", "\\\\fs01\\speed");
		assertEquals("\\\\fs01\\speed", row.getAccount());
		// The ID column value 3 must be narrowed to fit the byte property.
		assertEquals(3, row.getId());
		assertEquals(Timestamp.valueOf("2024-06-01 08:00:00"), row.getTesttime());

		Map<String, Object> values = new HashMap<String, Object>();
		values.put("TAGS", new ArrayList<Object>(Arrays.asList("4G", 20, null)));
		Row tagged = (Row) BeanInfo.toObject(Row.class, values);
		assertEquals(Arrays.asList("4G", 20, null), tagged.getTags());
		// toMap keys by property name ("tags"), while the mapping in came from the upper-case
		// column key "TAGS".
		assertEquals(tagged.getTags(), BeanInfo.toMap(tagged).get("tags"));
		// List items become elements named by their index and joined by CRLF, and the null item
		// becomes an empty element.
		assertTrue(BeanInfo.toXML(tagged).contains("<0>4G</0>\r\n<1>20</1>\r\n<2></2>"));
		// A null map value is also written as an empty element.
		assertTrue(BeanUtil.toXMLResult(Collections.singletonMap("NOTE", null), "UTF-8").contains("<NOTE></NOTE>"));
	}

	/**
	 * Target bean for BaseDao.get and BeanInfo. Column names fill these properties regardless of
	 * case, as TAGS fills tags, and id is a byte so the value must be narrowed.
	 */
	public static class Row {
		private byte id;
		private String account;
		private Timestamp testtime;
		private List<Object> tags;

		public byte getId() { return id; }
		public void setId(byte id) { this.id = id; }
		public String getAccount() { return account; }
		public void setAccount(String account) { this.account = account; }
		public Timestamp getTesttime() { return testtime; }
		public void setTesttime(Timestamp testtime) { this.testtime = testtime; }
		public List<Object> getTags() { return tags; }
		public void setTags(List<Object> tags) { this.tags = tags; }
	}
}
