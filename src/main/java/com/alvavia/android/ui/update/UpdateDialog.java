/*
 * Offers an update of the app and downloads it. onCreate reads url, size, version and detail from
 * the launching Intent and shows the size and detail text. The download button swaps the view to a
 * progress bar and starts a worker thread that streams the URL into saveFileName. The worker
 * reports to mHandler with DOWN_UPDATE for progress, DOWN_OVER to install, and DOWN_STOP to close.
 * progress and interceptFlag are plain fields shared between the UI thread and the worker thread.
 */
package com.alvavia.android.ui.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavia.android.R;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateDialog extends BaseActivity implements View.OnClickListener
{

	/**
	 * Every download writes to this one fixed path, overwriting any earlier file, and installApk
	 * reads the same path.
	 */
	private final static String saveFileName = Constant.UPDATE_SAVED_PATH+ Constant.SOFTWARE_NAME;

	private String urlPath;
	private String apkSize;
	private String version;
	private String detail;
	private Button btn_update_down;
	private Button btn_update_after;
	private Button btn_update_cancel;

	private ProgressBar progressBar;
	private TextView update_tip;
	private TextView update_info;
	private TextView update_progress_text;
	private int progress;
	/**
	 * Set by the cancel button on the UI thread and read by the download thread after each chunk
	 * it writes.
	 */
	private boolean interceptFlag = false;
	private Thread downLoadThread; 

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_STOP = 3;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there; the worker
	 * touches views only through these messages.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case DOWN_UPDATE:
				progressBar.setProgress(progress);
				update_progress_text.setText(Integer.toString(progress) + "%");
				break;
			case DOWN_OVER:
				installApk();
				break;
			case DOWN_STOP:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
		btn_update_down = (Button) findViewById(R.id.btn_update_down);
		btn_update_down.setOnClickListener(this);
		btn_update_after = (Button) findViewById(R.id.btn_update_after);
		btn_update_after.setOnClickListener(this);
		btn_update_cancel = (Button) findViewById(R.id.btn_update_cancel);
		btn_update_cancel.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		update_tip = (TextView) findViewById(R.id.update_tip);
		update_info = (TextView) findViewById(R.id.update_info);
		update_progress_text = (TextView) findViewById(R.id.update_progress_text);
		urlPath = getIntent().getStringExtra("url");
		apkSize = getIntent().getStringExtra("size");
		version = getIntent().getStringExtra("version");
		detail = getIntent().getStringExtra("detail");

	    // The "size" extra must be a decimal byte count; if it is null or not numeric,
	    // Long.parseLong throws and onCreate fails.
	    update_tip.setText("发现新版本 ,大小:"+Util.transferBytes(Long.parseLong(apkSize)));
	    update_info.setText(detail);
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_update_down:
			update_tip.setVisibility(View.GONE);
			update_info.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			btn_update_down.setVisibility(View.GONE);
			btn_update_after.setVisibility(View.GONE);
			btn_update_cancel.setVisibility(View.VISIBLE);
			// The download button is hidden before the thread starts, so a second tap cannot start
			// a second download.
			downloadApk();
			break;
		case R.id.btn_update_after:
			finish();
			break;
		case R.id.btn_update_cancel:
			// The flag is set before finish so the worker stops at its next chunk instead of
			// running to the end.
			interceptFlag = true;
			finish();
			break;
		default:
			break;
		}
	}
	private void downloadApk()
	{
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	private Runnable mdownApkRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			FileOutputStream fos = null;
			try
			{
				File dir = new File(Constant.UPDATE_SAVED_PATH);
				// The directory is created only when missing; if that fails, nothing is downloaded
				// and no message is sent.
				if (dir.exists() || dir.mkdirs())
				{
					File apkFile = new File(saveFileName);
					fos = new FileOutputStream(apkFile);

					int count = 0;
					byte[] buf = new byte[1024];
					URL url = new URL(urlPath);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					int numread;
					// For a status of 400 or more, a toast is shown on the UI thread and the
					// worker returns without sending any handler message.
					if (conn.getResponseCode() >= 400)
					{
						// 下载线程中不能直接弹出 Toast,需切回主线程
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(UpdateDialog.this, "连接超时", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					else
					{
						InputStream is = conn.getInputStream();
						while (true)
						{
							numread = is.read(buf);
							// Math.max keeps the -1 that read returns at end of stream from
							// lowering the byte count.
							count += Math.max(numread, 0);
							// The float division avoids integer truncation: 51200 of 102400 bytes
							// gives 50.
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							// Reaching end of stream sends DOWN_OVER, which makes the handler call
							// installApk.
							if (numread <= 0)
							{
								mHandler.sendEmptyMessage(DOWN_OVER);
								break;
							}
							fos.write(buf, 0, numread);
							// Cancel is checked only after a chunk is written, so a cancelled
							// download leaves a partial file.
							if (interceptFlag)
								break;
						}
						conn.disconnect();
						fos.close();
						is.close();
					}
					// After a cancel, DOWN_STOP makes the handler call finish.
					if (interceptFlag)
					{
						mHandler.sendEmptyMessage(DOWN_STOP);
					}
				}
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * 安装apk
	 */
	private void installApk()
	{
		File apkfile = new File(saveFileName);
		if (!apkfile.exists())
		{
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// An ACTION_VIEW intent with the package-archive MIME type hands the saved file to the
		// system installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		startActivity(i);
		finish();
	}
}
