/*
 * Sends numbered commands with map parameters to a remote data service and returns raw XML, result
 * records or single values. Every operation first calls loadConfig, which reads the XML asset's
 * root "url" child and installs an HTTP POST adapter only while no adapter is set, and then throws
 * if the adapter is still null. Before reaching the adapter, parameters are merged over the
 * default parameters by newParameters. Query results then pass through
 * DAOCommandMgr.appendNewFields. The adapter and the defaults are instance state shared by all
 * calls, and getInstance hands out one shared instance.
 */
package com.alvavia.android.bdp.dao.client;

import android.content.res.AssetManager;

import com.alvavia.android.bdp.BdpApplication;
import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.bdp.util.Log;
import com.alvavia.android.bdp.util.XMLUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * DaoClient 根据配置访问DAO中央服务器
 * </p>
 */
public class DaoClient {
	/**
	 * Shared instance, created lazily by getInstance with the default config asset name.
	 */
	private static DaoClient client = null;

	/**
	 * Asset path read by loadConfig; it is consulted only while adapter is null, so changing it
	 * after an adapter exists has no effect.
	 */
	String ConfigFile = "DaoClient.xml";

	/**
	 * Base parameters copied under every call's own values; null means there are no defaults.
	 */
	private Map defaultParameters = null;

	/**
	 * Null until loadConfig or setDAOHttpPost sets it; once set, loadConfig never reads the asset
	 * again.
	 */
	private IDaoService adapter = null;


	public DaoClient() {
	}

	public DaoClient(String aConfigFile) {
		this.ConfigFile = aConfigFile;
	}

    /**
     * 设置Post方式访问Dao
     * @param url  DAO服务的URL
     * @throws ApplicationException
     */
	public void setDAOHttpPost(String url) throws ApplicationException {
		// Calling this before any command bypasses the config asset, because loadConfig only reads
		// the asset while adapter is null.
		adapter = new DaoHttpRemoteService(url);
	}

	/**
	 * Synchronized so that concurrent first calls create just one instance; the instance methods
	 * themselves are not synchronized.
	 */
	public static synchronized DaoClient getInstance() {
		if (client == null) {
			client = new DaoClient();
		}
		return client;
	}

	/**
	 * Any exception while opening or parsing the asset is logged and swallowed, leaving document
	 * and adapter null, so the calling method reports the load failure. A missing url element,
	 * however, throws straight to the caller.
	 */
	private void loadConfig() throws ApplicationException {
		if (adapter == null) {
			Document document = null;
			try {
				AssetManager assets = BdpApplication.getApp().getApplicationContext().getAssets();
				InputStream is = assets.open(ConfigFile);
				if (is == null){
					throw new ApplicationException("配置文件"+this.ConfigFile+"打不开");
				}
				document = XMLUtil.toDocument(is);
			} catch (Exception e) {
				// Not rethrown, so even the ApplicationException thrown just above ends up only in
				// the log.
				Log.e("打开配置文件出错:" + ConfigFile, e);
			}

			if (document != null) {
				Element url = XMLUtil.getChild(document.getDocumentElement(),"url");
				if (url == null) {
					throw new ApplicationException("配置文件" + ConfigFile	+ "中url节点为空");
				}
				// An empty url element gives an adapter whose URL is "".
				setDAOHttpPost(XMLUtil.getText(url, ""));
			}
		}
	}

	/**
	 * 执行命令
	 * 
	 * @param cmdNo
	 *            命令号
	 * @throws ApplicationException
	 */
	public void execute(String cmdNo) throws ApplicationException {
		// An empty Hashtable means only the default parameters are sent.
		execute(cmdNo, new Hashtable());
	}

	/**
	 * 执行命令
	 * 
	 * @param cmdNo
	 *            命令号
	 * @param key
	 *            键值
	 * @param value
	 *            键对应的值
	 * @throws ApplicationException
	 */
	public void execute(String cmdNo, String key, String value)	throws ApplicationException {
		// Hashtable rejects null keys and values, so a null key or value throws
		// NullPointerException here.
		Map map = new Hashtable();
		map.put(key, value);
		this.execute(cmdNo, map);
	}

	/**
	 * 执行命令
	 * 
	 * @param cmdNo
	 *            命令号
	 * @param values
	 *            命令参数
	 * @throws ApplicationException
	 */
	public void execute(String cmdNo, Map values) throws ApplicationException {
		this.loadConfig();
		// Reached when the asset could not be opened or parsed, because loadConfig left the
		// adapter null without throwing.
		if (this.adapter == null) {
			throw new ApplicationException("配置文件" + ConfigFile + "加载失败");
		}
		this.adapter.execute(cmdNo, newParameters(values));
	}
	
