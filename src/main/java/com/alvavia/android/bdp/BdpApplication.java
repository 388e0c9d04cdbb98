/*
 * Application subclass that publishes itself through a static accessor, creates a Handler on the
 * main thread, and loads bdp-config.xml into BdpConfig at startup.
 */
package com.alvavia.android.bdp;

import android.app.Application;
import android.os.Handler;

import com.alvavia.android.bdp.config.BdpConfig;

public class BdpApplication extends Application{
	private Handler appHandler;
	private static BdpApplication app;
	
	public void onCreate(){
		app = this;
		appHandler = new Handler();
		BdpConfig.getInstance().load(this);
	}
	
	
	public Handler getAppHandler(){
		return appHandler;
	}
	
	public static BdpApplication getApp(){
		return app;
	}
	
}
