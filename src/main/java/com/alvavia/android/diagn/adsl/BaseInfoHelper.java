/*
 * Shared support for the diagnosis helpers: it builds result rows, records them, posts them to a
 * handler, and formats raw server fields into display text. PackageDiagnItem is the usual path. It
 * wraps the description with cutShortString and puts it in a new DiagnItem. checkEnd then appends
 * the row to diagnItemList and posts it as an ADSL_UPDATE_ITEM message. The code-to-label
 * converters, packageString overloads, rate formatters and kb2M prepare text before it reaches
 * PackageDiagnItem. The handler, list and login flag are public fields set by the constructor and
 * read by subclasses.
 */
package com.alvavia.android.diagn.adsl;

import android.os.Handler;
import android.os.Message;

import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.flow.DiagnItem;

import java.util.ArrayList;

public class BaseInfoHelper {
	/**
	 * Volatile so that a handler assigned from another thread is seen by sendMessage. A null
	 * handler stops messages, but rows are still added to the list.
	 */
	public volatile Handler handler = null;
	public ArrayList<DiagnItem> diagnItemList = null;
	public String isLogin = "";

	
	public BaseInfoHelper(Handler handler, ArrayList<DiagnItem> diagnItemList, String isLogin) {
		this.handler = handler;
		this.diagnItemList = diagnItemList;
		this.isLogin = isLogin;
	}
	
	/**
	 * Builds and records one row; source_desc must be non-null because cutShortString reads its
	 * length. The returned row has already been added and posted.
	 */
	public DiagnItem PackageDiagnItem(String tip, int result, int type, String source_desc) {	
		String desc = this.cutShortString(source_desc);
		
		DiagnItem diagnItem = new DiagnItem();
		
		diagnItem.setDiagnTip(tip);
		diagnItem.setResult(result); 
		diagnItem.setType(type);
		diagnItem.setDesc(desc);
		
		this.checkEnd(diagnItem);
		
		return diagnItem;
	}
	
	/**
	 * The row is added before the message is queued, so the list already holds it when the handler
	 * receives the message.
	 */
	public void checkEnd(DiagnItem diagnItem) {
		this.diagnItemList.add(diagnItem);
		
		this.sendMessage(diagnItem);
	}
	
	public void sendMessage(DiagnItem diagnItem) {
		if (handler != null) {
			// Message.obtain takes a pooled Message carrying the row as its obj; the handler's
			// thread receives it later, not during this call.
			handler.sendMessage(Message.obtain(handler, Constant.ADSL_UPDATE_ITEM, diagnItem));
		}
	}
	
	/**
	 * Maps account-state codes 0 to 9 to labels, so "2" yields 欠费. Null or "" gives "", an
	 * unlisted number gives "", and non-numeric text throws NumberFormatException from
	 * Integer.parseInt.
	 */
	public String accountStateTransferred(String state) {
		String stateText = "";
		if (state != null && !state.equalsIgnoreCase("")) {
			switch(Integer.parseInt(state)) {
				case 0:
					stateText = "正常";
					break;
				case 1:
					stateText = "暂停";
					break;
				case 2:
					stateText = "欠费";
					break;
				case 3:
					stateText = "黑户";
					break;
				case 4:
					stateText = "注销";
					break;
				case 5:
					stateText = "未开通";
					break;
				case 6:
					stateText = "转换态（提升降档态）";
					break;
				case 7:
					stateText = "拆机挽留态";
					break;
				case 8:
					stateText = "预受理态";
					break;
				case 9:
					stateText = "到期暂停态";
					break;
				default:
					stateText = "";
					break;
			}
		}
		
		return stateText;
	}
	
	/**
	 * Same pattern for physical-port codes 0 to 4.
	 */
	public String phyPortStateTransferred(String state) {
		String stateText = "";
		if (state != null && !state.equalsIgnoreCase("")) {
			switch(Integer.parseInt(state)) {
				case 0:
					stateText = "同步";
					break;
				case 1:
					stateText = "未同步";
					break;
				case 2:
					stateText = "正在测试";
					break;
				case 3:
					stateText = "未开通或锁定";
					break;
				case 4:
					stateText = "有挂账";
					break;
				default:
					stateText = "";
					break;
			}		
		}
		
		return stateText;
	}
	
