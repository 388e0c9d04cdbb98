/*
 * Carries the paging window and staff id for a query of ADSL port test tasks as a serializable
 * bean.
 */
package com.alvavia.android.serverinterface.model.adsl;

import java.io.Serializable;

public class QueryADSLHighTestTaskVO implements Serializable{
	
	/**
	 * Boxed Integer fields stay null when unset, unlike int, and nothing checks that the from page
	 * is not after the to page or that the page size is positive.
	 */
	private Integer pageFromNum;                       //起始页
	private Integer pageToNum;                         //结束页
	private Integer pageSize;                          //页大小
	private String staffId;
	
	public Integer getPageFromNum() {
		return pageFromNum;
	}

	public void setPageFromNum(Integer pageFromNum) {
		this.pageFromNum = pageFromNum;
	}

	public Integer getPageToNum() {
		return pageToNum;
	}

	public void setPageToNum(Integer pageToNum) {
		this.pageToNum = pageToNum;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	
}
