/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map is a
 * renderer, here a plain view that keeps its state and draws nothing but its background.
 * Only the members the app calls.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图视图：保存覆盖物列表与控制器（中心点、缩放级别），只画布局给的背景
 */
public class MapView extends View {

	private List<Overlay> overlays = new ArrayList<Overlay>();

	private MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 本替身不画交通图 */
	public void setTraffic(boolean on) {
	}

	/** 本替身不画缩放条 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
