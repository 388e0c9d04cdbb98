/*
 * Reads the command elements of DaoClient.xml into a table keyed by their no attribute and adds
 * each command's converted columns to query results. Each appendNewFields call first runs load,
 * which parses the file only while the table is null, and then changes the rows in place. A
 * command number with no entry leaves the rows as they are.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.BdpApplication;
import com.alvavia.android.bdp.util.Log;
import com.alvavia.android.bdp.util.XMLUtil;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DAOCommandMgr {
	public static String ConfigFile = "DaoClient.xml";
	public static DAOCommandMgr instance = null;
	public String cmdNo = "";

	public static DAOCommandMgr getInstance() {
		if (instance == null) {
			instance = new DAOCommandMgr();
		}
		return instance;
	}

	public Map<String, DAOCommand> daoCommands = null;

	/**
	 * Reads ConfigFile from the app assets. The map is set before parsing, so any failure leaves
	 * it empty and the file is not read again. Synchronized, so that a second caller waits for
	 * the parsing to end.
	 */
	public synchronized void load() {
		if (daoCommands == null) {
			daoCommands = new Hashtable<String, DAOCommand>();
			Document doc = null;
			try {
				InputStream is = BdpApplication.getApp().getApplicationContext()
						.getResources().getAssets().open(ConfigFile);
				doc = XMLUtil.toDocument(is);
			} catch (Exception e) {
				Log.e("错误::从" + ConfigFile + "中加载convertor配置信息失败", e);
			}
			if (doc == null) {
				// Returning here or below leaves the table empty, so no command adds columns.
				return;
			}

			Element eleCommands = XMLUtil.getChild(doc.getDocumentElement(),"commands");
			if (eleCommands == null) {
				return;
			}

			NodeList list = XMLUtil.getChildren(eleCommands,"command");
			for (int i = 0; i < list.getLength(); i++) {
				Element item = (Element) list.item(i);
				DAOCommand c = new DAOCommand(item);
				// A repeated command number keeps the last element read.
				daoCommands.put(c.getCmdNo(), c);
			}
		}

	}

	/**
	 * The same ResultWrap is returned, with its records changed in place rather than copied.
	 */
	public ResultWrap appendNewFields(String cmdNo, ResultWrap values) {
		load();
		DAOCommand cmd = daoCommands.get(cmdNo);
		if (cmd != null) {
			for (int i = 0; i < values.length(); i++) {
				CommonRecord row = values.getRecord(i);
				cmd.appendNewFields(row);
			}
		}
		return values;
	}

	public void appendNewFields(String cmdNo, CommonRecord row) {
		load();
		DAOCommand cmd = daoCommands.get(cmdNo);
		if (cmd != null) {
			cmd.appendNewFields(row);
		}
	}
}
