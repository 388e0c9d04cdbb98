/*
 * Loads a list of ADSL high-frequency test records and returns them to the caller's Handler.
 * doInBackground sends the double-encoded JSON request through MobileService and returns the raw
 * BaseVO list. onPostExecute parses each entry's content into a QueryADSLHighTestTaskResultVO on
 * the UI thread and sends one message. That message carries what 1 with the parsed list, or what 2
 * with an error text that is also shown with Util.showMsg.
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
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskVO;
import com.alvavia.android.serverinterface.service.MobileService;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取高频测记录的请求响应类.
 */
public class DiagnQueryADSLHighTestTask extends AsyncTask<QueryADSLHighTestTaskVO, Void, List> {
	
	private Context context = null;
	private Handler handler=null;
	/**
	 * Caller's tag, copied into arg1. It is distinct from Message.what, which holds the outcome
	 * code 1 or 2.
	 */
	private int what;
	private ProgressDialog progressDialog = null;

	/**
	 * The given what is passed back in arg1 of every message sent to the handler.
	 */
	public DiagnQueryADSLHighTestTask(Context context, Handler handler,int what) {
		this.context = context;
		this.handler=handler;
		this.what= what;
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
	protected List doInBackground(QueryADSLHighTestTaskVO... params) {

		QueryADSLHighTestTaskVO queryADSLHighTestTaskVO= params[0];
		BaseVO baseVO=new BaseVO();

		baseVO.setContent(GsonHelper.object2Gson(queryADSLHighTestTaskVO));
		// The reply is returned unparsed, and conversion happens in onPostExecute. A null list
		// means the call failed.
		List<BaseVO> resultVO = MobileService.getInstance().queryADSLHighTestTask(GsonHelper.object2Gson(baseVO));

		return resultVO;
	}
	
	@Override
	protected void onPostExecute(List result) {
		super.onPostExecute(result);
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Obtained before the branch so every path fills and sends this same message, which means
		// the handler must not be null.
		Message msg=handler.obtainMessage();
		String errmsg;
		if(result != null) {			
				
				List<BaseVO> baseResult = result;
				List<QueryADSLHighTestTaskResultVO> highTestTaskResultVOList = new ArrayList<QueryADSLHighTestTaskResultVO>();
				QueryADSLHighTestTaskResultVO highTestTaskResultVO;
				
				// Entries whose content parses to null are dropped. Three entries with one
				// unparseable give a two-item list and what 1, and if none parse the list stays
				// empty.
				for (BaseVO resultBaseVO : baseResult) {
					highTestTaskResultVO = GsonHelper.gson2Object(resultBaseVO.getContent(), QueryADSLHighTestTaskResultVO.class);
					if (highTestTaskResultVO != null)
					highTestTaskResultVOList.add(highTestTaskResultVO);
				}

				// An empty list, whether the server returned no entries or none of them parsed, is
				// reported as what 2 with the no-more-records text rather than as an empty
				// success.
				if (highTestTaskResultVOList != null && highTestTaskResultVOList.size() > 0) {
					msg.what = 1;
					msg.obj = highTestTaskResultVOList;
					msg.arg1= what;
					handler.sendMessage(msg);	
				}
				else {
					errmsg="没有更多高频例测信息";
					Util.showMsg(context, errmsg);
					msg.what=2;
					msg.obj=errmsg;
					msg.arg1= what;
					handler.sendMessage(msg);
				}				
				
			}
		else {
			// Only a null list from the service reaches here, and it gets the server-busy text
			// instead of the no-more-records text.
			errmsg = "服务器繁忙，请稍候重试";
			Util.showMsg(context, errmsg);
			msg.what=2;
			msg.obj=errmsg;
			msg.arg1= what;
			handler.sendMessage(msg);
		}		
	}
}
