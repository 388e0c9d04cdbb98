package com.alvavia.android.systeminfo;

import android.os.Build;

//系统版本
public class SystemVersion {

	/**
	 * @return [0] 内核版本，[1] Android版本号，如"4.0.3"
	 */
	public String[] getVersion() {
		return new String[] { System.getProperty("os.version", ""), Build.VERSION.RELEASE };
	}
}
