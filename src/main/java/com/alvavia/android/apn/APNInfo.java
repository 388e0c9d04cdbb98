/*
 * Holds one APN entry as plain string fields, numeric values included, so a backup can be read
 * into it and written from it field by field. The getters and setters only store and return
 * values, with no checks or conversions. Callers fill each field themselves, and nothing keeps
 * related fields such as name_ASC or numeric in step with the fields they come from.
 */
package com.alvavia.android.apn;

/**
 * 一条APN信息；字段名即ApnBackup.json中的键（Gson按字段名读写）
 */
public class APNInfo {

	/**
	 * id, authtype, protocol and roaming_protocol have setters but no getters here, so code
	 * holding an APNInfo cannot read them back through accessors.
	 */
	private String id;
	private String name;
	/** 按名称排序用，取自name */
	private String name_ASC;
	private String apn;
	private String proxy;
	private String port;
	private String mmsproxy;
	private String mmsport;
	private String server;
	private String user;
	private String password;
	private String mmsc;
	/** 移动国家代码(中国的为460) */
	private String mcc;
	/** 移动网络号码 */
	private String mnc;
	/** MCC + MNC */
	private String numeric;
	private String authtype;
	private String type;
	private String protocol;
	private String roaming_protocol;
	/** 备份中标记首选APN：与name相同的即为当前APN */
	private String current;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Nothing derives name_ASC from name; a caller must set both, or the two can disagree.
	 */
	public void setName_ASC(String name_ASC) {
		this.name_ASC = name_ASC;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getMmsproxy() {
		return mmsproxy;
	}

	public void setMmsproxy(String mmsproxy) {
		this.mmsproxy = mmsproxy;
	}

	public String getMmsport() {
		return mmsport;
	}

	public void setMmsport(String mmsport) {
		this.mmsport = mmsport;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMmsc() {
		return mmsc;
	}

	public void setMmsc(String mmsc) {
		this.mmsc = mmsc;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getNumeric() {
		return numeric;
	}

	/**
	 * numeric is stored as given and is never rebuilt from mcc and mnc. For example, mcc "460"
	 * with mnc "00" should give "46000", but setting mnc alone leaves numeric holding the old
	 * pair.
	 */
	public void setNumeric(String numeric) {
		this.numeric = numeric;
	}

	public void setAuthtype(String authtype) {
		this.authtype = authtype;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setRoaming_protocol(String roaming_protocol) {
		this.roaming_protocol = roaming_protocol;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}
}
