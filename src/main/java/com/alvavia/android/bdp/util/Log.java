/*
 * Static wrappers that send every message to android.util.Log under one fixed tag, so callers pass
 * only the text and an optional throwable; only d, i and e levels exist.
 */
package com.alvavia.android.bdp.util;

/**
 * BDP框架日志，统一使用标签 BDP 写入 android.util.Log
 */
public class Log {
	private static final String TAG = "BDP";

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void i(String msg, Throwable tr) {
		android.util.Log.i(TAG, msg, tr);
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}

	public static void e(String msg, Throwable tr) {
		android.util.Log.e(TAG, msg, tr);
	}
}
