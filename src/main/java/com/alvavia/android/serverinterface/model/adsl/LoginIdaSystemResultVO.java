/*
 * Reply with getters only. state is a String, so success is tested by string comparison with "0".
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 登录IDA系统的应答：state "0" 为成功
 */
public class LoginIdaSystemResultVO {

	private String state;
	private String errDesc;
	private String nativenetName;		//本地网名称

	public String getState() {
		return state;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public String getNativenetName() {
		return nativenetName;
	}
}
