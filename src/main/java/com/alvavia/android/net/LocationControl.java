package com.alvavia.android.net;

/**
 * 定位控制：签到页只持有一个实例，定位本身由百度定位的LocationClient完成
 */
public class LocationControl {
}
