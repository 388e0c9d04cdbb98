// Stand-in of the app's server: its own data (read from stubs/server/data/appserver.json at
// start, then changed in memory by the calls) and the reports it has received.
package com.alvavia.android.stubs.server;

import com.alvavia.android.serverinterface.model.BaseVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class ServerData {

	private final JsonObject root;
	private final String baseUrl;
	private final List<BaseVO> reports = new ArrayList<BaseVO>();
	private int apkSize;

	/**
	 * The data file is read only once, here; later changes such as added high-test tasks or edited
	 * account records live only in memory and are lost when the process ends.
	 */
	ServerData(File file, String baseUrl) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
		try {
			root = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
		this.baseUrl = baseUrl;
	}

	/** http://127.0.0.1:port, the prefix of the URLs it hands out */
	String getBaseUrl() {
		return baseUrl;
	}

	JsonObject getUpdate() {
		return root.getAsJsonObject("update");
	}

	JsonObject getBdp() {
		return root.getAsJsonObject("bdp");
	}

	int getApkSize() {
		return apkSize;
	}

	void setApkSize(int apkSize) {
		this.apkSize = apkSize;
	}

	List<JsonObject> getNotices() {
		return objects("notices");
	}

	/** The notice whose image or page is at this path (/notice/ID.png, /notice/ID.html) */
	JsonObject getNoticeByPath(String path) {
		for (JsonObject notice : getNotices()) {
			String prefix = "/notice/" + notice.get("id").getAsString() + ".";
			if (path.equals(prefix + "png") || path.equals(prefix + "html")) {
				return notice;
			}
		}
		return null;
	}

	JsonObject findStaff(String staffId) {
		return findBy("staff", "staffId", staffId);
	}

	JsonObject findBdpUser(String account) {
		for (JsonElement user : getBdp().getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("account").getAsString().equals(account)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The broadband account whose field (account, phone or mobile) equals value, in that city
	 * when a city is given. The record itself: changes to it stay.
	 */
	JsonObject findAdslAccount(String field, String value, String city) {
		if (value == null || value.length() == 0) {
			return null;
		}
		for (JsonObject account : objects("adslAccounts")) {
			if (!value.equalsIgnoreCase(account.get(field).getAsString())) {
				continue;
			}
			if (city == null || city.trim().length() == 0
					|| city.trim().equals(account.get("city").getAsString().trim())) {
				return account;
			}
		}
		return null;
	}

	List<JsonObject> getHighTestTasks() {
		return objects("highTestTasks");
	}

	JsonObject findHighTestTask(String batchNo) {
		return findBy("highTestTasks", "batchNo", batchNo);
	}

	void addHighTestTask(JsonObject task) {
		root.getAsJsonArray("highTestTasks").add(task);
	}

	synchronized void addReports(List<BaseVO> list) {
		reports.addAll(list);
	}

	/** Received reports with this message id (all when null), oldest first */
	synchronized List<BaseVO> getReports(String messageID) {
		List<BaseVO> list = new ArrayList<BaseVO>();
		for (BaseVO vo : reports) {
			if (messageID == null || messageID.equals(Codec.str(Codec.GSON.toJsonTree(vo).getAsJsonObject(), "messageID"))) {
				list.add(vo);
			}
		}
		return list;
	}

	private JsonObject findBy(String array, String field, String value) {
		if (value == null) {
			return null;
		}
		for (JsonObject item : objects(array)) {
			if (value.equals(item.get(field).getAsString())) {
				return item;
			}
		}
		return null;
	}

	private List<JsonObject> objects(String array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonArray items = root.getAsJsonArray(array);
		for (JsonElement item : items) {
			list.add(item.getAsJsonObject());
		}
		return list;
	}
}
