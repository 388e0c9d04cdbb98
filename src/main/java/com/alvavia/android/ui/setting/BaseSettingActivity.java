/*
 * Runs the base settings screen: a daily-or-manual update preference, a manual update check, the
 * about and FMI screens, and EMP login and logout. An update check runs checkUpdate on an
 * AsyncTask; the result either starts UpdateDialog or posts message 1 or 3 to the handler. Login
 * goes from the login button to EMPAuthDialog, back through onActivityResult, then to
 * loginIdaSystem with the handler, whose cases 5 and 6 call loginSuccess or loginFailed. The
 * update preference and login state live in Config. loadConfig reads them at start, and the click
 * and login paths write them back.
 */
package com.alvavia.android.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.authoritymanage.EMPManager;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.UpdateVO;
import com.alvavia.android.serverinterface.model.adsl.LoginIdaSystemResultVO;
import com.alvavia.android.serverinterface.model.adsl.LoginIdaSystemVO;
import com.alvavia.android.serverinterface.service.MobileService;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.about.AboutActivity;
import com.alvavia.android.ui.adsl.FMIHistoryActivity;
import com.alvavia.android.ui.update.UpdateDialog;

public class BaseSettingActivity extends BaseActivity implements OnClickListener {
	private Button setting_base_check_version = null;
	private Button setting_base_btn_about = null;
	private Button setting_base_btn_login = null;
	private ImageButton setting_base_back = null;
	private Button setting_base_btn_fmi;
	private CheckBox setting_base_update_everyday = null;
	private CheckBox setting_base_update_manual = null;
	private String strAccount;
	private String strPassword;
	/**
	 * Holds the stored preference read by loadConfig; an empty value leaves the default from
	 * loadControl.
	 */
	private String updateSetting = "";

	private ProgressDialog progressDialog = null;

