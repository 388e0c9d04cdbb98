/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * location service is played by the device (see LocationClient). Only the members the app calls.
 */
package com.baidu.location;

/**
 * 定位参数。本替身只用到priority，其余设置接受但不起作用
 */
public class LocationClientOption {

	/** 1 GPS优先，2 网络优先 */
	int priority = 1;

	/** 本替身不做坐标转换，返回系统定位的WGS84坐标 */
	public void setCoorType(String coorType) {
	}

	/** "all" 时定位结果带地址；本替身总是给出地址 */
	public void setAddrType(String addrType) {
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setProdName(String prodName) {
	}

	/** 本替身不做定时定位，只在start()与requestLocation()时定位 */
	public void setScanSpan(int scanSpan) {
	}

	/** 本替身每次都取系统最近一次定位，没有自己的缓存 */
	public void disableCache(boolean disableCache) {
	}
}
