/*
 * Captures the current activity window as a PNG at one fixed path, which each call overwrites.
 */
package com.alvavia.android.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏：把当前窗口保存为 PNG
 */
public class ScreenShot {

	/**
	 * Draws the activity's window (its decor view) into a bitmap and writes it as a PNG to
	 * SCREEN_SHOT_PATH + SCREEN_SHOT_SPEED_DOWNLOAD_NAME, creating the directory when missing.
	 * A failure is printed and leaves no new file.
	 */
	public static void shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));

		File dir = new File(Constant.SCREEN_SHOT_PATH);
		if (!dir.exists()) {
			// The result of mkdirs is not checked; if it fails, opening the stream below throws
			// and the error is caught.
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(Constant.SCREEN_SHOT_PATH + Constant.SCREEN_SHOT_SPEED_DOWNLOAD_NAME);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Recycled in finally, so the bitmap memory is released on success and on failure
			// alike.
			bitmap.recycle();
		}
	}
}
