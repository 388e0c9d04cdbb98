/*
 * Collects the broadband account and city before an ADSL check, restoring and saving them through
 * Config. onCreate finds and wires the views once, and onResume reapplies the stored values each
 * time the screen comes back. For an enterprise login, the city spinner is locked to the city
 * whose name matches the stored native-net name. For other users, the spinner stays enabled and
 * remembered values are restored. Back, settings and start each call saveAuthConfig first. Start
 * also validates the account unless voice-only binding is checked, then passes the account and the
 * city text to ADSLMainActivity.
 */
package com.alvavia.android.ui.adsl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.setting.BaseSettingActivity;

/*
 * ADSL鉴权界面
 */
public class ADSLAuthActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private Spinner citySpinner = null;
    private Button diagnButton = null;
    private TextView accountTextView = null;
    private CheckBox authRememberCheckBox = null;
    /**
     * Set by SpinnerOnSelectedListener to the text of each chosen item; the city sent to the next
     * screen is read from the spinner directly instead.
     */
    private String selectedCity = "";
    /**
     * Spinner index as a decimal string, for example "3", as written by saveAuthConfig; an empty
     * string means no stored city.
     */
    private String selectedCityPos = "";
    private String account = "";
    private boolean bRemember = false;
    // 仅语音绑定账号选择
    private CheckBox adslBindSelect = null;
    
    private ImageButton backOffBtn = null;
    private ImageButton settingBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsl_auth_main);
        loadControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate reapplies stored values whenever this screen
        // returns, for example after the settings screen saved them.
        loadConfig();
    }

    /*
     * 读取认证项的配置信息
     */
    private void loadConfig() {
        // 读取帐号、城市的配置信息
        bRemember = Config.getADSLAuthRemember(this);
        if (bRemember) {
            account = Config.getADSLAuthAccount(this);
            selectedCityPos = Config.getADSLAuthCity(this);
        }
        // The checkbox is only ever set to checked here; when nothing is remembered it keeps
        // whatever state it already had.
        if (bRemember) {
            authRememberCheckBox.setChecked(true);
        }
        // 政企客户，读取客户地址城市信息，城市锁定，无需选择
        if (Config.getEMPLogin(this).equalsIgnoreCase(Constant.EMP_LOGIN_SUCCESS)) {
            // get yields null when the key is absent; equals(null) is then false, no city
            // matches, and the spinner keeps its current selection and enabled state.
            String nativenetName = Config.getEMPAuthInfo(this).get("emp_login_nativeNetName");
            // The match is an exact, case-sensitive equals against city_array, and its index i
            // becomes the selection. Disabling the spinner afterwards keeps an enterprise user on
            // that city.
            String[] citys = getResources().getStringArray(R.array.city_array);
            if (citys != null) {
                for (int i = 0; i < citys.length; i++) {
                    String child = citys[i];
                    if (child.equals(nativenetName)) {
                        try {
                            citySpinner.setSelection(i, true);
                            citySpinner.setEnabled(false);
                            break;
                        }
                        catch (Exception e) {
                            Log.e("error:", e.getMessage());
                            break;
                        }
                    }
                }
            }
        }
        else {
            // 个人客户,选择助手记住选择项
            citySpinner.setEnabled(true);
            // 选择了记住配置项，读取配置文件中保存的信息
            if (bRemember) {
                // 城市下拉列表设置默认值
                if (!selectedCityPos.equals("")) {
                    // The value was produced by Integer.toString of a spinner position, so
                    // parseInt gives back that index; a non-numeric stored value would throw
                    // NumberFormatException here.
                    citySpinner.setSelection(Integer.parseInt(selectedCityPos), true);
                }
                // 用户帐号默认值
                accountTextView.setText(account);
            }
        }
    }

    /*
     * 界面控件初始化
     */
    private void loadControl() {
        // 城市Spinner控件对象
        citySpinner = (Spinner) findViewById(R.id.adslAuthCitySpinner);
        // 城市Spinner的标题
        citySpinner.setPrompt("请选择");
        // 绑定到一个适配器
        // 使用一个数组适配器（ArrayAdapter）来连接数据和列表视图
        // 数组适配器需要两个额外的参数：定义视图的资源，视图内的与之关联的数据。
        // 资源列表：android.R.layout.simple_spinner_item
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.city_array,
                android.R.layout.simple_spinner_item);
        // Closed spinner rows use simple_spinner_item, and the open drop-down list uses this
        // separate row layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(adapter);
        // 为其控件绑定一个事件响应
        citySpinner.setOnItemSelectedListener(new SpinnerOnSelectedListener());
        // 开始检测按钮
        diagnButton = (Button) findViewById(R.id.adsl_auth_diagn_btn);
        // 绑定响应事件
        diagnButton.setOnClickListener(this);

        // 账号的文本框
        accountTextView = (TextView) findViewById(R.id.adslAuthAccount);
        // 记住选项
        authRememberCheckBox = (CheckBox) findViewById(R.id.adslAuthRemember);
        // 仅语音绑定账号选择
        adslBindSelect = (CheckBox) findViewById(R.id.adslBindSelect);
        // The listener is attached before the stored flag is applied, so restoring true fires
        // onCheckedChanged and the account field starts cleared and disabled.
        adslBindSelect.setOnCheckedChangeListener(this);
        adslBindSelect.setChecked(Config.getADSLSelectRemember(this));
        // 后退按钮
        backOffBtn = (ImageButton) findViewById(R.id.adsl_auth_title_bar_back);
        backOffBtn.setOnClickListener(this);
        // 设置按钮
        settingBtn = (ImageButton) findViewById(R.id.adsl_auth_settingbtn);
        settingBtn.setOnClickListener(this);
    }

    // 城市下拉列表的选择事件
    class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Items come from a CharSequence adapter, so toString yields the city name as shown.
            selectedCity = parent.getItemAtPosition(position).toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /*
     * 保存认证项配置
     */
    private void saveAuthConfig() {
        bRemember = authRememberCheckBox.isChecked();
        // With voice-only binding, the account field is emptied before saving, so an empty account
        // is what gets stored.
        if(adslBindSelect.isChecked()){
        	accountTextView.setText("");
        }
        
        // If remember is on, the account, the flag, the spinner index as text and the binding
        // choice are all stored.
        if (bRemember) {
            Config.setADSLAuthAccount(this, accountTextView.getText().toString());
            Config.setADSLAuthRemember(this, bRemember);
            Config.setADSLAuthCity(this, Integer.toString(citySpinner.getSelectedItemPosition()));
            Config.setADSLSelectRemember(this, adslBindSelect.isChecked());
        }
        else {
            // If remember is off, the account and city are blanked and both flags stored as false,
            // so the next loadConfig restores nothing.
            Config.setADSLAuthAccount(this, "");
            Config.setADSLAuthRemember(this, bRemember);
            Config.setADSLAuthCity(this, "");
            Config.setADSLSelectRemember(this, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adsl_auth_title_bar_back:
                // 保存信息
                saveAuthConfig();
                finish();
                break;
            case R.id.adsl_auth_settingbtn:
                // 保存信息
                saveAuthConfig();
                Intent intent = new Intent(this, BaseSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.adsl_auth_diagn_btn:
                // 检查是否输入语音号码
                String account = accountTextView.getText().toString();
                // Account checks apply only when voice-only binding is unchecked. Each failure
                // shows a message and breaks before saving or launching. For example, "1234567"
                // passes and "123456" fails the length rule.
                if (!adslBindSelect.isChecked() ) {
                    if (account == null || account.equals("")) {
                        Util.showMsg(this, "请输入宽带账号或者电话号码");
                        break;
                    }
                    if (account.length() < 7) {
                        Util.showMsg(this, "您输入的宽带账号或者电话号码不正确，请重新输入");
                        break;
                    }
                }

                // 保存信息
                saveAuthConfig();
                // 用户输入完了用户数据开始进行测试
                intent = new Intent(ADSLAuthActivity.this, ADSLMainActivity.class);
                intent.putExtra("adsl_auth_account", accountTextView.getText().toString());
                // The city is sent as the selected item's text, taken from the spinner whether it
                // was locked by the enterprise lookup or chosen by the user.
                intent.putExtra("adsl_auth_city", citySpinner.getSelectedItem().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches clear the account; checking disables typing, and unchecking enables it
        // again.
        if(buttonView.getId() == R.id.adslBindSelect) {
            if(isChecked) {
            	accountTextView.setText("");
            	accountTextView.setEnabled(false);
            }else {
            	accountTextView.setText("");
        	    accountTextView.setEnabled(true);
            }
        }
        
    }
}
