/*
 * One nearby sign-in record, exposed only through getters. Signal, speed, distance and time are
 * kept as strings, so callers parse or format them themselves, while the rating is a float star
 * count and the position is two primitive doubles that read 0.0 when never filled.
 */
package com.alvavia.android.serverinterface.model.siginin;

/**
 * 周边签到查询的一条结果
 */
public class QuerySiginInResultVO {

	private double latitude;

	private double longitude;

	private String address;

	/** 信号（dBm） */
	private String single;

	/** WIFI名称 */
	private String name;

	/** 评价星数 */
	private float rate;

	private String desc;

	private String time;

	/** WIFI连接速度 */
	private String speed;

	/** 距离（米） */
	private String meter;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public String getSingle() {
		return single;
	}

	public String getName() {
		return name;
	}

	public float getRate() {
		return rate;
	}

	public String getDesc() {
		return desc;
	}

	public String getTime() {
		return time;
	}

	public String getSpeed() {
		return speed;
	}

	public String getMeter() {
		return meter;
	}
}
