/*
 * Serializable holder of an account; it has no setter, so nothing here assigns account.
 */
package com.alvavia.android.bdp.dao.model;

import java.io.Serializable;

/**
 * 登录账号信息
 */
public class LoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String account;

	public String getAccount() {
		return account;
	}
}
