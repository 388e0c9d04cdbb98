/*
 * Tracks one download thread's received byte total and turns it into speed samples. The downloader
 * thread publishes its running total through setRecvLength, while the observer thread calls
 * getCurrentSpeed once per interval; that call diffs against the previous total and appends each
 * sample to speedList, which getAverageSpeed later averages.
 */
package com.alvavia.android.net.speed;

import com.alvavia.android.common.Constant;

import java.util.ArrayList;

public class SpeedInfo
{
	private long totalLength = 0;
	private long recvLength = 0;
	/**
	 * Total seen at the previous getCurrentSpeed call, so each sample covers only the bytes
	 * received since then.
	 */
	private long preRecvLength = 0;
	private String serviceIpAddress = null;
	
	private ArrayList<Float> speedList = new ArrayList<Float>();
	
	public long getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
	public long getRecvLength() {
		return recvLength;
	}
	public void setRecvLength(long recvLength) {
		this.recvLength = recvLength;
	}
	
	public String getServiceIpAddress() {
		return serviceIpAddress;
	}
	public void setServiceIpAddress(String serviceIpAddress) {
		this.serviceIpAddress = serviceIpAddress;
	}
	
	/**
	 * Returns bytes per second since the last call, promptInterval milliseconds ago, and records it.
	 */
	public float getCurrentSpeed(long promptInterval)
	{
		float currentTime = promptInterval / 1000f;
		// Example: with promptInterval 500 and 100000 new bytes, the elapsed time is 0.5 s and the
		// speed is 200000.
		float currentSpeed = (recvLength - preRecvLength) / currentTime;
		preRecvLength = recvLength;
		
		speedList.add(currentSpeed);
		
		return currentSpeed;
	}
	
	public float getAverageSpeed()
	{
		float average = 0.0f;
		// Returns 0 until SPEED_TOTAL_COUNT samples exist. After that it skips the first
		// SPEED_DELETE_COUNT samples, sums the rest up to SPEED_TOTAL_COUNT, and divides by 10.
		if(speedList.size() >= Constant.SPEED_TOTAL_COUNT)
		{
			for (int i = Constant.SPEED_DELETE_COUNT; i < Constant.SPEED_TOTAL_COUNT; i++)
			{
				average += speedList.get(i);
			}
			average /= 10;
			
		}
		return average;
	}
}
