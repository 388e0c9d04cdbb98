/*
 * Report holder whose scalar fields have only setters. Per-site entries are added through the list
 * that getDetailList returns.
 */
package com.alvavia.android.serverinterface.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页测速上传数据VO
 */
public class ReportSpeedWebVO {

	//开始时间
	private String begintime;
	//结束时间
	private String endtime;
	//设备号
	private String deviceid;
	//SIM卡号
	private String simnumber;
	//IP地址
	private String ipaddress;
	//测速类型
	private String type;
	//所在省份（城市）
	private String province;
	//测速结果 1：有网站可连接 0：全部无法连接
	private int speedresult;
	//各网站测速明细，ReportSpeedWebDetailVO
	private List<ReportSpeedWebDetailVO> detailList = new ArrayList<ReportSpeedWebDetailVO>();

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	/**
	 * An int flag that stays 0 when never set, the same value that means every site failed.
	 */
	public void setSpeedresult(int speedresult) {
		this.speedresult = speedresult;
	}
	/**
	 * The list starts empty, never null, and this returns the live list, so additions made through
	 * it land in the report.
	 */
	public List<ReportSpeedWebDetailVO> getDetailList() {
		return detailList;
	}
}
