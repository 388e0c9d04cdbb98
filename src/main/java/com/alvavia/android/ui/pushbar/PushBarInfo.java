package com.alvavia.android.ui.pushbar;

/**
 * 推送栏的一条公告：图片地址与点击后打开的网页地址
 */
public class PushBarInfo {
	private int id;
	private String url;
	private String webUrl;

	public PushBarInfo(int id, String url, String webUrl) {
		this.id = id;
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
