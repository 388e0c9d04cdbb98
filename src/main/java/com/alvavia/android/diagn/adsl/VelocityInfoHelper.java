/*
 * Turns a line query result into rate and signal rows for the velocity diagnosis step.
 * checkVelocityInfo works like the account-resource entry point. A null result emits one failure
 * row and returns false, and a null isLight flag returns false without a row. Otherwise "1"
 * selects the fiber rows and anything else the copper rows. Each row passes through the inherited
 * PackageDiagnItem, so it is wrapped, appended to the shared list and posted to the handler in
 * emission order.
 */
package com.alvavia.android.diagn.adsl;

import android.os.Handler;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;

import java.util.ArrayList;

public class VelocityInfoHelper extends BaseInfoHelper {
	
	public VelocityInfoHelper(Handler handler, ArrayList<DiagnItem> diagnItemList, String isLogin) {
		super(handler, diagnItemList, isLogin);
	}

	/**
	 * Emits two optical-power rows under the fiber-power type whatever isLogin holds. A power code
	 * other than 0 or 1 gives an empty description.
	 */
	private Object fiberCheckVelocityInfo(QueryADSLResultVO queryADSLResultVO) {
		
		PackageDiagnItem("光功率值(dbm)", 1, 
							Constant.DIAGN_FIBERPOWERINFO, this.packageString(queryADSLResultVO.getOnu_rxpower(), ""));
		
		PackageDiagnItem("光功率正确与否", 1, 
							Constant.DIAGN_FIBERPOWERINFO, this.packageString(this.powerIsOkTransferred(queryADSLResultVO.getPowerIsOk()), ""));

		return true;
	}
	
	/**
	 * The first four rows need isLogin "1", but the line-sync and signed-rate rows are always
	 * emitted. Down rates pass through kb2M first, so up "512" and down "2048" give
	 * "上行512k/下行2.0M". In the three-label row, an empty channel-type label blanks the whole
	 * description.
	 */
	private Object copperCheckVelocityInfo(QueryADSLResultVO queryADSLResultVO) {
		
		if (this.isLogin.equalsIgnoreCase("1")) {
			// 上/下行衰减(dB):
			this.PackageDiagnItem("上/下行衰减(dB):", 1, Constant.DIAGN_VELOCITYINFO, this.packageString(queryADSLResultVO.getCurratnup(), queryADSLResultVO.getCurratndn(), ""));
			
			// 上/下行噪声余度:
			this.PackageDiagnItem("上/下行噪声余度(dB):", 1, Constant.DIAGN_VELOCITYINFO, this.packageString(queryADSLResultVO.getCurrNsemgnUp(), queryADSLResultVO.getCurrNsemgnDn(), ""));
			
			// 最大可达速率:
			this.PackageDiagnItem("最大可达速率:", 1, Constant.DIAGN_VELOCITYINFO, this.packageString(this.currRateTransferred(queryADSLResultVO.getCurrAttainableRateUp(), this.kb2M(queryADSLResultVO.getCurrAttainableRateDn())), ""));
			
			// 是否同步/是否达标/信道类型:
			this.PackageDiagnItem("是否同步/是否达标/信道类型:", 1, Constant.DIAGN_VELOCITYINFO, this.packageString(this.phyPortStateTransferred(queryADSLResultVO.getPhyPortState()), this.isStandardTransferred(queryADSLResultVO.getIsStandard()), this.channelTypeTransferred(queryADSLResultVO.getChannelType()), ""));
		}
		
		// 线路同步速率:
		this.PackageDiagnItem("线路同步速率:", 1, Constant.DIAGN_VELOCITYINFO, this.packageString(this.currRateTransferred(queryADSLResultVO.getCurrRateUp(), this.kb2M(queryADSLResultVO.getCurrRateDn())), ""));
		
		// 签约速率:
		this.PackageDiagnItem("签约速率:", 1, Constant.DIAGN_VELOCITYINFO, this.packageString(this.rateTransferred(queryADSLResultVO.getRate()), ""));

		return true;
	}
	
	/**
	 * Returns false for a null result or a null flag, and otherwise the true returned by the
	 * chosen row builder.
	 */
	public Object checkVelocityInfo(QueryADSLResultVO queryADSLResultVO) {
		Object retval = null;
		DiagnItem diagnItem = new DiagnItem();
		
		if (queryADSLResultVO == null) { // 返回的数据不存在
			diagnItem.setDiagnTip("检测速率信息是否正常");
			diagnItem.setResult(0); 
			diagnItem.setType(Constant.DIAGN_VELOCITYINFO);
			diagnItem.setDesc("检测失败");
			
			// The failure row bypasses cutShortString and carries result 0.
			this.checkEnd(diagnItem);
			
			retval = false;
		} else {			
			if (queryADSLResultVO.getIsLight() != null) {  
				if (queryADSLResultVO.getIsLight().equalsIgnoreCase("1")) {// 光
					retval = this.fiberCheckVelocityInfo(queryADSLResultVO);
				} else { // 铜
					retval = this.copperCheckVelocityInfo(queryADSLResultVO);
				}
			} else {
				retval = false;
			}
		}		
		
		return retval;
	}
}
