/*
 * Runs the diagnosis checks in order on a worker thread and posts EXAM_UPDATE_RESULT to the UI
 * handler when they finish. startDiagnosis refuses to start while a run is active; otherwise it
 * clears the item list and hands this object to a new DiagnThread. doDiagnosis stamps the report
 * time, runs doDiagnosisReal and then diagnosisEnd. Between checks, waitForQuit polls the stop
 * flag set by stopDiagnosis, so a check that is already running completes before the run stops.
 */
package com.alvavia.android.diagn.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.ReportDiagnosisVO;

import java.util.ArrayList;
import java.util.Date;

/**
 * 诊断流程管理
 */
public class DiagnFlow
{
	private Context context = null;
	
	private Handler flowHandler = null;							//用来显示诊断结果
	private DiagnThread diagnThread = null;						//诊断线程类
	/**
	 * Volatile so that writes from the UI thread are seen by the diagnosis thread.
	 */
	private volatile boolean bDiagnStop = false;						//是否停止线程
	private volatile boolean bDiagnosising = false;					//是否正在诊断
	private ArrayList<DiagnItem> diagnItemList = new ArrayList<DiagnItem>();
	private DiagnHelper diagnHelper = null;						//诊断帮助类
	private ReportDiagnosisVO reportDiagnosisVO = null;			//资源上报提交类

	public DiagnFlow(Handler handler, Context context)
	{
		this.context = context;
		
		flowHandler = handler;
		diagnItemList.clear();
		reportDiagnosisVO = new ReportDiagnosisVO();
		diagnHelper = new DiagnHelper(context, diagnItemList, flowHandler, reportDiagnosisVO);
	}
	//启动诊断，由界面线程调用
	public void startDiagnosis(Object obj)
	{
		if (!bDiagnosising)
		{
			bDiagnosising = true;
			bDiagnStop = false;
			diagnItemList.clear();
			diagnThread = new DiagnThread();
			diagnThread.startDiagnosisThread(this, obj);
		}
	}
	//停止诊断，由界面线程调用
	public void stopDiagnosis(Object obj)
	{
		// Only requests a stop; bDiagnosising stays true until diagnosisEnd runs, so
		// startDiagnosis refuses a new run until the current one returns.
		bDiagnStop = true;
		//停止发送消息
		if (diagnHelper != null)
		{
			diagnHelper.stopSendMessage();
		}
	}
	//上报诊断结果
	public ReportDiagnosisVO getReprotDiagnosisVO()
	{
		return reportDiagnosisVO;
	}
	
	//诊断清单
	public ArrayList<DiagnItem> getDiagnList()
	{
		// Returns the list object itself rather than a copy, so it is emptied when the next
		// diagnosis starts.
		return diagnItemList;
	}

	
	//开始诊断时调用
	private void diagnosisStart(Object obj)
	{
	}
	//诊断结束时调用
	private void diagnosisEnd(Object obj)
	{
		bDiagnosising = false;
		flowHandler.sendMessage(Message.obtain(flowHandler, Constant.EXAM_UPDATE_RESULT));
	}
		
	//判断诊断线程是否需要退出
	private boolean waitForQuit()
	{
		if (bDiagnStop)
		{
			return true;
		}
		try
		{
			// Pauses 100 ms after each step when no stop is pending.
			Thread.sleep(100);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	//执行流程
	public void doDiagnosis(Object obj)
	{
		diagnHelper.getReportDiagnosisVO().setDiagntime(Util.formatDateTime(new Date()));
		
		diagnosisStart(obj);

		// Early returns and caught exceptions inside doDiagnosisReal still reach diagnosisEnd, so
		// a stopped or failed run still clears the busy flag and notifies the handler.
		doDiagnosisReal(obj);

		diagnosisEnd(obj);
	}
	//诊断方法
	private void doDiagnosisReal(Object obj)
	{
		try
		{
			//内存
			diagnHelper.checkMem(obj);
			if (waitForQuit()) return;
			//CPU
			diagnHelper.checkCPU(obj);
			if (waitForQuit()) return;
			//http连接
			boolean httpResponseResult = diagnHelper.checkHttpResponse("http://www.baidu.com");
			if (waitForQuit()) return;
			//飞行模式
			boolean phoneModeResult =(Boolean)(diagnHelper.checkPhoneMode(obj));
			if (waitForQuit()) return;
			// A false phone mode result ends the run before the APN and network checks.
			if (!phoneModeResult) return;//飞行模式未关
			//apn设置
			if (!httpResponseResult)	//http连接未通，就诊断apn的设置
			{
				diagnHelper.checkAPN(obj);
				if (waitForQuit()) return;
			}
			
			//网络开关
			int nDataType = (Integer)diagnHelper.checkNetSwitch(obj);
			if (waitForQuit()) return;
			//流程分支
			switch (nDataType)
			{
			case Constant.NETWORK_TYPE_MOBILE:
				//手机信号
				diagnHelper.checkPhoneSingle(obj);
				break;
			case Constant.NETWORK_TYPE_WIFI:
				//WIFI信号
				diagnHelper.checkWIFISingle(obj);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
