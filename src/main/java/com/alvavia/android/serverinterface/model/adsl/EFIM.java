/*
 * Lists the columns of an ADSL port test result, pairing each code with a Chinese display label;
 * each code matches a property name of QueryADSLHighTestDetailResultVO.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * <p>Description: ADSL用户接口测试任务查看枚举</p>
 */

public enum EFIM{

	/** 接入号稳定结论 */
	_lineResult("lineResult","接入号稳定结论"),
	/** 批次号 */
	_batchNo("batchNo","批次号"),
	/** DSLAM设备名称 */
	_devName("devName","DSLAM设备名称"),
	/** 设备端口 */
	_port("port","设备端口"),
	/** 端口状态 */
	_portState("portState","端口状态"),
	/** 上行最大可达速率(k) */
	_currAttainableRateUp("currAttainableRateUp","上行最大可达速率(k)"),
	/** 下行最大可达速率(k) */
	_currAttainableRateDn("currAttainableRateDn","下行最大可达速率(k)"),
	/** 当前上行速率(k) */
	_currRateUp("currRateUp","当前上行速率(k)"),
	/** 当前下行速率(k) */
	_currRateDn("currRateDn","当前下行速率(k)"),
	/** 当前上行信噪比(dB) */
	_currNsemgnUp("currNsemgnUp","当前上行信噪比(dB)"),
	/** 当前下行信噪比(dB) */
	_currNsemgnDn("currNsemgnDn","当前下行信噪比(dB)"),
	/** 最后一次采集时间 */
	_collectTime("collectTime","最后一次采集时间"),
	/** 插入时间 */
	_insertTime("insertTime","插入时间");
	 
	private String code;
	private String description;
	
	private EFIM(String code, String description) {
		this.code = code;
		this.description = description;
	}
	public String getCode() {
		return code;
	}
	/**
	 * Enum constants are single shared instances, so a setter changes the code or label for every
	 * user of that constant in the running JVM, not for one copy.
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
