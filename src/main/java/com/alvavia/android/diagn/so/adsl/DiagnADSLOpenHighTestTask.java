/*
 * Starts an ADSL high-frequency test without blocking the UI. onPreExecute shows a modal progress
 * dialog, doInBackground sends the request through MobileService off the main thread, and
 * onPostExecute dismisses the dialog and shows the outcome with Util.showMsg. AsyncTask runs these
 * callbacks in that order, and the progressDialog field is the state they share.
 */
package com.alvavia.android.diagn.so.adsl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestResultVO;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestVO;
import com.alvavia.android.serverinterface.service.MobileService;

/**
 * @Description 开启ADSL 高频测的请求响应类.
 */
public class DiagnADSLOpenHighTestTask extends AsyncTask<OpenADSLHighTestVO, Void, OpenADSLHighTestResultVO> {

	private Context context = null;
	private Handler handler=null;
	private ProgressDialog progressDialog = null;

	public DiagnADSLOpenHighTestTask(Context context, Handler handler) {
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
	protected OpenADSLHighTestResultVO doInBackground(OpenADSLHighTestVO... params) {

		// Only the first argument is read, so calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		OpenADSLHighTestVO openADSLHighTestVO= params[0];
		BaseVO baseVO=new BaseVO();

		// The request is encoded twice: the VO becomes a JSON string held as the BaseVO content,
		// then the whole BaseVO is serialized again for the service call.
		baseVO.setContent(GsonHelper.object2Gson(openADSLHighTestVO));
		BaseVO resultVO = MobileService.getInstance().openADSLHighTest(GsonHelper.object2Gson(baseVO));

		// A null reply yields a null result, which onPostExecute reports with the default busy
		// text.
		return ((resultVO == null) ? null : GsonHelper.gson2Object(resultVO.getContent(),OpenADSLHighTestResultVO.class));
	}

	@Override
	protected void onPostExecute(OpenADSLHighTestResultVO result) {
		super.onPostExecute(result);
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Default text for every failure path that has no usable server description.
		String errorMsg = "系统繁忙，请稍候重试";
		
		if(result != null) {			
			if (result.getState() != null) {	
				
				// Only state "0" means the test started; any other state shows the server's
				// errDesc when it is non-empty. For example, state "3" with errDesc "" shows the
				// default busy text.
				if (result.getState().equals("0")) {
					Util.showMsg(context, "启动成功");
				} else if(result.getErrDesc() != null && !"".equals(result.getErrDesc())) {
					Util.showMsg(context, result.getErrDesc());
				}
				else {
					Util.showMsg(context, errorMsg);				
				}
			}
			else {
				Util.showMsg(context, errorMsg);			
			}
		}
		else {
			Util.showMsg(context, errorMsg);			
		}
	}

}
