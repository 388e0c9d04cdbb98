/*
 * Static encode and decode pair built on android.util.Base64.
 */
package com.alvavia.android.bdp.util.bean;

/**
 * 标准Base64编码、解码(不换行)，由android.util.Base64完成
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP leaves out line breaks, and decode uses DEFAULT, which accepts input with or
		// without them.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
