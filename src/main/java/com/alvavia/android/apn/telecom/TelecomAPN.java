/*
 * Writes fixed APN rows for the network numbered 46003 into the system APN table at
 * Constant.APN_URI through the ContentResolver, and checks the rows already stored against the
 * same values. Each 3G insert method builds one ContentValues row and inserts it. Only
 * insert3GAPN_Net reads back the new row's _id; the other insert methods return 0, and the 2G ones
 * insert nothing. checkAPN loads rows through the inherited queryAPN, sorts each into net, mms or
 * wap by access name and type, and records for each kind whether every checked field matches.
 */
package com.alvavia.android.apn.telecom;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alvavia.android.apn.APNInfo;
import com.alvavia.android.apn.BaseAPN;
import com.alvavia.android.apn.IAPN;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;

import java.util.HashMap;
import java.util.List;

public class TelecomAPN extends BaseAPN implements IAPN{

	@Override
	public int insert2GAPN_Net(Context context) {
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
		// Stays 0 when insert gives no Uri or the query gives no cursor, the same value the other
		// insert methods return.
		int nid = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国电信3GNET设置");// APN名字
		values.put("apn", "ctnet");// APN接入名
		values.put("user", "ctnet@mycdma.cn");
		values.put("password", "vnet.mobi");
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "03");// MNC 移动网络号
		values.put("type", "default,supl,dun");// APN类型
		values.put("current", "1");
		values.put("numeric", "46003");

		// The provider returns the Uri of the new row, and querying that Uri with no projection
		// yields that row, whose _id column becomes the result.
		Uri newRow = resolver.insert(Constant.APN_URI, values);
		if (newRow != null) {
			Cursor c = resolver.query(newRow, null, null, null, null);
			if (c != null) {
				int idIndex = c.getColumnIndex("_id");
				c.moveToFirst();
				nid = c.getInt(idIndex);
				if(c != null){
					c.close();	
				}
			}
		}
		
