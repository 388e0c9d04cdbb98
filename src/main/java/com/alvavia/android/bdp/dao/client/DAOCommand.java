/*
 * One command element of the configuration with its newField children, each naming a source
 * column, a target column, a convertor key and a default. appendNewFields uses them to add
 * converted columns to a result row.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.XMLUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DAOCommand {

	public String cmdNo = "";
	public List<DAOCommandNewField> newFields = null;

	public DAOCommand(Element command) {
		newFields = new ArrayList<DAOCommandNewField>();

		cmdNo = XMLUtil.getAttribute(command, "no", "");

		NodeList list = XMLUtil.getChildren(command, "newField");
		for (int i = 0; i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			DAOCommandNewField c = new DAOCommandNewField(item);
			newFields.add(c);
		}

	}

	public String getCmdNo() {
		return cmdNo;
	}

	public void setCmdNo(String cmdNo) {
		this.cmdNo = cmdNo;
	}

	public List<DAOCommandNewField> getNewFields() {
		return newFields;
	}

	public void setNewFields(List<DAOCommandNewField> newFields) {
		this.newFields = newFields;
	}

	public void appendNewFields(CommonRecord row) {
		// Fields run in list order, so a later one can read a column an earlier one added, but
		// only when that column's name is upper case, because getString upper-cases the name it
		// reads.
		for (int i = 0; i < newFields.size(); i++) {
			DAOCommandNewField field = newFields.get(i);
			String convertKey = field.getConvertorKey();
			String from = field.getFrom();
			String to = field.getTo();
			String defaultValue = field.getDefaultValue();
			// A missing source column gives an empty string as the id.
			String fromValue = row.getString(from);
			String toValue = ConvertorMgr.getInstance().convert(convertKey,
					fromValue, defaultValue);
			// A null default with no match adds nothing, since appendField skips nulls.
			row.appendField(to, toValue);
		}
	}
}
