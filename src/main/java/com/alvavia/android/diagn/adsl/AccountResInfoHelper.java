/*
 * Turns a line-resource query result into display rows for the account-resource diagnosis step.
 * checkAccountResInfo is the entry point. It reports a failure row when there is no result;
 * otherwise it picks a fiber or copper row set from the result's isLight flag. Each row goes
 * through the inherited PackageDiagnItem, which wraps the text, appends the row to the shared
 * diagnItemList and posts it to the handler, so rows reach the list and handler in the order they
 * are emitted here. Row sets are emitted only when isLogin equals "1", ignoring case.
 */
package com.alvavia.android.diagn.adsl;

import android.os.Handler;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;

import java.util.ArrayList;

public class AccountResInfoHelper extends BaseInfoHelper {

	/**
	 * Shares the caller's handler and list by reference, so rows accumulate in the list the caller
	 * holds.
	 */
	public AccountResInfoHelper(Handler handler, ArrayList<DiagnItem> diagnItemList, String isLogin) {
		super(handler, diagnItemList, isLogin);
	}
	
	/**
	 * Emits ten fiber rows, all with result 1 and the account-resource type. A missing or empty
	 * field gives an empty description rather than skipping the row. Returns true even when
	 * isLogin is not "1" and nothing is emitted.
	 */
	private Object fiberCheckAccountResInfo(QueryADSLResultVO queryADSLResultVO) {		
		
		// isLogin must be non-null here, since equalsIgnoreCase is called on it.
		if (this.isLogin.equalsIgnoreCase("1")) {
			
			// OLT PON口:
			this.PackageDiagnItem("OLT PON口:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOltPonPort(), ""));
			
			// 光路编码:
			this.PackageDiagnItem("光路编码:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOptCode(), ""));
	    	
			// 分光器端口:
			this.PackageDiagnItem("分光器端口:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOptSplitterPort(), ""));
			
			// 分光器地址:
			this.PackageDiagnItem("分光器地址:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOptSplitterAddress(), ""));
			
			// 分光器名称:
			this.PackageDiagnItem("分光器名称:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOptSplitterName(), ""));
			
			// ONU SN号:
			this.PackageDiagnItem("ONU SN号:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOnuSnNum(), ""));
			
			// ONU名称:
			this.PackageDiagnItem("ONU名称:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOnuName(), ""));
			
			// ONU设备型号:
			this.PackageDiagnItem("ONU设备型号:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOnuEquipType(), ""));
			
			// OLT设备号:
			this.PackageDiagnItem("OLT设备号:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOltSoftSwitchPopName(), ""));
			
			// OLT所属软交换:
			this.PackageDiagnItem("OLT所属软交换:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getOltSoftSwitch(), ""));
		}		
		
		return true;
	}
	
	private Object copperCheckAccountResInfo(QueryADSLResultVO queryADSLResultVO) {
		
		if (this.isLogin.equalsIgnoreCase("1")) {
			// 装机地址:
			this.PackageDiagnItem("装机地址:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getAddress(), ""));
			
			// 是否有IPTV:
			this.PackageDiagnItem("是否有IPTV:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getItv_band(), ""));
			
			// 是否使用E8-C:
			this.PackageDiagnItem("是否使用E8-C:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getIsE8c(), ""));
			
			// AD设备端口:
			this.PackageDiagnItem("AD设备端口:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getAdAllPathPort(), ""));
			
			// AD配线架名:
			this.PackageDiagnItem("AD配线架名:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getAdslMdfName(), ""));
			
			// AD节点名/AD板卡类型:
			this.PackageDiagnItem("AD节点名/AD板卡类型:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getAdNodeName(), queryADSLResultVO.getAdslCardType(), ""));
			
			// VPI:
			// VCI:
			this.PackageDiagnItem("VPI/VCI:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getVpi_crm(), queryADSLResultVO.getVci_crm(), ""));
			
			// SVLAN:
			// CVLAN:
			this.PackageDiagnItem("SVLAN/CVLAN:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getSvlan_crm(), queryADSLResultVO.getCvlan_crm(), ""));		 
			
			// 接入服务器IP/槽位/端口:
			this.PackageDiagnItem("接入服务器IP/槽位/端口:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getBras_ip(), queryADSLResultVO.getBras_slot(), queryADSLResultVO.getBras_port(), ""));
			
			// 内线端:
			this.PackageDiagnItem("内线端:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getPstnPort(), ""));
			
			// 外线端:
			this.PackageDiagnItem("外线端:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getLoopPort(), ""));
			
			// MDF横列号:
			this.PackageDiagnItem("MDF横列号:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getMdfRow(), ""));
			
			// 配线电缆线序编码:
			this.PackageDiagnItem("配线电缆线序编码:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getWiringCableNo(), ""));
			
			// 配线电缆:
			this.PackageDiagnItem("配线电缆:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getWiringCable(), ""));
			
			// 主干电缆线序编码:
			this.PackageDiagnItem("主干电缆线序编码:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getTrunkCableNo(), ""));
			
			// 主干电缆:
			this.PackageDiagnItem("主干电缆:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getTrunkCable(), ""));
			// AD接入号:
			this.PackageDiagnItem("AD接入号:", 1, Constant.DIAGN_ACCONTRESINFO, this.packageString(queryADSLResultVO.getLine_id(), ""));

		}
		
		
		return true;
	}

	/**
	 * Returns false for a null result or a null isLight flag, and otherwise the true returned by
	 * the chosen row builder. Only the null-result case emits a failure row; a null flag emits
	 * nothing.
	 */
	public Object checkAccountResInfo(QueryADSLResultVO queryADSLResultVO) {
		Object retval = null;
		DiagnItem diagnItem = new DiagnItem();
		
		if (queryADSLResultVO == null) { // 返回的数据不存在
			diagnItem.setDiagnTip("检测资源信息是否正常");
			diagnItem.setResult(0); 
			diagnItem.setType(Constant.DIAGN_ACCONTRESINFO);
			diagnItem.setDesc("检测失败");
			
			// The failure row goes straight to checkEnd, bypassing cutShortString, and its result
			// 0 marks it as failed.
			this.checkEnd(diagnItem);
			
			retval = false;
		} else {
			if (queryADSLResultVO.getIsLight() != null) {  
				// Any non-null flag other than "1", including an empty string, is treated as
				// copper.
				if (queryADSLResultVO.getIsLight().equalsIgnoreCase("1")) {// 光
					retval = this.fiberCheckAccountResInfo(queryADSLResultVO);
				} else { // 铜
					retval = this.copperCheckAccountResInfo(queryADSLResultVO);
				}
			} else {
				retval = false;
			}
		}		
		
		return retval;
	}
}
