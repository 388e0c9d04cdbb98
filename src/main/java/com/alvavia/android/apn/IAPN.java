/*
 * Operations an APN helper must offer: insert preset 2G and 3G net, WAP and MMS entries, each
 * returning an int, and check existing entries.
 */
package com.alvavia.android.apn;

import android.content.Context;

public interface IAPN {
	
	public int insert2GAPN_Net(Context context);
	public int insert2GAPN_Wap(Context context);
	public int insert2GMMS(Context context);
	
	public int insert3GAPN_Net(Context context);
	public int insert3GAPN_Wap(Context context);
	public int insert3GMMS(Context context);
	public Object checkAPN(Context context);
}
