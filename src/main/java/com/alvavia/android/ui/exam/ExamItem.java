package com.alvavia.android.ui.exam;

/**
 * Public-field state for one exam list entry.
 */
public class ExamItem
{
	public int index;
	public int type;
	public String itemText;
	public String itemDesc;
	public String itemStatusTextString;
	public int state;
	public boolean isWarn = false;
	// 视图项可见性
	public boolean visible = true;
	public boolean selected = false;
	// 进度
	public float progress = 0;
	// 参试机数
	public Integer count = 0;
	public String buttonText;
	public int position = 0;

	/**
	 * Created by the exam list screen for one of its entries.
	 */
	public ExamItem(ExamMainActivity examMainActivity)
	{
	}
}
