/*
 * Shows every APN stored on the phone in a list. onCreate sets up the list and header buttons,
 * then starts LoadApnDetailData. That task shows a progress dialog, queries all APNs through
 * baseAPN on a background thread and, back on the UI thread, copies them into apnInfoList and
 * notifies the adapter. ApnDetailAdapter draws each APNInfo into a recycled row. A ViewWrapper
 * kept as the row's tag caches the row's child views, and an operator logo is chosen from the
 * APN's numeric code.
 */
package com.alvavia.android.ui.apn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.apn.APNInfo;
import com.alvavia.android.apn.BaseAPN;
import com.alvavia.android.common.Util;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class ApnDetailActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView = null;
	/**
	 * The adapter keeps this same list instance, so it must be changed only on the UI thread and
	 * followed by notifyDataSetChanged, as onPostExecute does.
	 */
	private ArrayList<APNInfo> apnInfoList = new ArrayList<APNInfo>();
	private ProgressDialog progressDialog = null;
	private ApnDetailAdapter apnDetailAdapter = null;
	private LoadApnDetailData loadApnDetailData = null;
	private ImageButton backOffBtn = null;
	private ImageButton settingBtn = null;

	private BaseAPN baseAPN = new BaseAPN();
	
	/**
	 * Loaded once in loadControl and shared by every row, so getView never loads a drawable per
	 * row.
	 */
	private Drawable logo_telecom = null;
	private Drawable logo_unicom = null;
	private Drawable logo_mobile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apn_detail);
		// loadControl runs before execute, so the adapter and its list exist by the time the
		// task's callbacks use them.
		loadControl();
		// 手机中所有APN信息
		loadApnDetailData = new LoadApnDetailData();
		loadApnDetailData.execute();
	}

	@Override
	protected void onDestroy() {
		// Left while loading: the load is cancelled (onPostExecute no longer runs) and its dialog
		// closed with the screen.
		loadApnDetailData.cancel(false);
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void loadControl() {
		listView = (ListView)findViewById(R.id.apnDetailScrollView);
		apnDetailAdapter = new ApnDetailAdapter(apnInfoList);
		listView.setAdapter(apnDetailAdapter);
		
		backOffBtn = (ImageButton)this.findViewById(R.id.apn_detail_title_back);
        backOffBtn.setOnClickListener(this);
        
        settingBtn = (ImageButton)this.findViewById(R.id.apn_detail_title_setting);
        settingBtn.setOnClickListener(this);
        
        logo_mobile = this.getResources().getDrawable(R.drawable.logo_mobile);
        logo_telecom = this.getResources().getDrawable(R.drawable.logo_telecom);
        logo_unicom = this.getResources().getDrawable(R.drawable.logo_unicom);
	}

	private class ApnDetailAdapter extends ArrayAdapter<APNInfo> {
		public ApnDetailAdapter(List<APNInfo> list) {
			super(ApnDetailActivity.this, R.layout.apn_detail_item, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when given. Its tag is the ViewWrapper set when the row was
			// first inflated, so the tag must not be put to any other use.
			View row = convertView;
			ViewWrapper wrapper = null;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.apn_detail_item, parent, false);
				wrapper = new ViewWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) row.getTag();
			}

			APNInfo model = this.getItem(position);
			// The operator name derived from the numeric code picks the logo. Any other name gets
			// a null image, which also clears a logo left on a recycled row.
			String operatorName = Util.transferNumeric2OperateName(model.getNumeric());
			if("中国移动".equals(operatorName)){
				wrapper.getIcon().setImageDrawable(logo_mobile);
			}else if("中国电信".equals(operatorName)){
				wrapper.getIcon().setImageDrawable(logo_telecom);
			}else if("中国联通".equals(operatorName)){
				wrapper.getIcon().setImageDrawable(logo_unicom);
			}else{
				wrapper.getIcon().setImageDrawable(null);
			}
			// Every text field is set on each call, so a recycled row never keeps values from the
			// APN it showed before.
			wrapper.getApnName().setText(model.getName());
			wrapper.getApnServer().setText(model.getServer());
			wrapper.getApnProxy().setText(model.getProxy());
			wrapper.getApnProxyPort().setText(model.getPort());
			wrapper.getApnNumeric().setText(model.getNumeric());
			wrapper.getApnAPName().setText(model.getApn());
			wrapper.getApnMMSProxy().setText(model.getMmsproxy());
			wrapper.getApnMMSProxyPort().setText(model.getMmsport());
			wrapper.getApnUser().setText(model.getUser());
			wrapper.getApnPassword().setText(model.getPassword());
			wrapper.getApnType().setText(model.getType());
			return (row);
		}
	}

	/**
	 * Holds one row's view and looks up each child the first time its getter is called, then
	 * returns that cached view on every later call for the row.
	 */
	private class ViewWrapper {
		View base;
		private ImageView icon;
		private TextView apnName;
		private TextView apnServer;
		private TextView apnProxy;
		private TextView apnProxyPort;
		private TextView apnMMSProxy;
		private TextView apnMMSProxyPort;
		private TextView apnUser;
		private TextView apnPassword;
		private TextView apnType;
		private TextView apnAPName;
		private TextView apnNumeric;

		ViewWrapper(View base) {
			this.base = base;
		}
		
		public ImageView getIcon(){
			if(icon == null){
				icon = (ImageView)base.findViewById(R.id.apnDetailIcon);
			}
			return icon;
		}

		public TextView getApnName() {
			if (apnName == null) {
				apnName = (TextView) base.findViewById(R.id.apnName);
			}
			return apnName;
		}

		public TextView getApnServer() {
			if (apnServer == null) {
				apnServer = (TextView) base.findViewById(R.id.apnServer);
			}
			return apnServer;
		}

		public TextView getApnProxy() {
			if (apnProxy == null) {
				apnProxy = (TextView) base.findViewById(R.id.apnProxy);
			}
			return apnProxy;
		}

		public TextView getApnProxyPort() {
			if (apnProxyPort == null) {
				apnProxyPort = (TextView) base.findViewById(R.id.apnProxyPort);
			}
			return apnProxyPort;
		}

		public TextView getApnMMSProxy() {
			if (apnMMSProxy == null) {
				apnMMSProxy = (TextView) base.findViewById(R.id.apnMMSProxy);
			}
			return apnMMSProxy;
		}

		public TextView getApnMMSProxyPort() {
			if (apnMMSProxyPort == null) {
				apnMMSProxyPort = (TextView) base.findViewById(R.id.apnMMSProxyPort);
			}
			return apnMMSProxyPort;
		}

		public TextView getApnUser() {
			if (apnUser == null) {
				apnUser = (TextView) base.findViewById(R.id.apnUser);
			}
			return apnUser;
		}

		public TextView getApnPassword() {
			if (apnPassword == null) {
				apnPassword = (TextView) base.findViewById(R.id.apnPassword);
			}
			return apnPassword;
		}

		public TextView getApnType() {
			if (apnType == null) {
				apnType = (TextView) base.findViewById(R.id.apnType);
			}
			return apnType;
		}

		public TextView getApnAPName() {
			if (apnAPName == null) {
				apnAPName = (TextView) base.findViewById(R.id.apnAPName);
			}
			return apnAPName;
		}

		public TextView getApnNumeric() {
			if (apnNumeric == null) {
				apnNumeric = (TextView) base.findViewById(R.id.apnNumeric);
			}
			return apnNumeric;
		}
	}
	
	/**
	 * Raw List result type: doInBackground returns the query list, and onPostExecute copies it
	 * into apnInfoList. It is executed once, from onCreate.
	 */
	class LoadApnDetailData extends AsyncTask<String, Void, List> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any dialog still showing is closed before a new one is made, so progressDialog
			// always refers to the latest dialog.
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(ApnDetailActivity.this, null, "加载中...");
		}

		@Override
		protected List doInBackground(String... params) {
			// Starts as an empty list, so a query that throws still returns something
			// onPostExecute can add, and the screen then shows no rows. queryAllAPN must not
			// return null, because that result goes straight to addAll.
			List<APNInfo> list = new ArrayList<APNInfo>();
			try{
				// 手机中所有APN信息
				list = baseAPN.queryAllAPN(ApnDetailActivity.this);
			}catch(Exception ee){
				ee.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List result) {
			super.onPostExecute(result);
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// clear followed by addAll replaces the contents in place, which keeps the same list
			// instance the adapter holds.
			apnInfoList.clear();
			apnInfoList.addAll(result);
			apnDetailAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apn_detail_title_back:
			this.finish();
			break;
		case R.id.apn_detail_title_setting:
			Intent intent = new Intent(this, BaseSettingActivity.class);
			startActivity(intent);
			break;
		}
	}
}
