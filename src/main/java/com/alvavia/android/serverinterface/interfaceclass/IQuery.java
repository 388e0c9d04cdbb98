package com.alvavia.android.serverinterface.interfaceclass;

/**
 * Every method takes the request as one string and returns the raw response string. The fields
 * named in each method's doc are the request fields, and vendor takes hw or zte. Parsing the
 * response is left to the caller, unlike IUpdate.
 */
public interface IQuery {
	/**
	 * 查询通知接口
	 * @param request 查询通知请求实体
	 * @return 返回通知查询结果
	 */
	public String queryNotice(String request);

	/**
	 * ADSL重置密码
	 * @param request  厂家名称： verdor:hw hw（华为） zte（中兴）
	 * 			account: ADSL账号
	 *          newpwd 账号登录密码
	 * @return
	 */
	public String queryADSLResetPwd(String request);
	
	/**
	 * ADSL清除超时
	 * @param request vendor:hw hw（华为） zte（中兴） 
	 * 			id: ADSL的Native ID
	 * @return
	 */
	public String queryADSLClearSession(String request);
	
	/**
	 * ADSL一点修复
	 * @param request vendor:hw hw（华为） zte（中兴）  
	 * 				  id: ADSl的Native ID
	 * @return
	 */
	public String queryADSLOneRepair(String request);
	
	/**
	 * 密码合法性验证
	 * @param request vendor:hw hw（华为） zte(中兴)  newpwd 密码
	 * @return
	 */
	public String queryValidatePwd(String request);
	
	/**
	 * ADSL用户数查询
	 * @param request vendor:hw hw（华为） zte（中兴）  account: ADSL账号
	 * @return
	 */
	public String queryADSLAccount(String request);
	
	/**
	 * 签到具体信息查询
	 * @param request  id: Native ID  type: 0：网点 1：公交车 2：公共场所  查询类型：0：最新 1：最热
	 * @return
	 */
	public String querySiginInfo(String request);
	
	/**
	 * ADSL发起高速测试
	 * @param request id： ADSl的Native ID
	 * @return
	 */
	public String openADSLHighTest(String request);
	
	/**
	 * ADSL高速测试任务查询
	 * @param request id：ADSL的Native ID
	 * @return
	 */
	public String queryADSLHighTestTask(String request);
	
	/**
	 * 高速测试详情查询
	 * @param request id：ADSL的Native ID   type：测试类型：1：内网 2：公网
	 * @return
	 */
	public String queryADSLHighTestDetail(String request);
	
	/**
	 * 登录系统
	 * @param request username 用户名  password 密码
	 * @return
	 */
	public String loginIdaSystem(String request);

}
