/*
 * Checked exception carrying an optional errorType string beside the message and cause; XMLUtil
 * throws it when parsing fails.
 */
package com.alvavia.android.bdp.util;

/**
 * 自定义BDP框架异常
 */
public class ApplicationException extends Exception {
	private static final long serialVersionUID = 1L;
	public ApplicationException() {}
	public ApplicationException(String detailMessage) {
		super(detailMessage);
	}
	/**
	 * The initializer runs after super(...) and before each constructor body, so constructors that
	 * do not set errorType leave it as "".
	 */
	private String errorType="";
	
	/**
	 * 构造函数
	 * @param errorType:错误类型，例如网络、表单校验、业务逻辑错误等
	 * @param detailMessage:错误信息
	 */
	public ApplicationException(String errorType,String detailMessage) {
		super(detailMessage);
		this.errorType=errorType;
	}
	public ApplicationException(String errorType, String detailMessage,Throwable cause) {
		super(detailMessage, cause);
		this.errorType=errorType;
	}
	public ApplicationException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
		// errorType is not taken from any argument here, so it keeps its initial value.
		this.errorType=errorType;
	}
	public ApplicationException(Throwable cause) {
		super(cause);
	}
	public String getErrorType() {
		return errorType;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
