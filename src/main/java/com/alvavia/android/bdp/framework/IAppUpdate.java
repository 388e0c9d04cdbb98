/*
 * Lets an implementing screen start downloading an updated APK.
 */
package com.alvavia.android.bdp.framework;

/**
 *该接口各软件自己实现 
 */
public interface IAppUpdate {

	public void downloadAPK();
}
