/*
 * Request with setters only, holding a staff code and a password as plain strings.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 登录IDA系统的请求：员工编码与密码
 */
public class LoginIdaSystemVO {

	private String staffId;		//员工编码
	private String password;		//密码

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
