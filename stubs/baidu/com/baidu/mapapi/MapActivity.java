/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

import android.app.Activity;

/**
 * 含地图的Activity
 */
public abstract class MapActivity extends Activity {

	/** 本替身的地图不需要引擎，什么也不做 */
	protected void initMapActivity(BMapManager manager) {
	}

	protected abstract boolean isRouteDisplayed();
}
