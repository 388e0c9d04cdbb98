/*
 * Holds the outcome of one web-access test: DNS, TCP, HTTP and total delays, the URL with an
 * address string, an integer result code and an access-speed string, each stored and read through
 * a getter and setter pair. No value is derived or checked except the address.
 */
package com.alvavia.android.net.speed;

public class SpeedWebInfo {

	private long tcpDelay;
	private long dnsDelay;
	private long httpDelay;
	private long totalDelay;
	private String url;
	private String urlIPAddress;
	private int testResult;
	private String SpeedWebAccessSpeed;
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrlIPAddress() {
		return urlIPAddress;
	}
	
	public void setUrlIPAddress(String urlIPAddress) {
	    // A null argument is stored as a single space, so after any set call getUrlIPAddress does
	    // not return null. Before a set call it is still null.
	    if(urlIPAddress == null) {
	    	this.urlIPAddress = " ";
	    } else {
	    	this.urlIPAddress = urlIPAddress;
	    }
	}

	public long getDnsDelay() {
		return dnsDelay;
	}

	public void setDnsDelay(long dnsDelay) {
		this.dnsDelay = dnsDelay;
	}

	public long getTcpDelay() {
		return tcpDelay;
	}

	public void setTcpDelay(long tcpDelay) {
		this.tcpDelay = tcpDelay;
	}

	public long getHttpDelay() {
		return httpDelay;
	}

	public void setHttpDelay(long httpDelay) {
		this.httpDelay = httpDelay;
	}

	public long getTotalDelay() {
		return totalDelay;
	}

	public void setTotalDelay(long totalDelay) {
		this.totalDelay = totalDelay;
	}
	
	public int getTestResult() {
		return testResult;
	}
	
	public void setTestResult(int testResult) {
		this.testResult = testResult;
	}
	
	/**
	 * The speed string is stored exactly as given, with no formatting or null handling.
	 */
	public void setAccessSpeed(String SpeedWebAccessSpeed){
	  this.SpeedWebAccessSpeed = SpeedWebAccessSpeed;
	   
	}
	
	public String getAccessSpeed(){
		return this.SpeedWebAccessSpeed;		
	}

}
