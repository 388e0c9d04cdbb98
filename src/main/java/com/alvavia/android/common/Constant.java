/*
 * Holds the app's shared constants as static fields: integer codes for handler messages, diagnosis
 * items and statuses, string keys for stored settings and records, display labels, timing values,
 * storage paths, content URIs, carrier identifiers and the parallel arrays behind the self-service
 * menu. The class has no methods and no changing state. Every value is fixed when the class loads,
 * including the two storage paths built from the external storage directory. Many integer codes
 * repeat across groups, so a code has meaning only within the group its receiver expects.
 */
package com.alvavia.android.common;

import android.net.Uri;
import android.os.Environment;

import com.alvavia.android.R;

/**
 * Every member is static, so callers read values as Constant.NAME and never need an instance.
 */
public class Constant {
	// 网络类型
		public static final int NETWORK_TYPE_MOBILE = 1;
		/**
		 * Mobile is 1 and Wi-Fi is 2, so any other value matches neither type.
		 */
		public static final int NETWORK_TYPE_WIFI = 2;

		// 版本
		public static final int SOFTWARE_VERSION = 1014;
		public static final String SOFTWARE_VERSION_STR = "1.0.0.14";

		// 数据库
		public static final String DB_NAME = "alvavia.db";
		public final static int DB_VERSION = 8;

		public static final String SOFTWARE_NAME = "3G-10000.apk";

		/**
		 * The descriptor file name and its field keys "version", "url" and "detail" are matched by
		 * exact spelling, so renaming one breaks lookups against data written with the old name.
		 */
		public static final String UPDATE_TXT = "update.txt";
		public static final String UPDATE_VERSION = "version";
		public static final String UPDATE_URL = "url";
		public static final String UPDATE_DETAIL = "detail";

		/**
		 * These field keys are separate from the descriptor keys above, even though both describe
		 * an update.
		 */
		public static final String UPDATE_FIELD_FILE = "file";
		public static final String UPDATE_FIELD_SIZE = "size";

		// 加密密码
		public static final String SECURITY_NAME = "DES";
		public static final String SECURITY_KEY1 = "CHANGE_ME_SECURITY_KEY1";
		public static final String SECURITY_KEY2 = "CHANGEME";
		/**
		 * The transformation string follows the standard JCA "algorithm/mode/padding" form. DES
		 * works on 8-byte blocks, PKCS5 padding fills the last block to 8 bytes, and CBC mode
		 * needs an 8-byte initialization vector when the cipher is set up.
		 */
		public static final String SECURITY_ALGORITHM_DES = "DES/CBC/PKCS5Padding";

		// 消息
		public static final int NOTICE_MSG = 1;
		/**
		 * Notice message codes 1 and 2 are distinct only from each other. The handler groups
		 * further down reuse the same numbers.
		 */
		public static final int NOTICE_MSG_UPDATE = 2;

		/**
		 * Diagnosis types are strings, so compare them with equals, not ==. The diagnosis IDs that
		 * follow are ints in a separate numbering.
		 */
		public static final String DIAGN_TYPE_ADSL = "1";
		public static final String DIAGN_TYPE_SYSTEM = "2";

		/**
		 * The IDs run from 1 to 9 without gaps, and each check has its own value.
		 */
		public static final int DIAGN_ID_MEM = 1;
		public static final int DIAGN_ID_CPU = 2;
		public static final int DIAGN_ID_CACHE = 3;
		public static final int DIAGN_ID_APN = 4;
		public static final int DIAGN_ID_NET = 5;
		public static final int DIAGN_ID_WIFI = 6;
		public static final int DIAGN_ID_MOBILE = 7;
		public static final int DIAGN_ID_PHONE_MODE = 8;
		public static final int DIAGN_ID_HTTPRESPONSE = 9;

		public static final int DIAGN_ITEM_COUNT = 8;
		/**
		 * Manual repair is 0 and auto repair is 1, so the pair can be read as a boolean-like flag.
		 */
		public static final int DIAGN_ITEM_MANUAL_REPAIR = 0;
		public static final int DIAGN_ITEM_AUTO_REPAIR = 1;

