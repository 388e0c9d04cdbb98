/*
 * Lists every sensor on the device at construction time. For each sensor it stores seven
 * attributes in seven parallel string lists, so index i in each list refers to the same sensor.
 * The display name comes from a Chinese label chosen by sensor type, or the sensor's own name when
 * the type has no label. Numeric attributes are turned into strings by concatenation. The getters
 * return the live lists, not copies, and the setters swap in whole lists without checking that the
 * lengths still match. If the sensor service lookup fails, all lists stay empty.
 */
package com.alvavia.android.systeminfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class SensorInfo {

	/**
	 * Parallel lists: all seven must stay the same length for indexes to line up.
	 */
	private List<String> name;
	private List<String> chineseName;
	private List<String> power;
	private List<String> vendor;
	private List<String> resolution;
	private List<String> version;
	private List<String> maxImumRange; // 获取最大测量范围

	/**
	 * The lists must exist before GetSensorList runs, because it appends to them.
	 */
	public SensorInfo(Context context) {
		this.name = new ArrayList<String>();
		this.chineseName = new ArrayList<String>();
		this.power = new ArrayList<String>();
		this.vendor = new ArrayList<String>();
		this.resolution = new ArrayList<String>();
		this.version = new ArrayList<String>();
		this.maxImumRange = new ArrayList<String>();
		GetSensorList(context);
	}

	public List<String> getChineseName() {
		return chineseName;
	}

	public void setChineseName(List<String> chineseName) {
		this.chineseName = chineseName;
	}

	public List<String> getName() {
		return name;
	}

	public void setName(List<String> name) {
		this.name = name;
	}

	public List<String> getPower() {
		return power;
	}

	public void setPower(List<String> power) {
		this.power = power;
	}

	public List<String> getVendor() {
		return vendor;
	}

	public void setVendor(List<String> vendor) {
		this.vendor = vendor;
	}

	public List<String> getResolution() {
		return resolution;
	}

	public void setResolution(List<String> resolution) {
		this.resolution = resolution;
	}

	public List<String> getVersion() {
		return version;
	}

	public void setVersion(List<String> version) {
		this.version = version;
	}

	public List<String> getMaximumRange() {
		return maxImumRange;
	}

	public void setMaximumRange(List<String> maxImumRange) {
		this.maxImumRange = maxImumRange;
	}

	/**
	 * 获取手机的sensor
	 */
	public void GetSensorList(Context context) {
		// Appends without clearing, so a second call adds every sensor again after the first set.
		SensorManager sensorManager = null;
		List<Sensor> sensorList = new ArrayList<Sensor>();
		try {
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Each sensor adds exactly one entry to every list. Values such as power 0.5f become
		// "0.5".
		for (Sensor s : sensorList) {
			String strChineseName = getChineseName(s.getType());
			// Types without a label fall back to the English sensor name, so chineseName never
			// gets an empty entry.
			if (strChineseName.equalsIgnoreCase("")) {
				chineseName.add(s.getName());
			} else {
				chineseName.add(strChineseName);
			}
			name.add(s.getName()); // 获取sensor的英文名称
			power.add(s.getPower() + ""); // 获取sensor如果使用将是多少mA的电源。
			resolution.add(s.getResolution() + ""); // 获取这种sensor返回的分辨率。
			vendor.add(s.getVendor()); // 获取这种传感器制造商或供应商的名字
			version.add(s.getVersion() + ""); // 获取传感器模块的版本号。
			maxImumRange.add(s.getMaximumRange() + ""); // 获取最大测量范围
		}
	}

	/**
	 * Gives a Chinese label for thirteen sensor types and an empty string for any other type.
	 */
	private String getChineseName(int sensorType) {
		String strSensorType = "";
		switch (sensorType) {
		case Sensor.TYPE_ACCELEROMETER:
			strSensorType = "加速感应器";
			break;
		case Sensor.TYPE_ORIENTATION:
			strSensorType = "方位感应器";
			break;
		case Sensor.TYPE_GYROSCOPE:
			strSensorType = "陀螺仪感应器";
			break;
		case Sensor.TYPE_LIGHT:
			strSensorType = "光线感应器";
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			strSensorType = "磁场感应器";
			break;
		case Sensor.TYPE_PRESSURE:
			strSensorType = "压力感应器";
			break;
		case Sensor.TYPE_TEMPERATURE:
			strSensorType = "温度感应器";
			break;
		case Sensor.TYPE_PROXIMITY:
			strSensorType = "距离感应器";
			break;
		case Sensor.TYPE_GRAVITY:
			strSensorType = "重力感应器";
			break;
		case Sensor.TYPE_LINEAR_ACCELERATION:
			strSensorType = "线性加速度感应器";
			break;
		case Sensor.TYPE_ROTATION_VECTOR:
			strSensorType = "旋转矢量感应器";
			break;
		case Sensor.TYPE_RELATIVE_HUMIDITY:
			strSensorType = "相对湿度感应器";
			break;
		case Sensor.TYPE_AMBIENT_TEMPERATURE:
			strSensorType = "环境温度感应器";
			break;
		}
		return strSensorType;
	}
}
