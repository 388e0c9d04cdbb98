/*
 * Read-only notice result; without setters or a constructor, its fields start null unless filled
 * from outside the class.
 */
package com.alvavia.android.serverinterface.model.notice;

/**
 * 公告查询的一条结果：brief为图片地址，content为网页地址
 */
public class NoticeResultVO {

	private String brief;

	private String content;

	public String getBrief() {
		return brief;
	}

	public String getContent() {
		return content;
	}
}
