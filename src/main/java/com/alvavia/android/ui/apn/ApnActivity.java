/*
 * Lets the user manage the phone's APN entries and switch mobile data and Wi-Fi from one screen.
 * Every button and checkbox goes through onClick, which opens another screen, toggles a network,
 * or shows a confirmation dialog whose positive button hands the work to the shared baseAPN.
 * onCreate sets write_apn_enable once from the system version, and the one-key set, manual set,
 * restore and clear paths check it before doing anything. A connectivity receiver, registered in
 * onCreate and unregistered in onDestroy, keeps the mobile and Wi-Fi checkboxes in line with
 * connection changes made outside this screen.
 */
package com.alvavia.android.ui.apn;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.alvavia.android.R;
import com.alvavia.android.apn.APNInfo;
import com.alvavia.android.apn.BaseAPN;
import com.alvavia.android.apn.IAPN;
import com.alvavia.android.apn.mobile.MobileAPN;
import com.alvavia.android.apn.telecom.TelecomAPN;
import com.alvavia.android.apn.unicom.UnicomAPN;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;
import com.alvavia.android.systeminfo.SystemVersion;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.List;

public class ApnActivity extends BaseActivity implements View.OnClickListener {

	private Button apn_one_setinfo_btn = null;
	private Button apn_manual_setinfo_btn = null;
	private Button apn_clear_btn = null;
	private Button apn_backup_btn = null;
	private Button apn_recovery_btn = null;
	private Button apn_setDns_btn = null;
	private Button apn_query_btn = null;

	private CheckBox apn_mobile_check = null;
	private CheckBox apn_wifi_check = null;
	private CheckBox apn_netwap_check = null;
	
	private ImageButton backOffBtn = null;
	private ImageButton settingBtn = null;
	
	/**
	 * One helper instance serves the query, delete, backup and restore calls, all made from click
	 * callbacks on the UI thread.
	 */
	private BaseAPN baseAPN = new BaseAPN();
	/**
	 * Kept so onDestroy can unregister it; it stays null until initNetChanged runs.
	 */
	private NetChangedReceiver netChangedReceiver = null;
	
