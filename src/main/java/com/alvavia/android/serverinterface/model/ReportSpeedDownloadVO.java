/*
 * Carries one speed test report as a serializable bean: each field is filled through its setter
 * and read back through its getter, with no validation, conversion or derived values between them.
 * Identity data (device, SIM, client and server IP, network type, test type) and the times are
 * kept as strings, while the measured result, speeds and data size are ints.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 *  测速上传数据VO
 */

public class ReportSpeedDownloadVO implements Serializable {

    /**
     * Fixed version id so that serialized reports keep deserializing after recompiles; changing it
     * makes forms written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4667193288094302249L;
    //设备号
    private String deviceid;  
    //开始时间
    private String begintime;
    //结束时间
    private String endtime;   
    //测速结果
    private int speedresult;  
    //IP地址
    private String ipaddress; 
    //测速类型
    private String type;      
    //平均速度
    private int averagespeed;    
    //最大速度
    private int maxspeed;        
    //背景速率
    private int backgroundspeed;  
    //下载数据大小
    private int downloadsize;     
    //SIM卡号
    private String simnumber;   
    //服务器IP
    private String serverIpAddress;
    //联网方式
    private String netWorkType;
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getBegintime() {
		return begintime;
	}
	/**
	 * Begin and end times are stored exactly as given: no format is checked and nothing compares
	 * them, so an end before the begin is accepted.
	 */
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public int getSpeedresult() {
		return speedresult;
	}
	/**
	 * The int fields default to 0, so an unset result, speed or size reads the same as a measured
	 * 0.
	 */
	public void setSpeedresult(int speedresult) {
		this.speedresult = speedresult;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getDownloadsize() {
		return downloadsize;
	}
	public void setDownloadsize(int downloadsize) {
		this.downloadsize = downloadsize;
	}
	public int getMaxspeed() {
		return maxspeed;
	}
	public void setMaxspeed(int maxspeed) {
		this.maxspeed = maxspeed;
	}
	public int getAveragespeed() {
		return averagespeed;
	}
	public void setAveragespeed(int averagespeed) {
		this.averagespeed = averagespeed;
	}
	public int getBackgroundspeed() {
		return backgroundspeed;
	}
	public void setBackgroundspeed(int backgroundspeed) {
		this.backgroundspeed = backgroundspeed;
	}
	public String getSimnumber() {
		return simnumber;
	}
	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}
	public String getServerIpAddress() {
		return serverIpAddress;
	}
	public void setServerIpAddress(String serverIpAddress) {
		this.serverIpAddress = serverIpAddress;
	}
	public String getNetWorkType() {
		return netWorkType;
	}
	public void setNetWorkType(String netWorkType) {
		this.netWorkType = netWorkType;
	}    
    
	
	
}
