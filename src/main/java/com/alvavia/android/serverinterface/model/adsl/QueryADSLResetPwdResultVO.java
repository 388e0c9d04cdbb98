/*
 * Reply with getters only: a string status and a password held as a plain string.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 重置密码的应答：status "0" 时 password 为新密码
 */
public class QueryADSLResetPwdResultVO {

	private String status;
	private String password;

	public String getStatus() {
		return status;
	}

	public String getPassword() {
		return password;
	}
}
