/*
 * Runs a device check-up screen. A DiagnFlow built with myHandler sends back each finished check
 * item, progress text and a final result, and the activity turns these into rows in three lists
 * (dangerous, needs repair, safe), a score that starts at 100 and a progress bar. On the final
 * result, the run stops, auto-repairable items are gathered for the one-repair button, a
 * diagnostic code is shown, and a report is sent through ServiceUtil. One-repair runs
 * DiagnOneRepair on the same handler and marks the repaired rows when it ends. loadControl must
 * run before startDiagnFlow because it fills the view fields.
 */
package com.alvavia.android.ui.exam;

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
import com.alvavia.android.common.Constant;
import com.alvavia.android.common.Util;
import com.alvavia.android.diagn.flow.DiagnCode;
import com.alvavia.android.diagn.flow.DiagnFlow;
import com.alvavia.android.diagn.flow.DiagnItem;
import com.alvavia.android.diagn.flow.DiagnOneRepair;
import com.alvavia.android.net.MobileControl;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.ReportDiagnosisVO;
import com.alvavia.android.ui.AppApplication;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.control.ProgressbarEx;
import com.alvavia.android.ui.control.ScanAniView;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamMainActivity extends BaseActivity implements View.OnClickListener
{
	private Button btnOneRepair,btnStop,btnStart;
	private ImageButton backOffBtn,settingBtn;
	private DiagnFlow diagnFlow = null;
	private LinearLayout linearLayoutDangerous,linearLayoutRepair,linearLayoutSafe;
	private ScanAniView examScanView;
	private TextView textViewTitleScore,textViewTitleScoreUnit,textViewDescription;
	private TextView dangerousTextView, repairTextView,safeTextView;
	/**
	 * Number of items received in the current run; each item adds 10 to the progress bar, and
	 * stopDiagnFlow resets it to zero.
	 */
	private int examinedCount=0;
	/**
	 * Starts at 100 and drops by each item's score. There is no lower bound, so it can go below
	 * zero.
	 */
	private int score = 100;
	private ProgressbarEx progressbarEx;
	/**
	 * Per-list item counts shown in the summary titles; startDiagnFlow resets them to zero.
	 */
	private int dangerousCount = 0;
	private int repairCount = 0;
	private int safeCount = 0;
	
	private LinearLayout examCodeLayout=null;
	private TextView examCodeValue=null;

	/**
	 * Auto-repair items of type 2 or 3, rebuilt by processDiagnResult at the end of each run and
	 * handed to DiagnOneRepair.
	 */
	private List<DiagnItem> needAutoRepairList = null;
	/**
	 * Filled by what=5 messages during one-repair. doOneRepairComplete matches rows against it by
	 * their text.
	 */
	private List<DiagnItem> needAutoRepairUpdateList = null;
	/**
	 * Shown as-is when processDiagnCode has no DiagnFlow; otherwise replaced by the computed code
	 * before reportDiagn sends it.
	 */
	private String diagnCode = "0 0 0 0";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_main);
		loadControl();//加载控件
		startDiagnFlow();//开始扫描
	}
	/**
	 * Leaving the screen ends the running check, so the flow does not keep posting to this
	 * activity's handler.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		stopDiagnFlow();
	}

	private void loadControl()
	{
		 backOffBtn = (ImageButton) this.findViewById(R.id.exam_title_bar_back);
		 backOffBtn.setOnClickListener(this);
		 
		 settingBtn = (ImageButton) this.findViewById(R.id.exam_settingbtn);
		 settingBtn.setOnClickListener(this);
		 
		 textViewDescription=(TextView)this.findViewById(R.id.textViewDescription);
		 
		 btnOneRepair = (Button) this.findViewById(R.id.exam_btn_onerepair);
		 btnOneRepair.setOnClickListener(this);
		 
		 btnStop = (Button) this.findViewById(R.id.exam_btn_stop);
		 btnStop.setOnClickListener(this);
		 
		 btnStart = (Button) this.findViewById(R.id.exam_btn_start);
		 btnStart.setOnClickListener(this);

		 linearLayoutDangerous=(LinearLayout)findViewById(R.id.linearLayoutScrollerDangerous);
		 linearLayoutRepair=(LinearLayout)findViewById(R.id.linearLayoutScrollerRepair);
		 linearLayoutSafe=(LinearLayout)findViewById(R.id.linearLayoutScrollerSafe);
		 
		 linearLayoutDangerous.setVisibility(View.GONE);
		 linearLayoutRepair.setVisibility(View.GONE);
		 linearLayoutSafe.setVisibility(View.GONE);
		 
		 dangerousTextView=(TextView)this.findViewById(R.id.tvSummaryTitleDangerous);
		 repairTextView=(TextView)this.findViewById(R.id.tvSummaryTitleRepair);
		 safeTextView=(TextView)this.findViewById(R.id.tvSummaryTitleSafe);

		 progressbarEx=(ProgressbarEx)this.findViewById(R.id.pbExamProgress);
		 
		 examScanView=(ScanAniView)findViewById(R.id.examScanView);
			examScanView.safe();
	 	 
		 textViewTitleScore=(TextView)findViewById(R.id.textViewTitleScore);
		 textViewTitleScore.setText(Integer.toString(score));

		 textViewTitleScoreUnit=(TextView)findViewById(R.id.textViewTitleScoreUnit);
		 
		 examCodeLayout=(LinearLayout)this.findViewById(R.id.exam_code_layout);
		 examCodeValue=(TextView)this.findViewById(R.id.exam_code_value);
	}

	/**
	 * Starts a fresh run: it clears the old rows, resets counters and score, and creates a new
	 * DiagnFlow wired to myHandler.
	 */
	private void startDiagnFlow()
	{
		// Child 0 of each list is kept and only the result rows after it are removed, matching
		// refreshDiagnList, which always inserts at index 1.
		int nCount = linearLayoutDangerous.getChildCount();
		if ( nCount > 1) 
		{
			linearLayoutDangerous.removeViews(1,nCount-1);
		}
	 
		
		nCount = linearLayoutRepair.getChildCount();
		if ( nCount > 1) 
		{
			linearLayoutRepair.removeViews(1,nCount-1);
		}
	 
		nCount = linearLayoutSafe.getChildCount();
		if ( nCount > 1)
		{
			linearLayoutSafe.removeViews(1,nCount-1);
		}
	 
		 linearLayoutDangerous.setVisibility(View.GONE);
		 linearLayoutRepair.setVisibility(View.GONE);
		 linearLayoutSafe.setVisibility(View.GONE);
		 
		 dangerousCount = 0;
		 repairCount = 0;
		 safeCount = 0;
		 score = 100;
		 
		 // A new DiagnFlow is made for each run, so getDiagnList and the report read only this
		 // run's data.
		 diagnFlow = new DiagnFlow(myHandler,this);
		 diagnFlow.startDiagnosis(new Object());
		 examScanView.safe();
		 examScanView.start();
		 
		 textViewTitleScore.setTextColor(this.getResources().getColor(R.color.white));
		 textViewTitleScoreUnit.setTextColor(this.getResources().getColor(R.color.white));
		 
		 // Shows Stop and hides Start, the one-repair button and the code panel until the run's
		 // result arrives.
		 showButton(true);
		 if (MobileControl.isNetworkConnected(this))
		 {
			 startLocation();
		 }
	}
	
	/**
	 * Starts the application's location client, or asks a running client for a new fix, so
	 * reportDiagn can read getBdLocation later.
	 */
	private void startLocation()
	{
		AppApplication appApplication = (AppApplication)getApplication();
		if (appApplication.getLocationClient().isStarted())
		{
			appApplication.getLocationClient().requestLocation();
		}
		else
		{
			appApplication.getLocationClient().start();
		}
	}
	

	
	private void stopDiagnFlow()
	{
		diagnFlow.stopDiagnosis(new Object());
		// Forces the bar to full, whatever number of items arrived. examinedCount is reset so the
		// next pass counts from zero.
		refreshProgress(100);
		examinedCount =0;
		examScanView.stop();
		showButton(false);
		textViewDescription.setText("手机终端体检完成");
	}
	
	/**
	 * true sets the running state. false shows Start again but leaves the one-repair button and
	 * code panel as the result step set them.
	 */
	private void showButton(boolean bStart)
	{
		if (bStart)
		{
			btnStart.setVisibility(View.GONE);
			btnStop.setVisibility(View.VISIBLE);
			btnOneRepair.setVisibility(View.GONE);
			examCodeLayout.setVisibility(LinearLayout.GONE);
		}
		else
		{
			btnStart.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The update list is replaced after the repair is started; what=5 messages add to it and
	 * doOneRepairComplete reads it.
	 */
	private void doOneRepair()
	{
		DiagnOneRepair diagnOneRepair=new DiagnOneRepair(this,myHandler,needAutoRepairList);		
		diagnOneRepair.doOneRepair();
		needAutoRepairUpdateList= new ArrayList<DiagnItem>();
	}
	
	/**
	 * Hides the one-repair button and marks each dangerous or needs-repair row whose text equals
	 * the tip of an item reported by what=5.
	 */
	private void doOneRepairComplete()
	{
		btnOneRepair.setVisibility(View.GONE);
		
		// One-repair takes dangerous and needs-repair items alike, so both lists are marked.
		for (LinearLayout linearLayout : new LinearLayout[] { linearLayoutDangerous, linearLayoutRepair })
		{
			int nCount = linearLayout.getChildCount();
			// Starts at 1 to skip the list's fixed first child.
			for(int i = 1; i<nCount;i++)
			{
				View subView = linearLayout.getChildAt(i);
				if ( subView instanceof ExamResultItem)
				{
					ExamResultItem examResultItem = (ExamResultItem)subView;
					boolean bFind = false;
					for(DiagnItem diagnItem : needAutoRepairUpdateList)
					{
						// Matching is by displayed text, so every row with the same tip is marked.
						if (diagnItem.getDiagnTip().equals(examResultItem.getItemText()))
						{
							bFind = true;
							break;
						}
					}
					if (bFind)
					{
						examResultItem.setButtonVisible(false);
						examResultItem.setItemStatusVisible(true);
						examResultItem.setItemStatustext("已修复");
					}
				}
			}
		}
	}
	
	private void doProgressMsg(String msg)
	{
		textViewDescription.setText(msg);
	}
	
	/**
	 * Builds one result row from a finished item. Items with a button get a repair button and no
	 * status text; the others get the item's description as status.
	 */
	private void doExamItem(DiagnItem diagnItem)
	{
		ExamResultItem examResultItem=new ExamResultItem(this);
		examResultItem.setDiagnItem(diagnItem);
		examResultItem.setItemText(diagnItem.getDiagnTip());
		if ( diagnItem.isShowButton())
		{
			examResultItem.setItemStatusVisible(false);
			examResultItem.setButtonText(diagnItem.getButtonText());
		}
		else
		{
			examResultItem.setButtonVisible(false);
			examResultItem.setItemStatustext(diagnItem.getDesc());
		}
		// Every row button shares one id, so the row is stored as the tag for onClick to find the
		// item to repair.
		examResultItem.getButton().setOnClickListener(this);
		examResultItem.getButton().setTag(examResultItem);
		refreshDiagnList(examResultItem);
		// The bar moves 10 per item; for example, the third item sets it to 30.
		refreshProgress(++examinedCount*10);
		refreshScore(diagnItem.getType(),diagnItem.getScore());
	}
	/**
	 * processDiagnCode must run before reportDiagn because the report reads the diagnCode field it
	 * sets.
	 */
	private void doExamItemResult()
	{
		stopDiagnFlow();
		processDiagnResult();//刷新一键助手按钮显示
		processDiagnCode();//刷新诊断码
		reportDiagn();
	}
	
	/**
	 * Fills the flow's report object with device id, current time, diagnostic code and, when the
	 * app has a location, its type, coordinates and address, then sends it.
	 */
	private void reportDiagn()
	{
		if ( diagnFlow != null)
		{
			ReportDiagnosisVO reportDiagnosisVO = diagnFlow.getReprotDiagnosisVO();
			reportDiagnosisVO.setDeviceid(Util.getDeviceID(this));
			reportDiagnosisVO.setDiagntime(Util.formatDateTime(new Date()));
			reportDiagnosisVO.setDiagnosecode(diagnCode);
			reportDiagnosisVO.setConnvpdn(2);
			AppApplication appApplication = (AppApplication)getApplication();
			if (appApplication.getBdLocation() != null)
			{
				// Location type is 0 when getLocType() returns 61, otherwise 1.
				reportDiagnosisVO.setLocationtype(appApplication.getBdLocation().getLocType()==61?0:1);
				
				double latitude = appApplication.getBdLocation().getLatitude();
				double longitude = appApplication.getBdLocation().getLongitude();
				// Any value under 1, including negatives, is sent as 0; a latitude of 0.5 becomes
				// 0.
				if ( latitude < 1)
				{
					latitude = 0;
				}
				if (longitude < 1)
				{
					longitude = 0;
				}
				reportDiagnosisVO.setLatitude(latitude);
				reportDiagnosisVO.setLongitude(longitude);
				
				reportDiagnosisVO.setLocationaddress(appApplication.getBdLocation().getAddrStr());
			}
			
			ServiceUtil.faultDiagn(reportDiagnosisVO, this);
		}
	}
	
	/**
	 * Collects auto-repair items among the needs-repair and dangerous ones. The one-repair button
	 * appears only when at least one is found.
	 */
	private void processDiagnResult()
	{
		needAutoRepairList = new ArrayList<DiagnItem>();
		if ( diagnFlow != null)
		{
			List<DiagnItem> diagnItemList = diagnFlow.getDiagnList();
			if ( diagnItemList != null && diagnItemList.size() >0)
			{
				for(DiagnItem diagnItem:diagnItemList)
				{
					// 2: needs repair, 3: dangerous
					if (diagnItem.getType() != 2
							&& 
							diagnItem.getType() != 3)
					{
						continue;
					}
					
					if (diagnItem.getbRepairType() == Constant.DIAGN_ITEM_AUTO_REPAIR)
					{
						needAutoRepairList.add(diagnItem);
					}
				}
			}
		}
		
		if (needAutoRepairList.size() > 0)
		{
			btnOneRepair.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	/**
	 * Keeps the previous diagnCode when there is no DiagnFlow, then shows the code panel in either
	 * case.
	 */
	private void processDiagnCode()
	{
		if ( diagnFlow != null)
		{
			DiagnCode diagnCodeObj = new DiagnCode(this);
			diagnCode = diagnCodeObj.computeDiagnCode(diagnFlow.getDiagnList());
		}
		
		examCodeLayout.setVisibility(LinearLayout.VISIBLE);
		examCodeValue.setText(diagnCode);
	}
	
	/**
	 * Routes a row by item type: 3 dangerous, 2 needs repair, 1 safe. Other types add no row, and
	 * refreshItemTip ignores them.
	 */
	private void refreshDiagnList(ExamResultItem examResultItem)
	{
		int type = examResultItem.getDiagnItem().getType();
		if (type == 3)
		{
			if (linearLayoutDangerous.getVisibility() == View.GONE)
			{
				linearLayoutDangerous.setVisibility(View.VISIBLE);
			}
			
			// Inserts the new row right after child 0, so the newest is first: [head, A, B] plus C
			// gives [head, C, A, B].
			if ( linearLayoutDangerous.getChildCount() > 1)
			{
				int nCount = linearLayoutDangerous.getChildCount();
				ArrayList<View>arrayList=new ArrayList<View>();
				for(int i = 1;i<nCount;i++)
				{
					arrayList.add(linearLayoutDangerous.getChildAt(i));
				}
				linearLayoutDangerous.removeViews(1,nCount-1);
				linearLayoutDangerous.addView(examResultItem);
				for(int i=0;i<arrayList.size();i++)
				{
					linearLayoutDangerous.addView(arrayList.get(i));
				}
			}
			else
			{
				linearLayoutDangerous.addView(examResultItem);
			}
		}
		else if ( type == 2)
		{
			if (linearLayoutRepair.getVisibility() == View.GONE)
			{
				linearLayoutRepair.setVisibility(View.VISIBLE);
			}
			
			if ( linearLayoutRepair.getChildCount() > 1)
			{
				int nCount = linearLayoutRepair.getChildCount();
				ArrayList<View>arrayList=new ArrayList<View>();
				for(int i = 1;i<nCount;i++)
				{
					arrayList.add(linearLayoutRepair.getChildAt(i));
				}
				linearLayoutRepair.removeViews(1,nCount-1);
				linearLayoutRepair.addView(examResultItem);
				for(int i=0;i<arrayList.size();i++)
				{
					linearLayoutRepair.addView(arrayList.get(i));
				}
			}
			else
			{
				linearLayoutRepair.addView(examResultItem);
			}
		}
		else if ( type == 1)
		{
			if (linearLayoutSafe.getVisibility() == View.GONE)
			{
				linearLayoutSafe.setVisibility(View.VISIBLE);
			}
			if ( linearLayoutSafe.getChildCount() > 1)
			{
				int nCount = linearLayoutSafe.getChildCount();
				ArrayList<View>arrayList=new ArrayList<View>();
				for(int i = 1;i<nCount;i++)
				{
					arrayList.add(linearLayoutSafe.getChildAt(i));
				}
				linearLayoutSafe.removeViews(1,nCount-1);
				linearLayoutSafe.addView(examResultItem);
				for(int i=0;i<arrayList.size();i++)
				{
					linearLayoutSafe.addView(arrayList.get(i));
				}
			}
			else
			{
				linearLayoutSafe.addView(examResultItem);
			}
		}
		
		refreshItemTip(type);
	}
	
	/**
	 * Increments the matching count and writes it into the summary title by replacing %1 with the
	 * count and %2 with the unit text.
	 */
	private void refreshItemTip(int type)
	{
		switch (type)
		{
			case 3:
				dangerousCount++;
				String dangerousStr = getResources().getString(R.string.exam_summary_title_dangerous);
				dangerousStr = dangerousStr.replaceFirst("%1", Integer.toString(dangerousCount)).replaceFirst("%2", "个");
				dangerousTextView.setText(dangerousStr);
				break;
			
				
			case 2:
				repairCount++;
				String repairStr =  getResources().getString(R.string.exam_summary_title_need_repair);
				repairStr = repairStr.replaceFirst("%1", Integer.toString(repairCount)).replaceFirst("%2", "个");
				repairTextView.setText(repairStr);
				break;
			case 1:
				safeCount++;
				String safeStr =  getResources().getString(R.string.exam_summary_title_safe);
				safeStr = safeStr.replaceFirst("%1", Integer.toString(safeCount)).replaceFirst("%2", "个");
				safeTextView.setText(safeStr);
				break;
		}
	}
	
	private void refreshProgress(int nStep)
	{
		progressbarEx.setProgress(nStep);
	}
	

    /**
     * Subtracts the item's score and turns the score and scan view red when the item is dangerous
     * or the score is 60 or less. For example, 100 - 15 - 30 = 55 turns red. Nothing turns it back
     * white until the next startDiagnFlow.
     */
    private void refreshScore(int type,int nScore)
	   {
	     score = score - nScore;
		 textViewTitleScore.setText(Integer.toString(score));	
		 if((type == 3)
				|| (score <= 60))
		 {
			 textViewTitleScore.setTextColor(this.getResources().getColor(R.color.red));
			 textViewTitleScoreUnit.setTextColor(this.getResources().getColor(R.color.red));
			 examScanView.danger();
		 }
	   }
	@Override
	public void onClick(View view)
	{
		if ( view.getId()== R.id.exam_btn_onerepair)
		{
			//进行一键助手
			doOneRepair();
			
		}
		else if (view.getId() == R.id.exam_btn_start)
		{
			startDiagnFlow();
		}
		else if (view.getId() == R.id.exam_btn_stop)
		{
			stopDiagnFlow();
		}
		else if ( view.getId() == R.id.btnExamSummaryItemButton)
		{
			// The tag set in doExamItem gives back the row, and its item supplies the repair
			// action and both parameters.
			ExamResultItem examResultItem = (ExamResultItem)view.getTag();
			
			Object objParam1 = examResultItem.getDiagnItem().getParam1();
			Object objParam2 = examResultItem.getDiagnItem().getParam2();
			
			examResultItem.getDiagnItem().getDiagnRepair().diagnRepair(objParam1,objParam2);
		}
		else if (view.getId() == R.id.exam_title_bar_back)
		{
			finish();
		}
		else if (view.getId() == R.id.exam_settingbtn)
		{
			Intent intent = new Intent( this,BaseSettingActivity.class);
			startActivity(intent);
		}
	}
		
	/**
	 * Records one item reported as repaired by DiagnOneRepair.
	 */
	private void doOneRepairCompleteUpdateItem(DiagnItem diagnItem)
	{
		needAutoRepairUpdateList.add(diagnItem);
	}

	
	/**
	 * Shared by DiagnFlow and DiagnOneRepair. It is created with the activity, so every message
	 * runs on the main thread, where the views may be changed. Codes outside 1 to 5 are ignored.
	 */
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
		   switch(msg.what)
		   {
			   case 1: //测试完一个项目，加入 
				   DiagnItem diagnItem = (DiagnItem)msg.obj;
				   doExamItem(diagnItem);
				   break;
			   case 2: //测试结果
				   doExamItemResult();
				   break;
			   case 3://更新进度信息
				   doProgressMsg((String)msg.obj);
			   	break;
			   case 4:
				   doOneRepairComplete();
				   break;
			   case 5://修复测试进行中
				   DiagnItem diagnItemUpdate = (DiagnItem) msg.obj;
				   doOneRepairCompleteUpdateItem(diagnItemUpdate);
				   break;
		   }
		}
    };
}
