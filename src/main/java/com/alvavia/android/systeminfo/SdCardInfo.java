/*
 * Reports external storage size and free space as text such as "1.50GB". Both getters call
 * getSize, which checks the storage state, measures it with StatFs in doubles and writes both
 * fields. filesize turns bytes into a number string and a unit.
 */
package com.alvavia.android.systeminfo;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class SdCardInfo {
	// 容量
	String totalSize = "";

	// 可用容量
	String availableSize = "";

	private void setTotalSize(String sval) {
		totalSize = sval;
	}

	public String getTotalSize() {
		getSize();
		return totalSize;
	}

	private void setAvailableSize(String sval) {
		availableSize = sval;
	}

	public String getAvailableSize() {
		getSize();
		return availableSize;
	}

	/**
	 * A removed card or any exception sets both sizes to "0GB". Any other state that is not
	 * mounted leaves the earlier values, which are empty on first use.
	 */
	private void getSize() {
		try {
			Environment.getExternalStorageState();
			// 先判断sdcard是否存在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
				StatFs statfs = new StatFs(path.getPath());
				// Doubles keep the fraction through every division, unlike the long division used
				// for internal storage.
				double blockSize = statfs.getBlockSize(); // 获取SDCard上每个block的SIZE
				double totalBlocks = statfs.getBlockCount(); // 获取所有数据块数
				double availableBlocks = statfs.getAvailableBlocks();
				String[] total = filesize(blockSize * totalBlocks);
				String[] available = filesize(blockSize * availableBlocks);// 调用函数，返回存储空间文件大小
				// 格式化信息的输出:
				setAvailableSize(available[0] + available[1]);
				setTotalSize(total[0] + total[1]);
			} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
				// 不存在sdcard
				setTotalSize("0GB");
				setAvailableSize("0GB");
			} 
		}  catch (Exception e) {
			e.printStackTrace();
			setTotalSize("0GB");
			setAvailableSize("0GB");
		}
	}

	// 转换文件大小
	String[] filesize(double longByte) {
		// Returns the number and the unit separately. For example, 1536 gives ["1.50", "KB"],
		// while 1000 stays below 1024 and gives ["1000.00", ""].
		String[] array;
		String unit = "";
		double d = 1024.0;
		if (longByte >= d) {
			// 2^10 KB
			unit = "KB";
			longByte = longByte / d;
			if (longByte >= d) {
				// 2^20 MB
				unit = "MB";
				longByte = longByte / d;
				if (longByte >= d) {
					// 2^30 GB
					unit = "GB";
					longByte = longByte / d;
				}
			}
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		String sizeText = df.format(longByte);
		array = new String[] { sizeText, unit };
		return array;
	}

}
