/*
 * Carries one user sign-in at a place, with network, signal, location and comment data.
 * ServiceUtil.insertSignIn serializes it unchanged and uploads it on the calling thread, adding
 * nothing itself, so the device ID is only what the builder set. The fields have package access,
 * and the accessors use camel-case names such as getDeviceId while the fields are lowercase. Gson
 * reads fields, not accessors, so the JSON keys are the lowercase field names.
 */
package com.alvavia.android.serverinterface.model;

/**
 * 签到上报实体
 */
public class ReportSignInVO {
	
	/** 设备ID */
	String deviceid;

	String simnumber;

	/**
	 * 类型：0：网点 1：公交车 2：公共场所
	 */
	int type;

	/**
	 * 细分类型：网点类型：1：2I2C 2：社会渠道 3：代理商 4：和翼 公共场所类型：1：酒店商务 2：会展中心 3：电子商务
	 */
	int detailtype;

	/**
	 * 基站ID
	 */
	String basestationid;

	/** 网络ID */
	String networkid;

	/** SSID */
	String ssid;

	/** 最大上传带宽 */
	long speed;

	/**
	 * 信号强度
	 */
	long signle;

	/** 签到位置 */
	String address;

	/** ip地址 */
	String ipaddress;

	/** 经度 */
	double longitude;

	/** 纬度 */
	double latitude;

	/** 签到时间 */
	String signintime;
	
	/** 用户评论 */
	String userdesc;
	
	/** 速率 */
	float rate;

	public String getDeviceId() {
		return deviceid;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	/**
	 * Writes the lowercase deviceid field; insertSignIn sets no device ID, so with Gson's default
	 * settings an unset one is left out of the JSON.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceid = deviceId;
	}

	public String getSimnumber() {
		return simnumber;
	}

	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDetailType() {
		return detailtype;
	}

	public void setDetailType(int detailType) {
		this.detailtype = detailType;
	}

	public String getBaseStationId() {
		return basestationid;
	}

	public void setBaseStationId(String baseStationId) {
		this.basestationid = baseStationId;
	}

	public String getNetWorkId() {
		return networkid;
	}

	public void setNetWorkId(String netWorkId) {
		this.networkid = netWorkId;
	}

	public String getSsId() {
		return ssid;
	}

	public void setSsId(String ssId) {
		this.ssid = ssId;
	}

	public long getSpeed() {
		return speed;
	}

	/**
	 * speed and signle are longs that default to 0 when unset, and Gson writes that 0.
	 */
	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public long getSignle() {
		return signle;
	}

	public void setSignle(long signle) {
		this.signle = signle;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIpAddress() {
		return ipaddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipaddress = ipAddress;
	}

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

	public String getSignInTime() {
		return signintime;
	}

	public void setSignInTime(String signInTime) {
		this.signintime = signInTime;
	}

	public String getUserDesc() {
		return userdesc;
	}

	public void setUserDesc(String userDesc) {
		this.userdesc = userDesc;
	}
}
