/*
 * The getters return the live lists, so each addition must go into both lists at the same index to
 * keep a URL paired with its address.
 */
package com.alvavia.android.net.speed;

import java.util.ArrayList;
import java.util.List;

/**
 * URLs of one web speed run with their resolved addresses, in the same order. The lists start
 * empty and SpeedWebManage adds to them.
 */
public class SpeedWebResult {

	private List<String> urlList = new ArrayList<String>();
	private List<String> urlIPAddressList = new ArrayList<String>();

	public List<String> getUrlList() {
		return urlList;
	}

	public List<String> getUrlIPAddressList() {
		return urlIPAddressList;
	}
}
