/*
 * Fields shared by menu groups and leaf items: caption, drawable name and right id, plus a link to
 * the enclosing MenuInfo. All text fields start as empty strings, and the two-argument constructor
 * leaves rightId empty.
 */
package com.alvavia.android.bdp.config;

import java.io.Serializable;

public class MenuBase implements Serializable {
	private String caption = "";
	private String rightId = "";
	private String drawable = "";
	public MenuBase(String drawable, String caption, String rightId) {
		super();
		this.drawable = drawable;
		this.caption = caption;
		this.rightId = rightId;
	}
	public MenuBase(String drawable, String caption) {
		super();
		this.drawable = drawable;
		this.caption = caption;
	}
	
	/**
	 * Set by BdpConfig.loadMenu for every child; stays null on the root group.
	 */
	private MenuInfo parent;
	
	public MenuBase() {}

	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getRightId() {
		return rightId;
	}
	public void setRightId(String rightId) {
		this.rightId = rightId;
	}

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public MenuInfo getParent() {
		return parent;
	}

	public void setParent(MenuInfo parent) {
		this.parent = parent;
	}
	
	
	
}
