/*
 * Minimal presence record of device ID and SIM number; ServiceUtil.online fills both and stores
 * its JSON through DBOperation.insertUpload instead of uploading it directly.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 * 在线上报实体
 */
public class ReportOnlineVO  implements Serializable{
	
	private static final long serialVersionUID = -6078460263295748059L;

	/**
	 * 设备标识
	 */
	private String deviceid;
	
	/**
	 * sim卡号
	 */
	private String simnumber;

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
}