	/**
	 * 会合并默认参数与values
	 * @param values
	 * @return
	 */
	public Map newParameters(Map values){
	    // Defaults are copied first, then values, so a caller's value wins on the same key; for
	    // example defaults {USER=a, ORG=1} with values {ORG=2} give {USER=a, ORG=2}. A new
	    // Hashtable is built, so neither input is modified.
	    Map parameters = new Hashtable();
        if (defaultParameters != null) {
            parameters.putAll(defaultParameters);
        }
        if (values != null) {
            parameters.putAll(values);
        }
        return parameters;
	}
	
	/**
	 * 批量执行
	 * @param cmdNos    列表，每个元素为String
	 * @param values    列表，每个元素为Map
	 * @throws ApplicationException
	 */
	public void executeBatch(List cmdNos,List values) throws ApplicationException{
        // Each element of values must be a Map or null; DaoUtil.toXML later checks that cmdNos and
        // values are the same size.
        this.loadConfig();
        List parameters = new ArrayList();
        for (int i = 0; i < values.size(); i++) {
            Map v = (Map) values.get(i);
            parameters.add(newParameters(v));
        }
        if (this.adapter == null) {
            throw new ApplicationException("配置文件" + ConfigFile + "加载失败");
        }
        this.adapter.executeBatch(cmdNos, parameters);
	}
	
	public void executeBatch(List cmdNos, Map value) throws ApplicationException{
		this.loadConfig();
		// A null or empty cmdNos sends nothing. Otherwise the same map is repeated once per
		// command, and executeBatch copies it through newParameters for each entry.
		if (cmdNos != null && cmdNos.size()>0){
			List values = new ArrayList();
			for(int i = 0; i< cmdNos.size(); i++){
				values.add(value);
			}
			this.executeBatch(cmdNos, values);
		}
	}

	/**
	 * 执行命令返回XML结果
	 * 
	 * @param cmdNo
	 *            命令号
	 * @param input
	 *            输入参数
	 * @return 返回结果
	 * @throws ApplicationException
	 */
	public String executeXML(String cmdNo, Map input) throws ApplicationException {
		this.loadConfig();
		if (this.adapter == null) {
			throw new ApplicationException("配置文件" + ConfigFile + "加载失败");
		}
		String resultXML = this.adapter.executeXML(cmdNo, newParameters(input));
		// Logs the caller's input, not the merged parameters, followed by the full reply.
		Log.d("DaoClient(" + cmdNo + "):输入参数有:\r\n" + toString(input) + "返回结果是:\r\n" + resultXML);
		return resultXML;
	}

	/**
	 * 查询命令号，返回第一个记录，没有返回null
	 * 
	 * @param cmdNo
	 * @return
	 * @throws ApplicationException
	 */
	public CommonRecord getCommonRecord(String cmdNo)throws ApplicationException {
		ResultWrap rw = this.query(cmdNo);
		// An empty result gives null rather than an exception.
		return rw.length() >0?rw.getRecord(0):null;
	}
	
	
	/**
	 * 查询命令号，返回第一个记录，没有返回null
	 * 
	 * @param cmdNo
	 * @param key
	 * @param value
	 * @return
	 * @throws ApplicationException
	 */
	public CommonRecord getCommonRecord(String cmdNo, String key, String value) throws ApplicationException {
		ResultWrap rw = this.query(cmdNo,key,value);
		return rw.length() >0?rw.getRecord(0):null;
	}

	/**
	 * 查询命令号，返回第一个记录，没有返回null
	 * 
	 * @param cmdNo
	 * @param values
	 * @return
	 * @throws ApplicationException
	 */
	public CommonRecord getCommonRecord(String cmdNo, Map values)throws ApplicationException {
        ResultWrap rw = this.query(cmdNo,values);
        return rw.length() >0?rw.getRecord(0):null;
	}
	

	/**
	 * 返回单个值
	 * 
	 * @param cmdNo
	 * @return
	 * @throws ApplicationException
	 */
	public String getDBValue(String cmdNo) throws ApplicationException {
		CommonRecord cr = this.getCommonRecord(cmdNo);
		// Returns the field at index 1 of the first record, or "" when the query returned no
		// record.
		return cr != null?cr.getString(1):"";
	}

	/**
	 * 返回单个值
	 * 
	 * @param cmdNo
	 * @param key
	 * @param value
	 * @return
	 * @throws ApplicationException
	 */
	public String getDBValue(String cmdNo, String key, String value)throws ApplicationException {
		CommonRecord cr = this.getCommonRecord(cmdNo,key,value);
		return cr != null?cr.getString(1):"";
	}