		/**
		 * The ten weights from CPU through HTTP response add up to 110, because nine of them are
		 * 10 and NETSWITCH is 20. Adding the garbage weight of 10 gives 120 for all eleven.
		 */
		public static final int DIAGN_SCORE_CPU = 10;
		public static final int DIAGN_SCORE_MEM = 10;
		public static final int DIAGN_SCORE_AUTOBOOT = 10;
		public static final int DIAGN_SCORE_WIFI = 10;
		public static final int DIAGN_SCORE_VPDN = 10;
		public static final int DIAGN_SCORE_MOBILE = 10;
		public static final int DIAGN_SCORE_NETSWITCH = 20;
		public static final int DIAGN_SCORE_APN = 10;
		public static final int DIAGN_SCORE_PHONEMODE = 10;
		public static final int DIAGN_SCORE_HTTPRESPONSE = 10;

		public static final int DIAGN_SCORE_GARBAGE = 10;

		/**
		 * The first pair of result codes shares the value 1 with DIAGN_NORMAL in the next pair.
		 * Keep the two scales apart when comparing results.
		 */
		public static final int DIAGN_OK = 1;
		public static final int DIAGN_RISK = 2;

		/**
		 * There is no code 2 in this scale. The value 2 exists only as DIAGN_RISK in the pair
		 * above.
		 */
		public static final int DIAGN_FAIL = 0;
		public static final int DIAGN_NORMAL = 1;
		public static final int DIAGN_DANGEROUS = 3;

		/**
		 * The value 4 also appears in the diagnosis role codes and the handler groups further
		 * down. Only the receiving code decides which meaning applies.
		 */
		public static final int ADSL_JUMP_TO_APN_ACTIVITY = 4;
		/**
		 * These key strings locate stored login fields. A value saved under one spelling cannot be
		 * found under another.
		 */
		public final static String EMP_LOGIN_INFO = "emp_login_info";
		public final static String EMP_LOGIN_STATUS = "emp_login_status";
		public final static String EMP_LOGIN_ACCOUNT = "emp_login_account";
		public final static String EMP_LOGIN_PASSWORD = "emp_login_password";
		public final static String EMP_LOGIN_NATIVE = "emp_login_native";
		public final static String EMP_LOGIN_NATIVENETNAME = "emp_login_nativeNetName";

		/**
		 * Login results are the strings "0" and "1", so test them with equals.
		 */
		public final static String EMP_LOGIN_FAILED = "0";
		public final static String EMP_LOGIN_SUCCESS = "1";

		// 上网事件
		public final static String ACTION_ID_ON_LINE = "ON_LINE";
		public final static String ACTION_ID_INSTALL = "INSTALL";
		public final static String ACTION_ID_SPEED_DOWNLOAD = "SPD_DNLD";
		public final static String ACTION_ID_SPEED_WEB = "SPD_WEB";
		public final static String ACTION_ID_DIAGNOSIS = "DIAGNO";

		// 宽带事件
		public static final String ADSL_CONFIG_NAME = "adsl";
		public static final String ADSL_CONFIG_AUTH_CITY = "adsl_auth_city";
		public static final String ADSL_CONFIG_AUTH_ACCOUNT = "adsl_auth_account";
		public static final String ADSL_CONFIG_AUTH_REMEMBER = "adsl_auth_remember";
		public static final String ADSL_CONFIG_SELECT_REMEMBER = "adsl_bind_remember";
		public static final String ADSL_CONFIG_LINE_ID = "line_id";

		/**
		 * The two selection modes are compared as strings.
		 */
		public static final String ADSL_SELECT_CUSTOM = "ADSL_CUSTOM";
		public static final String ADSL_SELECT_BIND = "ADSL_BIND";

		public static final String ADSL_TYPE_ACCOUNT = "ADSL";
		public static final String ADSL_TYPE_BIND = "BIND";
		public static final String ADSL_TYPE_BINDOTHER = "BINDOTHER";
		public static final String ADSL_TYPE_PHONE = "PHONE";

