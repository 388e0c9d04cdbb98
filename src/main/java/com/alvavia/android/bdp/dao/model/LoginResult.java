/*
 * Adds the outcome of a login attempt to the login details: a numeric code compared with the
 * LOGIN_ constants, plus a message.
 */
package com.alvavia.android.bdp.dao.model;

/**
 * 登录认证返回的结果信息
 */
public class LoginResult extends LoginInfo {

	/**
	 * 成功登录
	 */
	public final static int LOGIN_SUCC = 0;

	/**
	 * 登录帐号错误，可能包括无此帐号或此帐号已失效
	 */
	public final static int LOGIN_ACCOUNT_ERROR = 1;

	/**
	 * 登录帐号密码错误
	 */
	public final static int LOGIN_PASSWORD_ERROR = 2;

	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 0, which equals LOGIN_SUCC until set.
	 */
	private int errorcode;
	private String errorString;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}
}