	/**
	 * 返回单个值
	 * 
	 * @param cmdNo
	 * @param values
	 * @return
	 * @throws ApplicationException
	 */
	public String getDBValue(String cmdNo, Map values)throws ApplicationException {
		CommonRecord cr = this.getCommonRecord(cmdNo,values);
		return cr != null?cr.getString(1):"";
	}

	/**
	 * 查询，返回ResultWrap
	 * 
	 * @param cmdNo
	 *            命令号
	 * @param values
	 *            输入参数
	 * @return
	 * @throws ApplicationException
	 */
	public ResultWrap query(String cmdNo, Map values) throws ApplicationException {
		this.loadConfig();
		if (this.adapter == null) {
			throw new ApplicationException("配置文件" + ConfigFile + "加载失败");
		}
		ResultWrap rw = this.adapter.query(cmdNo,newParameters(values));
		// The value returned is whatever appendNewFields produces for this command from the
		// adapter's result.
		return DAOCommandMgr.getInstance().appendNewFields(cmdNo, rw);
	}
	
	/**
	 * 分页查询，返回ResultWrap
	 * 
	 * @param cmdNo
	 *            命令号
	 * @param values
	 *            输入参数
	 * @param pageSize
	 *            每页记录多少条
	 * @param nowPage
	 *            当前页
	 * @return
	 * @throws ApplicationException
	 */
	public ResultWrap query(String cmdNo, Map values, int pageSize, int nowPage) throws ApplicationException {
        // Asks for the total row count; pass false to the overload below to skip it.
        return query(cmdNo, values, pageSize, nowPage,true);
    }

	/**
	 * 分页查询，返回ResultWrap
	 * 
	 * @param cmdNo
	 *            命令号
	 * @param values
	 *            输入参数
	 * @param pageSize
	 *            每页记录多少条
	 * @param nowPage
	 *            当前页
	 * @param hasSqlTotalRows
	 *            为false可提高分页查询速度
	 * @return
	 * @throws ApplicationException
	 */
    public ResultWrap query(String cmdNo, Map values, int pageSize,
			int nowPage, boolean hasSqlTotalRows) throws ApplicationException {
		this.loadConfig();
		if (this.adapter == null) {
			throw new ApplicationException("配置文件" + ConfigFile + "加载失败");
		}
		
		// pageSize and nowPage are passed unchanged; no range check is made here.
		ResultWrap rw = this.adapter.queryPage(cmdNo, newParameters(values),
				pageSize, nowPage,hasSqlTotalRows);
		return DAOCommandMgr.getInstance().appendNewFields(cmdNo, rw);
	}


	public ResultWrap query(String cmdNo, String key, String value)
			throws ApplicationException {
		Map map = new Hashtable();
		map.put(key, value);
		return this.query(cmdNo, map);
	}

	/**
	 * 查询
	 * 
	 * @param cmdNo
	 * @return
	 * @throws ApplicationException
	 */
	public ResultWrap query(String cmdNo) throws ApplicationException {
		return this.query(cmdNo, new Hashtable());
	}

	
	/**
	 * 获取下一个序列号的值
	 * 
	 * @param seqName
	 *            序列名
	 * @return 序列的当前值
	 * @throws ApplicationException
	 */
    public String getNextSequence(String seqName) throws ApplicationException {
        this.loadConfig();
        if (this.adapter == null) {
            throw new ApplicationException("配置文件" + ConfigFile + "加载失败");
        }

        // Unlike other operations, no default parameters are merged into a sequence lookup.
        return this.adapter.getNextSequence(seqName);
    }

	public Map getDefaultParameters() {
		return defaultParameters;
	}

	/**
	 * Stores the caller's map itself, so later changes to that map affect every following call.
	 */
	public void setDefaultParameters(Map defaultParameters) {
		this.defaultParameters = defaultParameters;
	}
	
	/**
	 * Produces one "key=value\r\n" line per entry in key-set order, for example {A=1} gives
	 * "A=1\r\n"; a null map gives "".
	 */
	public String toString(Map values){
	    if (values != null){
	        StringBuffer sb = new StringBuffer();
	        Object[] keys = values.keySet().toArray();
	        for(int i = 0 ; i < keys.length; i++){
	            Object k = keys[i];
	            Object v = values.get(k);
	            sb.append(k+"="+v+"\r\n");
	        }
	        return sb.toString();
	    }else{
	        return "";
	    }
	}
}
