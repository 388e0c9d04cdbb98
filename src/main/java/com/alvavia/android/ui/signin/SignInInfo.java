package com.alvavia.android.ui.signin;

import com.alvavia.android.serverinterface.model.ReportSignInVO;

/**
 * 签到信息
 */
public class SignInInfo extends ReportSignInVO {
}
