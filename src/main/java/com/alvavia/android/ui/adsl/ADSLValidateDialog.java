/*
 * Asks for the account password and returns it to the caller as the activity result, tagged
 * "ACCOUNT_PWD".
 */
package com.alvavia.android.ui.adsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.ui.BaseActivity;

public class ADSLValidateDialog extends BaseActivity implements View.OnClickListener {
	private TextView adslPassword = null;
	private Button adsl_btn_confirm = null;
	private Button adsl_btn_cancel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adsl_validate_dialog);
		loadControl();
	}

	/*
	 * 界面控件初始化
	 */
	private void loadControl() {
		// 密码框
		adslPassword = (TextView) findViewById(R.id.adslAccountPassword);
		adsl_btn_confirm=(Button) findViewById(R.id.adsl_btn_confirm);
		adsl_btn_cancel=(Button) findViewById(R.id.adsl_btn_cancel);
		adsl_btn_confirm.setOnClickListener(this);
		adsl_btn_cancel.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.adsl_btn_confirm:
				Intent intent = new Intent();
				intent.putExtra("password", adslPassword.getText().toString());
				// The "ACCOUNT_PWD" tag is what sets this result apart from ADSLAuthDialog's
				// "CUSTOMER_PWD" result under the same keys.
				intent.putExtra("type", "ACCOUNT_PWD");
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.adsl_btn_cancel:
				// Cancel also reports RESULT_OK, carrying the launching intent with an empty
				// password and no type extra set here.
				setResult(RESULT_OK, getIntent().putExtra("password", ""));
				finish();
				break;
		}
	}

}
