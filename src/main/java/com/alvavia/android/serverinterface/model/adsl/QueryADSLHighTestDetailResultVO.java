/*
 * Carries one ADSL port test result returned for a query as a serializable bean. Three status
 * fields, state, result and errDesc, sit beside the measured line data: batch, DSLAM device and
 * port, port state, attainable and current rates, noise margins, a line stability conclusion and
 * timestamps. Every value, numeric ones included, is kept as a string and passes through its
 * accessor unchanged, so callers must parse rates and margins themselves. The property names of
 * the measurement fields equal the codes in EFIM, which supplies their display labels.
 */
package com.alvavia.android.serverinterface.model.adsl;

import java.io.Serializable;

public class QueryADSLHighTestDetailResultVO implements Serializable{
	/**
	 * Status fields are plain strings with no fixed set of values checked here, and they stay null
	 * until a setter runs.
	 */
	private String state;
	private String result;
	private String errDesc;
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	private String batchNo;                     //批次号
	private String devName;                     //DSLAM设备名称
	private String port;                        //设备端口
	private String portState;                   //端口状态
	private String collectTime;                 //最后一次采集时间
	/**
	 * Rates and noise margins are held as text, so a value such as 8192 must be parsed before any
	 * arithmetic or comparison.
	 */
	private String currAttainableRateUp;        //上行最大可达速率(k)
	private String currAttainableRateDn;        //下行最大可达速率(k)
	private String currRateUp;                  //当前上行速率(k)
	private String currRateDn;                  //当前下行速率(k)
	private String currNsemgnUp;                //当前上行信噪比(dB)
	private String currNsemgnDn;                //当前下行信噪比(dB)
	/**
	 * Like the other fields, the conclusion and the insert time stay null until set, since no
	 * constructor fills them.
	 */
	private String lineResult;             //接入号稳定结论
	private String insertTime;             //插入时间
        
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getPortState() {
		return portState;
	}
	public void setPortState(String portState) {
		this.portState = portState;
	}
	public String getCollectTime() {
		return collectTime;
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
	public String getCurrAttainableRateUp() {
		return currAttainableRateUp;
	}
	public void setCurrAttainableRateUp(String currAttainableRateUp) {
		this.currAttainableRateUp = currAttainableRateUp;
	}
	public String getCurrAttainableRateDn() {
		return currAttainableRateDn;
	}
	public void setCurrAttainableRateDn(String currAttainableRateDn) {
		this.currAttainableRateDn = currAttainableRateDn;
	}
	public String getCurrRateUp() {
		return currRateUp;
	}
	public void setCurrRateUp(String currRateUp) {
		this.currRateUp = currRateUp;
	}
	public String getCurrRateDn() {
		return currRateDn;
	}
	public void setCurrRateDn(String currRateDn) {
		this.currRateDn = currRateDn;
	}
	public String getCurrNsemgnUp() {
		return currNsemgnUp;
	}
	public void setCurrNsemgnUp(String currNsemgnUp) {
		this.currNsemgnUp = currNsemgnUp;
	}
	public String getCurrNsemgnDn() {
		return currNsemgnDn;
	}
	public void setCurrNsemgnDn(String currNsemgnDn) {
		this.currNsemgnDn = currNsemgnDn;
	}
	public String getLineResult() {
		return lineResult;
	}
	public void setLineResult(String lineResult) {
		this.lineResult = lineResult;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
}
