/*
 * Picks an IAPN implementation from the SIM operator name and returns its checkAPN result.
 */
package com.alvavia.android.diagn.so.apn;

import android.content.Context;

import com.alvavia.android.apn.IAPN;
import com.alvavia.android.apn.mobile.MobileAPN;
import com.alvavia.android.apn.telecom.TelecomAPN;
import com.alvavia.android.apn.unicom.UnicomAPN;
import com.alvavia.android.common.Util;

/**
 * APN诊断：按SIM卡运营商检查手机的APN设置
 */
public class DiagnApn
{
	private Context context = null;

	public DiagnApn(Context context)
	{
		this.context = context;
	}

	/**
	 * 检查运营商的NET、WAP、彩信APN
	 * 
	 * @param param 未使用
	 * @return HashMap&lt;String, Boolean&gt;，键为net、wap、mms；未找到APN或运营商未知时为null
	 */
	public Object checkNet(Object param)
	{
		String opName = Util.transferSimNumber2OperaterName(context);
		IAPN iapn = null;
		// The operator name must match one of the three strings exactly, apart from case; any
		// other text, including the same name with extra spaces, returns null before any APN is
		// read.
		if (opName.equalsIgnoreCase("中国移动"))
		{
			iapn = new MobileAPN();
		}
		else if (opName.equalsIgnoreCase("中国电信"))
		{
			iapn = new TelecomAPN();
		}
		else if (opName.equalsIgnoreCase("中国联通"))
		{
			iapn = new UnicomAPN();
		}
		else
		{
			return null;
		}
		// iapn is non-null here because every other branch has already returned.
		return iapn.checkAPN(context);
	}
}
