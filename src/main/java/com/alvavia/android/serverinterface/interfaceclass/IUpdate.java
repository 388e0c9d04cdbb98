package com.alvavia.android.serverinterface.interfaceclass;

import com.alvavia.android.serverinterface.model.UpdateVO;

/**
 * Returns a parsed UpdateVO rather than a raw response string.
 */
public interface IUpdate {
	/**
	 * 获取更新信息
	 * @param request 请求实体
	 * @return 返回更新信息
	 */
	public UpdateVO checkUpdate(String request);
}