	private String[] cityArray = null;
	
		
	/**
	 * Built as a field of the activity, so it is bound to the main thread; work from the
	 * background update check reaches the UI through it. Codes: 1 no newer version, 3 check
	 * failed, 5 login succeeded with a LoginIdaSystemResultVO in obj, 6 login failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 目前版本为最新版本

				Util.showMsg(BaseSettingActivity.this,
						"目前版本为最新版本");
				break;
			case 3:

				Util.showMsg(BaseSettingActivity.this,
						"检测失败，请稍后重试！");
				break;
			
				
			case 5://登录成功
				// obj must be a LoginIdaSystemResultVO, since loginSuccess reads its native net
				// name.
				LoginIdaSystemResultVO vo = (LoginIdaSystemResultVO) msg.obj;
				loginSuccess(vo);
				break;
				
			case 6://登录失败
				loginFailed();
				break;
			
				
			}
		}
	};
	
	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_base);
		// Order matters: loadConfig sets checked state, text and visibility on the views that
		// loadControl looks up.
		loadControl();
		loadConfig();
	}

	private void loadControl() {
		setting_base_check_version = (Button) findViewById(R.id.setting_base_check_version);
		setting_base_check_version.setOnClickListener(this);
		setting_base_btn_about = (Button) findViewById(R.id.setting_base_btn_about);
		setting_base_btn_about.setOnClickListener(this);
		setting_base_btn_login = (Button) findViewById(R.id.setting_base_btn_login);
		setting_base_btn_login.setOnClickListener(this);
		setting_base_back = (ImageButton) findViewById(R.id.setting_tab_title_bar_back);
		setting_base_back.setOnClickListener(this);

		setting_base_update_everyday = (CheckBox) findViewById(R.id.setting_base_checkbox_update_everyday);
		setting_base_update_everyday.setOnClickListener(this);
		// Daily checking is the default until loadConfig finds a stored preference; a stored value
		// matching neither "manual" nor "everyday" keeps this default.
		setting_base_update_everyday.setChecked(true);
		setting_base_update_manual = (CheckBox) findViewById(R.id.setting_base_checkbox_update_manual);
		setting_base_update_manual.setOnClickListener(this);
		
		//EMP应用业务登录 相关控件 begin
		setting_base_btn_fmi=(Button) findViewById(R.id.setting_base_btn_fmi);
		setting_base_btn_fmi.setOnClickListener(this);
		
		//EMP应用业务登录 相关控件 end
		
		
		
	}

	private void loadConfig() {
		updateSetting = Config.getUpdateSetting(this);
		if (updateSetting != "") {
			if (updateSetting.equalsIgnoreCase("manual")) {
				setting_base_update_manual.setChecked(true);
				setting_base_update_everyday.setChecked(false);
			}
			if (updateSetting.equalsIgnoreCase("everyday")) {
				setting_base_update_manual.setChecked(false);
				setting_base_update_everyday.setChecked(true);
			}
		}
		
		//EMP应用业务登录 相关控件 begin
		String isLogin=Config.getEMPLogin(this);
		// Only the success constant counts as logged in; null, the failed constant or any other
		// value shows the login label and hides the FMI button.
		if(isLogin!=null&&Constant.EMP_LOGIN_SUCCESS.equals(isLogin)){
			setting_base_btn_fmi.setVisibility(View.VISIBLE);
			setting_base_btn_login.setText("注销");
		}else{
			setting_base_btn_fmi.setVisibility(View.GONE);
			setting_base_btn_login.setText("登录");
		}

		//EMP应用业务登录 相关控件 end

	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_tab_title_bar_back:
			finish();
			break;
		case R.id.setting_base_checkbox_update_everyday:
			// setUpdateButton takes the opposite box first and the tapped box second, with the
			// tapped box's setting before the opposite one.
			setUpdateButton(setting_base_update_manual,setting_base_update_everyday, "everyday", "manual");
			break;
		case R.id.setting_base_checkbox_update_manual:
			setUpdateButton(setting_base_update_everyday,setting_base_update_manual, "manual", "everyday");
			break;
		case R.id.setting_base_check_version:
			// An AsyncTask can run only once, so each tap makes a new one.
			LoadUpdateDate loadUpdateDate = new LoadUpdateDate(BaseSettingActivity.this);
			loadUpdateDate.execute();
			break;
		//EMP应用业务登录 相关控件 begin
		case R.id.setting_base_btn_login:
			String isLogin=Config.getEMPLogin(this);
			// A failed or empty login state opens EMPAuthDialog with request code 0, which
			// onActivityResult matches; the success state asks to confirm logout instead.
			if(isLogin.equalsIgnoreCase(Constant.EMP_LOGIN_FAILED)||isLogin.equalsIgnoreCase("")){
				intent = new Intent(this, EMPAuthDialog.class);
				startActivityForResult(intent, 0);
			}
			if(isLogin.equalsIgnoreCase(Constant.EMP_LOGIN_SUCCESS)){
				logoutDialog().show();
				
			}
			
			break;
		case R.id.setting_base_btn_fmi:
			intent =new Intent(this, FMIHistoryActivity.class);
			startActivity(intent);
			break;
			
		//EMP应用业务登录 相关控件 end
			
		case R.id.setting_base_btn_about:
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;

		default:
			break;
		}

	}
	
	private void checkUpdate() {
		// Called from LoadUpdateDate.doInBackground, so it runs off the main thread; toasts go
		// through the handler.
		UpdateVO updateInfo = MobileService.getInstance()
				.checkUpdate(String.valueOf(Constant.SOFTWARE_VERSION));

		// A null result posts 3 (failed). A result without a URL posts 1 (no newer version). A
		// result with a URL opens UpdateDialog with url, detail, version and size extras.
		if (updateInfo == null) {
			handler.sendMessage(Message.obtain(handler, 3));
		} else {
			if (updateInfo != null && updateInfo.getUrl() != null) {
				Intent intent = new Intent(
						BaseSettingActivity.this,
						UpdateDialog.class);
				
				intent.putExtra("url", updateInfo.getUrl());
				intent.putExtra("detail", updateInfo.getDetail());
				intent.putExtra("version", updateInfo.getVersion());
				intent.putExtra("size", updateInfo.getSize());
				startActivity(intent);
			} else {
				handler.sendMessage(Message.obtain(handler, 1));
			}
		}
	}
	
	/**
	 * Keeps exactly one box checked, whatever the tap did. Example: daily checked and manual
	 * unchecked. Tapping manual finds daily checked, so manual becomes the choice and "manual" is
	 * saved. Tapping daily instead finds manual unchecked, so the else branch checks manual and
	 * saves "manual". Tapping the current choice therefore flips to the other one.
	 */
	private void setUpdateButton(CheckBox otherBox, CheckBox clickedBox,String clickedSetting,String otherSetting){
		if(otherBox.isChecked()){
			clickedBox.setChecked(true);
			otherBox.setChecked(false);
			Config.setUpdateSetting(this, clickedSetting);
		}else{
			otherBox.setChecked(true);
			clickedBox.setChecked(false);
			Config.setUpdateSetting(this, otherSetting);
		}
		
	}
	
	
	
