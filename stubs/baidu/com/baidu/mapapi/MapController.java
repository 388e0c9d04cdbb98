/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

/**
 * 地图控制器：本替身不画图，中心点和缩放级别只被接受
 */
public class MapController {

	MapController() {
	}

	public void setCenter(GeoPoint center) {
	}

	public void setZoom(int zoom) {
	}
}
