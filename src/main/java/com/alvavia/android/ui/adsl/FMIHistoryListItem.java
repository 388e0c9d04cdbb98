/*
 * Builds one history row as a LinearLayout by inflating the row layout into itself and keeping its
 * four text views, which setInfo then fills from plain strings.
 */
package com.alvavia.android.ui.adsl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;

public class FMIHistoryListItem extends LinearLayout {

	private TextView state = null;
	private TextView channelRecon = null;
	private TextView rateMax = null;

	private TextView rateSynRecon = null;

	public FMIHistoryListItem(Context context) {
		super(context);
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root puts the layout's views under this LinearLayout, so the
		// findViewById calls below find them.
		factory.inflate(R.layout.fmi_history_item, this);
		// 父窗体 控件
		// 状态控件
		state = (TextView) findViewById(R.id.state);
		// 通道校正
		channelRecon = (TextView) findViewById(R.id.channelRecon);
		// 最大速率
		rateMax = (TextView) findViewById(R.id.rateMax);
		// 同步速率
		rateSynRecon = (TextView) findViewById(R.id.rateSynRecon);
	}

	public void setInfo(Drawable showChart, String state, String channelRecon,
			String rateMax, String rateSynRecon) {
		// Each string argument goes to the text view with the same name.
		this.state.setText(state);
		// 通道校正
		this.channelRecon.setText(channelRecon);
		// 最大速率
		this.rateMax.setText(rateMax);
		// 同步速率
		this.rateSynRecon.setText(rateSynRecon);
	}
}
