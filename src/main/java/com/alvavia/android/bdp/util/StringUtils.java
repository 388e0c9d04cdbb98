/*
 * Static string helpers: three pass straight to DaoUtil or BeanUtil, and two split delimited text
 * with StringTokenizer.
 */
package com.alvavia.android.bdp.util;

import com.alvavia.android.bdp.dao.client.DaoUtil;
import com.alvavia.android.bdp.util.bean.BeanUtil;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 字符串工具，已有的实现(DaoUtil、BeanUtil)直接调用
 */
public class StringUtils {

	/**
	 * 是否为空，只有空白字符也算空
	 */
	public static boolean isNULL(String str) {
		return DaoUtil.isNULL(str);
	}

	/**
	 * 把 <>&'" 转为XML实体
	 */
	public static String toXMLString(String str) {
		return BeanUtil.toXMLString(str);
	}

	/**
	 * 用于XML属性值，转义同toXMLString
	 */
	public static String escapeForXML(String str) {
		// Same call as toXMLString, so the two always give identical output.
		return BeanUtil.toXMLString(str);
	}

	/**
	 * 把"a=1,b=2"这样的字符串转为Map，如delimiterStrToMap(str, ",", "=")
	 */
	public static Map<String, String> delimiterStrToMap(String str, String delimiter, String separator) {
		// A later duplicate key overwrites an earlier one, so "a=1,a=2" maps a to "2".
		Map<String, String> map = new Hashtable<String, String>();
		StringTokenizer st = new StringTokenizer(str, delimiter);
		while (st.hasMoreTokens()) {
			String item = st.nextToken();
			int pos = item.indexOf(separator);
			// pos > 0 skips items with no separator and items that begin with it, so "=1" and "b"
			// add nothing, while "c=" maps c to "".
			if (pos > 0) {
				map.put(item.substring(0, pos).trim(), item.substring(pos + separator.length()).trim());
			}
		}
		return map;
	}

	/**
	 * 按分隔符拆分字符串，如delimiterStrToArray(",", "a,b")得到{"a","b"}
	 */
	public static String[] delimiterStrToArray(String delimiter, String str) {
		// StringTokenizer treats each character of delimiter as a separator and drops empty
		// tokens, so "a,,b" also gives {"a","b"}.
		StringTokenizer st = new StringTokenizer(str, delimiter);
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++) {
			result[i] = st.nextToken().trim();
		}
		return result;
	}

	/**
	 * 按 yyyy-MM-dd HH:mm:ss 转为日期，转换失败返回defaultValue
	 */
	public static Date toDate(String str, Date defaultValue) {
		return BeanUtil.toDate(str, defaultValue);
	}
}
