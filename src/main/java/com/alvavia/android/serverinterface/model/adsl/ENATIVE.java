/*
 * Maps each city constant to a fixed seven-character numeric code string and a Chinese display
 * name.
 */
package com.alvavia.android.serverinterface.model.adsl;

public enum ENATIVE {
	
	
	/** 潮州 */
	_CHAOZHOU("0003287","潮州"),
	/** 东莞 */
	_DONGGUAN("0001322","东莞"),
	/** 佛山 */
	_FOSHAN("0001320","佛山"),
	/** 广州 */
	_GUANGZHOU("0001316","广州"),
	/** 河源 */
	_HEYUAN("0003283","河源 "),
	/** 惠州 */
	_HUIZHOU("0003279","惠州"),
	/** 江门 */
	_JIANGMEN("0003281","江门"),
	/** 揭阳 */
	_JIEYANG("0003285","揭阳"),
	/** 茂名 */
	_MAOMING("0003266","茂名"),
	/** 梅州 */
	_MEIZHOU("0003277","梅州"),
	/** 清远 */
	_QINGYUAN("0003272","清远"),
	/** 韶关 */
	_SHAOGUAN("0003262","韶关"),
	/** 汕头 */
	_SHANTOU("0001324","汕头"),
	/** 汕尾 */
	_SHANWEI("0003289","汕尾"),
	/** 深圳 */
	_SHENZHEN("0001318","深圳"),
	/** 云浮 */
	_YUNFU("0003270","云浮"),
	/** 阳江 */
	_YANGJIANG("0003274","阳江"),
	/** 珠海 */
	_ZHUHAI("0001326","珠海"),
	/** 湛江 */
	_ZHANJIANG("0003264","湛江"),
	/** 肇庆 */
	_ZHAOQIN("0003268","肇庆"),
	/** 中山 */
	_ZHONGSHAN("0003260","中山");
	
	private String code;
	private String description;
	
	private ENATIVE(String code, String description) {
		this.code = code;
		this.description = description;
	}
	public String getCode() {
		return code;
	}
	/**
	 * Setters overwrite state on the shared enum constant, so a change is seen by every user of
	 * that city in the running JVM.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	

	
}
