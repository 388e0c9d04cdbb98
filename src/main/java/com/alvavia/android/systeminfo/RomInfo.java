/*
 * Reports internal storage (the data directory) as formatted strings, the total and the free
 * space, each computed as block size times block count from StatFs. Each getter measures both
 * values again through getRomMemroy, keeps the one it needs, formats it with the same KB/MB/GB
 * scaling used for RAM, and stores it in its field. A failed measurement gives 0 bytes, shown as
 * "0.00".
 */
package com.alvavia.android.systeminfo;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class RomInfo {

	private String totalMem = "";
	private String avaMem = "";

	public String getTotalMem() {
		long[] romInfo = getRomMemroy();
		if (romInfo != null) {
			totalMem = formatSize(romInfo[0]);
		}
		return totalMem;
	}

	private void setTotalMem(String value) {
		totalMem = value;
	}

	public String getAvaMem() {
		long[] romInfo = getRomMemroy();
		if (romInfo != null) {
			avaMem = formatSize(romInfo[1]);
		}
		return avaMem;
	}

	private void setAvaMem(String value) {
		avaMem = value;
	}

	/**
	 * Always returns a new two-element array (index 0 total, index 1 available), so the getters'
	 * null checks always pass.
	 */
	private long[] getRomMemroy() {
		long[] romInfo = new long[2];
		// Total rom memory
		romInfo[0] = getTotalInternalMemorySize();
		// Available rom memory
		romInfo[1] = getAvailableInternalMemorySize();
		return romInfo;
	}

	/**
	 * 获取机身存储总容量
	 * 
	 * @return 总容量，单位为B。
	 */
	private long getTotalInternalMemorySize() {
		long mTotal = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			// Example: a 4096-byte block size and 1000000 blocks give 4096000000 bytes, which
			// formatSize shows as "3.81GB".
			mTotal = blockSize * totalBlocks;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mTotal;
	}

	/**
	 * @return 当前可用内存容量
	 */
	private long getAvailableInternalMemorySize() {
		/*
		 * Android内存分为机身内存和SD内存卡,机身内存用来安装应用程序,SD内存卡则用来存储文件.
		 * 
		 * data分区只涉及到机身内存大小
		 */
		long mAvailable = 0;
		try {
			// 返回data分区
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			// 根据Block的大小和Block的总量算容量
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Counts only blocks available to the app, so the result can be smaller than the truly
			// free space.
			mAvailable = blockSize * availableBlocks;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAvailable;
	}

	/**
	 * Same scaling as in RAM reporting: 4096000000 becomes 4000000 KB, then 3906.25 MB, then about
	 * 3.81 GB.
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
