/*
 * Implements the data service by turning each command into an XML request with DaoUtil, posting it
 * as the single form field "dao" to a fixed URL, and reading the XML reply. The instance method
 * executeXML(String) is the one network path: it logs the request and the reply and wraps any
 * failure in ApplicationException that names the URL. Queries parse the reply into a ResultWrap
 * through DaoUtil.toResultWrap, while the execute methods and executeBatch only pass it to
 * DaoUtil.checkDAOError. queryBatch always throws.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.ApplicationException;
import com.alvavia.android.bdp.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class DaoHttpRemoteService implements IDaoService{
    /**
     * Stays "" unless the one-argument constructor sets it; this class has no setter.
     */
    private String url = "";

    public DaoHttpRemoteService(){
        
    }
    
    public DaoHttpRemoteService(String aURL) {
		this.url = aURL;
	}

    /**
     * http post 
     * @param url  DAO服务的URL
     * @param strXML 请求的XML，作为参数dao发送
     * @return 返回的XML
     * @throws Exception 
     */
	public static String httpPost(String url, String strXML) throws Exception {
		// The whole request XML travels as the value of the one form field "dao".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("dao", strXML));
		return httpPost(url, params);
	}

	/**
	 * http post
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String httpPost(String url, List<NameValuePair> params) throws Exception {
		// Uses a new DefaultHttpClient for each call. The form is encoded as UTF-8 and the body is
		// decoded as UTF-8. Only status 200 returns the body; 404 and every other status throw,
		// with different messages.
		HttpPost httppost = new HttpPost(url);
		httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		HttpResponse response = new DefaultHttpClient().execute(httppost);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) {
            String strResult = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
            return strResult;
        } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
            throw new Exception("URL地址不存在");
        } else {
            throw new Exception("Http Post访问失败,statuscode=" + statusCode);
        }
	}

	public String executeXML(String xml) throws ApplicationException {
        try {
            Log.i("发送DAO http post请求::"+xml);
            String strXML = httpPost(this.url, xml);
            Log.i("接收DAO http post成功::"+strXML);
            return strXML;
        } catch (Exception e) {
            // Any failure, network or HTTP status, becomes an ApplicationException carrying the
            // URL and the cause's message.
            throw new ApplicationException("通过URL访问DAO失败，URL=" + this.url + ",错误是" + e.getMessage(), e);
        }
	}
	
	@Override
	public String executeXML(String cmdNo, Map values)
			throws ApplicationException {
		String value = DaoUtil.toXML(cmdNo, values);
		return executeXML(value);
		
	}

	@Override
	public String getNextSequence(String seqName) throws ApplicationException{
        Map values = new Hashtable();
        values.put("SEQNAME", seqName);
        // Runs the server command SYS.GetNextSequence with the parameter SEQNAME. The value is
        // field 1 of the first record returned.
        ResultWrap rw = this.query("SYS.GetNextSequence", values);
        if (rw == null)
            throw new ApplicationException("获取序列号"+ seqName + "失败,服务器端无返回记录");
        CommonRecord cr = rw.getRecord(0);
        if (cr == null)
            throw new ApplicationException("获取序列号"+ seqName + "失败,服务器端无返回记录");
        return cr.getString(1);
	}

	@Override
	public Map<String, ResultWrap> queryBatch(Map<String, Map> cmds)
			throws ApplicationException {
	    // Batch queries are always rejected by this adapter.
	    throw new ApplicationException("WEB SERVICE接口方式不支持批量查询");
	}

	public ResultWrap queryPage(String cmdNo, Map values, int PageSize,
			int nowPage) throws ApplicationException {
		// This four-argument overload leaves SQLTOTALROWS at true through DaoUtil.toXML's default.
		String result = executeXML(DaoUtil.toXML(cmdNo, values,PageSize,nowPage));
		ResultWrap rw = DaoUtil.toResultWrap(result);
		return rw;
	}
	
    @Override
    public ResultWrap queryPage(String cmdNo, Map values, int PageSize, int nowPage, boolean hasSQLTotalRows) throws ApplicationException{
        String result = executeXML(DaoUtil.toXML(cmdNo, values,PageSize,nowPage,hasSQLTotalRows));
        ResultWrap rw = DaoUtil.toResultWrap(result);
        return rw;
    }

	@Override
	public ResultWrap query(String cmdNo, Map values)
			throws ApplicationException {
		String input = DaoUtil.toXML(cmdNo, values);
		String result = executeXML(input);
		ResultWrap rw = DaoUtil.toResultWrap(result);
		return rw;
	}
	
	/**
	 * 执行命令，没有返回结果
	 * @param cmdNo
	 * @param values
	 * @throws ApplicationException
	 */
	@Override
    public void execute(String cmdNo, Map values) throws ApplicationException {
        String result = executeXML(DaoUtil.toXML(cmdNo, values));
        // checkDAOError throws when the reply has an ERROR child; otherwise the reply is
        // discarded.
        DaoUtil.checkDAOError(result);
	}

	/**
	 * Repeats cmdNo once per entry of values, so the size check in DaoUtil.toXML always passes;
	 * each entry of values may be a Map or a CommonRecord.
	 */
	public void execute(String cmdNo, List values) throws ApplicationException {
	    ArrayList cmdNos = new ArrayList();
	    for(int i=0; i<values.size(); i++){
	        cmdNos.add(cmdNo);
	    }
        String result = executeXML(DaoUtil.toXML(cmdNos, values));
        DaoUtil.checkDAOError(result);
    }

	
	@Override
	public void executeBatch(List cmdNos, List values)
			throws ApplicationException {
        // cmdNos and values must be the same size, or toXML throws before anything is sent.
        String result = executeXML(DaoUtil.toXML(cmdNos, values));
        DaoUtil.checkDAOError(result);
		
	}

}
