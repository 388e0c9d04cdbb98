/*
 * Carries the results of a manual fault diagnosis. The caller fills in the test results, location
 * and repair details. ServiceUtil.faultDiagn then overwrites deviceid and simnumber and stores the
 * Gson JSON through DBOperation.insertUpload. Under Gson's default naming the JSON keys are the
 * lowercase field names, so renaming a field changes the stored record. Java serialization is
 * supported through a fixed version ID.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 * 故障诊断人工上报实体
 */
public class ReportDiagnosisVO implements Serializable {

	/**
	 * Keeping this ID fixed lets instances serialized before a compatible field change still be
	 * read; changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 912332892581709836L;

	// 设备标识
	private String deviceid;

	//simnumber
	private String simnumber;
	//native id
	private String nativeid;
	
	// 诊断时间
	private String diagntime;

	// 诊断代码
	private String diagnosecode;

	// AP名称
	private String apname;

	// 故障代码
	private int faultcode;

	// 信号测试结果
	private int singleresult;

	// 内存占用率
	private int memrate;

	// CPU占用率
	private int cpurate;

	// 联网测试结果
	private int netresult;

	// PING互联网测试结果
	private int pinginternetresult;

	// APN测试结果
	private int apntestresult;

	// PHONE NUM 测试结果
	private int phonenumbertestresult;

	// IP 地址
	private String ipaddress;

	// 服务器DNS服务器IP
	private String dnsserverip;

	// 是否连接VPDN
	private int connvpdn;

	// 是否自动修复
	private int isautorepared;

	// 自动修复时间
	private String reparedtime;

	// 定位标志
	private int locationtype;

	// 经度
	private double longitude;

	// 纬度
	private double latitude;

	// 位置
	private String locationaddress;

	public String getDeviceid() {
		return deviceid;
	}

	/**
	 * faultDiagn calls this with the device ID, replacing whatever the caller set.
	 */
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDiagntime() {
		return diagntime;
	}

	public void setDiagntime(String diagntime) {
		this.diagntime = diagntime;
	}

	public String getDiagnosecode() {
		return diagnosecode;
	}

	public void setDiagnosecode(String diagnosecode) {
		this.diagnosecode = diagnosecode;
	}

	/**
	 * The int results default to 0 when never set, and Gson always writes primitive fields, so an
	 * unset result cannot be told apart from a real 0.
	 */
	public int getFaultcode() {
		return faultcode;
	}

	public void setFaultcode(int faultcode) {
		this.faultcode = faultcode;
	}

	public int getMemrate() {
		return memrate;
	}

	public void setMemrate(int memrate) {
		this.memrate = memrate;
	}

	public int getCpurate() {
		return cpurate;
	}

	public void setCpurate(int cpurate) {
		this.cpurate = cpurate;
	}

	public int getNetresult() {
		return netresult;
	}

	public void setNetresult(int netresult) {
		this.netresult = netresult;
	}

	public String getApname() {
		return apname;
	}

	public void setApname(String apname) {
		this.apname = apname;
	}

	public int getSingleresult() {
		return singleresult;
	}

	public void setSingleresult(int singleresult) {
		this.singleresult = singleresult;
	}

	public int getPinginternetresult() {
		return pinginternetresult;
	}

	public void setPinginternetresult(int pinginternetresult) {
		this.pinginternetresult = pinginternetresult;
	}

	public int getApntestresult() {
		return apntestresult;
	}

	public void setApntestresult(int apntestresult) {
		this.apntestresult = apntestresult;
	}

	public int getPhonenumbertestresult() {
		return phonenumbertestresult;
	}

	public void setPhonenumbertestresult(int phonenumbertestresult) {
		this.phonenumbertestresult = phonenumbertestresult;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getDnsserverip() {
		return dnsserverip;
	}

	public void setDnsserverip(String dnsserverip) {
		this.dnsserverip = dnsserverip;
	}

	public int getConnvpdn() {
		return connvpdn;
	}

	public void setConnvpdn(int connvpdn) {
		this.connvpdn = connvpdn;
	}

	public int getIsautorepared() {
		return isautorepared;
	}

	public void setIsautorepared(int isautorepared) {
		this.isautorepared = isautorepared;
	}

	public String getReparedtime() {
		return reparedtime;
	}

	public void setReparedtime(String reparedtime) {
		this.reparedtime = reparedtime;
	}

	public int getLocationtype() {
		return locationtype;
	}

	public void setLocationtype(int locationtype) {
		this.locationtype = locationtype;
	}

	/**
	 * Longitude and latitude likewise default to 0.0 and are always written, so a record whose
	 * coordinates were never set carries 0.0 for both.
	 */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getLocationaddress() {
		return locationaddress;
	}

	public void setLocationaddress(String locationaddress) {
		this.locationaddress = locationaddress;
	}

	public String getSimnumber() {
		return simnumber;
	}

	/**
	 * faultDiagn also overwrites this with the device's SIM number.
	 */
	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}

	public String getNativeid() {
		return nativeid;
	}

	/**
	 * The native ID is kept exactly as the caller sets it; faultDiagn does not touch it.
	 */
	public void setNativeid(String nativeid) {
		this.nativeid = nativeid;
	}
	

}
