// Stand-in of the app's server: the updateService bean (IUpdate).
package com.alvavia.android.stubs.server;

import com.alvavia.android.serverinterface.interfaceclass.IUpdate;
import com.alvavia.android.serverinterface.model.UpdateVO;
import com.google.gson.JsonObject;

class UpdateService implements IUpdate {

	private final ServerData data;

	UpdateService(ServerData data) {
		this.data = data;
	}

	/**
	 * request: the client's version code in clear ("1014"). A newer version in the data gives
	 * its url, detail, version and size (bytes); otherwise an UpdateVO without url (up to date).
	 * Null when the request is not a version code.
	 */
	public UpdateVO checkUpdate(String request) {
		int clientVersion;
		try {
			clientVersion = Integer.parseInt(request.trim());
		} catch (RuntimeException e) {
			return null;
		}
		JsonObject update = data.getUpdate();
		JsonObject vo = new JsonObject();
		if (Integer.parseInt(update.get("version").getAsString()) > clientVersion) {
			// The url always points at this process's own APK_PATH, whatever the data file holds.
			vo.addProperty("url", data.getBaseUrl() + AppServer.APK_PATH);
			vo.add("detail", update.get("detail"));
			vo.add("version", update.get("version"));
			vo.addProperty("size", String.valueOf(data.getApkSize()));
		}
		return Codec.GSON.fromJson(vo, UpdateVO.class);
	}
}
