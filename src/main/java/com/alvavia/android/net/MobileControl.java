/*
 * Tracks cellular signal strength and offers helpers for mobile data state, IP address,
 * base-station identity and switching mobile data on or off. Constructing an instance subscribes
 * it to telephony signal callbacks, which write two static fields that the static getRealSignal
 * and GetMobileRssiDesc read. It also registers an inner receiver for connectivity broadcasts, and
 * destory undoes both registrations. The static helpers need only a Context, but the signal
 * readers see real values only once some instance has received a callback.
 */
package com.alvavia.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.alvavia.android.common.Util;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class MobileControl extends PhoneStateListener
{
	/**
	 * ASU from the legacy single-value callback. getRealSignal treats -1 as unknown; it is -1 until
	 * the first callback.
	 */
	public static int g_3GSignal = -1;//信号强度
	
	/**
	 * ASU worked out from the SignalStrength callback. It starts at 0 and is read by getRealSignal
	 * only while g_3GSignal is -1.
	 */
	public static int g_3GSignal2 = 0;//信号强度
	private Context context;
	private TelephonyManager telephonyManager;
	private MobileBroadcastReceiver mobileBroadcastReceiver;


	/**
	 * The second listen call sets this listener's event mask again, so the mask that ends up in
	 * force asks for both the legacy single-value callback and the SignalStrength callback. The
	 * inner receiver registers itself with the saved context inside its own constructor.
	 */
	public MobileControl(Context mContext) 
	{
		this.context=mContext;
		telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(this, LISTEN_SIGNAL_STRENGTH);
		telephonyManager.listen(this, LISTEN_SIGNAL_STRENGTH | LISTEN_SIGNAL_STRENGTHS);
		mobileBroadcastReceiver = new MobileBroadcastReceiver();
	}

	/**
	 * After LISTEN_NONE no more callbacks arrive, but the static signal fields keep their last
	 * values.
	 */
	public void destory() 
	{
		telephonyManager.listen(this, LISTEN_NONE);
		mobileBroadcastReceiver.destory();
	}

	
	//判断手机是否开启GPRS数据连接
	public boolean getMobileIsOpen() 
	{
		// Returns true only when an active network exists and is available, and the first entry
		// whose type name is MOBILE (in any case) is CONNECTED. For example, with Wi-Fi active and
		// mobile also connected, the result is true. If the active network is unavailable, the
		// result is false and no entries are scanned.
		boolean bResult = false;
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan.getActiveNetworkInfo() != null) 
		{
			boolean netStatus = conMan.getActiveNetworkInfo().isAvailable();
			if (netStatus) 
			{
				NetworkInfo[] arrayInfos = conMan.getAllNetworkInfo();
		        if (arrayInfos != null) 
		        {	        	
		            for (int i = 0; i < arrayInfos.length; i++)
		            {
		                NetworkInfo networkInfo = arrayInfos[i];
		                String type = networkInfo.getTypeName();
		                if(type.compareToIgnoreCase("MOBILE") == 0)
		                {
		                	if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
		                		bResult = true;
		                	else
		                		bResult = false;
		                	// Only the first MOBILE entry decides the result, even if later
		                	// entries have the same type.
		                	break;
		                }
		            }
		            return bResult;
		        }
			}
		}

		return bResult;
	}
	
	/**
	 * 获取当前Mobile的IP地址
	 */
	public String getMobileIPAddress()
	{
		try 
		{
			// Walks every interface and returns the first non-loopback address whose text passes
			// Util.checkIPAddress, so the interface order decides which address wins. The search
			// isn't limited to a cellular interface. Any exception is printed and the method
			// returns "".
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) 
					{
						String strIpAddress = inetAddress.getHostAddress().toString();
						if(Util.checkIPAddress(strIpAddress)) 
						{
							return strIpAddress;
						}
					}
				}
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return "";
	}
	
	/**
	 *获取 3G实际的信号场强
	 */
	public static int getRealSignal()
	{
		// Prefers the legacy value. The SignalStrength-based value is used only when the legacy
		// callback reported -1 (or never came). 0 is returned until a callback arrives.
		if(g_3GSignal != -1)
			return g_3GSignal;
		else
			return g_3GSignal2;
	}
	
	@Override
	public void onSignalStrengthChanged(int asu) 
	{
		super.onSignalStrengthChanged(asu);
		// Stores the raw ASU as given, which overrides the SignalStrength-based value in
		// getRealSignal.
		g_3GSignal = asu;
	}
	
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) 
	{
		super.onSignalStrengthsChanged(signalStrength);
		// Sources are tried in order: CDMA dBm, then EVDO dBm, then GSM ASU, where 99 marks an
		// unknown GSM value. If none is valid, g_3GSignal2 keeps its previous value.
		if(signalStrength != null)
		{
			//获取信号强度
			// -1 (older releases) or CellInfo.UNAVAILABLE (Android 10 and later): no CDMA/EVDO value
			if(signalStrength.getCdmaDbm() != -1 && signalStrength.getCdmaDbm() != CellInfo.UNAVAILABLE)
				g_3GSignal2 = transferDbm2Asu(signalStrength.getCdmaDbm());
			else if(signalStrength.getEvdoDbm() != -1 && signalStrength.getEvdoDbm() != CellInfo.UNAVAILABLE)
				g_3GSignal2 = transferDbm2Asu(signalStrength.getEvdoDbm());
			else if(signalStrength.getGsmSignalStrength() != 99)
				g_3GSignal2 = signalStrength.getGsmSignalStrength();
		}
	}

	/**
	 * ASU is (dBm + 113) / 2 with integer division truncating toward zero. For example, -75 gives
	 * 38/2 = 19, -90 gives 23/2 = 11, and -114 gives -1/2 = 0. GetMobileRssiDesc applies the
	 * inverse.
	 */
	private int transferDbm2Asu(int Dbm)
	{
		return (Dbm+113)/2;
	}

	

	/**
	 * The mask set in the constructor asks for neither service-state nor data-connection events,
	 * so these two overrides are reached only if the mask is changed.
	 */
	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		super.onServiceStateChanged(serviceState);
		
	}
	
	@Override
	public void onDataConnectionStateChanged(int state)
	{
		super.onDataConnectionStateChanged(state);
	}

	
	
	/**
	 * Looks up a public method on the runtime class of the ConnectivityManager. Parameter types
	 * are taken from each argument's getClass, so they must match exactly: a Boolean argument
	 * won't find a method declared with a primitive boolean, which is why invokeBooleanArgMethod
	 * names boolean.class itself. A lookup or call failure propagates to the caller.
	 */
	public static Object invokeMethod(Context context,String methodName, Object []arg) throws Exception 
	{	
		
		ConnectivityManager mConnectivityManager = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class ownerClass = mConnectivityManager.getClass();
		Class[] argsClass = null;
		// With null arg, the no-parameter overload is looked up and called. Otherwise the
		// parameter types are the classes of the arguments.
		if(arg != null)
		{
			argsClass = new Class[arg.length];
			for(int i = 0; i < arg.length; i++)
				argsClass[i] = arg[i].getClass();
		}
		
		Method method = ownerClass.getMethod(methodName,argsClass);
		
		return method.invoke(mConnectivityManager, arg);
	}
	
	
	/**
	 * Calls the named single-boolean method on the ConnectivityManager. Any lookup or call failure
	 * is printed and reported as false rather than thrown.
	 */
	public boolean invokeBooleanArgMethod(String methodName, boolean value) throws Exception
	{
		boolean bResult = true;
		try
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class ownerClass = mConnectivityManager.getClass();
			Class[] argsClass = new Class[1];
			argsClass[0] = boolean.class;
			
			Method method = ownerClass.getMethod(methodName, argsClass);
			method.invoke(mConnectivityManager, value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}
	
	// 设置手机GPRS连接状态
	public boolean setMobileDataEnabled(boolean enabled)
	{ 
		// Above API level 8, the ConnectivityManager method setMobileDataEnabled(boolean) is
		// called by reflection and its true/false result is returned. At level 8 and below, the
		// hidden getITelephony object is used to switch the "default" APN type and then data
		// connectivity. A failure in that older path is logged and returns false.
		TelephonyManager mTelManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		
		try
		{ 
			if(Build.VERSION.SDK_INT > 8 )
			{
				return invokeBooleanArgMethod("setMobileDataEnabled", enabled);
			}
			else
			{ 
				Method m = mTelManager.getClass().getDeclaredMethod("getITelephony");  
				m.setAccessible(true); 
				
				Object telephony = m.invoke(mTelManager); 
				
				// The method name is built from the flag: true gives enableApnType and
				// enableDataConnectivity, false gives the disable pair.
				m = telephony.getClass().getMethod((enabled == true ? "enable" : "disable") + "ApnType", String.class);  
				m.invoke(telephony, "default");				
				
				m = telephony.getClass().getMethod((enabled == true ? "enable" : "disable") + "DataConnectivity");  
				m.invoke(telephony); 
			}
			
		}
		catch (Exception e) 
		{
			Log.e("", "cannot fake telephony", e);
			return false;
		}
		
		return true;
	}
	
	
	
	/** 
	 * 获取网络类型 
	 */  
	public static String getConnectedNetType(Context context)
	{  
		// Returns the type name of the first CONNECTED entry in getAllNetworkInfo order, which
		// need not be the active network. It returns "" when there is no active network, when the
		// active network is unavailable, or when no entry is connected.
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (conMan != null)
			info = conMan.getActiveNetworkInfo();

		if (info != null) 
		{
			boolean netStatus = info.isAvailable();
			if (netStatus) 
			{
				NetworkInfo[] arrayInfos = conMan.getAllNetworkInfo();
		        if (arrayInfos != null) 
		        {	        	
		            for (int i = 0; i < arrayInfos.length; i++) 
		            {
		                NetworkInfo networkInfo = arrayInfos[i];
		    			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) 
		    			{
		    				String type = networkInfo.getTypeName();
		    				// An entry with a null type name is passed over and the scan
		    				// continues.
		    				if(type != null)
		    					return networkInfo.getTypeName();
		    			}
		            }
		        }
			}
		}
		
		return "";

	}
	
	/**
	 * Static form of the first-usable-address search, so that the base-station queries can fill in
	 * the IP without an instance.
	 */
	public static String getIPAddress()
	{
		try 
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) 
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) 
					{
						String strIpAddress = inetAddress.getHostAddress().toString();
						if(Util.checkIPAddress(strIpAddress)) 
						{
							return strIpAddress;
						}
					}
				}
			}
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * Builds a BaseStationInfo from the current cell location. For CDMA, cid is the base station
	 * id, lac is the network id and mnc is the system id. For GSM, cid and lac come from the cell,
	 * and mcc and mnc come from the numeric operator string. Any other location type, including
	 * null, leaves all four at 0. A non-numeric operator string makes Integer.valueOf throw
	 * NumberFormatException, which isn't caught here.
	 */
	public static BaseStationInfo queryBaseStationDetail(Context context)
	{
		BaseStationInfo baseStationInfo = new BaseStationInfo();
		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation cellLocation=tm.getCellLocation();
		
		int cid = 0;
		int lac = 0;
		int mcc = 0;
		int mnc = 0;
		if (cellLocation instanceof android.telephony.cdma.CdmaCellLocation)
		{
			
			CdmaCellLocation gcl = (CdmaCellLocation) cellLocation;  
			cid = gcl.getBaseStationId();
			lac = gcl.getNetworkId();
			if(tm.getNetworkOperator() != null)
			{
				if(tm.getNetworkOperator().length() >= 3)
				{
					// The MCC is the first three characters. For example, "46000" gives 460, and
					// "310260" gives 310.
					mcc = Integer.valueOf((tm.getNetworkOperator().substring(0, 3)));
				}
				else if(tm.getNetworkOperator().length() > 0)
				{
					// An operator string of one or two characters is parsed whole as the MCC.
					mcc = Integer.valueOf(tm.getNetworkOperator());
				}
			}
			mnc = gcl.getSystemId();
		}
		else if(cellLocation instanceof GsmCellLocation)
		{
			GsmCellLocation gcl = (GsmCellLocation) cellLocation;
			cid = gcl.getCid();
			lac = gcl.getLac();
			if(tm.getNetworkOperator() != null)
			{
				if(tm.getNetworkOperator().length() >= 3)
				{
					mcc = Integer.valueOf((tm.getNetworkOperator().substring(0, 3)));
				}
				else if(tm.getNetworkOperator().length() > 0)
				{
					mcc = Integer.valueOf(tm.getNetworkOperator());
				}
				
				if(tm.getNetworkOperator().length() >= 5)
				{
					// Only characters 3 and 4 are used, so "46000" gives 0, and "310260" gives 26
					// rather than 260.
					mnc = Integer.valueOf((tm.getNetworkOperator().substring(3, 5)));
				}
			}
		}
		baseStationInfo.setCid(cid);
		baseStationInfo.setLac(lac);
		baseStationInfo.setMcc(mcc);
		baseStationInfo.setMnc(mnc);
		// Network type and operator name are read whatever the cell type, so they are filled in
		// even when the ids stay 0.
		baseStationInfo.setNetworkType(tm.getNetworkType());
		baseStationInfo.setOperator(tm.getNetworkOperatorName());
		baseStationInfo.setIpAddress(getIPAddress());
		
		return baseStationInfo;
	}
	
	
	
	/**
	 * Same mapping as queryBaseStationDetail, except that getNetworkOperator is used without a
	 * null check and there is no fallback for a one- or two-character string.
	 */
	public static BaseStationInfo queryBaseStationInfo(Context context)
	{
		
		BaseStationInfo baseStationInfo = new BaseStationInfo();
		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation cellLocation=tm.getCellLocation();
		int cid = 0;
		int lac = 0;
		int mcc = 0;
		int mnc = 0;
		if (cellLocation instanceof android.telephony.cdma.CdmaCellLocation)
		{
			
			CdmaCellLocation gcl = (CdmaCellLocation) cellLocation;  
			cid = gcl.getBaseStationId();
			lac = gcl.getNetworkId();
			// An operator string shorter than 3 digits (no service) leaves mcc at 0, and shorter
			// than 5 leaves the GSM mnc at 0.
			if(tm.getNetworkOperator().length() >= 3)
				mcc = Integer.valueOf((tm.getNetworkOperator().substring(0, 3)));
			mnc = gcl.getSystemId();
		}
		else if(cellLocation instanceof GsmCellLocation)
		{
			GsmCellLocation gcl = (GsmCellLocation) cellLocation;
			cid = gcl.getCid();
			lac = gcl.getLac();
			if(tm.getNetworkOperator().length() >= 3)
				mcc =Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
			if(tm.getNetworkOperator().length() >= 5)
				mnc = Integer.valueOf(tm.getNetworkOperator().substring(3, 5));
		}
		baseStationInfo.setCid(cid);
		baseStationInfo.setLac(lac);
		baseStationInfo.setMcc(mcc);
		baseStationInfo.setMnc(mnc);
		baseStationInfo.setNetworkType(tm.getNetworkType());
		baseStationInfo.setOperator(tm.getNetworkOperatorName());
		baseStationInfo.setIpAddress(getIPAddress());
	
		return baseStationInfo;
	}
	
	/**
	 * Static form of getMobileIsOpen with the same result rules, for callers that have only a
	 * Context.
	 */
	public static boolean staticGetMobileIsOpen(Context context)
	{
		boolean bResult = false;
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMan.getActiveNetworkInfo() != null)
		{
			boolean netStatus = conMan.getActiveNetworkInfo().isAvailable();
			if (netStatus) 
			{
				NetworkInfo[] arrayInfos = conMan.getAllNetworkInfo();
		        if (arrayInfos != null) 
		        {	        	
		            for (int i = 0; i < arrayInfos.length; i++)
		            {
		                NetworkInfo networkInfo = arrayInfos[i];
		                String type = networkInfo.getTypeName();
		                if(type.compareToIgnoreCase("MOBILE") == 0)
		                {
		                	if (networkInfo.getState() == NetworkInfo.State.CONNECTED) 
		    					bResult = true;
		    				else
		    					bResult = false;
		                	break;
		                }
		            }
		            return bResult;
		        }
			}
		} 

		return bResult;
	}
	
	// 设置手机GPRS连接状态
	public static boolean staticSetMobileDataEnabled(Context context, boolean enabled)
	{ 
		// Same two paths as setMobileDataEnabled. Here the newer path does the reflection inline,
		// so its failures reach this catch and return false.
		TelephonyManager mTelManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		
		try
		{ 
			if(Build.VERSION.SDK_INT > 8 )
			{
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				Class ownerClass = mConnectivityManager.getClass();
				Class[] argsClass = new Class[1];
				argsClass[0] = boolean.class;
				
				Method method = ownerClass.getMethod("setMobileDataEnabled", argsClass); 
				method.invoke(mConnectivityManager, enabled);
			}
			else
			{ 
				Method m = mTelManager.getClass().getDeclaredMethod("getITelephony");  
				m.setAccessible(true); 
				
				Object telephony = m.invoke(mTelManager); 
				
				m = telephony.getClass().getMethod((enabled == true ? "enable" : "disable") + "ApnType", String.class);  
				m.invoke(telephony, "default");				
				
				m = telephony.getClass().getMethod((enabled == true ? "enable" : "disable") + "DataConnectivity");  
				m.invoke(telephony); 
			}
			
		}
		catch (Exception e) 
		{
			Log.e("", "cannot fake telephony", e);
			return false;
		}
		
		return true;
	}
	
	
	
	/** 
	 * 判断是否有已连接的网络
	 */  
	public static boolean isNetworkConnected(Context context)
	{   
		// True when the active network is available and any entry in getAllNetworkInfo is
		// CONNECTED. Otherwise, including when there is no active network, the result is false.
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (conMan.getActiveNetworkInfo() != null)
		{
			boolean netStatus = conMan.getActiveNetworkInfo().isAvailable();
			if (netStatus) 
			{
				NetworkInfo[] arrayInfos = conMan.getAllNetworkInfo();
		        if (arrayInfos != null) 
		        {	        	
		            for (int i = 0; i < arrayInfos.length; i++)
		            {
		                NetworkInfo networkInfo = arrayInfos[i];
		    			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) 
		    				return true;
		            }
		        }
			}
		} 

		return false;
	}
	
	public static String GetMobileRssiDesc()
	{
		
		int iASU = getRealSignal();
		// Reverses the ASU mapping as dBm = 2 × ASU − 113. For example, ASU 19 gives -75. Before
		// any callback, getRealSignal returns 0, which gives -113.
		int iDbm = iASU * 2 - 113;
		
		return Util.get3GDBMDesc(iDbm);
	}
	
	/**
	 * 监听手机网络广播
	 */
	private class MobileBroadcastReceiver extends BroadcastReceiver
	{
		/**
		 * Filter holding only CONNECTIVITY_ACTION, built and registered with the outer instance's
		 * context when the receiver is constructed.
		 */
		private IntentFilter mobileFilter;

		public MobileBroadcastReceiver() 
		{
			mobileFilter = new IntentFilter();
			mobileFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			
			context.registerReceiver(this, mobileFilter);
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			
			Bundle bundle = intent.getExtras();
			NetworkInfo mobNetInfo = null;
			String type = "";
			NetworkInfo.State state = null;
			
			// The network's details are read from EXTRA_NETWORK_INFO, falling back to
			// EXTRA_OTHER_NETWORK_INFO. If neither is present, state stays null and nothing below
			// runs.
			mobNetInfo = bundle.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
			
			if(mobNetInfo != null)
			{
				type = mobNetInfo.getTypeName();
				state = mobNetInfo.getState();
			}
			else
			{
				mobNetInfo = bundle.getParcelable(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
				if(mobNetInfo != null)
				{
					type = mobNetInfo.getTypeName();
					state = mobNetInfo.getState();
				}
			}
			
			if(state != null)
			{
				if (state.equals(NetworkInfo.State.CONNECTED) ) 
				{  
					if(type.equalsIgnoreCase("WIFI"))
					{
					}
					else if(type.equalsIgnoreCase("MOBILE"))
					{
					}

				}
				else if(state.equals(NetworkInfo.State.DISCONNECTED)) 
				{
					if(type.equalsIgnoreCase("WIFI"))
					{
					}
					else if(type.equalsIgnoreCase("MOBILE"))
					{
					}
				}
			}
		}		
		
		public void destory()
		{
			// Unregisters from the same outer context used to register, so it pairs with the
			// registration made in the constructor.
			context.unregisterReceiver(this);
		}
		
	}
	
}
