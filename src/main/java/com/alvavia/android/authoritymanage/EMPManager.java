/*
 * Sends a login request to the IDA system off the UI thread and reports the outcome to a
 * caller-supplied Handler. loginIdaSystem creates a DiagnLoginIdaSystemTask and executes it. The
 * task shows a progress dialog, wraps the JSON-encoded request in a BaseVO envelope, and calls
 * MobileService. It then decodes the reply content, dismisses the dialog, shows a message through
 * Util.showMsg, and sends what=5 with the result on success or what=6 with an error string
 * otherwise.
 */
package com.alvavia.android.authoritymanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.LoginIdaSystemResultVO;
import com.alvavia.android.serverinterface.model.adsl.LoginIdaSystemVO;
import com.alvavia.android.serverinterface.service.MobileService;

public class EMPManager {

	/**
	 * 用户登陆检查，目前总是返回 true
	 */
	public boolean Login(String account , String pwd){
		return true;
	}
	
	public void loginIdaSystem(Context context, Handler handler, LoginIdaSystemVO loginIdaSystemVO) {
		// The context is passed to ProgressDialog.show, so it must be able to host a dialog; the
		// handler receives exactly one message per call.
		DiagnLoginIdaSystemTask task = new DiagnLoginIdaSystemTask(context, handler);
		task.execute(loginIdaSystemVO);
	}
	
	public class DiagnLoginIdaSystemTask extends AsyncTask<LoginIdaSystemVO, Void, LoginIdaSystemResultVO> {
		
		private Context context = null;
		private Handler handler = null;
		private ProgressDialog progressDialog = null;
		
		public DiagnLoginIdaSystemTask(Context context,Handler handler) {
			this.context = context;
			this.handler = handler;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog  = ProgressDialog.show(this.context,null, "处理中，请稍后...");
		}

		@Override
		protected LoginIdaSystemResultVO  doInBackground(LoginIdaSystemVO... param) {
			// Only the first argument is used; loginIdaSystem always passes exactly one.
			LoginIdaSystemVO loginIdaSystemVO = param[0];
			BaseVO baseVO = new BaseVO();
			// The request is encoded twice: first to a JSON string stored as the envelope content,
			// then the whole envelope is encoded for the service call.
			baseVO.setContent(GsonHelper.object2Gson(loginIdaSystemVO));
			BaseVO resultVO = MobileService.getInstance().loginIdaSystem(GsonHelper.object2Gson(baseVO));
			// A missing reply becomes null, which onPostExecute reports as the generic busy error.
			if(resultVO == null) return null;
			LoginIdaSystemResultVO result = GsonHelper.gson2Object(resultVO.getContent(), LoginIdaSystemResultVO.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(LoginIdaSystemResultVO result) {
			super.onPostExecute(result);
			if (progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			
			// Obtained before branching so that every path below sends exactly one message.
			Message msg = this.handler.obtainMessage();
			if (result!=null && result.getState()!=null){
				// Only state "0" counts as success; any other non-null state is treated as a
				// failure.
				if(result.getState().equals("0")){
					Util.showMsg(context, "登录成功");
					msg.what =5;
					msg.obj = result;
					this.handler.sendMessage(msg);
				} else{
					// The server's error description is preferred; a null or empty one falls back
					// to the generic busy text.
					if(result.getErrDesc()!= null && !"".equals(result.getErrDesc())){
						String errmsg = result.getErrDesc();
						Util.showMsg(context,errmsg );
						msg.what =6;
						msg.obj = errmsg;
						this.handler.sendMessage(msg);
					}else{
						String errmsg =  "系统繁忙，请稍候重试";
						Util.showMsg(context, errmsg);
						msg.what =6;
						msg.obj = errmsg;
						this.handler.sendMessage(msg);
					}
				}
			}else{
				String errmsg =  "系统繁忙，请稍候重试";
				Util.showMsg(context, errmsg);
				msg.what =6;
				msg.obj = errmsg;
				this.handler.sendMessage(msg);
			}
		}
	}
}
