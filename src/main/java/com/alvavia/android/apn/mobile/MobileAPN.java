/*
 * Supplies one operator's preset APN entries on top of BaseAPN and checks whether the matching
 * entries already on the device are set up as expected. The 3G insert methods build ContentValues
 * with fixed name, apn, MCC, MNC, numeric and type values and insert them at APN_URI. The 2G
 * methods insert nothing. checkAPN queries the entries whose numeric is one of three codes and
 * records a pass or fail result under the keys net, wap and mms through
 * Util.setCheckApnResultHashMap.
 */
package com.alvavia.android.apn.mobile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alvavia.android.apn.APNCol;
import com.alvavia.android.apn.APNInfo;
import com.alvavia.android.apn.BaseAPN;
import com.alvavia.android.apn.IAPN;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;

import java.util.HashMap;
import java.util.List;

public class MobileAPN extends BaseAPN implements IAPN{
	@Override
	public int insert2GAPN_Net(Context context) {
		// The 2G inserts write nothing and always return 0.
		return 0;
	}
	@Override
	public int insert2GAPN_Wap(Context context) {
		return 0;
	}
	@Override
	public int insert2GMMS(Context context) {
		return 0;
	}

	@Override
	public int insert3GAPN_Net(Context context) {
		ContentResolver resolver = context.getContentResolver();//内容提供者
    	ContentValues cv = new ContentValues();
		cv.put(APNCol.NAME, "中国移动3GNET设置");
    	cv.put(APNCol.APN, "cmnet");
    	cv.put(APNCol.MCC, 460);
    	cv.put(APNCol.MNC, "02");
    	cv.put(APNCol.TYPE, "default,supl");
    	cv.put(APNCol.CURRENT, "1");
    	// "46002" is MCC 460 followed by MNC "02", matching the two fields above.
    	cv.put(APNCol.NUMERIC, "46002");
    	Uri uri_apn = resolver.insert(Constant.APN_URI, cv);
    	// Returns the new row's _id read back from the inserted URI, or 0 when the insert or the
    	// query returns null.
    	int apn_id = 0;
    	if(uri_apn!=null){
	    	Cursor cAPN = resolver.query(uri_apn, null, null, null, null);
	    	if(cAPN!=null){
	    		int columnindex = cAPN.getColumnIndex(APNCol._ID);
	    		cAPN.moveToFirst();
	    		apn_id = cAPN.getInt(columnindex);
	    		if(cAPN!=null){
	        		cAPN.close();
	        	}
	    	}
    	}
    	return apn_id;
	}
	@Override
	public int insert3GAPN_Wap(Context context) {
		ContentResolver resolver = context.getContentResolver();//内容提供者
    	ContentValues cv = new ContentValues();
		// Uses the same values as the 3G net entry apart from the name and apn, and returns 0
		// instead of the new id.
		cv.put(APNCol.NAME, "中国移动3GWAP设置");
    	cv.put(APNCol.APN, "cmwap");
    	cv.put(APNCol.MCC, 460);
    	cv.put(APNCol.MNC, "02");
    	cv.put(APNCol.TYPE, "default,supl");
    	cv.put(APNCol.CURRENT, "1");
    	cv.put(APNCol.NUMERIC, "46002");
    	resolver.insert(Constant.APN_URI, cv);
    	return 0;
	}
	@Override
	public int insert3GMMS(Context context) {
		ContentResolver resolver = context.getContentResolver();//内容提供者
    	ContentValues cv = new ContentValues();
		// Unlike the other presets, this one also sets proxy, port, MMSC and MMS proxy and port,
		// with type "mms"; it returns 0 whatever the insert gives.
		cv.put(APNCol.NAME, "中国移动3G彩信设置");
    	cv.put(APNCol.APN, "cmwap");
    	cv.put(APNCol.PROXY, "10.0.0.172");
    	cv.put(APNCol.PORT, 80);
    	cv.put(APNCol.MMSC, "http://mmsc.monternet.com");
    	cv.put(APNCol.MMSPROXY, "10.0.0.172");
    	cv.put(APNCol.MMSPORT, 80);
    	cv.put(APNCol.MCC, 460);
    	cv.put(APNCol.MNC, "02");
    	cv.put(APNCol.TYPE, "mms");
    	cv.put(APNCol.CURRENT, "1");
    	cv.put(APNCol.NUMERIC, "46002");
    	resolver.insert(Constant.APN_URI, cv);
    	return 0;
	}
	@Override
	public HashMap<String, Boolean> checkAPN(Context context) {
		// Returns null when the query yields no list or no rows. Otherwise a key is set only for
		// the kinds of entry actually found, so a missing key means no such row was seen.
		List<APNInfo> dataOriList = queryAPN(context, "numeric in (?, ?, ?)", new String[]{"46000", "46002", "46007"});
		HashMap<String, Boolean> checkResult = null;
		if(dataOriList!=null&&dataOriList.size()>0){
			checkResult = new HashMap<String, Boolean>();
			boolean b_cmwap_checked = false;
			for (APNInfo apnInfo:dataOriList) {
				// Rebuilds the code from the stored mcc and mnc, for example "460" + "02" =
				// "46002". A row whose numeric matched the query can still fail this check if
				// those two fields disagree with it.
				String s_MccMnc = Util.Null(apnInfo.getMcc())+ Util.Null(apnInfo.getMnc());
				boolean b_MccMnc_checked = false;
				if("46000".equalsIgnoreCase(s_MccMnc)||"46002".equalsIgnoreCase(s_MccMnc)||"46007".equalsIgnoreCase(s_MccMnc)){
					b_MccMnc_checked = true;
				}
				// A cmnet row passes when the code matches and "default" appears in its
				// comma-separated type list, for example "default,supl".
				if("cmnet".equalsIgnoreCase(apnInfo.getApn())){
					
					boolean b_type_checked = false;
					if(apnInfo.getType()!=null){
						String[] splitType = apnInfo.getType().split(",");
						for (String s_type:splitType) {
							if("default".equalsIgnoreCase(s_type)){
								b_type_checked = true;
							}
						}
					}
					boolean b_cmnet_checked1 = false;//网络连接设置Net
					if(b_MccMnc_checked&&b_type_checked){
						b_cmnet_checked1 = true;
					}
					// Each row reports through setCheckApnResultHashMap, so how several rows with
					// the same key combine depends on that helper.
					Util.setCheckApnResultHashMap(checkResult, "net", b_cmnet_checked1);
				}
				else{
					if("cmwap".equalsIgnoreCase(apnInfo.getApn())){
						// Only an exact type of "mms" counts here; a type such as "mms,default" is
						// neither "mms" nor "*" and falls to the last branch, where it is scored
						// as WAP.
						if("mms".equalsIgnoreCase(apnInfo.getType())){
							//彩信连接
							boolean b_mmsproxy_checked = false;
							if("10.0.0.172".equalsIgnoreCase(apnInfo.getMmsproxy())){
								b_mmsproxy_checked = true;
							}
							boolean b_mmsport_checked = false;
							if("80".equalsIgnoreCase(apnInfo.getMmsport())){
								b_mmsport_checked = true;
							}
							boolean b_mmsc_checked = false;
							if("http://mmsc.monternet.com".equalsIgnoreCase(apnInfo.getMmsc())){
								b_mmsc_checked = true;
							}
							boolean b_cmwap_mms_checked = false;
							if(b_MccMnc_checked&&b_mmsproxy_checked&&b_mmsport_checked&&b_mmsc_checked){
								b_cmwap_mms_checked = true;
							}
							Util.setCheckApnResultHashMap(checkResult, "mms", b_cmwap_mms_checked);
						}
						else if("*".equalsIgnoreCase(apnInfo.getType())){
							//网络连接设置Wap
							boolean b_wap_type_checked = true;
							// A cmwap row with type "*" passes as WAP on the code alone and is
							// also scored as MMS with the same proxy, port and MMSC checks.
							b_cmwap_checked = false;
							if(b_MccMnc_checked&&b_wap_type_checked){
								b_cmwap_checked = true;
							}
							Util.setCheckApnResultHashMap(checkResult, "wap", b_cmwap_checked);
							//彩信连接
							boolean b_mmsproxy_checked = false;
							if("10.0.0.172".equalsIgnoreCase(apnInfo.getMmsproxy())){
								b_mmsproxy_checked = true;
							}
							boolean b_mmsport_checked = false;
							if("80".equalsIgnoreCase(apnInfo.getMmsport())){
								b_mmsport_checked = true;
							}
							boolean b_mmsc_checked = false;
							if("http://mmsc.monternet.com".equalsIgnoreCase(apnInfo.getMmsc())){
								b_mmsc_checked = true;
							}
							boolean b_cmwap_mms_checked = false;
							if(b_MccMnc_checked&&b_mmsproxy_checked&&b_mmsport_checked&&b_mmsc_checked){
								b_cmwap_mms_checked = true;
							}
							Util.setCheckApnResultHashMap(checkResult, "mms", b_cmwap_mms_checked);
						}
						else{
							// Any other cmwap row is scored as WAP when its type list contains
							// "default"; rows with any other apn value are ignored entirely.
							boolean b_type_checked = false;
							if(apnInfo.getType()!=null){
								String[] splitType = apnInfo.getType().split(",");
								for (String s_type:splitType) {
									if("default".equalsIgnoreCase(s_type)){
										b_type_checked = true;
									}
								}
							}
							b_cmwap_checked = false;
							if(b_MccMnc_checked&&b_type_checked){
								b_cmwap_checked = true;
							}
							Util.setCheckApnResultHashMap(checkResult, "wap", b_cmwap_checked);
						}
					}
				}
				
			}
		}
		return checkResult;
	}
	
}
