package com.alvavia.android.diagn.flow;

/**
 * 诊断修复接口，所有Repair类实现此接口
 * 
 */
public interface IDiagnRepair
{
    /**
     * 诊断修复方法，所有需要修复的Repair类都需实现此方法
     * 
     * @param args0
     *        第一个参数
     * @param args1
     *        第二个参数
     * @return 修复结果
     */
    public Object diagnRepair(Object args0, Object args1);
}
