/*
 * Plain ListView subclass; its two-argument constructor is the one that layout inflation calls.
 */
package com.alvavia.android.ui.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 网页测速结果列表，在布局 speed_web 中使用
 */
public class SpeedWebListView extends ListView {

	public SpeedWebListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
