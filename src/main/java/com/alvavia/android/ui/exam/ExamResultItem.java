/*
 * Draws one row of a check-up result list by inflating a row layout into itself. Callers fill the
 * item text, a status text or a button, and keep the DiagnItem on the row. ExamMainActivity reads
 * the item back when the row's button is clicked and reads the row text to match repaired items.
 */
package com.alvavia.android.ui.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.diagn.flow.DiagnItem;

public class ExamResultItem extends LinearLayout
{
	private TextView tvExamSummaryItemText, tvExamSummaryItemStatusText;
	private Button btnExamSummaryItemButton;
	private LinearLayout layoutExamButtonBack;
	
	private String itemDesc;
	private DiagnItem diagnItem = null;
	 
	
	public ExamResultItem(Context context) 
	{
		super(context);
		
		// The row layout is inflated with this view as its parent, so the findViewById calls below
		// find its children.
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.exam_details_detail_item, this);

		tvExamSummaryItemText = (TextView) findViewById(R.id.tvExamSummaryItemText);
		tvExamSummaryItemStatusText = (TextView) findViewById(R.id.tvExamSummaryItemStatusText);
		btnExamSummaryItemButton = (Button) findViewById(R.id.btnExamSummaryItemButton);
		layoutExamButtonBack = (LinearLayout) findViewById(R.id.layoutExamButtonBack);
	}

	public void setItemText(String itemText) 
	{
		tvExamSummaryItemText.setText(itemText);
	}
	
	/**
	 * Returns the text on screen, which ExamMainActivity compares with item tips to find repaired
	 * rows.
	 */
	public String getItemText()
	{
		return tvExamSummaryItemText.getText().toString();
	}

	/**
	 * Hides or shows the container around the button rather than only the button.
	 */
	public void setButtonLayoutVisible(boolean bVisible)
	{
		if ( !bVisible)
		{
			layoutExamButtonBack.setVisibility(View.GONE);
		}
		else
		{	
		    layoutExamButtonBack.setVisibility(View.VISIBLE);
		}
	}
	public void setItemColorRed() 
	{
		tvExamSummaryItemText.setTextColor(this.getResources().getColor(R.color.red));
	}

	public void setItemStatustext(String itemStatusText)
	{
		tvExamSummaryItemStatusText.setText(itemStatusText);
	}

	public void setItemStatusVisible(boolean bVisble)
	{
		if(bVisble)
		{
			tvExamSummaryItemStatusText.setVisibility(View.VISIBLE);
		}
		else
		{
			tvExamSummaryItemStatusText.setVisibility(View.GONE);
		}
	}

	public void setButtonVisible(boolean bVisble) 
	{
		if (bVisble) 
		{
			btnExamSummaryItemButton.setVisibility(View.VISIBLE);
		}
		else
		{
			btnExamSummaryItemButton.setVisibility(View.GONE);
		}
	}

	public void setButtonText(String buttonText) 
	{
		btnExamSummaryItemButton.setText(buttonText);
	}
	
	/**
	 * Kept only in this field; no view shows it.
	 */
	public void setItemDesc(String itemDesc)
	{
		this.itemDesc=itemDesc;
	}
	
	public String getItemDesc()
	{
		return this.itemDesc;
	}
	
	/**
	 * Exposed so the caller can set the click listener and tag on the row's button.
	 */
	public Button getButton()
	{
		return btnExamSummaryItemButton;
	}
	
	public void setDiagnItem(DiagnItem diagnItem)
	{
		this.diagnItem = diagnItem;
	}
	
	public DiagnItem getDiagnItem()
	{
		return this.diagnItem;
	}
}