	/**
	 * Channel-type codes start at 1, so 0 falls to the default and yields "".
	 */
	public String channelTypeTransferred(String type) {
		String typeText = "";
		if (type != null && !type.equalsIgnoreCase("")) {
			switch(Integer.parseInt(type)) {
				case 1:
					typeText = "无通道";
					break;
				case 2:
					typeText = "快速信道";
					break;
				case 3:
					typeText = "交织信道";
					break;
				case 4:
					typeText = "快速或交织";
					break;
				case 5:
					typeText = "快速和交织";
					break;
				default:
					typeText = "";
					break;
			}		
		}
		
		return typeText;
	}
	
	public String slotStateTransferred(String state) {
		String stateText = "";
		if (state != null && !state.equalsIgnoreCase("")) {
			switch(Integer.parseInt(state)) {
				// Codes 0 and 1 both map to the same normal label.
				case 0:
				case 1:
					stateText = "正常状态";
					break;
				case 2:
					stateText = "板卡处于测试状态";
					break;
				default:
					stateText = "";
					break;
			}			
		}
		
		return stateText;
	}
	
	public String powerIsOkTransferred(String state) {
		String stateText = "";
		if (state != null && !state.equalsIgnoreCase("")) {
			switch(Integer.parseInt(state)) {
				case 0:
					stateText = "正常";
					break;
				case 1:
					stateText = "异常";
					break;
				default:
					stateText = "";
					break;
			}
			
		}
		
		return stateText;
	}
	
	/**
	 * Only Y or N, in either case, get a label; anything else yields "".
	 */
	public String isStandardTransferred(String state) {
		String stateText = "";
		if (state != null && !state.equalsIgnoreCase("")) {		
			if (state.equalsIgnoreCase("Y")) {
				stateText = "达标";
			} else if (state.equalsIgnoreCase("N")) {
				stateText = "不达标";
			} else {
				stateText = "";
			}
		}
		
		return stateText;
	}
	
	/**
	 * Inserts "\r" after each full 14-character chunk when more text follows. A 30-character
	 * string splits at 0-14, 14-28 and 28-30, giving two "\r". A 28-character string gets one "\r"
	 * and no trailing one. Empty input is returned as is, and null throws NullPointerException.
	 */
	public String cutShortString(String source) {
		String dest = "";
		
		if (source.length() > 0) {
			int indexEnd = 0;
			for (int i = 0; i < source.length(); i = indexEnd) {
				indexEnd = i + 14;
				
				if (indexEnd < source.length()) {
					String line = source.substring(i, indexEnd);					
					dest = dest + line + "\r";
				} else { // 到尾部了					
					String lastLine = source.substring(i, source.length());
					dest = dest + lastLine;
				}
			}
		} else {
			return source;
		}		
		
		return dest;
	}
	
	public String bindTypeTransferred(String type) {
		String typeText = "";
		if (type != null && !type.equalsIgnoreCase("")) {
			switch(Integer.parseInt(type)) {
				case 1:
					typeText = "不绑定";
					break;
				case 2:
					typeText = "手工绑定";
					break;
				case 3:
					typeText = "待自动绑定";
					break;
				case 4:
					typeText="已自动绑定";
					break;
				default:
					typeText = "";
					break;
			}		
		}
		
		return typeText;
	}
	
	/**
	 * Reformats a signed-rate string such as "4M下行速率/512K上行速率" into "上行512k/下行4M". Text without
	 * the first separator, or with nothing after it, comes back unchanged.
	 */
	public String rateTransferred(String rate) {
		String[] dnStrArray = rate.split("M下行速率/");
		
		if (dnStrArray != null && dnStrArray.length > 1) {
			String[] upStrArray = dnStrArray[1].split("K上行速率");
			if (upStrArray != null && upStrArray.length > 0) {
				String upStr = upStrArray[0];
				String dnStr = dnStrArray[0];
				rate = "上行" + upStr + "k/下行" + dnStr + "M";
			}
		}
		
		return rate;
	}
	
