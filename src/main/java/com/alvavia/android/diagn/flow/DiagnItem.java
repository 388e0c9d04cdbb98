/*
 * Mutable record for one diagnosis check. It holds the check's identity, its outcome as result,
 * type and score, the tip, description and button text to show, and an IDiagnRepair reference. It
 * also carries two untyped parameters and untyped result data. There is no logic; every value
 * comes from the caller.
 */
package com.alvavia.android.diagn.flow;

/**
 * 诊断项：一项检测的结果、类型、得分与修复方式
 */
public class DiagnItem {

	/** 诊断项标识，见Constant.DIAGN_ID_* */
	private int diagnID;

	/**
	 * result has a setter but no getter, so nothing that reads a DiagnItem through its accessors
	 * can see it.
	 */
	private int result;

	/** 1安全 2需修复 3危险；宽带另有4 CRM 5速率 6账号 7光功率 */
	private int type;

	/**
	 * Int fields default to 0 and references to null until set. 0 is not one of the listed type
	 * values, so an unset type matches none of them.
	 */
	private int score;

	private int bRepairType;

	private String diagnTip;

	private String desc;

	private String buttonText;

	private boolean showButton;

	private IDiagnRepair diagnRepair;

	/**
	 * param1, param2 and resultData are plain Object, so readers must cast them to whatever type
	 * the check that set them stored.
	 */
	private Object param1;

	private Object param2;

	private Object resultData;

	public int getDiagnID() {
		return diagnID;
	}

	public void setDiagnID(int diagnID) {
		this.diagnID = diagnID;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getbRepairType() {
		return bRepairType;
	}

	public void setbRepairType(int bRepairType) {
		this.bRepairType = bRepairType;
	}

	public String getDiagnTip() {
		return diagnTip;
	}

	public void setDiagnTip(String diagnTip) {
		this.diagnTip = diagnTip;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public boolean isShowButton() {
		return showButton;
	}

	public void setShowButton(boolean showButton) {
		this.showButton = showButton;
	}

	public IDiagnRepair getDiagnRepair() {
		return diagnRepair;
	}

	public void setDiagnRepair(IDiagnRepair diagnRepair) {
		this.diagnRepair = diagnRepair;
	}

	public Object getParam1() {
		return param1;
	}

	public void setParam1(Object param1) {
		this.param1 = param1;
	}

	public Object getParam2() {
		return param2;
	}

	public void setParam2(Object param2) {
		this.param2 = param2;
	}

	public Object getResultData() {
		return resultData;
	}

	public void setResultData(Object resultData) {
		this.resultData = resultData;
	}
}
