package com.alvavia.android.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvavia.android.apn.APNInfo;
import com.alvavia.android.diagn.so.software.RuningProcess;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLBaseResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResetPwdResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;

import java.util.List;

/**
 * @description Gson和对象的转换操作
 */
public class GsonHelper {

	/**
	 * @category 将list结构的APNInfo转換為JSON格式的對象字符串
	 * @param apnInfoList List<APNInfo>
	 * @return String     -JSON格式的字符串
	 */
	public static String Object2Gson(List<APNInfo> apnInfoList){
		Gson gson = new Gson();
		String jsonContent=gson.toJson(apnInfoList);
		return jsonContent;
	}
	
	/**
	 * @category 将json格式的對象字符串-->转化为List结构的APNInfo
	 * @param jsonContent String -JSON格式的字符串
	 * @return List<APNInfo>
	 */
	public static List<APNInfo> Gson2Object(String jsonContent){
		Gson gson = new Gson();
		List<APNInfo> apnInfoList=gson.fromJson(jsonContent,new TypeToken<List<APNInfo>>(){}.getType());
		return apnInfoList;
	}
	
	/**
	 * @category 将json格式的對象字符串-->转化为List结构的SystemProcess
	 * @param jsonContent String -JSON格式的字符串
	 * @return List<SystemProcess>
	 */
	public static List<RuningProcess.SystemProcess> Gson2Object_SystemProcess(String jsonContent){
		Gson gson = new Gson();
		List<RuningProcess.SystemProcess> processList=gson.fromJson(jsonContent,new TypeToken<List<RuningProcess.SystemProcess>>(){}.getType());
		return processList;
	}
	
	
	 /**
	 * @category 将list结构的BaseVO转換為JSON格式的對象字符串
	 * @param vo List<BaseVO>
	 * @return String     -JSON格式的字符串
	 */
	public static String object2Gson(List<BaseVO> vo){
		String json = null;
		Gson gson = new Gson();
		json = gson.toJson(vo);
		return json;
	}
	
	
	 /**
	 * @category 将 对象结构的 转換為JSON格式的對象字符串
	 * @param obj Object
	 * @return String     -JSON格式的字符串
	 */
	public static String object2Gson(Object obj){
		String json = null;
		Gson gson = new Gson();
		json = gson.toJson(obj);
		return json;
	}
	
	
	 /**
	 * @category 将String字符串转换为实例BaseVO的类对象
	 * @param json String     -JSON格式的字符串
	 * @return BaseVO
	 */
	public static BaseVO Gson2BaseVO(String json){

		BaseVO vo = null;
		if(json!=null && !json.equals("")){
			Gson gson = new Gson();
			vo = gson.fromJson(json, BaseVO.class);
		}
		return vo;
	}
	
	
	 /**
	 * @category 将String字符串转换为实例QueryADSLResultVO的类对象
	 * @param json String     -JSON格式的字符串
	 * @return QueryADSLResultVO
	 */
	public static QueryADSLResultVO Gson2QueryADSLResultVO(String json){
		
		QueryADSLResultVO vo = null;
		if(json!=null && !json.equals("")){
			Gson gson = new Gson();
			vo = gson.fromJson(json, QueryADSLResultVO.class);
		}
		return vo;
	}

	 /**
	 * @category 将String字符串转换为实例QueryADSLBaseResultVO的类对象
	 * @param json String     -JSON格式的字符串
	 * @return QueryADSLBaseResultVO
	 */
	public static QueryADSLBaseResultVO Gson2QueryADSLBaseResultVO(String json){
		
		QueryADSLBaseResultVO vo = null;
		if(json!=null && !json.equals("")){
			Gson gson = new Gson();
			vo = gson.fromJson(json, QueryADSLBaseResultVO.class);
		}
		return vo;
	}


	 /**
	 * @category 将String字符串转换为实例QueryADSLResetPwdResultVO的类对象
	 * @param json String     -JSON格式的字符串
	 * @return QueryADSLResetPwdResultVO
	 */
	public static QueryADSLResetPwdResultVO Gson2QueryADSLResetPwdResultVO(String json){
		
		QueryADSLResetPwdResultVO vo = null;
		if(json!=null && !json.equals("")){
			Gson gson = new Gson();
			vo = gson.fromJson(json, QueryADSLResetPwdResultVO.class);
		}
		return vo;
	}

	 /**
	 * @category 将String字符串转换为实例T的类对象
	 * @param json String
	 * @param c Class<T>  -T的类型
	 * @return T     -FROM json的对象实例
	 */
     public static<T> T gson2Object(String json,Class<T> c ) {
 		T o = null;
 		if(json!=null && !json.equals("")){
			Gson gson = new Gson();
			o = gson.fromJson(json,c);
         }
 		
        return o;

     }
     

	 /**
	 * @category 将String字符串转换为实例List<BaseVO>的类对象
	 * @param json String
	 * @return List<BaseVO>     -FROM json的对象实例
	 */
   public static List<BaseVO> gson2ListBaseVO(String json ) {
	   List<BaseVO> lst = null;
			Gson gson = new Gson();
			lst = gson.fromJson(json,new TypeToken<List<BaseVO>>(){}.getType());
      return lst;
   }
	 
}
