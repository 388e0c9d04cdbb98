/*
 * Turns a list of diagnosis results into a four-digit fault code, shown with spaces between the
 * digits. computeDiagnCode uses findItem to look up the APN, network, mobile signal, WIFI signal
 * and phone mode items and caches each type and result in fields. getCode1AndCode2 then packs four
 * problem flags into the first two digits, and getCode3AndCode4 picks a detail code for the last
 * two. Both helpers read only those fields, so computeDiagnCode must fill them first. A null or
 * empty list yields "0 0 0 0".
 */
package com.alvavia.android.diagn.flow;

import android.content.Context;

import com.alvavia.android.common.Constant;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;

import java.util.List;

public class DiagnCode
{
	private List<DiagnItem> diagnItemList = null;		//问题列表
	private String code1And2 = "";							//第一段亚字和第二段字
	private String code3And4 = "";							//第三段字和第四段字
	//各项诊断问题的问题类型
	private int apnType = 0;					//APN配置问题类型
	private int netType = 0;						//网络断点：数据通道不可用，类型
	private Object netResultData = null;							//网络断点检测出的数据通道类型
	private int mobileType = 0;					//手机无信号类型
	private Object mobileResultData = null;							//手机信号
	private int wifiType = 0;						//wifi信号差类型
	private Object wifiResultData = null;								//WIFI信号
	private int phoneModeType = 0;				//手机模式类型
	
	private Context context = null;
	public DiagnCode(Context context)
	{
		this.context = context;
	}
	
	/**
	 * The net, mobile and WIFI result data are later cast to Integer, so those items must carry
	 * Integer data.
	 */
	public String computeDiagnCode(List<DiagnItem> diagnList)
	{
		String retCode = "";
		if (diagnList != null && diagnList.size() > 0)
		{
			diagnItemList = diagnList;
			//APN配置
			ItemResult item = findItem(Constant.DIAGN_ID_APN);
			apnType = item.type;
			//网络断点
			item = findItem(Constant.DIAGN_ID_NET);
			netType = item.type;
			netResultData = item.resultData;
			//手机信号
			item = findItem(Constant.DIAGN_ID_MOBILE);
			mobileType = item.type;
			mobileResultData = item.resultData;
			//WIFI信号
			item = findItem(Constant.DIAGN_ID_WIFI);
			wifiType = item.type;
			wifiResultData = item.resultData;
			//手机模式
			item = findItem(Constant.DIAGN_ID_PHONE_MODE);
			phoneModeType = item.type;

			code1And2 = getCode1AndCode2();
			code3And4 = getCode3AndCode4();
			
			retCode = getDisplayCode(code1And2 + code3And4);
		}
		else
			retCode = "0 0 0 0";
		return retCode;
	}
	//计算1，2亚字的编码：按位组合各项问题标志
	private String getCode1AndCode2()
	{
		// Each flag becomes 1 when a problem is found and stays 0 when the item is missing (type
		// -1) or has no data.
		int _phoneMode = 0;
		int _net = 0;
		int _apn = 0;
		int _either = 0;
		//手机飞行模式
		if (phoneModeType!=-1)
			if (phoneModeType==1)
				_phoneMode = 0;
			else
				_phoneMode = 1;
		//手机数据通道
		if (netType!=-1 && netResultData != null)
		{
			int dataType = (Integer)netResultData;
			if (dataType == Constant.NETWORK_TYPE_MOBILE)
				_net = 0;
			else if (dataType == Constant.NETWORK_TYPE_WIFI)
				_net = 0;
			else
				_net = 1;
		}
		//APN
		if (apnType!=-1)
			if (apnType==1)
				_apn = 0;
			else
				_apn = 1;
		//手机信号与WIFI信号
		if (mobileType!=-1 && mobileResultData!=null)
			if ((Integer)mobileResultData>= -112)
				_either = 0;
			else
				_either = 1;
		// A WIFI level of 1 or lower sets the shared flag to 1 even when the mobile signal was
		// good; a better WIFI level leaves the mobile result unchanged.
		if (wifiType!=-1 && wifiResultData!=null)
			if ((Integer)wifiResultData<=1)
				_either = 1;

		// Example: phone mode 0, net 1, APN 1 and either 0 give 0|2|4|0 = 6, formatted "06"; all
		// four flags set give 15, formatted "15".
		int code1And2Val = (_phoneMode << 0) | (_net << 1) | (_apn << 2) | (_either << 3);
		String code = String.format("%02d", code1And2Val);
		return code;
	}
	//计算3，4字的编码
	private String getCode3AndCode4()
	{
		// Starts at "00", meaning no detail; an APN type of 2 replaces any value at the end.
		code3And4 = "00";
		
		if (netResultData != null)
		{
			int dataType = (Integer)netResultData;
			if (dataType == Constant.NETWORK_TYPE_MOBILE && mobileResultData != null)
			{
				int nSignLevel = (Integer)mobileResultData;
				// Mobile type 3 gives "04" whatever the signal; otherwise a level of -112 or
				// higher means no fault, and a lower level gives "03".
				if (mobileType == 3)
					code3And4 = "04";
				else if (nSignLevel >= -112)
					code3And4 = "00";
				else
					code3And4 = "03";
			}
			else if (dataType == Constant.NETWORK_TYPE_WIFI && wifiResultData!=null)
			{
				int nSignLevel = (Integer)wifiResultData;
				if (wifiType == 3)
					code3And4 = "06";
				else if (nSignLevel > 1)// WIFI的结果是0-4的等级，不是dBm
					code3And4 = "00";
				else
					code3And4 = "05";
			}
			else
			{
				if (apnType == 2)
					code3And4 = "12";//APN配置错误
				boolean mobileEnable = true;
				boolean wifiEnable = false;
				
				try 
				{
					// If this call throws, mobileEnable keeps its default of true, so only the
					// WIFI switch can be reported as off.
					mobileEnable = (Boolean)MobileControl.invokeMethod(context, "getMobileDataEnabled", null);
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				wifiEnable = WIFIControl.getWiFiIsOpen(context);
				// Two digits like the other detail codes, so the display code keeps its four digits.
				if (!mobileEnable && !wifiEnable)
					code3And4 = "13";//网络管理开关未开启
				else if (!mobileEnable)
					code3And4 = "01";//手机网络开关是关闭的
				else if (!wifiEnable)
					code3And4 = "02";//wifi开关是关闭的
			}
		}
		else
		{
			if (apnType == 2)
				code3And4 = "12";//APN配置错误
		}
		if (apnType == 2)
			code3And4 = "12";//APN配置错误

		return code3And4;
	}
	
	/**
	 * Appends a space after every character, so "0600" becomes "0 6 0 0 " with a trailing space.
	 */
	private String getDisplayCode(String code)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i++)
		{
			sb.append(code.charAt(i)).append(" ");
		}
		return sb.toString();
	}
	
	class ItemResult
	{
		public int type;
		public Object resultData;
	}
	//查找DiagnItem，未找到时类型为-1
	private ItemResult findItem(int findID)
	{
		// Returns the first item whose ID matches; a missing ID gives type -1 and null data, which
		// the code helpers treat as no problem.
		ItemResult ret = new ItemResult();
		for (DiagnItem item : diagnItemList)
		{
			if (item.getDiagnID() == findID)
			{
				ret.resultData = item.getResultData();
				ret.type = item.getType();
				return ret;
			}
		}
		ret.type = -1;
		ret.resultData = null;
		return ret;
	}
}
