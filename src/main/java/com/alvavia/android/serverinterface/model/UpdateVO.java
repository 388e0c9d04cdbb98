/*
 * Version check reply with getters only and no setters, so nothing shown here fills it.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 * 版本检测结果：url为空表示已是最新版本
 */
public class UpdateVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 新版本下载地址 */
	private String url;

	/** 更新说明 */
	private String detail;

	/** 版本号 */
	private String version;

	/** 安装包大小（字节） */
	private String size;

	public String getUrl() {
		return url;
	}

	public String getDetail() {
		return detail;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * size is a string, so it must be parsed before any arithmetic.
	 */
	public String getSize() {
		return size;
	}
}
