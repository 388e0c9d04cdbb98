/*
 * Static helpers for date text and month arithmetic, byte and IP formatting, telephony and APN
 * queries, carrier and signal labels, small file I/O, UI messages and device checks. The class
 * holds no fields, so calls share no state and may come in any order. Most date methods build a
 * fresh SimpleDateFormat on the "yyyy-MM-dd HH:mm:ss" pattern, so no formatter is shared between
 * threads. computeFeeDay combines getCurrentMonth and getPrevMonthMax. writeFile, readFile and
 * deleteFile all resolve names against Constant.UPDATE_SAVED_PATH, so a file written by one is
 * found by the others under the same name.
 */
package com.alvavia.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.alvavia.android.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Util {

	public static String formatDateTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * Inverse of formatDateTime for the same pattern; on text that fails to parse, the trace is
	 * printed and null is returned, so callers must check for null.
	 */
	public static Date string2Date(String datestr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(datestr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getNowDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	/**
	 * 格式化日期
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String getDateString(Date date, String format) {
		// The pattern is used as given, so a malformed format string throws
		// IllegalArgumentException from the constructor.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 按指定格式获取当前日期
	 * 
	 * @return
	 */
	public static String getCurrentMonth(String format) {
		// Formats the current time with any pattern, not only a month; computeFeeDay passes "dd"
		// to get today's day of month, for example "07".
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(new Date());
	}

	public static int getMonthMax() {
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_MONTH's calendar field is Calendar.DAY_OF_MONTH, so this is the length of the
		// current month, for example 29 in a leap-year February.
		int maxDay = calendar.getActualMaximum(DateFormat.Field.DAY_OF_MONTH
				.getCalendarField());
		return maxDay;
	}

	public static int getNextMonthMax() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add clamps the day, so from 31 January it lands on the last day of February
		// rather than overflowing into March, and the maximum read is still February's.
		calendar.add(Calendar.MONTH, 1);
		int maxDay = calendar.getActualMaximum(DateFormat.Field.DAY_OF_MONTH
				.getCalendarField());
		return maxDay;
	}

	public static int getPrevMonthMax() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		int maxDay = calendar.getActualMaximum(DateFormat.Field.DAY_OF_MONTH
				.getCalendarField());
		return maxDay;
	}

	public static String getNextMonth(String month) {
		// The month is a one- or two-digit string; "03" gives "04", and any value of 12 or more
		// wraps to "01".
		int mon = Integer.parseInt(month);
		String nextMonth = "";
		if (mon >= 12) {
			nextMonth = "01";
		} else {
			mon += 1;
			nextMonth = String.format("%02d", mon);
		}
		return nextMonth;
	}

	public static int computeDateDay(Date pppDate) {
		Date prepareDate = new Date();
		Calendar prepareCalendar = Calendar.getInstance();
		prepareCalendar.setTime(prepareDate);

		Calendar pppCalendar = Calendar.getInstance();
		prepareCalendar.setTime(pppDate);

		int count = computeCalendarDay(prepareCalendar, pppCalendar);
		return count;
	}

	/**
	 * Counts whole day steps from the earlier calendar up to the later one, so the result is never
	 * negative and the argument order only picks which calendar moves. The moving calendar is
	 * advanced in place, so the caller's instance is changed; a time-of-day difference adds one
	 * more step, since the loop runs until the mover is no longer before the other.
	 */
	public static int computeCalendarDay(Calendar prepareCalendar,
			Calendar pppCalendar) {
		int count = 0;
		if (prepareCalendar.before(pppCalendar)) {
			while (prepareCalendar.before(pppCalendar)) {
				prepareCalendar.add(Calendar.DAY_OF_MONTH, 1);
				count++;
			}
		} else {
			while (pppCalendar.before(prepareCalendar)) {
				pppCalendar.add(Calendar.DAY_OF_MONTH, 1);
				count++;
			}
		}
		return count;
	}

	public static String getPrevMonth(String month) {
		// "1" or "01" wraps to "12"; otherwise the value is decremented and zero-padded, so "10"
		// gives "09".
		int mon = Integer.parseInt(month);
		String prevMonth = "";
		if (mon == 1) {
			prevMonth = "12";
		} else {
			mon -= 1;
			prevMonth = String.format("%02d", mon);
		}
		return prevMonth;
	}

	public static int computeFeeDay(int feeDate) {
		// Days elapsed since the last fee day. With today the 25th and feeDate 20 the result is 5;
		// with today the 5th, feeDate 20 and a 30-day previous month it is 30 - 20 + 5 = 15.
		int day = Integer.parseInt(Util.getCurrentMonth("dd"));
		int tmpDay = 0;
		if (day >= feeDate) {
			tmpDay = day - feeDate;
		} else {
			int maxDay = Util.getPrevMonthMax();
			tmpDay = maxDay - feeDate + day;
		}
		return tmpDay;
	}

	
	
	/**
	 * 转换流量字节，将字节数转换为G、M或K格式
	 * 
	 * @param bytes
	 * @return bytes不小于1G，返回xxx.xxG，bytes不小于1M，返回xxx.xxM，否则返回xx.xxK
	 */
	public static String transferBytes(long bytes) {

		// Zero is handled first so it prints "0K" rather than "0.00K".
		if (bytes == 0) {
			return "0K";
		}

		String strPrefix = "";

		if (bytes < 0) {
			strPrefix = "-";
			// The sign is kept in strPrefix and the magnitude formatted, so -2048 gives "-2.00K".
			bytes = Math.abs(bytes);
		}

		String strBytesContent = "";
		// 大于1024M
		if (bytes >= 1073741824) {
			// Thresholds are powers of 1024: 1073741824 is 1024^3 and 1048576 is 1024^2, so
			// 1572864 bytes gives "1.50M".
			float floatBytesTemp = (float) bytes / 1024f / 1024f / 1024f;
			strBytesContent = String.format("%s%.2fG", strPrefix, floatBytesTemp);
		} 
		else if (bytes >= 1048576) {
			float floatBytesTemp = (float) bytes / 1024f / 1024f;
			strBytesContent = String.format("%s%.2fM", strPrefix, floatBytesTemp);
		}
		// 小于1M
		else { 
			float floatBytesTemp = (float) bytes / 1024f;
			strBytesContent = String.format("%s%.2fK", strPrefix, floatBytesTemp);

		}

		return strBytesContent;
	}

	/**
	 * return the string value of date
	 */
	public static String getDate(String month, String date) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);

		// Calendar months are zero-based, hence the minus one; month "3" and date "5" give the
		// current year's "yyyy-03-05 00:00:00". Milliseconds are not reset, but the pattern does
		// not print them.
		calendar.set(year, Integer.parseInt(month) - 1, Integer.parseInt(date),
				0, 0, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(calendar.getTime());
	}

	/*
	 * 将长整型数字转换为IP地址的方法
	 */
	public static String longToIP(long longIp) {
		StringBuffer sb = new StringBuffer("");
		// 取低8位
		sb.append(String.valueOf((longIp & 0x000000FF)));
		sb.append(".");
		// 取低16位，然后右移8位
		sb.append(String.valueOf((longIp & 0x0000FFFF) >>> 8));
		sb.append(".");
		// 取低24位，然后右移16位
		sb.append(String.valueOf((longIp & 0x00FFFFFF) >>> 16));
		sb.append(".");
		// 直接右移24位
		sb.append(String.valueOf((longIp & 0xFFFFFFFFL) >>> 24));
		return sb.toString();
	}

	/**
	 * 获取SIM卡的运营商代码(MCC+MNC)
	 * 
	 * @param context
	 * @return
	 */
	public static String getMobileType(Context context) {
		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String opt = iPhoneManager.getSimOperator();
		return opt;
	}

	/**
	 * 获取当前正在使用的APN类型 {0:不能识别当前APN,1:net类接入点,2:wap类接入点}
	 * 
	 * @param context
	 * @return
	 */
	public static int getCurrentApnInUse(Context context) {

		// 获取当前APN接入点
		int nType = 0;
		ContentResolver resolver = context.getContentResolver();
		// Queries the preferred APN; with no row the connection is treated as the net type (1).
		// The first row's apn column is matched without regard to case against the two name lists,
		// and a name in neither list leaves 0.
		Cursor curInUse = resolver.query(Constant.PREFERAPN_URI, new String[] { "_id", "apn",
				"type" }, null, null, null);
		Cursor c = null;
		curInUse.moveToFirst();
		int nCount = curInUse.getCount();
		if (nCount == 0) {
			nType = 1;
		} else {
			if (curInUse.isAfterLast() == false) {
				String strApn = curInUse.getString(1);
				// net类APN为1, wap类APN为2
				if (strApn.equalsIgnoreCase("cmnet")
						|| strApn.equalsIgnoreCase("3gnet")
						|| strApn.equalsIgnoreCase("uninet")
						|| strApn.equalsIgnoreCase("#777")
						|| strApn.equalsIgnoreCase("ctnet")
						|| strApn.equalsIgnoreCase("internet")) {
					nType = 1;
				} else if (strApn.equalsIgnoreCase("cmwap")
						|| strApn.equalsIgnoreCase("3gwap")
						|| strApn.equalsIgnoreCase("uniwap")) {
					nType = 2;
				}
			} else {
				// Fallback that reads the user column of the first APN row; only "ctnet" there
				// sets type 1. Both cursors are closed before returning.
				c = resolver.query(Constant.APN_URI, null, null, null, null);
				c.moveToFirst();
				String strUser = c.getString(c.getColumnIndex("user"));
				if (strUser.equalsIgnoreCase("ctnet")) {
					nType = 1;
				}
				c.close();
			}
		}
		curInUse.close();
		return nType;
	}

	public static int getNetworkType(Context context) {
		int networkType = 0;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		networkType = tm.getNetworkType();
		return networkType;
	}

	public static String getNetworkTypeName(int networkType) {
		// Only the listed TelephonyManager constants get a name; every other value, including
		// newer network types, falls to the unknown-network label.
		String strNetworkType = "未知网络";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			strNetworkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			strNetworkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			strNetworkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			strNetworkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			strNetworkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			strNetworkType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			strNetworkType = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			strNetworkType = "EVDO 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			strNetworkType = "EVDO A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			strNetworkType = "1xRTT";
			break;
		default:
			strNetworkType = "未知网络";
		}
		return strNetworkType;
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(String fileName) {
		final File file = new File(Constant.UPDATE_SAVED_PATH + fileName);
		file.delete();
	}

	/**
	 * 写文件
	 */
	public static void writeFile(String fileName, String content) {
		FileOutputStream fos = null;
		// mkdir creates only the last directory level, so the parent of UPDATE_SAVED_PATH must
		// already exist. The target file is overwritten, not appended, and every I/O error is
		// printed and swallowed, so callers cannot tell whether the write succeeded.
		File file = new File(Constant.UPDATE_SAVED_PATH);
		if (!file.exists()) {
			file.mkdir();// 如果文件目录不存在，创建它
		}

		// 创建apn文件
		File fileApn = new File(Constant.UPDATE_SAVED_PATH + fileName);
		try {
			fos = new FileOutputStream(fileApn);
			byte[] stuff = content.getBytes("UTF-8");
			fos.write(stuff);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取文件
	 */
	public static String readFile(String fileName) {
		FileInputStream in = null;
		String content = "";
		File file = new File(Constant.UPDATE_SAVED_PATH + fileName);
		try {
			in = new FileInputStream(file);
			// The buffer is sized by available() and filled with a single read, so the whole file
			// is expected to arrive in one call. A missing file or read error returns the empty
			// string.
			byte[] buffer = new byte[in.available()];
			in.read(buffer);

			content = new String(buffer, "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}

	public static void showMsg(Context context, String msg) {
		// The application context is used so the toast keeps no reference to a caller's activity.
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 由shell命令返回CPU使用率
	 * 
	 * @param cmd
	 * @return
	 */
	public static int getCpuPerByCmd(String cmd) {
		int nCpuPer = 0;
		// Parses only the first line of the text passed in; its first two comma-separated fields
		// must each look like "Label N%". For "User 5%, System 3%, IOW 0%" the result is 5 + 3 =
		// 8, while fewer than two fields gives 0 and an unexpected token throws
		// NumberFormatException.
		String[] cpuInfoArray = cmd.trim().split("\n");
		if (cpuInfoArray.length >= 1) {
			String[] cpuInfo = cpuInfoArray[0].split(",");
			if (cpuInfo.length >= 2) {
				String strCpuUser = cpuInfo[0].trim();
				String strCpuSys = cpuInfo[1].trim();
				int nUser = Integer.parseInt(strCpuUser.split(" ")[1].replaceAll("%", ""));
				int nSystem = Integer.parseInt(strCpuSys.split(" ")[1].replaceAll("%", ""));
				nCpuPer = nUser + nSystem;
			}
		}
		return nCpuPer;
	}

	public static String getDeviceID(Context context) {
		String deviceId = "";
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		return deviceId;
	}

	/**
	 * 获取key,如果没有SIM卡，就用我们自己定义的key
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimNumber(Context context) {
		// 获取SIM串号
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId returns null when there is no readable SIM, and then the value kept by
		// Config is used instead.
		String simnumber = tm.getSubscriberId();
		if (simnumber == null) {
			simnumber = Config.getSimnumber(context);
		}
		return simnumber;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getPhoneModel() {
		String model = android.os.Build.MODEL;
		return model;
	}

	/**
	 * 判断飞行模式是否打开
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isAirPlaneMode(Context context) {
		return (android.provider.Settings.System.getInt(
				context.getContentResolver(),
				android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1);
	}

	/**
	 * 返回值不为null，如果为null则返回空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String Null(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}

	public static void showMsgBox(final Context context, String title,
			String msg) {
		new AlertDialog.Builder(context)
		.setTitle(title).setIcon(R.drawable.ic_launcher)
		.setMessage(msg)
		.setPositiveButton("确定", null)
		.show();
	}

	/**
	 * 获取像素信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getResolution(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Gives width and height in pixels joined by "*", for example "720*1280".
		return String.valueOf(metric.widthPixels) + "*"
				+ String.valueOf(metric.heightPixels);
	}

	/**
	 * 判断当前手机是否拥有Root权限，通过su执行写文件命令，根据退出码判断
	 * 
	 * @return true为有root权限，否则，为false
	 */
	public static boolean isRoot() {
		boolean bool = true;
		try {
			// Runs su and feeds it a write command, then exit. Only exit code 255 or an I/O or
			// interrupt error counts as no root; any other exit code returns true.
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("echo \"Do I have root?\" >/system/sd/temporary.txt\n");
			os.writeBytes("exit\n");
			os.flush();
			os.close();
			process.waitFor();
			// 退出码255表示su被拒绝
			if (process.exitValue() == 255) {
				bool = false;
			}
		} catch (IOException e) {
			bool = false;
		} catch (InterruptedException e) {
			bool = false;
		}
		return bool;
	}

	/**
	 * 判断是否支持CW
	 * 
	 * @return
	 */
	public static boolean isSupportCPlusW(Context context) {
		// The system property defaults to 0 when absent, so only an explicit value of 1 reports
		// support.
		return SystemProperties.getInt("ro.config.cwenable", 0) == 1 ? true : false;
	}
	
	public static String transferSimNumber2OperaterName(Context context){		
		
		String operateName = "其他运营商";
		
		String simNumber = getSimNumber(context);
		
		// The first five characters, the MCC+MNC part of the subscriber ID, pick the carrier
		// label; an ID shorter than five characters or an unlisted prefix yields the other-carrier
		// label.
		if(simNumber.length() >= 5 && !simNumber.equalsIgnoreCase("")){	
			String simNumberPrefix = simNumber.substring(0, 5);
			
			if("46000".equals(simNumberPrefix)){
				operateName = "中国移动";
				return operateName;
			}
			
			if("46002".equals(simNumberPrefix)){
				operateName = "中国移动";
				return operateName;
			}
			
			if("46007".equals(simNumberPrefix)){
				operateName = "中国移动";
				return operateName;
			}
			
			if("46001".equals(simNumberPrefix)){
				operateName = "中国联通";
				return operateName;
			}
			
			if("46006".equals(simNumberPrefix)){
				operateName = "中国联通";
				return operateName;
			}
			
			if("46003".equals(simNumberPrefix)){
				operateName = "中国电信";
				return operateName;
			}
			
			if("46012".equals(simNumberPrefix)){
				operateName = "中国电信";
				return operateName;
			}
			
			if("46013".equals(simNumberPrefix)){
				operateName = "中国电信";
				return operateName;
			}
			
			if("45502".equals(simNumberPrefix)){
				operateName = "中国电信";
				return operateName;
			}
			
			operateName = "其他运营商";
		}
		
		return operateName;
	}
	
	/**
	 * Same prefix table applied to a full operator numeric, but an unmatched value returns the
	 * empty string rather than the other-carrier label.
	 */
	public static String transferNumeric2OperateName(String networkOperator){			
		
		if("46000".equals(networkOperator)){
			return "中国移动";
		}
		
		if("46002".equals(networkOperator)){
			return "中国移动";
		}
		
		if("46007".equals(networkOperator)){
			return "中国移动";
		}		
		
		if("46003".equals(networkOperator)){
			return "中国电信";
		}
		
		if("46012".equals(networkOperator)){
			return "中国电信";
		}
		
		if("46013".equals(networkOperator)){
			return "中国电信";
		}
		
		if("45502".equals(networkOperator)){
			return "中国电信";
		}	
		
		if("46001".equals(networkOperator)){
			return "中国联通";
		}
		
		if("46006".equals(networkOperator)){
			return "中国联通";
		}
		
		return "";
	}
	
	// 提取地址中"省"与"市"之间的城市名
	public static String extractCity(String fullAddstr) {
		String provinceCity = "";
		try {
			if (fullAddstr == null) {
				return provinceCity;
			}

			// Takes the text between the first "省" and the next "市": "广东省深圳市南山区" gives "深圳".
			// Without "省" the result is empty, and any exception is swallowed so the empty string
			// is returned.
			String[] addr1 = fullAddstr.split("省");
			if (addr1.length >= 2) {
				String[] addr2 = addr1[1].split("市");
				provinceCity = addr2[0];
			}
		} catch (Exception e) {
		}
		return provinceCity;
	}
	
	public static boolean checkIPAddress(String ipAddress){
		boolean bCheckIPAddress = false;		
		
		if(ipAddress == null || ipAddress.equals("")){
			return bCheckIPAddress;
		}
		
		// Checks only the characters used: the string passes if every character is a digit or a
		// dot, so "999..1" passes, while null or empty fails. Octet count and ranges are not
		// checked.
		for(int i=0; i<ipAddress.length(); i++){
			char cSingle = ipAddress.charAt(i);
			if((cSingle >= '0' && cSingle <= '9') || (cSingle == '.')){
				bCheckIPAddress = true;
			}
			else{
				bCheckIPAddress = false;
				break;
			}
		}
		
		return bCheckIPAddress;
	}
	public static String get3GDBMDesc(int dBmSingle){
		String singleDesc = ""; // 信号强度描述
		
		// Bands run from strongest down: -70 is the top label, -80 the second, -95 the fourth, and
		// anything below -100 gets the weakest label whichever of the last two branches matches.
		if(dBmSingle >= -75){
			singleDesc = "非常好";
		}
		else if(dBmSingle >= -85){
			singleDesc = "好";
		}
		else if(dBmSingle >= -90){
			singleDesc = "一般";
		}
		else if(dBmSingle >= -100){
			singleDesc = "差";
		}
		else if(dBmSingle >= -112){
			singleDesc = "非常差";
		}else{
			singleDesc = "非常差";
		}		
		
		return singleDesc;
	}
	
	public static String getWifiDBMDesc(int level){		
		String singleDesc = ""; // 信号强度描述
		
		// Expects a level from 0 to 4, with 4 the strongest; any other number maps to the unknown
		// label.
		switch(level){
			case 4:{
				singleDesc = "很好";
				break;
			}
			case 3:{
				singleDesc = "好";
				break;
			}
			case 2:{
				singleDesc = "一般";
				break;
			}
			case 1:{
				singleDesc = "差";
				break;
			}
			case 0:{
				singleDesc = "很差";
				break;
			}
			default:{
				singleDesc = "未知";
				break;
			}
		}
		
		return singleDesc;
	}
	
	public static void setCheckApnResultHashMap(HashMap<String, Boolean> checkApnResultHashMap, 
											String key, boolean bFlag){
		// Results are sticky once true: a key is written when absent or currently false. Setting
		// false then true stores true, while true then false keeps true.
		Object oTemp = checkApnResultHashMap.get(key);
		if(oTemp == null){
			checkApnResultHashMap.put(key, bFlag);
		}else{
			boolean bTemp =  checkApnResultHashMap.get(key);
			if(!bTemp){
				checkApnResultHashMap.put(key, bFlag); // 已有结果为false时才更新，一旦为true就保持
			}
		}		
	}
	
	/**
	 * 时间大小
	 * @param date1
	 * @param date2
	 * @return 1 date1比date2大  -1 date1比date2小  0 相等
	 */
	public static int compareDate(String date1,String date2){
		//格式化日期为固定格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar fromCal = Calendar.getInstance();
		Calendar toCal = Calendar.getInstance();
		
		try {
			// If either string fails to parse, only a message is printed and that calendar keeps
			// the current time, so the comparison still runs.
			fromCal.setTime(sdf.parse(date1));
			toCal.setTime(sdf.parse(date2));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		// The sign follows Calendar.compareTo: negative when date1 is earlier, zero when equal,
		// positive when later.
		int result = fromCal.compareTo(toCal);
		if (result == 0) {
			System.out.println("fromDate相等toDate");
		} else if (result < 0) {
			System.out.println("fromDate小于toDate");
		} else {
			System.out.println("fromDate大于toDate");
		}
		return result;
	}
}