	/**
	 * Starts true and is only ever cleared in onCreate. The one-key set, manual set, restore and
	 * clear paths test it, while backup and query do not.
	 */
	boolean write_apn_enable=true;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apn);
		// The major version is the part of version[1] before the first '.', e.g. "4.0.3" gives 4
		// and "15" gives 15. It must be a number, or parseInt throws NumberFormatException.
		SystemVersion systemVersion=new SystemVersion();
		String[] version=systemVersion.getVersion();
		// APN writing is not allowed from Android 4.0 on
		if(Integer.parseInt(version[1].split("\\.")[0])>=4){
			write_apn_enable=false;
		}
		// loadControl must run before initNetChanged, because the receiver writes to checkboxes
		// that loadControl looks up, and a broadcast can arrive as soon as the receiver is
		// registered.
		loadControl();
		initNetChanged();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the null guard.
		if(netChangedReceiver!=null){
			this.unregisterReceiver(netChangedReceiver);
		}
		super.onDestroy();
	}

	private void loadControl() {
		apn_one_setinfo_btn = (Button) findViewById(R.id.apn_setting_one_setinfo_btn);
		apn_one_setinfo_btn.setOnClickListener(this);

		apn_manual_setinfo_btn = (Button) findViewById(R.id.apn_setting_manual_setinfo_btn);
		apn_manual_setinfo_btn.setOnClickListener(this);
		
		apn_clear_btn = (Button) findViewById(R.id.apn_setting_one_clear_btn);
		apn_clear_btn.setOnClickListener(this);
		
		apn_backup_btn = (Button) findViewById(R.id.apn_setting_one_backup_btn);
		apn_backup_btn.setOnClickListener(this);
		
		apn_recovery_btn = (Button) findViewById(R.id.apn_setting_one_recovery_btn);
		apn_recovery_btn.setOnClickListener(this);
		
		apn_setDns_btn = (Button) findViewById(R.id.apn_setting_one_setdns_btn);
		apn_setDns_btn.setOnClickListener(this);
		
		apn_query_btn = (Button) findViewById(R.id.apn_setting_query_apn_btn);
		apn_query_btn.setOnClickListener(this);
		
		apn_mobile_check = (CheckBox) findViewById(R.id.apn_btn_mobile_switch);
		apn_netwap_check = (CheckBox) findViewById(R.id.apn_btn_netwap_switch);
		apn_wifi_check = (CheckBox) findViewById(R.id.apn_btn_wifi_switch);
		// The initial checkbox state comes from the network that is connected now. With any other
		// type, or none, both boxes keep their layout default.
		String type = MobileControl.getConnectedNetType(this);
		if ("MOBILE".equalsIgnoreCase(type)) {
			apn_mobile_check.setChecked(true);
			apn_wifi_check.setChecked(false);
		} else if ("WIFI".equalsIgnoreCase(type)) {
			apn_mobile_check.setChecked(false);
			apn_wifi_check.setChecked(true);
		}
		// setChecked does not fire an OnClickListener, so the calls above cause no network
		// toggles, and these listeners react only to taps.
		apn_mobile_check.setOnClickListener(this);
		apn_netwap_check.setOnClickListener(this);
		apn_wifi_check.setOnClickListener(this);
		
		backOffBtn = (ImageButton)this.findViewById(R.id.apn_setting_title_bar_back);
        backOffBtn.setOnClickListener(this);
        
        settingBtn = (ImageButton)this.findViewById(R.id.apn_setting_header_btn_setting);
        settingBtn.setOnClickListener(this);
	}
	
    private void initNetChanged(){
    	netChangedReceiver = new NetChangedReceiver();
    	IntentFilter netChangedFilter = new IntentFilter();
    	netChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(netChangedReceiver, netChangedFilter);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apn_setting_title_bar_back:
			finish();
			break;
		case R.id.apn_setting_header_btn_setting:
			Intent intent = new Intent(this, BaseSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.apn_btn_mobile_switch: // 手机网络开关
			// isChecked already holds the new state here, because a CheckBox toggles itself before
			// its click listener runs.
			MobileControl.staticSetMobileDataEnabled(this,
					apn_mobile_check.isChecked());
			break;
		case R.id.apn_btn_wifi_switch: // 无线网络开关
			WIFIControl.staticWiFiSwitch(this,
					apn_wifi_check.isChecked());
			break;
		case R.id.apn_setting_one_setinfo_btn: // 一键设置
			if(!write_apn_enable){
				Util.showMsg(this, "Android4.0以上系统不能设置APN");
				break;
			}
			// An empty operator makes SettingApnInfo take the operator from the SIM instead.
			SettingApnInfo("");
			break;
		case R.id.apn_setting_one_setdns_btn: // DNS设置
			// Opens the system settings' RadioInfo screen by explicit component. On a device
			// without it, startActivity throws ActivityNotFoundException.
			Intent radioInfoIntent = new Intent();
			ComponentName radioInfoComponent = new ComponentName(
					"com.android.settings", "com.android.settings.RadioInfo");
			radioInfoIntent.setComponent(radioInfoComponent);
			startActivity(radioInfoIntent);
			break;
		case R.id.apn_setting_one_backup_btn: // 备份
			backUpApnDialog();
			break;
		case R.id.apn_setting_one_recovery_btn: // 恢复
			if(!write_apn_enable){
				Util.showMsg(this, "Android4.0以上系统不能设置APN");
				break;
			}
			repairDialog();
			break;
		case R.id.apn_setting_query_apn_btn: // APN查询
			Intent detailIntent = new Intent(this, ApnDetailActivity.class);
			startActivity(detailIntent);
			break;
		case R.id.apn_setting_manual_setinfo_btn: // 手动设置
			if(!write_apn_enable){
				Util.showMsg(this, "Android4.0以上系统不能设置APN");
				break;
			}
			manualSetApnInfo();
			break;
		case R.id.apn_setting_one_clear_btn:
			if(!write_apn_enable){
				Util.showMsg(this, "Android4.0以上系统不能清除APN");
				break;
			}
			clearDialog(); // APN删除
			break;
		}
	}
	
	private void manualSetApnInfo(){
		String[] apnOperator = {"中国电信","中国移动","中国联通"};
		new AlertDialog.Builder(this)
		.setTitle("请选择运营商")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(apnOperator, 3, new DialogInterface.OnClickListener() {
			// Field of the listener instance, reassigned on each click. which is the row index in
			// apnOperator's order, so tapping the second row gives which=1 and the second name.
			String operator = "";

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is closed first, so it is gone before the APN inserts run on the UI
				// thread.
				dialog.dismiss();
				if(which==0){
					operator = "中国电信";
				}else if(which==1){
					operator = "中国移动";
				}else if(which==2){
					operator = "中国联通";
				}
				SettingApnInfo(operator);
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	
	/**
	 * Maps an operator name to its IAPN implementation, then inserts the net, wap and MMS entries
	 * in that order and shows a success message. A name that matches none of the three leaves iapn
	 * null, so nothing is inserted and no message appears.
	 */
	private void SettingApnInfo(String operator) {
		IAPN iapn = null;
		// The empty string comes only from the one-key button. The manual dialog always passes one
		// of its three names, since which is 0 to 2.
		if (!operator.equals("")) {
			if (operator.equalsIgnoreCase("中国移动")) {
				iapn = new MobileAPN();
			} else if (operator.equalsIgnoreCase("中国电信")) {
				iapn = new TelecomAPN();
			} else if (operator.equalsIgnoreCase("中国联通")) {
				iapn = new UnicomAPN();
			}
		}else{
			// no operator chosen: use the one of the SIM card
			String simOperator = Util.transferSimNumber2OperaterName(this);
			// simOperator must not be null, because equalsIgnoreCase is called on it directly.
			if(simOperator.equalsIgnoreCase("中国移动")){
				iapn = new MobileAPN();
			}else if(simOperator.equalsIgnoreCase("中国电信")){
				iapn = new TelecomAPN();
			}else if(simOperator.equalsIgnoreCase("中国联通")){
				iapn = new UnicomAPN(); //中国联通
			}
		}
		
		if(iapn!=null){
			iapn.insert3GAPN_Net(this);
			iapn.insert3GAPN_Wap(this);
			iapn.insert3GMMS(this);
			Util.showMsg(this, "Apn信息设置成功！");
		}
	}

	/**
	 * APN删除
	 */
	protected void clearDialog() {
		// Only the positive button deletes anything: it calls baseAPN.deleteAllAPN and then shows
		// the success message. The negative button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除所有Apn信息吗？");
		builder.setTitle("Apn删除");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				baseAPN.deleteAllAPN(ApnActivity.this);
				Util.showMsg(ApnActivity.this, "Apn信息删除成功！");
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 从备份中恢复
	 */
	protected void repairDialog() {
		// The backup file is read and parsed first, only to decide whether to offer a restore. A
		// null or empty list shows the not-found message instead. The restore itself is done by
		// baseAPN.repairAllAPN, which is not handed this list.
		List<APNInfo> repairApnList = getRepairApn();
		if (repairApnList != null && repairApnList.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("从备份的Apn信息进行恢复");
			builder.setTitle("恢复Apn");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							baseAPN.repairAllAPN(ApnActivity.this);
							Util.showMsg(ApnActivity.this, "Apn信息恢复成功！");
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			Util.showMsg(this, "找不到可用于恢复的Apn信息!");
		}
	}

	private List<APNInfo> getRepairApn() {
		// content must not be null for the equals call. Empty content returns null, and anything
		// else is parsed into APNInfo entries by GsonHelper.
		String content = Util.readFile(Constant.APN_BAK_FILE);
		if (!content.equals("")) {
			return GsonHelper.Gson2Object(content);
		}
		return null;
	}

	/**
	 * 备份Apn信息
	 */
	private void backUpApnDialog() {
		// The current APNs are queried first, so that a null or empty result shows a message
		// instead of the dialog. On confirm, bakAllAPN is called with only the activity, not with
		// this list.
		List<APNInfo> backUpApnList = baseAPN.queryAllAPN(this);
		if (backUpApnList != null && backUpApnList.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("备份您手机的Apn信息");
			builder.setTitle("备份Apn");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							baseAPN.bakAllAPN(ApnActivity.this);
							Util.showMsg(ApnActivity.this, "Apn信息备份成功");
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			Util.showMsg(this, "无可备份的APN信息!");
		}
	}
	
	/**
	 * 用于接收网络连接状态变化
	 */
	private class NetChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The network info is read from the broadcast extras, falling back to
			// EXTRA_OTHER_NETWORK_INFO when the primary entry is missing. bundle must not be null,
			// since getParcelable is called on it unchecked.
			Bundle bundle = intent.getExtras();
			NetworkInfo networkInfo = (NetworkInfo) bundle.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
			String type = "";
        	NetworkInfo.State state = null;
        	if(networkInfo != null) { 
        		type = networkInfo.getTypeName();
        		state = networkInfo.getState();
        	}else {
        		NetworkInfo otherNetworkInfo = (NetworkInfo) bundle.getParcelable(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
        		if(otherNetworkInfo != null) {
        			type = otherNetworkInfo.getTypeName();
        			state = otherNetworkInfo.getState();
        		}
        	}
			// Only CONNECTED and DISCONNECTED change a checkbox, so states such as CONNECTING
			// leave both as they are. For example, a CONNECTED network whose type name is "wifi"
			// matches "WIFI" case-insensitively, so it checks the Wi-Fi box and leaves the mobile
			// box unchanged.
			if(state != null) {
    			if(state.equals(NetworkInfo.State.CONNECTED)) {
    				if(type.equalsIgnoreCase("WIFI")){
    					apn_wifi_check.setChecked(true);
    				}else if(type.equalsIgnoreCase("MOBILE")){
    					apn_mobile_check.setChecked(true);
    				}
    			}else if(state.equals(NetworkInfo.State.DISCONNECTED)) {
    				if(type.equalsIgnoreCase("WIFI")){
    					apn_wifi_check.setChecked(false);
    				}else if(type.equalsIgnoreCase("MOBILE")){
    					apn_mobile_check.setChecked(false);
    				}
    			}
    		}
		}
		
	}

}
