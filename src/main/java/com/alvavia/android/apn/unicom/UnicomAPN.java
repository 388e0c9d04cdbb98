/*
 * Writes fixed APN rows for the network numbered 46001 into the system APN table at
 * Constant.APN_URI and checks the stored rows against the same values. Each of the five insert
 * methods builds one ContentValues row and inserts it through the ContentResolver. Only
 * insert3GAPN_Net queries back the new row's _id; the rest return 0 whatever happens. checkAPN
 * loads rows through the inherited queryAPN, classes each by access name and type as net, mms or
 * wap, and records for each kind whether MCC/MNC, type, proxy, port and MMS fields agree, with no
 * user or password checked.
 */
package com.alvavia.android.apn.unicom;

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

public class UnicomAPN extends BaseAPN implements IAPN{

	@Override
	public int insert2GAPN_Net(Context context) {
		// One row for the uninet access name with no proxy, user or password; the Uri returned by
		// insert is ignored.
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国联通2GNET设置");// APN名字
		values.put("apn", "uninet");// APN接入名
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "01");// MNC 移动网络号
		values.put("type", "default,supl");// APN类型
		values.put("current", "1");
		values.put("numeric", "46001");

		resolver.insert(Constant.APN_URI, values);

		return 0;
	}

	@Override
	public int insert2GAPN_Wap(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国联通2GWAP设置");// APN名字
		values.put("apn", "uniwap");// APN接入名
		values.put("proxy", "10.0.0.172");
		values.put("port", 9201);
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "01");// MNC 移动网络号
		values.put("type", "default,supl");// APN类型
		values.put("current", "1");
		values.put("numeric", "46001");

		resolver.insert(Constant.APN_URI, values);
		
		return 0;
	}

	@Override
	public int insert3GAPN_Net(Context context) {
		int nid = 0;
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国联通3GNET设置");// APN名字
		values.put("apn", "3gnet");// APN接入名
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "01");// MNC 移动网络号
		values.put("type", "default,supl");// APN类型
		values.put("current", "1");
		values.put("numeric", "46001");

		// A null Uri or cursor leaves nid at 0; otherwise the row found at the returned Uri
		// supplies its _id.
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
		values.put("name", "中国联通3GWAP设置");// APN名字
		values.put("apn", "3gwap");// APN接入名
		values.put("proxy", "10.0.0.172");
		values.put("port", 80);
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "01");// MNC 移动网络号
		values.put("type", "default,supl");// APN类型
		values.put("current", "1");
		values.put("numeric", "46001");

		resolver.insert(Constant.APN_URI, values);
		
		return 0;
	}

	@Override
	public int insert2GMMS(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国联通2G彩信设置");// APN名字
		values.put("apn", "uniwap");// APN接入名
		// The MMS row sets both the plain proxy and port and the mmsproxy and mmsport pair to the
		// same host and port 80.
		values.put("proxy","10.0.0.172");
		values.put("port", 80);
		values.put("mmsc", "http://mmsc.myuni.com.cn");// 彩信服务器
		values.put("mmsproxy", "10.0.0.172");// 彩信代理服务器
		values.put("mmsport", 80);// 彩信端口
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "01");// MNC 移动网络号
		values.put("type", "mms");// APN类型
		values.put("current", "1");
		values.put("numeric", "46001");

		resolver.insert(Constant.APN_URI, values);
		return 0;
	}

	@Override
	public int insert3GMMS(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "中国联通3G彩信设置");// APN名字
		values.put("apn", "3gwap");// APN接入名
		values.put("proxy", "10.0.0.172");
		values.put("port", 80);
		// Unlike the 2G MMS row, this one also fills the server column.
		values.put("server", "http://www.wo.com.cn");
		values.put("mmsc", "http://mmsc.myuni.com.cn");// 彩信服务器
		values.put("mmsproxy", "10.0.0.172");// 彩信代理服务器
		values.put("mmsport", 80);// 彩信端口
		values.put("mcc", 460);// MCC 移动国家代号
		values.put("mnc", "01");// MNC 移动网络号
		values.put("type", "mms");// APN类型
		values.put("current", "1");
		values.put("numeric", "46001");

		resolver.insert(Constant.APN_URI, values);
		
		return 0;
	}

	@Override
	public HashMap<String, Boolean> checkAPN(Context context) {
		// The two codes fill the two placeholders; a null or empty result makes the method return
		// null, not an empty map.
		List<APNInfo> apnList = queryAPN(context, "numeric in (?, ?)", new String[] { "46001", "46006" });
		if (apnList != null && apnList.size() > 0) {
			HashMap<String, Boolean> result = new HashMap<>();

			for (APNInfo info : apnList) {

				String mccMnc = Util.Null(info.getMcc()) + Util.Null(info.getMnc());
				// mcc and mnc are joined as text, so mcc 460 with mnc 06 gives 46006 and matches,
				// whatever the numeric column holds.
				boolean mccMncMatches = ("46001".equalsIgnoreCase(mccMnc) || "46006".equalsIgnoreCase(mccMnc)) ? true : false;

				// Branch order matters: 3gwap rows typed mms or * are taken before the final plain
				// 3gwap branch, so each row reaches at most one branch.
				if ("3gnet".equalsIgnoreCase(info.getApn())) {
					
					boolean typeMatches = false;
					// A net row needs only the MCC/MNC match and default somewhere in its comma
					// type list, e.g. default,supl passes and mms fails.
					if (info.getType() != null) {
						String[] types = info.getType().split(",");
						for (String type : types) {
							if ("default".equalsIgnoreCase(type)) {
								typeMatches = true;
							}
						}
					}

					boolean result_net = (mccMncMatches && typeMatches) ? true : false;
					Util.setCheckApnResultHashMap(result, "net", result_net);

				} else if ("3gwap".equalsIgnoreCase(info.getApn()) && "mms".equalsIgnoreCase(info.getType())) {
					// Literals stand as receivers of equalsIgnoreCase, so a null field from
					// APNInfo fails the match rather than throwing.
					boolean mmsproxyMatches = ("10.0.0.172"
							.equalsIgnoreCase(info.getMmsproxy())) ? true : false;
					boolean mmsportMatches = ("80".equalsIgnoreCase(info
							.getMmsport())) ? true : false;
					boolean mmscMatches = ("http://mmsc.myuni.com.cn"
							.equalsIgnoreCase(info.getMmsc())) ? true : false;

					boolean result_mms = (mccMncMatches && mmsproxyMatches && mmsportMatches && mmscMatches) ? true : false;
					Util.setCheckApnResultHashMap(result, "mms", result_mms);
				} else if ("3gwap".equalsIgnoreCase(info.getApn()) && "*".equalsIgnoreCase(info.getType())) {
					boolean proxyMatches = ("10.0.0.172"
							.equalsIgnoreCase(info.getProxy())) ? true : false;
					// Port is compared as text, so a stored port must read exactly 80 to pass.
					boolean portMatches = ("80".equalsIgnoreCase(info
							.getPort())) ? true : false;
					// A * type passes without inspection, so the row is scored as wap on proxy and
					// port here and again as mms below.
					boolean typeMatches = true;
					boolean result_wap = (mccMncMatches && proxyMatches && portMatches && typeMatches) ? true : false;
					
					// Keys net, mms and wap appear only for kinds seen among the rows; what
					// happens when a key is set twice is up to Util.setCheckApnResultHashMap.
					Util.setCheckApnResultHashMap(result, "wap", result_wap);

					boolean mmsproxyMatches = ("10.0.0.172"
							.equalsIgnoreCase(info.getMmsproxy())) ? true : false;
					boolean mmsportMatches = ("80".equalsIgnoreCase(info
							.getMmsport())) ? true : false;
					boolean mmscMatches = ("http://mmsc.myuni.com.cn"
							.equalsIgnoreCase(info.getMmsc())) ? true : false;

					boolean result_mms = (mccMncMatches && mmsproxyMatches && mmsportMatches && mmscMatches) ? true : false;

					Util.setCheckApnResultHashMap(result, "mms", result_mms);

				}else if ("3gwap".equalsIgnoreCase(info.getApn())) {
					// Any other 3gwap row counts as wap only when proxy and port match and its
					// comma type list includes default.
					boolean proxyMatches = ("10.0.0.172"
							.equalsIgnoreCase(info.getProxy())) ? true : false;
					boolean portMatches = ("80".equalsIgnoreCase(info
							.getPort())) ? true : false;
					boolean typeMatches = false;
					if (info.getType() != null) {
						String[] types = info.getType().split(",");
						for (String type : types) {
							if ("default".equalsIgnoreCase(type)) {
								typeMatches = true;
							}
						}
					}

					boolean result_wap = (mccMncMatches && proxyMatches && portMatches && typeMatches)	? true : false;
					
					Util.setCheckApnResultHashMap(result, "wap", result_wap);
				}

			}
			return result;
		}

		return null;
	}

}