		/**
		 * Status codes are numeric strings: "0" means OK, "1" to "17" run in a contiguous block,
		 * and "99" and "98" sit apart from it. String order differs from numeric order
		 * ("10".compareTo("2") is negative), so match these codes with equals and never by range.
		 */
		public static final String ADSL_STATUS_OK = "0";
		public static final String ADSL_STATUS_LOGOFF = "1";
		public static final String ADSL_STATUS_DEBT_STOP = "2";
		public static final String ADSL_STATUS_BLACK_STOP = "3";
		public static final String ADSL_STATUS_NORMAL_STOP = "4";
		public static final String ADSL_STATUS_NO_EXIST = "5";
		public static final String ADSL_STATUS_HANGUP = "6";
		public static final String ADSL_STATUS_NEW_APPLY = "7";
		public static final String ADSL_STATUS_NEW_STOP = "8";
		public static final String ADSL_STATUS_PRE_UNLOAD = "9";
		public static final String ADSL_STATUS_UNLOAD = "10";
		public static final String ADSL_STATUS_OUT_SYNC = "11";
		public static final String ADSL_STATUS_QRY_ACCOUNT_FAIL = "12";
		public static final String ADSL_STATUS_QRY_CDMANUMBER_FAIL = "13";
		public static final String ADSL_STATUS_QRY_BLACK = "14";
		public static final String ADSL_STATUS_QRY_NOT_TELECOM = "15";
		public static final String ADSL_STATUS_QRY_ACCOUNT_COUNT = "16";
		public static final String ADSL_STATUS_QRY_FUNC_COUNT = "17";

		public static final String ADSL_STATUS_FAIL = "99";
		public static final String ADSL_STATUS_PWD_ERROR = "98";

		/**
		 * These display labels are shown as-is. Each ends with an ASCII colon, and the value is
		 * expected to follow it.
		 */
		public static final String ACCOUNTINFO_ROW1 = "账号状态/用户绑定类型:";
		public static final String ACCOUNTINFO_ROW2 = "接入服务器IP/槽位/端口:";
		public static final String ACCOUNTINFO_ROW3 = "SVLAN/CVLAN:";
		public static final String ACCOUNTINFO_ROW4 = "VPI/VCI:";

		public static final String ACCOUNTRESINFO_ROW1 = "AD接入号:";
		public static final String ACCOUNTRESINFO_ROW2 = "主干电缆:";
		public static final String ACCOUNTRESINFO_ROW3 = "主干电缆线序编码:";
		public static final String ACCOUNTRESINFO_ROW4 = "配线电缆:";
		public static final String ACCOUNTRESINFO_ROW5 = "配线电缆线序编码:";
		public static final String ACCOUNTRESINFO_ROW6 = "MDF横列号:";
		public static final String ACCOUNTRESINFO_ROW7 = "外线端:";
		public static final String ACCOUNTRESINFO_ROW8 = "内线端:";
		public static final String ACCOUNTRESINFO_ROW9 = "接入服务器IP/槽位/端口:";
		public static final String ACCOUNTRESINFO_ROW10 = "SVLAN/CVLAN:";
		public static final String ACCOUNTRESINFO_ROW11 = "VPI/VCI:";
		public static final String ACCOUNTRESINFO_ROW12 = "AD节点名/AD板卡类型:";
		public static final String ACCOUNTRESINFO_ROW13 = "AD配线架名:";
		public static final String ACCOUNTRESINFO_ROW14 = "AD设备端口:";
		public static final String ACCOUNTRESINFO_ROW15 = "是否使用E8-C:";
		public static final String ACCOUNTRESINFO_ROW16 = "是否有IPTV:";
		public static final String ACCOUNTRESINFO_ROW17 = "装机地址:";

		/**
		 * The first four fiber labels have exactly the same text as the four account-info labels
		 * above, but they are separate fields that can be changed independently.
		 */
		public static final String FIBER_ACCOUNTINFO_ROW1 = "账号状态/用户绑定类型:";
		public static final String FIBER_ACCOUNTINFO_ROW2 = "接入服务器IP/槽位/端口:";
		public static final String FIBER_ACCOUNTINFO_ROW3 = "SVLAN/CVLAN:";
		public static final String FIBER_ACCOUNTINFO_ROW4 = "VPI/VCI:";

