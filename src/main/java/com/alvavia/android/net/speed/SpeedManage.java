/*
 * Runs a multi-threaded download speed test and reports to the UI through a Handler. startSpeed
 * builds one SpeedInfo and one SpeedProtocolTask per thread, starts each task, and then starts a
 * TaskObserver. The observer waits in 100 ms steps until a task clears observerLock or about 15
 * seconds pass. It then samples every SpeedInfo each SPEED_COMPUTE_TIME and posts the sum, and
 * after SPEED_TOTAL_TIME it posts a SpeedResult. stopSpeed stops the tasks and sets
 * bTaskObserverStop, which ends either observer loop.
 */
package com.alvavia.android.net.speed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;

import java.util.ArrayList;
import java.util.Date;

public class SpeedManage
{
	class TaskObserver extends Thread
	{
		
		@Override
		public void run()
		{
			super.run();
			doTaskObserver();
		}
	}
	
	
	private int threadCount = Constant.SPEED_THREAD_COUNT;
	private SpeedInfo[] speedInfoArray = null;
	private SpeedProtocolTask[] speedTaskArray = null;
	
	/**
	 * Written by the caller's thread in stopSpeed and read by the observer thread, hence volatile.
	 */
	private volatile boolean bTaskObserverStop = false;
	
	private ArrayList<Float> speedList = null;
	private float currentSpeed = 0.0f;
	private float averageSpeed = 0.0f;
	
	private Handler uiHandler = null;
	private TaskObserver taskObserver = null;
	/**
	 * Stays true until a task starts its timed download and clears it, which releases the
	 * observer's waiting loop.
	 */
	private volatile boolean observerLock = true;
	
	private Date startDate = null;
	
	public SpeedManage(Handler uiHandler, int threadCount)
	{
		this.threadCount = threadCount;
		speedInfoArray = new SpeedInfo[this.threadCount];
		speedTaskArray = new SpeedProtocolTask[this.threadCount];
		speedList = new ArrayList<Float>();
		this.uiHandler = uiHandler;
	}
	
	public void startSpeed()
	{
		bTaskObserverStop = false;
		observerLock = true;
		speedList.clear();
		
		taskObserver = new TaskObserver();
		
		for (int i = 0; i < this.threadCount; i++)
		{
			String tag = String.format(",线程%d", i);
			speedInfoArray[i] = new SpeedInfo();
			speedTaskArray[i] = new SpeedProtocolTask(this, tag, speedInfoArray[i]);
		}
		
		for (int i = 0; i < threadCount; i++)
		{
			speedTaskArray[i].startTask();
		}
		
		taskObserver.start();
	}
	
	public void stopSpeed()
	{
		for (int i = 0; i < threadCount; i++)
		{
			speedTaskArray[i].stopTask();
		}
		
		bTaskObserverStop = true;
	}
	
	private void doTaskObserver()
	{
		int nCount = 0;
		while (!bTaskObserverStop && observerLock)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// On a timeout the break leaves nCount above 150, which the check below uses to tell a
			// timeout apart from a release or a stop.
			if (nCount++ > 150)
			{
				break;
			}
		}
		
		// Reset again below once measuring starts; this earlier value is only used if the test
		// goes on to compute an average.
		startDate = new Date();
		
		if (nCount > 150)
		{
			speedOverTime();
		}
		else
		{
			if (!bTaskObserverStop)
			{
				startDate = new Date();
				long timeStart = SystemClock.uptimeMillis();
				long timePrev = SystemClock.uptimeMillis();
				long timeNow = 0;
				long promptInterval = 0;
				while (!bTaskObserverStop)
				{
					timeNow = SystemClock.uptimeMillis();
					promptInterval = timeNow - timePrev;
					if (promptInterval >= Constant.SPEED_COMPUTE_TIME)
					{
						computeSpeed(promptInterval);
						timePrev = timeNow;
					}
					
					if(timeNow - timeStart > Constant.SPEED_TOTAL_TIME)
					{
						break;
					}
					
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				
				computeAverageSpeed();
			}
			else
			{
				// The observer was stopped before any task released the lock.
				speedTestStop();
			}
		}
	}
	
	private void computeSpeed(long promptInterval)
	{
		currentSpeed = 0.0f;
		for(int i = 0; i < threadCount; i++)
		{
			currentSpeed += speedInfoArray[i].getCurrentSpeed(promptInterval);
		}
		
		// Converts the summed bytes per second into units of 1024 bytes. Example: three threads at
		// 204800 each give 614400, which becomes 600.
		currentSpeed /= 1024;
		
		speedList.add(currentSpeed);
		
		sendMessageToUI(Constant.SPEED_UPDATE_SPEEDING, currentSpeed);
	}
	
	private void computeAverageSpeed()
	{
		long downloadSize = 0;
		averageSpeed = 0.0f;
		for (int i = 0; i < threadCount; i++)
		{
			// Per-thread averages are summed before the same division by 1024, so the result
			// reflects all threads combined.
			averageSpeed += speedInfoArray[i].getAverageSpeed();
			downloadSize += speedInfoArray[i].getRecvLength();
		}
		
		averageSpeed /= 1024;
		
		final SpeedResult speedResult = new SpeedResult();
		speedResult.setAverageSpeed(averageSpeed);
		speedResult.setDownloadSize(downloadSize);
		speedResult.setBeginTime(Util.formatDateTime(startDate));
		// The end time is derived as start plus SPEED_TOTAL_TIME rather than measured.
		speedResult.setEndTime(Util.formatDateTime(new Date(startDate.getTime() + Constant.SPEED_TOTAL_TIME)));
		// Only thread 0's address is reported.
		speedResult.setServerIpAddress(speedInfoArray[0].getServiceIpAddress());
		
		sendMessageToUI(Constant.SPEED_UPDATE_SPEED_COMPLETE, speedResult);
	}
	
	private void speedOverTime()
	{
		sendMessageToUI(Constant.SPEED_UPDATE_SPEED_OVERTTIME, null);
	}
	
	private void speedTestStop()
	{
		sendMessageToUI(Constant.SPEED_UPDATE_SPEED_STOP, null);
	}
	
	private void sendMessageToUI(int what, Object obj)
	{
		// The message is taken from the platform pool and delivered on the handler's own thread,
		// so the UI side never runs on the observer thread.
		uiHandler.sendMessage(Message.obtain(uiHandler, what, obj));
	}
	
	public void setObserverLock(boolean bLock)
	{
		this.observerLock = false;
	}
}
