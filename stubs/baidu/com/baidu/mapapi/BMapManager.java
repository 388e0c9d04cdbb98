/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

import android.app.Application;

/**
 * 地图引擎：本替身不联网、不校验key
 */
public class BMapManager {

	private MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Application application) {
	}

	/** 总是成功；listener 不会被调用 */
	public boolean init(String key, Object listener) {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
