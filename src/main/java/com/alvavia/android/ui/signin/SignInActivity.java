/*
 * Shows a Baidu map, takes a one-shot location fix, and uploads a sign-in record built from that
 * fix and the current network. The location button calls startLocation; LocationListener stores
 * the fix in bdLocation and posts LOCATION_COMPLETE, and the handler then runs locationComplete on
 * the UI thread, which sets street, centres the map and enables the sign-in and query buttons. The
 * sign-in button opens SignInInfoDialog for a result. onActivityResult keeps its comment and
 * rating and starts UploadTask, whose processSignin fills signInInfo by network type and sends it
 * through ServiceUtil. On each resume, markers are redrawn from
 * SignInQueryActivity.staticLocationList.
 */
package com.alvavia.android.ui.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.alvavia.android.R;
import com.alvavia.android.common.Util;
import com.alvavia.android.net.BaseStationInfo;
import com.alvavia.android.net.LocationControl;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.siginin.QuerySiginInResultVO;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到主页面
 */
public class SignInActivity extends MapActivity implements View.OnClickListener {
	private MapView mapView;
	private MKLocationManager locationManager = null;
	private MapController mapController;
	private BMapManager mapManager;
	private String street;// 地址
	/**
	 * Message code that the location callback sends so that locationComplete runs on the thread
	 * that owns the handler.
	 */
	private static final int LOCATION_COMPLETE = 1;// 定位完成消息

	/******************** 定位相关 ********************/
	private BDLocation bdLocation = new BDLocation();
	// 获取百度API提供的定位功能
	private LocationClient locationClient = null;
	/**
	 * A single listener is registered once in initLocation and reused for every location request.
	 */
	private LocationListener locationListener = new LocationListener();
	private Button sign_in_btn = null;
	private Button sign_in_location_btn = null;
	private Button sign_in_query_button = null;
	private ImageButton sign_in_back = null;
	private ImageButton sign_in_btn_setting = null;
	private String comments = "";
	private float rate = 4.0f;
	private String netType = "";
	/**
	 * Shared by the locating step and by UploadTask; each one dismisses a dialog that is still
	 * showing before it opens its own.
	 */
	private ProgressDialog progressDialog = null;
	/******************** 签到相关 ********************/
	private SignInInfo signInInfo = new SignInInfo();
	private BaseStationInfo baseStationInfo = null;
	private WifiInfo wifiInfo = null;
	/******************** 浮动提示信息 ********************/
	private OverItemLay overItemLay = null;

