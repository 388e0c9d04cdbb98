/*
 * Gives the app one shared client for its remote calls. Most methods follow the same chain:
 * BeanFactory.createBean builds a proxy for a named service with a timeout, Security.encode wraps
 * the argument, the proxy is called, Security.decode unwraps the reply, and GsonHelper turns the
 * JSON into one BaseVO or a list of them. checkUpdate skips encoding, decoding and parsing, and
 * uploadReport skips decoding and parsing. Every method catches any exception, logs it and returns
 * its default, null or false, so callers must check the result rather than expect an exception.
 */
package com.alvavia.android.serverinterface.service;

import android.util.Log;

import com.alvavia.android.bdp.BeanFactory;
import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Security;
import com.alvavia.android.serverinterface.interfaceclass.IQuery;
import com.alvavia.android.serverinterface.interfaceclass.IReport;
import com.alvavia.android.serverinterface.interfaceclass.IUpdate;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.UpdateVO;

import java.util.List;

public class MobileService {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static MobileService instance = null;
	private final static String TAG = MobileService.class.getSimpleName();
	/**
	 * Passed as the third argument of createBean: 60 * 1000 = 60000, doubled to 120000 for the
	 * one-repair query, while checkUpdate uses its own 10000.
	 */
	private final static int TIME_OUT = 60 * 1000;
 
	/**
	 * Synchronized so two threads racing on the first call cannot each build their own instance.
	 */
	public static synchronized MobileService getInstance() {
		if (instance == null) {
			instance = new MobileService();

		}
		return instance;
	}
	
	/**
	 * The version string goes to the update service as is, not encoded, and the reply is already
	 * an UpdateVO; null means no service bean or a failed call.
	 */
	public UpdateVO checkUpdate(String versonInfo) {
		UpdateVO updateVO =null;
		try {
			IUpdate updateService = BeanFactory.createBean("updateService", IUpdate.class, 10000);
			if(updateService!=null){
				updateVO= updateService.checkUpdate(versonInfo);	
			}	
			
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return updateVO;
	}
	
	/**
	 * The report is encoded before sending and the server's boolean is returned unchanged; false
	 * covers a refusal, a missing service bean and any exception alike.
	 */
	public boolean uploadReport(String data){
		boolean result =false;
		try {			
			IReport reportService = BeanFactory.createBean("reportService", IReport.class, TIME_OUT);			
			String request = Security.encode(data);
			if(reportService!=null){				
			   result = reportService.uploadReport(request);
			}				
			
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return result;
	}
	
	/**
	 * Encodes the query, calls queryNotice, decodes the reply and parses it as a list. The service
	 * is not null-checked here, so a null bean fails inside the try and the method returns null.
	 */
	public List<BaseVO> queryNotice(String vo) {
		List<BaseVO> list=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class,  TIME_OUT);	
			
			String request = Security.encode(vo);			 			
			String rs = service.queryNotice(request);
			String result = Security.decode(rs);
			
			list = GsonHelper.gson2ListBaseVO(result);
			
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return list;
	}
	/**
	 * Same chain as queryNotice, but through querySiginInfo.
	 */
	public List<BaseVO> querySigin(String vo) {
		List<BaseVO> list=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class,  TIME_OUT);			
			String request = Security.encode(vo);			
			String rs = service.querySiginInfo(request);
			String result = Security.decode(rs);
			
			list = GsonHelper.gson2ListBaseVO(result);
			
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return list;
	}
	
    /**
     * Single-object form of the chain: the decoded reply is parsed into one BaseVO, and any
     * failure gives null.
     */
    public BaseVO queryADSLAccount(String userAccount) {
		BaseVO vo=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class,  TIME_OUT);			
			String request = Security.encode(userAccount);			
			String rs = service.queryADSLAccount(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
    
	public BaseVO queryADSLOneRepair(String userAccount) {
		BaseVO vo=null;
		try {			
			// This call alone gets twice the usual timeout, 120000 instead of 60000.
			IQuery service = BeanFactory.createBean("queryService", IQuery.class,  TIME_OUT*2);			
			String request = Security.encode(userAccount);			
			String rs = service.queryADSLOneRepair(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
	
   public BaseVO queryADSLClearSession(String userAccount) {
		BaseVO vo=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class,  TIME_OUT);			
			String request = Security.encode(userAccount);			
			String rs = service.queryADSLClearSession(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
   public BaseVO queryADSLResetPwd(String userAccount) {
		BaseVO vo=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class, TIME_OUT);			
			String request = Security.encode(userAccount);			
			String rs = service.queryADSLResetPwd(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
   
   /**
    * The method name differs from the interface call, which is queryValidatePwd.
    */
   public BaseVO queryADSLValidatePwd(String userAccount) {
		BaseVO vo=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class, TIME_OUT);			
			String request = Security.encode(userAccount);			
			String rs = service.queryValidatePwd(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
   
   /**
    * Same single-object chain, through openADSLHighTest.
    */
   public BaseVO openADSLHighTest(String userAccount) {
			BaseVO vo=null;
			try {			
				IQuery service = BeanFactory.createBean("queryService", IQuery.class,TIME_OUT);			
				String request = Security.encode(userAccount);			
				String rs = service.openADSLHighTest(request);
				String result = Security.decode(rs);

				vo = GsonHelper.Gson2BaseVO(result);
			} catch (Exception e) {			 
				e.printStackTrace();
				Log.e(TAG,e.getMessage());
			}
			return vo;
		}
		
	/**
	 * Returns a list, unlike the detail query below, because the reply is parsed with
	 * gson2ListBaseVO.
	 */
	public List<BaseVO> queryADSLHighTestTask(String userAccount) {
			List<BaseVO> list=null;
			try {			
				IQuery service = BeanFactory.createBean("queryService", IQuery.class, TIME_OUT);		
				
				String request = Security.encode(userAccount);			
				String rs = service.queryADSLHighTestTask(request);
				String result = Security.decode(rs);
				
				list = GsonHelper.gson2ListBaseVO(result);
				
			} catch (Exception e) {			 
				e.printStackTrace();
				Log.e(TAG,e.getMessage());
			}
			return list;
		}

	/**
	 * Single-object chain through queryADSLHighTestDetail; null on any failure.
	 */
	public BaseVO queryADSLHighTestDetail(String userAccount) {
		BaseVO vo=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class, TIME_OUT);			
			String request = Security.encode(userAccount);			
			String rs = service.queryADSLHighTestDetail(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
	
	/**
	 * Single-object chain through loginIdaSystem; a null result means the call or parsing failed,
	 * not necessarily a rejected login.
	 */
	public BaseVO loginIdaSystem(String userAccount) {
		BaseVO vo=null;
		try {			
			IQuery service = BeanFactory.createBean("queryService", IQuery.class, TIME_OUT);			
			String request = Security.encode(userAccount);			
			String rs = service.loginIdaSystem(request);
			String result = Security.decode(rs);

			vo = GsonHelper.Gson2BaseVO(result);
		} catch (Exception e) {			 
			e.printStackTrace();
			Log.e(TAG,e.getMessage());
		}
		return vo;
	}
	
}
