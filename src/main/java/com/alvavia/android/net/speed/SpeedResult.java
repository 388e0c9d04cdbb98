/*
 * Mutable record whose fields all start at 0 or null and change only through their setters.
 * Nothing validates them, so units and formats are whatever the caller supplies.
 */
package com.alvavia.android.net.speed;

/**
 * Result of one download speed test: speeds in KB/s as SpeedManage computes them, the byte count,
 * the time window and the server used. SpeedDownloadActivity adds the rest before the upload.
 */
public class SpeedResult
{
	/**
	 * averageSpeed and maxSpeed are set separately, and nothing checks that maxSpeed is at least
	 * averageSpeed.
	 */
	private float averageSpeed = 0.0f;
	private float maxSpeed = 0.0f;
	// 背景速率: nothing measures it, so it is reported as 0
	private float backgroundSpeed = 0.0f;
	/**
	 * A long byte count, so transfers larger than 2 GB still fit.
	 */
	private long downloadSize = 0;
	/**
	 * orderSpeed is a long while the measured speeds are floats. It, province, city and
	 * phoneNumber have setters but no getters here.
	 */
	private long orderSpeed = 0;
	/**
	 * Times are kept as strings already formatted by the caller, so comparing or subtracting them
	 * requires parsing first.
	 */
	private String beginTime = null;
	private String endTime = null;
	private String serverIpAddress = null;
	private String netWorkType = null;
	private String type = null;
	private String province = null;
	private String city = null;
	private String phoneNumber = null;
	
	public float getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public float getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public float getBackgroundSpeed() {
		return backgroundSpeed;
	}
	public long getDownloadSize() {
		return downloadSize;
	}
	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getServerIpAddress() {
		return serverIpAddress;
	}
	public void setServerIpAddress(String serverIpAddress) {
		this.serverIpAddress = serverIpAddress;
	}
	public String getNetWorkType() {
		return netWorkType;
	}
	public void setNetWorkType(String netWorkType) {
		this.netWorkType = netWorkType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	// 签约速率
	public void setOrderSpeed(long orderSpeed) {
		this.orderSpeed = orderSpeed;
	}
}
