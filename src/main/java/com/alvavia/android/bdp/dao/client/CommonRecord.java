/*
 * A row of named values held in one Hashtable, with typed getters that read a field by its
 * upper-cased name. A value already of the asked type comes back as it is. Any other value goes
 * through getString, which formats dates as "yyyy-MM-dd HH:mm:ss" and trims the text; the getter
 * then parses that text and gives null when it does not parse. appendField stores names as given,
 * so the named getters find only fields stored under upper-case names, while getValue and the
 * position-based getString use the keys unchanged. toMap and getValues hand out the live table, so
 * changes made through them change the record.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class CommonRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	private Hashtable<String,Object> objCollection = new Hashtable<String,Object>();

	public CommonRecord() {
		objCollection = new Hashtable<String,Object>();
	}

	public void appendStringField(String fieldName, String value) {
		// Hashtable rejects null keys and values, so a null is skipped and any earlier value of
		// that field stays.
		if (fieldName != null && value != null) {
			objCollection.put(fieldName, value);
		}
	}

	public void appendField(String fieldName, Object value) {
		if (fieldName != null && value != null) {

			objCollection.put(fieldName, value);
		}
	}

	public void removeField(String key) {
		objCollection.remove(key);
	}

	public int getFieldCount() {
		return objCollection.size();
	}

	public String getString(String fieldName) {
		// fieldName must not be null; a missing field gives an empty string, never null.
		fieldName = fieldName.toUpperCase();
		Object objValue = objCollection.get(fieldName);
		if (objValue == null) {
			return "";
		}
		String fieldValue = "";
		if (objValue instanceof java.util.Date) {
			SimpleDateFormat datetimeformatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			fieldValue = datetimeformatter.format((java.util.Date) objValue);
		} else {
			fieldValue = objValue.toString();
		}

		// Example: a stored " 42 " comes back as "42".
		return fieldValue.trim();
	}

	public String getString(int position) {
		if (objCollection == null) {
			return null;
		} else {
			// position counts from 1 over the table's key order, which Hashtable does not tie to
			// the order fields were added; a position out of range gives an empty string.
			Object[] keys = objCollection.keySet().toArray();
			int index = position - 1;
			if (index >= 0 && index < keys.length) {
				Object fieldName = keys[index];
				Object objValue = objCollection.get(fieldName);
				if (objValue == null) {
					return "";
				}
				String fieldValue = "";
				if (objValue instanceof java.util.Date) {
					SimpleDateFormat datetimeformatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					fieldValue = datetimeformatter.format((java.util.Date) objValue);
				} else {
					fieldValue = objValue.toString();
				}

				return fieldValue.trim();
			} else {
				return "";
			}
		}
	}

	public Integer getInt(String fieldName) {
		fieldName = fieldName.toUpperCase();
		Object value = objCollection.get(fieldName);
		if (value == null) {
			value = null;
		} else {
			if (value instanceof Integer) {
				value = (Integer) value;
			} else {
				value = null;
				try {
					// Any other type is read as text: a Long 7 gives "7" and then 7, while a
					// Double 2.0 gives "2.0", which Integer.valueOf rejects, so the result is
					// null.
					String strValue = getString(fieldName);
					if (StringUtils.isNULL(strValue)) {
						value = null;
					} else {
						value = Integer.valueOf(strValue);
					}
				} catch (Exception e) {
				}
			}
		}
		return (Integer) value;
	}

	public Date getDate(String fieldName) {
		fieldName = fieldName.toUpperCase();
		Object value = objCollection.get(fieldName);
		if (value == null) {
			value = null;
		} else {
			if (value instanceof Date) {
				value = (Date) value;
			} else {
				value = null;
				try {
					String strValue = getString(fieldName);
					if (StringUtils.isNULL(strValue)) {
						value = null;
					} else {
						// Passes null as the second argument of StringUtils.toDate; if that call
						// throws, the empty catch leaves the result null.
						value = StringUtils.toDate(strValue,null);
					}
				} catch (Exception e) {
				}
			}
		}
		return (Date) value;
	}

	public Float getFloat(String fieldName) {
		fieldName = fieldName.toUpperCase();
		Object value = objCollection.get(fieldName);
		if (value == null) {
			value = null;
		} else {
			if (value instanceof Float) {
				value = (Float) value;
			} else {
				value = null;
				try {
					String strValue = getString(fieldName);
					if (StringUtils.isNULL(strValue)) {
						value = null;
					} else {
						value = Float.valueOf(strValue);
					}
				} catch (Exception e) {
				}
			}
		}
		return (Float) value;
	}

	public Double getDouble(String fieldName) {
		fieldName = fieldName.toUpperCase();
		Object value = objCollection.get(fieldName);
		if (value == null) {
			value = null;
		} else {
			if (value instanceof Double) {
				value = (Double) value;
			} else {
				value = null;
				try {
					String strValue = getString(fieldName);
					if (StringUtils.isNULL(strValue)) {
						value = null;
					} else {
						value = Double.valueOf(strValue);
					}
				} catch (Exception e) {
				}
			}
		}
		return (Double) value;
	}

	public boolean getBoolean(String fieldName,boolean defaultValue) {
		boolean result = defaultValue;
		fieldName = fieldName.toUpperCase();
		String strValue = getString(fieldName);
		if (!StringUtils.isNULL(strValue)) {
			// Only "TRUE" in any case or "1" count as true, and "yes" or "0" give false. Text that
			// StringUtils.isNULL accepts keeps defaultValue.
			if (strValue.toUpperCase().equals("TRUE") || strValue.equals("1")) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	public Long getLong(String fieldName) {
		fieldName = fieldName.toUpperCase();
		Object value = objCollection.get(fieldName);
		if (value == null) {
			value = null;
		} else {
			if (value instanceof Long) {
				value = (Long) value;
			} else {
				value = null;
				try {
					String strValue = getString(fieldName);
					if (StringUtils.isNULL(strValue)) {
						value = null;
					} else {
						value = Long.valueOf(strValue);
					}
				} catch (Exception e) {
				}
			}
		}
		return (Long) value;
	}

	public String getXMLString(int pos) {
		String rtn = getString(pos);
		if (rtn == null) {
			return "";
		} else {
			return StringUtils.toXMLString(rtn);
		}
	}

	public String getXMLString(String fieldName) {
		String rtn = getString(fieldName);
		if (rtn == null) {
			return "";
		} else {
			return StringUtils.toXMLString(rtn);
		}
	}

	public Object getValue(String fieldName) {
		// Looks the name up exactly as given, without the upper-casing the typed getters do, and
		// returns the stored object unformatted.
		return objCollection.get(fieldName);
	}

	public String toXML() {
		StringBuffer sb = new StringBuffer();
		// getString(i + 1) must see the same key order as this array, which holds while the table
		// is not changed during the loop.
		Object[] keys = objCollection.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			Object key = keys[i];
			Object objValue = objCollection.get(key);
			if (objValue == null) {
				sb.append(" " + key + "=\"\"");
			} else {
				// by position, since getString(String) upper-cases the name and misses a key
				// stored in lower or mixed case
				String value = getString(i + 1);
				sb.append(" " + key + "=\""
						+ StringUtils.escapeForXML(value) + "\"");
			}
		}
		return sb.toString();
	}

	public String[] getKeys() {
		Object[] keys = objCollection.keySet().toArray();
		String[] strKeys = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			strKeys[i] = keys[i].toString();
		}
		return strKeys;
	}

	public Hashtable<String, String> toMap(String keyList, String token) {
		Hashtable<String,String> ht = new Hashtable<String,String>();
		// The token comes first in this call. Each listed name becomes a key of the new table,
		// with its value read through getString, so a missing field maps to an empty string.
		String[] keys = StringUtils.delimiterStrToArray(token, keyList);
		for (int i = 0; i < keys.length; i++) {
			ht.put(keys[i], getString(keys[i]));
		}
		return ht;
	}

	public Hashtable<String,Object> toMap() {
		return objCollection;
	}

	public void addFields(CommonRecord appCR) {
		// Fields of appCR replace same-named fields here, and appCR itself is not changed.
		objCollection.putAll(appCR.toMap());
	}
	
	public Hashtable<String,Object> getValues() {
		return objCollection;
	}
	
	public void setValues(Map<String,Object> values) {
		// values may hold no null key or value, since Hashtable rejects them.
		objCollection.clear();
		objCollection.putAll(values);
	}
	
	public Object[] getFieldNames(){
		return objCollection.keySet().toArray();
	}
}
