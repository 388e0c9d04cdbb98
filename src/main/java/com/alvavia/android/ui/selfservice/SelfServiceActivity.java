/*
 * Builds one tile per entry of Constant.SELF_SERVICE_ITEMS into a PageView, passing each tile's
 * index as its click parameter. On a tap it starts SelfServiceWebView with the matching address
 * and header text under the extras "Url" and "HeaderText".
 */
package com.alvavia.android.ui.selfservice;

import android.content.Intent;
import android.os.Bundle;

import com.alvavia.android.common.Constant;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.wp8ui.ButtonInfo;
import com.alvavia.android.ui.wp8ui.PageView;

import java.util.ArrayList;

/**
 * 自助服务：九个服务磁贴，点击后在SelfServiceWebView中打开对应网页
 */
public class SelfServiceActivity extends BaseActivity implements ButtonInfo.ButtonClick {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 点击参数为服务的下标
		ArrayList<ButtonInfo> list = new ArrayList<ButtonInfo>();
		// The four Constant arrays are read by the same index, so each must hold at least as many
		// entries as SELF_SERVICE_ITEMS. Otherwise building or tapping throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < Constant.SELF_SERVICE_ITEMS.length; i++) {
			list.add(new ButtonInfo(Constant.SELF_SERVICE_ITEMS_IMG[i],
					Constant.SELF_SERVICE_ITEMS[i], false, false, this, i));
		}
		setContentView(new PageView(this, list));
	}

	@Override
	public void onButtonClick(Object param) {
		// The cast holds because every tile here gets its Integer index as the parameter.
		int index = (Integer) param;
		Intent intent = new Intent(this, SelfServiceWebView.class);
		intent.putExtra("Url", Constant.SELF_SERVICE_URL[index]);
		intent.putExtra("HeaderText", Constant.SELF_SERVICE_URL_NAME[index]);
		startActivity(intent);
	}
}
