/*
 * Request bean with getters and setters for the account, its type, the city, the device ID and the
 * SIM number; QueryADSLOneRepairVO extends it.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 宽带账号查询的请求：accountType 取 BIND、ADSL、BINDOTHER、PHONE
 */
public class QueryADSLVO {

	private String account;
	/**
	 * A free string; nothing here limits it to the four listed values.
	 */
	private String accountType;
	private String city;
	private String deviceid;
	private String simnumber;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getSimnumber() {
		return simnumber;
	}

	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}
}
