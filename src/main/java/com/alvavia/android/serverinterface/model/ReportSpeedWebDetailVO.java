/*
 * Holds the timings and outcome of one web page speed test against a URL as a serializable bean,
 * with every field set and read on its own through its accessor.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 * 网页测速过程VO
 */
public class ReportSpeedWebDetailVO implements Serializable {

    /**
     * Fixed version id keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = -3840601061022404354L;
    //测速url
	private String url;                    
    //测速地址IP
	private String urlIPAddress;           
    //DNS时延
	private long dnsDelay;     
    //TCP建连时延            
	private long tcpDelay;        
    //Http时延         
	private long httpDelay;                
    //总时长           
	private long totalDelay;               
    //测速结果            
	private int webResult;            
    //测速结果提示信息     
	private String webResultInfo;      
	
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
		this.urlIPAddress = urlIPAddress;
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
	/**
	 * Total delay is stored as set and is not summed from the DNS, TCP and HTTP delays, so nothing
	 * keeps it equal to their sum: with parts of 20, 35 and 100 it still holds whatever the caller
	 * passes, not 155.
	 */
	public void setTotalDelay(long totalDelay) {
		this.totalDelay = totalDelay;
	}
	public int getWebResult() {
		return webResult;
	}
	public void setWebResult(int webResult) {
		this.webResult = webResult;
	}
	public String getWebResultInfo() {
		return webResultInfo;
	}
	public void setWebResultInfo(String webResultInfo) {
		this.webResultInfo = webResultInfo;
	}
	
	
}
