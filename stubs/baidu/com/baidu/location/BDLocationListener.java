/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * location service is played by the device (see LocationClient). Only the members the app calls.
 */
package com.baidu.location;

/**
 * 定位结果的回调，在主线程调用
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** 本替身不做POI查询，从不调用 */
	void onReceivePoi(BDLocation location);
}
