/*
 * Shows a password prompt and hands the typed password back to the calling activity as its result.
 */
package com.alvavia.android.ui.adsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.ui.BaseActivity;

/*
 * ADSL鉴权界面
 */
public class ADSLAuthDialog extends BaseActivity implements View.OnClickListener {
    private TextView adslPassword = null;
    private Button adsl_btn_confirm = null;
    private Button adsl_btn_cancel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsl_auth_dialog);
        loadControl();
    }

    /*
     * 界面控件初始化
     */
    private void loadControl() {
        // 密码框
        adslPassword = (TextView) findViewById(R.id.adslPassword);
        adsl_btn_confirm = (Button) findViewById(R.id.adsl_btn_confirm);
        adsl_btn_cancel = (Button) findViewById(R.id.adsl_btn_cancel);
        adsl_btn_confirm.setOnClickListener(this);
        adsl_btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adsl_btn_confirm:
                Intent intent = new Intent();
                intent.putExtra("password", adslPassword.getText().toString());
                // The type tag "CUSTOMER_PWD" is what sets this result apart from
                // ADSLValidateDialog, which returns "ACCOUNT_PWD" under the same key.
                intent.putExtra("type", "CUSTOMER_PWD");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.adsl_btn_cancel:
                // Cancel still reports RESULT_OK, reusing the launching intent with an empty
                // password and no type set here, so the caller receives cancel as an empty
                // password.
                setResult(RESULT_OK, getIntent().putExtra("password", ""));
                finish();
                break;
        }
    }

}
