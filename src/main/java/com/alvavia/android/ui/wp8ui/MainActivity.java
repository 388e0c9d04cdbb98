/*
 * Sets up the home screen's two pages, starts a MobileControl, reports being online and, on a
 * background thread, reports the installation until one report succeeds. The static bStop flag is
 * cleared on create and set on destroy, so loops elsewhere that poll it end with this screen. The
 * back key skips that path and kills the process outright.
 */
package com.alvavia.android.ui.wp8ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.ui.AppApplication;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.apn.ApnActivity;
import com.alvavia.android.ui.setting.SettingManageActivity;
import com.alvavia.android.ui.signin.SignInActivity;

import java.util.ArrayList;

/**
 * 主界面：主页（PageViewMain）加一页签到、APN、设置的磁贴（PageView）。
 * 启动时上报安装（只一次）与在线，并开始监听手机信号。
 */
public class MainActivity extends BaseActivity implements ButtonInfo.ButtonClick {
	/**
	 * Set when the main screen is destroyed; the push bar thread of PageViewMain and the upload
	 * thread of UploadManage loop until then.
	 */
	public static volatile boolean bStop = false;
	private MobileControl mobileControl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on every create: a static field outlives a destroyed instance while the process
		// lives, so without this a new main screen would find it still true.
		bStop = false;
		setContentView(R.layout.main_wp8ui);
		LinearLayout pages = (LinearLayout) findViewById(R.id.main_wp8ui_pages);
		pages.addView(new PageViewMain(this, this));

		// 点击参数为要打开的界面
		ArrayList<ButtonInfo> list = new ArrayList<ButtonInfo>();
		list.add(new ButtonInfo(R.drawable.main_item_signin, "签到", false, false, this, SignInActivity.class));
		list.add(new ButtonInfo(R.drawable.main_item_apn, "APN设置", false, false, this, ApnActivity.class));
		list.add(new ButtonInfo(R.drawable.main_item_setting, "设置", false, false, this, SettingManageActivity.class));
		pages.addView(new PageView(this, list));

		// 信号强度由MobileControl的回调写入
		mobileControl = new MobileControl(this);
		// 在线上报每次启动都进上报队列
		ServiceUtil.online(this);
		install();
	}

	/**
	 * 安装上报，成功一次后不再上报（Config的上传标记）。
	 * install在调用线程上联网，所以放在新线程里。
	 */
	private void install() {
		new Thread() {
			public void run() {
				if (!Config.getInstallFlag(MainActivity.this)) {
					AppApplication app = (AppApplication) getApplicationContext();
					String locationAddress = app.getBdLocation().getAddrStr();
					// The flag is set only when install reports success, so a failed report is
					// tried again on the next launch.
					if (ServiceUtil.install(MainActivity.this, Constant.SERVICE_ID_INSTALL, locationAddress)) {
						Config.setInstallFlag(MainActivity.this, true);
					}
				}
			}
		}.start();
	}

	@Override
	public void onButtonClick(Object param) {
		// The parameter is the Class given to each tile above, so the cast holds for these tiles.
		Intent intent = new Intent(this, (Class<?>) param);
		startActivity(intent);
	}

	/**
	 * 离开主界面即退出程序（同bdp菜单的根界面）：上报线程随程序结束，再次打开时随程序重新开始。
	 */
	@Override
	public void onBackPressed() {
		getApplication().onTerminate();
		// Killing the process ends it at once, so onDestroy does not run and bStop is not set on
		// this path; threads end with the process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onDestroy() {
		bStop = true;
		// Releases the MobileControl created in onCreate.
		mobileControl.destory();
		super.onDestroy();
	}
}
