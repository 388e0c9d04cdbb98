/*
 * Shows the about layout and fills its version text with the prefix "版本：" plus
 * Constant.SOFTWARE_VERSION_STR.
 */
package com.alvavia.android.ui.about;

import android.os.Bundle;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Constant;
import com.alvavia.android.ui.BaseActivity;

/**
 * 关于：软件名称与版本号
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// This lookup only works after setContentView; called before it, findViewById finds
		// nothing.
		TextView version = (TextView) findViewById(R.id.about_version);
		version.setText("版本：" + Constant.SOFTWARE_VERSION_STR);
	}
}
