/*
 * Runs a web speed test over the host list in Constant.SPEED_WEB_URL, one host at a time on a
 * background thread, and reports progress to a UI Handler. Each host gets a SpeedWebInfo record
 * and a SpeedWebTask that fills it in. startSpeedWeb uses the task's HttpURLConnection path and
 * startSpeedWeb2 uses its raw-socket path. Before each host the loop checks the stop flag set by
 * stopSpeedWeb; if it is set, the loop sends a cancel message and ends early. Otherwise a
 * SpeedWebResult with the listed hosts and their resolved addresses is sent at the end.
 */
package com.alvavia.android.net.speed;

import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.Constant;

public class SpeedWebManage {
	
	private Handler handler = null;
	private SpeedWebInfo[] speedWebInfoArray = null;
	private SpeedWebTask[] speedWebTaskArray = null;
	/**
	 * Volatile because stopSpeedWeb writes it from the caller's thread while the worker thread
	 * reads it in waitForQuit.
	 */
	private volatile boolean bStop = false;
	private SpeedWebThread speedWebThread = null;
	
	/**
	 * Both arrays are sized to the host list and paired by index, so task i writes into info i.
	 */
	public SpeedWebManage(Handler handler) {
		int iLength = Constant.SPEED_WEB_URL.length;
		this.handler = handler;
		speedWebInfoArray = new SpeedWebInfo[iLength];
		speedWebTaskArray = new SpeedWebTask[iLength];
		
		for(int i=0;i<iLength;i++){
			speedWebInfoArray[i] = new SpeedWebInfo();
			speedWebInfoArray[i].setUrl(Constant.SPEED_WEB_URL[i]);
			speedWebTaskArray[i] = new SpeedWebTask(speedWebInfoArray[i]);
		}
	}
	
	public void startSpeedWeb(){
		// Reset so that a manager stopped earlier can run again. A stop request is only seen at
		// the next host boundary, never in the middle of a request.
		bStop = false;
		
		speedWebThread = new SpeedWebThread();
		speedWebThread.start();
	}
	
	/**
	 * 不依赖于HttpURLConnect，用Socket测速
	 */
	public void startSpeedWeb2(){
		bStop = false;
		
		new Thread(){
			public void run() {
				doSpeedWebEx();
			};
		}.start();
	}
	
	public void stopSpeedWeb(){
		bStop = true;
	}
	
	/**
	 * 不依赖于HttpURLConnect，用Socket测速
	 */
	private void doSpeedWebEx(){
		int iLength = Constant.SPEED_WEB_URL.length;
		// Rebuilt at the start of every run so that values from an earlier run do not carry into
		// this one.
		for(int i=0;i<iLength;i++){
			speedWebInfoArray[i] = new SpeedWebInfo();
			speedWebInfoArray[i].setUrl(Constant.SPEED_WEB_URL[i]);
			speedWebTaskArray[i] = new SpeedWebTask(speedWebInfoArray[i]);
		}
		
		SpeedWebResult speedWebResult = new SpeedWebResult();
		
		for(int i=0;i<Constant.SPEED_WEB_URL.length;i++){
			if(waitForQuit()){
				sendMessageToUI(Constant.SPEED_UPDATE_SPEED_CANCEL, speedWebInfoArray[i]);
				return;
			}
			
			String curUrl = speedWebInfoArray[i].getUrl();
			// Empty entries are not measured but are still added to the result. The two hosts
			// named below are left out of the result entirely.
			if(!curUrl.equals("")){
				// 这两个网站不测速，也不计入结果
				if(curUrl.equalsIgnoreCase("www.youku.com") || curUrl.equalsIgnoreCase("www.189.cn")){
					continue;
				}
				speedWebTaskArray[i].startTask();
				sendMessageToUI(Constant.SPEED_UPDATE_WEB_SPEEDING, speedWebInfoArray[i]);
			}
			
			// The IP added here is whatever the task stored, so it stays unset when the DNS lookup
			// failed.
			speedWebResult.getUrlList().add(speedWebInfoArray[i].getUrl());
			speedWebResult.getUrlIPAddressList().add(speedWebInfoArray[i].getUrlIPAddress());
		}
		
		sendMessageToUI(Constant.SPEED_UPDATE_WEB_SPEED_COMPLETE, speedWebResult);
	}
	
	private void doSpeedWeb(){
		int iLength = Constant.SPEED_WEB_URL.length;
		for(int i=0;i<iLength;i++){
			speedWebInfoArray[i] = new SpeedWebInfo();
			speedWebInfoArray[i].setUrl(Constant.SPEED_WEB_URL[i]);
			speedWebTaskArray[i] = new SpeedWebTask(speedWebInfoArray[i]);
		}
		
		SpeedWebResult speedWebResult = new SpeedWebResult();
		
		for(int i=0;i<Constant.SPEED_WEB_URL.length;i++){
			if(waitForQuit()){
				sendMessageToUI(Constant.SPEED_UPDATE_SPEED_CANCEL, speedWebInfoArray[i]);
				return;
			}
			
			if(!speedWebInfoArray[i].getUrl().equals("")){
				speedWebTaskArray[i].startTaskEx();//表示启动的是用HttpURLConnect访问网站的
				
				sendMessageToUI(Constant.SPEED_UPDATE_WEB_SPEEDING, speedWebInfoArray[i]);
			}
			
			speedWebResult.getUrlList().add(speedWebInfoArray[i].getUrl());
			speedWebResult.getUrlIPAddressList().add(speedWebInfoArray[i].getUrlIPAddress());
		}
		
		sendMessageToUI(Constant.SPEED_UPDATE_WEB_SPEED_COMPLETE, speedWebResult);
	}
	
	/**
	 * Returns true at once when stopped. Otherwise it pauses 100 ms, which spaces out consecutive
	 * hosts, and returns false. An interrupt during the pause is logged and ignored.
	 */
	private boolean waitForQuit(){
		if(bStop){
			return true;
		}else{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	/**
	 * Message.obtain targets this handler, so what and obj arrive on the handler's own thread even
	 * though this runs on the worker.
	 */
	private void sendMessageToUI(int what, Object obj){
		handler.sendMessage(Message.obtain(handler, what, obj));
	}
	
	class SpeedWebThread extends Thread{
		public void run() {
			super.run();
			
			doSpeedWeb();
		}
	}
}
