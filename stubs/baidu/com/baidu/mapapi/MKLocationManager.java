/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

/**
 * 地图的定位管理：本替身的地图不显示定位，开关只被接受
 */
public class MKLocationManager {

	MKLocationManager() {
	}

	public void enableProvider(int provider) {
	}
}
