// Stand-in of the app's server: how it reads requests and writes replies, with the app's own
// Security (DES + Base64, same key and IV) around JSON of BaseVO.
package com.alvavia.android.stubs.server;

import com.alvavia.android.common.Security;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Codec {

	static final Gson GSON = new Gson();

	/**
	 * The inner VO of a query: the request is Security.encode(JSON of one BaseVO) whose content
	 * is the VO's JSON. Null when it can't be decoded or is not that.
	 */
	static JsonObject request(String request) {
		String json = decode(request);
		if (json.length() == 0) {
			return null;
		}
		try {
			BaseVO vo = GSON.fromJson(json, BaseVO.class);
			if (vo == null || vo.getContent() == null) {
				return null;
			}
			JsonElement content = JsonParser.parseString(vo.getContent());
			return content.isJsonObject() ? content.getAsJsonObject() : null;
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * The reports of an upload: Security.encode(JSON list of BaseVO). Null when it can't be
	 * decoded or is not that.
	 */
	static List<BaseVO> reports(String request) {
		String json = decode(request);
		if (json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, new TypeToken<List<BaseVO>>() {
			}.getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** Security.decode, "" also when the text is not Base64 (Security lets that exception out) */
	private static String decode(String request) {
		try {
			return Security.decode(request);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** Security.encode(JSON of one BaseVO whose content is the VO's JSON) */
	static String reply(JsonObject content) {
		return Security.encode(GSON.toJson(wrap(content)));
	}

	/** Security.encode(JSON of a BaseVO list, one BaseVO per VO) */
	static String replyList(List<JsonObject> contents) {
		List<BaseVO> list = new ArrayList<BaseVO>();
		for (JsonObject content : contents) {
			list.add(wrap(content));
		}
		return Security.encode(GSON.toJson(list));
	}

	private static BaseVO wrap(JsonObject content) {
		BaseVO vo = new BaseVO();
		vo.setContent(content.toString());
		return vo;
	}

	/** A String member, null when missing or JSON null */
	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** A number member, null when missing, JSON null or not a number */
	static Double num(JsonObject o, String name) {
		try {
			String s = str(o, name);
			return s == null ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A Date member as the app's Gson writes it, null when missing or unreadable */
	static Date date(JsonObject o, String name) {
		JsonElement e = o.get(name);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		try {
			return GSON.fromJson(e, Date.class);
		} catch (JsonParseException ex) {
			return null;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss", the app's text form of times; null when unreadable */
	static Date time(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	static String time(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
