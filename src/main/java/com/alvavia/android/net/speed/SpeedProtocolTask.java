/*
 * One download worker of the speed test, running on its own TaskThread. It reads a server address
 * as text from the configured HTTP speed URL. It then asks that server, on SPEED_PROTOCOL_PORT2,
 * for a download address, falling back to the first address when the reply is null, empty or
 * "default". Finally it connects to that address on SPEED_PROTOCOL_PORT1 and reads for
 * SPEED_TOTAL_TIME, publishing byte totals into the shared SpeedInfo that SpeedManage samples.
 * Clearing the manager's observer lock tells it timing can begin. stopTask is called from another
 * thread and interrupts the work by closing the sockets.
 */
package com.alvavia.android.net.speed;

import android.os.SystemClock;
import android.util.Log;

import com.alvavia.android.bdp.config.BdpConfig;
import com.alvavia.android.common.Constant;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

public class SpeedProtocolTask
{
	class TaskThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
				doSpeedTask();
		}
	}
	
	/**
	 * The constructor appends the per-thread suffix, so log lines show which worker wrote them.
	 */
	private String TAG = "SpeedProtocol";
	
	/**
	 * Kept as fields rather than locals so stopTask, on another thread, can close them.
	 */
	private Socket socketConnection1 = null;
	private Socket socketConnection2 = null;
	
	private TaskThread taskThread = null;
	private SpeedInfo speedInfo = null;
	/**
	 * Set by stopTask on the caller's thread and read in the download loop, hence volatile.
	 */
	private volatile boolean bStop = false;
	
	private SpeedManage speedManage = null;
	
	public SpeedProtocolTask(SpeedManage speedManage, String tag, SpeedInfo speedInfo)
	{
		this.speedManage = speedManage;
		this.speedInfo = speedInfo;
		bStop = false;
		
		TAG = TAG+tag;
	}
	
	public void startTask()
	{
		bStop = false;
		taskThread = new TaskThread();
		taskThread.start();
	}
	
	public void stopTask()
	{
		// Closing the sockets makes a blocked connect or read throw, so the worker ends even while
		// waiting for data. bStop alone is only checked between reads.
		if(socketConnection1 != null)
		{
			try
			{
				socketConnection1.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e(TAG, "关闭socketConnection1流异常", e);
			}
		}
		
		if(socketConnection2 != null)
		{
			try
			{
				socketConnection2.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e(TAG, "关闭socketConnection2流异常", e);
			}
		}
		
		bStop = true;
	}
	
	private void doSpeedTask()
	{
		// Any exception ends the worker quietly, and its SpeedInfo keeps whatever total was last
		// published.
		try
		{
			String serverIPAddress = getSpeedServerIPAddress();
			String downloadIPAddress = selectServerIPAddress(serverIPAddress);
			
			if (downloadIPAddress == null || downloadIPAddress.equals("") || downloadIPAddress.equalsIgnoreCase("default"))
			{
				downloadIPAddress = serverIPAddress;
			}
			
			downloadTask(downloadIPAddress);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	private String getSpeedServerIPAddress()
	{
		String tmpServerIPAddress = null;
		BufferedInputStream bufferedInputStream = null;
		final byte[] readBuffer = new byte[Constant.SPEED_BUFFER_MAX];
		
		try
		{
			URL url = new URL(BdpConfig.getInstance().getSpeedUrl());
			Log.i(TAG, "准备连接服务器地址：" + BdpConfig.getInstance().getSpeedUrl());
			URLConnection urlConnection = url.openConnection();
			final HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(false);
			httpURLConnection.setConnectTimeout(Constant.SPEED_CONN_TIMEOUT);
			httpURLConnection.setReadTimeout(Constant.SPEED_READ_TIMEOUT);
			httpURLConnection.connect();
			Log.i(TAG, "连接服务器地址：" + BdpConfig.getInstance().getSpeedUrl() + "成功");
			
			bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream(), Constant.SPEED_BUFFER_MAX);
			// A single read is taken as the whole reply, capped at SPEED_BUFFER_MAX bytes and
			// decoded with the platform's default charset.
			final int nReadSize = bufferedInputStream.read(readBuffer);
			
			tmpServerIPAddress = new String(readBuffer, 0, nReadSize);
			Log.i(TAG, "获取服务器地址为：" + tmpServerIPAddress);
			
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			Log.e(TAG, "连接服务器地址：" + BdpConfig.getInstance().getSpeedUrl() + "解析URL异常", e);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.e(TAG, "连接服务器地址：" + BdpConfig.getInstance().getSpeedUrl() + "异常", e);
		}
		finally
		{
			if (bufferedInputStream != null)
			{
				try
				{
					bufferedInputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.e(TAG, "关闭InputStream流异常", e);
				}
			}
		}
		
		// Null when the request failed with a URL or I/O error.
		return tmpServerIPAddress;
	}
	
	private String selectServerIPAddress(String serverIPAddress)
	{
		String ipAddress = null;
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		final byte[] readBuffer = new byte[Constant.SPEED_BUFFER_MAX];
		
		try
		{
			Log.i(TAG, "准备连接选择服务器:" + serverIPAddress + ", 获取适合的IP地址");
			
			socketConnection1 = new Socket();
			socketConnection1.setTcpNoDelay(true);
			socketConnection1.setKeepAlive(true);
			socketConnection1.setReceiveBufferSize(Constant.SPEED_BUFFER_MAX);
			// A 10-second read timeout makes a silent server cause an exception instead of
			// blocking the thread indefinitely.
			socketConnection1.setSoTimeout(10000);
			
			InetAddress inetAddress = InetAddress.getByName(serverIPAddress);
			InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, Constant.SPEED_PROTOCOL_PORT2);
			socketConnection1.connect(inetSocketAddress, Constant.SPEED_CONN_TIMEOUT);
			
			Log.i(TAG, "连接选择服务器:" + serverIPAddress + "成功");
			
			inputStream = socketConnection1.getInputStream();
			outputStream = socketConnection1.getOutputStream();
			
			outputStream.write(Constant.SPEED_PROTOCOL_SELECT_SERVER_DATA);
			outputStream.flush();
			
			Log.i(TAG, "发送数据:" + Constant.SPEED_PROTOCOL_SELECT_SERVER_DATA + "给选择服务器");
			
			// As with the HTTP reply, one read is treated as the complete address.
			final int nCount = inputStream.read(readBuffer);
			ipAddress = new String(readBuffer, 0, nCount);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "连接选择服务器：" + serverIPAddress + "异常", e);
		}
		finally
		{
			// Closing a socket's stream also closes the socket itself, so this connection ends
			// here on both success and failure.
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.e(TAG, "关闭PrintWriter异常", e);
				}
			}
			
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.e(TAG, "关闭inputStream异常", e);
				}
			}
		}
		
		// Null when the exchange failed; the caller then falls back to the first address.
		return ipAddress;
	}
	
	private void downloadTask(String ipAddress)
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		final byte[] readBuffer = new byte[Constant.SPEED_BUFFER_MAX];
		
		try
		{
			// Recorded before connecting, so the result names this address even if the download
			// later fails.
			speedInfo.setServiceIpAddress(ipAddress);
			
			Log.i(TAG, "准备连接下载服务器:" + ipAddress);
			
			socketConnection2 = new Socket();
			socketConnection2.setTcpNoDelay(true);
			socketConnection2.setKeepAlive(true);
			socketConnection2.setReceiveBufferSize(Constant.SPEED_BUFFER_MAX);
			socketConnection2.setSoTimeout(10000);
			
			InetSocketAddress inetSocketAddress = new InetSocketAddress(ipAddress, Constant.SPEED_PROTOCOL_PORT1);
			socketConnection2.connect(inetSocketAddress, Constant.SPEED_CONN_TIMEOUT);
			Log.i(TAG, "连接下载服务器:" + ipAddress + "成功");
			
			inputStream = socketConnection2.getInputStream();
			outputStream = socketConnection2.getOutputStream();
			
			outputStream.write(Constant.SPEED_PROTOCOL_REQUEST_DATA);
			outputStream.flush();
			
			Log.i(TAG, "发送数据:" + Constant.SPEED_PROTOCOL_REQUEST_DATA + "给下载服务器");
			
			int nCount = 0;
			// The first reply is only logged. The same request is then sent again, and the bytes
			// that follow are what the loop measures.
			nCount = inputStream.read(readBuffer);
			final String RecvData = new String(readBuffer, 0, nCount);
			Log.i(TAG, "收到下载服务器发来的数据包" + RecvData);
			
			outputStream.write(Constant.SPEED_PROTOCOL_REQUEST_DATA);
			outputStream.flush();
			// Releases the observer's waiting loop so speed sampling starts now that the data
			// stream is requested.
			speedManage.setObserverLock(false);
			
			long timeStart = SystemClock.uptimeMillis();
			long timePrev = SystemClock.uptimeMillis();
			long timeNow = 0;
			long promptInterval = 0;
			// Running total of bytes received on this connection, published as a whole each time
			// rather than as increments.
			long count = 0;
			while(!bStop)
			{
				nCount = inputStream.read(readBuffer);
				// -1 means the server closed the stream, which ends the measurement early.
				if(nCount == -1)
				{
					break;
				}
				
				count += nCount;
				timeNow = SystemClock.uptimeMillis();
				promptInterval = timeNow - timePrev;
				// The total is published only every SPEED_INTERVAL_TIME, so between updates the
				// observer sees the last published value.
				if(promptInterval >= Constant.SPEED_INTERVAL_TIME)
				{
					speedInfo.setRecvLength(count);
					timePrev = timeNow;
				}
				
				// This limit is timed from the moment the data request was sent. The observer
				// times its own SPEED_TOTAL_TIME separately.
				if(timeNow - timeStart >= Constant.SPEED_TOTAL_TIME)
				{
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "连接选择服务器：" + ipAddress + "异常", e);
		}
		finally
		{
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.e(TAG, "关闭PrintWriter异常", e);
				}
			}
			
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.e(TAG, "关闭inputStream异常", e);
				}
			}
		}
	}
}
