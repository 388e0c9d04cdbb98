/*
 * Adds a write-only password to the inherited broadband query request.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 宽带密码验证的请求：查询请求加上待验证的密码
 */
public class QueryADSLValidatePwd extends QueryADSLVO {

	private String password;

	public void setPassword(String password) {
		this.password = password;
	}
}
