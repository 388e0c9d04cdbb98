/*
 * Runs a broadband account diagnosis screen: it reads the account and city from the launching
 * intent, starts an ADSLFlow and receives its progress as messages on a Handler. Each reported
 * DiagnItem becomes an ADSLResultItem row, filed into one of seven sections by its type, and a
 * per-section counter updates that section's title. When the flow reports completion, the screen
 * stops the animation and sends a report through ServiceUtil. Row buttons either run a repair at
 * once or open a password dialog first; the static g_DiagnItem carries the chosen item over to
 * onActivityResult, which builds the request object and runs the repair.
 */
package com.alvavia.android.ui.adsl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.diagn.adsl.ADSLFlow;
import com.alvavia.android.diagn.adsl.ADSLHelper;
import com.alvavia.android.diagn.adsl.FMIInfoHelper;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.diagn.so.adsl.DiagnADSLOneRepairTask;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.ReportADSLDiagnosisVO;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLOneRepairVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLValidatePwd;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.apn.ApnActivity;
import com.alvavia.android.ui.control.ProgressbarEx;
import com.alvavia.android.ui.control.ScanAniView;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.Date;

public class ADSLMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * request object to build from the returned password or extras.
     */
    private final static int ADSL_ACCOUNT_PWD = 0;
    private final static int ADSL_ONE_REPAIR = 1;
    private final static int FIBER_POWER = 2;
    /**
     * Static, so it is shared by every instance of this activity; onClick stores the row's item
     * here before opening a dialog, and onActivityResult reads it back when the dialog returns.
     */
    private static DiagnItem g_DiagnItem = null;
    private ScanAniView scanAniView = null;
    private ProgressbarEx progressbarEx = null;
    private Button adsl_btn_start = null;
    private Button adsl_btn_stop = null;
    private Button adsl_btn_repair = null;
    private Button adsl_btn_fmi = null;
    private ADSLFlow adslFlow = null;
    private LinearLayout adslLayoutScrollerDangerous = null;
    private LinearLayout adslLayoutScrollerRepair = null;
    private LinearLayout adslLayoutScrollerSafe = null;
    private LinearLayout adslLayoutScrollerAccountResInfo = null;
    private LinearLayout adslLayoutScrollerVelocityInfo = null;
    private LinearLayout adslLayoutScrollerAccountInfo = null;
    private LinearLayout adslLayoutScrollerFiberPowerInfo = null;
    private TextView adslTVSummaryTitleDangerous = null;
    private TextView adslTVSummaryTitleRepair = null;
    private TextView adslTVSummaryTitleSafe = null;
    private TextView adslTVSummaryTitleAccountResInfo = null;
    private TextView adslTVSummaryTitleVelocityInfo = null;
    private TextView adslTVSummaryTitleAccountInfo = null;
    private TextView adslTVSummaryTitleFiberPowerInfo = null;
    /**
     * Number of rows added to each section since the last start; each counter is reset in
     * startADSLDiagn and shown in its section title by refreshItemTip.
     */
    private int dangerousCount = 0;
    private int repairCount = 0;
    private int safeCount = 0;
    private int accountResInfoCount = 0;
    private int velocityInfoCount = 0;
    private int accountInfoCount = 0;
    private int fiberPowerInfoCount = 0;

    private ImageButton backOffBtn = null;
    private ImageButton settingBtn = null;
    /**
     * Filled by loadAuthInfo from the intent extras and reused for the query, the masked account
     * label, the report and the one-key repair fallback.
     */
    private String account = "";
    private String city = "";
    private TextView adslTextViewDescription = null;
    private TextView adslTextViewSummaryInfomation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: loadControl must bind the views before startADSLDiagn touches them,
        // and loadAuthInfo must set account and city before they are put into the query.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsl_main);
        loadControl();
        loadAuthInfo();
        startADSLDiagn();
    }

    @Override
    protected void onStop() {
        // The diagnosis stops whenever the screen leaves view; nothing restarts it on return, so
        // the user must press the start button again.
        super.onStop();
        stopADSLDiagn();
    }

    public void loadAuthInfo() {
        // getStringExtra yields null when the extra is absent; SheildAccount skips its label in
        // that case.
        account = getIntent().getStringExtra("adsl_auth_account");
        city = getIntent().getStringExtra("adsl_auth_city");
    }

    private void loadControl() {
        scanAniView = (ScanAniView) findViewById(R.id.adslScanView);

        progressbarEx = (ProgressbarEx) findViewById(R.id.adslProgress);

        adsl_btn_start = (Button) findViewById(R.id.adsl_btn_start);
        adsl_btn_stop = (Button) findViewById(R.id.adsl_btn_stop);
        adsl_btn_repair = (Button) findViewById(R.id.adsl_btn_repair);
        adsl_btn_fmi = (Button) findViewById(R.id.adsl_btn_fmi);

        adsl_btn_start.setOnClickListener(this);
        adsl_btn_stop.setOnClickListener(this);
        adsl_btn_repair.setOnClickListener(this);
        adsl_btn_fmi.setOnClickListener(this);

        adslLayoutScrollerDangerous = (LinearLayout) findViewById(R.id.adslLayoutScrollerDangerous);
        adslLayoutScrollerRepair = (LinearLayout) findViewById(R.id.adslLayoutScrollerRepair);
        adslLayoutScrollerSafe = (LinearLayout) findViewById(R.id.adslLayoutScrollerSafe);
        adslLayoutScrollerAccountResInfo = (LinearLayout) findViewById(R.id.adslLayoutScrollerCrmInfo);
        adslLayoutScrollerVelocityInfo = (LinearLayout) findViewById(R.id.adslLayoutScrollerRateInfo);
        adslLayoutScrollerAccountInfo = (LinearLayout) findViewById(R.id.adslLayoutScrollerAccountInfo);
        adslLayoutScrollerFiberPowerInfo = (LinearLayout) findViewById(R.id.adslLayoutScrollerFiberPowerInfo);

        // All seven sections start hidden; refreshDiagnList makes a section visible only once a
        // row is filed into it.
        adslLayoutScrollerDangerous.setVisibility(View.GONE);
        adslLayoutScrollerRepair.setVisibility(View.GONE);
        adslLayoutScrollerSafe.setVisibility(View.GONE);
        adslLayoutScrollerAccountResInfo.setVisibility(View.GONE);
        adslLayoutScrollerVelocityInfo.setVisibility(View.GONE);
        adslLayoutScrollerAccountInfo.setVisibility(View.GONE);
        adslLayoutScrollerFiberPowerInfo.setVisibility(View.GONE);

        adslTVSummaryTitleDangerous = (TextView) findViewById(R.id.adslTVSummaryTitleDangerous);
        adslTVSummaryTitleRepair = (TextView) findViewById(R.id.adslTVSummaryTitleRepair);
        adslTVSummaryTitleSafe = (TextView) findViewById(R.id.adslTVSummaryTitleSafe);
        adslTVSummaryTitleAccountResInfo = (TextView) findViewById(R.id.adslTVSummaryTitleCrmInfo);
        adslTVSummaryTitleVelocityInfo = (TextView) findViewById(R.id.adslTVSummaryTitleRateInfo);
        adslTVSummaryTitleAccountInfo = (TextView) findViewById(R.id.adslTVSummaryTitleAccountInfo);
        adslTVSummaryTitleFiberPowerInfo = (TextView) findViewById(R.id.adslTVSummaryTitleFiberPowerInfo);

        backOffBtn = (ImageButton) findViewById(R.id.adsl_main_title_bar_back);
        backOffBtn.setOnClickListener(this);
        settingBtn = (ImageButton) findViewById(R.id.adsl_main_settingbtn);
        settingBtn.setOnClickListener(this);
        adslTextViewDescription = (TextView) findViewById(R.id.adslTextViewDescription);
        adslTextViewSummaryInfomation = (TextView) findViewById(R.id.adslTextViewSummaryInfomation);

    }

    private void startADSLDiagn() {
        // Child 0 of each section is kept and every later child is removed, so a restart clears
        // the old rows while keeping the first view; with 0 or 1 children nothing is removed.
        int nCount = adslLayoutScrollerDangerous.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerDangerous.removeViews(1, nCount - 1);
        }

        nCount = adslLayoutScrollerRepair.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerRepair.removeViews(1, nCount - 1);
        }

        nCount = adslLayoutScrollerSafe.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerSafe.removeViews(1, nCount - 1);
        }

        nCount = adslLayoutScrollerAccountResInfo.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerAccountResInfo.removeViews(1, nCount - 1);
        }

        nCount = adslLayoutScrollerVelocityInfo.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerVelocityInfo.removeViews(1, nCount - 1);
        }

        nCount = adslLayoutScrollerAccountInfo.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerAccountInfo.removeViews(1, nCount - 1);
        }

        nCount = adslLayoutScrollerFiberPowerInfo.getChildCount();

        if (nCount > 1) {
            adslLayoutScrollerFiberPowerInfo.removeViews(1, nCount - 1);
        }

        adslLayoutScrollerDangerous.setVisibility(View.GONE);
        adslLayoutScrollerRepair.setVisibility(View.GONE);
        adslLayoutScrollerSafe.setVisibility(View.GONE);
        adslLayoutScrollerAccountResInfo.setVisibility(View.GONE);
        adslLayoutScrollerVelocityInfo.setVisibility(View.GONE);
        adslLayoutScrollerAccountInfo.setVisibility(View.GONE);
        adslLayoutScrollerFiberPowerInfo.setVisibility(View.GONE);

        // Counters restart at zero so titles count only this run's rows.
        dangerousCount = 0;
        repairCount = 0;
        safeCount = 0;
        accountResInfoCount = 0;
        velocityInfoCount = 0;
        accountInfoCount = 0;
        fiberPowerInfoCount = 0;

        QueryADSLVO queryADSLVO = new QueryADSLVO();
        queryADSLVO.setAccount(account);
        queryADSLVO.setCity(city);

        scanAniView.safe();
        scanAniView.start();
        String isLogin = Config.getEMPLogin(this);
        // When no login state is stored, the flow gets Constant.EMP_LOGIN_FAILED instead of null.
        if (isLogin == null) {
            adslFlow = new ADSLFlow(this, handler, Constant.EMP_LOGIN_FAILED);
        } else {
            adslFlow = new ADSLFlow(this, handler, isLogin);
        }
        adslFlow.startDiagnosis(queryADSLVO);
        adslTextViewDescription.setText("正在检测固网宽带账号...");
        // Shows the masked account and then switches to the running state, which hides start,
        // repair and FMI and shows stop.
        SheildAccount(account);
        showButton(true);
    }

    private void stopADSLDiagn() {
        // Stops the flow and the animation; repair and FMI keep whatever visibility they had,
        // since showButton(false) only swaps start and stop.
        adslFlow.stopDiagnosis(new Object());
        scanAniView.stop();

        adslTextViewDescription.setText("检测已停止");
        showButton(false);
    }

    private void doADSLItem(DiagnItem diagnItem) {
        ADSLResultItem adslResultItem = new ADSLResultItem(this);

        adslResultItem.setDiagnItem(diagnItem);

        adslResultItem.setItemText(diagnItem.getDiagnTip());

         // A row shows either an action button with the item's button text or a status text with
         // its description, never both.
         if (diagnItem.isShowButton()) {
         adslResultItem.setItemStatusVisible(false);
         adslResultItem.setButtonText(diagnItem.getButtonText());
         } else {
         adslResultItem.setButtonVisible(false);
         adslResultItem.setItemStatustext(diagnItem.getDesc());
         }

        // The tag lets onClick find the row, and through it the DiagnItem, from the clicked
        // button.
        adslResultItem.getButton().setOnClickListener(this);
        adslResultItem.getButton().setTag(adslResultItem);

        refreshDiagnList(adslResultItem);

        // Sets the bar to 10 on each row, not 10 more per row; doADSLItemResult later sets it to
        // 100.
        refreshProgress(10);

    }

    private void doADSLItemResult(DiagnItem diagnItem) {
        // Called once the flow reports completion: it ends the animation, returns to the idle
        // buttons and sends the report.
        progressbarEx.setProgress(100);
        scanAniView.stop();
        adslTextViewDescription.setText("检测已完成");
        showButton(false);
        reportADSLDiagn();
    }

    private void reportADSLDiagn() {
        if (adslFlow != null) {
            ReportADSLDiagnosisVO reportADSLDiagnosisVO = adslFlow
                    .getReportADSLDiagnosisVO();

            // The flow's own account is kept when it has one; the intent account fills it in only
            // when the flow left it null or empty.
            if (!account.equals("")) {
                if (reportADSLDiagnosisVO.getAccount() == null
                        || reportADSLDiagnosisVO.getAccount().equals("")) {
                    reportADSLDiagnosisVO.setAccount(account);
                }
            }

            // Fixed fields are written just before sending: connection flag 2, the city as native
            // id, the current time, device id, SIM number, and zero diagnose and fault codes.
            reportADSLDiagnosisVO.setConnVPDN(2);
            reportADSLDiagnosisVO.setNativeId(city);
            reportADSLDiagnosisVO.setDiagnTime(Util.formatDateTime(new Date()));
            reportADSLDiagnosisVO.setDeviceId(Util.getDeviceID(this));
            reportADSLDiagnosisVO.setSimnumber(Util.getSimNumber(this));
            reportADSLDiagnosisVO.setDiagnoseCode("0");
            reportADSLDiagnosisVO.setFaultCode(0);

            ServiceUtil.adslDiagn(reportADSLDiagnosisVO, this);
        }
    }

    private void doADSLOneRepair() {
        // Reached from the repair button; the result comes back to onActivityResult under
        // ADSL_ONE_REPAIR.
        Intent intent = new Intent(this, ADSLAuthDialog.class);
        startActivityForResult(intent, ADSL_ONE_REPAIR);
    }

    private void showADSLOneRepair() {
        // Repair must be made visible before showFMI runs, because showFMI shows the FMI button
        // only when the repair button is already visible.
        adsl_btn_repair.setVisibility(Button.VISIBLE);

        showFMI();
    }

    private void showFMI() {
        String isLogin = Config.getEMPLogin(this);
        // FMI is shown only when the stored login state equals EMP_LOGIN_SUCCESS and repair is
        // visible; any other state, including none, hides it.
        if (isLogin != null && Constant.EMP_LOGIN_SUCCESS.equals(isLogin)) {
            if (adsl_btn_repair.getVisibility() == Button.VISIBLE) {
                adsl_btn_fmi.setVisibility(Button.VISIBLE);
            } else {
                adsl_btn_fmi.setVisibility(Button.GONE);
            }
        } else {
            adsl_btn_fmi.setVisibility(Button.GONE);
        }
    }

    /**
     * true is the running state, false the idle state.
     */
    private void showButton(boolean bStart) {
        if (!bStart) {
            adsl_btn_start.setVisibility(Button.VISIBLE);
            adsl_btn_stop.setVisibility(Button.GONE);
        } else {
            adsl_btn_start.setVisibility(Button.GONE);
            adsl_btn_stop.setVisibility(Button.VISIBLE);
            adsl_btn_repair.setVisibility(Button.GONE);
            adsl_btn_fmi.setVisibility(Button.GONE);
        }
    }

    private void refreshDiagnList(ADSLResultItem adslResultItem,
                                  LinearLayout linearLayout) {

        // Inserts the new row just after child 0, so rows appear newest first: children [H, A, B]
        // become [H, new, A, B].
        if (linearLayout.getVisibility() == View.GONE) {
            linearLayout.setVisibility(View.VISIBLE);
        }

        // Every child after index 0 is detached, the new row added, and the detached children
        // appended again in their old order.
        if (linearLayout.getChildCount() > 1) {
            int nCount = linearLayout.getChildCount();

            ArrayList<View> arrayList = new ArrayList<View>();

            for (int i = 1; i < nCount; i++) {
                arrayList.add(linearLayout.getChildAt(i));
            }
            linearLayout.removeViews(1, nCount - 1);

            linearLayout.addView(adslResultItem);

            for (int i = 0; i < arrayList.size(); i++) {
                linearLayout.addView(arrayList.get(i));
            }


        } else {
            // With 0 or 1 children a plain append already lands the row right after the first
            // view, or makes it the first.
            linearLayout.addView(adslResultItem);
        }
    }

    private void refreshDiagnList(ADSLResultItem adslResultItem) {
        // Types 3, 2 and 1 go to the dangerous, repair and safe sections; the Constant types go to
        // their info sections; a type matching none adds no row, and refreshItemTip then changes
        // nothing.
        int type = adslResultItem.getDiagnItem().getType();
        if (type == 3) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerDangerous);
        } else if (type == 2) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerRepair);
        } else if (type == 1) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerSafe);
        } else if (type == Constant.DIAGN_ACCONTRESINFO) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerAccountResInfo);
        } else if (type == Constant.DIAGN_VELOCITYINFO) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerVelocityInfo);
        } else if (type == Constant.DIAGN_ACCOUNTINFO) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerAccountInfo);
        } else if (type == Constant.DIAGN_FIBERPOWERINFO) {
            refreshDiagnList(adslResultItem, adslLayoutScrollerFiberPowerInfo);
        }
        refreshItemTip(type);
    }

    private void refreshItemTip(int count, int id, TextView textView) {
        // Fills the title template from the string resource: the first "%1" becomes the count and
        // the first "%2" the counter word "个"; for example a template "%1%2" with count 3 gives
        // "3个".
        String tip = getResources().getString(id);
        tip = tip.replaceFirst("%1", Integer.toString(count));
        tip = tip.replaceFirst("%2", "个");
        textView.setText(tip);
    }

    private void refreshItemTip(int type) {
        // Because these are switch labels, the Constant types must be compile-time constants
        // distinct from 1, 2 and 3 and from each other, so each type matches exactly one case here
        // and in refreshDiagnList.
        switch (type) {
            case 3:
                dangerousCount++;
                refreshItemTip(dangerousCount, R.string.adsl_summary_title_dangerous,
                        adslTVSummaryTitleDangerous);
                break;
            case 2:
                repairCount++;
                refreshItemTip(repairCount, R.string.adsl_summary_title_need_repair, adslTVSummaryTitleRepair);
                break;
            case 1:
                safeCount++;
                refreshItemTip(safeCount, R.string.adsl_summary_title_safe, adslTVSummaryTitleSafe);
                break;
            case Constant.DIAGN_ACCONTRESINFO:
                accountResInfoCount++;
                refreshItemTip(accountResInfoCount, R.string.adsl_summary_title_crmInfo,
                        adslTVSummaryTitleAccountResInfo);
                break;
            case Constant.DIAGN_VELOCITYINFO:
                velocityInfoCount++;
                refreshItemTip(velocityInfoCount, R.string.adsl_summary_title_rateInfo, adslTVSummaryTitleVelocityInfo);
                break;
            case Constant.DIAGN_ACCOUNTINFO:
                accountInfoCount++;
                refreshItemTip(accountInfoCount, R.string.adsl_summary_title_accountInfo,
                        adslTVSummaryTitleAccountInfo);
                break;
            case Constant.DIAGN_FIBERPOWERINFO:
                fiberPowerInfoCount++;
                refreshItemTip(fiberPowerInfoCount, R.string.adsl_summary_title_fiberPowerInfo,
                        adslTVSummaryTitleFiberPowerInfo);
                break;
            default:
                break;
        }
    }

    private void refreshProgress(int nStep) {
        progressbarEx.setProgress(nStep);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnADSLSummaryItemButton:
                // Both result rows and fixed buttons share this listener; rows are told apart by
                // the tag set in doADSLItem.
                ADSLResultItem item = (ADSLResultItem) view.getTag();
                // Reset-password and one-key repairs need the customer password, so the item is
                // saved and the auth dialog opened; the result returns under ADSL_ACCOUNT_PWD.
                if (item.getDiagnItem().getDiagnRepair() instanceof ADSLHelper.CheckResetADSLPwdRepair
                        || item.getDiagnItem().getDiagnRepair()instanceof ADSLHelper.CheckADSLOneRepair) {
                    g_DiagnItem = item.getDiagnItem();
                    Intent intent = new Intent(this, ADSLAuthDialog.class);
                    startActivityForResult(intent, ADSL_ACCOUNT_PWD);

                } else if (item.getDiagnItem().getDiagnRepair()instanceof ADSLHelper.CheckADSLAccountPwd) {
                    g_DiagnItem = item.getDiagnItem();
                    // Account password checks use the validate dialog but the same request code;
                    // onActivityResult tells the two apart by the returned "type" extra.
                    Intent intent = new Intent(this, ADSLValidateDialog.class);
                    startActivityForResult(intent, ADSL_ACCOUNT_PWD);
                } else {
                    // Repairs needing no input run at once with the item's own two parameters.
                    Object param_1 = item.getDiagnItem().getParam1();
                    Object param_2 = item.getDiagnItem().getParam2();
                    item.getDiagnItem().getDiagnRepair()
                            .diagnRepair(param_1, param_2);
                }
                break;
            case R.id.adsl_main_title_bar_back:
                finish();
                break;
            case R.id.adsl_main_settingbtn:
                Intent intent = new Intent(this,
                        BaseSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.adsl_btn_start:
                startADSLDiagn();
                break;
            case R.id.adsl_btn_stop:
                stopADSLDiagn();
                break;
            case R.id.adsl_btn_repair:
                doADSLOneRepair();
                break;
            case R.id.adsl_btn_fmi:
                // Passes the account the flow's helper found, so the FMI button should stay hidden
                // until those results exist.
                Intent fmiintent = new Intent(this,
                        FMIInputDialog.class);
                fmiintent.putExtra("adsl_auth_account",
                        adslFlow.getAdslHelper().getResultVO().getAsdlAccount());
                // If reading the line id throws, the trace is printed and the dialog still opens
                // without a "line_id" extra.
                try {
                    fmiintent.putExtra("line_id",
                            adslFlow.getAdslHelper().getResultVO().getLine_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivityForResult(fmiintent, FIBER_POWER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A dialog that returns no data or no extras is ignored, so a dismissed dialog changes
        // nothing.
        if (data != null && data.getExtras() != null) {
            String password = data.getExtras().getString("password");
            switch (requestCode) {
                case ADSL_ACCOUNT_PWD: {
                    // A password must have at least 6 characters; shorter input shows a message
                    // and nothing is sent.
                    if (password.equals("") || password.length() <= 5) {
                        Util.showMsg(this, "输入的密码位数不符，请重新输入！");
                        return;
                    }
                    // "ACCOUNT_PWD" means the validate dialog answered: a password check request
                    // is built; any other type builds a one-key repair request. Both copy account,
                    // type, city, device id and SIM number from the saved item's first parameter,
                    // which must be a QueryADSLVO.
                    if (data.getExtras().getString("type").equalsIgnoreCase("ACCOUNT_PWD")) {
                        if (g_DiagnItem != null) {
                            QueryADSLValidatePwd queryADSLValidatePwd = new QueryADSLValidatePwd();
                            QueryADSLVO queryADSLVO = (QueryADSLVO) g_DiagnItem
                                    .getParam1();

                            queryADSLValidatePwd.setAccount(queryADSLVO.getAccount());
                            queryADSLValidatePwd.setAccountType(queryADSLVO
                                    .getAccountType());
                            queryADSLValidatePwd.setCity(queryADSLVO.getCity());
                            queryADSLValidatePwd.setPassword(password);
                            queryADSLValidatePwd.setDeviceid(queryADSLVO
                                    .getDeviceid());
                            queryADSLValidatePwd.setSimnumber(queryADSLVO
                                    .getSimnumber());

                            Object param_2 = g_DiagnItem.getParam2();
                            g_DiagnItem.getDiagnRepair().diagnRepair(
                                    queryADSLValidatePwd, param_2);
                        } else {
                            // g_DiagnItem is null when the dialog result arrives without a row
                            // click in this process, so the user is asked to retry.
                            Util.showMsgBox(this, "宽带检测", "系统异常，请重新操作");
                        }

                    } else {
                        if (g_DiagnItem != null) {
                            QueryADSLOneRepairVO queryADSLOneRepairVO = new QueryADSLOneRepairVO();
                            QueryADSLVO queryADSLVO = (QueryADSLVO) g_DiagnItem
                                    .getParam1();

                            queryADSLOneRepairVO.setAccount(queryADSLVO.getAccount());
                            queryADSLOneRepairVO.setAccountType(queryADSLVO
                                    .getAccountType());
                            queryADSLOneRepairVO.setCity(queryADSLVO.getCity());
                            queryADSLOneRepairVO.setCustomerPwd(password);
                            queryADSLOneRepairVO.setDeviceid(queryADSLVO.getDeviceid());
                            queryADSLOneRepairVO.setSimnumber(queryADSLVO
                                    .getSimnumber());

                            Object param_2 = g_DiagnItem.getParam2();
                            g_DiagnItem.getDiagnRepair().diagnRepair(
                                    queryADSLOneRepairVO, param_2);
                        } else {
                            Util.showMsgBox(this, "宽带检测", "系统异常，请重新操作");
                        }
                    }
                }
                break;
                case ADSL_ONE_REPAIR: {
                    if (password.equals("") || password.length() <= 5) {
                        Util.showMsg(this, "输入的密码位数不符，请重新输入！");
                        return;
                    }
                    QueryADSLOneRepairVO queryADSLOneRepairVO = new QueryADSLOneRepairVO();
                    // The account found by the flow is preferred and typed "ADSL".
                    if (adslFlow != null) {
                        String strAccount = adslFlow.getReportADSLDiagnosisVO()
                                .getAccount();
                        if (strAccount != null && !strAccount.equals("")) {
                            queryADSLOneRepairVO.setAccount(strAccount);
                            queryADSLOneRepairVO.setAccountType("ADSL");
                        }
                    }
                    // Otherwise the intent account is used: one containing "@" is typed "ADSL",
                    // any other "PHONE".
                    if (queryADSLOneRepairVO.getAccount() == null
                            || queryADSLOneRepairVO.getAccount().equals("")) {
                        queryADSLOneRepairVO.setAccount(account);
                        if (account.contains("@")) {
                            queryADSLOneRepairVO.setAccountType("ADSL");
                        } else {
                            queryADSLOneRepairVO.setAccountType("PHONE");
                        }
                    }
                    queryADSLOneRepairVO.setCity(city);
                    queryADSLOneRepairVO.setCustomerPwd(password);
                    queryADSLOneRepairVO.setDeviceid(Util.getDeviceID(this));
                    queryADSLOneRepairVO.setSimnumber(Util.getSimNumber(this));

                    // The repair runs as a task with this activity as context; its result is not
                    // handled here.
                    DiagnADSLOneRepairTask diagnADSLOneRepairTask = new DiagnADSLOneRepairTask(
                            this, null);
                    diagnADSLOneRepairTask.execute(queryADSLOneRepairVO);
                }
                break;
                case FIBER_POWER: {
                    // Only a confirmed FMI dialog continues; its serialized "vo" is stamped with
                    // the city and used to open the high test.
                    if (resultCode == RESULT_OK) {
                        OpenADSLHighTestVO vo = (OpenADSLHighTestVO) data.getSerializableExtra("vo");
                        vo.setNativeId(city);
                        FMIInfoHelper helper = new FMIInfoHelper(this, null, vo);
                        helper.openADSLHighTest();
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * handleMessage runs on the main thread where the view updates are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Messages 1 and 5 both add a result row; 2 marks completion; 3 shows the repair
                // button; 6 only reads its item.
                case 1: {
                    DiagnItem diagnItem = (DiagnItem) msg.obj;
                    doADSLItem(diagnItem);
                    break;
                }
                case 6: {
                    DiagnItem diagnItem = (DiagnItem) msg.obj;
                    break;
                }
                case 2: {
                    DiagnItem diagnItem = (DiagnItem) msg.obj;
                    doADSLItemResult(diagnItem);
                    break;
                }
                case 3: {
                    showADSLOneRepair();
                    break;
                }
                case 5: {
                    DiagnItem diagnItem = (DiagnItem) msg.obj;
                    doADSLItem(diagnItem);
                    break;
                }
                case Constant.ADSL_JUMP_TO_APN_ACTIVITY: {
                    Intent intent = new Intent(ADSLMainActivity.this,
                            ApnActivity.class);
                    // REORDER_TO_FRONT brings a running ApnActivity forward instead of starting
                    // another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Keeps the first index-1 characters, puts the replacement in their place, and resumes at
     * index+2; with index 5, "abcdefghij" becomes "abcd***hij".
     */
    public static String replace(String str, int index, String replace)
            throws Throwable {
        String start = "";
        String end = "";
        try {
            int index_s = index - 1;
            // When a substring call throws, the trace is printed and the part not yet computed
            // stays empty: "abc" gives "***" and "abcde" gives "abcd***".
            start = str.substring(0, index_s);
            int index_e = index + 2;
            end = str.substring(index_e, str.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return start + replace + end;
    }


    /*
     * ADSL账号屏蔽
     */
    private void SheildAccount(String adslAccount) {
        // A null account leaves the label as it was; an empty one is shown as "***", any other
        // goes through replace with index 5.
        if (adslAccount != null) {
            adslTextViewSummaryInfomation.setVisibility(View.VISIBLE);
            String account = null;
            try {
                if (adslAccount != null && !"".equals(adslAccount)) {
                    account = replace(adslAccount, 5, "***");
                } else {
                    account = "***";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            adslTextViewSummaryInfomation.setText("账号:" + account);
        }
    }
}
