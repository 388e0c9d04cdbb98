/*
 * Plain holder of the saved login choices, an account, a password and two flags, with no logic
 * beyond storing and returning them.
 */
package com.alvavia.android.bdp.config;

/**
 * 登录设置，由BdpConfig以XML形式保存到内部存储
 */
public class LoginSetting {
	private String account;
	/**
	 * The password is held as a plain string, and nothing in this class ties keeping it to
	 * savePassword.
	 */
	private String password;
	private boolean savePassword;
	private boolean aotuLogin;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public boolean isAotuLogin() {
		return aotuLogin;
	}

	public void setAotuLogin(boolean aotuLogin) {
		this.aotuLogin = aotuLogin;
	}
}
