package com.alvavia.android.systeminfo;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

//系统版本
public class SystemVersion {

	/**
	 * @return [0] 内核版本（/proc/version的第三项，读不到时为""），[1] Android版本号，如"4.0.3"
	 */
	public String[] getVersion() {
		String[] version = { "", Build.VERSION.RELEASE };
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/version"));
			String line = reader.readLine();
			// "Linux version 3.0.8 (...)"
			if (line != null) {
				String[] parts = line.split("\\s+");
				if (parts.length > 2) {
					version[0] = parts[2];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return version;
	}
}
