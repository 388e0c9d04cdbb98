/*
 * Gathers device details from several per-area readers into one SystemInfo. The constructor builds
 * every reader once and passes the activity to the readers that need it. InitSystemInfo then
 * copies each reader's value into the shared SystemInfo in a fixed sequence. getSystemInfo returns
 * that same object, so callers should run InitSystemInfo first or they get fields that are all
 * null.
 */
package com.alvavia.android.systeminfo;

import android.app.Activity;
import android.content.Context;

import com.alvavia.android.common.Util;
import com.alvavia.android.net.MobileControl;

//系统信息管理
public class SystemInfoManage {
	private CpuInfo cpuInfo = null;
	private SdCardInfo sdCardInfo = null;
	private RamInfo ramInfo = null;
	private BlueToothInfo blueToothInfo = null;
	private WifiInfo wifiInfo = null;

	private	 SystemInfo systemInfo = null;
	private ScreenInfo screenInfo = null;
	private SensorInfo sensorInfo = null;
	private AndroidInfo androidInfo = null;
	private RomInfo romInfo = null;


	public SystemInfoManage(Activity activity) {
		this.cpuInfo = new CpuInfo();
		this.sdCardInfo = new SdCardInfo();
		this.ramInfo = new RamInfo(activity);
		this.blueToothInfo = new BlueToothInfo();
		this.wifiInfo = new WifiInfo(activity);
		systemInfo = new SystemInfo();
		this.screenInfo = new ScreenInfo(activity);
		this.sensorInfo = new SensorInfo(activity);
		this.androidInfo = new AndroidInfo();
		this.romInfo = new RomInfo();
	}



	/**
	 * All reads sit in one try block, so the first exception is printed and every later field is
	 * skipped, keeping its prior value, which is null on a first run.
	 */
	public void InitSystemInfo(Context context) {
		
		try {
			systemInfo.setCpuName(cpuInfo.getCpuName());
			systemInfo.setCpuFreq(cpuInfo.getCurCpuFreq());
			systemInfo.setCpuMaxFreq(cpuInfo.getMaxCpuFreq());
			systemInfo.setCpuMinFreq(cpuInfo.getMinCpuFreq());

			systemInfo.setSdCardTotalSize(sdCardInfo.getTotalSize());
			systemInfo.setSdCardAvaSize(sdCardInfo.getAvailableSize());

			systemInfo.setRamTotalSize(ramInfo.getTotalSize());
			systemInfo.setRamAvaSize(ramInfo.getAvaSize());

			systemInfo.setBlueToothName(blueToothInfo.getBlueToothName());
			blueToothInfo.getBlueToothState();
			systemInfo.setBlueToothState(blueToothInfo.getBlueToothState());

			// The connection type picks which network fields get real values. On "WIFI", in any
			// case, the Wi-Fi IP and RSSI are read; on "MOBILE" the mobile IP is read; the branch
			// not taken is set to "". Setting it to "" also clears values left by an earlier fill
			// when the connection has since changed.
			String networkString = MobileControl.getConnectedNetType(context);

			if (networkString.equalsIgnoreCase("WIFI")) {
				systemInfo.setWifiIpAddress(wifiInfo.getIPAddress());
				systemInfo.setWifiRssi(wifiInfo.getRssi());
			} else {
				systemInfo.setWifiIpAddress("");
				systemInfo.setWifiRssi("");
			}

			// The MAC address, operator, network type and mobile RSSI are read whatever the
			// connection type is.
			systemInfo.setWifiMacAddress(wifiInfo.getMacAddress());

			if (networkString.equalsIgnoreCase("MOBILE")) {
				systemInfo.setMobileIpAddress(MobileControl.getIPAddress());
			} else {
				systemInfo.setMobileIpAddress("");
			}

			systemInfo.setMobileOperator(Util.transferSimNumber2OperaterName(context));
			systemInfo.setMobileType(Util.getNetworkTypeName(Util.getNetworkType(context)));
			systemInfo.setMobileRssi(MobileControl.GetMobileRssiDesc());
			systemInfo.setScreenWidth(screenInfo.getWidth() + "");
			systemInfo.setScreenHeight(screenInfo.getHeight() + "");
			systemInfo.setScreenDensity(screenInfo.getDensity() + "");
			systemInfo.setSensorName(sensorInfo.getChineseName());
			systemInfo.setAndroidVersion(androidInfo.getSystemVersion());

			systemInfo.setProduct(androidInfo.getProduct());
			systemInfo.setRomAvaSize(romInfo.getAvaMem());
			systemInfo.setRomTotalSize(romInfo.getTotalMem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
}