		public static final String FIBER_ACCOUNTRESINfO_ROW1 = "OLT所属软交换:";
		public static final String FIBER_ACCOUNTRESINfO_ROW2 = "OLT设备号:";
		public static final String FIBER_ACCOUNTRESINfO_ROW3 = "ONU设备型号:";
		public static final String FIBER_ACCOUNTRESINfO_ROW4 = "ONU名称:";
		public static final String FIBER_ACCOUNTRESINfO_ROW5 = "ONU SN号:";
		public static final String FIBER_ACCOUNTRESINfO_ROW6 = "分光器名称:";
		public static final String FIBER_ACCOUNTRESINfO_ROW7 = "分光器地址:";
		public static final String FIBER_ACCOUNTRESINfO_ROW8 = "分光器端口:";
		public static final String FIBER_ACCOUNTRESINfO_ROW9 = "光路编码:";
		public static final String FIBER_ACCOUNTRESINfO_ROW10 = "OLT PON口:";

		/**
		 * The two power labels have no trailing colon, unlike the other label groups.
		 */
		public static final String FIBER_POWERINFO_ROW1 = "光功率正确与否";
		public static final String FIBER_POWERINFO_ROW2 = "光功率值(dbm)";

		public static final String VELOCITYINFO_ROW1 = "签约速率:";
		public static final String VELOCITYINFO_ROW2 = "线路同步速率:";
		public static final String VELOCITYINFO_ROW3 = "是否同步/是否达标/信道类型:";
		public static final String VELOCITYINFO_ROW4 = "最大可达速率:";
		public static final String VELOCITYINFO_ROW5 = "上/下行噪声余度(dB):";
		public static final String VELOCITYINFO_ROW6 = "上/下行衰减(dB):";

		/**
		 * Each field key's string equals its own field name, so a record lookup must match that
		 * exact case.
		 */
		public static final String devName = "devName";
		public static final String portState = "portState";
		public static final String port = "port";

		public static final String batchNo = "batchNo";
		public static final String collectTime = "collectTime";
		public static final String lineResult = "lineResult";
		public static final String insertTime = "insertTime";
		public static final String currRateUp = "currRateUp";
		public static final String currRateDn = "currRateDn";
		public static final String currAttainableRateUp = "currAttainableRateUp";
		public static final String currAttainableRateDn = "currAttainableRateDn";
		public static final String currNsemgnUp = "currNsemgnUp";
		public static final String currNsemgnDn = "currNsemgnDn";

		// 线路事件角色
		public static final int DIAGN_ACCONTRESINFO = 4;
		public static final int DIAGN_VELOCITYINFO = 5;
		public static final int DIAGN_ACCOUNTINFO = 6;
		public static final int DIAGN_FIBERPOWERINFO = 7;

		public final static String SCREEN_SHOT_SPEED_DOWNLOAD_NAME = "SpeedDownloadScreenShot.png";
		/**
		 * The path is computed once, when the class initializes, from the external storage
		 * directory. It ends with a slash, so a file name can be appended directly: adding
		 * SCREEN_SHOT_SPEED_DOWNLOAD_NAME gives the screenshot file inside that folder.
		 * UPDATE_SAVED_PATH is built the same way and resolves to the same folder.
		 */
		public final static String SCREEN_SHOT_PATH = Environment
				.getExternalStorageDirectory().getPath() + "/tianyi3Ghelper/";
		public final static int SCREEN_SHOT_SPEED_DOWNLOAD = 1;

		/**
		 * The upper-case keys are identifiers, and the three names after them are the matching
		 * display text, including one for an unknown network.
		 */
		public final static String TRAFFIC_WIFI = "WIFI";
		public final static String TRAFFIC_MOBILE = "MOBILE";
		public final static String TRAFFIC_MOBILE_NAME = "移动网络";
		public final static String TRAFFIC_WIFI_NAME = "无线网络";
		public final static String TRAFFIC_UNKNONWN_NAME = "未知网络";

		/**
		 * The ADSL codes are 1 to 3 and the CRM codes are 5 to 7, so those two groups never
		 * collide. The exam codes 1 to 5 overlap both, so a single handler must not mix exam
		 * messages with the other two groups.
		 */
		public final static int ADSL_UPDATE_ITEM = 1;
		public final static int ADSL_UPDATE_RESULT = 2;
		public final static int ADSL_UPDATE_ONE_REPAIR = 3;

		public final static int CRMINFO_UPDATE_ITEM = 5;
		public final static int CRMINFO_UPDATE_RESULT = 6;
		public final static int CRMINFO_UPDATE_ONE_REPAIR = 7;

