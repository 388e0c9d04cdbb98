/*
 * Reads the four attributes of a newField XML element once, in the constructor, and exposes them
 * read-only. There are no setters, so a parsed rule cannot change afterward.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.XMLUtil;

import org.w3c.dom.Element;

/**
 * One newField element of a command: the convertor named by convertorKey turns the value of
 * field "from" into field "to", or defaultValue when there is no match.
 */
public class DAOCommandNewField {
	/**
	 * convertorKey, from and to are read with "" as the fallback, unlike defaultValue, so they are
	 * compared as strings rather than checked for null.
	 */
	private String convertorKey = "";
	private String from = "";
	private String to = "";
	private String defaultValue = null;

	public DAOCommandNewField(Element element) {
		convertorKey = XMLUtil.getAttribute(element, "convertorKey", "");
		from = XMLUtil.getAttribute(element, "from", "");
		to = XMLUtil.getAttribute(element, "to", "");
		// A missing defaultValue stays null, so an unmatched value adds no field.
		defaultValue = XMLUtil.getAttribute(element, "defaultValue", null);
	}

	public String getConvertorKey() {
		return convertorKey;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
