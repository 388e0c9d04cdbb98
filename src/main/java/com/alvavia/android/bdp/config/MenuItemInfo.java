/*
 * Leaf menu entry that adds, to the MenuBase fields, the name of the activity class to open.
 * BdpConfig fills it from the activityClassName attribute of any non-"menu" element, leaving it
 * empty when absent.
 */
package com.alvavia.android.bdp.config;

import java.io.Serializable;

public class MenuItemInfo extends MenuBase implements Serializable{
	public MenuItemInfo(String drawable, String caption, String rightId) {
		super(drawable, caption, rightId);
	}
	public MenuItemInfo(String drawable, String caption) {
		super(drawable, caption);
	}
	public  MenuItemInfo(){}
	private String activityClassName = "";

	public String getActivityClassName() {
		return activityClassName;
	}

	public void setActivityClassName(String activityClassName) {
		this.activityClassName = activityClassName;
	}
	
	
}