		public final static int EXAM_UPDATE_ITEM = 1;
		public final static int EXAM_UPDATE_RESULT = 2;
		public final static int EXAM_UPDATE_PROGRESS_NAME = 3;
		public final static int EXAM_DIAGN_ONE_REPAIR_COMPLETE = 4;
		public final static int EXAM_DIAGN_ONE_REPAIR_UPDATE_ITEM = 5;

		public final static int UPLOAD_INTERVAL = 600000;// 10*60*1000;
		/**
		 * The first upload waits 5000 ms, and later uploads repeat every 600000 ms. That interval
		 * is ten minutes, as the trailing product shows.
		 */
		public final static int UPLOAD_START_SLEEP = 5000;

		public final static int LOCATION_INTERVAL = 86400000;// 60*60*24*1000;
		/**
		 * The repeat interval works out to 24 hours. The two sleep values are 4000 ms and 3000 ms.
		 */
		public final static int LOCATION_SLEEP_TIME = 4000;
		public final static int SPLASH_LOCATION_SLEEP_TIME = 3000;
		public final static String LOCATION_COORTYPE = "bd09ll";
		public final static String LOCATION_PRODNAME = "移动助手";

		/**
		 * 30000 ms is thirty seconds.
		 */
		public final static int UPDATE_START_SLEEP = 30000;

		/**
		 * "phoneinfo" names the settings group. The update setting stores either "manual" or
		 * "everyday".
		 */
		public static final String PHONEINFO_CONFIG_NAME = "phoneinfo";
		public static final String PHONEINFO_CONFIG_UPDATE_SETTING = "update_setting";
		public static final String PHONEINFO_CONFIG_LOCATION = "location";
		public static final String PHONEINFO_CONFIG_SIMNUMBER = "simnumber";
		public static final String SETTING_BASE_UPDATE_MANUAL = "manual";
		public static final String SETTING_BASE_UPDATE_EVERYDAY = "everyday";

		/**
		 * The three update outcomes are 1 for success, 2 for failure and 3 for a connection
		 * failure.
		 */
		public final static int SETTING_BASE_HANDLER_UPDATE_SUCCESS = 1;
		public final static int SETTING_BASE_HANDLER_UPDATE_FAILED = 2;
		public final static int SETTING_BASE_HANDLER_UPDATE_CONNECT_FAILED = 3;
		public final static String UPDATE_SAVED_PATH = Environment
				.getExternalStorageDirectory().getPath() + "/tianyi3Ghelper/";

		public final static int SPEED_UPDATE_SPEEDING = 1;
		/**
		 * Cancel is -1, the only negative code in this group, so it cannot clash with the positive
		 * progress codes.
		 */
		public final static int SPEED_UPDATE_SPEED_CANCEL = -1;
		public final static int SPEED_UPDATE_SPEED_COMPLETE = 2;
		public final static int SPEED_UPDATE_SPEED_STOP = 3;
		public final static int SPEED_UPDATE_SPEED_OVERTTIME = 4;

		/**
		 * The web speed codes reuse 1 and 2 with the same meanings as the download codes above.
		 */
		public final static int SPEED_UPDATE_WEB_SPEEDING = 1;
		public final static int SPEED_UPDATE_WEB_SPEED_COMPLETE = 2;

		public final static int SPEED_INTERVAL_TIME = 100;
		public final static float SPEED_EXCELLENT_VALUE = 37.5f;
		public final static String SPEED_DOWNLOAD_NETWORK_OTHER = "SPEED_DOWNLOAD_OTHER";
		public final static String SPEED_DOWNLOAD_NETWORK_3G = "SPEED_DOWNLOAD_3G";
		public final static String SPEED_DOWNLOAD_NETWORK_WIFI = "SPEED_DOWNLOAD_WIFI";

		public final static String SPEED_DOWNLOAD_EXCELLENT = "优良";
		/**
		 * The download "common" label and the web "common" label have the same text but are
		 * separate fields.
		 */
		public final static String SPEED_DOWNLOAD_COMMON = "一般";
		public final static String SPEED_DOWNLOAD_SLOW = "慢";

		public final static String SPEED_WEB_FAST = "很快";
		public final static String SPEED_WEB_COMMON = "一般";
		public final static String SPEED_WEB_SLOW = "很慢";
		public final static String SPEED_WEB_UNABLE_TO_CONNECT = "无法连接";

