/*
 * Runs a login with an account and password on a background thread. onPreExecute shows a progress
 * dialog on the AsyncActivity. doInBackground creates the IBdpDao bean, calls login and maps the
 * result's error code to a user message. onPostExecute dismisses the dialog and, for a
 * BdpLoginActivity, either passes the successful result on or toasts the message. A null result
 * means failure, and errorString carries the reason from the worker thread to the UI thread.
 */
package com.alvavia.android.bdp.framework.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvavia.android.bdp.BeanFactory;
import com.alvavia.android.bdp.activity.AsyncActivity;
import com.alvavia.android.bdp.dao.IBdpDao;
import com.alvavia.android.bdp.dao.model.LoginInfo;
import com.alvavia.android.bdp.dao.model.LoginResult;
import com.alvavia.android.bdp.framework.BdpLoginActivity;
import com.alvavia.android.bdp.service.BdpService;
import com.alvavia.android.bdp.util.Log;
import com.alvavia.android.bdp.util.StringUtils;

public class LoginAsyncTask extends AsyncTask<String, Void, LoginInfo> {
	  boolean succFlag=false;
	  AsyncActivity activity;
	  /**
	   * Empty means no specific reason is known, and onPostExecute then shows a generic message.
	   */
	  String errorString = "";
	  
	  public LoginAsyncTask(AsyncActivity activity) { 
		  this.activity=activity;
	   }
	  
	@Override
	protected LoginInfo doInBackground(String... args) {
        LoginResult loginResult=null;
        // Needs args[0] as account and args[1] as password; with fewer, no server call is made,
        // and extra arguments are ignored.
        if(args.length < 2){
        	succFlag=false;
    		errorString = "程序错误,调用LoginAsyncTask参数无效";
        }else{
        	String account=args[0];
        	String password=args[1];
	        try {
	          IBdpDao loginDao = BeanFactory.createBean(BdpService.BDP_SERVICE_NAME, IBdpDao.class);
	          loginResult = loginDao.login(account, password);
        	  succFlag = true;
	          if(loginResult.getErrorcode() == LoginResult.LOGIN_ACCOUNT_ERROR){
	        	  errorString = "账号不存在";
	        	  return null;
	          }else if(loginResult.getErrorcode() == LoginResult.LOGIN_PASSWORD_ERROR){
	        	  errorString = "密码错误";
	        	  return null;
	          }else if(loginResult.getErrorcode() == LoginResult.LOGIN_SUCC){
	        	  succFlag = true;
	        	  // Only this branch returns non-null; LoginResult is returned where LoginInfo is
	        	  // declared, so it must be a LoginInfo.
	        	  return loginResult;
	          }
	          else{
	        	  // Unknown codes prefer the server's own text; otherwise the code is shown, e.g.
	        	  // code 5 gives "登录失败，服务端错误代码是5". Either way the method falls through to return
	        	  // null.
	        	  if(!StringUtils.isNULL(loginResult.getErrorString())){
	        		  errorString = loginResult.getErrorString();
	        	  }else{
	        		  errorString = "登录失败，服务端错误代码是" + loginResult.getErrorcode();
	        	  }
	          }
	        } catch (Exception e) {
	          // Timeouts and a bad service_url get specific messages; any other exception is only
	          // logged, leaving errorString empty so the generic toast appears.
	          if(BeanFactory.isTimeout(e)){
	        	  errorString = "连接服务器超时";
	          }else if(BeanFactory.isUrlNotFound(e)){
	        	  errorString = "配置文件assets/bdp-config.xml中配置的service_url地址无效";
	          }else{
	        	  Log.e("验证和密码失败", e);
	          }
	        }
        }
		return null;
	}
	 //执行完DoInBackground方法后，会调用该方法，该方法参数的类型由第三个参数确定。  
    @Override  
    protected void onPostExecute(LoginInfo result) {  
      super.onPostExecute(result);  
      activity.dismissProgressDialog();
      // Other AsyncActivity types get only the progress dialog dismissed; the result is not
      // delivered to them.
      if(activity instanceof BdpLoginActivity){
    	  BdpLoginActivity loginActivity = (BdpLoginActivity) activity;
    	  if(result != null){
    		  loginActivity.login(result);
    	  }else{
    		  if(StringUtils.isNULL(errorString)){
    			  Toast.makeText(loginActivity, "验证账号和密码失败", 2000).show();
    		  }else{
    			  Toast.makeText(loginActivity, errorString, 2000).show();
    		  }
    	  }
      }
        
    }
    @Override  
    protected void onPreExecute() {  
      super.onPreExecute();  
      // Runs on the UI thread before doInBackground; every path through onPostExecute dismisses it
      // again.
      activity.showProgressDialog("正在验证账号和密码，请等待...");
    }
}
