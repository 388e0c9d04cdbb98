/*
 * Runs the broadband-account checks of a diagnosis flow and turns each result into a DiagnItem.
 * Each item is appended to the caller's list and posted to a Handler as ADSL_UPDATE_ITEM.
 * checkNetWork, checkAAA and the button-item builders each add one item, and checkAAA also fills
 * the shared ReportADSLDiagnosisVO and the stored query result read through getResultVO and
 * getBCheckInfo. Items with a button carry an IDiagnRepair inner class whose diagnRepair starts an
 * activity, an async task or a jump message. startSendMessage and stopSendMessage swap or drop the
 * update target without stopping the checks.
 */
package com.alvavia.android.diagn.adsl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.diagn.flow.IDiagnRepair;
import com.alvavia.android.diagn.so.adsl.DiagnADSL;
import com.alvavia.android.diagn.so.adsl.DiagnADSLAccountPwdTask;
import com.alvavia.android.diagn.so.adsl.DiagnADSLClearSessionTask;
import com.alvavia.android.diagn.so.adsl.DiagnADSLOneRepairTask;
import com.alvavia.android.diagn.so.adsl.DiagnADSLResetPwdTask;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;
import com.alvavia.android.serverinterface.model.ReportADSLDiagnosisVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLOneRepairVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLValidatePwd;

import java.util.ArrayList;

/**
 * 
 * 来续接中添加消息机制
 */
public class ADSLHelper {
	private Context context = null;

	/**
	 * Volatile so that a swap made through startSendMessage or stopSendMessage is seen by the
	 * thread running the checks; null means item updates are dropped.
	 */
	private volatile Handler handler = null;
	/**
	 * Owned by the caller; every check appends its item here through checkEnd, so the list keeps
	 * every item even while no handler is set.
	 */
	private ArrayList<DiagnItem> diagnItemList = null;
	private DiagnADSL diagnADSL = null;

	private ReportADSLDiagnosisVO reportADSLDiagnosisVO = null;

	/**
	 * Starts as an empty object and is replaced on each checkAAA call, becoming null after a
	 * timeout; getResultVO returns whatever is current.
	 */
	private QueryADSLResultVO queryADSLResultVO = null;

	/**
	 * Reset to true at the start of checkAAA and cleared for a timeout, a failed query and
	 * statuses 5, 12, 14, 15, 16, 17 or any unlisted one.
	 */
	private boolean bCheckInfo = true; // 中间检测某些返回信息代表已经检测结束

	public ADSLHelper(Context context, Handler hl,
			ArrayList<DiagnItem> diagnItemList,
			ReportADSLDiagnosisVO reportADSLDiagnosisVO) {
		this.context = context;
		this.handler = hl;
		this.diagnItemList = diagnItemList;
		diagnADSL = new DiagnADSL(context);
		this.reportADSLDiagnosisVO = reportADSLDiagnosisVO;
		queryADSLResultVO = new QueryADSLResultVO();
		// The jump target is fixed here and is not changed by later startSendMessage or
		// stopSendMessage calls.
		jumpHandler = hl;
	}

	/**
	 * 用于来续接
	 * 
	 * @param hl
	 */
	public void startSendMessage(Handler hl) {
		this.handler = hl;
	}

	public void stopSendMessage() {
		this.handler = null;
	}

	private void sendMessage(DiagnItem item) {
		// Read once into a local so the null check and the send use the same reference even if
		// stopSendMessage clears the field in between.
		Handler hl = handler;
		if (hl != null) {
			hl.sendMessage(Message.obtain(hl, Constant.ADSL_UPDATE_ITEM, item));
		}
	}

	private void sendMessageForOneRepair() {
		Handler hl = handler;
		if (hl != null) {
			hl.sendMessage(Message.obtain(hl, Constant.ADSL_UPDATE_ONE_REPAIR));
		}
	}

	private void checkEnd(DiagnItem item) {
		// The item is stored before the message is posted, so it is kept even when no handler is
		// attached.
		this.diagnItemList.add(item);
		sendMessage(item);
	}

