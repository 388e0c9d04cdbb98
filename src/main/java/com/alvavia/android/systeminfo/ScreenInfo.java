/*
 * Takes a snapshot of the activity's default display metrics once, in the constructor. The getters
 * return that snapshot, so a later rotation or resize is not reflected.
 */
package com.alvavia.android.systeminfo;

import android.app.Activity;
import android.util.DisplayMetrics;

//屏幕信息
public class ScreenInfo {

	private DisplayMetrics metric = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
	}

	// 宽（像素）
	public int getWidth() {
		return metric.widthPixels;
	}

	// 高（像素）
	public int getHeight() {
		return metric.heightPixels;
	}

	// 密度（dpi）
	public int getDensity() {
		return metric.densityDpi;
	}
}
