// Stand-in of the app's server: the queryService bean (IQuery). Each request is the inner VO's
// JSON in a BaseVO, encoded; a request it can't read gets null, which the client takes as a
// failed call.
package com.alvavia.android.stubs.server;

import com.alvavia.android.serverinterface.interfaceclass.IQuery;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

class QueryService implements IQuery {

	private final ServerData data;
	private final Random random = new Random();
	private int batchSeq = 0;

	QueryService(ServerData data) {
		this.data = data;
	}

	/**
	 * {deviceid, simnumber, location} -> list of {brief: image URL, content: web URL}, the
	 * notices for every area plus those whose area is in the location.
	 */
	public String queryNotice(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		String location = Codec.str(in, "location");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject notice : data.getNotices()) {
			String area = notice.get("area").getAsString();
			if (area.length() == 0 || (location != null && location.contains(area))) {
				String path = data.getBaseUrl() + "/notice/" + notice.get("id").getAsString();
				JsonObject out = new JsonObject();
				out.addProperty("brief", path + ".png");
				out.addProperty("content", path + ".html");
				list.add(out);
			}
		}
		return Codec.replyList(list);
	}

	/**
	 * {type MOBILE|WIFI, latitude, longitude, distance (m), pageNum, pageSize, queryTime,
	 * queryType} -> the MSG_SIGNIN reports of that network type (1 base station, 2 WIFI) within
	 * distance of the point, newest first: queryType 0 pages those up to queryTime, 1 those after
	 * it.
	 */
	public String querySiginInfo(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		String type = Codec.str(in, "type");
		Double latitude = Codec.num(in, "latitude");
		Double longitude = Codec.num(in, "longitude");
		Double distance = Codec.num(in, "distance");
		Double pageNum = Codec.num(in, "pageNum");
		Double pageSize = Codec.num(in, "pageSize");
		Double queryType = Codec.num(in, "queryType");
		Date queryTime = Codec.time(Codec.str(in, "queryTime"));
		int reportType = "WIFI".equalsIgnoreCase(type) ? 2 : 1;

		List<JsonObject> found = new ArrayList<JsonObject>();
		for (BaseVO report : data.getReports("MSG_SIGNIN")) {
			JsonObject signIn = JsonParser.parseString(report.getContent()).getAsJsonObject();
			Double lat = Codec.num(signIn, "latitude");
			Double lng = Codec.num(signIn, "longitude");
			Double t = Codec.num(signIn, "type");
			Date time = Codec.time(Codec.str(signIn, "signintime"));
			if (lat == null || lng == null || t == null || time == null || t.intValue() != reportType) {
				continue;
			}
			double meter = meters(latitude, longitude, lat, lng);
			if (meter > distance) {
				continue;
			}
			boolean newer = time.after(queryTime);
			if (queryType.intValue() == 1 ? !newer : newer) {
				continue;
			}
			JsonObject out = new JsonObject();
			out.addProperty("latitude", lat);
			out.addProperty("longitude", lng);
			out.add("address", signIn.get("address"));
			out.add("single", signIn.get("signle"));
			out.add("name", signIn.get("ssid"));
			out.add("rate", signIn.get("rate"));
			out.add("desc", signIn.get("userdesc"));
			out.add("time", signIn.get("signintime"));
			out.add("speed", signIn.get("speed"));
			out.addProperty("meter", Math.round(meter));
			found.add(out);
		}
		// newest first ("yyyy-MM-dd HH:mm:ss" sorts as the times do)
		Collections.sort(found, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return b.get("time").getAsString().compareTo(a.get("time").getAsString());
			}
		});
		int from = Math.max(0, (pageNum.intValue() - 1) * pageSize.intValue());
		int to = Math.min(found.size(), from + Math.max(0, pageSize.intValue()));
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (int i = from; i < to; i++) {
			page.add(found.get(i));
		}
		return Codec.replyList(page);
	}

	/** Great-circle distance in metres */
	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * The account a broadband request names: accountType BIND = bound to the asking phone
	 * (simnumber), BINDOTHER = bound to the mobile number given, PHONE = landline, ADSL (or
	 * none) = account name; in the asked city when one is given.
	 */
	private JsonObject findAccount(JsonObject in) {
		String type = Codec.str(in, "accountType");
		String account = Codec.str(in, "account");
		String city = Codec.str(in, "city");
		if ("BIND".equals(type)) {
			return data.findAdslAccount("mobile", Codec.str(in, "simnumber"), city);
		} else if ("BINDOTHER".equals(type)) {
			return data.findAdslAccount("mobile", account, city);
		} else if ("PHONE".equals(type)) {
			return data.findAdslAccount("phone", account, city);
		}
		return data.findAdslAccount("account", account, city);
	}

	private static JsonObject status(String status) {
		JsonObject out = new JsonObject();
		out.addProperty("status", status);
		return out;
	}

	/**
	 * QueryADSLVO -> one QueryADSLResultVO: status "0" (query done), accountStatus (5 no such
	 * account, 12 no account bound to the number), asdlAccount and the account's line data.
	 */
	public String queryADSLAccount(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject account = findAccount(in);
		JsonObject out = status("0");
		if (account == null) {
			String type = Codec.str(in, "accountType");
			out.addProperty("accountStatus", "BIND".equals(type) || "BINDOTHER".equals(type) ? "12" : "5");
		} else {
			for (Map.Entry<String, JsonElement> e : account.getAsJsonObject("line").entrySet()) {
				out.add(e.getKey(), e.getValue());
			}
			out.add("accountStatus", account.get("accountStatus"));
			out.add("asdlAccount", account.get("account"));
		}
		return Codec.reply(out);
	}

	/** QueryADSLValidatePwd -> {status}: 0 right password, 1 wrong, 2 no such account */
	public String queryValidatePwd(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject account = findAccount(in);
		if (account == null) {
			return Codec.reply(status("2"));
		}
		boolean right = account.get("password").getAsString().equals(Codec.str(in, "password"));
		return Codec.reply(status(right ? "0" : "1"));
	}

	/**
	 * QueryADSLOneRepairVO -> {status, password}: with the right customer password the account
	 * gets a new 6-digit password (0); 1 wrong customer password, 2 no such account.
	 */
	public String queryADSLResetPwd(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject account = findAccount(in);
		if (account == null) {
			return Codec.reply(status("2"));
		}
		if (!account.get("customerPwd").getAsString().equals(Codec.str(in, "customerPwd"))) {
			return Codec.reply(status("1"));
		}
		String old = account.get("password").getAsString();
		String password;
		do {
			password = String.format("%06d", random.nextInt(1000000));
		} while (password.equals(old));
		account.addProperty("password", password);
		JsonObject out = status("0");
		out.addProperty("password", password);
		return Codec.reply(out);
	}

	/**
	 * QueryADSLOneRepairVO -> {status}: with the right customer password an account left online
	 * (6) or out of sync (11) goes back to normal and its port resyncs (0); 1 wrong customer
	 * password, 2 no such account.
	 */
	public String queryADSLOneRepair(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject account = findAccount(in);
		if (account == null) {
			return Codec.reply(status("2"));
		}
		if (!account.get("customerPwd").getAsString().equals(Codec.str(in, "customerPwd"))) {
			return Codec.reply(status("1"));
		}
		String accountStatus = account.get("accountStatus").getAsString();
		if ("6".equals(accountStatus) || "11".equals(accountStatus)) {
			account.addProperty("accountStatus", "0");
		}
		JsonObject line = account.getAsJsonObject("line");
		if (line.has("phyPortState")) {
			line.addProperty("phyPortState", "0");
		}
		return Codec.reply(status("0"));
	}

	/** QueryADSLVO -> {status}: the account's session is cleared (online 6 -> 0); 2 no such account */
	public String queryADSLClearSession(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject account = findAccount(in);
		if (account == null) {
			return Codec.reply(status("2"));
		}
		if ("6".equals(account.get("accountStatus").getAsString())) {
			account.addProperty("accountStatus", "0");
		}
		return Codec.reply(status("0"));
	}

	private static JsonObject state(String state, String errDesc) {
		JsonObject out = new JsonObject();
		out.addProperty("state", state);
		out.addProperty("errDesc", errDesc);
		return out;
	}

	/**
	 * OpenADSLHighTestVO {type, time, startTime, endTime, account, lineId, staffId, nativeId} ->
	 * {state, errDesc}: a test task for the staff member, from now for time minutes (type 0) or
	 * from startTime to endTime (type 1).
	 */
	public String openADSLHighTest(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		String staffId = Codec.str(in, "staffId");
		if (data.findStaff(staffId) == null) {
			return Codec.reply(state("1", "工号不存在，请先登录"));
		}
		JsonObject account = data.findAdslAccount("account", Codec.str(in, "account"), null);
		if (account == null) {
			return Codec.reply(state("1", "宽带账号不存在"));
		}
		Date start;
		Date end;
		if ("0".equals(Codec.str(in, "type"))) {
			start = new Date();
			end = new Date(start.getTime() + Codec.num(in, "time").longValue() * 60 * 1000);
		} else {
			start = Codec.date(in, "startTime");
			end = Codec.date(in, "endTime");
		}
		JsonObject line = account.getAsJsonObject("line");
		String lineId = Codec.str(in, "lineId");

		JsonObject task = new JsonObject();
		task.addProperty("batchNo", "FMI" + new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ String.format("%03d", ++batchSeq));
		task.addProperty("staffId", staffId);
		task.add("account", account.get("account"));
		task.addProperty("lineId", lineId != null ? lineId : Codec.str(line, "line_id"));
		task.addProperty("startTime", Codec.time(start));
		task.addProperty("endTime", Codec.time(end));
		task.addProperty("errDesc", "");
		// what the line shows over the test
		JsonObject detail = new JsonObject();
		detail.add("devName", line.has("adNodeName") ? line.get("adNodeName") : line.get("oltSoftSwitchPopName"));
		detail.add("port", line.has("adAllPathPort") ? line.get("adAllPathPort") : line.get("oltPonPort"));
		detail.addProperty("portState", "0".equals(Codec.str(line, "phyPortState")) || "0".equals(Codec.str(line, "powerIsOk")) ? "激活" : "去激活");
		for (String name : new String[] { "currAttainableRateUp", "currAttainableRateDn", "currRateUp",
				"currRateDn", "currNsemgnUp", "currNsemgnDn" }) {
			detail.add(name, line.get(name));
		}
		Double margin = Codec.num(line, "currNsemgnDn");
		boolean stable = margin != null ? margin >= 6 : "0".equals(Codec.str(line, "powerIsOk"));
		detail.addProperty("lineResult", stable ? "稳定" : "不稳定");
		detail.addProperty("collectTime", Codec.time(end));
		detail.addProperty("insertTime", Codec.time(end));
		task.add("detail", detail);
		data.addHighTestTask(task);
		return Codec.reply(state("0", ""));
	}

	/** "2" failed (errDesc), "0" done (its end has passed), "1" still running */
	private static String taskState(JsonObject task) {
		if (task.get("errDesc").getAsString().length() > 0) {
			return "2";
		}
		return new Date().before(Codec.time(task.get("endTime").getAsString())) ? "1" : "0";
	}

	/**
	 * QueryADSLHighTestTaskVO {pageFromNum, pageToNum, pageSize, staffId} -> list of {batchNo,
	 * state, errDesc, account, startTime, endTime}: the staff member's tasks, newest first, rows
	 * pageFromNum (from 0) up to pageToNum.
	 */
	public String queryADSLHighTestTask(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		String staffId = Codec.str(in, "staffId");
		Double fromNum = Codec.num(in, "pageFromNum");
		Double toNum = Codec.num(in, "pageToNum");
		List<JsonObject> tasks = new ArrayList<JsonObject>();
		for (JsonObject task : data.getHighTestTasks()) {
			if (staffId.equals(task.get("staffId").getAsString())) {
				tasks.add(task);
			}
		}
		Collections.sort(tasks, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Codec.time(b.get("startTime").getAsString()).compareTo(Codec.time(a.get("startTime").getAsString()));
			}
		});
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (int i = Math.max(0, fromNum.intValue()); i < Math.min(tasks.size(), toNum.intValue()); i++) {
			JsonObject task = tasks.get(i);
			String state = taskState(task);
			JsonObject out = new JsonObject();
			out.add("batchNo", task.get("batchNo"));
			out.addProperty("state", state);
			out.add("errDesc", task.get("errDesc"));
			out.add("account", task.get("account"));
			out.add("startTime", Codec.GSON.toJsonTree(Codec.time(task.get("startTime").getAsString())));
			out.add("endTime", Codec.GSON.toJsonTree(Codec.time(task.get("endTime").getAsString())));
			page.add(out);
		}
		return Codec.replyList(page);
	}

	/**
	 * QueryADSLHighTestDetailVO {batchNo} -> one QueryADSLHighTestDetailResultVO: state "0" and
	 * the line data once the test is over, otherwise state and errDesc.
	 */
	public String queryADSLHighTestDetail(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject task = data.findHighTestTask(Codec.str(in, "batchNo"));
		if (task == null) {
			return Codec.reply(state("1", "批次号不存在"));
		}
		String state = taskState(task);
		if ("2".equals(state)) {
			return Codec.reply(state("2", task.get("errDesc").getAsString()));
		}
		if ("1".equals(state)) {
			return Codec.reply(state("1", "高频例测尚未完成，请稍后再查"));
		}
		JsonObject out = state("0", "");
		out.add("batchNo", task.get("batchNo"));
		for (Map.Entry<String, JsonElement> e : task.getAsJsonObject("detail").entrySet()) {
			out.add(e.getKey(), e.getValue());
		}
		return Codec.reply(out);
	}

	/** LoginIdaSystemVO {staffId, password} -> {state "0" ok / 1 no such staff / 2 wrong password, errDesc, nativenetName} */
	public String loginIdaSystem(String request) {
		JsonObject in = Codec.request(request);
		if (in == null) {
			return null;
		}
		JsonObject staff = data.findStaff(Codec.str(in, "staffId"));
		if (staff == null) {
			return Codec.reply(state("1", "工号不存在"));
		}
		if (!staff.get("password").getAsString().equals(Codec.str(in, "password"))) {
			return Codec.reply(state("2", "密码错误"));
		}
		JsonObject out = state("0", "");
		out.add("nativenetName", staff.get("nativenetName"));
		return Codec.reply(out);
	}
}