	class CheckAAARepair implements IDiagnRepair {

		public Object diagnRepair(Object info, Object param) {
			// info is the status string and param the QueryADSLVO that checkAAA stored on the item
			// as param1 and param2; only statuses 2, 4 and 6 act, any other does nothing and null
			// is returned.
			String accountStatus = (String) info;
			if (accountStatus.equals("2")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri
						.parse(Constant.SELF_SERVICE_URL[1]);
				intent.setData(content_url);
				context.startActivity(intent);
			} else if (accountStatus.equals("4")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri
						.parse(Constant.SELF_SERVICE_URL[5]);
				intent.setData(content_url);
				context.startActivity(intent);
			} else if (accountStatus.equals("6")) {
				DiagnADSLClearSessionTask diagnADSLTask = new DiagnADSLClearSessionTask(
						context, null);
				diagnADSLTask.execute((QueryADSLVO) param);
			}
			return null;
		}
	}

	public Object checkAAA(Object param) {
		DiagnItem item = new DiagnItem();
		boolean needRepair = false;
		bCheckInfo = true;
		// The returned object replaces the stored result, so getResultVO reflects the latest call;
		// param must be a QueryADSLVO or the cast fails.
		queryADSLResultVO = diagnADSL.checkADSLAccount((QueryADSLVO) param);
		// A null result is treated as a timeout: a failed item, report code 99, and bCheckInfo
		// cleared.
		if (queryADSLResultVO == null) {
			item.setDiagnTip("检测账号是否正常");
			item.setResult(0);
			item.setType(1);
			item.setDesc("检测超时，请稍后重试");
			reportADSLDiagnosisVO.setAccountTestResult(99);
			bCheckInfo = false;
		} else {
			String retCode = queryADSLResultVO.getStatus();
			
			// A missing status is taken as "", which the last branch below reports as a failed check.
			String accountStatus = queryADSLResultVO.getAccountStatus() == null ? "" : queryADSLResultVO.getAccountStatus();
			// Any status other than exactly "0" counts as a failed query, whatever the account
			// status is.
			if (retCode == null || retCode.equals("") || !retCode.equals("0")) {
				item.setDiagnTip("检测账号是否正常");
				item.setResult(0);
				item.setType(1);
				item.setDesc("检测失败，请稍后重试");
				reportADSLDiagnosisVO.setAccountTestResult(99);
				bCheckInfo = false;
			} else {
				QueryADSLVO paramQueryADSLVO = (QueryADSLVO) param;
				// A non-empty account from the server overwrites the caller's query object, so
				// later steps use the server's account with type ADSL.
				if (queryADSLResultVO.getAsdlAccount() != null
						&& !queryADSLResultVO.getAsdlAccount().equals("")) {
					item.setResultData(queryADSLResultVO.getAsdlAccount());
					paramQueryADSLVO.setAccount(queryADSLResultVO.getAsdlAccount());
					paramQueryADSLVO.setAccountType("ADSL");
					reportADSLDiagnosisVO.setAccount(queryADSLResultVO.getAsdlAccount());
				}
				
				item.setResult(1);
				// Runs before any branch. An empty or non-numeric status is left to the last branch,
				// which reports it as a failed check (99).
				try {
					reportADSLDiagnosisVO.setAccountTestResult(Integer.parseInt(accountStatus));
				} catch (NumberFormatException e) {
				}
				if (accountStatus.equals("0")) {
					item.setDiagnTip("检测账号状态是否正常");
					item.setType(2);
					item.setDesc("状态正常");
					needRepair = true;
				} else if (accountStatus.equals("1")) {
					item.setDiagnTip("检测账号是否正常");
					item.setDesc("账号已注销");
					item.setType(3);
				} else if (accountStatus.equals("2")) {
					item.setDiagnTip("检测到账号已欠费");
					item.setShowButton(true);
					item.setButtonText("缴费");
					item.setParam1(accountStatus);
					item.setParam2(paramQueryADSLVO);
					item.setDiagnRepair(new CheckAAARepair());
					item.setType(3);
				} else if (accountStatus.equals("3")) {
					item.setDiagnTip("检测账号是否正常");
					item.setDesc("账号已停机");
					item.setType(3);
				} else if (accountStatus.equals("4")) {
					item.setDiagnTip("检测账号是否正常");
					item.setDesc("账号已停机");
					item.setShowButton(true);
					item.setButtonText("复机");
					item.setParam1(accountStatus);
					item.setParam2(paramQueryADSLVO);
					item.setDiagnRepair(new CheckAAARepair());
					item.setType(3);
				} else if (accountStatus.equals("5")) {
					item.setDiagnTip("检测到账号不存在");
					item.setDesc("请重新输入账号");
					item.setType(3);
					bCheckInfo = false;
				} else if (accountStatus.equals("6")) {
					item.setDiagnTip("检测到账号在线,如有异常请点击清理");
					item.setShowButton(true);
					item.setButtonText("清理");
					item.setParam1(accountStatus);
					item.setParam2(paramQueryADSLVO);
					item.setDiagnRepair(new CheckAAARepair());
					item.setType(2);
					needRepair = true;
				} else if (accountStatus.equals("11")) {
					item.setDiagnTip("检测账号异常，请拨打10000号");
					item.setDesc("账号异常");
					item.setType(3);
					needRepair = true;
				} else if (accountStatus.equals("12")) {	// 查询绑定宽带账号异常
					item.setDiagnTip("查询绑定宽带账号异常");
					item.setDesc("请输入宽带账号");
					item.setType(3);
					bCheckInfo = false;
				} else if(accountStatus.equals("14")) {
					item.setDiagnTip("您的手机号码已列入黑名单，禁止查询！");
					item.setType(3);
					bCheckInfo = false;
				} else if(accountStatus.equals("15")) {
					item.setDiagnTip("您的手机号码不是中国电信号码，不能查询！");
					item.setType(3);
					bCheckInfo = false;
				} else if(accountStatus.equals("16")) {
					item.setDiagnTip("今日查询该账号次数已超过允许次数！");
					item.setType(3);
					bCheckInfo = false;
				} else if(accountStatus.equals("17")) {
					item.setDiagnTip("今日查询该账号已超过允许次数！");
					item.setType(3);
					bCheckInfo = false;
				} else {
					item.setDiagnTip("检测账号是否正常");
					item.setResult(0);
					item.setType(1);
					item.setDesc("检测失败，请稍后重试");
					reportADSLDiagnosisVO.setAccountTestResult(99);
					bCheckInfo = false;
				}
			}
		}

		checkEnd(item);
		// Only statuses 0, 6 and 11 set needRepair; the one-repair message is posted after the
		// item message, so the item is already in the list.
		if (needRepair) {
			sendMessageForOneRepair();
		}
		return needRepair;
	}
	
