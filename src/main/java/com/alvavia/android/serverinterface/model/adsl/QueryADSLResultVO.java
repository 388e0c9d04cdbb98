/*
 * Holds the result of a line query as plain, mutable String properties. The property names cover
 * wiring and MDF positions, switch, OLT and ONU details, splitter and bras data, billing state,
 * and line rate and margin readings. Every method is a getter or setter that reads or writes one
 * field directly, with no validation, conversion or cross-field logic, so a value comes out
 * exactly as it went in, null included. Fields fall into two groups by default: those declared
 * with an initializer of "" return an empty string from a fresh instance, while all the rest
 * return null until they are set.
 */
package com.alvavia.android.serverinterface.model.adsl;

/**
 * There is no explicit constructor and no equals, hashCode or toString, so two instances holding
 * equal values are still distinct objects and compare by identity.
 */
public class QueryADSLResultVO {

	/**
	 * Every field from here down to out_line_way starts as "" rather than null. A caller that
	 * calls isEmpty() on one of them right after construction gets true instead of a
	 * NullPointerException. Passing null to a setter still stores null.
	 */
	private String wiringCable = "";
	private String trunkCable = "";
	private String mdfColumn = "";
	private String mdfRow = "";
	private String switchName = "";
	private String switchType = "";
	private String switchPortId = "";
	private String switchParentStation = "";
	/**
	 * cabinet
	 */
	private String adslMdfName = "";
	/**
	 * subrack
	 */
	private String adslCardType = "";
	
	// 接入方式为FTTO（光纤入户）真实业务参数start
	private String svlan_crm = "";
	/**
	 * The crm-suffixed fields are separate from the plain svlan, cvlan, vpi and vci fields further
	 * down. Writing one never changes the other, so a caller must read and write the matching
	 * pair.
	 */
	private String cvlan_crm = "";
	private String vpi_crm = "";
	private String vci_crm = "";
	private String oltPonPort = "";
	private String onuEquipType = "";
	private String oltSoftSwitch = "";
	private String oltSoftSwitchPopId = "";
	private String oltSoftSwitchPopName = "";
	// end
	private String installedAddress = "";
	private String optSplitterName = "";
	private String optSplitterAddress = "";
	private String optSplitterPort = "";
	private String optCode = "";
	/**
	 * bras_ip, bras_port and bras_slot share the empty-string default. Only bras_port has a
	 * counterpart in QueryAccountResInfoVO.
	 */
	private String bras_ip = "";
	private String bras_port = "";
	private String bras_slot = "";

	/**
	 * out_line_way is the last field with an initializer, and every field declared after it
	 * defaults to null.
	 */
	private String out_line_way = "";

	/**
	 * From status onward no field has an initializer. For example, on a fresh instance
	 * getSwitchName() returns "" while getStatus() returns null, so callers must null-check these
	 * getters.
	 */
	private String status; // 费用状态
	private String balance;
	private String desc;
	/**
	 * bind_type is stored as free text. The setter does not restrict it to the two codes in the
	 * note, so it accepts any string, or null.
	 */
	private String bind_type; // 1, 绑定sn ; 2 绑定 vlan
	private String port; // 端口号
	private String rate; // 端口限速
	private String address; // 安装地址

	// 副总线上的正线ID和反线ID。
	private String line_id;
	/**
	 * account_state is independent of accountStatus, which is declared further down. Each has its
	 * own accessors, and nothing here copies one into the other.
	 */
	private String account_state;
	/**
	 * 5#调测板ADSL，子架槽位
	 */
	private String slot_state;

	/**
	 * itv_band and isE8c are declared below their accessors. Field position in a Java class has no
	 * effect on access, so these methods behave like the rest.
	 */
	public String getItv_band() {
		return itv_band;
	}

	public void setItv_band(String itv_band) {
		this.itv_band = itv_band;
	}

	public String getIsE8c() {
		return isE8c;
	}

	public void setIsE8c(String isE8c) {
		this.isE8c = isE8c;
	}

	private String isE8c;

	private String itv_band;

	/**
	 * adAllPathPort follows the same layout, with its field declared after its getter and setter,
	 * and it defaults to null.
	 */
	public String getAdAllPathPort() {
		return adAllPathPort;
	}

	public void setAdAllPathPort(String adAllPathPort) {
		this.adAllPathPort = adAllPathPort;
	}

	private String adAllPathPort;

	public String getLoopPort() {
		return loopPort;
	}

	public void setLoopPort(String loopPort) {
		this.loopPort = loopPort;
	}

	public String getPstnPort() {
		return pstnPort;
	}

