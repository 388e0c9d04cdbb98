/*
 * Wraps the system WifiManager, taken from the application context. Each getter asks it for fresh
 * connection info and returns the IP, RSSI or MAC address as a string, or "" when there is no
 * connection info.
 */
package com.alvavia.android.systeminfo;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.alvavia.android.common.Util;

//WIFI连接信息，每次调用重新读取
public class WifiInfo {

	private WifiManager wifiManager = null;

	public WifiInfo(Activity activity) {
		wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	// IP地址
	public String getIPAddress() {
		android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null)
			return "";
		return Util.longToIP(info.getIpAddress());
	}

	// 信号强度，如"-55dBm"
	public String getRssi() {
		android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null)
			return "";
		return info.getRssi() + "dBm";
	}

	// MAC地址
	public String getMacAddress() {
		android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || info.getMacAddress() == null)
			return "";
		return info.getMacAddress();
	}
}