	public class CheckResetADSLPwdRepair implements IDiagnRepair {

		public Object diagnRepair(Object info, Object param) {
			DiagnADSLResetPwdTask diagnADSLResetPwdTask = new DiagnADSLResetPwdTask(
					context, null);
			// info must be a QueryADSLOneRepairVO; checkResetADSLPwd stores its param as param1
			// for this, so a wrong type fails only when the button is used.
			diagnADSLResetPwdTask.execute((QueryADSLOneRepairVO) info);
			return null;
		}
	}

	/**
	 * Makes no query; it always adds one type-2 item with a reset button and returns true.
	 */
	public Object checkResetADSLPwd(Object param) {
		DiagnItem item = new DiagnItem();
		item.setResult(1);
		item.setDiagnTip("如遗忘宽带密码，请尝试重置密码");
		item.setShowButton(true);
		item.setButtonText("重置");
		item.setParam1(param);
		item.setType(2);
		item.setDiagnRepair(new CheckResetADSLPwdRepair());
		checkEnd(item);
		return true;
	}
	
	public class CheckADSLOneRepair implements IDiagnRepair {

		public Object diagnRepair(Object info, Object param) {
			DiagnADSLOneRepairTask diagnADSLOneRepairTask = new DiagnADSLOneRepairTask(
					context, null);
			diagnADSLOneRepairTask.execute((QueryADSLOneRepairVO) info);
			return null;
		}
	}

