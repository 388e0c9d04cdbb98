/*
 * Shows a web page in an embedded WebView under a header title. Both come from the launching
 * intent's "Url" and "HeaderText" extras. onCreate wires the two header buttons, turns on
 * JavaScript, turns off caching and keeps link navigation inside the view. The back button closes
 * this screen, and the setting button opens BaseSettingActivity on top of it.
 */
package com.alvavia.android.ui.selfservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.ui.setting.BaseSettingActivity;

public class SelfServiceWebView extends Activity implements OnClickListener {
	WebView webView = null; 
	/**
	 * Replaced in onCreate by the launching intent's extras.
	 */
	Bundle bundle=new Bundle();
	private ImageButton backOffBtn=null;
	private ImageButton settingBtn =null;
	private TextView headerText =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_service_webview);
		backOffBtn=(ImageButton) findViewById(R.id.selfservice_webView_header_btn_back);
		backOffBtn.setOnClickListener(this);
		settingBtn =(ImageButton) findViewById(R.id.selfservice_webView_header_btn_setting);
		settingBtn.setOnClickListener(this);
		headerText =(TextView) findViewById(R.id.selfservice_webView_header_text);
		webView=(WebView) findViewById(R.id.webkitWebView);
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 取消缓存   

		
        webView.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Returning false lets this WebView load the tapped link itself instead of handing
                // it to another app.
                return false;
            }  
        });
        
		Intent intent = this.getIntent();
		// The intent must carry extras; getExtras returns null when there are none, and the
		// getString calls below would then fail.
		bundle=intent.getExtras();
		String url=bundle.getString("Url");
		String textheader = bundle.getString("HeaderText");
		// Both extras are needed: if either is missing, the header keeps its layout text and no
		// page is loaded.
		if (url != null && textheader != null) {
			headerText.setText(textheader);
			webView.loadUrl(url);
		}
      
	}

	public void onClick(View v) {
		Intent intent=null;
		switch(v.getId()){
			//返回上一界面
			case R.id.selfservice_webView_header_btn_back:
				finish();
				break;
			case R.id.selfservice_webView_header_btn_setting:
				intent=new Intent(this,BaseSettingActivity.class);
				startActivity(intent);
				
				break;
		}
		
	}
	

}
