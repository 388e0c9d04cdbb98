/*
 * Persists small settings in four private SharedPreferences files: ADSL binding form state in
 * "adsl", an upload flag in "INSTALL", SIM number, update setting and location in "phoneinfo", and
 * EMP login data in "emp_login_info". Every method is static and opens its file by name on each
 * call, so a getter and a setter that use the same file name and key read and write the same
 * value. Getters return a fixed default (false, "" or "0") when the key is absent. Setters write
 * synchronously with commit(), so a later getter sees the value at once.
 */
package com.alvavia.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Hashtable;
import java.util.Map;

/**
 * @Description: 配置管理
 */
public class Config {

	/**
	 * 获取adsl绑定界面记录密码状态
	 * @param context
	 * @return
	 */
	public static boolean getADSLAuthRemember(Context context){
		// Starts as false, so the result is false both when the file reference is null and when
		// the key was never written.
		boolean status = false;
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			status = datainfo.getBoolean("adsl_auth_remember", false);
		}
		return status; 
	}
	
	
	/**
	 * 设置adsl绑定界面，记录密码的状态
	 * @param Context --上下文信息
	 * @param boolean --是否记录密码
	 */
	public static void setADSLAuthRemember(Context context,boolean remember){
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            // This key must match the one read in getADSLAuthRemember; if either side is renamed,
            // the stored flag is no longer found and the getter falls back to false.
            editor.putBoolean("adsl_auth_remember", remember);
            // commit() writes to storage on the calling thread, and its boolean result is dropped
            // here, so a failed write is not reported to the caller.
            editor.commit(); 
		}
	}
	
	/**
	 * 获取上一次绑定adsl的帐号
	 * @param context
	 * @return
	 */
	public static String getADSLAuthAccount(Context context){
		// The empty-string default means the result is never null, so it can be used without a
		// null check.
		String account = "";
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			account = datainfo.getString("adsl_auth_account", "");
		}
		return account; 
	}
	
	/**
	 * 设置上一次绑定adsl的帐号
	 * @param Context --上下文信息
	 * @param String --当前adsl绑定的帐号
	 */
	public static void setADSLAuthAccount(Context context,String account){
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            editor.putString("adsl_auth_account", account);
            editor.commit(); 
		}
	}
	
	/**
	 * 获取adsl绑定时的城市
	 * @param context
	 * @return
	 */
	public static String getADSLAuthCity(Context context){
		String city = "";
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			city = datainfo.getString("adsl_auth_city", "");
		}
		return city; 
	}
	
	
	/**
	 * 设置adsl绑定时的城市
	 * @param Context --上下文信息
	 * @param String --当前adsl绑定的城市
	 */
	public static void setADSLAuthCity(Context context,String city){
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            editor.putString("adsl_auth_city", city);
            editor.commit(); 
		}
	}
	
	/**
	 * 设置接口数据上传标记
	 * @param context
	 */
	public static void setInstallFlag(Context context,boolean isUploaded){
		// This flag lives in its own "INSTALL" file, separate from the ADSL and phone files, so
		// clearing one of those files does not reset it.
		SharedPreferences install = context.getSharedPreferences("INSTALL", Context.MODE_PRIVATE);
		if (install != null) {
			Editor editor;
			editor=install.edit();
			editor.putBoolean("MSG_INSTALL_MSG_UPLOADED_FLAG", isUploaded);
			editor.commit();
		}
	}
	
	/**
	 * 获取接口数据上传标记
	 */
	public static boolean getInstallFlag(Context context){
		boolean uploadFlag=false;
		SharedPreferences install = context.getSharedPreferences("INSTALL", Context.MODE_PRIVATE);
		if (install != null) {
			uploadFlag=install.getBoolean("MSG_INSTALL_MSG_UPLOADED_FLAG", false);
		}
		return uploadFlag;
	}
	
	/**
	 * 获取adsl解绑定时，记录的标记
	 * @param context
	 * @return
	 */
	public static boolean getADSLSelectRemember(Context context){
		boolean selectFlag = false;
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			// Read from key adsl_bind_remember in the same "adsl" file as the auth settings; it is
			// distinct from adsl_auth_remember, so the two flags are stored independently.
			selectFlag = datainfo.getBoolean("adsl_bind_remember", false);
		}
		return selectFlag; 
	}
	
	/**
	 * 设置adsl解绑定时，记录的标记
	 * @param Context --上下文信息
	 * @param boolean --记录的标记
	 */
	public static void setADSLSelectRemember(Context context,boolean isRemember){
		SharedPreferences datainfo = context.getSharedPreferences("adsl", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            editor.putBoolean("adsl_bind_remember", isRemember);
            editor.commit(); 
		}
	}
	

	/**
	 * 保存手机当前使用的sim卡信息
	 * @param Context
	 * @param String
	 */
	public static void setSimnumber(Context context,String simNum){
		SharedPreferences datainfo = context.getSharedPreferences("phoneinfo", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            editor.putString("simnumber", simNum);
            editor.commit(); 
		}
	}
	
	/**
	 * Returns "" until setSimnumber has committed a value.
	 */
	public static String getSimnumber(Context context){
		String simNum="";
		SharedPreferences datainfo = context.getSharedPreferences("phoneinfo", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			simNum = datainfo.getString("simnumber", "");
		}
		return simNum; 
	}
	//更新配置保存
	public static void setUpdateSetting(Context context,String updateSetting){
		// Stored as an opaque string; this class neither parses nor validates it.
		SharedPreferences datainfo = context.getSharedPreferences("phoneinfo", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            editor.putString("update_setting", updateSetting);
            editor.commit(); 
		}
	}
	//获取用户保存的更新配置
	public static String getUpdateSetting(Context context){
		String updateSetting="";
		SharedPreferences datainfo = context.getSharedPreferences("phoneinfo", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			updateSetting = datainfo.getString("update_setting", "");
		}
		return updateSetting; 
	}
	/**
	 * 保存手机的经纬度信息
	 * @param Context
	 * @param String
	 */
	public static void setPhoneLocation(Context context,String location){
		SharedPreferences datainfo = context.getSharedPreferences("phoneinfo", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
            Editor editor;   
            editor= datainfo.edit();
            editor.putString("location", location);
            editor.commit(); 
		}
	}
	
	/**
	 * Returns exactly the string setPhoneLocation stored, with no parsing into coordinates.
	 */
	public static String getPhoneLocation(Context context){
		String location="";
		SharedPreferences datainfo = context.getSharedPreferences("phoneinfo", Context.MODE_PRIVATE);
		if(datainfo!=null){ 
			location = datainfo.getString("location", "");
		}
		return location; 
	}
	

	//EMP--用户登录信息
	public static Map<String,String> getEMPAuthInfo(Context context){
		// Hashtable throws on null values, but getString with a non-null default never returns
		// null for a missing key, so each put below receives a string. The map is empty only when
		// the file reference is null; otherwise it holds exactly these three keys.
		Map<String,String> empUserInfo = new Hashtable<String,String>();
		SharedPreferences info = context.getSharedPreferences("emp_login_info", Context.MODE_PRIVATE);
		if(info!=null){
			String empLoginAccount = info.getString("emp_login_account", "");
			String empLoginPassword = info.getString("emp_login_password", "");
			String empLoginNativeNetName = info.getString("emp_login_nativeNetName", "");
			
			empUserInfo.put("emp_login_account", empLoginAccount);
			empUserInfo.put("emp_login_password", empLoginPassword);
			empUserInfo.put("emp_login_nativeNetName", empLoginNativeNetName);
		}
		return empUserInfo;
	}
	
	public static boolean setEMPAuthInfo(Context context,String empLoginAccount,String empLoginPassword,String empLoginNativeNetName){
		boolean isSuccess = false;
		SharedPreferences info = context.getSharedPreferences("emp_login_info", Context.MODE_PRIVATE);
		if(info!=null){
			Editor editor;   
            editor= info.edit();
            editor.putString("emp_login_account", empLoginAccount);
            // Because the password key is removed, a later getEMPAuthInfo returns "" for
            // emp_login_password.
            editor.remove("emp_login_password");// 密码不保存
            editor.putString("emp_login_nativeNetName", empLoginNativeNetName);
            // Unlike the ADSL and phone setters, this one passes back the commit result: true only
            // when the batched edits reached storage.
            if(editor.commit()){
            	isSuccess=true;
            }
		}
		return isSuccess;
	}
	
	public static boolean setEMPLogin(Context context,String isLogin){
		boolean isSuccess = false;
		SharedPreferences info = context.getSharedPreferences("emp_login_info", Context.MODE_PRIVATE);
		if(info!=null){
			Editor editor;   
            editor= info.edit();
            // Status is stored as a string, not a boolean, and getEMPLogin yields "0" until a
            // value is committed, so callers must compare string values.
            editor.putString("emp_login_status", isLogin);
            if(editor.commit()){
            	isSuccess=true;
            }
		}
		return isSuccess;
	}
	
	public static String getEMPLogin(Context context){
		String isLogin="0";
		SharedPreferences info = context.getSharedPreferences("emp_login_info", Context.MODE_PRIVATE);
		if(info!=null){
			isLogin=info.getString("emp_login_status", "0");
		}
		return isLogin;
	}
}
