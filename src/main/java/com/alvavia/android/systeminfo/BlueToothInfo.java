/*
 * Wraps the default Bluetooth adapter, fetched once in the constructor, and reports its name and
 * whether it is enabled as text. A missing adapter, a null name or an exception all produce an
 * empty string.
 */
package com.alvavia.android.systeminfo;

import android.bluetooth.BluetoothAdapter;

public class BlueToothInfo {

	private BluetoothAdapter mBlueTooth = null;

	public BlueToothInfo() {
		try {
			mBlueTooth = BluetoothAdapter.getDefaultAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isEnable() {
		if (mBlueTooth != null) {
			return mBlueTooth.isEnabled();
		}
		return false;
	}

	// 蓝牙名称
	public String getBlueToothName() {
		if (mBlueTooth == null)
			return "";
		try {
			String sName = mBlueTooth.getName();
			if (sName != null)
				return sName;
			else
				return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 蓝牙是否开启
	public String getBlueToothState() {
		// Without an adapter the state is empty rather than reported as closed.
		if (mBlueTooth == null)
			return "";
		String bstring = "";
		if (isEnable()) {
			bstring = "已启动";
		} else {
			bstring = "已关闭";
		}
		return bstring;
	}

}
