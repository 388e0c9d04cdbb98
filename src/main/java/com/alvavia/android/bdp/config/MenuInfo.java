/*
 * A menu group that is itself a MenuBase, so groups can nest inside another group's children.
 */
package com.alvavia.android.bdp.config;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单分组：按cols列显示其下的子菜单和菜单项
 */
public class MenuInfo extends MenuBase implements Serializable {
	private int cols;
	/**
	 * Null until set; entries may be further MenuInfo groups.
	 */
	private List<MenuBase> children;

	public int getCols() {
		return cols;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public List<MenuBase> getChildren() {
		return children;
	}

	public void setChildren(List<MenuBase> children) {
		this.children = children;
	}
}
