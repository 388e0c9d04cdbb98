/*
 * Login screen that fills account, password and checkboxes from a saved setting file, checks the
 * account and hands the credentials to LoginAsyncTask. login, given a LoginInfo, stores it in
 * BdpService, writes the current form back to the same file and opens the configured main
 * activity. Creating the screen also starts a version check, and the IAppUpdate callback starts an
 * APK download task whose delFile runs when the screen is destroyed.
 */
package com.alvavia.android.bdp.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.alvavia.android.bdp.R;
import com.alvavia.android.bdp.activity.AbstractAsyncActivity;
import com.alvavia.android.bdp.config.BdpConfig;
import com.alvavia.android.bdp.config.LoginSetting;
import com.alvavia.android.bdp.dao.model.LoginInfo;
import com.alvavia.android.bdp.framework.task.CheckVersionAsyncTask;
import com.alvavia.android.bdp.framework.task.DownloadAPKAsyncTask;
import com.alvavia.android.bdp.framework.task.LoginAsyncTask;
import com.alvavia.android.bdp.service.BdpService;
import com.alvavia.android.bdp.util.StringUtils;
import com.alvavia.android.bdp.util.SystemService;

/**
 * 登录Activity,这里完成帐号、密码的输入，提供是否记住密码的选择。
 */
public class BdpLoginActivity extends AbstractAsyncActivity implements View.OnClickListener,
IAppUpdate {

	/**
	 * Both the load in onCreate and the save in login use this name, so changing it drops earlier
	 * saved settings.
	 */
	protected static final String LOGIN_SETTING_FILE = "login-setting.xml";

	private AutoCompleteTextView account;

	private AutoCompleteTextView password;

	private Button enter;

	private CheckBox savePassword;

	private CheckBox autoLogin;

	private LoginSetting loginSetting;

	private CheckVersionAsyncTask checkVersionAsyncTask;
	private DownloadAPKAsyncTask downloadAPKAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bdp_login);

		account = (AutoCompleteTextView) findViewById(R.id.bdp_login_account);
		password = (AutoCompleteTextView) findViewById(R.id.bdp_login_password);
		enter = (Button) findViewById(R.id.bdp_login_enter);
		savePassword = (CheckBox) findViewById(R.id.bdp_login_save_password);
		autoLogin = (CheckBox) findViewById(R.id.bdp_login_auto);
		// The auto-login box is hidden, but its checked state is still loaded and saved.
		autoLogin.setVisibility(View.GONE);

		enter.setOnClickListener(this);

		loginSetting = BdpConfig.getInstance().load(LOGIN_SETTING_FILE);
		// A null setting leaves every field at its layout default.
		if (loginSetting != null) {
			this.account.setText(loginSetting.getAccount());
			this.password.setText(loginSetting.getPassword());
			this.savePassword.setChecked(loginSetting.isSavePassword());
			this.autoLogin.setChecked(loginSetting.isAotuLogin());
		}
		checkVersionAsyncTask = new CheckVersionAsyncTask(this);
		checkVersionAsyncTask.execute(new Void[] { null });
	}

	public void login(LoginInfo loginInfo) {

		BdpService.getInstance().setLoginInfo(loginInfo);

		// A fresh setting is built from the form, and setPassword is called only when the box is
		// checked, so unchecking it drops a saved password.
		LoginSetting loginSetting = new LoginSetting();
		loginSetting.setAccount(account.getText().toString());
		loginSetting.setSavePassword(savePassword.isChecked());
		loginSetting.setAotuLogin(autoLogin.isChecked());
		if (savePassword.isChecked()) {
			loginSetting.setPassword(password.getText().toString());
		}
		BdpConfig.getInstance().save(LOGIN_SETTING_FILE, loginSetting);
		// getMainActivityClass picks the screen to open.
		Intent intent = new Intent(this, getMainActivityClass());
		startActivity(intent);
	}

	protected Class getMainActivityClass() {
		String mainActivityClassName = BdpConfig.getInstance().getMainActivityClassName();
		Class c;
		// Falls back to BdpMenuActivity when no class name is set or the named class can't be
		// loaded.
		if (StringUtils.isNULL(mainActivityClassName)) {
			c = BdpMenuActivity.class;
		} else {
			try {
				c = Class.forName(mainActivityClassName);
			} catch (Exception e) {
				c = BdpMenuActivity.class;
			}
		}

		return c;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set only after downloadAPK has run.
		if (downloadAPKAsyncTask != null) {
			downloadAPKAsyncTask.delFile();
		}
	}

	@Override
	public void onClick(android.view.View view) {
		// Login starts only when verify passes; the password is sent as typed, even when empty.
		if (verify()) {
			String account = this.account.getText().toString();
			String password = this.password.getText().toString();

			LoginAsyncTask task = new LoginAsyncTask(this);
			task.execute(account, password);
		}
	}

	public boolean verify() {
		// Checks run in order, and the first failure shows a toast and stops: network, empty
		// account, then an account over 30 characters, so a 31-character account is refused. The
		// password is not checked.
		if (!SystemService.isNetEnable(this)) {
			Toast.makeText(this, "请打开网络连接", 2000).show();
			return false;
		}

		String account = this.account.getText().toString();
		if (StringUtils.isNULL(account)) {
			Toast.makeText(this, "登录账号不能为空", 2000).show();
			return false;
		}
		if (account.length() > 30) {
			Toast.makeText(this, "无效的登录账号", 2000).show();
			return false;
		}
		return true;
	}

	@Override
	public void downloadAPK() {
		// Each call makes a new task, and the field keeps only the latest, which is the one
		// onDestroy reaches.
		downloadAPKAsyncTask = new DownloadAPKAsyncTask(this);
		downloadAPKAsyncTask.execute(new Void[] { null });
	}
}
