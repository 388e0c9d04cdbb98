/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * location service is played by the device. The fix is the last known location of Android's
 * GPS or network provider; only the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位客户端：start()后定位一次，之后每次requestLocation()再定位一次，结果在主线程交给所有监听
 */
public class LocationClient {

	private Context context;

	private Handler handler = new Handler(Looper.getMainLooper());

	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private LocationClientOption option = new LocationClientOption();

	private boolean started = false;

	private Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(locateTask);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	public boolean isStarted() {
		return started;
	}

	/** 未start()时不定位 */
	public void requestLocation() {
		if (started) {
			handler.post(locateTask);
		}
	}

	/**
	 * 取系统最近一次定位（priority为2时网络优先，否则GPS优先）；都没有时返回locType 62
	 */
	private BDLocation locate() {
		String[] providers = option.priority == 2
				? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }
				: new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		BDLocation result = new BDLocation();
		for (String provider : providers) {
			Location fix = null;
			try {
				fix = locationManager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				// 无定位权限，同无法定位
			} catch (IllegalArgumentException e) {
				// 设备没有这个定位提供者
			}
			if (fix != null) {
				result.locType = LocationManager.GPS_PROVIDER.equals(provider) ? 61 : 161;
				result.setLatitude(fix.getLatitude());
				result.setLongitude(fix.getLongitude());
				result.setAddrStr(address(fix.getLatitude(), fix.getLongitude()));
				return result;
			}
		}
		result.locType = 62;
		return result;
	}

	/**
	 * 地址：没有逆地理编码服务，用坐标组成
	 */
	private String address(double latitude, double longitude) {
		return String.format(Locale.US, "纬度%.6f,经度%.6f", latitude, longitude);
	}
}
