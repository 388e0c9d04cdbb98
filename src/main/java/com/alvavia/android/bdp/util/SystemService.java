/*
 * Reports whether any network is connected, passing straight through to
 * MobileControl.isNetworkConnected.
 */
package com.alvavia.android.bdp.util;

import android.content.Context;

import com.alvavia.android.net.MobileControl;

/**
 * 系统服务相关的判断
 */
public class SystemService {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetEnable(Context context) {
		return MobileControl.isNetworkConnected(context);
	}
}
