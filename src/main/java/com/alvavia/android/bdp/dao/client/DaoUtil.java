/*
 * Converts command numbers and parameter maps into the XML request format, and parses XML replies
 * into ResultWrap records. Requests are built by string concatenation: a SERVICE root with one
 * DATASOURCE per command and one PARAM per non-null value, each value passed first through toStr
 * and then through StringUtils.toXMLString. toResultWrap reads replies: it throws on an ERROR
 * child, requires RESULTSET, and turns the element children of the first ROWDATA into records
 * built from their attributes, undoing toStr through unToStr. checkDAOError applies only the ERROR
 * check, for commands that return no rows.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.bdp.util.StringUtils;
import com.alvavia.android.bdp.util.XMLUtil;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DaoUtil {
    
	/**
	 * 把命令号和参数数组转换为Xml
	 * 
	 * @param cmdNos
	 * @param values
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(List cmdNos, List values) throws ApplicationException {
		// Page size 0 and page 0 are written as the unpaged defaults.
		return toXML(cmdNos, values, 0, 0);
	}

	/**
	 * 把命令号和参数数组转换为Xml
	 * 
	 * @param cmdNos
	 * @param values
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(List cmdNos, List values, int pageSize,
			int nowPage) throws ApplicationException {
		if (values.size() != cmdNos.size())
			throw new ApplicationException("转换为XML失败,命令号数目应和参数数据相同");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		// The ISBATCH attribute marks the batch form; unlike the single-command form, batch
		// DATASOURCE elements carry no SQLTOTALROWS attribute.
		sb.append("<SERVICE ISBATCH=\"true\">\r\n");
		for (int i = 0; i < cmdNos.size(); i++) {
			Object o = cmdNos.get(i);
			Object vu = values.get(i);
			// A null or blank command number anywhere rejects the whole batch.
			if (o == null || isNULL(o.toString()))
				throw new ApplicationException("转换为XML失败,命令号cmdNo无效的");
			String cmdNo = o.toString();
			// Only parameter values are escaped; command numbers and parameter names are written
			// as given, so they must already be valid attribute text.
			sb.append("<DATASOURCE COMMANDNO =\"" + cmdNo + "\" PAGESIZE=\""
					+ pageSize + "\" NOWPAGE=\"" + nowPage + "\">");

			// Records are turned into maps, so batch entries may be either type; any other entry,
			// including null, gives a DATASOURCE with no PARAM.
			if (vu instanceof CommonRecord) {
				CommonRecord cr = (CommonRecord) vu;
				vu = cr.toMap();
			}

			if (vu instanceof Map) {
				Map vus = (Map) vu;
				Object[] keys = vus.keySet().toArray();
				for (int v = 0; v < keys.length; v++) {
					Object key = keys[v];
					Object value = vus.get(key);
					// Null values are skipped entirely, so the server sees the parameter as absent
					// rather than empty.
					if (value != null) {// 回车换行先转义再写入属性值
						// Line breaks become backslash escapes first, for example "a" CR LF "b"
						// becomes a\r\nb as literal text, and only then is the result escaped for
						// XML.
						sb.append("<PARAM NAME=\""+ keys[v].toString()+"\" VALUE=\"" + StringUtils.toXMLString(toStr(value.toString())) + "\"/>\r\n");
					}
				}
			}
			sb.append("</DATASOURCE>");
		}
		sb.append("</SERVICE>\r\n");
		return sb.toString();
	}

	/**
	 * 转换为XML格式的字符串
	 * 
	 * @param cmdNo
	 * @param values
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(String cmdNo, Map values) throws ApplicationException {
		return toXML(cmdNo, values, 0, 0);
	}

	/**
	 * 转换为XML格式的字符串
	 * 
	 * @param cmdNo
	 * @param values
	 * @param pageSize
	 *            每页显示记录数量
	 * @param nowPage
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(String cmdNo, Map values, int pageSize,int nowPage) throws ApplicationException {
        // Defaults to asking the server for the total row count.
        return toXML(cmdNo, values, pageSize, nowPage, true);
	}

	/**
	 * 转换为XML格式的字符串
	 * 
	 * @param cmdNo
	 * @param values
	 * @param pageSize
	 *            每页显示记录数量
	 * @param nowPage
	 * @param hasSQLTotalRows
	 *            false时可提高SQL查询性能
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(String cmdNo, Map values, int pageSize,
			int nowPage, boolean hasSQLTotalRows) throws ApplicationException {
		if (isNULL(cmdNo))
			throw new ApplicationException("toXML中命令号无效");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<SERVICE>\r\n");
		// SQLTOTALROWS is written as the text "true" or "false".
		sb.append("<DATASOURCE COMMANDNO =\"" + cmdNo + "\" PAGESIZE=\""
				+ pageSize + "\" NOWPAGE=\"" + nowPage + "\" SQLTOTALROWS=\"" + hasSQLTotalRows + "\">\r\n");
		if (values != null) {
			Object[] keys = values.keySet().toArray();
			for (int v = 0; v < keys.length; v++) {
				Object key = keys[v];
				Object value = values.get(key);
				if (value != null) {
					// 回车换行先转义再写入属性值
					sb.append("<PARAM NAME=\"" + keys[v].toString()
							+ "\" VALUE=\""
							+ StringUtils.toXMLString(toStr(value.toString())) + "\"/>\r\n");
				}
			}
		}

		sb.append("</DATASOURCE>\r\n");
		sb.append("</SERVICE>\r\n");
		String str = sb.toString();
		return str;
	}

	/**
	 * 把一个输入参数转换为XML
	 * 
	 * @param cmdNo
	 * @param key
	 * @param value
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(String cmdNo, String key, String value)
			throws ApplicationException {
		// Hashtable throws NullPointerException on a null key or value.
		Map<String,String> values = new Hashtable<String,String>();
		values.put(key, value);
		return toXML(cmdNo, values);
	}

	/**
	 * 把命令，没有参数转换为XML
	 * 
	 * @param cmdNo
	 * @return
	 * @throws ApplicationException
	 */
	public static String toXML(String cmdNo) throws ApplicationException {
		Map values = new Hashtable();
		return toXML(cmdNo, values);
	}

	/**
	 * Only the ERROR child's MESSAGE is reported; the rest of the reply is ignored.
	 */
	public static void checkDAOError(String strXML) throws ApplicationException {
		Document doc = XMLUtil.toDocument(strXML);
		Element root = doc.getDocumentElement();
		if (root == null)
			throw new ApplicationException("STR转换Document失败,root=null,xml="
					+ strXML);
		Node error = XMLUtil.getChild(root, "ERROR");
		if (error != null) {
			String err = XMLUtil.getAttribute((Element) error, "MESSAGE", "");
			throw new ApplicationException("执行DAO服务器端失败,错误是" + err);
		}
	}
	
	

	/**
	 * 转换为ResultWrap
	 * @param value
	 * @return
	 * @throws ApplicationException
	 */
	public static ResultWrap toResultWrap(Object value)
			throws ApplicationException {
		// Accepts a ResultWrap, a map holding one (the first found in key-set order is returned),
		// or any other object whose toString is reply XML.
		if (value instanceof ResultWrap)          // ResultWrap
			return (ResultWrap) value;
		if (value instanceof Map) {               // MAP
			Map values = (Map) value;
			Object[] keys = values.keySet().toArray();
			for (int i = 0; i < values.size(); i++) {
				Object ov = values.get(keys[i]);
				if (ov instanceof ResultWrap) {
					return (ResultWrap) ov;
				}
			}
			throw new ApplicationException("结果集不存在");
		}
		if (value == null)
			throw new ApplicationException("返回结果为null");
		String strXML = value.toString();
		// strXML is typed String, so this calls the String overload and does not recurse into this
		// method.
		return toResultWrap(strXML);
	}

	public static ResultWrap toResultWrap(String strXML)
			throws ApplicationException {
		Document doc = XMLUtil.toDocument(strXML);
		return toResultWrap(doc);
	}

	// 转换为ResultWrap
	public static ResultWrap toResultWrap(Document doc)
			throws ApplicationException {
		ResultWrap rw;
		Element root = doc.getDocumentElement();
		if (root == null)
			throw new ApplicationException("STR转换Document失败,root=null");
		Element error = XMLUtil.getChild(root, "ERROR");
		if (error != null) {
			String err = XMLUtil.getAttribute(error, "MESSAGE", "");
			String type = XMLUtil.getAttribute(error, "TYPE", "");
			// The error's TYPE and MESSAGE go into the two-argument exception; MESSAGE defaults to
			// "".
			throw new ApplicationException(type, err);
		}

		Element resultSet = XMLUtil.getChild(root, "RESULTSET");
		if (resultSet == null)
			throw new ApplicationException("不是有效的XML结果集", "RESULTSET标签为空");
		rw = toResultWrap(resultSet);
		// toResultWrap(Element) returns null when there is no ROWDATA, so an empty ResultWrap
		// stands in and callers never get null.
		if (rw == null)
			rw = new ResultWrap();

		Element expand = XMLUtil.getChild(root, "EXPAND");
		if (expand != null) {
			// TOTALROWS is set only when EXPAND exists; a missing or unparsable value yields 0.
			String strCount = XMLUtil.getAttribute(expand, "TOTALROWS", "0");
			int count = 0;
			try {
				count = Integer.valueOf(strCount);
			} catch (Exception e) {
			}
			rw.setSqlTotalRows(count);
		}

		Element note = XMLUtil.getChild(root, "NOTE");
        String textNote = XMLUtil.getText(note, "");
		// The note is stored only when the NOTE element exists and its text is not blank.
		if (note!= null && !StringUtils.isNULL(textNote)){
			rw.setNote(textNote);
		}
		return rw;
	}


	/**
	 * 转换为ResultWrap
	 * @param resultSet
	 * @return
	 */
	public static ResultWrap toResultWrap(Element resultSet) {
		ResultWrap rw = null;
		if (resultSet != null) {
			// getElementsByTagName searches all descendants, and only the first ROWDATA is used.
			// Each element child becomes one record holding a string field per attribute, in the
			// order the NamedNodeMap gives, while text nodes between rows are skipped.
			NodeList nodes = resultSet.getElementsByTagName("ROWDATA");
			if (nodes != null && nodes.getLength() > 0) {
				Node rowData = nodes.item(0);
				NodeList rows = rowData.getChildNodes();
				if (rows != null) {
					rw = new ResultWrap();
					for (int i = 0; i < rows.getLength(); i++) {
						Node row = rows.item(i);
						if (row instanceof Element) {
							Element e = (Element) row;
							NamedNodeMap attrs = row.getAttributes();
							CommonRecord cr = new CommonRecord();
							for (int attrIndex = 0; attrIndex < attrs.getLength(); attrIndex++) {
								Node attr = attrs.item(attrIndex);
								String fieldName = attr.getNodeName();
								cr.appendStringField(
										fieldName,
										unToStr(e.getAttribute(fieldName)));
							}
							rw.addRecord(cr);
						}
					}
				}
			}
		}
		return rw;
	}
	
	/**
	 * 把转义的\r、\n还原为回车、换行符，其他反斜杠原样保留
	 * @param str
	 * @return
	 */
	public static String unToStr(String str){
		// Works as a small state machine in which find means "a backslash is pending". A pending
		// backslash followed by n or r gives a newline or carriage return; followed by any other
		// character, both are kept. A second backslash emits the first one and stays pending, so
		// the three characters backslash, backslash, n give one backslash and a newline. A
		// trailing lone backslash is kept, and null gives "".
		StringBuffer sb = new StringBuffer();
		if (str != null){
			boolean find = false;
			for(int i =0 ; i< str.length(); i++){
				char c = str.charAt(i);
				if (c=='\\'){
					// 连续两个反斜杠时前一个原样保留
					if (find){
						sb.append('\\');
					}
					find = true;
				}else{
					if (!find){
						sb.append(c);
					}else{
						if (c=='n')
							sb.append('\n');
						else if (c=='r')
							sb.append('\r');
						else{
							sb.append('\\');
							sb.append(c);
						}
						find = false;
					}
				}
			}
			if (find){
				sb.append('\\');
			}
			return sb.toString();
		}else{
			return "";
		}
	}
	
	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean isNULL(String str) {
		return str == null || str.trim().equals("");
	}
	
	/**
	 * 把0x0d,0x0a,转为\r\n
	 * @param str
	 * @return
	 */
	public static String toStr(String str){
		// Writes CR as the two characters backslash r and LF as backslash n. Existing backslashes
		// are not doubled, so a literal backslash n in the input comes back from unToStr as a
		// newline. Null gives "".
		if (str != null){
			StringBuffer sb = new StringBuffer();
			for(int i =0 ; i< str.length(); i++){
				char c = str.charAt(i);
				if (c=='\r')
					sb.append("\\r");
				else if (c=='\n')
					sb.append("\\n");
				else
					sb.append(c);
			}
			return sb.toString();
		}else{
			return "";
		}
	}
	
	/**
	 * Prints unToStr of a sample in which the escaped r and n become CR and LF, while the
	 * backspace character passes through unchanged.
	 */
	public static void main(String args[]) throws ApplicationException{
		System.out.println(unToStr("aaa\\r\\nbbb\bccc"));
	}


}
