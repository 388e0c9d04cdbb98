/*
 * Asks the server to reset the broadband account password and shows the outcome in a message box
 * with the broadband-check title. onPreExecute shows a progress dialog. doInBackground wraps the
 * QueryADSLOneRepairVO request as JSON inside a BaseVO, calls MobileService.queryADSLResetPwd and
 * parses the reply with GsonHelper.Gson2QueryADSLResetPwdResultVO. onPostExecute dismisses the
 * dialog and maps the returned status to a message.
 */
package com.alvavia.android.diagn.so.adsl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLOneRepairVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResetPwdResultVO;
import com.alvavia.android.serverinterface.service.MobileService;

public class DiagnADSLResetPwdTask extends AsyncTask<QueryADSLOneRepairVO, Void, QueryADSLResetPwdResultVO> {

	private Context context = null;
	private Handler handler=null;
	private ProgressDialog progressDialog = null;

	public DiagnADSLResetPwdTask(Context context, Handler handler) {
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
	protected QueryADSLResetPwdResultVO doInBackground(QueryADSLOneRepairVO... params) {

		// Only params[0] is used, so execute must receive at least one request object.
		QueryADSLOneRepairVO queryADSLOneRepairVO = params[0];
		BaseVO baseVO=new BaseVO();

		baseVO.setContent(GsonHelper.object2Gson(queryADSLOneRepairVO));
		BaseVO resultVO = MobileService.getInstance().queryADSLResetPwd(GsonHelper.object2Gson(baseVO));

		// A null reply skips parsing and yields null, which leads to the reset-failed box.
		return ((resultVO == null) ? null : GsonHelper.Gson2QueryADSLResetPwdResultVO(resultVO.getContent()));
	}

	@Override
	protected void onPostExecute(QueryADSLResetPwdResultVO result) {
		super.onPostExecute(result);
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// A null result and a null status both end in the reset-failed box. Status is compared as
		// a string, so "0" and "00" are different codes.
		if(result != null && result.getStatus() != null) {			
			if (result.getStatus().equals("0")) {
				// On status "0" the password from the result fills the %s slot, so a password x9
				// gives a tip containing "x9".
				String tip = "重置密码成功！ 请牢记您的新密码：%s ";
				Util.showMsgBox(context, "宽带检测", String.format(tip, result.getPassword()));
			} else if (result.getStatus().equals("1")) {
				Util.showMsgBox(context, "宽带检测", "客户密码错误，请重新输入");
			} else if (result.getStatus().equals("2")) {
				Util.showMsgBox(context, "宽带检测", "根据固话查找不到宽带账号，请输入宽带账号进行检测");
			} else if (result.getStatus().equals("14")) {
				Util.showMsgBox(context, "宽带检测", "您的手机已列入黑名单，禁止操作宽带检测！");
			} else if (result.getStatus().equals("15")) {
				Util.showMsgBox(context, "宽带检测", "您的手机号码不是中国电信号码，不能操作密码重置！");
			} else if (result.getStatus().equals("16")) {
				Util.showMsgBox(context, "宽带检测", "您检测的账号今日操作次数已超过允许次数！");
			} else if (result.getStatus().equals("17")) {
				Util.showMsgBox(context, "宽带检测", "密码重置功能今日操作次数已超过允许次数！");
			} else {
				Util.showMsgBox(context, "宽带检测", "处理失败，请稍后重试");
			}
		}
		else {			
			Util.showMsgBox(context, "宽带检测", "重置密码失败！");
		}
	}

}
