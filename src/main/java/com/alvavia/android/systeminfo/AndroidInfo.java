/*
 * Reports the OS version as "Android " followed by the second element of
 * SystemVersion.getVersion(), and the device model from Build.MODEL, returning an empty string
 * when either lookup throws.
 */
package com.alvavia.android.systeminfo;

import android.os.Build;

//操作系统相关信息
public class AndroidInfo {

	
	//Android 版本号
	public String getSystemVersion(){
		String android_systemversion="";
		try{
			SystemVersion ver=new SystemVersion();
			String[] strVersion=ver.getVersion();
			android_systemversion="Android "+strVersion[1];
		}catch(Exception e){
			e.printStackTrace();
		}
		return android_systemversion;
		
	}
	/*
	 * product
	 */
	public String getProduct(){
		String product="";
		try{
			product=Build.MODEL;
			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return product;		
		
	}
	
}