		return nid;
	}

	@Override
	public int insert3GAPN_Wap(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国电信3GWAP设置");// APN名字
		values.put("apn", "ctwap");// APN接入名
		values.put("user", "ctwap@mycdma.cn");
		values.put("password", "vnet.mobi");
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "03");// MNC 移动网络号
		values.put("type", "default,supl,dun");// APN类型
		values.put("current", "1");
		values.put("numeric", "46003");

		// The returned Uri is dropped, so the method returns 0 whether or not the row was written.
		resolver.insert(Constant.APN_URI, values);
		return 0;
	}

	@Override
	public int insert3GMMS(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国电信3G彩信设置");// APN名字
		values.put("apn", "ctwap");// APN接入名
		values.put("proxy", "10.0.0.200");
		values.put("port", "80");
		values.put("user", "ctwap@mycdma.cn");
		values.put("password", "vnet.mobi");
		values.put("mmsc", "http://mmsc.vnet.mobi");// 彩信服务器
		values.put("mmsproxy", "10.0.0.200");// 彩信代理服务器
		values.put("mmsport", "80");// 彩信端口
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "03");// MNC 移动网络号
		values.put("type", "mms");// APN类型
		values.put("current", "1");
		values.put("numeric", "46003");

		resolver.insert(Constant.APN_URI, values);
		return 0;
	}

	@Override
	public HashMap<String, Boolean> checkAPN(Context context) {
		// The four codes fill the four placeholders in order, so only rows whose numeric column
		// holds one of them come back.
		List<APNInfo> apnList = queryAPN(context, "numeric in (?, ?, ?, ?)", new String[] {"46003", "46012", "46013", "45502"});
		// A null or empty list makes the method return null rather than an empty map, so callers
		// must check for null.
		if (apnList != null && apnList.size() > 0) {
			HashMap<String,Boolean> result = new HashMap<>();

			for (APNInfo info : apnList) {
				// mcc and mnc are joined as text, e.g. mcc 460 and mnc 03 give 46003, and the
				// match is judged on this join, not on the numeric column used in the query.
				String mccMnc = Util.Null(info.getMcc()) + Util.Null(info.getMnc());
				boolean mccMncMatches = false;
				if ("46003".equalsIgnoreCase(mccMnc) ||
						"46012".equalsIgnoreCase(mccMnc) ||
						"46013".equalsIgnoreCase(mccMnc) ||
						"45502".equalsIgnoreCase(mccMnc)) {
					mccMncMatches = true;
				}
				// Branches are tried in order: a ctwap row typed mms or * is taken before the
				// final plain ctwap branch, so each row reaches at most one branch.
				if ("ctnet".equalsIgnoreCase(info.getApn())) {
					// The literal is the receiver of equalsIgnoreCase, so a null field from
					// APNInfo fails the match instead of throwing.
					boolean userMatches = ("ctnet@mycdma.cn"
							.equalsIgnoreCase(info.getUser())) ? true : false;
					boolean passwordMatches = ("vnet.mobi"
							.equalsIgnoreCase(info.getPassword())) ? true
							: false;
					boolean typeMatches = false;
					if (info.getType() != null) {
						// The type is a comma list in which any token equal to default, ignoring
						// case, passes, e.g. default,supl,dun passes and mms fails.
						String[] types = info.getType().split(",");
						for (String type : types) {
							if ("default".equalsIgnoreCase(type)) {
								typeMatches = true;
							}
						}
						
					}

					boolean result_net = (mccMncMatches && userMatches && passwordMatches && typeMatches) ? true
							: false;
					// A key is written only when a row of that kind is seen, so a missing key
					// means no such row; what happens when a key is set twice is up to
					// Util.setCheckApnResultHashMap.
					Util.setCheckApnResultHashMap(result,"net", result_net);
				} else if ("ctwap".equalsIgnoreCase(info.getApn())
						&& "mms".equalsIgnoreCase(info.getType())) {
					boolean userMatches = ("ctwap@mycdma.cn"
							.equalsIgnoreCase(info.getUser())) ? true : false;
					boolean passwordMatches = ("vnet.mobi"
							.equalsIgnoreCase(info.getPassword())) ? true
							: false;
					boolean mmsproxyMatches = ("10.0.0.200"
							.equalsIgnoreCase(info.getMmsproxy())) ? true
							: false;
					boolean mmsportMatches = ("80".equalsIgnoreCase(info
							.getMmsport())) ? true : false;
					boolean mmscMatches = ("http://mmsc.vnet.mobi"
							.equalsIgnoreCase(info.getMmsc())) ? true : false;

					boolean result_mms = (mccMncMatches && userMatches
							&& passwordMatches && 
							 mmsproxyMatches && mmsportMatches && mmscMatches) ? true : false;
					Util.setCheckApnResultHashMap(result,"mms", result_mms);
				} else if ("ctwap".equalsIgnoreCase(info.getApn()) &&
						"*".equalsIgnoreCase(info.getType())){
					boolean userMatches = ("ctwap@mycdma.cn"
							.equalsIgnoreCase(info.getUser())) ? true : false;
					boolean passwordMatches = ("vnet.mobi"
							.equalsIgnoreCase(info.getPassword())) ? true
							: false;
					// A * type passes without inspection, and the same row is scored as wap here
					// and again as mms below.
					boolean typeMatches = true;
					boolean result_wap = (mccMncMatches && userMatches &&passwordMatches && typeMatches) ? true
							: false;
					Util.setCheckApnResultHashMap(result,"wap", result_wap);

					boolean mmsproxyMatches = ("10.0.0.200"
							.equalsIgnoreCase(info.getMmsproxy())) ? true
							: false;
					boolean mmsportMatches = ("80".equalsIgnoreCase(info
							.getMmsport())) ? true : false;
					boolean mmscMatches = ("http://mmsc.vnet.mobi"
							.equalsIgnoreCase(info.getMmsc())) ? true : false;

					boolean result_mms = (mccMncMatches && userMatches
							&& passwordMatches && 
							 mmsproxyMatches && mmsportMatches && mmscMatches) ? true : false;
					Util.setCheckApnResultHashMap(result,"mms", result_mms);
				} else if ("ctwap".equalsIgnoreCase(info.getApn())) {
					// Any other ctwap row counts as wap only when user and password match and its
					// type list holds default.
					boolean userMatches = ("ctwap@mycdma.cn"
							.equalsIgnoreCase(info.getUser())) ? true : false;
					boolean passwordMatches = ("vnet.mobi"
							.equalsIgnoreCase(info.getPassword())) ? true
							: false;
					boolean typeMatches = false;
					if (info.getType() != null) {
						String[] types = info.getType().split(",");
						for (String type : types) {
							if ("default".equalsIgnoreCase(type)) {
								typeMatches = true;
							}
						}
					}

					boolean result_wap = (mccMncMatches && userMatches &&
							passwordMatches && typeMatches) ? true : false;
					Util.setCheckApnResultHashMap(result,"wap", result_wap);
				}

			}
			return result;
		}
		return null;
	}

}
