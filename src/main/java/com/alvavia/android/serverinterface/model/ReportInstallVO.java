/*
 * Describes the device when the app reports its first install. ServiceUtil.install fills every
 * field from Util, CpuInfo, RamInfo, the platform build data and Constant, then serializes the
 * record with Gson and uploads it at once. Java serialization is supported through a fixed version
 * ID. Under Gson's default naming the JSON keys are the field names as written, so the camel-case
 * locationAddress stands beside the lowercase rest.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 * 安装上报实体
 */
public class ReportInstallVO implements Serializable{

	private static final long serialVersionUID = -3579996744489843162L;

	/**
	 * 设备标识
	 */
	private String deviceid;

	/**
	 * sim卡号
	 */
	private String simnumber;
	
	/**
	 * 手机型号
	 */
	private String phonemodel;
	
	/**
	 * 运营商
	 */
	private String operatorname;
	
	/**
	 * 网络类型
	 * 0 GPRS 1 EDGE 2 3G 3 wifi
	 */
	private int nettype;
	
	/**
	 * 安装日期
	 */
	private String installdate;

	/**
	 * 是否ROOT 0:未ROOT  1:ROOT
	 */
	private int isroot;
	
	/**
	 * DPI 显示分辨率
	 */
	private String resolution;
	
	/**
	 * CPU名称和频率
	 */
	private String cpu;
	
	/**
	 * 内存大小 单位M
	 */
	private int mem;
	
	/**
	 * 操作系统版本
	 */
	private String osver;
	
	/**
	 * 软件版本号
	 */
	private String softver;
	
	/**
	 * 所处位置
	 */
	private String locationAddress;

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

	public String getPhonemodel() {
		return phonemodel;
	}

	public void setPhonemodel(String phonemodel) {
		this.phonemodel = phonemodel;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public int getNettype() {
		return nettype;
	}

	public void setNettype(int nettype) {
		this.nettype = nettype;
	}

	public String getInstalldate() {
		return installdate;
	}

	/**
	 * install passes the current time of the call, so this is when the report was built.
	 */
	public void setInstalldate(String installdate) {
		this.installdate = installdate;
	}

	public int getIsroot() {
		return isroot;
	}

	/**
	 * install always passes 0 here.
	 */
	public void setIsroot(int isroot) {
		this.isroot = isroot;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getCpu() {
		return cpu;
	}

	/**
	 * install passes the CPU name and the maximum frequency joined by a space.
	 */
	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public int getMem() {
		return mem;
	}

	/**
	 * install passes megabytes: total memory divided by 1024 * 1024, truncated.
	 */
	public void setMem(int mem) {
		this.mem = mem;
	}

	public String getOsver() {
		return osver;
	}

	public void setOsver(String osver) {
		this.osver = osver;
	}

	public String getSoftver() {
		return softver;
	}

	public void setSoftver(String softver) {
		this.softver = softver;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}
	
	
}
