/*
 * Sets up app-wide services when the process starts and keeps the latest device location. onCreate
 * starts crash reporting, opens the database singleton, configures a location client with a
 * listener, and starts an upload manager. onTerminate stops the location client if it is running,
 * then stops the upload manager. The listener replaces the cached location with each valid fix,
 * and on the first valid fix of the process it saves the city from the fix's address if no
 * location is stored yet.
 */
package com.alvavia.android.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alvavia.android.R;
import com.alvavia.android.bdp.BdpApplication;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Util;
import com.alvavia.android.db.DBOperation;
import com.alvavia.android.upload.UploadManage;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are sent in notification mode, take their text and icons from app resources, and
 * carry only the listed report fields.
 */
@ReportsCrashes(formKey = "", formUri = "http://203.0.113.19:8088/3G/reportCrashes", mode = ReportingInteractionMode.NOTIFICATION, resNotifTickerText = R.string.crash_notif_ticker_text, resNotifTitle = R.string.crash_notif_title, resNotifText = R.string.crash_notif_text, resNotifIcon = android.R.drawable.stat_notify_error, resDialogText = R.string.crash_dialog_text, resDialogIcon = android.R.drawable.ic_dialog_info, resDialogTitle = R.string.crash_dialog_title, resDialogCommentPrompt = R.string.crash_dialog_comment_prompt, resDialogOkToast = R.string.crash_dialog_ok_toast, customReportContent = {ReportField.ANDROID_VERSION, ReportField.APP_VERSION_NAME,
        ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.BRAND, ReportField.STACK_TRACE,
        ReportField.USER_COMMENT, ReportField.DEVICE_ID })
public class AppApplication extends BdpApplication {
	private LocationClient loctionClient = null;
	private LocationListener locationListener = new LocationListener();
	// Static, so it is shared by every listener instance and cleared only once per process, even
	// when a location is already stored.
	private static boolean firstLocation = true;
	// Starts as an empty location so that getBdLocation never returns null before the first fix
	// arrives.
	private BDLocation bdLocation = new BDLocation();
	private UploadManage uploadManage = null;

	@Override
	public void onCreate() {
		// Crash reporting starts first so that failures in the rest of startup get reported.
		ACRA.init(this);
		DBOperation.getInstance(this);
		this.initLocation();
		uploadManage = new UploadManage(this);
		this.uploadManage.start();
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		if (loctionClient.isStarted()) {
			loctionClient.stop();
		}
		this.uploadManage.stop();
	}

	private void initLocation() {
		// The client is configured and given its listener here but not started; whoever starts it
		// reaches it through getLocationClient.
		loctionClient = new LocationClient(this);
		loctionClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();

		option.setCoorType("bd09ll");
		// "all": each fix carries its address, from which the city is taken
		option.setAddrType("all");
		option.setPriority(2);
		option.setProdName("移动助手");
		// 1000 * 60 * 60 * 24 gives 86,400,000, the span between location requests.
		option.setScanSpan(1000 * 60 * 60 * 24);
		option.disableCache(true);
		loctionClient.setLocOption(option);
	}

	public LocationClient getLocationClient() {
		return loctionClient;
	}

	public BDLocation getBdLocation() {
		return this.bdLocation;
	}

	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// 62, 63 and 167 are error location types
				if (location.getLocType() == 62
						|| location.getLocType() == 63
						|| location.getLocType() == 167) {
					Log.v("Location", "定位异常");
				} else {
					bdLocation = location;
					if (firstLocation) {
						firstLocation = false;
						// Only an empty stored value is replaced, so a location that is already
						// saved is kept.
						if (Config.getPhoneLocation(AppApplication.this)
								.equals("")) {
							Config.setPhoneLocation(AppApplication.this,
									Util.extractCity(location.getAddrStr()));
						}
					}
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}
}
