package com.alvavia.android.bdp.dao;

import com.alvavia.android.bdp.dao.model.LoginInfo;
import com.alvavia.android.bdp.dao.model.LoginResult;

import java.util.Map;
import java.util.Properties;

/**
 * 
 * 程序的简单说明
 * 取得BDP(BDPCORE)数据访问接口类 DAO(Data Access Object)
 *
 */
public interface IBdpDao {
	
	/**
	 * 
	 *<br>方法说明：系统登陆
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public LoginResult login(String user, String password);
	
	/**
	 * Takes a LoginInfo rather than the LoginResult that login returns. The two are separate model
	 * types.
	 */
	public void logout(LoginInfo loginInfo);
	
	/**
	 * 
	 *<br>方法说明：获得系统权限
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public Map<String,String> getRights(String pageId);
	
	/**
     * 取得BDP版本信息
     */
    public String getVersion();
	
	/**
	 * 
	 *<br>方法说明：取得系统参数
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public Properties getSysProperties();
}
