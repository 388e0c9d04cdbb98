/*
 * Inflates the speed_web_item row layout into this LinearLayout and looks up its three text views
 * once, so setInfo can fill in the address, delay and result.
 */
package com.alvavia.android.ui.speed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;

public class SpeedWebListItem extends LinearLayout implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView webSite = null;
	private TextView responseTime = null;
	private TextView speedWebResult = null;

	public SpeedWebListItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this layout.
		inflater.inflate(R.layout.speed_web_item, this);

		webSite = (TextView) findViewById(R.id.website);
		responseTime = (TextView) findViewById(R.id.responseTime);
		speedWebResult = (TextView) findViewById(R.id.speed_web_result);
	}

	/**
	 * Unlike rows built by the activity's adapter, the delay is shown without an "ms" suffix.
	 */
	public void setInfo(Drawable drawable, String website, int responsetime,
			String result) {
		webSite.setText(website);
		// 以文本显示时延，而非作为资源ID
		responseTime.setText(String.valueOf(responsetime));
		speedWebResult.setText(result);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
	}

}
