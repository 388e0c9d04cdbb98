/*
 * Reports the Android release string from Build on every call.
 */
package com.alvavia.android.systeminfo;

import android.os.Build;

//系统版本
public class SystemVersion {

	/**
	 * @return [1] Android版本号，如"4.0.3"（[0] 为空，无人读取）
	 */
	public String[] getVersion() {
		return new String[] { "", Build.VERSION.RELEASE };
	}
}