		public final static int SPEED_WEB_CONN_TIMEOUT = 10000;
		public final static int SPEED_WEB_READ_TIMEOUT = 10000;
		public final static int SPEED_COMPUTE_TIME = 1000;

		/*---------------------------------- PhoneInfo --------------------------------*/
		public final static String SERVICE_ID_INSERT_CLIENT = "MSG_INSERT_CLIENT_INFO";
		public final static String SERVICE_ID_SPEED_DOWNLOAD = "MSG_SPEED_DOWNLOAD";
		public final static String SERVICE_ID_SPEED_WEB = "MSG_SPEED_WEB";
		public final static String SERVICE_ID_DIAGN = "MSG_DIAGN";
		public final static String SERVICE_ID_ADSL_DIAGN = "MSG_ADSL_DIAGN";
		public final static String SERVICE_ID_ONLINE = "MSG_ONLINE";
		public final static String SERVICE_ID_INSTALL = "MSG_INSTALL";
		public final static String SERVICE_ID_INSTALL_MSG_UPLOAD_FLAG = "MSG_INSTALL_MSG_UPLOADED_FLAG";
		public final static String SERVICE_ID_INSERT_SPEEDDOWNLOAD = "MSG_SPEEDDOWNLOAD";
		public final static String SERVICE_ID_INSERT_SPEEDWEB = "MSG_SPEEDWEB";
		public final static String SERVICE_ID_UPDATE_SIMNUMBER = "MSG_UPDATE_SIMNUMBER";
		public final static String SERVICE_ID_INSERT_SIGNIN = "MSG_SIGNIN";

		/*-------------------------------------- Speed -------------------------------------*/
		/**
		 * 测速线程
		 */
		public final static int SPEED_THREAD_COUNT = 4;

		public final static int FMI_REQUEST_SUCCESS = 1;
		public final static int FMI_REQUEST_FAIL = 2;

		/**
		 * The four service names are plain identifiers matched by exact spelling.
		 */
		public final static String SERVICE_UPDATE_SERVICE_NAME = "updateService";
		public final static String SERVICE_QUERY_SERVICE_NAME = "queryService";
		public final static String SERVICE_REPORT_SERVICE_NAME = "reportService";
		public final static String SERVICE_INTERFACE_SERVICE_NAME = "3GService";
		public final static int SPEED_DELETE_COUNT = 5;
		public final static int SPEED_TOTAL_COUNT = 15;
		public final static int SPEED_TOTAL_TIME = 16000;

		public final static int SPEED_CONN_TIMEOUT = 20000;
		public final static int SPEED_READ_TIMEOUT = 20000;

		/**
		 * 1048576 bytes is 1024 × 1024, or 1 MiB.
		 */
		public final static int SPEED_BUFFER_MAX = 1048576;

		public static final int SPLASH_SLEEP_TIME = 1000;

		public final static String APN_BAK_FILE = "ApnBackup.json";

		/**
		 * Both URIs point into the Android telephony carriers provider. The "preferapn" path
		 * refers to the currently preferred APN entry rather than the whole table.
		 */
		public final static Uri APN_URI = Uri
				.parse("content://telephony/carriers");
		public final static Uri PREFERAPN_URI = Uri
				.parse("content://telephony/carriers/preferapn");

