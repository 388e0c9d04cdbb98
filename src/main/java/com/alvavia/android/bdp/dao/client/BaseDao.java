/*
 * Static helpers over DaoClient.getInstance() that run numbered commands and map the rows to beans
 * of a given class through BeanInfo. Reads go through getResultWrap or getRecord, and getRecord
 * keeps only the first row, or null when there is none. get then turns that row's field table into
 * one bean, while getList and getPage turn every row into a list. Writes first turn a bean into a
 * parameter map, and a list of beans becomes one executeBatch call. Each ApplicationException from
 * DaoClient comes back as a RuntimeException carrying it as the cause, so callers see no checked
 * exceptions.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.bdp.util.bean.BeanInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 
 * 程序的简单说明
 * 取得BDP(BDPCORE)数据访问接口类 DAO(Data Access Object)
 *
 */
public class BaseDao {

	/**
	 * 
	 *<br>方法说明：取得信息记录
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static Object get(Class<?> clazz,String cmdNo){
		// An empty table, so the command runs through the parameter-map query with no parameters.
		return get(clazz,cmdNo,new Hashtable<Object,Object>());
	}
	
	/**
	 * 
	 *<br>方法说明：取得信息记录
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static Object get(Class<?> clazz,String cmdNo,Map params){
		// As in the key/value overload, a failed bean conversion throws RuntimeException. A failed
		// query throws RuntimeException from getRecord, and no rows gives null.
		Object result = null;
		// Only row 0 is used; any further rows of the result are dropped.
		CommonRecord record = getRecord(cmdNo, params);
		if (null != record) {
			try {
				// record.toMap() is the record's own field table, keyed as the result stored it.
				result = BeanInfo.toObject(clazz,record.toMap());
			} catch (Exception e) {
				throw new RuntimeException("get:clazz="+clazz.getName()+",cmd="+cmdNo, e);
			}
		}
		return result;
	}
	
	/**
	 * 
	 *<br>方法说明：取得信息列表
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static List getList(Class<?> clazz,String cmdNo){
		try {
			// Uses query(cmd) with no parameter map, unlike the one-row get(clazz, cmdNo), which
			// passes an empty table.
			ResultWrap rs = getResultWrap(cmdNo);
			return BeanInfo.toObjectList(clazz,rs.toListMap());
		} catch (Exception e) {
			throw new RuntimeException("getList:clazz="+clazz.getName()+",cmd="+cmdNo, e);
		}
	}
	
	/**
	 * 
	 *<br>方法说明：取得信息列表
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static List getList(Class<?> clazz,String cmdNo,Map params){
		try {
			ResultWrap rs = getResultWrap(cmdNo,params);
			return BeanInfo.toObjectList(clazz,rs.toListMap());
		} catch (Exception e) {
			throw new RuntimeException("getList:clazz="+clazz.getName()+",cmd="+cmdNo, e);
		}
	}
	
	/**
	 * 
	 *<br>方法说明：取得信息列表
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static List getList(Class<?> clazz, String cmdNo,String key,String value){
		try {
			ResultWrap rs = getResultWrap(cmdNo,key,value);
			return BeanInfo.toObjectList(clazz,rs.toListMap());
		} catch (Exception e) {
			throw new RuntimeException("getList:clazz="+clazz.getName()+",cmd="+cmdNo, e);
		}
	}
	
	/**
	 * 
	 *<br>方法说明：查询单个数据
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static Object get(Class<?> clazz,String cmdNo,String key,String value){
		// Throws on conversion failure, as get(clazz, cmdNo, params) does.
		Object result = null;
		try {
			CommonRecord record = getRecord(cmdNo, key, value);
			if (null != record) {
				result = BeanInfo.toObject(clazz,record.toMap());
			}
		} catch (Exception e) {
			throw new RuntimeException("get:clazz="+clazz.getName()+",cmd="+cmdNo, e);
		}
		return result;
	}
	
	/**
	 * 
	 *<br>方法说明：分页查询数据
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static List getPage(Class<?> clazz,String cmdNo,Map map,int pageSize,int nowPage){
		try {
			// pageSize and nowPage go to DaoClient.query unchanged; this class does no paging of
			// its own. Any exception, checked or not, comes out wrapped with the class name and
			// command in the message.
			ResultWrap rs = DaoClient.getInstance().query(cmdNo,map,pageSize,nowPage);
			return BeanInfo.toObjectList(clazz,rs.toListMap());
		} catch (Exception e) {
			throw new RuntimeException("getPage:clazz="+clazz.getName()+",cmd="+cmdNo, e);
		}
	}
	
	/**
	 * 
	 *<br>方法说明：执行sql
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static void execute(String cmd, Object bean) {
		// BeanInfo.toMap is outside any try, so whatever it throws reaches the caller unwrapped.
		Map param = BeanInfo.toMap(bean);
		execute(cmd,param);
	}
	
	/**
	 * 
	 *<br>方法说明：执行多条sql
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static void execute(String cmd, List<?> beans) {
		// Both lists get one entry per bean: for three beans, cmdNos is [cmd, cmd, cmd] and
		// paramMaps holds their three maps in the same order. An empty list still reaches
		// executeBatch, as two empty lists.
		List<String> cmdNos = new ArrayList<String>(beans.size());
		List<Map> paramMaps = new ArrayList<Map>(beans.size());
		for (int i = 0; i < beans.size(); i++) {
			cmdNos.add(cmd);
			Object obj = beans.get(i);
			Map param = BeanInfo.toMap(obj);
			paramMaps.add(param);
		}
		executeBatch(cmdNos,paramMaps);
	}
	
	/**
	 * 
	 *<br>方法说明：执行sql
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static void execute(String cmd) {
		try {
			DaoClient.getInstance().execute(cmd);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void execute(String cmd, Map params) {
		try {
			DaoClient.getInstance().execute(cmd,params);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static CommonRecord getRecord(String cmd) {
		CommonRecord cr = null;
		try {
			ResultWrap rst = DaoClient.getInstance().query(cmd);
			// Guards getRecord(0), so an empty result gives null instead of reading a row that is
			// not there.
			if (rst.length() > 0) {
				cr = rst.getRecord(0);
			}
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
		return cr;
	}
	
	public static CommonRecord getRecord(String cmd,Map param) {
		CommonRecord cr = null;
		try {
			ResultWrap rst = DaoClient.getInstance().query(cmd, param);
			if (rst.length() > 0) {
				cr = rst.getRecord(0);
			}
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
		return cr;
	}
	
	public static CommonRecord getRecord(String cmd,String key,String value) {
		CommonRecord cr = null;
		try {
			ResultWrap rst = DaoClient.getInstance().query(cmd, key, value);
			if (rst.length() > 0) {
				cr = rst.getRecord(0);
			}
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
		return cr;
	}
	
	public static ResultWrap getResultWrap(String cmd) {
		ResultWrap result = null;
		try {
			// The whole result is returned, and callers pick rows from it themselves.
			result = DaoClient.getInstance().query(cmd);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	public static ResultWrap getResultWrap(String cmd,Map param) {
		ResultWrap result = null;
		try {
			result = DaoClient.getInstance().query(cmd, param);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	public static ResultWrap getResultWrap(String cmd,String key,String value) {
		ResultWrap result = null;
		try {
			result = DaoClient.getInstance().query(cmd, key, value);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	/**
	 * 
	 *<br>方法说明：执行sql
	 *<br>输入参数：
	 *<br>返回类型：
	 */
	public static void execute(String cmd,String key,String value) {
		try {
			DaoClient.getInstance().execute(cmd,key,value);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Entry i of cmdNos is run with entry i of paramMaps. execute(String, List) builds the two
	 * lists that way.
	 */
	public static void executeBatch(List cmdNos,List paramMaps){
		try {
			DaoClient.getInstance().executeBatch(cmdNos, paramMaps);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}
}
