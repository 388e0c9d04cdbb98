/*
 * Runs a download speed test screen. A start tap asks for confirmation, checks that mobile data or
 * Wi-Fi is on, resets the view and calls the SpeedManage started here, which reports back through
 * the shared handler. Each code-1 message moves the gauge and progress bar and updates the running
 * current, max and min speeds. Code 2 carries the final SpeedResult: it is filled in, shown and
 * uploaded with the network type. Codes 3 and 4 restore the start button after a stop or a server
 * timeout. Sharing sends a screenshot file plus the shown average and max.
 */
package com.alvavia.android.ui.speed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.ScreenShot;
import com.alvavia.android.common.Util;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;
import com.alvavia.android.net.speed.SpeedManage;
import com.alvavia.android.net.speed.SpeedResult;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.control.ProgressbarEx;
import com.alvavia.android.ui.control.ScanAniView;
import com.alvavia.android.ui.control.SpeedMeterView;

import java.util.Date;

public class SpeedDownloadActivity extends BaseActivity implements
		View.OnClickListener {
	private final static int progressBarMax = 100;
	/**
	 * Number of progress steps per test; with progressBarMax this gives 100 / 16 = 6 per step in
	 * integer division.
	 */
	private final static int nTimes = 16;

	/* 整个过程中的最大速度 */
	private float maxSpeed = 0.0f;
	/**
	 * Zero acts as "no reading yet" for both maxSpeed and minSpeed; setUIBeforeRunning puts them
	 * back to zero for each new test.
	 */
	private float minSpeed = 0.0f;

	/** 开始测速 */
	private Button speedBtn = null;
	/** 分享 */
	private Button shareBtn = null;
	private TextView probTextView = null;
	private TextView rateText = null;
	private TextView averageSpeedText = null;
	private TextView currentSpeedText = null;
	private TextView maxSpeedText = null;
	private TextView minSpeedText = null;
	private TextView startPageExplain = null;
	private TextView runPageExplain = null;
	private ProgressbarEx progressbarEx = null;
	/** 每次更新时进度条的增量 */
	private int progressBarInterval = 0;

	private SpeedManage speedManage = null;

	private ScanAniView scanAniView = null;
	
	private SpeedMeterView speedMeterView =null;
	
	//下载测速的结果
	private SpeedResult speedResult = new SpeedResult();

	/**
	 * Receives progress and result messages from speedManage, which gets this handler in onCreate.
	 * Each what code picks one update method; unknown codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// 更新进度条，显示当前速度
			case 1:
				SpeedDownloadActivity.this.updateView((Float) msg.obj);
				break;
			// 上传测试结果并更新界面(测速全部结束调一次)
			case 2:
				SpeedDownloadActivity.this.updateAvgSpeed((SpeedResult)msg.obj);
				// This local holds the message's result and hides the field of the same name, so
				// the upload below sends the object updateAvgSpeed just filled in.
				SpeedResult speedResult = (SpeedResult) msg.obj;
				// Mobile data is checked before Wi-Fi, so a phone with both on is tagged as the 3G
				// type.
				if (MobileControl.staticGetMobileIsOpen(SpeedDownloadActivity.this)) {
					speedResult.setNetWorkType("SPEED_DOWNLOAD_3G");
				} else if(WIFIControl.getWiFiIsOpen(SpeedDownloadActivity.this)){
					speedResult.setNetWorkType("SPEED_DOWNLOAD_WIFI");
				} else {
					speedResult.setNetWorkType("SPEED_DOWNLOAD_OTHER");
				}
				ServiceUtil.speedDownload(speedResult, 0,
						SpeedDownloadActivity.this);
				break;
			// 更新界面的测试停止
			case 3:
				SpeedDownloadActivity.this.updateTestStop();
				break;
			// 测速服务器超时
			case 4:
				SpeedDownloadActivity.this.updateOverTime();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed_download);

		speedBtn = (Button) findViewById(R.id.btn_speed_download_start);
		speedBtn.setOnClickListener(this);

		shareBtn = (Button) findViewById(R.id.btn_speed_download_share);
		shareBtn.setOnClickListener(this);
		shareBtn.setEnabled(false);

		probTextView = (TextView) findViewById(R.id.speed_download_prob_textview);
		rateText = (TextView) findViewById(R.id.speed_download_rate);
		rateText.setVisibility(View.INVISIBLE);

		averageSpeedText = (TextView) findViewById(R.id.speed_download_averageSpeed);
		maxSpeedText = (TextView) findViewById(R.id.speed_download_maxSpeed);
		minSpeedText = (TextView) findViewById(R.id.speed_download_minSpeed);

		currentSpeedText = (TextView) findViewById(R.id.speed_download_currentSpeed);

		startPageExplain = (TextView) findViewById(R.id.speed_download_startPage_explain);
		startPageExplain.setVisibility(View.VISIBLE);

		runPageExplain = (TextView) findViewById(R.id.speed_download_runPage_explain);
		runPageExplain.setVisibility(View.GONE);

		scanAniView = (ScanAniView) findViewById(R.id.speed_download_ScanView);

		progressbarEx = (ProgressbarEx) findViewById(R.id.speed_download_prob);
		
        // 100 / 16 gives 6, so 16 updates reach 96% and setUIAfterRunning sets the full 100 at the
        // end.
        progressBarInterval = progressBarMax/nTimes;
        
        speedMeterView = (SpeedMeterView)this.findViewById(R.id.speedMeterView);
        speedMeterView.start();

		speedManage = new SpeedManage(handler, 4);
	}

	/**
	 * 测速过程中更新当前、最大、最小速度
	 */
	private void updateView(float fCurSpeed) {
		setProgressBar(fCurSpeed);

		// Because 0 means unset, a reading of exactly 0 is never kept as max or min; the next
		// nonzero reading replaces it.
		if (this.maxSpeed == 0.0f) {
			this.maxSpeed = fCurSpeed;
		} else {
			if (fCurSpeed > this.maxSpeed) {
				this.maxSpeed = fCurSpeed;
			}
		}
		
		if(this.minSpeed ==0.0f) {
			this.minSpeed = fCurSpeed;
		} else if (fCurSpeed< this.minSpeed) {
			this.minSpeed = fCurSpeed;
		}

		// Shown values are the raw speed divided by 128; for example, a reading of 256 displays as
		// "2.00M/s".
		float fcurSpeed = fCurSpeed / 128;
		float fMaxSpeed = this.maxSpeed / 128;
		float fMinSpeed = this.minSpeed /128;

		String maxTip = String.format("%.2fM/s", fMaxSpeed);
		String minTip = String.format("%.2fM/s", fMinSpeed);
		String curTip = String.format("%.2fM/s", fcurSpeed);

		// 设置最大第速度
		this.maxSpeedText.setText(maxTip);
		this.minSpeedText.setText(minTip);
		this.currentSpeedText.setText(curTip);
		this.probTextView.setText("正在测试网速，请稍后...");
	}

	/**
	 * 显示平均速度并补全测速结果
	 */
	private void updateAvgSpeed(SpeedResult spResult) {
		// Adds the run's max speed and fixed region, type and order-speed fields to the result
		// before it is uploaded in the handler. The average comes from the result itself, while
		// max and min come from this screen's running values.
		spResult.setMaxSpeed(this.maxSpeed);
		spResult.setProvince("GD");
		spResult.setCity("GZ");
		spResult.setType("Android");
		spResult.setPhoneNumber("");
		spResult.setOrderSpeed(2048L);
		float fAverageSpeed = spResult.getAverageSpeed() / 128;
		float fMaxSpeed = this.maxSpeed / 128;
		float fMinSpeed = this.minSpeed /128;

		String tip = String.format("%.2fM/s", fAverageSpeed);
		String maxTip = String.format("%.2fM/s", fMaxSpeed);
		String minTip = String.format("%.2fM/s", fMinSpeed);

		this.averageSpeedText.setText(tip);
		this.maxSpeedText.setText(maxTip);
		this.minSpeedText.setText(minTip);

		setUIAfterRunning();
	}

	/**
	 * 处理超时，恢复界面
	 */
	private void updateOverTime() {
		// Only the start button is restored here. Share stays disabled and the progress bar keeps
		// its last value until the next start resets it.
		speedBtn.setEnabled(true);
		// 设置提示
		probTextView.setText("连接测速服务器超时！");
		scanAniView.stop();

	}

	/**
	 * 处理停止测速，恢复界面
	 */
	private void updateTestStop() {
		speedBtn.setEnabled(true);
		probTextView.setText("下载测速已停止！");
		scanAniView.stop();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_speed_download_start:
			new AlertDialog.Builder(this)
					.setTitle("下载测速提示")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("下载测速视速度快慢可能会使用2M左右流量。如果您正使用GPRS/3G上网，会产生资费，是否继续?")
					.setPositiveButton("继续", new DialogInterface.OnClickListener() {
						// The begin time is stamped on the field result even when the no-network
						// message is shown and no test starts.
						public void onClick(DialogInterface dialog, int which) {
							//是否打开Mobile上网和WIFI上网
							if (!MobileControl.staticGetMobileIsOpen(SpeedDownloadActivity.this)  && !WIFIControl.getWiFiIsOpen(SpeedDownloadActivity.this)) {
								Util.showMsg(SpeedDownloadActivity.this, "您的手机未上网，无法测速");
							} else {
								setUIBeforeRunning();
								speedManage.startSpeed();
							}
							speedResult.setBeginTime(Util.formatDateTime(new Date()));
						}
					}).setNegativeButton("取消", null).show();
			break;
		case R.id.btn_speed_download_share:
			//截屏+文字
			ScreenShot.shoot(this);
			// The text copies whatever the average and max views show. Share is enabled only after
			// a completed run, so these hold final values.
			String content = String.format("我刚刚使用10000管家安卓版测速，平均速度为:%s 最大速度为:%s，快来试试吧！",
							this.averageSpeedText.getText().toString(),
							this.maxSpeedText.getText().toString());
			Intent shareIntent=new Intent(Intent.ACTION_SEND);    
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "网络下载测速");  
			shareIntent.putExtra(Intent.EXTRA_TEXT,content);    
			String picPath = Constant.SCREEN_SHOT_PATH+Constant.SCREEN_SHOT_SPEED_DOWNLOAD_NAME;
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+picPath));
			startActivity(Intent.createChooser(shareIntent, "分享微博"));
			break;
		}
	}
	
	/**
	 * 设置进度条
	 */
	private void setProgressBar(float fValue) {
		// The gauge gets the raw speed times 8, while the text fields use the value divided by
		// 128.
		speedMeterView.rotate(fValue*8);
		// Progress grows by one interval per reading from its current value. The label is capped
		// at 100 in case more than 16 readings arrive.
		int val = progressbarEx.getProgress();
		progressbarEx.setProgress(val + progressBarInterval);
		int nPercent = val + progressBarInterval;
		if (nPercent > 100) {
			nPercent = 100;
		}
		rateText.setText(String.valueOf(nPercent) + "%");

	}

	/**
	 * 设置UI，开始测速的界面
	 */
	private void setUIBeforeRunning() {
		// Both buttons are disabled until a result, stop or timeout message comes back; only
		// setUIAfterRunning re-enables share.
		this.speedBtn.setEnabled(false);
		this.shareBtn.setEnabled(false);
		this.rateText.setVisibility(View.VISIBLE);
		this.probTextView.setText("正在连接测速服务器中...");

		// 隐藏开始页说明,显示测速中说明
		this.startPageExplain.setVisibility(View.GONE);
		this.runPageExplain.setVisibility(View.VISIBLE);

		this.scanAniView.start();
		this.speedMeterView.start();

		// 测速初始化动画
		this.progressbarEx.setProgress(0);
		this.averageSpeedText.setText("");
		this.currentSpeedText.setText("");
		this.maxSpeedText.setText("");
		this.minSpeedText.setText("");

		this.progressBarInterval = progressBarMax / nTimes;

		// Clears the zero sentinels so max and min track only this run.
		this.maxSpeed = 0.0f;
		this.minSpeed = 0.0f;
	}

	/**
	 * 设置UI，测试结束后的界面
	 */
	private void setUIAfterRunning() {
		this.speedBtn.setEnabled(true);
		this.shareBtn.setEnabled(true);
		this.probTextView.setText("下载测速完成！");

		this.startPageExplain.setVisibility(View.VISIBLE);
		this.runPageExplain.setVisibility(View.GONE);
		this.scanAniView.stop();

		// Forces the bar and label to full, since 16 steps of 6 stop at 96.
		this.progressbarEx.setProgress(progressBarMax);
		this.rateText.setText("100%");
	}
	
}
