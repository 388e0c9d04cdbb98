/*
 * Runs a series of phone health checks (memory, CPU, APN, airplane mode, network switch, mobile
 * signal, Wi-Fi signal and an HTTP fetch), each turning its measurement into a DiagnItem. Every
 * check follows the same order: post a progress text through sendDiagnTip, measure, write the raw
 * figures into the shared ReportDiagnosisVO, then pass the item to checkEnd, which appends it to
 * the caller's list and posts it to the Handler. Items that report a problem or offer details
 * carry an inner IDiagnRepair whose diagnRepair uses the stored Context to open a screen or change
 * a setting. After stopSendMessage, later checks still run and fill the list and report but post
 * nothing.
 */
package com.alvavia.android.diagn.flow;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.alvavia.android.apn.IAPN;
import com.alvavia.android.apn.mobile.MobileAPN;
import com.alvavia.android.apn.telecom.TelecomAPN;
import com.alvavia.android.apn.unicom.UnicomAPN;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.diagn.so.apn.DiagnApn;
import com.alvavia.android.diagn.so.software.RuningProcess;
import com.alvavia.android.diagn.so.system.DiagnSystem;
import com.alvavia.android.net.BaseStationInfo;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.WIFIControl;
import com.alvavia.android.serverinterface.model.ReportDiagnosisVO;
import com.alvavia.android.ui.apn.ApnActivity;
import com.alvavia.android.ui.exam.ExamBaseStationDialog;
import com.alvavia.android.ui.exam.ExamWiFiDialog;
import com.alvavia.android.ui.process.ProcessManageActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DiagnHelper {
	
	/**
	 * These static fields are shared by every DiagnHelper instance, and volatile makes a write
	 * from one thread visible to others. No method shown here reads or writes them.
	 */
	public volatile static boolean haveAppCache				= false;
	public volatile static long appCacheTotal				= 0l;
	public volatile static long appCount					= 0l;
	
	
	// 诊断项目列表
	private ArrayList<DiagnItem> diagnItemList				= null;
	/**
	 * Used by each repair class to start activities, send broadcasts and reach the content
	 * resolver, so it must outlive any DiagnItem whose repair may still be invoked.
	 */
	private Context context									= null;
	
	
	// 用于发送诊断结果
	private volatile Handler handler						= null;
	
	// 3G诊断 
	private DiagnApn diagnApn								= null;
	
	// 设备数据
	private ReportDiagnosisVO reportDiagnosisVO				= null;
	
	/**
	 * The caller owns diagnItemList and sees it grow by one item per check call, so it must be
	 * non-null. The Object param of the check methods is ignored by every check except checkAPN,
	 * which passes it on to DiagnApn.checkNet.
	 */
	public DiagnHelper(Context context, ArrayList<DiagnItem> diagnItemList, Handler handler, ReportDiagnosisVO reportDiagnosisVO) {
		this.context = context;
		this.diagnItemList = diagnItemList;
		this.handler = handler;
		this.diagnApn = new DiagnApn(context);
		this.reportDiagnosisVO = reportDiagnosisVO;
		// Sets pinginternetresult to 2 until checkHttpResponse runs and writes 0 (ok) or 1 (failed).
		// reportDiagnosisVO must be non-null here, or the constructor throws.
		this.reportDiagnosisVO.setPinginternetresult(2);
	}
	
	// 停止发送消息
	public void stopSendMessage() {
		// Only messages are stopped. Checks already running still append to diagnItemList and
		// update the report.
		this.handler = null;
	}
	
	// 结束项目
	private void checkEnd(DiagnItem diagnItem) {
		// The item is added to the list before it is posted, so the list is a complete record even
		// when the handler has been cleared.
		this.diagnItemList.add(diagnItem);
		sendMessage(diagnItem);
	}
	

	public Object checkMem(Object param) {
		sendDiagnTip("正在检测手机内存利用率...");
		
		// DiagnSystem.checkMem gives the free share as a percent, so the used share is its
		// complement. For example, 15 free gives 85 used, which takes the warning branch below.
		int freemem = DiagnSystem.checkMem(context);// 空闲的内存百分比
		int busymem = 100 - freemem;
		this.reportDiagnosisVO.setMemrate(busymem);
		
		// This local shadows the static appCount field, which this method leaves unchanged.
		int appCount = RuningProcess.getRuningAppCount(context);
		int resultID = 1;
		String tip = "";
		
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_MEM);
		
		// The bound is inclusive: 80 used raises the clean-up item, while 79 reports normal.
		if (busymem >= 80) {
			// 红色警告
			tip = String.format("内存已用:%d%s,建议清理内存", busymem, "%");
			diagnItem.setDiagnTip(tip);
			
			diagnItem.setDiagnRepair(new CheckMemRepair());
			diagnItem.setType(2);
			diagnItem.setScore(Constant.DIAGN_SCORE_MEM);
			diagnItem.setShowButton(true);
			diagnItem.setButtonText("清理");
			diagnItem.setbRepairType(Constant.DIAGN_ITEM_AUTO_REPAIR);
		} else {
			tip = String.format("运行软件%d个,内存已用:%d%s", appCount, busymem, "%");
			diagnItem.setDiagnTip(tip);
			
			diagnItem.setType(1);
			diagnItem.setDesc("未发现异常");
		}
		
		checkEnd(diagnItem);
		return true;
	}
	
	// 内存修复
	class CheckMemRepair implements IDiagnRepair {
		@Override
		public Object diagnRepair(Object param1, Object param2) {
			Intent intent = new Intent(context, ProcessManageActivity.class);
			context.startActivity(intent);
			return null;
		}
	}
	
	
	public Object checkCPU(Object param) {
		sendDiagnTip("正在检测手机CPU利用率...");
				
		// With a bound of cpu >= 100, only a fully busy reading raises the clean-up item below. A
		// reading of 99 is reported as normal.
		int cpu = DiagnSystem.checkCPU(null);// CPU使用率
		this.reportDiagnosisVO.setCpurate(cpu);
		
		int resultID =1;
		String tip = "";
		
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_CPU);
		
		if (cpu >= 100) {
			tip = String.format("CPU使用率:%s%s,建议清理进程", cpu, "%");
			diagnItem.setDiagnTip(tip);
			
			diagnItem.setDiagnRepair(new CheckCpuRepair());
			diagnItem.setType(2);
			diagnItem.setScore(Constant.DIAGN_SCORE_CPU);
			diagnItem.setShowButton(true);
			diagnItem.setButtonText("清理");
			diagnItem.setbRepairType(Constant.DIAGN_ITEM_AUTO_REPAIR);
		} else {
			tip = String.format("CPU使用率:%s%s", cpu, "%");
			diagnItem.setDiagnTip(tip);
			
			diagnItem.setType(1);
			diagnItem.setDesc("未发现异常");
		}
		
		checkEnd(diagnItem);
		return true;
	}
	
	// CPU进程管理
	class CheckCpuRepair implements IDiagnRepair {
		@Override
		public Object diagnRepair(Object param1, Object param2) {
			Intent intent = new Intent(context, ProcessManageActivity.class);
			context.startActivity(intent);
			return null;
		}
	}

	public Object checkAPN(Object param) {
		sendDiagnTip("正在检测手机APN设置...");
		
		int resultID = 1;
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_APN);
		boolean bNetOK = false;
		boolean bWapOK = false;
		boolean bMMSOK = false;
		HashMap<String, Boolean> hashMap = null;
		
		try {
			// Any exception from the APN probe is reported as a normal item with a standard APN
			// result (0), and the method returns at once.
			hashMap = (HashMap<String, Boolean>) diagnApn.checkNet(param);
		}catch (Exception e) {
			String tip = String.format("检查APN设置情况");
			diagnItem.setDiagnTip(tip);
			
			diagnItem.setType(1);
			diagnItem.setDesc("未发现异常");
			this.reportDiagnosisVO.setApntestresult(0);// 标准APN 
			
			checkEnd(diagnItem);
			return true;
		}
		
		
		
		// A null or empty map is treated as no APN configured. Missing keys count as false, so a
		// map holding only net=true flags WAP and MMS.
		if (hashMap != null && hashMap.size() > 0) {
			
			if (hashMap.get("net") != null)
				bNetOK = hashMap.get("net").booleanValue();
			if (hashMap.get("wap") != null)
				bWapOK = hashMap.get("wap").booleanValue();
			if (hashMap.get("mms") != null)
				bMMSOK = hashMap.get("mms").booleanValue();
			
			if (bNetOK && bWapOK && bMMSOK) {
				String tip = String.format("检查APN设置情况");
				diagnItem.setDiagnTip(tip);
				
				diagnItem.setType(1);
				diagnItem.setDesc("未发现异常");
				this.reportDiagnosisVO.setApntestresult(0);// 标准APN 
			} else {
				
				// The tip lists each failing type, separated by commas. For example, net ok with
				// WAP and MMS failing gives "WAP,彩信配置有问题".
				String tip = "";
				if (!bNetOK)
					tip += "NET";
				
				if (!bWapOK) {
					if (tip.equals(""))
						tip += "WAP";
					else
						tip += ",WAP";
				}
				
				if (!bMMSOK) {
					if (tip.equals(""))
						tip += "彩信";
					else
						tip += ",彩信";
				}
				
				tip += "配置有问题";
				
				diagnItem.setDiagnTip(tip);
				diagnItem.setDiagnRepair(new CheckApnRepair());
				diagnItem.setType(2);
				diagnItem.setScore(Constant.DIAGN_SCORE_APN);
				diagnItem.setShowButton(true);
				diagnItem.setButtonText("修复");
				// The probe map is stored on the item so that CheckApnRepair later inserts only
				// the entries that failed.
				diagnItem.setParam1(hashMap);
				diagnItem.setbRepairType(Constant.DIAGN_ITEM_AUTO_REPAIR);
				this.reportDiagnosisVO.setApntestresult(1);// 非标准APN
			}

		} else {
			// 未设置APN
			diagnItem.setDiagnTip("未发现APN设置,请设置APN");
			diagnItem.setDiagnRepair(new CheckApnRepair());
			diagnItem.setType(2);
			diagnItem.setScore(Constant.DIAGN_SCORE_APN);
			diagnItem.setShowButton(true);
			diagnItem.setButtonText("设置");
			diagnItem.setbRepairType(Constant.DIAGN_ITEM_AUTO_REPAIR);
			// An empty map makes every flag false in CheckApnRepair, so all three APN entries are
			// inserted.
			diagnItem.setParam1(new HashMap<String, Boolean>());// 未设置APN
			this.reportDiagnosisVO.setApntestresult(1);// 非标准APN 
		}
		
		checkEnd(diagnItem);
		return true;
	}
	
	// APN修复
	class CheckApnRepair implements IDiagnRepair {
		@Override
		public Object diagnRepair(Object param1, Object param2) {
			
			// Repair only acts below API level 14. On newer systems, or with a null map, it
			// returns without changing anything.
			if (param1 != null && Build.VERSION.SDK_INT < 14) {
				@SuppressWarnings("unchecked")
				HashMap<String, Boolean> hashMap = (HashMap<String, Boolean>) param1;
				
				boolean bNetOK = false;
				boolean bWapOK = false;
				boolean bMMSOK = false;
				
				if (hashMap.get("net") != null)
					bNetOK = hashMap.get("net").booleanValue();
				if (hashMap.get("wap") != null)
					bWapOK = hashMap.get("wap").booleanValue();
				if (hashMap.get("mms") != null)
					bMMSOK = hashMap.get("mms").booleanValue();
				
				String opName = Util.transferSimNumber2OperaterName(context);
				IAPN iapn = null;
				// Only these three operator names pick an IAPN implementation. Any other operator
				// name returns without inserting anything.
				if (opName.equalsIgnoreCase("中国移动")) {
					iapn = new MobileAPN();
				} else if (opName.equalsIgnoreCase("中国电信")) {
					iapn = new TelecomAPN();
				} else if (opName.equalsIgnoreCase("中国联通")) {
					iapn = new UnicomAPN();
				} else {
					return null;
				}
				
				if (!bNetOK)
					iapn.insert3GAPN_Net(context);
				if (!bWapOK)
					iapn.insert3GAPN_Wap(context);
				if (!bMMSOK)
					iapn.insert3GMMS(context);
				
			}
			return null;
		}
	}
	
	public Object checkPhoneMode(Object param) {
		sendDiagnTip("正在检测手机模式状态...");
				
		int resultID = 1;
		boolean bResult = true;
		boolean bAirMode = Util.isAirPlaneMode(this.context);// 是否是飞行模式
		
		String tip = "";
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_PHONE_MODE);
		
		if (bAirMode) {
			tip = "检测手机模式为飞行模式";
			diagnItem.setDiagnTip(tip);
			diagnItem.setType(2);
			diagnItem.setButtonText("切换模式");
			diagnItem.setShowButton(true);
			diagnItem.setScore(Constant.DIAGN_SCORE_PHONEMODE);
			diagnItem.setDiagnRepair(new CheckPhoneModeRepair());
			diagnItem.setbRepairType(Constant.DIAGN_ITEM_AUTO_REPAIR);
			bResult = false;
		} else {
			tip = "检测手机模式状态";
			diagnItem.setDiagnTip(tip);
			diagnItem.setType(1);
			diagnItem.setDesc("正常模式");
		}
		
		checkEnd(diagnItem);
		// Unlike most checks, this one returns false when airplane mode is on and true otherwise.
		return bResult;
	}
	
	
	// 手机模式修复
	class CheckPhoneModeRepair implements IDiagnRepair {
		@Override
		public Object diagnRepair(Object param1, Object param2) {
			// The setting is written first and then the broadcast is sent, so receivers that
			// re-read the setting see airplane mode as off.
			Settings.System.putString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "0");
			Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
			context.sendBroadcast(intent);
			return null;
		}
	}
	
	
	public Object checkNetSwitch(Object param) {
		sendDiagnTip("正在检测手机网络状态...");
		
		int resultID = 1;
		boolean bWIFI = WIFIControl.getWiFiIsOpen(context);
		WifiInfo connWiFi = WIFIControl.getConnectedWiFiInfo(context);
		boolean b3G = MobileControl.staticGetMobileIsOpen(context);
		String tip = "";
		String desc = "";
		int netResult = 0;
		
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_NET);
		diagnItem.setDiagnTip("检测手机网络是否开启");
		diagnItem.setType(1);
		
		
		// The network counts as switched on when Wi-Fi is enabled and associated with an access
		// point (non-null BSSID), or when mobile data is on. A Wi-Fi radio that is on but not
		// associated does not count by itself.
		if ((bWIFI && (connWiFi != null && connWiFi.getBSSID() != null)) || b3G) {
			String connectedNet = MobileControl.getConnectedNetType(context);// 已连接的网络
			if (connectedNet.equalsIgnoreCase("MOBILE")) {
				desc = "移动网络开启";
				netResult = Constant.NETWORK_TYPE_MOBILE;
			} else if (connectedNet.equalsIgnoreCase("WIFI")) {
				desc = "WIFI网络开启";
				netResult = Constant.NETWORK_TYPE_WIFI;
			} else {
				desc = "网络未连接";
				// Code 3 means a switch is on but neither MOBILE nor WIFI is the connected type.
				netResult = 3;
			}
			diagnItem.setDesc(desc);
			
		} else {
			tip = "检测到系统网络开关未打开";
			netResult = 0;
			diagnItem.setDiagnTip(tip);
			diagnItem.setShowButton(true);
			diagnItem.setButtonText("设置");
			diagnItem.setType(3);
			diagnItem.setScore(Constant.DIAGN_SCORE_NETSWITCH);
			diagnItem.setbRepairType(Constant.DIAGN_ITEM_MANUAL_REPAIR);
			diagnItem.setDiagnRepair(new CheckNetSwitchRepair());
		}
		
		// The report merges 3 into 0, but resultData and the return value keep 3. Callers can
		// therefore tell "switch off" (0) from "on but not connected" (3).
		this.reportDiagnosisVO.setNetresult(netResult == 3 ? 0 : netResult);// 未连接与未打开合并
		diagnItem.setResultData(netResult);
		checkEnd(diagnItem);
		return netResult;
	}
	
	// 网络开关修复
	class CheckNetSwitchRepair implements IDiagnRepair {

		@Override
		public Object diagnRepair(Object param1, Object param2) {
			Intent intent = new Intent(context, ApnActivity.class);
			context.startActivity(intent);
			return null;
		}
	}
	
	public Object checkPhoneSingle(Object param) {
		sendDiagnTip("正在检测手机移动网络...");
		
		int resultID = 1;
		
		int dBm = MobileControl.getRealSignal();// 信号强度
		// The raw reading is treated as an ASU-style value and mapped to dBm. For example, a
		// reading of 20 gives 20*2-113 = -73 dBm.
		dBm =dBm*2-113;
			
		this.reportDiagnosisVO.setSingleresult(dBm);
		// checkWIFISingle writes the same singleresult and ipaddress fields when Wi-Fi is
		// connected, so whichever of the two runs last decides the reported values.
		this.reportDiagnosisVO.setIpaddress(MobileControl.getIPAddress());
		
		String tip = "";
		BaseStationInfo baseStationInfo = MobileControl.queryBaseStationDetail(context);
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_MOBILE);
		
		
		String desc = Util.get3GDBMDesc(dBm);
		tip = String.format("检测信号:%ddBm %s", dBm, desc);
		diagnItem.setDiagnTip(tip);
		
		// A null baseStationInfo falls into the else branch with a null param1.
		// CheckPhoneSingleRepair then does nothing, because it checks param1 first.
		if (baseStationInfo != null && (baseStationInfo.getIpAddress() == null || baseStationInfo.getIpAddress().equals(""))) {
			diagnItem.setType(3);
			diagnItem.setResultData(dBm);
			diagnItem.setDesc("没有获取IP地址");
		} else {
			diagnItem.setType(1);
			diagnItem.setParam1(baseStationInfo);
			diagnItem.setButtonText("查看详情");
			diagnItem.setShowButton(true);
			diagnItem.setResultData(dBm);
			diagnItem.setDiagnRepair(new CheckPhoneSingleRepair());
		}

		checkEnd(diagnItem);
		return true;
	}
	
	class CheckPhoneSingleRepair implements IDiagnRepair {

		@Override
		public Object diagnRepair(Object param1, Object param2) {
			if (param1 != null) {
				Intent intent = new Intent(context, ExamBaseStationDialog.class);
				
				 Bundle bundle = new Bundle();
		         bundle.putSerializable("DATA", (BaseStationInfo)param1);
		         intent.putExtras(bundle);
		         context.startActivity(intent);
			}
			
			return null;
		}
	}

	public Object checkWIFISingle(Object param) {
		sendDiagnTip("正在检测手机无线网络...");
		
		int resultID = 1;
		String tip = "";
		WifiInfo wifi = WIFIControl.getConnectedWiFiInfo(context);
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_WIFI);
		
		
		// When Wi-Fi is not connected, the report fields are left as they are, keeping any values
		// from an earlier mobile check.
		if (wifi == null || wifi.getBSSID() == null) {
			diagnItem.setDiagnTip("检测无线网络信号");
			diagnItem.setDesc("未发现连接");
			diagnItem.setType(1);
		} else {
			
			this.reportDiagnosisVO.setSingleresult(wifi.getRssi());
			this.reportDiagnosisVO.setIpaddress(Util.longToIP(wifi.getIpAddress()));
			this.reportDiagnosisVO.setApname(wifi.getSSID());
			
			// Maps RSSI onto levels 0 to 4. The level, not the dBm figure, is stored as
			// resultData.
			int level = WifiManager.calculateSignalLevel(wifi.getRssi(), 5);// 等级
			String desc = Util.getWifiDBMDesc(level);
			tip = String.format("检测无线信号:%ddBm %s", wifi.getRssi(), desc);
			diagnItem.setDiagnTip(tip);
			
			// An IP address of 0 means no address has been assigned yet, so the item is flagged
			// even though a BSSID exists.
			if (wifi.getIpAddress() == 0) {
				diagnItem.setType(3);
				diagnItem.setResultData(level);
				diagnItem.setDesc("没有获取IP地址");
			} else {
				diagnItem.setType(1);
				diagnItem.setParam1(wifi);
				diagnItem.setButtonText("查看详情");
				diagnItem.setShowButton(true);
				diagnItem.setResultData(level);
				diagnItem.setDiagnRepair(new CheckWIFISingleRepair());
			}
		}
			
		
		checkEnd(diagnItem);
		return true;
	}
	
	// WIFI信号质量
	class CheckWIFISingleRepair implements IDiagnRepair {

		@Override
		public Object diagnRepair(Object param1, Object param2) {
			if (param1 != null) {
				Intent intent = new Intent(context, ExamWiFiDialog.class);
				
		         Bundle b = new Bundle();
		         b.putParcelable("DATA", (WifiInfo)param1);
		         intent.putExtras(b);
		         context.startActivity(intent);
			}
			
			return null;
		}
	}


	/**
	 * A new client is built for each call and shut down in the finally block, so no connections
	 * outlive the check. The result counts as success only on an HTTP 200 status, and any
	 * exception leaves it false.
	 */
	public boolean checkHttpResponse(String url) {
		sendDiagnTip("正在检测网页访问...");
		
		boolean bResult = false;
		HttpGet httpGet = new HttpGet(url);
		
		// 连接超时
		HttpParams httpParameters = new BasicHttpParams();
		// 5000 ms to establish the connection, and 5000 ms at most for each read of the answer.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		InputStream is = null;
		int resultID = 1;
		
		try {
			
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				bResult = true;
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			// Shutting down the connection manager releases the connection whether the request
			// succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		
		String tip = "";
		DiagnItem diagnItem = new DiagnItem();
		diagnItem.setResult(resultID);
		diagnItem.setDiagnID(Constant.DIAGN_ID_HTTPRESPONSE);
		tip = "检查HTTP访问是否正常";
		diagnItem.setDiagnTip(tip);
		
		if (!bResult) {
			diagnItem.setType(3);
			diagnItem.setScore(Constant.DIAGN_SCORE_HTTPRESPONSE);
			diagnItem.setDesc("HTTP无法访问");
			
			// Replaces the 2 set in the constructor with 1 (failed) or 0 (ok).
			this.reportDiagnosisVO.setPinginternetresult(1);
		} else {
			diagnItem.setType(1);
			diagnItem.setDesc("HTTP访问正常");
			
			this.reportDiagnosisVO.setPinginternetresult(0);
		}

		checkEnd(diagnItem);
		return bResult;
	}
	
	
	/**
	 * The field is copied to a local before the null test, so a concurrent stopSendMessage cannot
	 * null it between the test and the send.
	 */
	private void sendMessage(DiagnItem diagnItem) {
		Handler handler = this.handler;
		if (handler != null)
			handler.sendMessage(Message.obtain(handler, Constant.EXAM_UPDATE_ITEM, diagnItem));
	}
	
	
	
	/**
	 * Returns the same object the checks write into, so it holds full data only after every wanted
	 * check has run.
	 */
	public ReportDiagnosisVO getReportDiagnosisVO() {
		return reportDiagnosisVO;
	}

	/**
	 * A replacement object does not get the constructor's pinginternetresult of 2, and it must be
	 * non-null before any further check runs, because every check writes into it.
	 */
	public void setReportDiagnosisVO(ReportDiagnosisVO reportDiagnosisVO) {
		this.reportDiagnosisVO = reportDiagnosisVO;
	}

	/**
	 * Posts progress text under a separate message code from result items, using the same
	 * local-copy guard as sendMessage.
	 */
	private void sendDiagnTip(String text) {
		Handler handler = this.handler;
		if (handler != null)
			handler.sendMessage(Message.obtain(handler, Constant.EXAM_UPDATE_PROGRESS_NAME, text));
	}
	
}
