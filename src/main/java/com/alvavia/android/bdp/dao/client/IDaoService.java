package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.util.ApplicationException;

import java.util.List;
import java.util.Map;

/**
 * 数据库服务接口
 */
public interface IDaoService {
    /**
     * 返回原始的XML
     * 
     * @param cmdNo
     * @param input
     * @return
     * @throws ApplicationException
     */
    public String executeXML(String cmdNo, Map input) throws ApplicationException;

    /**
     * 获取下一个序列号的值
     * 
     * @param seqName
     *            序列名
     * @return 序列的当前值
     * @throws ApplicationException
     */
    public String getNextSequence(String seqName) throws ApplicationException;

    /**
     * 批量查询
     * 
     * @param cmds
     * @return
     * @throws ApplicationException
     */
    public Map<String, ResultWrap> queryBatch(Map<String, Map> cmds) throws ApplicationException;

    /**
     * 分页查询
     * 
     * @param cmdNo
     * @param cr
     * @return
     * @throws ApplicationException
     */
    public ResultWrap queryPage(String cmdNo, Map cr, int pageSize, int nowPage, boolean hasSqlTotalRows)
            throws ApplicationException;

    /**
     * 查询
     * 
     * @param cmdNo
     * @param cr
     * @return
     * @throws ApplicationException
     */
    public ResultWrap query(String cmdNo, Map cr) throws ApplicationException;

    /**
     * 执行没有返回值,抛出例外表示出错了
     * 
     * @param cmdNo
     * @param input
     * @throws ApplicationException
     */
    public void execute(String cmdNo, Map input) throws ApplicationException;

    /**
     * 批量执行
     * @param cmdNos    列表，每个元素为String
     * @param values    列表，每个元素为Map
     * @throws ApplicationException
     */
    public void executeBatch(List cmdNos, List values) throws ApplicationException;
}
