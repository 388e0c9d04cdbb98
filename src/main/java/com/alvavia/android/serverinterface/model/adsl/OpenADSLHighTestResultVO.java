/*
 * Reply with getters only: a string state code and an error description.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 开启高频例测的应答：state "0" 为成功
 */
public class OpenADSLHighTestResultVO {

	private String state;
	private String errDesc;

	public String getState() {
		return state;
	}

	public String getErrDesc() {
		return errDesc;
	}
}
