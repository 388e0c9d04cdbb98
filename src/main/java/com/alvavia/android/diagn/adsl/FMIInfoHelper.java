/*
 * Holds one request object and starts the matching background task for it. Each constructor fills
 * only one request field, so only the method that uses that field sends a real request; the others
 * pass null. The handler can be replaced or cleared through startSendMessage and stopSendMessage.
 * The two query methods hand their tasks the handler current at call time.
 */
package com.alvavia.android.diagn.adsl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alvavia.android.diagn.so.adsl.DiagnADSLOpenHighTestTask;
import com.alvavia.android.diagn.so.adsl.DiagnADSLQueryADSLHighTestDetailTask;
import com.alvavia.android.diagn.so.adsl.DiagnQueryADSLHighTestTask;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestResultVO;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestDetailVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskVO;

public class FMIInfoHelper {
	private Context context = null;
	/**
	 * Volatile so that a handler set or cleared on one thread is seen by the others.
	 */
	private volatile Handler handler = null;
	
	private OpenADSLHighTestVO openADSLHighTestVO;
	private OpenADSLHighTestResultVO openADSLHighTestResultVO;
	private QueryADSLHighTestTaskVO queryADSLHighTestTaskVO;
	private QueryADSLHighTestDetailVO queryADSLHighTestDetailVO;
	
	public FMIInfoHelper(Context context, Handler handler, OpenADSLHighTestVO openADSLHighTestVO) {
		this.context = context;
		this.handler= handler;
		
		this.openADSLHighTestVO = openADSLHighTestVO;
	}
	
	public FMIInfoHelper(Context context, Handler handler, QueryADSLHighTestDetailVO queryADSLHighTestDetailVO) {
		this.context = context;
		this.handler= handler;
		
		this.queryADSLHighTestDetailVO = queryADSLHighTestDetailVO;
	}
	
	public FMIInfoHelper(Context context, Handler handler, QueryADSLHighTestTaskVO queryADSLHighTestTaskVO) {
		this.context = context;
		this.handler= handler;
		
		this.queryADSLHighTestTaskVO = queryADSLHighTestTaskVO;
	}
	
	/**
	 * Affects only tasks created after this call, since each query method reads the field when it
	 * builds its task.
	 */
	public void startSendMessage(Handler handler) {
		this.handler = handler;
	}
	
	public void stopSendMessage() {
		this.handler = null;
	}
	
	private void sendMessageForResult(int what) {	
		// Reads the field once, so the null check and the send use the same handler even if
		// stopSendMessage runs in between.
		Handler handler = this.handler;
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what));	    
		}
	}
	
	public void openADSLHighTest() {
		
		// Sends a real request only when this object was built with the OpenADSLHighTestVO
		// constructor; otherwise the task receives null.
		DiagnADSLOpenHighTestTask task = new DiagnADSLOpenHighTestTask(this.context, null); // 不发送任何消息
		task.execute(openADSLHighTestVO);
	}
	
	public void queryADSLHighTestTask(int what) {
		// Passes what on to the task unchanged, together with the current handler.
		DiagnQueryADSLHighTestTask tsk = new DiagnQueryADSLHighTestTask(this.context, handler, what);
		
		tsk.execute(queryADSLHighTestTaskVO);
	}
	
	/**
	 * Uses the detail request, which only the QueryADSLHighTestDetailVO constructor sets.
	 */
	public void queryADSLHighTestDetail() {
		DiagnADSLQueryADSLHighTestDetailTask tsk = new DiagnADSLQueryADSLHighTestDetailTask(this.context, handler);
		
		tsk.execute(queryADSLHighTestDetailVO);
	}
}
