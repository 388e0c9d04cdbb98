/*
 * Uses ActivityManager for three jobs: counting running processes, listing those that belong to
 * installed apps with icon, label and memory use, and asking the system to end one package's
 * background processes. ProcessInfo carries each list entry and orders the entries by memory,
 * largest first. SystemProcess is an empty type.
 */
package com.alvavia.android.diagn.so.software;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在运行的应用进程：统计、列出与清理
 */
public class RuningProcess
{
	/**
	 * 正在运行的进程数
	 */
	public static int getRuningAppCount(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// Counts every process, including the ones getAllRuningAPP skips, so the count can exceed
		// that list's size.
		return processes == null ? 0 : processes.size();
	}

	/**
	 * 正在运行的应用进程列表。进程名不是已安装包名的进程（如系统进程、":remote"子进程）不列出。
	 * 
	 * @return 可修改的列表
	 */
	public static List<ProcessInfo> getAllRuningAPP(Context context)
	{
		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null)
		{
			return list;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes)
		{
			ApplicationInfo appInfo;
			try
			{
				appInfo = pm.getApplicationInfo(process.processName, 0);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				continue;
			}
			// 进程占用内存（PSS，KB转为字节）
			long memsize = 0;
			// One query per process; memoryInfo[0] belongs to the single pid passed in.
			Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[] { process.pid });
			if (memoryInfo != null && memoryInfo.length > 0)
			{
				// 1024L widens to long before multiplying. For example, 2,200,000 KB gives
				// 2,252,800,000 bytes, which would overflow an int.
				memsize = memoryInfo[0].getTotalPss() * 1024L;
			}
			// The list is not sorted here; a caller that wants largest first sorts it with
			// ProcessInfo's compareTo.
			list.add(new ProcessInfo(process.processName, process.pid, appInfo.loadIcon(pm),
					appInfo.loadLabel(pm).toString(), memsize));
		}
		return list;
	}

	/**
	 * 清理进程：结束该包的后台进程
	 * 
	 * @param packageName 包名
	 * @param pid 进程号，只能结束本应用自己的进程，这里不用
	 */
	public static void deleteProcess(Context context, String packageName, int pid)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Requires the KILL_BACKGROUND_PROCESSES permission and leaves the package's foreground
		// processes running.
		am.killBackgroundProcesses(packageName);
	}

	/**
	 * 一个运行中的应用进程，按占用内存从大到小排序
	 */
	public static class ProcessInfo implements Comparable<ProcessInfo>
	{
		private String name;
		private int pid;
		private Drawable icon;
		private String label;
		private long memsize;

		public ProcessInfo(String name, int pid, Drawable icon, String label, long memsize)
		{
			this.name = name;
			this.pid = pid;
			this.icon = icon;
			this.label = label;
			this.memsize = memsize;
		}

		/** 包名 */
		public String getName()
		{
			return name;
		}

		public int getPid()
		{
			return pid;
		}

		public Drawable getIcon()
		{
			return icon;
		}

		/** 应用名 */
		public String getLabel()
		{
			return label;
		}

		/** 占用内存（字节） */
		public long getMemsize()
		{
			return memsize;
		}

		@Override
		public int compareTo(ProcessInfo another)
		{
			// The arguments are reversed so that larger memsize sorts first. For example,
			// comparing 300 with 100 gives a negative result, which puts 300 ahead.
			return Long.compare(another.memsize, memsize);
		}
	}

	/**
	 * 系统进程，GsonHelper.Gson2Object_SystemProcess的目标类型
	 */
	public static class SystemProcess
	{
	}
}
