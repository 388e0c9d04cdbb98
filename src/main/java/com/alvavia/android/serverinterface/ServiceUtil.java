/*
 * Builds report and query payloads for the server from device data, measurements and caller-filled
 * value objects, and chooses how each one is delivered. Every payload is serialized with
 * GsonHelper and stored as the string content of a BaseVO. Reports also carry a messageID naming
 * the service and are sent as a JSON list holding that one BaseVO. install and insertSignIn call
 * MobileService on the caller's thread and return its boolean. speedDownload, insertSpeedWeb and
 * adslDiagn give the list to an UpLoadReportThread and return at once, while online and faultDiagn
 * only store the JSON with DBOperation.insertUpload. The two queries send a single BaseVO without
 * a messageID and parse each returned content string into a result object.
 */
package com.alvavia.android.serverinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alvavia.android.common.Constant;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.db.DBOperation;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.net.speed.SpeedResult;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.ReportADSLDiagnosisVO;
import com.alvavia.android.serverinterface.model.ReportDiagnosisVO;
import com.alvavia.android.serverinterface.model.ReportInstallVO;
import com.alvavia.android.serverinterface.model.ReportOnlineVO;
import com.alvavia.android.serverinterface.model.ReportSignInVO;
import com.alvavia.android.serverinterface.model.ReportSpeedDownloadVO;
import com.alvavia.android.serverinterface.model.ReportSpeedWebVO;
import com.alvavia.android.serverinterface.model.notice.NoticeResultVO;
import com.alvavia.android.serverinterface.model.notice.NoticeVO;
import com.alvavia.android.serverinterface.model.siginin.QuerySiginInResultVO;
import com.alvavia.android.serverinterface.model.siginin.QuerySiginInVO;
import com.alvavia.android.serverinterface.service.MobileService;
import com.alvavia.android.systeminfo.CpuInfo;
import com.alvavia.android.systeminfo.RamInfo;
import com.alvavia.android.ui.AppApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceUtil {

	/**
	 * 第一次安装上报
	 * 
	 * @param activity
	 * @param cmd  命令
	 * @param locationAddress 所处位置
	 * @return true：成功 false ： 失败
	 */
	public static boolean install(Activity activity, String cmd,
			String locationAddress) {

		// Every field of the install record is set below from the device, the clock and constants,
		// so the report describes this device at the moment of the call.
		ReportInstallVO vo = new ReportInstallVO();

		vo.setDeviceid(Util.getDeviceID(activity));
		vo.setSimnumber(Util.getSimNumber(activity));
		vo.setPhonemodel(Util.getPhoneModel());
		vo.setOperatorname(Util.transferSimNumber2OperaterName(activity));
		vo.setNettype(Util.getNetworkType(activity));
		// The install date is the current time when this method runs, formatted by
		// Util.formatDateTime.
		vo.setInstalldate(Util.formatDateTime(new Date()));

		// The root flag is the constant 0, which the field's encoding reads as not rooted; no
		// check of the device is made here.
		vo.setIsroot(0);
		vo.setResolution(Util.getResolution(activity));

		CpuInfo cpuInfo = new CpuInfo();

		// The CPU text is the name and the maximum frequency joined by one space, so a name X and
		// a frequency 1500 give "X 1500".
		vo.setCpu(cpuInfo.getCpuName() + " " + cpuInfo.getMaxCpuFreq());

		RamInfo ramInfo = new RamInfo(activity);
		// Total memory is divided by 1024 * 1024 and truncated to an int to match the field's
		// megabyte unit; if the value is in bytes, 3,000,000,000 gives 2861.
		vo.setMem((int) (ramInfo.getTotalMemory(activity) / (1024 * 1024)));

		vo.setOsver(Build.VERSION.RELEASE);

		vo.setSoftver(Constant.SOFTWARE_VERSION_STR);

		vo.setLocationAddress(locationAddress);

		BaseVO baseVO = new BaseVO();
		// The record is serialized first and kept as a string, so in the uploaded JSON it appears
		// as an escaped string inside the BaseVO, not as a nested object.
		baseVO.setContent(GsonHelper.object2Gson(vo));
		// The caller's cmd becomes the message ID, so the caller, not this method, names the
		// service this report is for.
		baseVO.setMessageID(cmd);

		List<BaseVO> baseList = new ArrayList<BaseVO>();
		baseList.add(baseVO);

		// The upload runs on the calling thread and its boolean is returned unchanged, so the
		// caller waits until it finishes.
		return MobileService.getInstance().uploadReport(
				GsonHelper.object2Gson(baseList));

	}
	
	
	/**
	 * 在线上报，采用DB异步上报
	 * @param context
	 */
	public static void online(Context context)
	{
		ReportOnlineVO vo = new ReportOnlineVO();
		vo.setDeviceid(Util.getDeviceID(context));
		vo.setSimnumber(Util.getSimNumber(context));
		
		// Nothing is sent here: the bare record's JSON is stored with the online service ID
		// through DBOperation.insertUpload, and the method returns without a network call.
		DBOperation.getInstance(context).insertUpload(Constant.SERVICE_ID_ONLINE, GsonHelper.object2Gson(vo));
	}

	/**
	 * 测速上报
	 * 
	 * @param speedInfo
	 *            速率测试返回对象
	 * @param speedResult
	 *            速率测速结果 0：正常 1：脱网 2：超时
	 * @param context
	 *            上下文
	 */
	public static void speedDownload(SpeedResult speedInfo, int speedResult,
			Context context) {
		ReportSpeedDownloadVO vo = new ReportSpeedDownloadVO();
		vo.setDeviceid(Util.getDeviceID(context));
		vo.setSimnumber(Util.getSimNumber(context));
		vo.setBegintime(speedInfo.getBeginTime());
		vo.setEndtime(speedInfo.getEndTime());
		// Speed values are cast to int, which drops any fraction, so 512.9 is sent as 512.
		vo.setAveragespeed((int) (speedInfo.getAverageSpeed()));
		vo.setSpeedresult(speedResult);
		// The IP address is read from MobileControl at report time, not taken from the test
		// result.
		vo.setIpaddress(MobileControl.getIPAddress());
		vo.setType(speedInfo.getType());
		// The download size is divided by 1024 and truncated, so 3,145,728 becomes 3072 and any
		// size under 1024 becomes 0.
		vo.setDownloadsize((int) (speedInfo.getDownloadSize() / 1024));
		vo.setMaxspeed((int) speedInfo.getMaxSpeed());
		vo.setBackgroundspeed((int) speedInfo.getBackgroundSpeed());
		vo.setServerIpAddress(speedInfo.getServerIpAddress());
		vo.setNetWorkType(speedInfo.getNetWorkType());

		BaseVO baseVO = new BaseVO();
		baseVO.setContent(GsonHelper.object2Gson(vo));
		baseVO.setMessageID(Constant.SERVICE_ID_SPEED_DOWNLOAD);

		List<BaseVO> baseList = new ArrayList<BaseVO>();
		baseList.add(baseVO);

		// The upload runs on a new thread and this method returns at once, so no caller ever sees
		// the upload's boolean result.
		UpLoadReportThread thread = new UpLoadReportThread(baseList);
		thread.start();

	}

	/**
	 * 故障诊断人工上报，采用DB异步上报
	 * 
	 * @param vo
	 *            诊断对象
	 * @param context
	 *            上下文
	 */
	public static void faultDiagn(ReportDiagnosisVO vo,Context context){

		// These two setters write into the caller's object and replace any device ID or SIM number
		// it already held.
		vo.setDeviceid(Util.getDeviceID(context));
		vo.setSimnumber(Util.getSimNumber(context));

		// Like online, this stores the JSON under the diagnosis service ID and makes no network
		// call.
		DBOperation.getInstance(context).insertUpload(Constant.SERVICE_ID_DIAGN, GsonHelper.object2Gson(vo));
	}

	/**
	 * 速率测试公网和WEB浏览测试上报
	 * @param reportSpeedWebVO 响应对象
	 */
	public static void insertSpeedWeb(Context context,ReportSpeedWebVO reportSpeedWebVO) {

		BaseVO baseVO = new BaseVO();
		// No device ID or SIM number is added here; the object is serialized exactly as the caller
		// built it.
		baseVO.setContent(GsonHelper.object2Gson(reportSpeedWebVO));
		baseVO.setMessageID(Constant.SERVICE_ID_INSERT_SPEEDWEB);

		List<BaseVO> baseList = new ArrayList<BaseVO>();
		baseList.add(baseVO);

		UpLoadReportThread thread = new UpLoadReportThread(baseList);
		thread.start();
	}

	/**
	 * ADSL在线诊断
	 * @param reportADSLDiagnosisVO
	 * @param context
	 */
	public static void adslDiagn(ReportADSLDiagnosisVO reportADSLDiagnosisVO,Context context){
		// Only the device ID is filled in; the SIM number and all diagnosis fields stay as the
		// caller set them.
		reportADSLDiagnosisVO.setDeviceId(Util.getDeviceID(context));

		BaseVO baseVO = new BaseVO();
		baseVO.setContent(GsonHelper.object2Gson(reportADSLDiagnosisVO));
		baseVO.setMessageID(Constant.SERVICE_ID_ADSL_DIAGN);

		List<BaseVO> baseList = new ArrayList<BaseVO>();
		baseList.add(baseVO);

		UpLoadReportThread thread = new UpLoadReportThread(baseList);
		thread.start();
	}

	/**
	 * 插入签到信息
	 * @param context
	 * @param reportSignInVO 签到信息
	 * @return true：成功 false ： 失败
	 */
	public static boolean insertSignIn(Context context,
			ReportSignInVO reportSignInVO) {

		BaseVO baseVO = new BaseVO();
		// As with insertSpeedWeb, the sign-in record is sent as the caller built it, with no
		// identity fields added.
		baseVO.setContent(GsonHelper.object2Gson(reportSignInVO));
		baseVO.setMessageID(Constant.SERVICE_ID_INSERT_SIGNIN);

		List<BaseVO> baseList = new ArrayList<BaseVO>();
		baseList.add(baseVO);

		// Runs on the calling thread and returns the upload's boolean directly.
		return MobileService.getInstance().uploadReport(GsonHelper.object2Gson(baseList));

	}
	
	
	public static List<NoticeResultVO> queryNotice(Context context){
		
		NoticeVO vo = new NoticeVO();
		vo.setDeviceid(Util.getDeviceID(context));
		vo.setSimnumber(Util.getSimNumber(context));
		
		// The cast requires the application object to be an AppApplication and throws
		// ClassCastException if it is not; the location is added only when an address string is
		// present, and is otherwise left unset.
		AppApplication app = (AppApplication) context.getApplicationContext();
		if(app != null && app.getBdLocation() != null && app.getBdLocation().getAddrStr() != null)
		{
			vo.setLocation(app.getBdLocation().getAddrStr());
		}
		
		// Queries send one BaseVO, not a list, and set no message ID.
		BaseVO baseVO = new BaseVO();
		baseVO.setContent(GsonHelper.object2Gson(vo));
		List<NoticeResultVO> noticeResultVOList = new ArrayList<NoticeResultVO>();

		List<BaseVO> list = MobileService.getInstance().queryNotice(GsonHelper.object2Gson(baseVO));
		
		// A null or empty reply gives an empty list, so this method never returns null; the
		// content of each reply item is parsed as one NoticeResultVO, in reply order.
		if(list != null && list.size() > 0)
		{
			for(BaseVO item : list)
			{
				NoticeResultVO noticeResultVO = GsonHelper.gson2Object(item.getContent(), NoticeResultVO.class);
				noticeResultVOList.add(noticeResultVO);
			}
			
			return noticeResultVOList;
		}
		
		return noticeResultVOList;
	}
	
	/**
	 * 查询周边签到 0：网点 1：公交车 2：公共场所 查询类型：0：最新 1：最热
	 *  
	 * @param type  0周边网点查询 1周边公交车查询 2周边公共场所查询
	 * @param latitude 定位纬度
	 * @param longitude 定位经度
	 * @param distance 查询距离:  1：500m 2：1000m 3：1500m 10:5km 50：50km 
	 * @param pageNum 第几页
	 * @param pageSize 每页条数
	 * @param queryTime 更新时间
	 * @param queryType 查询类型：0：最新 1：最热
	 * @return 查询结果，服务端无返回时为null
	 */
	public static List<QuerySiginInResultVO> querySigin(String type,Double latitude,Double longitude,int distance,int pageNum,int pageSize,String queryTime,int queryType,Context context){
		
		QuerySiginInVO vo = new QuerySiginInVO();
		vo.setDeviceid(Util.getDeviceID(context));
		vo.setSimnumber(Util.getSimNumber(context));
		
		vo.setType(type);
		
		vo.setLongitude(longitude);
		vo.setLatitude(latitude);
		vo.setDistance(distance);
		vo.setPageNum(pageNum);
		vo.setPageSize(pageSize);
		vo.setQueryTime(queryTime);
		vo.setQueryType(queryType);
		
		BaseVO baseVO = new BaseVO();
		baseVO.setContent(GsonHelper.object2Gson(vo));
		
		// The request has the same single-BaseVO shape as queryNotice, with no message ID.
		List<BaseVO> list = MobileService.getInstance().querySigin(GsonHelper.object2Gson(baseVO));
		
		// Unlike queryNotice, a null reply gives null here while an empty reply gives an empty
		// list, so callers have to tell the two apart.
		List<QuerySiginInResultVO> queryList= null;
		if(list != null)
		{
			queryList = new ArrayList<QuerySiginInResultVO>();
			
			for(BaseVO item : list)
			{
				QuerySiginInResultVO querySiginInResultVO = GsonHelper.gson2Object(item.getContent(), QuerySiginInResultVO.class);
				queryList.add(querySiginInResultVO);
			}
		}
		
		return queryList;
	}
}
