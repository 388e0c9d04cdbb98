/*
 * Shows a screen of device information that is gathered off the UI thread. onCreate wires the two
 * title-bar buttons, creates a SystemInfoManage and hands it to a RunSystemInfo task. The task
 * shows a progress dialog, calls InitSystemInfo on a worker thread, then dismisses the dialog and
 * calls setSystemInfo, which binds each TextView and fills it from getSystemInfo(). The
 * progressDialog field is shared by the task and onDestroy, and setSystemInfo must only run after
 * InitSystemInfo has completed.
 */
package com.alvavia.android.ui.systeminfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.systeminfo.SystemInfoManage;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息 Activity
 */
public class SystemInfoActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * The TextView fields are bound in setSystemInfo rather than onCreate, so they stay null until
	 * loading has finished.
	 */
	private TextView cpuName = null;
	private TextView cpuMaxFreq = null;
	private TextView cpuMinFreq = null;
	private TextView androidVersion = null;
	private TextView product = null;
	
	private TextView	sdCardTotalSize    = null;
	private TextView	sdCardAvaSize      = null;
	private TextView	ramMemory          = null;
	private TextView	romMemory          = null;
	private TextView	blueToothName      = null;
	private TextView	blueToothState     = null;
	private TextView	wifiIpAdress       = null;
	private TextView	wifiMacAdress      = null;
	private TextView	wifiRssi           = null;
	private TextView	mobileOperator     = null;
	private TextView	mobileType         = null;
	private TextView	mobileIpAddress    = null;
	private TextView	mobileRssi         = null;
	private TextView	screenSize         = null;
	private TextView	screenDensity      = null;
	private TextView    sensorName         = null;
	
	private ImageButton  backOffBtn      = null;
	private ImageButton  settingBtn      = null;
	/**
	 * Shown and dismissed by RunSystemInfo; onDestroy also dismisses it when the activity closes
	 * while loading is still running.
	 */
	private ProgressDialog progressDialog= null;
	/**
	 * Filled by the task on the worker thread and read afterwards by setSystemInfo on the UI
	 * thread, so both must see the same instance.
	 */
	private SystemInfoManage systemInfoManage = null;
	private RunSystemInfo runSystemInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systeminfo);
		
		backOffBtn = (ImageButton)findViewById(R.id.sysinfo_title_bar_back);
		backOffBtn.setOnClickListener(this);
		
		settingBtn = (ImageButton)findViewById(R.id.sysinfo_settingbtn);
		settingBtn.setOnClickListener(this);
		
		systemInfoManage = new SystemInfoManage(this);
		runSystemInfo = new RunSystemInfo();
		// The manager is passed as the task's only parameter; doInBackground reads it back as
		// params[0].
		runSystemInfo.execute(systemInfoManage);
	}
	
	@Override
	protected void onDestroy()
	{
		// 离开界面时加载未完成：取消加载（不再调用onPostExecute），关闭进度对话框
		runSystemInfo.cancel(false);
		// The dialog is tied to this activity, so it is closed here before super.onDestroy instead
		// of being left showing after the activity is gone.
		if(progressDialog != null &&  progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.sysinfo_title_bar_back:
				finish();
				break;
			case R.id.sysinfo_settingbtn:
				Intent intent = new Intent(SystemInfoActivity.this,BaseSettingActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * 将加载完成的系统信息显示到界面上
	 */
	public void setSystemInfo()
	{
		cpuName = (TextView)findViewById(R.id.sysinfo_text_cpu_name);
		cpuMaxFreq = (TextView)findViewById(R.id.sysinfo_text_cpu_maxfreq);
		cpuMinFreq = (TextView)findViewById(R.id.sysinfo_text_cpu_minfreq);
		cpuName.setText(systemInfoManage.getSystemInfo().getCpuName());
		// The frequency values get "MHz" appended as they are; no unit conversion happens here.
		cpuMaxFreq.setText(systemInfoManage.getSystemInfo().getCpuMaxFreq() + "MHz");
		cpuMinFreq.setText(systemInfoManage.getSystemInfo().getCpuMinFreq() + "MHz");
		
		androidVersion = (TextView)findViewById(R.id.sysinfo_text_android_version);
		product = (TextView)findViewById(R.id.sysinfo_text_android_name);
		androidVersion.setText(systemInfoManage.getSystemInfo().getAndroidVersion());
		product.setText(systemInfoManage.getSystemInfo().getProduct());
		
		sdCardTotalSize = (TextView)findViewById(R.id.sysinfo_text_SdCard_totalSize);
		sdCardAvaSize = (TextView)findViewById(R.id.sysinfo_text_SdCard_availableSize);
		sdCardTotalSize.setText(systemInfoManage.getSystemInfo().getSdCardTotalSize());
		sdCardAvaSize.setText(systemInfoManage.getSystemInfo().getSdCardAvaSize());
		
		ramMemory = (TextView)findViewById(R.id.sysinfo_text_ram_memory);
		romMemory = (TextView)findViewById(R.id.sysinfo_text_rom_memory);
		// Total and free sizes share one line, e.g. a total of "2GB" and a free size of "1GB" give
		// "2GB(剩余1GB)".
		ramMemory.setText(systemInfoManage.getSystemInfo().getRamTotalSize() + "(剩余" +systemInfoManage.getSystemInfo().getRamAvaSize() + ")");
		romMemory.setText(systemInfoManage.getSystemInfo().getRomTotalSize()  + "(剩余" + systemInfoManage.getSystemInfo().getRomAvaSize() + ")");
		
		blueToothName = (TextView)findViewById(R.id.sysinfo_text_bluetooth_name);
		blueToothState = (TextView)findViewById(R.id.sysinfo_text_bluetooth_state);
		blueToothName.setText(systemInfoManage.getSystemInfo().getBlueToothName());
		blueToothState.setText(systemInfoManage.getSystemInfo().getBlueToothState());
		
		wifiIpAdress = (TextView)findViewById(R.id.sysinfo_text_wifi_ipAdress);
		wifiMacAdress = (TextView)findViewById(R.id.sysinfo_text_wifi_macAdress);
		wifiRssi = (TextView)findViewById(R.id.sysinfo_text_wifi_rssi);
		wifiIpAdress.setText(systemInfoManage.getSystemInfo().getWifiIpAddress());
		wifiMacAdress.setText(systemInfoManage.getSystemInfo().getWifiMacAddress());
		wifiRssi.setText(systemInfoManage.getSystemInfo().getWifiRssi());
		
		mobileOperator = (TextView)findViewById(R.id.sysinfo_text_mobile_operator);
		mobileType = (TextView)findViewById(R.id.sysinfo_text_mobile_type);
		mobileIpAddress = (TextView)findViewById(R.id.sysinfo_text_mobile_ipaddress);
		mobileRssi = (TextView)findViewById(R.id.sysinfo_text_mobile_single);
		mobileOperator.setText(systemInfoManage.getSystemInfo().getMobileOperator());
		mobileIpAddress.setText(systemInfoManage.getSystemInfo().getMobileIpAddress());
		mobileType.setText(systemInfoManage.getSystemInfo().getMobileType());
		mobileRssi.setText(systemInfoManage.getSystemInfo().getMobileRssi());
		
		screenSize = (TextView)findViewById(R.id.sysinfo_text_screen_size);
		screenDensity = (TextView)findViewById(R.id.sysinfo_text_screen_density);
		// Width and height are joined with "*", so 720 and 1280 show as "720*1280".
		screenSize.setText(systemInfoManage.getSystemInfo().getScreenWidth()+ "*" + systemInfoManage.getSystemInfo().getScreenHeight());
		screenDensity.setText(systemInfoManage.getSystemInfo().getScreenDensity());

		sensorName = (TextView)findViewById(R.id.sysinfo_text_sensor_info);
		
		String strSensorName = new String();
		strSensorName = "";
		// 传感器名称去重(忽略大小写)后逐行显示
		List<String> showSensorName = new ArrayList<String>();
		boolean showOK;
		for(int i = 0; i < systemInfoManage.getSystemInfo().getSensorName().size();i++)
		{
			String name = systemInfoManage.getSystemInfo().getSensorName().get(i);
			// The very first name is added without comparison, since there is nothing to compare
			// it against yet.
			if(showSensorName.size() != 0)
			{
				showOK = true;
				for(String sensorName:showSensorName)
				{
					// There is no break, so the scan continues after a match; this only costs
					// time, because showOK stays false once set.
					if(name.equalsIgnoreCase(sensorName))
						showOK = false;
						
				}
				if(showOK)
					showSensorName.add(name);
			}
			else
			{
				showSensorName.add(name);
			}
		}
		for(String name:showSensorName)
		{
			// Every name, including the last, ends with a newline; an empty sensor list leaves the
			// text empty.
			strSensorName += name + "\n";
		}
		sensorName.setText(strSensorName);
	}
	
	
	/**
	 * A non-static inner class, so it can reach progressDialog and call setSystemInfo on the
	 * enclosing activity.
	 */
	class  RunSystemInfo extends AsyncTask<SystemInfoManage , Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// Any earlier dialog is closed before the field is replaced, so a dialog is not left
			// on screen with no reference to dismiss it.
			if(progressDialog != null &&  progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(SystemInfoActivity.this, null, "信息加载中,请稍后...");
		}
		
		@Override
		protected Void doInBackground(SystemInfoManage... params)
		{
			
			// Runs on the worker thread and passes the activity as the context for gathering the
			// information.
			params[0].InitSystemInfo(SystemInfoActivity.this);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if(progressDialog != null &&  progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			// Views are filled only here; after cancel(false) in onDestroy, AsyncTask calls
			// onCancelled instead of onPostExecute, so this is skipped.
			setSystemInfo();
		}
	}
}
