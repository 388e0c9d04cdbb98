/*
 * Computes two percentages: free memory from ActivityManager against total memory from RamInfo,
 * and CPU busy time from two /proc/stat samples taken 500 ms apart. checkCPU blocks the calling
 * thread for that half second, so it should not run on the UI thread.
 */
package com.alvavia.android.diagn.so.system;

import android.app.ActivityManager;
import android.content.Context;

import com.alvavia.android.systeminfo.RamInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 系统诊断：内存与CPU使用情况
 */
public class DiagnSystem
{
	/**
	 * 空闲内存百分比
	 * 
	 * @param context
	 * @return 0-100，读不到总内存时为0
	 */
	public static int checkMem(Context context)
	{
		long total = readMemTotal();
		if (total <= 0)
		{
			return 0;
		}
		// Integer division truncates. For example, 1,500,000,000 free of 4,000,000,000 gives
		// 150,000,000,000 / 4,000,000,000 = 37.
		return (int) (readMemFree(context) * 100 / total);
	}

	/**
	 * CPU使用率：相隔500毫秒两次读取/proc/stat，按非空闲时间所占比例计算
	 * 
	 * @param param 未使用
	 * @return 0-100，读取失败时为0
	 */
	public static int checkCPU(Object param)
	{
		try
		{
			long[] first = readCpuStat();
			Thread.sleep(500);
			long[] second = readCpuStat();
			// The counters only grow, so the differences give the time spent during the interval.
			// For example, total 400 and idle 300 yield (400 - 300) * 100 / 400 = 25.
			long total = second[0] - first[0];
			long idle = second[1] - first[1];
			if (total <= 0)
			{
				return 0;
			}
			return (int) ((total - idle) * 100 / total);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 手机总内存（字节），取自/proc/meminfo
	 */
	public static long readMemTotal()
	{
		// RamInfo读取/proc/meminfo时不使用context
		return new RamInfo(null).getTotalMemory(null);
	}

	/**
	 * 手机可用内存（字节）
	 */
	public static long readMemFree(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	// /proc/stat首行"cpu user nice system idle iowait irq softirq ..."：返回{总时间, 空闲时间}
	private static long[] readCpuStat() throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
		String line;
		try
		{
			line = reader.readLine();
		}
		finally
		{
			reader.close();
		}
		// Splitting on runs of whitespace handles the double space after "cpu"; fields[0] is that
		// label, so summing starts at index 1.
		String[] fields = line.trim().split("\\s+");
		long total = 0;
		// guest、guest_nice已计入user、nice，不再累加
		for (int i = 1; i < fields.length && i <= 8; i++)
		{
			total += Long.parseLong(fields[i]);
		}
		// idle加iowait
		long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
		return new long[] { total, idle };
	}
}
