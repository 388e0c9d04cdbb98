/*
 * Lets the user search for nearby sign-in records around a location passed in the launching
 * intent, choosing mobile or WiFi records with a matching search radius, and shows them in a
 * pull-down list. The query button starts a fresh first-page search stamped with the current time.
 * Pulling the list down fetches records newer than the latest one held, and reaching the bottom
 * fetches the next page. Each of these runs through QueryTask, which calls the server off the UI
 * thread and merges the results into the list behind the adapter. Tapping a row or the map button
 * copies records into the static list and opens SignInActivity at the same location.
 */
package com.alvavia.android.ui.signin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.siginin.QuerySiginInResultVO;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.control.PullDownView;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignInQueryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Hand-off list filled just before SignInActivity is started: it holds every loaded record
	 * when the map button is pressed, or only the tapped record when a row is tapped.
	 */
	public static List<QuerySiginInResultVO> staticLocationList = new ArrayList<QuerySiginInResultVO>();
	private Button siginin_query_btn = null;// 查询
	private Button siginin_map_btn = null;// 地图显示

	/**
	 * Backing list of the adapter, so each change here is followed by notifyDataSetChanged on the
	 * UI thread; QueryTask replaces it on a normal query, prepends to it on refresh and appends to
	 * it on load-more.
	 */
	private List<QuerySiginInResultVO> siginInResultVOList = new ArrayList<QuerySiginInResultVO>();
	private RadioGroup siginin_queryRadioGroup = null;
	private SiginInInfoAdapter siginInInfoAdapter = null;
	private ProgressDialog progressDialog = null;
	/**
	 * type is the radio choice sent with the next query; lastType is copied from it only when a
	 * query finishes, so rows are drawn for the type their data was fetched with even after the
	 * radio selection changes.
	 */
	private String type = "MOBILE";
	private String lastType = "MOBILE";
	/**
	 * Stamp of the last query-button press; load-more pages, and a refresh on an empty list, reuse
	 * it so paging stays anchored to the same moment.
	 */
	private String queryTime = "";
	private double latitude = 0, longitude = 0;
	private String street = "";
	private ImageButton backOffBtn = null;
	private ImageButton settingBtn = null;
	/**
	 * Search radius sent to the server: 800 for mobile and 300 for WiFi, as set by
	 * RadioCheckListener.
	 */
	private int distance = 800;
	private int pageNum = 1;
	private int pageSize = 20;
	private PullDownView pullDownView = null;

	/**
	 * Turns false after a load-more returns null, so the next onLoadMore requests the same page
	 * again instead of skipping it.
	 */
	private boolean bottomQueryResult = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sigin_in_query);
		loadControl();
		loadData();
	}

	private void loadControl() {
		backOffBtn = (ImageButton) findViewById(R.id.siginin_query_title_bar_back);
		backOffBtn.setOnClickListener(this);
		settingBtn = (ImageButton) findViewById(R.id.siginin_query_header_btn_setting);
		settingBtn.setOnClickListener(this);
		siginin_query_btn = (Button) findViewById(R.id.siginin_query_btn);
		siginin_query_btn.setOnClickListener(this);
		siginin_map_btn = (Button) findViewById(R.id.siginin_map_btn);
		siginin_map_btn.setOnClickListener(this);
		// The map button stays disabled until a normal query returns at least one record.
		siginin_map_btn.setEnabled(false);
		siginin_queryRadioGroup = (RadioGroup) findViewById(R.id.siginin_queryRadioGroup);
		siginin_queryRadioGroup.setOnCheckedChangeListener(new RadioCheckListener());
		
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(false, 0);
		pullDownView.setOnPullDownListener(new onNotifyListener());
		siginInInfoAdapter = new SiginInInfoAdapter(siginInResultVOList);
		pullDownView.getListView().setAdapter(siginInInfoAdapter);
		pullDownView.getListView().setOnItemClickListener(this);

		
	}

	private void loadData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When the bundle exists but a key is absent, the coordinates come back as 0 and the
			// address as null.
			longitude = bundle.getDouble("Longitude");
			latitude = bundle.getDouble("Latitude");
			street = bundle.getString("Address");
		}
	}

	/**
	 * Finds the latest time among the held records to anchor a pull-down refresh, and a time that
	 * fails to parse counts as the current moment. For example, with records at 10:00 and 12:30
	 * plus one unparseable time, the result is now if now is later than 12:30. It is only called
	 * when the list is non-empty.
	 */
	private String getMaxTime() {
		Date maxTime = null;
		for (QuerySiginInResultVO vo : siginInResultVOList) {
			Date time = null;
			try {
				time = Util.string2Date(vo.getTime());
			} catch (Exception e) {
				time = new Date();
			}
			if (maxTime != null) {
				if (time.after(maxTime)) {
					maxTime = time;
				}
			} else {
				maxTime = time;
			}
		}
		return Util.getDateString(maxTime, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Resets paging to page one with a new stamp; the empty flag sends QueryTask down the normal
	 * branch, which clears and replaces the list.
	 */
	private void doQuery() {
		queryTime = Util.getNowDateString();
		pageNum = 1;
		bottomQueryResult = true;
		siginin_map_btn.setEnabled(false);
		new QueryTask().execute( "");
	}
	private void doMapShowMarker(){
		
		staticLocationList.clear();
		staticLocationList.addAll(siginInResultVOList);
		startSignInActivity();
	}
	/**
	 * Passes on the coordinates and address this activity received, so SignInActivity opens on the
	 * same location.
	 */
	private void startSignInActivity(){
		Intent intent = new Intent(this, SignInActivity.class);
		intent.putExtra("Latitude", latitude);
		intent.putExtra("Longitude", longitude);
		intent.putExtra("Address", street);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.siginin_query_title_bar_back:
			startSignInActivity();
			break;
		case R.id.siginin_query_header_btn_setting:
			Intent intent = new Intent(this, BaseSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.siginin_query_btn:
			doQuery();
			break;
		case R.id.siginin_map_btn:
			doMapShowMarker();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The record is taken from the adapter, so the position maps to the row that was shown.
		QuerySiginInResultVO model = (QuerySiginInResultVO) parent.getAdapter()
				.getItem(position);
		staticLocationList.clear();
		staticLocationList.add(model);
		startSignInActivity();
	}

	class RadioCheckListener implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioMobile:
				type = "MOBILE";
				distance = 800;
				break;
			case R.id.radioWIFI:
				type = "WIFI";
				distance = 300;
				break;
			default:
				break;
			}
		
			
		}

		@Override
		public void onClick(View v) {
		}

	}

	/**
	 * The single string parameter picks the mode: TOP_QUERY for refresh, BOTTOM_QUERY for
	 * load-more, and anything else for a fresh query.
	 */
	class QueryTask extends AsyncTask<String, Void, List> {
		/**
		 * 标识是新增加数据还是获得新数据
		 * */
		private String queryFlag="";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismisses a dialog left over from an overlapping task before showing a new one, so
			// the field tracks one dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(SignInQueryActivity.this,
					null, "查询中，请稍后...", false, true);
		}

		@Override
		protected List doInBackground(String... params) {
			// Kept in a field because onPostExecute needs it to decide how to merge the result.
			queryFlag = params[0];
			List<QuerySiginInResultVO> list=null;
			// 获取新数据，从时间排队queryType：1
			if (queryFlag.equals("TOP_QUERY")) {
				String topQueryTime="";
				if(siginInResultVOList!=null&&siginInResultVOList.size()>0){
					//当前队列中邻最大时间
					topQueryTime = getMaxTime();
				}else{
					topQueryTime = queryTime;
				}
				// A refresh always asks for page 1 with flag 1, starting from the latest held
				// time; the other path sends the current pageNum and the button's stamp with flag
				// 0.
				list = ServiceUtil.querySigin(type, latitude, longitude,
						distance, 1, pageSize, topQueryTime, 1,SignInQueryActivity.this);
			} else {
				list = ServiceUtil.querySigin(type, latitude, longitude,
						distance, pageNum, pageSize, queryTime, 0,SignInQueryActivity.this);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Set before the list changes, so rows redrawn by notifyDataSetChanged use the type
			// this result was fetched for.
			lastType = type;
			if (result == null) {
				Util.showMsg(SignInQueryActivity.this, "查询失败，请稍后再查询！");
			} else {
				// The empty-area message shows only when both the held list and the new result are
				// empty; a null result shows the failure message instead.
				if (siginInResultVOList.size() <= 0 && result.size() <= 0) {
					Util.showMsg(SignInQueryActivity.this,
							"周边还没有用户分享网络信息！");
				}
			}
			
			//滚定查询
			if(queryFlag.equals("BOTTOM_QUERY")){
				if (result == null) {
					bottomQueryResult=false;
					pullDownView.notifyDidLoadMore(false);
				} else {
					bottomQueryResult=true;
					siginInResultVOList.addAll(result);
					siginInInfoAdapter.notifyDataSetChanged();
					// The argument is true for a short page, for example 13 rows against a
					// pageSize of 20, and false for a full page of 20.
					pullDownView.notifyDidLoadMore(result.size()!=pageSize);//最后一页
				}
			}else if(queryFlag.equals("TOP_QUERY")){//拖拽查询
				if (result == null) {
					pullDownView.notifyDidRefresh(false);
				} else {
					// Newer records are inserted at the top of the list.
					siginInResultVOList.addAll(0,result);
					siginInInfoAdapter.notifyDataSetChanged();
					pullDownView.notifyDidRefresh(result.size()<0);
				}
			}else{//常规查询
				// On a failed normal query the old list is kept, and the failure message is the
				// only feedback.
				if (result != null) {
					siginInResultVOList.clear();
					siginInResultVOList.addAll(result);
					siginInInfoAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(result.size()!=pageSize);//最后一页
					if(result.size()>0){
						siginin_map_btn.setEnabled(true);
					}
				}
			
			}
		}

	}

	/**
	 * Wraps one inflated row and looks up each child view on first use, then caches it so recycled
	 * rows skip further findViewById calls.
	 */
	private class ViewWrapper {
		private View base;

		private TextView address;

		private TextView meter;

		private TextView single;

		private TextView time;

		private TextView desc;

		private TextView name;

		private ImageView icon;

		private TextView speed;

		private LinearLayout nameLayout;
		
		private LinearLayout speedLayout;

		private RatingBar rate;

		public ViewWrapper(View base) {
			this.base = base;
		}

		public TextView getAddress() {
			if (address == null) {
				address = (TextView) base.findViewById(R.id.siginAddress);
			}
			return (address);
		}

		public TextView getMeter() {
			if (meter == null) {
				meter = (TextView) base.findViewById(R.id.siginMeter);
			}
			return (meter);
		}

		public TextView getSingle() {
			if (single == null) {
				single = (TextView) base.findViewById(R.id.siginSingle);
			}
			return (single);
		}

	

		public TextView getTime() {
			if (time == null) {
				time = (TextView) base.findViewById(R.id.siginTime);
			}
			return (time);
		}

		public TextView getSiginDesc() {
			if (desc == null) {
				desc = (TextView) base.findViewById(R.id.siginDesc);
			}
			return (desc);
		}

		public TextView getName() {
			if (name == null) {
				name = (TextView) base.findViewById(R.id.siginName);
			}
			return (name);
		}

		public LinearLayout getNameLayout() {
			if (nameLayout == null) {
				nameLayout = (LinearLayout) base
						.findViewById(R.id.siginNameLayout);
			}
			return (nameLayout);
		}

		public LinearLayout getSpeedLayout() {
			if (speedLayout == null) {
				speedLayout = (LinearLayout) base
						.findViewById(R.id.siginSpeedLayout);
			}
			return (speedLayout);
		}
		
		public TextView getSpeed() {
			if (speed == null) {
				speed = (TextView) base.findViewById(R.id.siginSpeed);
			}
			return (speed);
		}

		public RatingBar getRate() {
			if (rate == null) {
				rate = (RatingBar) base.findViewById(R.id.siginRate);
			}
			return (rate);
		}

	}

	private class SiginInInfoAdapter extends
			ArrayAdapter<QuerySiginInResultVO> {

		public SiginInInfoAdapter(List<QuerySiginInResultVO> list) {
			super(SignInQueryActivity.this, R.layout.sigin_in_query_item, list);
		}

		// 缓存的方式
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewWrapper wrapper = null;

			// A row is inflated and tagged with a new wrapper only when no recycled view is
			// offered; otherwise the wrapper stored in the tag is reused.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.sigin_in_query_item, parent,
						false);
				wrapper = new ViewWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) row.getTag();
			}
			QuerySiginInResultVO model = getItem(position);
			// Name and speed are shown only for WiFi results, and both are rewritten whenever
			// their layouts are visible, so a recycled row never shows another record's values.
			if (lastType.equalsIgnoreCase("WIFI")) {
				wrapper.getNameLayout().setVisibility(View.VISIBLE);
				wrapper.getSpeedLayout().setVisibility(View.VISIBLE);
				wrapper.getName().setText(model.getName());
				wrapper.getSpeed().setText(model.getSpeed()+"M");
			} else {
				wrapper.getNameLayout().setVisibility(View.GONE);
				wrapper.getSpeedLayout().setVisibility(View.GONE);
			}
			wrapper.getAddress().setText(model.getAddress());
			wrapper.getMeter().setText(model.getMeter() + "米");
			wrapper.getSiginDesc().setText(model.getDesc());
			wrapper.getSingle().setText(model.getSingle()+"dBm");
	
			try {
				Date time = Util.string2Date(model.getTime());
				// The time is shown only down to the hour, using the yyyy-MM-dd HH pattern.
				wrapper.getTime().setText(Util.getDateString(time, "yyyy-MM-dd HH")+"点");
			} catch (Exception e) {
				// 时间无法解析：清空，不留下复用行上一条记录的时间
				wrapper.getTime().setText("");
			}
			wrapper.getRate().setRating(model.getRate());

			return (row);
		}
	}
	/**
	 * Pulling down starts a refresh, and reaching the bottom starts a load-more.
	 */
	private class onNotifyListener implements PullDownView.OnPullDownListener {

		@Override
		public void onRefresh() {
			new QueryTask().execute("TOP_QUERY");
		}

		@Override
		public void onLoadMore() {
			// pageNum advances only if the previous load-more succeeded, so after a failure the
			// same page is requested again.
			if(bottomQueryResult){
				pageNum+=1;
			}
			new QueryTask().execute("BOTTOM_QUERY");
		}
	}
}
