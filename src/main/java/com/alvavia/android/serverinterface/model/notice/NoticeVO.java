/*
 * Holds three strings reported for a notice (a device identifier, a SIM number and a location),
 * each read and written through a plain getter and setter with no checks.
 */
package com.alvavia.android.serverinterface.model.notice;

public class NoticeVO  {	
	private String deviceid;

	private String simnumber;
	
	private String location;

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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}	
	 
}
