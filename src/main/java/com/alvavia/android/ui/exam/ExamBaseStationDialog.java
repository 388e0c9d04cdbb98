/*
 * Shows the network type, operator and IP address of a BaseStationInfo passed in the launching
 * intent, and closes when the confirm button is tapped. onCreate sets the layout, then binds the
 * views, then fills them, in that order because each step needs the one before it.
 */
package com.alvavia.android.ui.exam;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Util;
import com.alvavia.android.net.BaseStationInfo;
import com.alvavia.android.ui.BaseActivity;

public class ExamBaseStationDialog extends BaseActivity implements OnClickListener
{
	private Button	basestation_btn_confirm	= null;
	private TextView basestation_nettype = null;
	private TextView basestation_operator = null;
	private TextView basestation_ipaddress =  null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exam_basestation_info_dialog);
		
		loadControl();
		
		showDetailInfo();
	}

	private void loadControl()
	{
		// 确定按钮
		basestation_btn_confirm = (Button)findViewById(R.id.basestation_btn_confirm);
		basestation_btn_confirm.setOnClickListener(this);
		basestation_nettype = (TextView)findViewById(R.id.basestation_nettype);
		basestation_operator = (TextView)findViewById(R.id.basestation_operator);
		basestation_ipaddress = (TextView)findViewById(R.id.basestation_ipaddress);
	}

	private void showDetailInfo()
	{
		// With no extras the text views keep their layout defaults; when extras exist, the "DATA"
		// entry must hold a BaseStationInfo for the cast and getters below.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			BaseStationInfo baseStationInfo = (BaseStationInfo) bundle.get("DATA");
			basestation_nettype.setText(Util.getNetworkTypeName(baseStationInfo.getNetworkType()));
			basestation_operator.setText(baseStationInfo.getOperator());
			basestation_ipaddress.setText(baseStationInfo.getIpAddress());
		}
	}

	@Override
	public void onClick(View view)
	{
		// Only the confirm button registers this listener, so any other id falls through with no
		// effect.
		switch (view.getId())
		{
			case R.id.basestation_btn_confirm: // 确定按钮，关闭对话框
				finish();
				break;
			default:
				break;
		}
	}

}
