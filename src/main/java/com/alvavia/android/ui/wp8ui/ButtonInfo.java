/*
 * Immutable description of one tile, set in the constructor and read through getters. The click
 * callback and its parameter travel together, so one handler can serve every tile and tell the
 * tiles apart by the parameter: MainActivity passes a Class, SelfServiceActivity an index.
 */
package com.alvavia.android.ui.wp8ui;

/**
 * One tile of a PageView: icon, label, the new/dot badges, and what a tap does.
 */
public class ButtonInfo {
	/**
	 * Called on a tap with the tile's click param.
	 */
	public interface ButtonClick {
		public void onButtonClick(Object param);
	}

	private int icon;
	private String label;
	private boolean bNew;
	private boolean bDot;
	private ButtonClick buttonClick;
	private Object clickParam;

	public ButtonInfo(int icon, String label, boolean bNew, boolean bDot,
			ButtonClick buttonClick, Object clickParam) {
		this.icon = icon;
		this.label = label;
		this.bNew = bNew;
		this.bDot = bDot;
		this.buttonClick = buttonClick;
		this.clickParam = clickParam;
	}

	public int getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public boolean isNew() {
		return bNew;
	}

	public boolean isDot() {
		return bDot;
	}

	public ButtonClick getButtonClick() {
		return buttonClick;
	}

	public Object getClickParam() {
		return clickParam;
	}
}
