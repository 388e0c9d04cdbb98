package com.alvavia.android.bdp.util.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for date text, hex text and building XML text from maps and lists.
 */
public class BeanUtil {
	/**
	 * 
	 * @Title: toString 
	 * @Description: 日期转化为相应的日期格式
	 * @param date
	 * @return String
	 * @throws
	 */
	public static String toString(Date date){
		// A null date gives an empty string, not an exception.
		if(date == null) return "";
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads. The default time zone applies.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	/**
	 * 
	 * @Title: toDate 
	 * @Description: 将字符串转化成以下格式的日期 yyyy-MM-dd HH:mm:ss
	 * @param strDate
	 * @return Date
	 * @throws
	 */
	public static Date toDate(String strDate){
		return toDate(strDate, null);
	}
	
	/**
	 * 
	 * @Title: toDate 
	 * @Description: 将字符串转化成以下格式的日期 yyyy-MM-dd HH:mm:ss
	 * @param strDate
	 * @param defaultValue
	 * @return Date
	 * @throws
	 */
	public static Date toDate(String strDate,Date defaultValue) {
       try {
		SimpleDateFormat datetimeformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // Text that cannot be parsed, and null, return defaultValue. Text after a parseable
	    // leading date is ignored.
	    return datetimeformatter.parse(strDate);
       }catch (Exception e){}
       return defaultValue;		
	}
	
	/**
	 * 
	 * @Title: toHex 
	 * @Description: 字节数组转化为自定的字符串格式String
	 * @param bytes
	 * @return String
	 * @throws
	 */
	public static final String toHex(byte[] bytes){
	   // Each byte becomes exactly two characters.
	   StringBuffer buffer = new StringBuffer(bytes.length * 2);
	   for(int i = 0; i < bytes.length; i++){
	     // & 0xFF maps negative bytes to 0..255, for example -1 becomes "ff". Values below 0x10
	     // get a leading 0, so 0x0A becomes "0a".
	     if(((int)bytes[i] & 0xFF) < 0x10) buffer.append("0");
	     buffer.append(Long.toString((int)bytes[i] & 0xFF, 16));
	   }
	   return buffer.toString();
	 }
	
	/**
	 * 
	 * @Title: toXMLResult 
	 * @Description: 将values转化成为XML格式与指定编码串返回
	 * @param values
	 * @param encoding
	 * @return String
	 * @throws
	 */
	public static String toXMLResult(Map values, String encoding){
		if(values == null) return "";
		StringBuffer buf = new StringBuffer();
		// The encoding name only goes into the declaration; the returned String is not encoded
		// with it.
		buf.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\r\n");
		buf.append(toXMLElement(values, "root"));
		return buf.toString();
	}
	
	/**
	 * 
	 * @Title: toXMLElement 
	 * @Description: 字符串组成xml格式文字.key 作为 xml标记功能若value值转化成其他的String串
	 * @param values
	 * @param tagName
	 * @return String
	 * @throws
	 */
	public static String toXMLElement(Map values, String tagName){
		if(values == null) return "";
		StringBuffer buf = new StringBuffer();
		// Keys are written as tag names without escaping, so each key must already be a valid XML
		// name.
		buf.append("<" + tagName + " type=\"map\">\r\n");
		for(Object key : values.keySet()){
			Object value = values.get(key);
			if(value instanceof Map){
				buf.append(toXMLElement((Map)value, key.toString()));
			} else if(value instanceof List) {
				buf.append(toXMLElement((List)value, key.toString()));
			} else {
				buf.append("<").append(key).append(">");
				if(value instanceof Date){
					buf.append(toString((Date)value));
				} else if(value instanceof byte[]){
					// Byte arrays are written as Base64 text, which the byte[] branch of
					// BeanInfo.toSetMethodParameter decodes.
					buf.append(Base64.encode((byte[])value));
				} else {
					// A null value gives an empty element
					buf.append(toXMLString(value == null ? null : value.toString()));
				}
				buf.append("</").append(key).append(">\r\n");
			}
		}
		buf.append("</" + tagName + ">\r\n");
		return buf.toString();
	}
	
	/**
	 * 
	 * @Title: toXMLElement 
	 * @Description: 字符串组成xml格式文字.key 作为 xml标记功能若value值转化成其他的String串
	 * @param values
	 * @param tagName
	 * @return String
	 * @throws
	 */
	public static String toXMLElement(List values, String tagName){
		if(values == null) return "";
		StringBuffer buf = new StringBuffer();
		buf.append("<" + tagName + " type=\"list\">\r\n");
		// Items are tagged by their position, starting at 0.
		Integer i = 0;
		for(Object val : values){
			if(val instanceof Map){
				buf.append(toXMLElement((Map)val, i.toString()));
			} else if(val instanceof List) {
				buf.append(toXMLElement((List)val, i.toString()));
			} else {
				buf.append("<").append(i).append(">");
				if(val instanceof Date){
					buf.append(toString((Date)val));
				} else if(val instanceof byte[]){
					buf.append(Base64.encode((byte[])val));
				} else {
					buf.append(toXMLString(val == null ? null : val.toString()));
				}
				buf.append("</").append(i).append(">\r\n");
			}
			i++;
		}
		buf.append("</" + tagName + ">\r\n");
		return buf.toString();
	}
	
	/**
	 * 
	 * @Title: toXMLString 
	 * @Description: 处理字符串中的一些重要的xml字符,"<>&'\""合法化
	 * @param in
	 * @return String
	 * @throws
	 */
	public static String toXMLString(String in)
	{
	  if(in == null) return "";
	  StringBuffer out = new StringBuffer();
	  // from and to are parallel: the index of a character in from selects its entity in to.
	  // Example: '&' at index 2 becomes "&amp;".
	  String from = "<>&'\"",to[] = new String[from.length()];
	  to[0] = "&lt;";
	  to[1] = "&gt;";
	  to[2] = "&amp;";
	  to[3] = "&apos;";
	  to[4] = "&quot;";
	  int pos;
	  for(int i = 0; in != null && i < in.length(); i++)
	  {
	    char c = in.charAt(i);
	    pos = from.indexOf(c);
	    if(pos == -1) out.append(c);
	    else out.append(to[pos]);
	  }
	  return out.toString();
	}
}
