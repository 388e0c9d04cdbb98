/*
 * Request with a setter only, naming the batch whose detailed results are wanted.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 高频例测详细结果的请求
 */
public class QueryADSLHighTestDetailVO {

	private String batchNo;		//批次号

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
}
