// Stand-in of the app's server: the bdpDao bean (IBdpDao) of the bdp framework.
package com.alvavia.android.stubs.server;

import com.alvavia.android.bdp.dao.IBdpDao;
import com.alvavia.android.bdp.dao.model.LoginInfo;
import com.alvavia.android.bdp.dao.model.LoginResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class BdpDaoService implements IBdpDao {

	private final ServerData data;

	BdpDaoService(ServerData data) {
		this.data = data;
	}

	/** errorcode LOGIN_SUCC, LOGIN_ACCOUNT_ERROR (no such account) or LOGIN_PASSWORD_ERROR */
	public LoginResult login(String user, String password) {
		LoginResult result = Codec.GSON.fromJson("{\"account\":" + Codec.GSON.toJson(user) + "}", LoginResult.class);
		JsonObject account = data.findBdpUser(user);
		if (account == null) {
			result.setErrorcode(LoginResult.LOGIN_ACCOUNT_ERROR);
			result.setErrorString("账号不存在");
		} else if (!account.get("password").getAsString().equals(password)) {
			result.setErrorcode(LoginResult.LOGIN_PASSWORD_ERROR);
			result.setErrorString("密码错误");
		} else {
			result.setErrorcode(LoginResult.LOGIN_SUCC);
		}
		return result;
	}

	/** The stand-in keeps no sessions, so there is nothing to end. */
	public void logout(LoginInfo lr) {
	}

	/** rightId -> name of the account's rights; empty for an unknown account */
	public Map<String, String> getRights(String pageId) {
		Map<String, String> rights = new HashMap<String, String>();
		JsonObject account = data.findBdpUser(pageId);
		if (account != null) {
			for (Map.Entry<String, JsonElement> e : account.getAsJsonObject("rights").entrySet()) {
				rights.put(e.getKey(), e.getValue().getAsString());
			}
		}
		return rights;
	}

	public String getVersion() {
		return data.getBdp().get("version").getAsString();
	}

	public Properties getSysProperties() {
		Properties properties = new Properties();
		for (Map.Entry<String, JsonElement> e : data.getBdp().getAsJsonObject("properties").entrySet()) {
			properties.setProperty(e.getKey(), e.getValue().getAsString());
		}
		return properties;
	}
}
