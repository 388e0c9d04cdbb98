/*
 * Static helpers that build and immediately show a two-button alert dialog labelled 确定 and 取消. The
 * caller supplies a Context able to host a dialog and the button listeners.
 */
package com.alvavia.android.bdp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * 对话框
 */
public class DialogOptions {
	/**
	 * 对话框
	 * @param title
	 * @param message
	 * @param icon
	 * @param okListener
	 * @param cancelListener
	 */
	public static void show(Context context, String title,String message,Drawable icon,DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(message);
		// AlertDialog buttons dismiss the dialog after their listener runs; a null listener just
		// dismisses it.
		builder.setPositiveButton("确定", okListener);
		builder.setNegativeButton("取消",cancelListener);
		builder.show();
	}
	
	/**
	 * 对话框，取消按钮点击事件是取消，可以不提供
	 * @param title
	 * @param message
	 * @param okListener
	 */
	public static void show(Context context, String title,String message,DialogInterface.OnClickListener okListener) {
		// The icon is the platform's standard alert drawable, loaded through the single-argument
		// getDrawable overload.
		Drawable myImage = context.getResources().getDrawable(android.R.drawable.ic_dialog_alert);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(myImage);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", okListener);
		// An empty listener is enough here, because the button closes the dialog by itself.
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {  
            
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                //do nothing  
            }  
        });  
		builder.show();
	}
}
