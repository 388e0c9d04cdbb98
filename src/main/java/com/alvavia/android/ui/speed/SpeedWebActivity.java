/*
 * Runs a web-page speed test over a fixed set of addresses plus up to four typed in by the user,
 * and shows each address's delay and result in a list with a progress bar. The handler built here
 * is given to SpeedWebManage, and messages with what 1 carry one SpeedWebInfo while what 2 carries
 * a SpeedWebResult. updateView writes each SpeedWebInfo into list slot nIndex and appends a report
 * detail. updateComplete fills in the rest of the report and sends it through
 * ServiceUtil.insertSpeedWeb. User addresses live both in speedWebInfoList and in the shared
 * Constant.SPEED_WEB_URL array after the designated slots, and the two are kept aligned.
 */
package com.alvavia.android.ui.speed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;
import com.alvavia.android.net.speed.SpeedWebInfo;
import com.alvavia.android.net.speed.SpeedWebManage;
import com.alvavia.android.net.speed.SpeedWebResult;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.ReportSpeedWebDetailVO;
import com.alvavia.android.serverinterface.model.ReportSpeedWebVO;
import com.alvavia.android.ui.AppApplication;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.control.ProgressbarEx;
import com.alvavia.android.ui.control.ScanAniView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 类功能描述:网页测速窗口
 */
public class SpeedWebActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		View.OnClickListener {

	/**
	 * Count of user-added addresses, from 0 to 4; plus Constant.SPEED_WEB_DESIGNATED_URL it gives
	 * the list size.
	 */
	private int addWebSite = 0;// 已添加的网页

	private EditText speed_web_editText = null;// 网页编辑框
	private TextView speed_web_prob_textview = null;// 网页测速结果
	private Button speedWebStart = null;// 开始测速
	private Button speedWebAdd = null;// 添加URL
	private SpeedWebManage speedWebManage = null;// 网页测速管理类
	/**
	 * List slot that the next what-1 result fills; it is reset to 0 after the last result and on
	 * every button click.
	 */
	private int nIndex = 0;// 网页记数

	private SpeedWebListView speedWebScrollView = null;
	private List<SpeedWebInfo> speedWebInfoList = null;// 网页测速信息集
	private SpeedWebAdapter speedWebAdapter = null;// 网页适配器
	private ProgressbarEx progressbarEx = null;// 进度条
	private int progressBarMax = 100;// 进度条最大值
	/**
	 * Computed with integer division, so the remainder is lost: with 6 addresses, 100 / 6 gives 16
	 * and the bar reaches 96, and updateComplete then sets it to 100.
	 */
	private float progressBarInterval = 0.0f;// 进度条递增间隔值

	private ScanAniView scanAniView = null;

