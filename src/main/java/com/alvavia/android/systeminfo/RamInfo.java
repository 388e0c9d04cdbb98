/*
 * Reports phone RAM as formatted strings: the total from the first line of /proc/meminfo and the
 * free amount from ActivityManager.MemoryInfo.availMem. Both pass through formatSize, which scales
 * bytes to KB, MB or GB with two decimals. Each getter recomputes its value on every call and
 * stores it in the matching field, so the fields only hold the last result.
 */
package com.alvavia.android.systeminfo;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class RamInfo {

	/**
	 * Kept for the ActivityManager lookup made on each getAvaSize call.
	 */
	private Context context;
	// 总的手机内存大小
	private String totalSize = "";

	// 剩余可用内存大小
	private String avaSize = "";

	public RamInfo(Context context) {
		this.context = context;
	}

	// 获取剩余可用内存大小
	public String getAvaSize() {
		avaSize = getActivityRam(context);
		return avaSize;
	}

	// 获取总的手机内存大小
	public String getTotalSize() {
		long tmpTotal = getTotalMemory(context);
		totalSize = formatSize(tmpTotal);
		return totalSize;
	}

	/**
	 * Reads only the first line of /proc/meminfo and splits it on whitespace, expecting a number
	 * and a unit as tokens 1 and 2. For example, "MemTotal: 2048000 kB" gives 2048000 * 1024 =
	 * 2097152000 bytes.
	 */
	public long getTotalMemory(Context context) {
		long mTotal = 0;
		// /proc/meminfo读出的内核信息进行解释
		File memInfo = new File("/proc/meminfo");
		String memInfoStr = "";
		BufferedReader memAmount = null;
		try {
			memAmount = new BufferedReader(new FileReader(memInfo));
			memInfoStr = memAmount.readLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (memAmount != null) {
				try {
					memAmount.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// An empty line means the read failed, and a unit other than KB or GB leaves the total at
		// 0.
		if (!memInfoStr.equals("")) {
			// 去除转为B
			String[] total = memInfoStr.split("\\s+");
			if (total.length >= 3) {
				if (total[2].equalsIgnoreCase("KB")) {
					mTotal = Long.parseLong(total[1]) * 1024;
				} else if (total[2].equalsIgnoreCase("GB")) {
					mTotal = Long.parseLong(total[1]) * 1024 * 1024 * 1024;
				}
			}
			return mTotal;
		} else {
			return 0;
		}
	}

	// 当前可用内存
	private String getActivityRam(Context context) {
		String availMen = "";
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// 创建一个MemoryInfo对象
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			// 给MemoryInfo对象赋值
			am.getMemoryInfo(mi);
			// 获取剩余内存空间
			availMen = formatSize(mi.availMem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availMen;
	}

	/**
	 * The first step is a long division, so the remainder below 1 KB is dropped; later steps
	 * divide as float. Example: 2097152000 becomes 2048000 KB, then 2000 MB, then 1.953125 GB,
	 * formatted as "1.95GB". Values under 1024 get no suffix, so 500 becomes "500.00".
	 */
	private String formatSize(long size) {
		String suffix = null;
		float fSize = 0;
		if (size >= 1024) {
			suffix = "KB";
			fSize = size / 1024;
			if (fSize >= 1024.0) {
				suffix = "MB";
				fSize /= 1024.0;
				if (fSize >= 1024.0) {
					suffix = "GB";
					fSize /= 1024.0;
				}
			}
		} else {
			fSize = size;
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		StringBuilder resultBuffer = new StringBuilder(df.format(fSize));
		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

}
