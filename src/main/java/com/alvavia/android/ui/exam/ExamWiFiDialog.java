/*
 * Shows details of one Wi-Fi connection passed in the starting intent's extras under the key DATA
 * as a WifiInfo. The confirm button closes the screen.
 */
package com.alvavia.android.ui.exam;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Util;
import com.alvavia.android.ui.BaseActivity;

public class ExamWiFiDialog extends BaseActivity implements View.OnClickListener
{
	private TextView wifi_ssid=null;
	private TextView wifi_bssid=null;
	private TextView wifi_ipaddress=null;
	private TextView wifi_macaddress=null;
	private TextView wifi_single=null;
	private TextView wifi_speed=null;
	private Button wifi_btn_confirm = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.exam_wifi_info_dialog);
	    loadControl();
	    showWiFiInfo();
	}
	
	private void loadControl()
	{
		wifi_ssid = (TextView) findViewById(R.id.wifi_ssid);
       	wifi_bssid = (TextView) findViewById(R.id.wifi_bssid);
		wifi_ipaddress = (TextView) findViewById(R.id.wifi_ipaddress);
		wifi_macaddress = (TextView)findViewById(R.id.wifi_macaddress);
		wifi_single = (TextView) findViewById(R.id.wifi_single);
		wifi_speed = (TextView) findViewById(R.id.wifi_speed);
		wifi_btn_confirm = (Button) findViewById(R.id.wifi_btn_confirm);
		wifi_btn_confirm.setOnClickListener(this);
	}
	
	private void showWiFiInfo()
	{
		// If the extras or DATA are absent, no text is set and the views keep their layout text.
		Bundle bundle = this.getIntent().getExtras();
		if ( bundle != null && bundle.get("DATA")  != null)
		{
			WifiInfo wifiInfo = (WifiInfo)bundle.get("DATA");
			if ( wifiInfo != null)
			{
				wifi_ssid.setText(wifiInfo.getSSID());
				wifi_bssid.setText(wifiInfo.getBSSID());
				wifi_ipaddress.setText(Util.longToIP(wifiInfo.getIpAddress()));
				wifi_macaddress.setText(wifiInfo.getMacAddress());
				// Maps the RSSI onto five levels, 0 to 4, which Util turns into a description.
				int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
				String dBmDesc = Util.getWifiDBMDesc(strength);
				// Shows the raw RSSI in dBm with that description; for example, -60 shows as
				// -60dBm followed by the level text.
				wifi_single.setText(wifiInfo.getRssi()+"dBm"+" "+dBmDesc);
				// Link speed is shown in Mbps.
				wifi_speed.setText(Integer.toString(wifiInfo.getLinkSpeed())+"Mbps");
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		   case R.id.wifi_btn_confirm:
			   finish();
			   break;
		}
	}
	
	
	
}