	public Object checkADSLOneRepair(Object param) {
		DiagnItem item = new DiagnItem();
		item.setResult(1);
		item.setDiagnTip("账号有其他故障，请尝试一键修复");
		item.setShowButton(true);
		item.setButtonText("修复");
		item.setParam1(param);
		item.setType(2);
		item.setDiagnRepair(new CheckADSLOneRepair());
		checkEnd(item);
		return true;
	}
	
	public class CheckADSLAccountPwd implements IDiagnRepair {

		public Object diagnRepair(Object info, Object param) {
			DiagnADSLAccountPwdTask diagnADSLAccountPwdTask = new DiagnADSLAccountPwdTask(
					context, null);
			// info must be a QueryADSLValidatePwd, taken from the param given to
			// checkADSLAccountPwd.
			diagnADSLAccountPwdTask.execute((QueryADSLValidatePwd) info);
			return null;
		}
	}

	public Object checkADSLAccountPwd(Object param) {
		DiagnItem item = new DiagnItem();
		item.setResult(1);
		item.setDiagnTip("验证宽带密码，请点击验证按钮");
		item.setShowButton(true);
		item.setButtonText("验证");
		item.setParam1(param);
		item.setType(2);
		item.setDiagnRepair(new CheckADSLAccountPwd());
		checkEnd(item);
		return true;
	}
	
	public class SetNetWork implements IDiagnRepair {
		public Object diagnRepair(Object info, Object param) {
			// Uses the constructor's handler, so the jump to the APN screen is still sent after
			// stopSendMessage has cleared handler; Handler.sendMessage delivers the message to
			// jumpHandler.
			if (jumpHandler != null)
				jumpHandler.sendMessage(Message.obtain(handler, Constant.ADSL_JUMP_TO_APN_ACTIVITY, null));
			return null;
		}
	}

	public Object checkNetWork(Object param) {
		// Fails only when both mobile data and Wi-Fi are off; if either is on, nothing is added
		// and true is returned.
		if (!MobileControl.staticGetMobileIsOpen(context)
				&& !WIFIControl.getWiFiIsOpen(context)) {
			DiagnItem networkLostItem = new DiagnItem();
			networkLostItem.setDiagnTip("检测到网络异常，请开启网络");
			networkLostItem.setResult(0);
			networkLostItem.setShowButton(true);
			networkLostItem.setButtonText("设置");
			networkLostItem.setParam1(param);
			networkLostItem.setDiagnRepair(new SetNetWork());
			networkLostItem.setType(1);
			reportADSLDiagnosisVO.setAccountTestResult(99);
			try {
				// Blocks the calling thread for 200 ms before the item is published.
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			checkEnd(networkLostItem);
			return false;
		}
		return true;
	}

	/*跳转用的handler，在构造时赋值，不随startSendMessage/stopSendMessage改变*/
	private final Handler jumpHandler;

	/**
	 * Adds an informational item with no button or repair and always returns true.
	 */
	public Object checkADSLTip(Object param) {
		DiagnItem item = new DiagnItem();
		item.setResult(1);
		item.setDiagnTip("提示：检测账号正常，如果在电脑与线路连接正常情况下拨号不成功，请尝试一键修复");
		item.setDesc("");
		item.setParam1(param);
		item.setType(2);
		checkEnd(item);
		return true;
	}
	
	public QueryADSLResultVO getResultVO() {
		return queryADSLResultVO;
	}

	public boolean getBCheckInfo() {
		return bCheckInfo;
	}
}
