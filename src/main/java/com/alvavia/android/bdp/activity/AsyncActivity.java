/*
 * Contract for screens that run background work: they show or dismiss a progress dialog and expose
 * their Application.
 */
package com.alvavia.android.bdp.activity;

import android.app.Application;

public interface AsyncActivity {
	
	public void showProgressDialog(CharSequence message);

	public void showLoadingProgressDialog();

	public void dismissProgressDialog();

	public Application getApplicationContext();
}
