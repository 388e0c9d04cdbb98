/*
 * Shows the location, signal and network data passed in by the sign-in screen and collects a
 * description and star rating. Confirm returns them as Desc and Rate with RESULT_OK; cancel
 * returns RESULT_CANCELED with no data, which the caller treats as no upload.
 */
package com.alvavia.android.ui.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.ui.BaseActivity;

/**
 * 签到详细信息
 */
public class SignInInfoDialog extends BaseActivity implements View.OnClickListener {
	private Button signin_info_btn_confirm = null;
	private Button signin_info_btn_cancel = null;
	
	private TextView sign_in_dialog_address = null;
	private TextView sign_in_dialog_longitude = null;
	private TextView sign_in_dialog_latitude = null;
	private TextView sign_in_dialog_single = null;
	private TextView sign_in_dialog_desc = null;
	private TextView sign_in_dialog_nettype = null;
	private RatingBar sign_in_dialog_rate = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sigin_in_info_dialog);
		loadControl();
		showDetailInfo();
	}
	
	private void loadControl(){
		signin_info_btn_confirm = (Button) findViewById(R.id.signin_info_btn_confirm);
		signin_info_btn_confirm.setOnClickListener(this);
		signin_info_btn_cancel = (Button) findViewById(R.id.signin_info_btn_cancel);
		signin_info_btn_cancel.setOnClickListener(this);
		
		sign_in_dialog_address = (TextView) findViewById(R.id.sign_in_dialog_address);
		sign_in_dialog_longitude = (TextView) findViewById(R.id.sign_in_dialog_longitude);
		sign_in_dialog_latitude = (TextView) findViewById(R.id.sign_in_dialog_latitude);
		sign_in_dialog_single = (TextView) findViewById(R.id.sign_in_dialog_single);
		sign_in_dialog_desc = (TextView) findViewById(R.id.sign_in_dialog_desc);
		sign_in_dialog_nettype = (TextView) findViewById(R.id.sign_in_dialog_nettype);
		sign_in_dialog_rate = (RatingBar) findViewById(R.id.sign_in_dialog_rate);
		// The rating starts at 4 stars, so a user who never touches the bar confirms with 4.
		sign_in_dialog_rate.setRating(4f);
	}
	
	private void showDetailInfo(){
		String address = "";
		String longitude = "";
		String latitude = "";
		String single = "";
		String singleDesc = "";
		String netType = "";
		// All values arrive as strings, including Longitude and Latitude, which the caller
		// converts with String.valueOf.
		Bundle bundle = SignInInfoDialog.this.getIntent().getExtras();
		if (bundle != null) {
			address = bundle.getString("Address");
			longitude = bundle.getString("Longitude");
			latitude = bundle.getString("Latitude");
			single = bundle.getString("Single");
			singleDesc = bundle.getString("SingleDesc");
			
			sign_in_dialog_address.setText(address);
			sign_in_dialog_longitude.setText(longitude);
			sign_in_dialog_latitude.setText(latitude);
			// The signal line joins the raw dBm value with its description, for example "-93dBm"
			// followed by the text for that level.
			sign_in_dialog_single.setText(single + "dBm" + " " + singleDesc);
			
			netType = bundle.getString("NetType");
			// Any value other than MOBILE or WIFI, an empty string included, shows as an unknown
			// network.
			if("MOBILE".equalsIgnoreCase(netType)){
				sign_in_dialog_nettype.setText("移动网络");
			}else if("WIFI".equalsIgnoreCase(netType)){
				sign_in_dialog_nettype.setText("无线网络");
			}else{
				sign_in_dialog_nettype.setText("未知网络");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.signin_info_btn_confirm:
			String desc = sign_in_dialog_desc.getText().toString();			
			// The result reuses the incoming intent, so it carries the original extras along with
			// Desc and Rate.
			setResult(RESULT_OK, this.getIntent().putExtra("Desc", desc).putExtra("Rate", sign_in_dialog_rate.getRating()));
			finish();
			break;
		case R.id.signin_info_btn_cancel:
			setResult(RESULT_CANCELED, null);
			finish();
			break;
		}
	}
}
