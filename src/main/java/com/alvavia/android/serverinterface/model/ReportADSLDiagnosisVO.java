/*
 * Holds one ADSL online diagnosis. ServiceUtil.adslDiagn sets only its device ID, then serializes
 * the rest as the caller filled it and uploads it on a background thread. Unlike the other report
 * records shown, it does not implement Serializable, and its identity field is spelled deviceId
 * rather than deviceid. Under Gson's default naming the JSON keys follow the field names, so
 * renaming a field changes what the server receives.
 */
package com.alvavia.android.serverinterface.model;

/**
 * ADSL在线诊断实体
 *
 */
public class ReportADSLDiagnosisVO {

	
	/**
	 * sim卡号
	 */
	private String simnumber;
	
	/**
	 * 设备标识
	 */
	private String deviceId; 
	
	/**
	 * 账号
	 */
	private String account;
	
	/**
	 * Native ID
	 */
	private String nativeId;
	
	/**
	 * 诊断代码  用逗号分隔
	 */
	private String diagnoseCode;
	
	/**
	 * 账号测试结果   0 正常   1 待在线
	 */
	private int accountTestResult;
	
	/**
	 * 是否连接VPDN  0 是    1 否
	 */
	private int connVPDN;
	
	/**
	 * 诊断时间
	 */
	private String diagnTime;
	
	/**
	 * 故障原因代码
	 */
	private int faultCode;

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * adslDiagn calls only this setter, so any device ID the caller set here is overwritten.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNativeId() {
		return nativeId;
	}

	public void setNativeId(String nativeId) {
		this.nativeId = nativeId;
	}

	public String getDiagnoseCode() {
		return diagnoseCode;
	}

	public void setDiagnoseCode(String diagnoseCode) {
		this.diagnoseCode = diagnoseCode;
	}

	public int getAccountTestResult() {
		return accountTestResult;
	}

	public void setAccountTestResult(int accountTestResult) {
		this.accountTestResult = accountTestResult;
	}

	public int getConnVPDN() {
		return connVPDN;
	}

	public void setConnVPDN(int connVPDN) {
		this.connVPDN = connVPDN;
	}

	public String getDiagnTime() {
		return diagnTime;
	}

	public void setDiagnTime(String diagnTime) {
		this.diagnTime = diagnTime;
	}

	public int getFaultCode() {
		return faultCode;
	}

	public void setFaultCode(int faultCode) {
		this.faultCode = faultCode;
	}

	public String getSimnumber() {
		return simnumber;
	}

	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}
	
	
	
}
