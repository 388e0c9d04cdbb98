/*
 * Listens for Wi-Fi being switched on or off and wraps WifiManager to read or set that switch, get
 * connection info, its IP text and the last scan results. The constructor saves the Context and
 * registers this receiver at once, and the instance helpers use that saved Context. The static
 * helpers take a Context on each call instead, and destory unregisters the receiver.
 */
package com.alvavia.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.alvavia.android.common.Util;

import java.util.List;

public class WIFIControl extends BroadcastReceiver
{
	private Context context;
	private IntentFilter wifiIntentFilter;

	public WIFIControl(Context context, Handler wifiHandler) 
	{
		wifiIntentFilter = new IntentFilter();
		
		this.context = context;

		// Only the Wi-Fi enable-state action is in the filter, so connection changes and scan
		// completions don't reach onReceive.
		wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

		context.registerReceiver(this, wifiIntentFilter);
	}

	public void destory()
	{
		context.unregisterReceiver(this);
	}

	// 判断手机 WiFi开关是否打开
	public boolean getWiFiIsOpen() 
	{
		WifiManager wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	// 操作 WiFi开关
	public void setWiFiSwitch(boolean bOpen) 
	{
		WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(bOpen);
	}

	// 获取 WiFi连接信息
	public WifiInfo getWiFiConnectedInfo()
	{
		WifiManager wifi_service = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		if (wifi_service != null) {
			WifiInfo wifiinfo = wifi_service.getConnectionInfo();
			return wifiinfo;
		}

		return null;
	}

	public String getWiFiIPAddress()
	{
		WifiInfo wInfo = getWiFiConnectedInfo();
		
		String strIp = "";
		if (wInfo != null) 
		{
			// WifiManager packs the address into an int, which Util.longToIP turns into text. When
			// no WifiInfo is available, the result is "".
			int iRawIp = wInfo.getIpAddress();
			strIp = Util.longToIP(iRawIp);
		}

		return strIp;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 这个监听wifi的打开与关闭，与wifi的连接无关
		int iWiFiStaus = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

		// 获取WiFi强度
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		// Math.abs turns a negative RSSI into a positive number, so -60 dBm becomes 60.
		int iWiFiRssi = Math.abs(mWifiInfo.getRssi());
	}
	
	public List<ScanResult> getWIFIScanResult()
	{
		WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		// Returns whatever results WifiManager holds from its last scan; no new scan is started
		// here.
		List<ScanResult> listScanResult = wifiManager.getScanResults();
		
		return listScanResult;
	}
	
	public static WifiInfo getConnectedWiFiInfo(Context context)
	{
		WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi_service != null) 
		{
			// Static form of getWiFiConnectedInfo. It returns null only when the Wi-Fi service
			// lookup itself returns null.
			WifiInfo wifiinfo = wifi_service.getConnectionInfo();
			return wifiinfo;
		}

		return null;
	}
	
	// 判断手机 WiFi开关是否打开
	public static boolean getWiFiIsOpen(Context context)
	{
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	// 操作 WiFi开关
	public static void staticWiFiSwitch(Context context,boolean bOpen)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Static form of setWiFiSwitch, which switches Wi-Fi through the caller's Context.
		wifiManager.setWifiEnabled(bOpen);
	}

	
}
