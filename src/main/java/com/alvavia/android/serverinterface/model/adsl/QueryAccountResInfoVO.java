/*
 * Holds account resource details as plain String properties: wiring and MDF positions, switch
 * data, the values inside the start/end block, splitter data, bras_port, out_line_way and line_id.
 * Each method reads or writes one field directly with no checks. Every field starts as null, so
 * every getter on a fresh instance returns null.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * This class uses the same names and types as a subset of QueryADSLResultVO's fields, but none of
 * its fields has an initializer. For example, getSwitchName() returns null here on a fresh
 * instance, where the other class returns "".
 */
public class QueryAccountResInfoVO {

	private String wiringCable;
	private String trunkCable;
	private String mdfColumn;
	private String mdfRow;
	private String switchName;
	private String switchType;
	private String switchPortId;
	private String switchParentStation;
	/**
	 * cabinet
	 */
	private String adslMdfName;
	/**
	 * subrack(子架)
	 */
	private String adslCardType;

	// 接入方式为光纤到用户时真实的业务参数start
	private String svlan;
	/**
	 * Inside this block the class uses plain svlan and cvlan. QueryADSLResultVO instead keeps the
	 * matching block's values in svlan_crm and cvlan_crm, alongside separate plain svlan and cvlan
	 * fields.
	 */
	private String cvlan;
	private String oltPonPort;
	private String onuEquipType;
	private String oltSoftSwitch;
	private String oltSoftSwitchPopId;
	private String oltSoftSwitchPopName;
	// end
	private String installedAddress;
	private String optSplitterName;
	private String optSplitterAddress;
	private String optSplitterPort;
	private String optCode;

	/**
	 * Only bras_port is kept here; there are no bras_ip or bras_slot fields.
	 */
	private String bras_port;
	private String out_line_way;
	// 副总线上的正线ID和反线ID。
	private String line_id;

	/**
	 * Getters and setters pass values straight through. Setting null is allowed, and the getter
	 * then returns null.
	 */
	public String getWiringCable() {
		return wiringCable;
	}

	public void setWiringCable(String wiringCable) {
		this.wiringCable = wiringCable;
	}

	public String getTrunkCable() {
		return trunkCable;
	}

	public void setTrunkCable(String trunkCable) {
		this.trunkCable = trunkCable;
	}

	public String getMdfColumn() {
		return mdfColumn;
	}

	public void setMdfColumn(String mdfColumn) {
		this.mdfColumn = mdfColumn;
	}

	public String getMdfRow() {
		return mdfRow;
	}

	public void setMdfRow(String mdfRow) {
		this.mdfRow = mdfRow;
	}

	public String getSwitchName() {
		return switchName;
	}

	public void setSwitchName(String switchName) {
		this.switchName = switchName;
	}

	public String getSwitchType() {
		return switchType;
	}

	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}

	public String getSwitchPortId() {
		return switchPortId;
	}

	public void setSwitchPortId(String switchPortId) {
		this.switchPortId = switchPortId;
	}

	public String getSwitchParentStation() {
		return switchParentStation;
	}

	public void setSwitchParentStation(String switchParentStation) {
		this.switchParentStation = switchParentStation;
	}

	public String getAdslMdfName() {
		return adslMdfName;
	}

	public void setAdslMdfName(String adslMdfName) {
		this.adslMdfName = adslMdfName;
	}

	public String getAdslCardType() {
		return adslCardType;
	}

	public void setAdslCardType(String adslCardType) {
		this.adslCardType = adslCardType;
	}

	/**
	 * setSvlan and setCvlan store the value unchanged, with no range or numeric check.
	 */
	public String getSvlan() {
		return svlan;
	}

	public void setSvlan(String svlan) {
		this.svlan = svlan;
	}

	public String getCvlan() {
		return cvlan;
	}

	public void setCvlan(String cvlan) {
		this.cvlan = cvlan;
	}

	public String getOltPonPort() {
		return oltPonPort;
	}

	public void setOltPonPort(String oltPonPort) {
		this.oltPonPort = oltPonPort;
	}

	public String getOnuEquipType() {
		return onuEquipType;
	}

	public void setOnuEquipType(String onuEquipType) {
		this.onuEquipType = onuEquipType;
	}

	public String getOltSoftSwitch() {
		return oltSoftSwitch;
	}

	public void setOltSoftSwitch(String oltSoftSwitch) {
		this.oltSoftSwitch = oltSoftSwitch;
	}

	public String getOltSoftSwitchPopId() {
		return oltSoftSwitchPopId;
	}

	public void setOltSoftSwitchPopId(String oltSoftSwitchPopId) {
		this.oltSoftSwitchPopId = oltSoftSwitchPopId;
	}

	public String getOltSoftSwitchPopName() {
		return oltSoftSwitchPopName;
	}

	public void setOltSoftSwitchPopName(String oltSoftSwitchPopName) {
		this.oltSoftSwitchPopName = oltSoftSwitchPopName;
	}

	public String getInstalledAddress() {
		return installedAddress;
	}

	public void setInstalledAddress(String installedAddress) {
		this.installedAddress = installedAddress;
	}

	public String getOptSplitterName() {
		return optSplitterName;
	}

	public void setOptSplitterName(String optSplitterName) {
		this.optSplitterName = optSplitterName;
	}

	public String getOptSplitterAddress() {
		return optSplitterAddress;
	}

	public void setOptSplitterAddress(String optSplitterAddress) {
		this.optSplitterAddress = optSplitterAddress;
	}

	public String getOptSplitterPort() {
		return optSplitterPort;
	}

	public void setOptSplitterPort(String optSplitterPort) {
		this.optSplitterPort = optSplitterPort;
	}

	public String getOptCode() {
		return optCode;
	}

	public void setOptCode(String optCode) {
		this.optCode = optCode;
	}

	public String getBras_port() {
		return bras_port;
	}

	public void setBras_port(String bras_port) {
		this.bras_port = bras_port;
	}

	public String getOut_line_way() {
		return out_line_way;
	}

	public void setOut_line_way(String out_line_way) {
		this.out_line_way = out_line_way;
	}

	/**
	 * getLine_id returns whatever setLine_id last stored, or null if it was never called.
	 */
	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

}
