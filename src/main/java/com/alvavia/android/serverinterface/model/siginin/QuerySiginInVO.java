/*
 * Write-only request for a nearby sign-in query: who asks (device, SIM, network type), where
 * (latitude, longitude and radius in metres), and which slice of results (page number and size, or
 * everything newer than a base time when queryType is 1).
 */
package com.alvavia.android.serverinterface.model.siginin;

/**
 * 周边签到查询的请求
 */
public class QuerySiginInVO {

	private String deviceid;

	private String simnumber;

	/** MOBILE 或 WIFI */
	private String type;

	/**
	 * Boxed, so an unknown position can stay null, unlike distance and the paging ints, which
	 * default to 0.
	 */
	private Double latitude;

	private Double longitude;

	/** 查询半径（米） */
	private int distance;

	private int pageNum;

	private int pageSize;

	/** 分页的基准时间 */
	private String queryTime;

	/** 0 按页查询，1 查询基准时间之后的新数据 */
	private int queryType;

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setSimnumber(String simnumber) {
		this.simnumber = simnumber;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}
}
