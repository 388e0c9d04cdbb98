/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

/**
 * 地图控制器：记下中心点（本替身不画图，缩放级别只被接受）
 */
public class MapController {

	private GeoPoint center;

	MapController() {
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public void setZoom(int zoom) {
	}
}
