/*
 * Downloads on a background thread and hands the result to the UI thread. doInBackground streams
 * the update URL into one fixed file name on external storage and returns that file, or null on an
 * IOException. onPostExecute then either opens the package installer on the file or shows a
 * failure toast. Each run overwrites the same file, and a failed download deletes it.
 */
package com.alvavia.android.bdp.framework.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvavia.android.bdp.config.BdpConfig;
import com.alvavia.android.bdp.util.LocalConfigUtil;
import com.alvavia.android.bdp.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把bdp-config.xml中update_url指向的新版本apk下载到SD卡(Android/data/包名/files)，
 * 下载完成后交给系统安装。
 */
public class DownloadAPKAsyncTask extends AsyncTask<Void, Void, File> {
	private static final String APK_FILE_NAME = "update.apk";
	private Activity activity;
	private LocalConfigUtil localConfigUtil;

	public DownloadAPKAsyncTask(Activity activity) {
		this.activity = activity;
		this.localConfigUtil = new LocalConfigUtil(activity);
	}

	@Override
	protected File doInBackground(Void... params) {
		String updateUrl = BdpConfig.getInstance().getUpdateUrl();
		localConfigUtil.checkExternalStoragePublic();
		File file = new File(localConfigUtil.getExternalStoragePublicFilePath(), APK_FILE_NAME);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			// Copies in 1 KB chunks. read returns -1 only at the end of the stream, and a chunk
			// may be shorter than 1024, so only the first len bytes are written.
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.close();
			is.close();
			conn.disconnect();
			return file;
		} catch (IOException e) {
			Log.e("下载新版本失败,url=" + updateUrl, e);
			// Removes any partial file; returning null makes onPostExecute show the toast instead
			// of starting an install.
			delFile();
			return null;
		}
	}

	/**
	 * 下载成功则打开系统安装界面，失败则提示
	 */
	@Override
	protected void onPostExecute(File file) {
		super.onPostExecute(file);
		if (file == null) {
			Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * 删除下载的apk文件
	 */
	public void delFile() {
		localConfigUtil.deleteExternalStoragePublicFile(APK_FILE_NAME);
	}
}
