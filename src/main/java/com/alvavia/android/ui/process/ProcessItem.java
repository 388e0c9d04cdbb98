/*
 * A LinearLayout that inflates the process_item layout into itself and looks up its icon, name,
 * memory-size and checkbox children once in the constructor. setInfo then fills the icon, the
 * label and the formatted memory size and leaves the checkbox state alone. The class also
 * implements the click and check-change listener interfaces.
 */
package com.alvavia.android.ui.process;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.common.Util;

/**
 * 自定义进程Item
 * 
 */
public class ProcessItem extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * 进程Icon
	 */
	private ImageView processIcon = null;

	/**
	 * 进程名
	 */
	private TextView processName = null;

	/**
	 * 进程所占运行内存
	 */
	private TextView processMemSize = null;

	/**
	 * 选中
	 */
	private CheckBox processSelect = null;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public ProcessItem(Context context) {
		super(context);

		// 加载布局文件
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this layout, which is why the
		// findViewById calls below find them on this view.
		inflater.inflate(R.layout.process_item, this);

		processIcon = (ImageView)findViewById(R.id.processIcon);

		processName = (TextView)findViewById(R.id.processName);

		processMemSize = (TextView)findViewById(R.id.processMemSize);

		processSelect = (CheckBox)findViewById(R.id.processSelect);
	}

	public void setInfo(Drawable drawable, String label, int memsize) {
		processIcon.setImageDrawable(drawable);
		processName.setText(label);
		// memsize arrives as an int and is formatted by Util.transferBytes, so callers must pass a
		// value that fits in an int.
		processMemSize.setText(Util.transferBytes(memsize));
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
