/*
 * Inherits every query field and adds a customer password held as a plain string.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 一键修复与重置密码的请求：查询请求加上客户密码
 */
public class QueryADSLOneRepairVO extends QueryADSLVO {

	private String customerPwd;		//客户密码

	public void setCustomerPwd(String customerPwd) {
		this.customerPwd = customerPwd;
	}
}
