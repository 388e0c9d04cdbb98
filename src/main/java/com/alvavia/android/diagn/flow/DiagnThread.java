/*
 * Runs a diagnosis flow on a new thread that has its own Looper, so Handlers created inside
 * doDiagnosis can receive messages there. startDiagnosisThread must set the flow and parameter
 * before start(). Looper.loop() then keeps the thread processing messages.
 */
package com.alvavia.android.diagn.flow;

import android.os.Looper;

/**
 * 开启诊断异步线程，避免主界面流程阻塞。
 * 
 */
public class DiagnThread extends Thread
{
    private DiagnFlow diagnFlow = null;
    private Object param = null;
    
    /**
     * 开启诊断线程
     */
    @Override
    public void run()
    {
        super.run();
        Looper.prepare();
        diagnFlow.doDiagnosis(param);
        Looper.loop();
    }
    
    /**
     * 开启诊断线程
     * @param diagnFlow 诊断流程
     * @param param 流程所需参数
     */
    public void startDiagnosisThread(DiagnFlow diagnFlow, Object param)
    {
        this.diagnFlow = diagnFlow;
        this.param = param;
        start();
    }
}
