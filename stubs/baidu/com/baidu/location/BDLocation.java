/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * location service is played by the device (see LocationClient). Only the members the app calls.
 */
package com.baidu.location;

/**
 * 一次定位结果：locType 61 为GPS定位，161 为网络定位，62 为无法定位；失败时地址为null
 */
public class BDLocation {

	/** 0 为未定位 */
	int locType = 0;

	private double latitude;

	private double longitude;

	private String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
}
