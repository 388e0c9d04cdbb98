/*
 * Immutable pair of a notice image address and the web address opened on tap, both set once in the
 * constructor.
 */
package com.alvavia.android.ui.pushbar;

/**
 * 推送栏的一条公告：图片地址与点击后打开的网页地址
 */
public class PushBarInfo {
	private String url;
	private String webUrl;

	/** id（公告序号）没有地方读取，不保存 */
	public PushBarInfo(int id, String url, String webUrl) {
		this.url = url;
		this.webUrl = webUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getWebUrl() {
		return webUrl;
	}
}
