/*
 * Runs an ADSL diagnosis on a background thread and reports the end through a Handler.
 * startDiagnosis launches ADSLThread, which runs network and account checks from ADSLHelper and
 * then, if the helper reports check info, the resource, velocity and account-connection checks.
 * The four helpers share diagnItemList and the handler. Between steps waitForQuit ends the run
 * early once stopDiagnosis sets bDiagnStop. diagnosisEnd runs after every run, clearing the busy
 * flag and posting ADSL_UPDATE_RESULT.
 */
package com.alvavia.android.diagn.adsl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.serverinterface.model.ReportADSLDiagnosisVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;

import java.util.ArrayList;

public class ADSLFlow {
	private Context context = null;
	private Handler handler = null;
	/**
	 * Volatile because these flags are written by the caller's thread and read by the diagnosis
	 * thread.
	 */
	private volatile boolean bDiagnosising = false;
	private volatile boolean bDiagnStop = false;
	private Object adslParam = null;
	
	private ADSLThread adslThread = null;
	
	private ADSLHelper			adslHelper				= null;
	private AccountResInfoHelper accountResInfoHelper	= null;
	private VelocityInfoHelper	 velocityInfoHelper		= null;
	private AccountInfoHelper 	accountInfoHelper 		= null;
	
	/**
	 * The same list object is handed to all four helpers, so clearing it here empties what they
	 * all see.
	 */
	private ArrayList<DiagnItem> diagnItemList	= new ArrayList<DiagnItem>();
	private ReportADSLDiagnosisVO reportADSLDiagnosisVO = null;
	private static QueryADSLResultVO queryADSLResultVO = null;
	
	public ADSLFlow(Context context, Handler handler, String isLogin)
	{
		this.context = context;
		this.handler = handler;
		
		this.diagnItemList.clear();
		reportADSLDiagnosisVO = new ReportADSLDiagnosisVO();
		queryADSLResultVO = new QueryADSLResultVO();
		
		adslHelper = new ADSLHelper(context, handler, diagnItemList, reportADSLDiagnosisVO);
		accountResInfoHelper = new AccountResInfoHelper(handler, diagnItemList, isLogin);
		velocityInfoHelper = new VelocityInfoHelper(handler, diagnItemList, isLogin);
		accountInfoHelper = new AccountInfoHelper(handler, diagnItemList, isLogin);
	}
	
	//开始诊断
	public void startDiagnosis(Object param)	
	{
		// A start while a run is active is ignored; bDiagnosising is cleared only in diagnosisEnd.
		if(!bDiagnosising)
		{
			bDiagnosising = true;
			// Clears any stop flag left from an earlier run here, not on the new thread, so a stop
			// made right after this start is kept.
			bDiagnStop = false;
			// Kept in a field because Thread.run takes no arguments.
			adslParam = param;
			this.diagnItemList.clear();
			adslThread = new ADSLThread();
			adslThread.start();
		}
	}
	
	//停止诊断
	public void stopDiagnosis(Object param)	
	{
		// The flag is read only by waitForQuit between steps, so a check already running finishes
		// first.
		this.bDiagnStop = true;
		if(this.adslHelper != null)
		{
			this.adslHelper.stopSendMessage();
		}
	}
	
	public ReportADSLDiagnosisVO getReportADSLDiagnosisVO() {
		return reportADSLDiagnosisVO;
	}
	
	//诊断线程
	private class ADSLThread extends Thread{

		@Override
		public void run() {
			super.run();
			
			//执行adsl诊断
			doADSLDiagn(adslParam);
		}
		
	}
	
	//诊断开始
	private void diagnosisStart(Object param)
	{
		
	}
	
	//诊断结束
	private void diagnosisEnd(Object param)
	{
		// Reached even when doADSLDiagnReal returns early, so the flow can always be started
		// again.
		bDiagnosising = false;
		handler.sendMessage(Message.obtain(handler, Constant.ADSL_UPDATE_RESULT));
	}
	
	//执行ADSL诊断
	private void doADSLDiagn(Object param)
	{
		//诊断开始
		this.diagnosisStart(param);
		
		//执行诊断业务
		doADSLDiagnReal(param);
		
		//诊断结束
		this.diagnosisEnd(param);
	}
	
	private void doADSLDiagnReal(Object param)
	{
		//网络检测
		boolean bNetWork = (Boolean) adslHelper.checkNetWork(param);
		// Without network no further check runs, though the end message is still sent.
		if(!bNetWork)
		{
			return;
		}
		
		//判断是否用户名是否符合要求
		boolean bShow = (Boolean) adslHelper.checkAAA(param);
		//判断用户是否退出
		if(waitForQuit())
		{
			return;
		}

		// The result of checkAAA decides whether the four manual ADSL checks run.
		if(bShow)
		{
			//手动检测"密码不正确"
			adslHelper.checkResetADSLPwd(param);
			if(waitForQuit())
			{
				return;
			}

			//手动检测"手动配置单次"
			adslHelper.checkADSLOneRepair(param);
			if(waitForQuit())
			{
				return;
			}

			//手动检测"没有提供账号"
			adslHelper.checkADSLAccountPwd(param);
			if(waitForQuit())
			{
				return;
			}

			//手动检测adsl modem 灯的状态
			adslHelper.checkADSLTip(param);
			if(waitForQuit())
			{
				return;
			}
		}
		
		boolean bCheckInfo = adslHelper.getBCheckInfo();
		// Each of the following helpers gets the same result object from adslHelper.
		if(bCheckInfo)
		{
			
			//手动检测资源信息
			accountResInfoHelper.checkAccountResInfo(adslHelper.getResultVO());
			if(waitForQuit())
			{
				return;
			}

			//手动检测速率信息
			velocityInfoHelper.checkVelocityInfo(adslHelper.getResultVO());
			if(waitForQuit())
			{
				return;
			}

			//手动检测帐户连接信息
			accountInfoHelper.checkAccountInfo(adslHelper.getResultVO());
			if(waitForQuit())
			{
				return;
			}
		}
	}
	
	//等待用户退出
	private boolean waitForQuit()
	{
		// When stopped it returns at once, without the pause.
		if(bDiagnStop)
		{
			return true;
		}
		else
		{
			try {
				// Each check adds this pause; a run passing every branch calls waitForQuit eight
				// times, about 1.6 seconds in all.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt is only logged; the method still returns false, so the run goes on.
				e.printStackTrace();
			}
		}
		return false;
	}

	public ADSLHelper getAdslHelper() {
		return adslHelper;
	}

}
