/*
 * One row of high-frequency test history, with getters only and no setters.
 */
package com.alvavia.android.serverinterface.model.adsl;

import java.io.Serializable;
import java.util.Date;

/**
 * 高频例测记录的一行：state "0" 时可查看详细结果
 */
public class QueryADSLHighTestTaskResultVO implements Serializable {

	/**
	 * The same batch number that QueryADSLHighTestDetailVO carries when this row's details are
	 * requested.
	 */
	private String batchNo;		//批次号
	private String state;
	private String errDesc;
	private String account;
	/**
	 * startTime and endTime are Date objects, so any text form comes from the caller's formatting.
	 */
	private Date startTime;
	private Date endTime;

	public String getBatchNo() {
		return batchNo;
	}

	public String getState() {
		return state;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public String getAccount() {
		return account;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}
}
