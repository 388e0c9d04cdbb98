/*
 * Checks a broadband account password with the server off the main thread and shows the outcome in
 * a message box. execute takes one QueryADSLValidatePwd. onPreExecute shows a progress dialog, and
 * doInBackground wraps the request as JSON in a BaseVO and calls MobileService. onPostExecute
 * closes the dialog and maps the returned status to a message.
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
import com.alvavia.android.serverinterface.model.adsl.QueryADSLValidatePwd;
import com.alvavia.android.serverinterface.service.MobileService;

/**
 * ADSL账号密码判断异步处理
 * 
 */
public class DiagnADSLAccountPwdTask extends AsyncTask<QueryADSLValidatePwd, Void, QueryADSLBaseResultVO>
{
    private Context context = null;

    private Handler handler = null;

    private ProgressDialog progressDialog = null;

    public DiagnADSLAccountPwdTask(Context context, Handler handler)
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
    protected QueryADSLBaseResultVO doInBackground(QueryADSLValidatePwd... params)
    {
        // Only the first argument is used. Calling execute with none throws
        // ArrayIndexOutOfBoundsException.
        QueryADSLValidatePwd queryADSLValidatePwd = params[0];
        BaseVO baseVO = new BaseVO();
        baseVO.setContent(GsonHelper.object2Gson(queryADSLValidatePwd));
        BaseVO baseResultVO = MobileService.getInstance().queryADSLValidatePwd(GsonHelper.object2Gson(baseVO));

        // Parsed with the generic gson2Object. A null reply gives null, which onPostExecute
        // reports as a failed check.
        return baseResultVO == null ? null : GsonHelper.gson2Object(baseResultVO.getContent(), QueryADSLBaseResultVO.class);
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
        // A null result or null status shows the retry text. Statuses are compared as strings, and
        // any code not listed below is shown as a wrong password.
        if (queryADSLBaseResultVO != null && queryADSLBaseResultVO.getStatus() != null)
        {
            if (queryADSLBaseResultVO.getStatus().equals("0"))
            {
                Util.showMsgBox(context, "宽带检测", "您输入的密码正确");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("2"))
            {
                Util.showMsgBox(context, "宽带检测", "根据固话查找不到宽带账号，请输入宽带账号进行检测");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("14"))
            {
                Util.showMsgBox(context, "宽带检测", "您的手机已列入黑名单，禁止操作宽带检测！");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("15"))
            {
                Util.showMsgBox(context, "宽带检测", "您的手机号码不是中国电信号码，不能操作密码验证！");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("16"))
            {
                Util.showMsgBox(context, "宽带检测", "您检测的账号今日操作次数已超过允许次数！");
            }
            else if (queryADSLBaseResultVO.getStatus().equals("17"))
            {
                Util.showMsgBox(context, "宽带检测", "密码验证功能今日操作次数已超过允许次数！");
            }
            else
            {
                Util.showMsgBox(context, "宽带检测", "您输入的密码不正确");
            }
        }
        else
        {
            Util.showMsgBox(context, "宽带检测", "验证失败，请稍后重试");
        }
    }

}
