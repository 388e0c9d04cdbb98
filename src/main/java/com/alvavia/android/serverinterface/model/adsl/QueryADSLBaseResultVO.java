/*
 * Reply with a getter only, holding a single string status code.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * 宽带操作的应答：status "0" 为成功
 */
public class QueryADSLBaseResultVO {

	private String status;

	public String getStatus() {
		return status;
	}
}