	/**
	 * One report object is reused across runs; startSpeedWeb empties its detail list before each
	 * run.
	 */
	ReportSpeedWebVO reportSpeedWebVO = new ReportSpeedWebVO();

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the activity, so
	 * both callbacks run on the UI thread; other what values are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:// 单个网页测速完成
				updateView((SpeedWebInfo) msg.obj);
				break;
			case 2:// 全部网页测速完成
				updateComplete((SpeedWebResult) msg.obj);
				break;
			}
		}
	};

	/**
	 * @Title: addReportSpeedWebDetailVO
	 * @Description: 添加网页检测详细记录
	 * @return void 返回类型
	 */
	private void addReportSpeedWebDetailVO() {
		// Reads slot nIndex - 1, so it must run after updateView increments nIndex and before that
		// method resets it to 0.
		ReportSpeedWebDetailVO reportSpeedWebDetailVO = new ReportSpeedWebDetailVO();
		reportSpeedWebDetailVO.setDnsDelay(speedWebInfoList.get(nIndex - 1)
				.getDnsDelay());
		reportSpeedWebDetailVO.setHttpDelay(speedWebInfoList.get(nIndex - 1)
				.getHttpDelay());
		// The access-speed text becomes webResultInfo, which setReportSpeedWebVO compares against
		// "无法连接".
		reportSpeedWebDetailVO.setWebResultInfo(speedWebInfoList.get(
				nIndex - 1).getAccessSpeed());
		reportSpeedWebDetailVO.setTcpDelay(speedWebInfoList.get(nIndex - 1)
				.getTcpDelay());
		reportSpeedWebDetailVO.setWebResult(speedWebInfoList.get(nIndex - 1)
				.getTestResult());
		reportSpeedWebDetailVO.setTotalDelay(speedWebInfoList.get(nIndex - 1)
				.getTotalDelay());
		reportSpeedWebDetailVO.setUrl(speedWebInfoList.get(nIndex - 1).getUrl());
		reportSpeedWebDetailVO.setUrlIPAddress(speedWebInfoList.get(
				nIndex - 1).getUrlIPAddress());

		reportSpeedWebVO.getDetailList().add(reportSpeedWebDetailVO);
	}

	/**
	 * @Title: setReportSpeedWebVO
	 * @Description: 生成上传网页测速信息
	 * @return void 返回类型
	 */
	private void setReportSpeedWebVO() {
		reportSpeedWebVO.setEndtime(Util.formatDateTime(new Date()));
		reportSpeedWebVO.setDeviceid(Util.getDeviceID(this));
		reportSpeedWebVO.setSimnumber(Util.getSimNumber(this));
		reportSpeedWebVO.setIpaddress(MobileControl.getIPAddress());
		// 测速结果
		reportSpeedWebVO.setSpeedresult(0);
		// speedresult starts at 0 and becomes 1 if any detail is not "无法连接". For example, three
		// details with one reachable give 1, while all unreachable or an empty list leave 0.
		for (int i = 0; i < reportSpeedWebVO.getDetailList().size(); i++) {
			if (!reportSpeedWebVO.getDetailList()
					.get(i).getWebResultInfo().equalsIgnoreCase("无法连接")) {
				reportSpeedWebVO.setSpeedresult(1);
			}
		}
		reportSpeedWebVO.setType("Android");
		String location = getLocationAddress();
		// An empty province falls back to "广州".
		if (location.equalsIgnoreCase("")) {
			reportSpeedWebVO.setProvince("广州");
		} else {
			reportSpeedWebVO.setProvince(location);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed_web);

		// Results come back through the handler, so the list and progress bar are updated on the
		// UI thread.
		speedWebManage = new SpeedWebManage(handler);

		speedWebStart = (Button) findViewById(R.id.btn_speed_web_start);
		speedWebStart.setOnClickListener(this);
		speedWebAdd = (Button) findViewById(R.id.btn_speed_web_add);
		speedWebAdd.setOnClickListener(this);
		speed_web_editText = (EditText) findViewById(R.id.edit_speed_web_website);
		speed_web_prob_textview = (TextView) findViewById(R.id.speed_web_prob_textview);
		speedWebScrollView = (SpeedWebListView) findViewById(R.id.speed_web_scrollView);

		// 新界面没有已添加的网页：清空上次留在Constant中的
		Arrays.fill(Constant.SPEED_WEB_URL, Constant.SPEED_WEB_DESIGNATED_URL, Constant.SPEED_WEB_URL.length, "");
		// 生成动态数组，加入数据
		speedWebInfoList = new ArrayList<SpeedWebInfo>();
		// The list starts with only the designated addresses, each showing a 0 delay and a blank
		// result.
		for (int i = 0; i < Constant.SPEED_WEB_DESIGNATED_URL; i++) {
			SpeedWebInfo speedWebInfo = new SpeedWebInfo();
			speedWebInfo.setUrl(Constant.SPEED_WEB_URL[i]);
			speedWebInfo.setTotalDelay(0);
			speedWebInfo.setAccessSpeed("        ");

			speedWebInfoList.add(speedWebInfo);
		}

		speedWebAdapter = new SpeedWebAdapter(speedWebInfoList);
		speedWebScrollView.setOnItemLongClickListener(this);
		speedWebScrollView.setAdapter(speedWebAdapter);

		progressbarEx = (ProgressbarEx) findViewById(R.id.speed_web_prob);
		// addWebSite is still 0 here, so the interval is 100 divided by the designated count.
		progressBarInterval = progressBarMax / (addWebSite + Constant.SPEED_WEB_DESIGNATED_URL);

		scanAniView = (ScanAniView) findViewById(R.id.speed_web_ScanView);
	}

	/**
	 * @Title: updateView
	 * @Description: 更新动态数组
	 * @param speedWebInfo
	 * @return void 返回类型
	 */
	private void updateView(SpeedWebInfo speedWebInfo) {
		// A missing result is shown as "无法连接", which also marks it as unreachable in the report.
		if (speedWebInfo.getAccessSpeed() == null) {
			speedWebInfo.setAccessSpeed("无法连接");
		}

		// The slot is chosen by nIndex and not by URL, so results must arrive in list order.
		speedWebInfoList.set(nIndex, speedWebInfo);
		speedWebAdapter.notifyDataSetChanged();

		// 更新进度条
		int current = progressbarEx.getProgress();
		progressbarEx.setProgress((int) (progressBarInterval + current));

		nIndex++;

		addReportSpeedWebDetailVO();

		// After the last address, both buttons are re-enabled and the counter is reset; completion
		// itself is handled by the what-2 message.
		if (nIndex == (addWebSite + Constant.SPEED_WEB_DESIGNATED_URL)) {
			speedWebStart.setEnabled(true);
			speedWebAdd.setEnabled(true);
			nIndex = 0;
		}
	}

	/**
	 * @Title: updateComplete
	 * @Description: 解析数据完成后，更新进度条
	 * @param speedWebResult
	 * @return void 返回类型
	 */
	private void updateComplete(SpeedWebResult speedWebResult) {
		scanAniView.stop();
		// Fills the bar to the maximum, covering the remainder lost in progressBarInterval.
		progressbarEx.setProgress(progressBarMax);
		setReportSpeedWebVO();
		speed_web_prob_textview.setText("网页测速完成！");

		ServiceUtil.insertSpeedWeb(this, reportSpeedWebVO);
	}

	/**
	 * @Title: startSpeedWeb
	 * @Description: 开始网页测速线程
	 * @return void 返回类型
	 */
	private void startSpeedWeb() {
		// 设置当前正在进行的进度值
		progressbarEx.setProgress(0);
		// 移动网络或WIFI已打开时
		if (MobileControl.staticGetMobileIsOpen(this)
				|| WIFIControl.getWiFiIsOpen(this)) {
			reportSpeedWebVO.setBegintime(Util.formatDateTime(new Date()));
			// Removing the list's own contents empties it, so details from the previous run are
			// dropped.
			reportSpeedWebVO.getDetailList().removeAll(
					reportSpeedWebVO.getDetailList());
			// A disabled start button also blocks deletion in onItemLongClick, and disabling add
			// keeps the list size fixed during the run.
			speedWebStart.setEnabled(false);
			speedWebAdd.setEnabled(false);
			scanAniView.start();// 开启动画
			speedWebManage.startSpeedWeb();
			speed_web_prob_textview.setText("正在进行网页测速，请稍后...");
			// Blanks the rows of the previous run before new results arrive.
			for (int i = 0; i < speedWebInfoList.size(); i++) {
				SpeedWebInfo speedWebInfo = speedWebInfoList.get(i);
				speedWebInfo.setTotalDelay(0);
				speedWebInfo.setAccessSpeed("        ");
			}
			speedWebAdapter.notifyDataSetChanged();
		} else {
			// Without a network nothing starts, and the bar stays at the 0 just set.
			Util.showMsg(this, "您的手机未上网，无法测速");
		}

	}

	/**
	 * @Title: addWebSite
	 * @Description: 添加网页地址数
	 * @return void 返回类型
	 */
	private void addWebSite() {
		String webSite = speed_web_editText.getText().toString();
		if (addListItem(webSite) == 1) {
			Util.showMsg(this, "添加成功，长按添加项可删除！");
		}
		// Also fires right after the fourth add succeeds: addListItem raises addWebSite from 3 to
		// 4, so both messages are shown.
		if (addWebSite == 4) {
			Util.showMsg(this, "添加网址已达4个");
		}
		speed_web_editText.setText("");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_speed_web_start:
			startSpeedWeb();
			break;
		case R.id.btn_speed_web_add:
			addWebSite();
			break;

		default:
			break;
		}
		// Runs for both buttons, so adding an address also resets the result counter.
		nIndex = 0;
	}

	/**
	 * Wraps the same speedWebInfoList object, so edits to that list appear after
	 * notifyDataSetChanged.
	 */
	private class SpeedWebAdapter extends ArrayAdapter<SpeedWebInfo> {

		public SpeedWebAdapter(List<SpeedWebInfo> list) {
			super(SpeedWebActivity.this, R.layout.speed_web_item, list);
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {

			View row = converView;

			ViewWrapper wrapper = null;
			// New rows get a ViewWrapper stored in their tag, and recycled rows reuse the one
			// already there.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.speed_web_item,
						parent, false);
				wrapper = new ViewWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) row.getTag();
			}

			SpeedWebInfo model = getItem(position);
			wrapper.getWebSite().setText(model.getUrl());
			wrapper.getResponseTime().setText(String.valueOf(model.getTotalDelay()) + "ms");
			wrapper.getResult().setText(model.getAccessSpeed());

			return row;
		}
	}

	/**
	 * Looks up each child view only on first use and caches it for later getView calls on the same
	 * row.
	 */
	private class ViewWrapper {
		private View base;

		private TextView website;
		private TextView result;
		private TextView responseTime;

		public ViewWrapper(View base) {
			this.base = base;
		}

		public TextView getWebSite() {
			if (website == null) {
				website = (TextView) base.findViewById(R.id.website);
			}
			return website;
		}

		public TextView getResponseTime() {
			if (responseTime == null) {
				responseTime = (TextView) base.findViewById(R.id.responseTime);
			}
			return responseTime;
		}

		public TextView getResult() {
			if (result == null) {
				result = (TextView) base.findViewById(R.id.speed_web_result);
			}
			return result;
		}
	}

	/**
	 * @Title: addListItem
	 * @Description: 添加用户输入URL
	 * @param strWebSite
	 * @return int 添加成功返回1，否则返回0
	 */
	private int addListItem(String strWebSite) {
		// Rejects only empty text or a full set of four; the format and duplicates are not
		// checked.
		if (addWebSite == 4 || strWebSite.equals(""))
			return 0;

		// Stored right after the designated slots: with D designated addresses and addWebSite at
		// 2, the URL goes to index D + 2.
		Constant.SPEED_WEB_URL[addWebSite + Constant.SPEED_WEB_DESIGNATED_URL] = strWebSite;

		// 生成动态数组，加入数据
		SpeedWebInfo speedWebInfo = new SpeedWebInfo();
		speedWebInfo.setUrl(strWebSite);
		speedWebInfo.setAccessSpeed("        ");

		speedWebInfoList.add(speedWebInfo);
		speedWebAdapter.notifyDataSetChanged();

		addWebSite++;
		progressBarInterval = progressBarMax / (addWebSite + Constant.SPEED_WEB_DESIGNATED_URL);
		return 1;
	}

	/**
	 * @Title: deleteListItem
	 * @Description: 删除用户输入URL
	 * @param position
	 * @return int 删除成功返回1，否则返回0
	 */
	private int deleteListItem(int position) {
		// Only rows at or after the designated block are user-added, so only those can be removed.
		if (position < Constant.SPEED_WEB_DESIGNATED_URL || addWebSite < 1)
			return 0;
		// 从Constant的列表中移除
		for (int i = position; i < addWebSite + Constant.SPEED_WEB_DESIGNATED_URL - 1; i++) {
			// Shifts later entries left by one. With D = 3 and addWebSite = 2, deleting position 3
			// moves index 4 to 3, and the next step blanks index 4.
			Constant.SPEED_WEB_URL[i] = Constant.SPEED_WEB_URL[i + 1];
		}
		Constant.SPEED_WEB_URL[addWebSite + Constant.SPEED_WEB_DESIGNATED_URL - 1] = "";

		// Removes the same position from the list, so list rows and array slots stay aligned.
		speedWebInfoList.remove(position);
		speedWebAdapter.notifyDataSetChanged();
		addWebSite--;
		progressBarInterval = progressBarMax / (addWebSite + Constant.SPEED_WEB_DESIGNATED_URL);
		return 1;
	}

	/**
	 * Only the long-click listener is registered on the list in onCreate.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Deletes only while no test is running; returning false leaves the event unconsumed.
		if (speedWebStart.isEnabled())
			deleteListItem(arg2);
		return false;
	}

	/**
	 * @Title: getLocationAddress
	 * @Description: 获取当前地址～省份
	 * @return String 返回类型
	 */
	private String getLocationAddress() {
		// 定位接口
		AppApplication appApplication = ((AppApplication) this
				.getApplicationContext());
		// The loop makes at most three attempts, with runCount going 1, 2, 3.
		int runCount = 1;// 执行次数
		// Reached from the handler through updateComplete, on the main thread, where the fix is
		// also delivered: the location is asked for without waiting, and the address known now
		// is used ("" when none).
		while (appApplication.getBdLocation().getAddrStr() == null
				&& runCount < 4) {
			// Starts the location client if it is not running; otherwise it asks the running
			// client for a new location.
			if (!appApplication.getLocationClient().isStarted()) {
				appApplication.getLocationClient().start();
			} else {
				appApplication.getLocationClient().requestLocation();
			}
			runCount++;
		}
		return Util.extractCity(appApplication
				.getBdLocation().getAddrStr());
	}

}