	/**
	 * Up is labelled in k and down in M. An empty side is omitted, and both empty give "". Neither
	 * argument may be null.
	 */
	public String currRateTransferred(String upRate, String dnRate) {
		String rateStr = "";
		
		if (!upRate.equalsIgnoreCase("") && !dnRate.equalsIgnoreCase("")) {
			rateStr = "上行" + upRate + "k/下行" + dnRate + "M";
		} else if (!upRate.equalsIgnoreCase("") && dnRate.equalsIgnoreCase("")) {
			rateStr = "上行" + upRate + "k";
		} else if (upRate.equalsIgnoreCase("") && !dnRate.equalsIgnoreCase("")) {
			rateStr = "下行" + dnRate + "M";
		}
		
		return rateStr;
	}
	
	/**
	 * Null or "" gives "", so a missing field shows as an empty description.
	 */
	public String packageString(String value1, String unit) {
		String retval = "";
		
		if (value1 != null && !value1.equalsIgnoreCase("")) {
			retval = value1 + unit;
		}
		
		return retval;
	}
	
	/**
	 * Joins with "/", putting unit after value2 when both are present, or after value1 when only
	 * value1 is. For example, ("8","35","") gives "8/35" and ("8","","") gives "8/". Neither value
	 * may be null.
	 */
	public String packageString(String value1, String value2, String unit) {
		String retval = "";
		
		if (!value1.equalsIgnoreCase("") && !value2.equalsIgnoreCase("")) {
			retval = value1 + "/" + value2 + unit;
		} else if (!value1.equalsIgnoreCase("") && value2.equalsIgnoreCase("")) {
			retval = value1 + unit + "/";
		} else if (value1.equalsIgnoreCase("") && !value2.equalsIgnoreCase("")) {
			retval = "/" + value2 + unit;
		} else if (value1.equalsIgnoreCase("") && value2.equalsIgnoreCase("")) {
			retval = "";
		}
		
		return retval;
	}
	
	/**
	 * Builds "value1/value2/" and appends value3 with unit; unit follows value1 only when value2
	 * is empty. An empty value3 makes the whole result "", even when the first two are present.
	 */
	public String packageString(String value1, String value2, String value3, String unit) {
		String retval = "";
		
		if (!value1.equalsIgnoreCase("") && !value2.equalsIgnoreCase("")) {
			retval = value1 + "/" + value2 + "/";
		} else if (!value1.equalsIgnoreCase("") && value2.equalsIgnoreCase("")) {
			retval = value1 + unit + "/" + "/";
		} else if (value1.equalsIgnoreCase("") && !value2.equalsIgnoreCase("")) {
			retval = "/" + value2 + "/";
		} else if (value1.equalsIgnoreCase("") && value2.equalsIgnoreCase("")) {
			retval = "//";
		}
		
		if (!value3.equalsIgnoreCase("")) {
			retval += value3 + unit;
		} else {
			retval = "";
		}
		
		return retval;
	}
	
	public String kb2M(String data) {
		//desc: Kb转M 保留一位小数
		//unit: Kb/s 转为 M/s
		
		if (data == null || "".equals(data)) { // 数值不存在
			// Null comes back as null and "" as "", with no conversion.
			return data;
		}
		
		// For example, "3000" divided by 1024 is 2.9296875. Times 10 that rounds to 29, and
		// divided by 10 it returns "2.9". Non-numeric input throws NumberFormatException.
		float f = Float.parseFloat(data) / 1024;
		  
		f = (float)Math.round(f * 10) / 10; //一位小数
		 
		// 字符串  
		data = String.valueOf(f);
		
		return data;
	}
}
