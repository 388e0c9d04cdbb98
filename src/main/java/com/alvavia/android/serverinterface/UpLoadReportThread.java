/*
 * Background thread used by ServiceUtil: it keeps the list it is given and, when run, serializes
 * it to JSON and uploads it, ignoring whether the upload succeeded.
 */
package com.alvavia.android.serverinterface;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.service.MobileService;

import java.util.List;

class UpLoadReportThread extends Thread {
	

	private List<BaseVO> baseVOList;
	

	public UpLoadReportThread(List<BaseVO> baseVOList) {
		this.baseVOList = baseVOList;
	}

	@Override
	public void run() {
		MobileService.getInstance().uploadReport(GsonHelper.object2Gson(baseVOList));
	}

}
