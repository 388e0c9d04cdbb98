/*
 * Shows the current staff member's high-frequency ADSL test task history as a paged pull-down
 * list. Pages are fetched through FMIInfoHelper, five rows at a time, with fromNumber as the
 * running offset. onCreate loads the first page, pull-to-refresh restarts from offset zero, and
 * load-more continues from the current offset. Replies arrive on mUIHandler, which appends rows to
 * or replaces the list backing the adapter, then ends the matching pull-down state. Each row links
 * its batch number either to a detail screen or to a status message, depending on the task state.
 */
package com.alvavia.android.ui.adsl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Util;
import com.alvavia.android.diagn.adsl.FMIInfoHelper;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskVO;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.control.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FMIHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,View.OnClickListener,
	PullDownView.OnPullDownListener{

	private ListView mListView;
    private PullDownView mPullDownView;
	private FMIHistoryListView fMIHistoryListView = null;
	/**
	 * Backing list shared with mAdapter; the handler changes it in place and then notifies the
	 * adapter, so it must not be reassigned.
	 */
	private List<QueryADSLHighTestTaskResultVO>queryFMIVoList = null;
	private FMIHistoryAdapter mAdapter=null;
	private ImageButton fmi_history_btn_back = null;
	private int scrollViewX;
	
	
	/**
	 * Request codes passed through the helper and echoed back in arg1; being negative, they differ
	 * from the result codes 1 and 2 handled in the same switch.
	 */
	private static final int WHAT_DID_LOAD_DATA = -1;
    private static final int WHAT_DID_REFRESH = -2;
    private static final int WHAT_DID_MORE = -3;
    private String staffId;   		//员工编码	

    /**
     * Rows asked for per request; fromNumber is the offset of the next page and advances only by
     * the rows actually received.
     */
    private int pageSize = 5;
    private int fromNumber = 0,toNumber = 0,currentGetNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fmi_history);
		//初始化控件
		LoadControl();
		//加载数据
		loadData();
	}
	
	/**
	 * 装载控件
	 */
	private void LoadControl()
	{
		
		
		//list数据
		queryFMIVoList = new ArrayList<QueryADSLHighTestTaskResultVO>();
		// ListView 刷新控件
        mPullDownView = (PullDownView) findViewById(R.id.fmi_history_scrollView);
        mPullDownView.setOnPullDownListener(this);

        // 获得ListView
        mListView = mPullDownView.getListView();
        
        mAdapter = new FMIHistoryAdapter(queryFMIVoList);
        mListView.setOnItemLongClickListener(this);
        
        mListView.setAdapter(mAdapter);
        // 开启自动装载
        mPullDownView.enableAutoFetchMore(true, 1);
		
		fmi_history_btn_back = (ImageButton)findViewById(R.id.fmi_history_btn_back);
		fmi_history_btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fmi_history_btn_back:{
			finish();
		}
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	/**
	 * 设置分页加载
	 * 
	 */
	private void loadData() {
		Map<String, String> loginInfoMap = Config.getEMPAuthInfo(this);
		// Without stored login info, staffId stays null and is sent as null.
		if(loginInfoMap != null){
		staffId = loginInfoMap.get("emp_login_account");
		}
		// First page: offset 0 to 5.
		requestData(fromNumber, fromNumber + pageSize,WHAT_DID_LOAD_DATA);	
		
	}
	
	/**
	 * 请求数据
	 */
	private void requestData(int fromNumber, int toNumber,int what) {
		QueryADSLHighTestTaskVO vo = new QueryADSLHighTestTaskVO();
		vo.setPageFromNum(fromNumber);
		vo.setPageSize(pageSize);
		vo.setPageToNum(toNumber);
		vo.setStaffId(staffId);
		// A new helper is made for each request; it reports back through mUIHandler, and what
		// tells the handler which pull-down state to end.
		FMIInfoHelper helper = new FMIInfoHelper(this, mUIHandler,vo);
		helper.queryADSLHighTestTask(what);
	}
	
	  /**
	   * Created on the main thread, so its messages are handled there and may touch views.
	   */
	  private Handler mUIHandler = new Handler() {

	        @SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
	            switch (msg.what) {
	            // A non-empty page advances the offset and appends rows. A refresh replaces the
	            // list, also with an empty page. Every reply ends its pull-down state.
	            case 1: {
	                if (msg.obj != null) {
	                	List<QueryADSLHighTestTaskResultVO> list = (List<QueryADSLHighTestTaskResultVO>) msg.obj;
	                	// currentGetNum feeds updatePage, which moves the offset by this count.
	                	currentGetNum = list.size();
	                	if(msg.arg1 == WHAT_DID_REFRESH){
	                		queryFMIVoList.clear();
	                	}
	                	if(!list.isEmpty()){
		                	updatePage();
		                	queryFMIVoList.addAll(list);
	                	}
	                	mAdapter.notifyDataSetChanged();
	                }
	                // Re-posts the request code so the matching case below ends the pull-down
	                // state, even when no list came back.
	                mUIHandler.sendEmptyMessage(msg.arg1);
	                break;
	            }

	            // A reply without rows only redraws and ends the pull-down state.
	            case 2: {
	            	mAdapter.notifyDataSetChanged();
	            	mUIHandler.sendEmptyMessage(msg.arg1);
	                break;
	            }

	            case WHAT_DID_LOAD_DATA: {
	            	mPullDownView.notifyDidDataLoad(false);
	                break;
	            }
	            case WHAT_DID_REFRESH: {
	            	mPullDownView.notifyDidRefresh(false);
	                break;
	            }
	            case WHAT_DID_MORE: {
	            	mPullDownView.notifyDidLoadMore(false);
	                break;
	            }
	            
	            }
	        }
	    };
	    
	    /*
		 * 刷新数据列表，加载最新数据
		 * @see com.alvavia.android.ui.control.PullDownView.OnPullDownListener#onRefresh()
		 */
		@Override
	    public void onRefresh() {
			// Restarts from offset 0; the list is cleared only when the reply arrives, so old rows
			// stay visible until then.
			fromNumber = 0;
			requestData(fromNumber, fromNumber + pageSize,WHAT_DID_REFRESH);	
	    }

	    @Override
	    public void onLoadMore() {
	    	// Continues from the offset left by the last non-empty page; after an empty page the
	    	// same range is asked for again.
	    	requestData(fromNumber, fromNumber + pageSize,WHAT_DID_MORE);
	    }
	    
	    
	    /**
	     * Example: fromNumber 0 and 5 rows received give fromNumber 5 and toNumber 10.
	     */
	    private void updatePage(){
	    	fromNumber = fromNumber + currentGetNum;
			// toNumber is kept in step, but each request computes its own end from fromNumber.
			toNumber = fromNumber + pageSize;
	    }
	    
	    /**
		 * 自定义适配器，用于显示自定义视图
		 * 
		 *
		 */
	    private class FMIHistoryAdapter extends ArrayAdapter<QueryADSLHighTestTaskResultVO>{

			public FMIHistoryAdapter(
					List<QueryADSLHighTestTaskResultVO> queryFMIVoList){
				// The adapter wraps the activity's list directly, so calling notifyDataSetChanged
				// after changing that list is enough.
				super(FMIHistoryActivity.this, R.layout.fmi_history_item, queryFMIVoList);
			}
			
			@Override
			public View getView(final int position, View converView, ViewGroup parent) {
				View row = converView;
				
				ViewWrapper wrapper;
				
				// A recycled row already carries its ViewWrapper in its tag, so view lookups
				// happen only for new rows.
				if(row== null){
					row = FMIHistoryActivity.this.getLayoutInflater().inflate(R.layout.fmi_history_item, parent, false);
					wrapper = new ViewWrapper(row);
					row.setTag(wrapper);
				}else
				{
					wrapper = (ViewWrapper)row.getTag();
				}
				//添加事件
				final QueryADSLHighTestTaskResultVO vo = getItem(position);
				// Alternating shades by position: position 0 gets gray 247, position 1 gets gray
				// 232.
				if (position % 2 == 0) {
					//单行
					row.setBackgroundColor(Color.rgb(247, 247, 247));
				} else {
					//双行
					row.setBackgroundColor(Color.rgb(232,232,232));
				}
				// 设置超链接到查看详细页面
				wrapper.getState().setText(Html.fromHtml("<a href=''>" +  vo.getBatchNo() + "</a>"));
				// A new listener is set on each bind because recycled rows move to other
				// positions; it reads the item again at click time.
				wrapper.getState().setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						QueryADSLHighTestTaskResultVO vo = getItem(position);
						// State "0" opens the detail screen with this row's VO. Any other
						// non-empty state shows its error text or, if there is none, a fixed wait
						// message. A null or empty state shows the wait message.
						if(vo != null && "0".equals(vo.getState())){
							Intent intent = new Intent(FMIHistoryActivity.this, FMIDetailActivity.class);
							intent.putExtra("object", vo);
							startActivity(intent);
						}else if(vo.getState() != null && !"".equals(vo.getState())){
							if(vo.getErrDesc() != null
									&& !"".equals(vo.getErrDesc())){
								Util.showMsg(FMIHistoryActivity.this, vo.getErrDesc());
							}else{
								Util.showMsg(FMIHistoryActivity.this,"ANISS系统还没有返回高频例测结果，请稍后再试");
							}
						}else{
							Util.showMsg(FMIHistoryActivity.this,"ANISS系统还没有返回高频例测结果，请稍后再试");
						}
					}
				});
				// The account and the formatted start and end times go into the views named
				// channelRecon, rateMax and rateSynRecon.
				wrapper.getChannelRecon().setText(vo.getAccount());
				wrapper.getRateMax().setText(
						Util.getDateString(vo.getStartTime(),
								"yyyy-MM-dd HH:mm"));
				wrapper.getRateSynRecon().setText(
						Util.getDateString(vo.getEndTime(),
								"yyyy-MM-dd HH:mm"));
				return row;
			}
			
		}
	    /**
	     * Per-row cache of the four text views, each looked up on first use and then reused.
	     */
	    private class ViewWrapper{
			private View base;
			
			private TextView state = null;
			private TextView channelRecon = null;
			private TextView rateMax = null;
			private TextView rateSynRecon = null;
			
			
			public ViewWrapper(View base){
				this.base=base;
			}
			public TextView getState() {
				if(state == null){
					state=(TextView)base.findViewById(R.id.state);
				}
				return state;
			}
			public TextView getChannelRecon() {
				if(channelRecon == null){
					channelRecon = (TextView)base.findViewById(R.id.channelRecon);
				}
				return channelRecon;
			}
			public TextView getRateMax() {
				if(rateMax == null){
					rateMax = (TextView)base.findViewById(R.id.rateMax);
				}
				return rateMax;
			}
			public TextView getRateSynRecon() {
				if(rateSynRecon == null){
					rateSynRecon = (TextView)base.findViewById(R.id.rateSynRecon);
				}
				return rateSynRecon;
			}	
		}
}
