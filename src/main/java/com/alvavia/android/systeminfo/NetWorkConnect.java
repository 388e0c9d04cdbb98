/*
 * Classifies the active connection as "TYPE_WIFI" or "TYPE_MOBILE" using the connectivity and
 * telephony system services, and returns an empty string for every other case or on any exception.
 */
package com.alvavia.android.systeminfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkConnect {

	public String GetConnectType(Context context)
	{
		String	constr="";
		try{
		 ConnectivityManager mConnectivity;
		 TelephonyManager mTelephony;
		 mConnectivity = (ConnectivityManager) context
									.getSystemService(Context.CONNECTIVITY_SERVICE);
		 mTelephony = (TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE);	
		 NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		 // No active network, or background data turned off in settings, means no type is
		 // reported.
		 if (info == null || !mConnectivity.getBackgroundDataSetting()) {
				return constr;
		 }
		
			int netType = info.getType();
			int netSubtype = info.getSubtype();
			
			// Wi-Fi matches on type alone, but mobile counts only with a UMTS subtype while not
			// roaming, so for example a roaming UMTS link returns an empty string.
			if (netType == ConnectivityManager.TYPE_WIFI) {
				constr="TYPE_WIFI";
			} else if (netType == ConnectivityManager.TYPE_MOBILE
					&& netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
					&& !mTelephony.isNetworkRoaming()) {
				constr="TYPE_MOBILE";
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return constr;
	}
}
