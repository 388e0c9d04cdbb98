/*
 * Gives an activity one progress dialog, created on first use, that background work can show with
 * a message and later dismiss; every call reuses the same dialog.
 */
package com.alvavia.android.bdp.activity;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

/**
 * 带进度对话框的Activity，供后台任务(AsyncTask)在执行前后显示、关闭等待提示
 */
public abstract class AbstractAsyncActivity extends Activity implements AsyncActivity {

	private ProgressDialog progressDialog;

	@Override
	public void showProgressDialog(CharSequence message) {
		// The dialog is built only once; later calls just replace the message and show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	public void showLoadingProgressDialog() {
		showProgressDialog("正在加载，请等待...");
	}

	@Override
	public void dismissProgressDialog() {
		// Does nothing if no dialog has been shown yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public Application getApplicationContext() {
		return getApplication();
	}
}
