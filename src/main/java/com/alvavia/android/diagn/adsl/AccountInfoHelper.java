/*
 * Turns a broadband query result into account-resource DiagnItems through helpers inherited from
 * BaseInfoHelper. checkAccountInfo adds one failed item for a null result, returns false without
 * adding items when isLight is null, and otherwise routes to the fiber or copper builder. The
 * fiber builder reuses the copper one, so both add the same rows.
 */
package com.alvavia.android.diagn.adsl;

import android.os.Handler;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;

import java.util.ArrayList;

public class AccountInfoHelper extends BaseInfoHelper {

	private Object fiberCheckAccountInfo(QueryADSLResultVO queryADSLResultVO) {
		return copperCheckAccountInfo(queryADSLResultVO);
	}
	
	private Object copperCheckAccountInfo(QueryADSLResultVO queryADSLResultVO) {
		// Only when isLogin is "1" (any case) are the three line-parameter rows added; the status
		// and binding row below is always added.
		if (isLogin.equalsIgnoreCase("1")) {
			PackageDiagnItem("VPI/VCI:", 1, Constant.DIAGN_ACCOUNTINFO,
					packageString(queryADSLResultVO.getVpi(), queryADSLResultVO.getVci(), ""));
			PackageDiagnItem("SVLAN/CVLAN:", 1, Constant.DIAGN_ACCOUNTINFO,
					packageString(queryADSLResultVO.getSvlan(), queryADSLResultVO.getCvlan(), ""));
			PackageDiagnItem("接入服务器IP/槽位/端口:", 1, Constant.DIAGN_ACCOUNTINFO,
					packageString(queryADSLResultVO.getNasip(), queryADSLResultVO.getSlot(),
						queryADSLResultVO.getPort(), ""));
		}
		
		PackageDiagnItem("账号状态/用户绑定类型:", 1, Constant.DIAGN_ACCOUNTINFO,
			packageString(accountStateTransferred(queryADSLResultVO.getAccount_state()), bindTypeTransferred(queryADSLResultVO.getBind_type()), ""));
		
		return true;
	}
	public Object checkAccountInfo(QueryADSLResultVO queryADSLResultVO) {
		DiagnItem diagnItem = new DiagnItem();
		if (queryADSLResultVO == null) {
			diagnItem.setDiagnTip("检测资源信息是否正常");
			diagnItem.setResult(0);
			diagnItem.setType(Constant.DIAGN_ACCOUNTINFO);
			diagnItem.setDesc("检测失败");
			checkEnd(diagnItem);
			return false;
		}

		if(queryADSLResultVO.getIsLight() != null) {
			
			// isLight "1" (any case) picks the fiber builder and any other non-null value picks
			// copper; both return true.
			return queryADSLResultVO.getIsLight().equalsIgnoreCase("1") ? fiberCheckAccountInfo(queryADSLResultVO) : copperCheckAccountInfo(queryADSLResultVO);
			
		}
		
		return false;
	}
	
	public AccountInfoHelper(Handler handler, ArrayList<DiagnItem> diagnItemList, String isLogin) {
		super (handler, diagnItemList, isLogin);
	}
}