		/* 中国移动 */
		public final static int CHINA_MOBILE = 1;
		public final static String CHINA_MOBILE_NAME = "中国移动";
		public final static String CHINA_MOBILE_ID1 = "46000";
		public final static String CHINA_MOBILE_ID2 = "46002";
		public final static String CHINA_MOBILE_ID3 = "46007";
		public final static String CHINA_MOBILE_WIFI = "CMCC";
		/* 中国联通 */
		public final static int CHINA_UNICOM = 2;
		public final static String CHINA_UNICOM_NAME = "中国联通";
		public final static String CHINA_UNICOM_ID1 = "46001";
		public final static String CHINA_UNICOM_ID2 = "46006";
		public final static String CHINA_UNICOM_WIFI = "ChinaUnicom";
		/* 中国电信 */
		public final static int CHINA_TELECOM = 3;
		public final static String CHINA_TELECOM_NAME = "中国电信";
		public final static String CHINA_TELECOM_ID1 = "46003";
		public final static String CHINA_TELECOM_ID2 = "46012";
		public final static String CHINA_TELECOM_ID3 = "46013";
		public final static String CHINA_TELECOM_ID4 = "45502";
		public final static String CHINA_TELECOM_WIFI = "ChinaNet";
		/**
		 * Both longer Wi-Fi names begin with the base name above, so a prefix match on the base
		 * name also accepts them, while an exact match does not.
		 */
		public final static String CHINA_TELECOM_WIFI_FIRST = "ChinaNet_HomeCW";
		public final static String CHINA_TELECOM_WIFI_SECOND = "ChinaNet_CW";
		/* 其他 */
		public final static int CHINA_UNKNOWN = -1;
		public final static String CHINA_UNKNOWN_NAME = "其他运营商";

	/**
	 * The array holds ten entries: six host names at indices 0 to 5, then four further slots.
	 * SPEED_WEB_DESIGNATED_URL is 6, the first index after the named hosts.
	 */
	public static final String SPEED_WEB_URL[] = { "www.163.com", "www.baidu.com",
			"www.youku.com", "www.sina.com.cn", "www.taobao.com", "www.189.cn",
			"", "", "", "" };
	public static final int SPEED_WEB_DESIGNATED_URL = 6;

	/*---------------------------------- 测速协议 --------------------------------------*/
	public static final int SPEED_PROTOCOL_PORT1 = 12345;
	public static final int SPEED_PROTOCOL_PORT2 = 23456;
	public static final String SPEED_PROTOCOL_URL = "http://203.0.113.1:8000/getserver.php";
	public static final byte SPEED_PROTOCOL_SELECT_SERVER_DATA[] = { 0x58 };
	public static final byte SPEED_PROTOCOL_REQUEST_DATA[] = { 0x58, 0x01 };
	public static final byte SPEED_PROTOCOL_REQUEST_DATA_ACK[] = { 0x58, 0x04 };
	/*---------------------------------- 导航页界面 --------------------------------------*/
	public static final String SELF_SERVICE_ITEMS[] = { "账单查询", "充值缴费",
			"积分服务", "咨询与投诉", "进度查询", "业务办理", "我的信息", "余额查询", "流量查询" };
	/**
	 * The items, image, URL and URL-name arrays are parallel: each has nine entries, and index i
	 * in every array describes the same menu item. Adding, removing or reordering an entry in one
	 * array means doing the same in the other three.
	 */
	public static final int SELF_SERVICE_ITEMS_IMG[] = {
			R.drawable.self_service_bill, R.drawable.self_service_payment,
			R.drawable.self_service_bonus_point,
			R.drawable.self_service_complain,
			R.drawable.self_service_schedule, R.drawable.self_service_business,
			R.drawable.self_service_consumer_info,
			R.drawable.self_service_remainder, R.drawable.self_service_flow };
	/**
	 * Three entries, for indices 4, 5 and 8, open the same page.
	 */
	public static final String SELF_SERVICE_URL[] = {
			"http://wapgd.189.cn/self/bill/searchBillCust.jsp",
			"http://wapgd.189.cn/self/webcharge/index.jsp",
			"http://wapgd.189.cn/3G/jffw.xhtml",
			"http://wapgd.189.cn/support/support_wsts.jsp",
			"http://wapgd.189.cn/login/other_phone_login.jsp?choose_v=3G",
			"http://wapgd.189.cn/login/other_phone_login.jsp?choose_v=3G",
			"http://wapgd.189.cn/self/CustInfoQuery.do?originalURL=/self/CustInfoQuery.do",
			"http://wapgd.189.cn/self/BalanceQuery.do?originalURL=/self/BalanceQuery.do",
			"http://wapgd.189.cn/login/other_phone_login.jsp?choose_v=3G" };
	/**
	 * The text is identical to SELF_SERVICE_ITEMS, entry for entry, but it is a separate array, so
	 * both must be kept in order.
	 */
	public static final String SELF_SERVICE_URL_NAME[] = { "账单查询", "充值缴费",
			"积分服务", "咨询与投诉", "进度查询", "业务办理", "我的信息", "余额查询", "流量查询" };

}
