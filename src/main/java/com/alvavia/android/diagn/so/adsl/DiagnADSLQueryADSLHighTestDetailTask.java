/*
 * Fetches the detailed result of an ADSL high-frequency test and hands it to the caller's Handler.
 * onPreExecute shows a progress dialog. doInBackground double-encodes the request as JSON, calls
 * MobileService and parses the reply into a QueryADSLHighTestDetailResultVO. onPostExecute
 * dismisses the dialog and sends exactly one message: what 1 with the result object on success, or
 * what 2 with an error string that is also shown with Util.showMsg.
 */
package com.alvavia.android.diagn.so.adsl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestDetailResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestDetailVO;
import com.alvavia.android.serverinterface.service.MobileService;

/**
 * @Description 高频测详细结果请求响应.
 */
public class DiagnADSLQueryADSLHighTestDetailTask extends AsyncTask<QueryADSLHighTestDetailVO, Void, QueryADSLHighTestDetailResultVO> {

	private Context context = null;
	private Handler handler=null;
	private ProgressDialog progressDialog = null;

	public DiagnADSLQueryADSLHighTestDetailTask(Context context, Handler handler) {
		this.context = context;
		this.handler=handler;
	}

	/**
	 * Before starting background thread, Show Progress Dialog
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(context, null, "处理中，请稍后...");
	}

	@Override
	protected QueryADSLHighTestDetailResultVO doInBackground(QueryADSLHighTestDetailVO... params) {

		QueryADSLHighTestDetailVO queryADSLHighTestDetailVO= params[0];
		BaseVO baseVO=new BaseVO();

		baseVO.setContent(GsonHelper.object2Gson(queryADSLHighTestDetailVO));
		BaseVO resultVO = MobileService.getInstance().queryADSLHighTestDetail(GsonHelper.object2Gson(baseVO));

		// A null reply from the service ends in the what 2 branch with the busy text.
		return ((resultVO == null) ? null : GsonHelper.gson2Object(resultVO.getContent(),QueryADSLHighTestDetailResultVO.class));
	}

	@Override
	protected void onPostExecute(QueryADSLHighTestDetailResultVO result) {
		super.onPostExecute(result);
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The handler must not be null, because the message is obtained here before the result is
		// checked. Each branch below fills and sends this single message once.
		Message msg=handler.obtainMessage();
		String errmsg = "系统繁忙，请稍候重试";
		
		if(result != null) {			
			if (result.getState() != null) {	
				
				// Only state "0" counts as success, and the success path shows no text of its own.
				// A non-empty errDesc replaces the default text: state "5" with errDesc "" still
				// sends the busy text.
				if (result.getState().equals("0")) {
					sendMessage(msg, 1, result);
				} else if(result.getErrDesc() != null && !"".equals(result.getErrDesc())) {
					errmsg=result.getErrDesc();
					Util.showMsg(context, errmsg);
					sendMessage(msg, 2, errmsg);
				}
				else {
					Util.showMsg(context, errmsg);
					sendMessage(msg, 2, errmsg);
				}
			}
			else {
				Util.showMsg(context, errmsg);	
				sendMessage(msg, 2, errmsg);
			}
		}
		else {
			Util.showMsg(context, errmsg);
			sendMessage(msg, 2, errmsg);
		}
	}
	
	/**
	 * Called only from onPostExecute, so the message is posted from the UI thread with the given
	 * code in what and the payload in obj.
	 */
	private void sendMessage(Message msg,int what,Object obj){
    	msg.what = what;
    	msg.obj=obj;
    	handler.sendMessage(msg);
    }
}
