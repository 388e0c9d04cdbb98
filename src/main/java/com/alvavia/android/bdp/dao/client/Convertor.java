/*
 * Maps ids to display names for one configured command. The constructor reads key, cmdNo, idField
 * (default "ID"), nameField (default "NAME") and optional parameters from an XML element. The
 * first getValue runs the command once and caches every row's id and name, and later calls read
 * only the cache.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.bdp.util.StringUtils;
import com.alvavia.android.bdp.util.XMLUtil;

import java.util.Hashtable;
import java.util.Map;

import org.w3c.dom.Element;

public class Convertor {
	public Convertor(Element element) {
		key = XMLUtil.getAttribute(element,"key","");
		cmdNo = XMLUtil.getAttribute(element,"cmdNo","");
		nameField = XMLUtil.getAttribute(element,"nameField","");
		if (nameField.equals("")) {
			nameField = "NAME";
		}
		idField = XMLUtil.getAttribute(element,"idField","");
		if (idField.equals("")) {
			idField = "ID";
		}
		String strParmeters = XMLUtil.getAttribute(element, "parameters", "");
		if (!strParmeters.equals("")) {
			// Split with ',' between entries and '=' inside each. With no attribute, parameters
			// stays null and the query gets null.
			parameters = StringUtils.delimiterStrToMap(strParmeters, ",", "=");
		}
	}

	public String getValue(String id, String defaultValue) {
		// Example: with the cache holding "1" to "Open", getValue("1", "?") gives "Open" and
		// getValue("2", "?") gives "?"; an empty name also falls back to the default.
		query();
		if (convertMap != null) {
			Object v = convertMap.get(id);
			if (v != null && !v.toString().equals("")) {
				defaultValue = v.toString();
			}
		}
		return defaultValue;
	}

	public void query() {
		if (convertMap == null) {
			try {
				// Set before the query, so a failed query leaves an empty cache and is never run
				// again.
				convertMap = new Hashtable<Object,Object>();
				ResultWrap rw = DaoClient.getInstance().query(cmdNo, parameters);
				for (int i = 0; i < rw.length(); i++) {
					CommonRecord cr = rw.getRecord(i);
					String id = cr.getString(idField);
					String name = cr.getString(nameField);
					if (id != null && name != null) {
						// A later row with the same id replaces the earlier name.
						convertMap.put(id, name);
					}
				}
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}
	}

	private String key = "";
	private String cmdNo = "";
	private String idField = "";
	private String nameField = "";
	private Map parameters = null;
	private Map convertMap = null;

	public String getCmdNo() {
		return cmdNo;
	}

	public void setCmdNo(String cmdNo) {
		this.cmdNo = cmdNo;
	}

	public Map getParameters() {
		return parameters;
	}

	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
