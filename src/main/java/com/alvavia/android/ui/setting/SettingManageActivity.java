/*
 * Hosts the settings screen as a tab inside an ActivityGroup. A TabHost runs BaseSettingActivity
 * as its only tab through the local activity manager. A bottom radio group switches tabs, and the
 * title bar back button closes the whole group.
 */
package com.alvavia.android.ui.setting;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.alvavia.android.R;

public class SettingManageActivity extends ActivityGroup implements OnClickListener {
	// 选择按钮
	private RadioGroup radioGroup = null;
	private TabHost tabHost = null;
	private ImageButton backOffBtn=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tab);
		backOffBtn=(ImageButton) findViewById(R.id.setting_tab_title_bar_back);
		backOffBtn.setOnClickListener(this);
		this.radioGroup = (RadioGroup) this.findViewById(R.id.setting_radioGroup);
		this.radioGroup.setOnCheckedChangeListener(new RadioCheckListener());

		this.tabHost = (TabHost) this.findViewById(R.id.setting_tabhost);
		// Tabs whose content is an Intent need this setup with the local activity manager before
		// addTab.
		this.tabHost.setup(this.getLocalActivityManager());
		// 添加底部导航按钮对应界面
		TabSpec baseSettingTabSpec = this.tabHost.newTabSpec("baseSetting");
		baseSettingTabSpec.setContent(new Intent(this, BaseSettingActivity.class));
		baseSettingTabSpec.setIndicator("base");
		this.tabHost.addTab(baseSettingTabSpec);

	}

	public void onClick(View v) {
		switch(v.getId()){
	
		case R.id.setting_tab_title_bar_back:
			finish();
			break;

	}
	

	}
	class RadioCheckListener implements OnCheckedChangeListener, OnClickListener {


		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.btnBaseSetting:
				// Tab index 0 is the only tab added in onCreate; other checked ids are ignored.
				tabHost.setCurrentTab(0);
				break;
			}
		}

		public void onClick(View v) {
		}
	}


}
