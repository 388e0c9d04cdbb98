/*
 * Holds one page of query rows as CommonRecord objects, with paging numbers, a total row count and
 * a note, and turns them into lists, maps, XML or joined strings. Rows go in through addRecord and
 * come back by index through getRecord, and length drives every loop over them. toXMLResult wraps
 * toXML's RESULTSET block in a SERVICE envelope that also reports getSqlTotalRows.
 */
package com.alvavia.android.bdp.dao.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultWrap implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The current page */
	private int currentPage;

	/** The page size */
	private int pageSize;

	/** 数据。 This field wouldn't be null. */
	private ArrayList<CommonRecord> records = new ArrayList<CommonRecord>();

	/** The SQL total rows */
	private int sqlTotalRows;

	/** The result description */
	private String note;

	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * @param currentPage
	 *            the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 加一行记录
	 * 
	 * @param record
	 *            CommonRecord
	 */
	public void addRecord(CommonRecord record) {
		records.add(record);
	}

	/**
	 * Adds the same key and value to every row held now; rows added later don't get it, and with
	 * no rows nothing happens.
	 */
	public void AddField(String strKey, Object value) {
		for (int i = 0; i < this.length(); i++) {
			CommonRecord cr = getRecord(i);
			cr.appendField(strKey, value);
		}
	}

	/**
	 * Remove one row of record From current Result.
	 * 
	 * @param index
	 *            The row number will be removed.
	 */
	public void removeRecord(int index) {
		records.remove(index);
	}

	/**
	 * Clear this result. The record length would be 0.
	 */
	public void clear() {
		records.clear();
	}

	/**
	 * 判断记录是否为空
	 * 
	 * @return boolean
	 */
	public boolean isEmpty() {
		return (length() <= 0);
	}

	/**
	 * Size of the records
	 * 
	 * @return int
	 */
	public int length() {
		int ret = 0;
		// Falls back to 0 if the size can't be read; the field starts as an empty list and this
		// class never reassigns it.
		try {
			ret = records.size();
		} catch (Exception ex) {
		}
		return ret;
	}

	/**
	 * Get all the field names from this result
	 * 
	 * @return Object[]
	 */
	public Object[] getFieldNames() {
		Object[] os;
		// Field names come from the first row alone, so fields that appear only in later rows are
		// not reported.
		if (records == null) {
			os = new String[0];
		} else if (records.size() <= 0) {
			os = new String[0];
		} else {
			CommonRecord cr = records.get(0);
			os = cr.getFieldNames();
		}
		return os;
	}

	/**
	 * Get one row of record
	 * 
	 * @param index
	 *            row number. 0 is the first row.
	 * @return the specified CommonRecord object. If this result is empty, this
	 *         method will return null;
	 */
	public CommonRecord getRecord(int index) {
		// An index at or past the end gives null, not an exception: with 3 rows, getRecord(3)
		// returns null.
		return (records != null && records.size() > index) ? records.get(index) : null;
	}

	/**
	 * 把一个响应包的数据转成List&lt;CommonRecord&gt;对象.
	 * 
	 * @return ArrayList
	 */
	public List<CommonRecord> toList() {
		// Returns the internal list itself, so changes made through it change this result.
		return records;
	}

	/**
	 * 把一个响应包（ResultWrap对象）的数据转成List&lt;Map&lt;String, Object&gt;类型.
	 * 
	 * @return List
	 */
	public List<Map> toListMap() {
		// Builds a new list with one CommonRecord.toMap per row, in row order; no rows gives an
		// empty list.
		List<Map> list = new ArrayList<Map>();
		if (records != null) {
			for (CommonRecord cr : records) {
				list.add(cr.toMap());
			}
		}
		return list;
	}

	/**
	 * 输出结果XML形式。
	 * 
	 * @return String
	 */
	public String toXML() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<RESULTSET>\n");
		strBuf.append("<ROWDATA>\n");
		for (int j = 0; j < this.length(); j++) {
			CommonRecord cr = getRecord(j);
			// CommonRecord.toXML supplies the attribute text of each self-closing ROW element.
			strBuf.append("<ROW " + cr.toXML() + "/>\n");
		}
		strBuf.append("</ROWDATA>\n");
		strBuf.append("</RESULTSET>\n");
		return strBuf.toString();
	}

	/**
	 * 主要是为显示的方便。返回整个结果集的XML格式结果.
	 * @see com.alvavia.android.bdp.dao.client.ResultWrap#toXMLResult()
	 * @return String
	 */
	@Override
	public String toString() {
		return toXMLResult();
	}

	/**
	 * 将结果表示为结果包的XML格式
	 * 
	 * @return String
	 */
	public String toXMLResult() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		strBuf.append("<SERVICE>\n");
		int total = 0;
		try {
			// getSqlTotalRows never reports fewer than the rows held: a stored total of 0 with 5
			// rows prints TOTALROWS="5".
			total = this.getSqlTotalRows();
		} catch (Exception ex) {
		}
		strBuf.append("<EXPAND TOTALROWS=\"" + total + "\"/>\n");
		if (this.length() > 0) {
			strBuf.append(this.toXML());
		} else {
			strBuf.append("<RESULTSET>\n");
			strBuf.append("<FIELDS>\n");
			strBuf.append("</FIELDS>\n");

			strBuf.append("<ROWDATA>\n");
			strBuf.append("</ROWDATA>\n");
			strBuf.append("</RESULTSET>\n");
		}

		strBuf.append("</SERVICE>\n");
		return strBuf.toString();
	}

	/**
	 * @return the sqlTotalRows
	 */
	public int getSqlTotalRows() {
		// Raises the stored total to at least the rows held: stored 100 with 20 rows gives 100,
		// stored 0 with 20 rows gives 20.
		return (sqlTotalRows < length()) ? length() : sqlTotalRows;
	}

	/**
	 * @param sqlTotalRows
	 *            the sqlTotalRows to set
	 */
	public void setSqlTotalRows(int sqlTotalRows) {
		this.sqlTotalRows = sqlTotalRows;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * 取某一列中所有的值,并这些值设置到一个字符串中,每个值之间以指定的字符分隔
	 * 
	 * @param fieldName
	 *            列名
	 * @param divider
	 *            每个值之间的分隔符
	 * @return 所有值的字符串表示，由分隔符分隔开
	 */
	public String getFieldValuesAsString(String fieldName, String divider) {
		// Puts the divider between values but at neither end: rows a, b, c with "," give "a,b,c";
		// no rows gives the empty string.
		if (this.length() > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < this.length(); i++) {
				CommonRecord cr = getRecord(i);
				if (i > 0) {
					sb.append(divider);
				}
				sb.append(cr.getString(fieldName));
			}
			return sb.toString();
		}
		return "";
	}
}
