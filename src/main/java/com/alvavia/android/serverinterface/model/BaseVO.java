/*
 * Envelope holding a queue serial number, a message ID and a JSON body string; content is stored
 * as given and never parsed here.
 */
package com.alvavia.android.serverinterface.model;

import java.io.Serializable;

/**
 * 上报与查询的报文实体：content为内部实体的JSON串
 */
public class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 本地上报队列的流水号 */
	private int serialno;

	/** 消息标识，如MSG_ONLINE */
	private String messageID;

	/** 内容（JSON） */
	private String content;

	public int getSerialno() {
		return serialno;
	}

	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}

	/**
	 * messageID has a setter but no getter in this class.
	 */
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
