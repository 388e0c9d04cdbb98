/*
 * Request with setters only that carries the fields of both duration modes side by side. Nothing
 * here checks that the fields filled in match type.
 */
package com.alvavia.android.serverinterface.model.adsl;

import java.io.Serializable;
import java.util.Date;

/**
 * 开启高频例测的请求：type "0" 按 time 分钟，"1" 按起止时间
 */
public class OpenADSLHighTestVO implements Serializable {

	private String type;
	/**
	 * time is a string count of minutes, while startTime and endTime are Dates; each stays null
	 * unless set.
	 */
	private String time;		//分钟
	private Date startTime;
	private Date endTime;
	private String account;
	private String lineId;
	private String staffId;		//员工编码
	private String nativeId;		//本地网

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setNativeId(String nativeId) {
		this.nativeId = nativeId;
	}
}