	public void setPstnPort(String pstnPort) {
		this.pstnPort = pstnPort;
	}

	public String getWiringCableNo() {
		return wiringCableNo;
	}

	public void setWiringCableNo(String wiringCableNo) {
		this.wiringCableNo = wiringCableNo;
	}

	public String getTrunkCableNo() {
		return trunkCableNo;
	}

	public void setTrunkCableNo(String trunkCableNo) {
		this.trunkCableNo = trunkCableNo;
	}

	/**
	 * loopPort, pstnPort, wiringCableNo and trunkCableNo default to null. By contrast, wiringCable
	 * and trunkCable near the top default to "", and the No-suffixed pair is held separately from
	 * them.
	 */
	private String loopPort;
	private String pstnPort;
	private String wiringCableNo;
	private String trunkCableNo;

	public String getPowerIsOk() {
		return powerIsOk;
	}

	public void setPowerIsOk(String powerIsOk) {
		this.powerIsOk = powerIsOk;
	}

	public String getOnuSnNum() {
		return onuSnNum;
	}

	public void setOnuSnNum(String onuSnNum) {
		this.onuSnNum = onuSnNum;
	}

	public String getOnuName() {
		return onuName;
	}

	public void setOnuName(String onuName) {
		this.onuName = onuName;
	}

	/**
	 * powerIsOk, onuSnNum, onuName and adNodeName all default to null. powerIsOk is a String, so
	 * any yes-or-no reading of it is left to the code that writes and reads it.
	 */
	private String powerIsOk;
	private String onuSnNum;
	private String onuName;
	private String adNodeName;

	public String getAdNodeName() {
		return adNodeName;
	}

	public void setAdNodeName(String adNodeName) {
		this.adNodeName = adNodeName;
	}

	/**
	 * asdlAccount is spelled as it stands, and its accessors keep that spelling, getAsdlAccount
	 * and setAsdlAccount, so searches for the other spelling will miss them.
	 */
	private String accountStatus; // 当前状态
	private String asdlAccount; // 宽带帐号
	private String isLight;

	/**
	 * These vpi_crm and vci_crm accessors sit apart from the svlan_crm and cvlan_crm ones lower
	 * down. They touch only the crm fields, never the plain vpi and vci.
	 */
	public String getVpi_crm() {
		return vpi_crm;
	}

	public void setVpi_crm(String vpi_crm) {
		this.vpi_crm = vpi_crm;
	}

	public String getVci_crm() {
		return vci_crm;
	}

	public void setVci_crm(String vci_crm) {
		this.vci_crm = vci_crm;
	}

	// 在线状态
	private String phyPortState;
	// 速率
	private String currAttainableRateUp;// 上行下行
	/**
	 * Each rate, margin and attenuation reading is kept as a String per direction, Up and Dn. Any
	 * numeric comparison needs parsing by the caller, which must also handle null or non-numeric
	 * text there.
	 */
	private String currAttainableRateDn;// 上行下行
	// 协商速率
	private String currRateUp;// 上行下行
	private String currRateDn;// 上行下行
	// 衰减
	private String currNsemgnUp;// 上行下行
	private String currNsemgnDn;// 上行下行
	// 用户申请的速率
	private String confRateUp;
	private String confRateDn;
	/**
	 * curratnup and curratndn are all lowercase, and so are their accessor names, getCurratnup and
	 * getCurratndn.
	 */
	private String curratnup;// 交换机端上行衰减
	private String curratndn;// 交换机端下行衰减

	/**
	 * slot is a separate field from slot_state and bras_slot, and each has its own getter and
	 * setter.
	 */
	private String slot;
	/**
	 * vpi, vci, svlan and cvlan default to null, whereas their crm-suffixed counterparts default
	 * to "".
	 */
	private String vpi;
	private String vci;
	private String svlan;
	private String cvlan;

	/**
	 * channelType, nasip and isStandard are null until set. isStandard, like isE8c and isLight,
	 * holds a String rather than a boolean.
	 */
	private String channelType;
	private String nasip;
	private String isStandard;

	public String getSlot_state() {
		return slot_state;
	}

	public void setSlot_state(String slot_state) {
		this.slot_state = slot_state;
	}

	public String getIsStandard() {
		return isStandard;
	}

	public void setIsStandard(String isStandard) {
		this.isStandard = isStandard;
	}

	/**
	 * onu_oper_state and onu_rxpower are declared just above their accessors, and both are null
	 * until set.
	 */
	private String onu_oper_state;
	private String onu_rxpower;

	public String getOnu_oper_state() {
		return onu_oper_state;
	}

	public void setOnu_oper_state(String onu_oper_state) {
		this.onu_oper_state = onu_oper_state;
	}