	/* 刷新手机界面UI */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so locationComplete can
			// touch views even when the location callback arrives on another thread.
			switch (msg.what) {
			case LOCATION_COMPLETE:// 定位完成
				locationComplete();
				break;
			default:
				break;
			}
		}
	};
	boolean GpsChage = false;
	LocationControl locationControl = new LocationControl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);

		initBaiduMap();// 初始化地图
		initLocation();// 初始化百度定位功能
		loadControl();// 加载控件
		loadData();// 加载数据

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// The old overlay is cleared and removed before the new one is added, so repeated resumes
		// do not stack duplicate marker layers.
		if (SignInQueryActivity.staticLocationList.size() >= 0) {// 有数据需要提示用户
			if (overItemLay != null) {
				overItemLay.clear();
				mapView.getOverlays().remove(overItemLay);
			}
			// The marker list is shared through a static field, so markers placed by the query
			// screen still appear here after it hands control back.
			overItemLay = new OverItemLay(getResources().getDrawable(R.drawable.signin_map_marker), // 用户定义的标注图标及触发显示时的框框 自动测量出来
					SignInActivity.this, SignInQueryActivity.staticLocationList);
			mapView.getOverlays().add(overItemLay);
		}
	}

	private void loadData() {
		// The extras use the same keys and types the query button sends: Address as a string,
		// Latitude and Longitude as doubles. A non-null address counts as a usable fix, which
		// enables both buttons without locating again.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			double longitude = bundle.getDouble("Longitude");
			double latitude = bundle.getDouble("Latitude");
			street = bundle.getString("Address");
			if (street != null) {
				bdLocation.setLatitude(latitude);
				bdLocation.setLongitude(longitude);
				bdLocation.setAddrStr(street);
				sign_in_btn.setEnabled(true);
				sign_in_query_button.setEnabled(true);
				// 展示地图大头针坐标位置
				showLocationMap();
			}
		} else {
			// With no extras this is a fresh start, so markers left over from an earlier query are
			// dropped.
			SignInQueryActivity.staticLocationList.clear();
		}
	}

	/**
	 * 加载控件
	 */
	private void loadControl() {
		sign_in_btn = (Button) findViewById(R.id.sign_in_button);
		sign_in_btn.setOnClickListener(this);
		// Sign-in stays disabled until a location with an address exists; the query button is
		// disabled for the same reason.
		sign_in_btn.setEnabled(false);
		sign_in_location_btn = (Button) findViewById(R.id.sign_in_location_button);
		sign_in_location_btn.setOnClickListener(this);

		sign_in_query_button = (Button) findViewById(R.id.sign_in_query_button);
		sign_in_query_button.setOnClickListener(this);
		sign_in_query_button.setEnabled(false);
		sign_in_back = (ImageButton) findViewById(R.id.sign_in_title_bar_back);
		sign_in_back.setOnClickListener(this);
		sign_in_btn_setting = (ImageButton) findViewById(R.id.sign_in_header_btn_setting);
		sign_in_btn_setting.setOnClickListener(this);
	}

	// 初始化地图
	private void initBaiduMap() {
		mapManager = new BMapManager(getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		// The manager must be initialised before initMapActivity and before the MapView is looked
		// up, because the map view depends on it.
		super.initMapActivity(mapManager);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setTraffic(false);// 不显示交通图
		mapView.setBuiltInZoomControls(true);// 显示内建缩放条
		locationManager = mapManager.getLocationManager();
		locationManager.enableProvider(1);// 开启网络定位提供者
		// mylocTestLocationOverlay显示我的位置在地图上
		MyLocationOverlay mylocTestLocationOverlay = new MyLocationOverlay(this, mapView);
		// 得到地图控制器来操作地图
		MapController mMapController = mapView.getController();
		// 创建一个GeoPoint地图坐标点 此处为广州
		final GeoPoint point = new GeoPoint(23119948, 113314712);
		mMapController.setCenter(point);// 将给定的点显示在在地图中心

		mylocTestLocationOverlay.enableMyLocation(); // 开启定位
		mylocTestLocationOverlay.enableCompass(); // 开启指南针
		mapView.getOverlays().add(mylocTestLocationOverlay);// 将覆盖物添加进地图
	}

	/**
	 * 初始化百度定位功能
	 */
	private void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setAddrType("all");// 返回地址信息：没有地址的定位不能签到
		option.setPriority(2); // 网络优先，更快的得到地址，去掉耗GPS

		option.setProdName("移动助手");// 设置产品线名称
		// The scan span is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, so each fix comes from an
		// explicit start or requestLocation call.
		option.setScanSpan(24 * 60 * 60 * 1000);
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// The manager is destroyed and set to null, so that the onPause and onResume null checks
		// skip it afterwards.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				locationClient.stop();
				locationClient = null;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed dialog (RESULT_OK) triggers an upload. If Rate is missing,
		// Bundle.getFloat gives 0.
		if (resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				comments = bundle.getString("Desc");
				rate = bundle.getFloat("Rate");
			}
			if (comments == null) {
				comments = "";
			}
			// The description is capped at 500 characters; for example, a 620-character text keeps
			// characters 0 to 499.
			if (comments.length() > 500) {
				comments = comments.substring(0, 500);
			}

			new UploadTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交签到数据到服务器端
	 */
	private boolean processSignin() {
		// Runs on UploadTask's background thread. It returns true only when
		// ServiceUtil.insertSignIn reports success; an unknown network or any exception gives
		// false.
		boolean bResult = false;
		try {
			/******************** 签到相关 ********************/
			String strComments = comments;
			// This local shadows the netType field and re-reads the current connection at upload
			// time.
			String netType = MobileControl.getConnectedNetType(this);
			if ("MOBILE".equalsIgnoreCase(netType)) {
				baseStationInfo = MobileControl.queryBaseStationInfo(this);
				int asuSingle = MobileControl.getRealSignal();
				// Converts ASU to dBm: an ASU of 10 gives 10 * 2 - 113 = -93 dBm.
				int dBmSingle = asuSingle * 2 - 113;

				setSignInInfo(Util.getDeviceID(this), // 设备ID
						Util.getSimNumber(this), // 电话号码
						1, // 0-其他,1-基站,2-wifi
						baseStationInfo.getNetworkType(), // NETWORK_TYPE_UNKNOWN;//0
															// NETWORK_TYPE_GPRS;//1
															// NETWORK_TYPE_EDGE;//2
															// NETWORK_TYPE_UMTS;//3
															// NETWORK_TYPE_CDMA;//4
															// NETWORK_TYPE_EVDO_0;//5
															// NETWORK_TYPE_EVDO_A;//6
															// NETWORK_TYPE_1xRTT;//7
															// NETWORK_TYPE_HSDPA;//8
															// NETWORK_TYPE_HSUPA;//9
															// NETWORK_TYPE_HSPA;//10
															// NETWORK_TYPE_IDEN;//11
															// NETWORK_TYPE_EVDO_B;//12
															// NETWORK_TYPE_LTE;//13
															// NETWORK_TYPE_EHRPD;//14
															// NETWORK_TYPE_HSPAP;//15

						baseStationInfo.getCid() + "", // 基站ID
						baseStationInfo.getLac() + "", // 网络ID（位置区码）
						"", // SSID
						0, // WIFI连接速度
						dBmSingle, // 信号单位dBm（最好给出换算dBm=-113dBm+2 * ASU）
						street, // 详细地址
						baseStationInfo.getIpAddress(), // IP地址
						bdLocation.getLongitude(), // 经度
						bdLocation.getLatitude(), // 纬度
						Util.formatDateTime(new Date()), // 签到时间
						null);
			} else if ("WIFI".equalsIgnoreCase(netType)) {// WIFI
				/******************** 签到相关 ********************/
				wifiInfo = WIFIControl.getConnectedWiFiInfo(SignInActivity.this);
				// For Wi-Fi the record uses type 2, detail type 0 and an empty base-station ID,
				// and takes the network ID, SSID, link speed, RSSI and IP from the connected
				// WifiInfo.
				setSignInInfo(Util.getDeviceID(this), // 设备ID
						Util.getSimNumber(this), // 电话号码
						2, // 0-其他,1-基站,2-wifi
						0, // NETWORK_TYPE_UNKNOWN;//0 NETWORK_TYPE_GPRS;//1
							// NETWORK_TYPE_EDGE;//2 NETWORK_TYPE_UMTS;//3
							// NETWORK_TYPE_CDMA;//4 NETWORK_TYPE_EVDO_0;//5
							// NETWORK_TYPE_EVDO_A;//6 NETWORK_TYPE_1xRTT;//7
							// NETWORK_TYPE_HSDPA;//8 NETWORK_TYPE_HSUPA;//9
							// NETWORK_TYPE_HSPA;//10 NETWORK_TYPE_IDEN;//11
							// NETWORK_TYPE_EVDO_B;//12 NETWORK_TYPE_LTE;//13
							// NETWORK_TYPE_EHRPD;//14 NETWORK_TYPE_HSPAP;//15
						"", // 基站ID
						wifiInfo.getNetworkId() + "", // 网络ID
						wifiInfo.getSSID(), // SSID
						wifiInfo.getLinkSpeed(), // WIFI连接速度
						wifiInfo.getRssi(), // 信号单位dBm
						street, // 详细地址
						Util.longToIP(wifiInfo.getIpAddress()), // IP地址
						bdLocation.getLongitude(), // 经度
						bdLocation.getLatitude(), // 纬度
						Util.formatDateTime(new Date()), // 签到时间
						null);
			}else{
				Util.showMsg(this, "未知网络，请重新连接网络后重试！");
				return false;
			}
			// These two setters must come after setSignInInfo, because that call overwrites the
			// user description with null.
			signInInfo.setUserDesc(strComments);
			signInInfo.setRate(rate);
			bResult = ServiceUtil.insertSignIn(this, signInInfo);
		} catch (Exception e) {
			// Any failure, including a missing base-station or Wi-Fi object, ends here and leaves
			// bResult false.
			e.printStackTrace();
		}

		return bResult;
	}
	
	private void startLocation(){
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		// The first request starts the client, which then delivers a fix. Later requests use
		// requestLocation because the one-day scan span produces no periodic updates.
		if (!locationClient.isStarted()) {
			locationClient.start();
		} else {
			locationClient.requestLocation();// 调用API实现定位
		}
		// Both buttons stay disabled until locationComplete, through showLocationMap, enables them
		// again after a fix that has an address.
		sign_in_btn.setEnabled(false);
		sign_in_query_button.setEnabled(false);
		netType = MobileControl.getConnectedNetType(this);
		// The dialog is cancelable with no listener, so the user can dismiss it while the request
		// keeps running.
		progressDialog = ProgressDialog.show(SignInActivity.this, null, "正在定位中，请稍后...", false, true, null);
	}

	private void locationComplete() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		// A missing address counts as failure, since sign-in needs an address. In that case the
		// message depends on whether any network is connected.
		street = bdLocation.getAddrStr();
		if (street != null) {
			Util.showMsg(this, bdLocation.getAddrStr());
			// 展示地图大头针坐标位置
			showLocationMap();
		} else {
			if (!MobileControl.isNetworkConnected(this)) {
				Util.showMsg(this, "定位失败，请打开网络连接尝试重新定位");
			} else {
				Util.showMsg(this, "定位失败，请尝试重新定位");
			}
		}

	}

	private void showLocationMap() {
		// GeoPoint takes microdegrees, so 30.5 degrees becomes 30,500,000. The int cast truncates
		// any fraction below one microdegree.
		GeoPoint geoPoint = new GeoPoint((int) (bdLocation.getLatitude() * 1000000), (int) (bdLocation.getLongitude() * 1000000));

		// marker
		Drawable marker = getResources().getDrawable(R.drawable.ic_launcher);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

		// center the map on the marker
		mapController = mapView.getController();
		mapController.setCenter(geoPoint);
		// Zoom level 20 shows the fix up close after centering on it.
		mapController.setZoom(20);

		// enable widget buttons if we
		// have longitude & latitude
		sign_in_btn.setEnabled(true);
		sign_in_query_button.setEnabled(true);
	}

	private void showSigninDialog() {

		Intent intent = new Intent(SignInActivity.this, SignInInfoDialog.class);
		String address = "";
		String longitude = "";
		String latitude = "";
		String strSingle = "";
		String single = "";
		String netType = "";
		// The address prefers the fix's own address string and falls back to street only when that
		// is null and street is non-empty; otherwise it stays "".
		if (bdLocation != null) {
			if (bdLocation.getAddrStr() != null) {
				address = bdLocation.getAddrStr();
			} else {
				if (street != null && !street.equals("")) {
					address = street;
				}
			}
			longitude = String.valueOf(bdLocation.getLongitude());
			latitude = String.valueOf(bdLocation.getLatitude());
		}
		intent.putExtra("Address", address);
		intent.putExtra("Longitude", longitude);
		intent.putExtra("Latitude", latitude);
		netType = MobileControl.getConnectedNetType(this);
		if ("MOBILE".equalsIgnoreCase(netType)) {// 基站
			int asuSingle = MobileControl.getRealSignal();
			// Same ASU-to-dBm conversion as processSignin: an ASU of 15 gives -83 dBm.
			int dBmSingle = -113 + 2 * asuSingle;
			strSingle = Util.get3GDBMDesc(dBmSingle);
			single = String.valueOf(dBmSingle);
		} else if ("WIFI".equalsIgnoreCase(netType)) {// WIFI
			WifiInfo wifiInfo = WIFIControl.getConnectedWiFiInfo(this);
			if (wifiInfo != null) {
				// calculateSignalLevel with 5 levels maps the RSSI to a bucket from 0 to 4, which
				// picks the description text.
				int strength = WifiManager.calculateSignalLevel (wifiInfo.getRssi(), 5);
				strSingle = Util.getWifiDBMDesc(strength);
				single = String.valueOf(wifiInfo.getRssi());
			}
		}
		intent.putExtra("Single", single);
		intent.putExtra("SingleDesc", strSingle);
		intent.putExtra("NetType", netType);
		// onActivityResult does not check the request code, so any value would work here.
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_location_button:// 刷新
			startLocation();
			break;
		case R.id.sign_in_button:// 签到
			showSigninDialog();
			break;
		case R.id.sign_in_query_button:// 实时签到
			Intent intent = new Intent(this, SignInQueryActivity.class);
			intent.putExtra("Address", street);
			intent.putExtra("Latitude", bdLocation.getLatitude());
			intent.putExtra("Longitude", bdLocation.getLongitude());
			startActivity(intent);
			// This activity finishes after handing its current location to the query screen.
			finish();
			break;
		case R.id.sign_in_title_bar_back:
			finish();
			break;
		case R.id.sign_in_header_btn_setting:
			Intent settingintent = new Intent(this, BaseSettingActivity.class);
			startActivity(settingintent);
			break;
		default:
			break;
		}
	}

	private class UploadTaskCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
		}
	}

	private class UploadTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			// Cancelling this dialog calls an empty listener: the dialog closes but the upload
			// keeps running, and onPostExecute still shows the result.
			progressDialog = ProgressDialog.show(SignInActivity.this, null, "上传中，请稍后...", false, true, new UploadTaskCancelListener());
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return processSignin();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			// A null Boolean cannot arrive here, because doInBackground always returns the
			// primitive result of processSignin.
			if (result) {
				Util.showMsg(SignInActivity.this, "处理成功！");
			} else {
				Util.showMsg(SignInActivity.this, "处理失败，请稍后重试！");
			}
		}

	}

	/*****************************************************************************************/
	private class OverItemLay extends ItemizedOverlay<OverlayItem> {
		private Context mContext;

		private List<OverlayItem> geoList = new ArrayList<OverlayItem>();

		public OverItemLay(Drawable marker, Context context, List<QuerySiginInResultVO> list) {
			// boundCenterBottom anchors the marker's bottom centre on each point, so the pin tip
			// sits on the coordinate.
			super(boundCenterBottom(marker));
			this.mContext = context;
			for (QuerySiginInResultVO item : list) {
				// 用给定的经纬度构造GeoPoint，单位是微度 (度 * 1E6)
				GeoPoint point = new GeoPoint((int) (item.getLatitude() * 1E6), (int) (item.getLongitude() * 1E6));
				// 构建overlay的item集合，一个overlay有多个item：所以 geoList变量为集合
				StringBuilder sb = new StringBuilder();
				// The snippet lists address, signal, an optional name, rating and description on
				// separate lines; a null description becomes empty text.
				sb.append("地址:").append(item.getAddress()).append("\r\n");
				sb.append("信号:").append(item.getSingle()).append("dBm\r\n");
				if (item.getName() != null && !item.getName().equals("")) {
					sb.append("名称:").append(item.getName()).append("\r\n");
				}
				sb.append("评价:").append(item.getRate()).append("颗星\r\n");
				sb.append("描述:").append(item.getDesc() == null ? "" : item.getDesc());
				// The title is the record's address, and the snippet is the multi-line text shown
				// on tap.
				geoList.add(new OverlayItem(point, item.getAddress(), sb.toString()));
			}
			// populate must run after geoList is filled and before the overlay is used, since it
			// pulls items through size() and createItem().
			populate(); // createItem(int)方法构造item，一旦有了数据，在调用其它方法前，首先调用这个方法
		}

		@Override
		protected OverlayItem createItem(int i) {
			// 返回索引的Items
			return geoList.get(i);
		}

		/**
		 * Empties the backing list only; onPostResume removes the overlay from the map right after
		 * calling this.
		 */
		public void clear() {
			geoList.clear();
		}

		@Override
		public int size() {
			return geoList.size();
		}

		@Override
		protected boolean onTap(int i) // 覆写 事件处理方法
		{
			// Tap index i follows geoList order, so the snippet belongs to the tapped marker.
			Util.showMsg(mContext, geoList.get(i).getSnippet());
			// Returning true tells the map the tap was handled.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint geo, MapView view) {
			return super.onTap(geo, view);
		}

	}

	/*****************************************************************************************/
	public class LocationListener implements BDLocationListener {
		@Override
		public void onReceivePoi(BDLocation location) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location and the listed failure codes both replace bdLocation with an empty
			// BDLocation, so the earlier fix is not kept.
			if (location != null) {
				// 62、63、167 为定位失败的返回码
				if (location.getLocType() == 167 || location.getLocType() == 63
						|| location.getLocType() == 62) {// 定位异常
					Log.v("Location", "定位异常");
					bdLocation = new BDLocation();
				} else {
					bdLocation = location;
				}

			} else {
				bdLocation = new BDLocation();
			}
			// The message is posted on every callback, success or failure, so the progress dialog
			// is always closed by locationComplete.
			handler.sendEmptyMessage(LOCATION_COMPLETE);

		}
	}

	/**
	 * Copies every argument into the shared signInInfo, replacing what the previous upload stored.
	 */
	private void setSignInInfo(String deviceid, String simnumber, int type, int detailtype, String basestationid, String networkid, String ssid, long speed, long signle,
			String address, String ipaddress, double longitude, double latitude, String signintime, String userdesc) {
		signInInfo.setDeviceId(deviceid);
		signInInfo.setSimnumber(simnumber);
		signInInfo.setType(type);
		signInInfo.setDetailType(detailtype);
		signInInfo.setBaseStationId(basestationid);
		signInInfo.setNetWorkId(networkid);
		signInInfo.setSsId(ssid);
		signInInfo.setSpeed(speed);
		signInInfo.setSignle(signle);
		signInInfo.setAddress(address);
		signInInfo.setIpAddress(ipaddress);
		// Coordinates below 1, negative ones included, are stored as 0; for example, a latitude of
		// 0.4 becomes 0 while 23.1 is kept.
		if (latitude < 1)
			signInInfo.setLatitude(0);
		else
			signInInfo.setLatitude(latitude);
		if (longitude < 1)
			signInInfo.setLongitude(0);
		else
			signInInfo.setLongitude(longitude);

		signInInfo.setSignInTime(signintime);
		signInInfo.setUserDesc(userdesc);
	}
}
