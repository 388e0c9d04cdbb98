/*
 * Collects the settings for a high-frequency ADSL test and returns them to the calling activity as
 * an OpenADSLHighTestVO. With the second radio button, the user picks a start and an end through a
 * date dialog followed by a time dialog, and the window is checked before type "1" is sent.
 * Otherwise type "0" is sent with a preset duration taken from the spinner. account and lineId
 * come from the intent extras and staffId from the stored login info. currentTimeId links a tapped
 * time field to the picker result that is written back into it.
 */
package com.alvavia.android.ui.adsl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Util;
import com.alvavia.android.serverinterface.model.adsl.OpenADSLHighTestVO;
import com.alvavia.android.ui.BaseActivity;

import java.util.Calendar;
import java.util.Map;

/**
 *高频例测输入对话框
 *
 */
public class FMIInputDialog extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Spinner timeSpinner = null;
	private Button adsl_btn_confirm = null;
	private Button adsl_btn_cancel = null;
	private RadioButton rb_time1;
	private RadioButton rb_time2;
	private EditText et_startTime;
	private EditText et_endTime;
	private String selectedTime = "";
	private String account = "";
	private String lineId = "";
	private String staffId = "";
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * Dialog ids for showDialog; the date dialog always leads into the time dialog.
	 */
	private static final int DATE_DIALOG_ID = 0;
	private static final int TIME_DIALOG_ID = 1;
	/**
	 * Id of the last clicked view; updateDisplay uses it to choose which field receives the picked
	 * date and time.
	 */
	private int currentTimeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fmi_input_dialog);
		loadData();
		loadControl();
	}

	private void loadData() {
		Intent intent = getIntent();
		// Missing extras leave account and lineId null, and they are copied into the result that
		// way.
		account = intent.getStringExtra("adsl_auth_account");
		lineId = intent.getStringExtra("line_id");
		Map<String, String> loginInfoMap = Config.getEMPAuthInfo(this);
		if (loginInfoMap != null) {
			staffId = loginInfoMap.get("emp_login_account");
		}
	}

	/**
	 * 设置系统当前时间
	 */
	private void setTime() {
		// The month here is zero-based, as DatePickerDialog expects.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		Calendar timeC = Calendar.getInstance();
		mHour = timeC.get(Calendar.HOUR_OF_DAY);
		mMinute = timeC.get(Calendar.MINUTE);
	}

	/**
	 * 加载控件
	 */
	private void loadControl() {
		adsl_btn_confirm = (Button) findViewById(R.id.adsl_btn_confirm);
		adsl_btn_cancel = (Button) findViewById(R.id.adsl_btn_cancel);
		// 设置事件
		adsl_btn_confirm.setOnClickListener(this);
		adsl_btn_cancel.setOnClickListener(this);

		// 选择时间
		timeSpinner = (Spinner) findViewById(R.id.fmiTimeSpinner);
		timeSpinner.setPrompt("请选择");
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.fmi_time_array,
				android.R.layout.simple_spinner_item);

		// 设置下拉列表的风格
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter添加到spinner中
		timeSpinner.setAdapter(adapter);

		// 添加事件Spinner事件监听
		timeSpinner.setOnItemSelectedListener(new SpinnerOnSelectedListener());

		// Clicks on the two time fields open the date picker.
		et_startTime = (EditText) findViewById(R.id.et_startTime);
		et_startTime.setOnClickListener(this);
		et_endTime = (EditText) findViewById(R.id.et_endTime);
		et_endTime.setOnClickListener(this);
		rb_time1 = (RadioButton) findViewById(R.id.rb_time);
		rb_time1.setOnCheckedChangeListener(this);
		rb_time2 = (RadioButton) findViewById(R.id.rb_time2);
		rb_time2.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		// Recorded for every click, so once a time field is tapped the picker result goes to that
		// field.
		currentTimeId = v.getId();
		switch (v.getId()) {
		case R.id.adsl_btn_confirm: {
			OpenADSLHighTestVO vo = new OpenADSLHighTestVO();
			if (rb_time2.isChecked()) {
				if (et_startTime.getText() == null
						|| "".equals(et_startTime.getText().toString())) {
					Util.showMsg(this, "请选择开始时间");
					break;
				}
				if (et_endTime.getText() == null
						|| "".equals(et_endTime.getText().toString())) {
					Util.showMsg(this, "请选择结束时间");
					break;
				} else {
					// Adds ":00" seconds to the "yyyy-MM-dd HH:mm" text written by updateDisplay
					// before comparing and parsing.
					String startTime = et_startTime.getText().toString()+":00";
					String endTime = et_endTime.getText().toString()+":00";
					int r = Util.compareDate(startTime, endTime);
					// A start equal to or later than the end is rejected.
					if (r >= 0) {
						Util.showMsg(this, "开始时间必须小于结束时间");
						break;
					} else {
						// Minutes are truncated: 10:00 to 10:49 gives 2,940,000 ms, which is 49
						// minutes and is rejected; 10:50 gives 50 and passes.
						long differ = Util.string2Date(endTime).getTime()-Util.string2Date(startTime).getTime();  
						long seconds = differ / 1000;  
						long mins = seconds/60;
						if(mins < 50){
							Util.showMsg(this,"起止时间间隔必须大于50分钟");
							break;
						}
						
					}
				}
				vo.setType("1");
				vo.setEndTime(Util.string2Date(et_endTime.getText().toString()+":00"));
				vo.setStartTime(Util.string2Date(et_startTime.getText().toString()+":00"));
			} else {			
				// Preset window: spinner position 0 sends "60", and any other position sends
				// "120".
				vo.setType("0");
				if(timeSpinner.getSelectedItemPosition() == 0){
					vo.setTime("60");
				}else{
					vo.setTime("120");
				}
				
			}
			vo.setAccount(account);
			vo.setLineId(lineId);
			vo.setStaffId(staffId);
			Intent intent = new Intent();
			intent.putExtra("vo", vo);
			// The caller receives the VO under "vo" with RESULT_OK; cancel finishes with no result
			// set, which the caller sees as cancelled.
			this.setResult(RESULT_OK, intent);
			finish();
		}
			break;
		case R.id.adsl_btn_cancel: {
			finish();
		}
			break;
		case R.id.et_startTime: {
			showDialog(DATE_DIALOG_ID);
		}
			break;
		case R.id.et_endTime: {
			// Both fields open the same date dialog; currentTimeId decides where the result lands.
			showDialog(DATE_DIALOG_ID);
		}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the two radio buttons exclusive. Unchecking the other one calls back here with
		// isChecked false, which does nothing, so this cannot loop.
		if (buttonView.getId() == R.id.rb_time) {
			if (isChecked) {
				rb_time2.setChecked(false);
			}
		} else if (buttonView.getId() == R.id.rb_time2) {
			if (isChecked) {
				rb_time1.setChecked(false);
			}
		}

	}

	/**
	 * 日期、时间控件
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// DatePicker months are zero-based; the stored value is one-based for display.
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			// Date first, then time; the text field is written only after the time is set.
			showDialog(TIME_DIALOG_ID);
		}

	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;

			updateDisplay();
		}

	};

	private void updateDisplay() {
		// Example: mMonth 3, mDay 7, mHour 9 and mMinute 5 give "-03-07 09:05" after the year.
		StringBuilder str = new StringBuilder().append(mYear).append("-").append(
				pad(mMonth)).append("-").append(pad(mDay)).append(" ").append(
				pad(mHour)).append(":").append(pad(mMinute));
		if (this.currentTimeId ==R.id.et_startTime ) {
			
			et_startTime.setText(str);
		} else if (this.currentTimeId == R.id.et_endTime) {			
			et_endTime.setText(str);
		}

	}

	/**
	 * Pads to two digits: 7 gives "07", and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// 只在创建日期对话框时取当前时间，避免覆盖已选的日期
			setTime();
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case TIME_DIALOG_ID:
			// false asks for a 12-hour display; onTimeSet still receives the hour as 0 to 23.
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					false);
		}
		// Unknown ids give no dialog.
		return null;
	}

	/**
	 * select事件
	 */
	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Stores the text of the chosen spinner entry.
			selectedTime = parent.getItemAtPosition(pos).toString();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
