/*
 * Holds one snapshot of device details as strings, plus a list of sensor names, each with a plain
 * getter and setter. SystemInfoManage.InitSystemInfo does not create a new instance on each call.
 * It fills this one object field by field and hands it out through getSystemInfo, so readers see
 * whatever the latest fill left. Every field starts as null and stays null until its setter runs.
 * A null therefore means a value was never filled, while an empty string is written on purpose for
 * network fields that do not apply to the current connection.
 */
package com.alvavia.android.systeminfo;

import java.util.List;

public class SystemInfo {
	/**
	 * Fields have package access, so code in this package can read or write them without going
	 * through the accessors.
	 */
	String cpuName = null;
	String cpuFreq = null;
	String cpuMaxFreq = null;
	String cpuMinFreq = null;
	String sdCardTotalSize = null;
	String sdCardAvaSize = null;
	String ramTotalSize = null;
	String ramAvaSize = null;
	String blueToothName = null;
	String blueToothState = null;
	String wifiIpAddress = null;
	String wifiMacAddress = null;
	/**
	 * Set to "" rather than left null when the current connection is not Wi-Fi, as is the Wi-Fi IP
	 * address.
	 */
	String wifiRssi = null;
	String mobileOperator = null;
	String mobileType = null;
	/**
	 * Set to "" when the current connection is not mobile data.
	 */
	String mobileIpAddress = null;
	String mobileRssi = null;
	/**
	 * Screen width, height and density arrive as numbers turned into text by appending "", so
	 * callers must parse them back before computing with them.
	 */
	String screenWidth = null;
	String screenHeight = null;
	String screenDensity = null;
	String androidVersion = null;
	String product = null;
    /**
     * The only field that is not a string; the setter stores the list reference it is given, so
     * later changes to that list by its owner show up here.
     */
    List<String> sensorName = null;
	String romTotalSize = null;
	String romAvaSize = null;

	public String getCpuName() {
		return cpuName;
	}

	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}

	public String getCpuFreq() {
		return cpuFreq;
	}

	public void setCpuFreq(String cpuFreq) {
		this.cpuFreq = cpuFreq;
	}

	public String getCpuMaxFreq() {
		return cpuMaxFreq;
	}

	public String getCpuMinFreq() {
		return cpuMinFreq;
	}

	public void setCpuMinFreq(String cpuMinFreq) {
		this.cpuMinFreq = cpuMinFreq;
	}

	public void setCpuMaxFreq(String cpuMaxFreq) {
		this.cpuMaxFreq = cpuMaxFreq;
	}

	public String getSdCardTotalSize() {
		return sdCardTotalSize;
	}

	public void setSdCardTotalSize(String sdCardTotalSize) {
		this.sdCardTotalSize = sdCardTotalSize;
	}

	public String getSdCardAvaSize() {
		return sdCardAvaSize;
	}

	public void setSdCardAvaSize(String sdCardAvaSize) {
		this.sdCardAvaSize = sdCardAvaSize;
	}

	public String getRamTotalSize() {
		return ramTotalSize;
	}

	public void setRamTotalSize(String ramTotalSize) {
		this.ramTotalSize = ramTotalSize;
	}

	public String getRamAvaSize() {
		return ramAvaSize;
	}

	public void setRamAvaSize(String ramAvaSize) {
		this.ramAvaSize = ramAvaSize;
	}

	public String getBlueToothName() {
		return blueToothName;
	}

	public void setBlueToothName(String blueToothName) {
		this.blueToothName = blueToothName;
	}

	public String getBlueToothState() {
		return blueToothState;
	}

	public void setBlueToothState(String blueToothState) {
		this.blueToothState = blueToothState;
	}

	public String getWifiIpAddress() {
		return wifiIpAddress;
	}

	public void setWifiIpAddress(String wifiIpAddress) {
		this.wifiIpAddress = wifiIpAddress;
	}

	public String getWifiMacAddress() {
		return wifiMacAddress;
	}

	public void setWifiMacAddress(String wifiMacAddress) {
		this.wifiMacAddress = wifiMacAddress;
	}

	public String getWifiRssi() {
		return wifiRssi;
	}

	public void setWifiRssi(String wifiRssi) {
		this.wifiRssi = wifiRssi;
	}

	public String getMobileOperator() {
		return mobileOperator;
	}

	public void setMobileOperator(String mobileOperator) {
		this.mobileOperator = mobileOperator;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public String getMobileIpAddress() {
		return mobileIpAddress;
	}

	public void setMobileIpAddress(String mobileIpAddress) {
		this.mobileIpAddress = mobileIpAddress;
	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public String getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}

	public String getScreenDensity() {
		return screenDensity;
	}

	public void setScreenDensity(String screenDensity) {
		this.screenDensity = screenDensity;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this snapshot.
	 */
	public List<String> getSensorName() {
		return sensorName;
	}

	public void setSensorName(List<String> sensorName) {
		this.sensorName = sensorName;
	}

	public String getMobileRssi() {
		return mobileRssi;
	}

	public void setMobileRssi(String mobileRssi) {
		this.mobileRssi = mobileRssi;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRomTotalSize() {
		return romTotalSize;
	}

	public void setRomTotalSize(String romTotalSize) {
		this.romTotalSize = romTotalSize;
	}

	public String getRomAvaSize() {
		return romAvaSize;
	}

	public void setRomAvaSize(String romAvaSize) {
		this.romAvaSize = romAvaSize;
	}
}