	class LoadUpdateDate extends AsyncTask<Void, Void, Void> {
		Context context;
		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public LoadUpdateDate(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Dismisses an earlier dialog before this field is replaced; otherwise it would stay
			// on screen with no reference left to close it.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(BaseSettingActivity.this, null,
					"正在检测新版本,请稍后...");// 设置显示进度的信息

		}

		@Override
		protected Void doInBackground(Void... params) {
			// 阻塞
			checkUpdate();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs after checkUpdate returns by any branch, so the dialog always closes.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
	class SpinnerOnSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The selected item view must be a TextView; its text is stored as the phone location.
			TextView tv = (TextView) view;
			tv.setTextSize(16);
			Config.setPhoneLocation(BaseSettingActivity.this, tv
					.getText().toString());
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	
	//获取EMP界面返回用户输入
	//EMP应用业务登录 相关控件 begin
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK starts a login; a cancelled dialog changes nothing.
		// The credentials stay in fields so that loginSuccess can store them later.
		if(requestCode==0 && resultCode==RESULT_OK){
			 strAccount=data.getStringExtra("emp_login_account");
			 strPassword=data.getStringExtra("emp_login_password");
			 data.getStringExtra("emp_login_native");
			 loginIdaSystem(strAccount,strPassword);
		}
	}
	
	//登录EMP验证
	private void loginIdaSystem(String strAccount,String strPassword){
		LoginIdaSystemVO loginIdaSystemVO = new LoginIdaSystemVO();
		loginIdaSystemVO.setStaffId(strAccount);
		loginIdaSystemVO.setPassword(strPassword);
		EMPManager empManager = new EMPManager();
		// The handler passed here is the one whose cases 5 and 6 call loginSuccess and
		// loginFailed.
		empManager.loginIdaSystem(this, handler, loginIdaSystemVO);
	}
	//登录成功返回值
	private void loginSuccess(LoginIdaSystemResultVO vo){
		Config.setEMPLogin(this, Constant.EMP_LOGIN_SUCCESS);
		// Stores the account and password kept from onActivityResult; a fixed city name is used
		// when the result carries no native net name.
		Config.setEMPAuthInfo(this, strAccount, strPassword,
				vo.getNativenetName()==null ? "广州" : vo.getNativenetName());
		setting_base_btn_fmi.setVisibility(View.VISIBLE);
		Util.showMsg(BaseSettingActivity.this, "登录成功");
		setting_base_btn_login.setText("注销");
	}
	
	//登录失败返回值
	private void loginFailed(){
		// Storing the failed state makes the next login tap reopen EMPAuthDialog; the button label
		// is left as it is.
		Config.setEMPLogin(this, Constant.EMP_LOGIN_FAILED);
		setting_base_btn_fmi.setVisibility(View.GONE);
		Util.showMsg(BaseSettingActivity.this, "登录失败");
	}
	
	
	//注销确认提示
	private Dialog logoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("系统信息");
		builder.setMessage("确定要注销帐户吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Logout only stores the failed state; the FMI button and label change only when
				// the store reports success.
				if (Config.setEMPLogin(BaseSettingActivity.this, Constant.EMP_LOGIN_FAILED)
						) {
					Util.showMsg(BaseSettingActivity.this, "注销成功");
					setting_base_btn_fmi.setVisibility(View.GONE);
					setting_base_btn_login.setText("登录");

				} else {
					Util.showMsg(BaseSettingActivity.this,
							"注销失败");
				}

			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				/* User clicked Cancel */
			}
		});
		return builder.create();
	}
	//EMP应用业务登录 相关控件 end
	

	
}