	public String getOnu_rxpower() {
		return onu_rxpower;
	}

	public void setOnu_rxpower(String onu_rxpower) {
		this.onu_rxpower = onu_rxpower;
	}

	/**
	 * Getters for the empty-string fields return "" until a setter replaces the value.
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

	public String getBras_ip() {
		return bras_ip;
	}

	public void setBras_ip(String bras_ip) {
		this.bras_ip = bras_ip;
	}

	public String getBras_port() {
		return bras_port;
	}

	public void setBras_port(String bras_port) {
		this.bras_port = bras_port;
	}

	public String getBras_slot() {
		return bras_slot;
	}

	public void setBras_slot(String bras_slot) {
		this.bras_slot = bras_slot;
	}

	public String getAccount_state() {
		return account_state;
	}

	public void setAccount_state(String account_state) {
		this.account_state = account_state;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	/**
	 * getSvlan_crm and getCvlan_crm return "" on a fresh instance, while getSvlan and getCvlan
	 * return null.
	 */
	public String getSvlan_crm() {
		return svlan_crm;
	}

	public void setSvlan_crm(String svlan_crm) {
		this.svlan_crm = svlan_crm;
	}

	public String getCvlan_crm() {
		return cvlan_crm;
	}

	public void setCvlan_crm(String cvlan_crm) {
		this.cvlan_crm = cvlan_crm;
	}

	/**
	 * rate is stored as given, with no format or unit check.
	 */
	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * address is held apart from installedAddress. address defaults to null and installedAddress
	 * to "", so the two can differ on the same instance.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOut_line_way() {
		return out_line_way;
	}

	public void setOut_line_way(String out_line_way) {
		this.out_line_way = out_line_way;
	}

	public String getIsLight() {
		return isLight;
	}

	public void setIsLight(String isLight) {
		this.isLight = isLight;
	}

	public String getAsdlAccount() {
		return asdlAccount;
	}

	public void setAsdlAccount(String asdlAccount) {
		this.asdlAccount = asdlAccount;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBind_type() {
		return bind_type;
	}

	public void setBind_type(String bind_type) {
		this.bind_type = bind_type;
	}

	public String getNasip() {
		return nasip;
	}

	public void setNasip(String nasip) {
		this.nasip = nasip;
	}

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getVpi() {
		return vpi;
	}

	public void setVpi(String vpi) {
		this.vpi = vpi;
	}

	public String getVci() {
		return vci;
	}

	public void setVci(String vci) {
		this.vci = vci;
	}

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

	public String getPhyPortState() {
		return phyPortState;
	}

	public void setPhyPortState(String phyPortState) {
		this.phyPortState = phyPortState;
	}

	public String getCurrAttainableRateUp() {
		return currAttainableRateUp;
	}

	public void setCurrAttainableRateUp(String currAttainableRateUp) {
		this.currAttainableRateUp = currAttainableRateUp;
	}

	public String getCurrAttainableRateDn() {
		return currAttainableRateDn;
	}

	public void setCurrAttainableRateDn(String currAttainableRateDn) {
		this.currAttainableRateDn = currAttainableRateDn;
	}

	public String getCurrRateUp() {
		return currRateUp;
	}

	public void setCurrRateUp(String currRateUp) {
		this.currRateUp = currRateUp;
	}

	public String getCurrRateDn() {
		return currRateDn;
	}

	public void setCurrRateDn(String currRateDn) {
		this.currRateDn = currRateDn;
	}

	public String getCurrNsemgnUp() {
		return currNsemgnUp;
	}

	public void setCurrNsemgnUp(String currNsemgnUp) {
		this.currNsemgnUp = currNsemgnUp;
	}

	public String getCurrNsemgnDn() {
		return currNsemgnDn;
	}

	public void setCurrNsemgnDn(String currNsemgnDn) {
		this.currNsemgnDn = currNsemgnDn;
	}

	public String getConfRateUp() {
		return confRateUp;
	}

	public void setConfRateUp(String confRateUp) {
		this.confRateUp = confRateUp;
	}

	public String getConfRateDn() {
		return confRateDn;
	}

	public void setConfRateDn(String confRateDn) {
		this.confRateDn = confRateDn;
	}

	public String getCurratnup() {
		return curratnup;
	}

	public void setCurratnup(String curratnup) {
		this.curratnup = curratnup;
	}

	public String getCurratndn() {
		return curratndn;
	}

	public void setCurratndn(String curratndn) {
		this.curratndn = curratndn;
	}

	/**
	 * getChannelType returns null until setChannelType is called, because channelType has no
	 * initializer.
	 */
	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

}
