/*
 * Reads CPU details from Linux proc and sysfs files on every call, with nothing cached. The name
 * comes from parsing the "key : value" lines of /proc/cpuinfo, and the frequencies come from
 * cpu0's cpufreq files, converted from kHz to MHz. Every reader returns an empty string instead of
 * throwing when a file is missing, unreadable or malformed.
 */
package com.alvavia.android.systeminfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

//CPU相关信息
public class CpuInfo {

	private static final String CPUFREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/";

	// CPU型号：/proc/cpuinfo中"Hardware"一行的值，没有时取"model name"或旧内核的"Processor"，读不到时为""
	public String getCpuName() {
		String name = "";
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines without a colon, such as the blank lines between per-core blocks, are
				// skipped.
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (key.equalsIgnoreCase("Hardware")) {
					// Hardware最准确，找到即返回
					name = value;
					break;
				}
				// 新内核的"processor"一行只是CPU序号
				if (name.equals("") && (key.equalsIgnoreCase("model name")
						|| (key.equalsIgnoreCase("Processor") && !value.matches("\\d+")))) {
					name = value;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return name;
	}

	// 当前频率（MHz）
	public String getCurCpuFreq() {
		return readFreq("scaling_cur_freq");
	}

	// 最大频率（MHz）
	public String getMaxCpuFreq() {
		return readFreq("cpuinfo_max_freq");
	}

	// 最小频率（MHz）
	public String getMinCpuFreq() {
		return readFreq("cpuinfo_min_freq");
	}

	// cpufreq文件里是KHz，转为MHz；读不到时为""
	private String readFreq(String fileName) {
		String freq = "";
		try (BufferedReader reader = new BufferedReader(new FileReader(CPUFREQ_PATH + fileName))) {
			String line = reader.readLine();
			if (line != null) {
				// Integer division truncates: a file holding 1512000 gives "1512", and 999 gives
				// "0". A non-numeric line throws NumberFormatException, which is caught below and
				// leaves "".
				freq = String.valueOf(Long.parseLong(line.trim()) / 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return freq;
	}
}
