/*
 * Process-wide singleton holding the logged-in account plus a lazily loaded rights map and system
 * properties. setLoginInfo must come before any rights or property lookup, because load reads the
 * account from loginInfo. hasRight and getSystemProperties call load first, so the first call
 * fetches from the IBdpDao bean and later calls reuse the cache until unload clears it. getVersion
 * is separate and asks the server on every call.
 */
package com.alvavia.android.bdp.service;

import com.alvavia.android.bdp.BeanFactory;
import com.alvavia.android.bdp.dao.IBdpDao;
import com.alvavia.android.bdp.dao.model.LoginInfo;
import com.alvavia.android.bdp.util.Log;

import java.util.Map;
import java.util.Properties;

public class BdpService {
  public final static String BDP_SERVICE_NAME="bdpDao";
  private static BdpService instance = null;
  /**
   * Synchronized, so concurrent first calls still create a single instance.
   */
  public synchronized static BdpService getInstance() {
    if(instance!=null){
      return instance;
    }
    instance = new BdpService();
    return instance;
  }
  
  private LoginInfo loginInfo;
  private Map<String, String> rights; 
  private Properties sysProperties;
  /**
   * 超级管理员
   */
  private final static String SUPER_RIGHTID="SA";
  
  /**
   * 判断是否有权限
   * @param rightId 权限标识符rightId
   * @return
   */
  public boolean hasRight(String rightId){
	  boolean flag=false;
	  load();
	  if(rights!=null){
		  if(rights.containsKey(rightId)){
			  flag=true;
		  }else if(rights.containsKey(SUPER_RIGHTID)){
			  flag=true;
		  }
	  }
	  return flag;
  }
  
  
  /**
   * 加载用户权限和系统配置信息
   */
  public void load(){
	// The cache test looks only at rights: a null map from getRights means every later call
	// retries, while a getSysProperties failure leaves rights cached and sysProperties null, so
	// property lookups return defaults until unload. A null loginInfo throws here and is only
	// logged.
	if(rights==null){
	  try {
		  IBdpDao loginDao = BeanFactory.createBean(BDP_SERVICE_NAME, IBdpDao.class);
		  rights=loginDao.getRights(loginInfo.getAccount());
		  sysProperties = loginDao.getSysProperties();
	  } catch (Exception e) {
		  Log.e("加载权限失败", e);
	  }
	}
  }
  /**
   * 获取登陆账号信息
   * @return
   */
  public LoginInfo getLoginInfo() {
	return loginInfo;
  }
  public void setLoginInfo(LoginInfo loginInfo) {
	this.loginInfo = loginInfo;
  }
  
  /**
   * 卸载权限数据 
   */
  public void unload(){
	  // The next hasRight or getSystemProperties call reloads both, e.g. after the account
	  // changes.
	  rights=null;  
	  this.sysProperties=null;
  }
  /**
   * 获取系统的配置信息
   * @param key
   * @param defaultValue
   * @return
   */
  public String getSystemProperties(String key,String defaultValue){
	String value = defaultValue;
	load();
	// Null when loading failed, in which case defaultValue is returned unchanged.
	if(this.sysProperties!=null){
		value = this.sysProperties.getProperty(key,defaultValue);
	}
	return value;
  }
  /**
   * 获取系统的配置信息
   * @param key
   * @param defaultValue
   * @return
   */
  public int getSystemProperties(String key,int defaultValue){
	  // Missing, empty or non-numeric values keep defaultValue: "30" gives 30, while "abc" gives
	  // the default.
	  String value=getSystemProperties(key, "");
	  if(value!=null && !value.equalsIgnoreCase("")){
		  try{
			  defaultValue=Integer.valueOf(value);
		  }catch(Exception e){
			  
		  }
	  }
	  return defaultValue;
  }
  
  /**
   * 服务器软件版本
   * @return
   */
  public String getVersion(){
		// Returns null on any failure, which CheckVersionAsyncTask treats as "skip the check".
		String version=null;
	    try {
		      IBdpDao loginDao = BeanFactory.createBean(BDP_SERVICE_NAME, IBdpDao.class);
		      version=loginDao.getVersion();
		    } catch (Exception e) {
		      Log.e("获取软件版本失败", e);
		    }
		return version;
	}
}
