/*
 * A ListView subclass that adds no behaviour; its three constructors pass straight to ListView, so
 * it can be built in code or inflated from XML with or without a default style.
 */
package com.alvavia.android.ui.adsl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FMIHistoryListView extends ListView{

	public FMIHistoryListView(Context context) {
		super(context);
	}
	
	public FMIHistoryListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public FMIHistoryListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
}
