/*
 * Collects an EMP account, password and city, and returns them as an activity result. The city
 * spinner is filled from the city_array resource. Confirm checks that both fields are non-empty,
 * maps the spinner label to an ENATIVE code, sets RESULT_OK with three extras and finishes. Cancel
 * finishes without setting a result, so the caller sees the default cancelled result.
 */
package com.alvavia.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.adsl.ENATIVE;
import com.alvavia.android.ui.BaseActivity;

public class EMPAuthDialog extends BaseActivity implements OnClickListener {

	private TextView password = null;
	private TextView account = null;	

	private Button emp_btn_confirm = null;
	private Button emp_btn_cancel = null;

	private Spinner nativeSpinner = null;

	private String strAccount = new String();
	private String strPassword = new String();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.emp_auth_dialog);

		loadControl();
	}

	private void loadControl() {
		this.password = (TextView) findViewById(R.id.empPassword);
		this.account = (TextView) findViewById(R.id.empAccount);
		this.emp_btn_confirm = (Button) findViewById(R.id.emp_btn_confirm);
		this.emp_btn_cancel = (Button) findViewById(R.id.emp_btn_cancel);

		this.emp_btn_confirm.setOnClickListener(this);
		this.emp_btn_cancel.setOnClickListener(this);

		this.nativeSpinner = (Spinner) findViewById(R.id.empNative);
		this.nativeSpinner.setPrompt("请选择");
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.city_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nativeSpinner.setAdapter(adapter);

	}

	public void onClick(View view) {
		String strNative = "";
		switch (view.getId()) {
		case R.id.emp_btn_confirm:
			
			String isLogin=Config.getEMPLogin(this);
			// Acts only when not logged in; in the success state confirm does nothing and the
			// dialog stays open.
			if(isLogin.equalsIgnoreCase(Constant.EMP_LOGIN_FAILED)||isLogin.equalsIgnoreCase("")){
				strAccount = this.account.getText().toString();
				strPassword = this.password.getText().toString();
				// A blank field shows a prompt, and break keeps the dialog open so the user can
				// retry.
				if (strAccount == null || "".equals(strAccount)) {
					Util.showMsg(this, "请输入帐号");
					break;
				} else if (strPassword == null || "".equals(strPassword)) {
					Util.showMsg(this, "请输入密码");
					break;
				} else {
					Intent intent = new Intent();
					intent.putExtra("emp_login_account", strAccount);
					intent.putExtra("emp_login_password", strPassword);
					// Matches the spinner label against each ENATIVE description; if none matches,
					// an empty code is returned.
					for (ENATIVE cityObj : ENATIVE.values()) {
						if (this.nativeSpinner.getSelectedItem().equals(cityObj.getDescription())) {
							strNative = cityObj.getCode();
							break;
						}
					}
					intent.putExtra("emp_login_native", strNative);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;

		case R.id.emp_btn_cancel:
			finish();
			break;

		default:
			break;
		}
	}
}
