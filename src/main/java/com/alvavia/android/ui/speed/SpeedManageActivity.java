/*
 * Hosts the download and web speed tests as two tabs in one ActivityGroup, each running its own
 * activity. A radio group switches between them by tab index. Title buttons go back or open
 * settings, and finishing deletes the download screenshot file.
 */
package com.alvavia.android.ui.speed;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alvavia.android.R;
import com.alvavia.android.common.Constant;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.io.File;

/**
 * 网上测速选项卡
 */
public class SpeedManageActivity extends ActivityGroup implements
		View.OnClickListener {

	// 测速方式
	private RadioGroup radioGroup = null;
	// 测速选项卡
	private TabHost tabHost = null;
	// 标题返回
	private ImageButton backOffBtn = null;
	// 标题设置
	private ImageButton settingBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed_tab);
		radioGroup = (RadioGroup) findViewById(R.id.speed_radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioCheckListener());

		backOffBtn = (ImageButton) findViewById(R.id.speed_tab_title_bar_back);
		backOffBtn.setOnClickListener(this);
		settingBtn = (ImageButton) findViewById(R.id.speed_tab_header_btn_setting);
		settingBtn.setOnClickListener(this);

		tabHost = (TabHost) findViewById(R.id.speed_tabhost);
		// Intent-based tab content needs the group's local activity manager, so setup must run
		// before any addTab.
		tabHost.setup(this.getLocalActivityManager());

		// 下载测试
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("speed_download");
		// Added first, this tab is index 0, which the radio listener selects for the download
		// button; the web tab added next is index 1.
		Intent intent = new Intent(this, SpeedDownloadActivity.class);
		tabSpec.setContent(intent);
		tabSpec.setIndicator("download");
		tabHost.addTab(tabSpec);

		// 网页测试
		tabSpec = tabHost.newTabSpec("speed_web");
		intent = new Intent(this, SpeedWebActivity.class);
		tabSpec.setContent(intent);
		tabSpec.setIndicator("web");
		tabHost.addTab(tabSpec);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.speed_tab_title_bar_back:
			finish();
			break;
		case R.id.speed_tab_header_btn_setting:
			Intent intent = new Intent(this, BaseSettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	class RadioCheckListener implements RadioGroup.OnCheckedChangeListener,
			View.OnClickListener {

		public void onClick(View v) {
		}

		/**
		 * Maps each radio id to a tab index by add order, so reordering the addTab calls means
		 * changing these indexes too.
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.btnSpeedDownload:
				tabHost.setCurrentTab(0);
				break;
			case R.id.btnSpeedWeb:
				tabHost.setCurrentTab(1);
				break;
			}
		}
	}

	@Override
	public void finish() {
		// 在关闭speed界面时，删除截屏时的生成的图片.
		File file = new File(Constant.SCREEN_SHOT_PATH + Constant.SCREEN_SHOT_SPEED_DOWNLOAD_NAME);
		if (file.exists()) {
			file.delete();
		}
		super.finish();
	}
	
	
}
