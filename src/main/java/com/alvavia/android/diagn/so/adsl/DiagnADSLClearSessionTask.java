/*
 * Asks the server, off the main thread, to clear a broadband account's session, then shows the
 * outcome in a message box. execute takes one QueryADSLVO. onPreExecute shows a progress dialog,
 * and doInBackground wraps the request as JSON in a BaseVO for MobileService. onPostExecute closes
 * the dialog and maps the status to a message.
 */
package com.alvavia.android.diagn.so.adsl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLBaseResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLVO;
import com.alvavia.android.serverinterface.service.MobileService;

/**
 * 服务端清理异步处理
 * 
 */
public class DiagnADSLClearSessionTask extends AsyncTask<QueryADSLVO, Void, QueryADSLBaseResultVO>
{
    private Context context = null;

    private Handler handler = null;

    private ProgressDialog progressDialog = null;

    public DiagnADSLClearSessionTask(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    // onPreExecute 初始化proess
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // ProgressDialog.show needs a context that can host a window, such as an Activity.
        progressDialog = ProgressDialog.show(context, null, "处理中，请稍后...");
    }

    @Override
    protected QueryADSLBaseResultVO doInBackground(QueryADSLVO... params)
    {
        // Only the first argument is used; the request is sent as given, with no fields filled in
        // here.
        QueryADSLVO queryADSLVO = params[0];
        BaseVO baseVO = new BaseVO();
        baseVO.setContent(GsonHelper.object2Gson(queryADSLVO));
        BaseVO baseResultVO = MobileService.getInstance().queryADSLClearSession(GsonHelper.object2Gson(baseVO));
        // Uses the dedicated Gson2QueryADSLBaseResultVO parser. A null reply gives null, which is
        // shown as a failure.
        return baseResultVO == null ? null : GsonHelper.Gson2QueryADSLBaseResultVO(baseResultVO.getContent());
    }

    // 接收到后台通知消息
    @Override
    protected void onPostExecute(QueryADSLBaseResultVO queryADSLBaseResultVO)
    {
        super.onPostExecute(queryADSLBaseResultVO);
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // Status 2 has no message of its own here. It falls to the failure text, as do unknown
        // codes, a null status and a null result.
        if (queryADSLBaseResultVO != null && queryADSLBaseResultVO.getStatus() != null)
        {
            if (queryADSLBaseResultVO.getStatus().equals("0"))
            {
                Util.showMsgBox(context, "宽带检测", "处理成功！ 请在电脑重试拨号");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("14"))
            {
                Util.showMsgBox(context, "宽带检测", "您的手机已列入黑名单，禁止操作宽带检测！");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("15"))
            {
                Util.showMsgBox(context, "宽带检测", "您的手机号码不是中国电信号码，不能操作清理异常在线！");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("16"))
            {
                Util.showMsgBox(context, "宽带检测", "您检测的账号今日操作次数已超过允许次数！");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("17"))
            {
                Util.showMsgBox(context, "宽带检测", "清理异常在线功能今日操作次数已超过允许次数！");
            }
            else
            {
                Util.showMsgBox(context, "宽带检测", "处理失败，请稍后重试");
            }
        }
        else
        {
            Util.showMsgBox(context, "宽带检测", "处理失败，请稍后重试");
        }
    }
}
