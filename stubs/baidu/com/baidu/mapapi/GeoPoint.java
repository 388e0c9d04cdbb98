/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

/**
 * 地图坐标点，单位微度（度 * 1E6）
 */
public class GeoPoint {

	private int latitudeE6;

	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
