/*
 * Builds broadband account requests, tags each with an account type plus this device's id and SIM
 * number, and sends it through MobileService. Each query serializes the request to JSON, puts it
 * in a BaseVO's content and serializes that wrapper as well. The content of the returned BaseVO is
 * parsed into a result object. A null reply from the service gives null.
 */
package com.alvavia.android.diagn.so.adsl;

import android.content.Context;

import com.alvavia.android.common.GsonHelper;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLBaseResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLOneRepairVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLVO;
import com.alvavia.android.serverinterface.service.MobileService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ADSL相关诊断处理
 * 
 */
public class DiagnADSL
{
    private Context context = null;

    /**
     * ADSL相关诊断
     * 
     * @param context
     *        上下文
     */
    public DiagnADSL(Context context)
    {
        this.context = context;
    }

    /**
     * 检测ADSL账号是否可用
     * 
     * @param queryADSLVO
     *        帐号帐号
     */
    public QueryADSLResultVO checkADSLAccount(QueryADSLVO queryADSLVO)
    {
        String account = queryADSLVO.getAccount();
        // A null or empty account is typed BIND.
        if (account == null || account.equals(""))
        {
            queryADSLVO.setAccountType("BIND");
        }
        else
        {
            // The checks run in order. An account with "@", containing "ADSL" or ending in "D" is
            // ADSL even when it is all digits. Only other accounts are tested as mobile numbers:
            // "13800000000" gives BINDOTHER and "02000000000" gives PHONE.
            if (account.contains("@") || account.contains("ADSL") || account.endsWith("D"))
            {
                queryADSLVO.setAccountType("ADSL");
            }
            else
            {
                if (account.length() == 11 && isMobileNO(account))
                {
                    queryADSLVO.setAccountType("BINDOTHER");
                }
                else
                {
                    queryADSLVO.setAccountType("PHONE");
                }
            }
        }

        queryADSLVO.setDeviceid(Util.getDeviceID(context));
        queryADSLVO.setSimnumber(Util.getSimNumber(context));
        BaseVO baseVO = new BaseVO();
        baseVO.setContent(GsonHelper.object2Gson(queryADSLVO));
        BaseVO baseResultVO = MobileService.getInstance().queryADSLAccount(GsonHelper.object2Gson(baseVO));
        if (baseResultVO != null)
        {
            return GsonHelper.Gson2QueryADSLResultVO(baseResultVO.getContent());
        }

        return null;
    }

    public static boolean isMobileNO(String mobiles)
    {
        // Accepts the prefixes 13x, 15x with x any digit but 4, and 18 followed by a character
        // from [0,5-9]. Exactly 8 digits must follow, so only 11-character strings match.
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    public QueryADSLBaseResultVO queryADSLOneRepair(QueryADSLOneRepairVO queryADSLOneRepairVO)
    {
        // Only "@" decides the type here, so an account containing "ADSL" or ending in "D" is sent
        // as PHONE, unlike in checkADSLAccount.
        if (queryADSLOneRepairVO.getAccount().contains("@"))
        {
            queryADSLOneRepairVO.setAccountType("ADSL");
        }
        else
        {
            queryADSLOneRepairVO.setAccountType("PHONE");
        }
        queryADSLOneRepairVO.setDeviceid(Util.getDeviceID(context));
        queryADSLOneRepairVO.setSimnumber(Util.getSimNumber(context));
        BaseVO baseVO = new BaseVO();
        baseVO.setContent(GsonHelper.object2Gson(queryADSLOneRepairVO));
        BaseVO baseResultVO = MobileService.getInstance().queryADSLOneRepair(GsonHelper.object2Gson(baseVO));
        if (baseResultVO != null)
        {
            return GsonHelper.Gson2QueryADSLBaseResultVO(baseResultVO.getContent());
        }
        return null;
    }

}
