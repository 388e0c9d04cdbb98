/*
 * Lists running processes with checkboxes and shows system memory use in a progress bar. The user
 * can kill one process by long press, or every checked one at once. onCreate wires the views and
 * reads memory, then starts LoadRunningAppData. That task gathers and sorts processes on a worker
 * thread and posts each one to the handler, so processInfoList is only changed on the main thread.
 * uncheckedList is shared by the click handler, the adapter and processDelete: a process counts as
 * checked unless it is in that list. Both kill paths then refresh the process count and the memory
 * bar.
 */
package com.alvavia.android.ui.process;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Util;
import com.alvavia.android.diagn.so.software.RuningProcess;
import com.alvavia.android.diagn.so.software.RuningProcess.ProcessInfo;
import com.alvavia.android.diagn.so.system.DiagnSystem;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 进程管理Activity
 * 
 */
public class ProcessManageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	/** 进程栏layout */
	private LinearLayout processScrollerLinearLayout = null;

	/** 进程ListView */
	private ListView processScrollView = null;

	/** 进程集合ArrayList */
	private List<ProcessInfo> processInfoList = null;

	/** 用户取消勾选的进程，全部清理时保留 */
	private List<ProcessInfo> uncheckedList = new ArrayList<ProcessInfo>();

	/** 进程adapter */
	private ProcessAdapter processAdapter = null;

	/** 全部清理按钮 */
	private Button btnClearAll = null;

	/** 进程信息 */
	private TextView processInfo = null;

	/** 加载进程数据时显示的进度对话框 */
	private ProgressDialog progressDialog = null;

	/** 进程数据装载任务 */
	private LoadRunningAppData runningAppData = null;

	/** 返回键 */
	private ImageButton backOffBtn = null;

	/** 设置键 */
	private ImageButton settingBtn = null;

	/** 系统内存ProgressBar */
	private ProgressBar processProgressBar = null;

	/**
	 * Text labels for total and free memory, filled by refreshProgress.
	 */
	private TextView process_max_memory = null;
	private TextView process_available_memory = null;

	/** 进程管理 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			// Message code 1 carries one ProcessInfo from the loader. It is appended, the list is
			// redrawn and the count is updated, so rows appear one by one while the dialog is up.
			// Null objects and other codes are ignored.
			if (msg.what == 1) {
				ProcessInfo processInfo = (ProcessInfo)msg.obj;
				if (processInfo != null) {
					processInfoList.add(processInfo);
					processAdapter.notifyDataSetChanged();
					setProcessInfo();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process_main);
		loadControl();
		refreshProgress();
		// The task is created per activity instance, since an AsyncTask can be executed only once;
		// onDestroy cancels this same instance.
		runningAppData = new LoadRunningAppData(this);
		runningAppData.execute();
	}

	@Override
	protected void onDestroy() {
		// Left while loading: the load is cancelled (onPostExecute no longer runs) and its dialog
		// closed with the screen.
		runningAppData.cancel(false);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 加载控件
	 */
	private void loadControl() {
		backOffBtn = (ImageButton)findViewById(R.id.process_main_title_bar_back);
		backOffBtn.setOnClickListener(this);

		settingBtn = (ImageButton)findViewById(R.id.process_main_settingbtn);
		settingBtn.setOnClickListener(this);

		processScrollerLinearLayout = (LinearLayout)findViewById(R.id.processScrollerLinearLayout);
		processScrollView = (ListView)findViewById(R.id.processScrollView);
		processScrollView.setOnItemClickListener(this);
		processScrollView.setOnItemLongClickListener(this);

		btnClearAll = (Button)findViewById(R.id.process_btn_clearAll);
		btnClearAll.setOnClickListener(this);

		processInfo = (TextView)findViewById(R.id.process_info);

		processInfoList = new ArrayList<ProcessInfo>();
		processAdapter = new ProcessAdapter(processInfoList);
		processScrollView.setAdapter(processAdapter);

		processProgressBar = (ProgressBar)findViewById(R.id.processProgressBar);

		process_max_memory = (TextView)findViewById(R.id.process_max_memory);
		process_available_memory = (TextView)findViewById(R.id.process_available_memory);
	}

	/**
	 * 更新内存信息
	 */
	private void refreshProgress() {
		long totalMemorySize = DiagnSystem.readMemTotal();

		long availableMemorySize = DiagnSystem.readMemFree(this);

		// Used memory is total minus free; both raw values are also shown as formatted text below.
		long usedMemorySize = totalMemorySize - availableMemorySize;

		// Max and progress share one unit (KB: bytes overflow an int from 2 GB on), so the bar shows
		// the used share, e.g. total 2000 and free 500 give 1500 of 2000.
		processProgressBar.setMax((int)(totalMemorySize / 1024));

		processProgressBar.setProgress((int)(usedMemorySize / 1024));

		process_available_memory.setText("剩余" + Util.transferBytes(availableMemorySize));
		process_max_memory.setText("总" + Util.transferBytes(totalMemorySize));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Kills the pressed process and drops every list entry with its name before the count and
		// memory bar are refreshed.
		deleteProcess(parent, position);
		setProcessInfo();
		// 清理之后更新进度条
		refreshProgress();
		// Returning true consumes the long press, so onItemClick does not also toggle the row.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取ViewWapper对象
		ViewWrapper viewWapper = (ViewWrapper)view.getTag();
		// The row's ViewWrapper was set as its tag in ProcessAdapter.getView, so the checkbox is
		// reached without another lookup.
		viewWapper.getSelect().setChecked(!viewWapper.getSelect().isChecked());
		// The choice is kept with the process, so a redraw or scrolling shows it again.
		ProcessInfo model = (ProcessInfo)parent.getAdapter().getItem(position);
		if (viewWapper.getSelect().isChecked()) {
			// Membership in uncheckedList is decided by ProcessInfo's equals, the same test that
			// processDelete and getView use.
			uncheckedList.remove(model);
		} else {
			uncheckedList.add(model);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.process_main_title_bar_back:
			this.finish();
			break;

		// 设置
		case R.id.process_main_settingbtn:
			Intent intent = new Intent(this, BaseSettingActivity.class);
			startActivity(intent);
			break;

		// 全部清理
		case R.id.process_btn_clearAll:
			processDelete();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 数据淸理
	 */
	private void processDelete() {
		try {
			// Every process in the list is examined, also those scrolled off screen; only the ones
			// the user unchecked stay.
			int nCount = processInfoList.size();
			// Kills are collected first and the list is pruned afterwards, so processInfoList is
			// not changed while the loop indexes it up to nCount.
			List<ProcessInfo> deletedList = new ArrayList<ProcessInfo>();
			for (int i = 0; i < nCount; i++) {
				ProcessInfo processInfo = processInfoList.get(i);
				if (!uncheckedList.contains(processInfo)) {
					RuningProcess.deleteProcess(this, processInfo.getName(), processInfo.getPid());
					deletedList.add(processInfo);
				}
			}

			// 从列表中移除
			for (ProcessInfo deleted : deletedList) {
				// Removing inside the for-each is followed at once by break, so the iterator never
				// advances after the change. Each deleted entry removes only the first entry with
				// the same name.
				for (ProcessInfo processInfo : processInfoList) {
					if (processInfo.getName().equals(deleted.getName())) {
						processInfoList.remove(processInfo);
						break;
					}
				}
			}

			processAdapter.notifyDataSetChanged();
			setProcessInfo();
			// 清理之后更新进度条
			refreshProgress();
		} catch (Exception e) {
			// Any exception aborts the rest and is shown as a message. Processes already killed
			// then stay in the list, since pruning only happens after the first loop finishes.
			Util.showMsg(this, "清理出现异常：" + e.getMessage());
		}
	}

	/**
	 * 删除进程
	 * 
	 * @param view
	 * @param position
	 */
	private void deleteProcess(AdapterView<?> view, int position) {
		ProcessInfo model = (ProcessInfo)view.getAdapter().getItem(position);
		RuningProcess.deleteProcess(this, model.getName(), model.getPid());

		// Walking backwards keeps the indices of unvisited entries stable as entries are removed.
		// Every entry with the same name goes, not only the pressed one.
		for (int i = processInfoList.size() - 1; i >= 0; i--) {
			ProcessInfo processInfo = processInfoList.get(i);
			if (processInfo.getName().equals(model.getName())) {
				processInfoList.remove(i);
			}
		}

		// 更新Adapter
		ProcessAdapter processAdapter = (ProcessAdapter)view.getAdapter();
		processAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新进程数量信息
	 */
	private void setProcessInfo() {
		if (processInfoList != null) {
			// For example, 12 entries give "共有12个进程".
			String strInfo = "共有" + processInfoList.size() + "个进程";
			processInfo.setText(strInfo);
		}
	}

	/**
	 * 进程数据装载异步线程
	 * 
	 * 
	 */
	class LoadRunningAppData extends AsyncTask<Void, Void, List> {
		/**
		 * The activity itself, used only to query the running processes.
		 */
		Context context;

		public LoadRunningAppData(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog left from an earlier load is closed before a new one is shown, so only one
			// is on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(ProcessManageActivity.this, null, "加载中...");
		}

		@Override
		protected List doInBackground(Void... params) {
			// Runs on a worker thread. This local list shadows the activity field and is never
			// handed to the adapter directly.
			List<ProcessInfo> processInfoList = RuningProcess.getAllRuningAPP(context);

			// Sorted by ProcessInfo's natural ordering before posting, so rows arrive in that
			// order.
			Collections.sort(processInfoList);

			try {
				// Looks up this app's own package so its process can be left out. If the lookup
				// fails, the list is posted unfiltered.
				ApplicationInfo appInfo = ProcessManageActivity.this.getPackageManager().getApplicationInfo(
						"com.alvavia.android", PackageManager.GET_ACTIVITIES);

				// Iterating backwards lets entries be removed by index without skipping the next
				// one.
				for (int index = processInfoList.size() - 1; index >= 0; index--) {
					ProcessInfo proInfo = processInfoList.get(index);

					if (appInfo.packageName.equals(proInfo.getName())) {
						processInfoList.remove(index);
					}
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			for (ProcessInfo processInfo : processInfoList) {
				// Each entry is handed to the main thread through the handler instead of being
				// added here, because the adapter's list must only change on the UI thread.
				handler.sendMessage(Message.obtain(handler, 1, processInfo));
			}

			// 稍作等待
			try {
				// The 500 ms pause keeps the dialog up briefly after posting. The returned null is
				// not read by onPostExecute.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(List result) {
			super.onPostExecute(result);
			// Dismisses only a dialog that is still showing, then redraws the list once more.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			processAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 进程ListView适配器
	 * 
	 * 采用convertView布局的方式，提高ListView读取渲染数据性能
	 * 
	 */
	private class ProcessAdapter extends ArrayAdapter<ProcessInfo> {

		public ProcessAdapter(List<ProcessInfo> processInfoList) {
			// The adapter wraps processInfoList itself, so changes to that list appear after
			// notifyDataSetChanged.
			super(ProcessManageActivity.this, R.layout.process_item, processInfoList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			ViewWrapper wrapper;

			// Recycled rows keep their ViewWrapper tag, so only new rows are inflated and tagged.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.process_item, parent, false);
				wrapper = new ViewWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper)row.getTag();
			}

			ProcessInfo model = getItem(position);
			wrapper.getIcon().setImageDrawable(model.getIcon());
			wrapper.getLabel().setText(model.getLabel());
			wrapper.getMemsize().setText(Util.transferBytes(model.getMemsize()));
			// A row is checked unless the user unchecked its process.
			wrapper.getSelect().setChecked(!uncheckedList.contains(model));
			wrapper.setPosition(position);

			return (row);
		}
	}

	/**
	 * 
	 * 每一个进程控件主要包含：icon, label, memsize, select四部分
	 * 
	 * 自定义一个包装类，更方便
	 * 
	 */
	private class ViewWrapper {

		private ImageView icon = null;
		private TextView label = null;
		private TextView memsize = null;
		private CheckBox select = null;
		private View base;

		private int position;

		/**
		 * Holds the row root. Each getter finds its child on the first call and caches it, so
		 * recycled rows skip repeated lookups.
		 */
		public ViewWrapper(View base) {
			this.base = base;
		}

		/**
		 * 进程Icon
		 * 
		 * @return
		 */
		public ImageView getIcon() {
			if (icon == null) {
				icon = (ImageView)base.findViewById(R.id.processIcon);
			}

			return (icon);
		}

		/**
		 * 进程名
		 * 
		 * @return
		 */
		public TextView getLabel() {
			if (label == null) {
				label = (TextView)base.findViewById(R.id.processName);
			}

			return (label);
		}

		/**
		 * 进程占用内存
		 * 
		 * @return
		 */
		public TextView getMemsize() {
			if (memsize == null) {
				memsize = (TextView)base.findViewById(R.id.processMemSize);
			}

			return (memsize);
		}

		/**
		 * 进程选中
		 * 
		 * @return
		 */
		public CheckBox getSelect() {
			if (select == null) {
				select = (CheckBox)base.findViewById(R.id.processSelect);
			}

			return (select);
		}

		/**
		 * Records which adapter position the row currently shows; getView updates it on every
		 * bind.
		 */
		public void setPosition(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}

	}

}
