/*
 * Measures how quickly one host responds and writes the DNS, connect, first-response and total
 * delays, plus a speed rating label, into a SpeedWebInfo. startTask uses a raw socket: it resolves
 * the name, connects to port 80, sends a hand-written GET and times the first byte back.
 * startTaskEx uses HttpURLConnection and reads one buffer of the response. Both run synchronously
 * on the caller's thread and catch every exception, so a failure leaves the record holding only
 * the fields set before it.
 */
package com.alvavia.android.net.speed;

import android.os.SystemClock;
import android.util.Log;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class SpeedWebTask {
	
	private SpeedWebInfo speedWebInfo = null;
	private volatile boolean bStop = false;
	
	public SpeedWebTask(SpeedWebInfo speedWebInfo) {
		this.speedWebInfo = speedWebInfo;
	}

	public void startTask(){
		bStop = false;
		doSpeedWebTask();
	}
	
	/**
	 * 用HttpURLConnect测速
	 */
	public void startTaskEx(){
		bStop = false;
		doSpeedWebTaskEx();
	}
	
	public void stopTask(){
		bStop = true;
	}
	
	/**
	 * 用HttpURLConnect测速
	 */
	private void doSpeedWebTaskEx(){
		BufferedInputStream inputStream = null;
		
		try {
			byte[] bReadData = new byte[Constant.SPEED_BUFFER_MAX];
			long lStartTime = SystemClock.uptimeMillis();
			long lDelay = SystemClock.uptimeMillis();
			
			// The lookup is timed on its own as the DNS delay, and the address is stored before
			// any HTTP work starts.
			InetAddress inetAddress = InetAddress.getByName(speedWebInfo.getUrl());
			lDelay = SystemClock.uptimeMillis() - lDelay;
			speedWebInfo.setUrlIPAddress(inetAddress.getHostAddress());
			speedWebInfo.setDnsDelay(lDelay);
			
			lDelay = SystemClock.uptimeMillis();
			// The connect delay covers openConnection through connect().
			URL netURL = new URL("http://" + speedWebInfo.getUrl());
			URLConnection urlConnection = netURL.openConnection();
			HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(false);
			httpURLConnection.setConnectTimeout(Constant.SPEED_CONN_TIMEOUT);
			httpURLConnection.setReadTimeout(Constant.SPEED_READ_TIMEOUT);
			httpURLConnection.connect();
			
			lDelay = SystemClock.uptimeMillis() - lDelay;
			speedWebInfo.setTcpDelay(lDelay);
			
			lDelay = SystemClock.uptimeMillis();
			inputStream = new BufferedInputStream(httpURLConnection.getInputStream(), Constant.SPEED_BUFFER_MAX);
			// A single read fills at most SPEED_BUFFER_MAX bytes, so the HTTP delay is the time to
			// the first chunk of the body, not to the whole page.
			inputStream.read(bReadData);
			
			lDelay = SystemClock.uptimeMillis() - lDelay;
			speedWebInfo.setHttpDelay(lDelay);
			
			// The total runs from before the DNS lookup to after the read. For example, a total of
			// 1200 ms falls in [500, 2000) and gets the middle label, while 15000 ms or more, or
			// exactly 0, gets the cannot-connect label.
			lDelay = SystemClock.uptimeMillis() - lStartTime;
			speedWebInfo.setTotalDelay(lDelay);
			if(lDelay == 0)
				speedWebInfo.setAccessSpeed("无法连接");
			else if(lDelay < 500)
				speedWebInfo.setAccessSpeed("很快");
			else if(lDelay>=500 && lDelay<2000)
				speedWebInfo.setAccessSpeed("一般");
			else if(lDelay>=2000 && lDelay<15000)
				speedWebInfo.setAccessSpeed("很慢");
			else if(lDelay>=15000)
				speedWebInfo.setAccessSpeed("无法连接");
			
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	private void doSpeedWebTask(){
		Socket socket = null;
		InputStream in = null;
		PrintWriter out = null;
		
		try {
			long lStartTime = 0;
			long lDelay = 0;
			
			lStartTime = SystemClock.uptimeMillis();
			// The DNS delay here is measured from lStartTime, so it includes socket creation and
			// option setup as well as the lookup.
			lDelay = SystemClock.uptimeMillis();
			socket = new Socket();
			socket.setTcpNoDelay(true);
			socket.setKeepAlive(true);
			socket.setReceiveBufferSize(Constant.SPEED_BUFFER_MAX);
			// This read timeout bounds the single in.read() below.
			socket.setSoTimeout(Constant.SPEED_WEB_READ_TIMEOUT);
			
			InetAddress inetAddress = InetAddress.getByName(speedWebInfo.getUrl());
			InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, 80);
			
			lDelay = SystemClock.uptimeMillis() - lStartTime;
			speedWebInfo.setUrlIPAddress(inetAddress.getHostAddress());
			speedWebInfo.setDnsDelay(lDelay);

			lDelay = SystemClock.uptimeMillis();
			socket.connect(inetSocketAddress, Constant.SPEED_WEB_CONN_TIMEOUT);
			lDelay = SystemClock.uptimeMillis() - lDelay;
			speedWebInfo.setTcpDelay(lDelay);
			
			in = socket.getInputStream();
			out = new PrintWriter(socket.getOutputStream());
			// println ends each line with the platform line separator, and the empty println that
			// follows marks the end of the request headers.
			out.println("GET / HTTP/1.1");
			out.println("Accept: text/html, application/xhtml+xml, */*"); 
			out.println("Accept-Language: zh-CN");
			out.println("User-Agent: Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
			out.println("Host: " + speedWebInfo.getUrl());
			out.println("Connection: Keep-Alive");
			out.println();
			out.flush();
			// The timer starts after flush, so the HTTP delay is the time from the request being
			// sent to the first byte received.
			lDelay = SystemClock.uptimeMillis();
			
			Log.i("Web", "Web begin" + Util.formatDateTime(new Date()) + " " + speedWebInfo.getUrl());
			
			// Reads only one byte. Any exception, a read timeout included, is swallowed so that
			// timing continues; after a timeout the HTTP delay comes out near
			// SPEED_WEB_READ_TIMEOUT.
			try {in.read();} catch (Exception e) {}
			
			Log.i("Web", "Web end" + Util.formatDateTime(new Date()) + " " + speedWebInfo.getUrl());
			lDelay = SystemClock.uptimeMillis() - lDelay;
			
			speedWebInfo.setHttpDelay(lDelay);
			// Reached only when the lookup and connect succeeded, because failures there jump to
			// the outer catch.
			speedWebInfo.setTestResult(1);
			lDelay = SystemClock.uptimeMillis() - lStartTime;
			speedWebInfo.setTotalDelay(lDelay);
			// Uses the same bands as the HttpURLConnection path except that the cannot-connect
			// cutoff is 10000 ms. A 12000 ms total is rated cannot-connect here but slow there.
			if(lDelay == 0)
				speedWebInfo.setAccessSpeed("无法连接");
			else if(lDelay < 500)
				speedWebInfo.setAccessSpeed("很快");
			else if(lDelay>=500 && lDelay<2000)
				speedWebInfo.setAccessSpeed("一般");
			else if(lDelay>=2000 && lDelay<10000)
				speedWebInfo.setAccessSpeed("很慢");
			else if(lDelay>=10000)
				speedWebInfo.setAccessSpeed("无法连接");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				// Each resource is closed only if it was created before any failure.
				if(out != null)
					out.close();
				if(in != null)
					in.close();
				if(socket != null)
					socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
