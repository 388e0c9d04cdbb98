/*
 * An ImageView that draws a bar progress indicator from three bitmaps decoded from resources when
 * the view is built. onDraw paints the background bitmap into an offscreen layer. It then draws
 * the fill or stripe bitmap with SRC_ATOP, so only the background's opaque pixels show it.
 * setProgress and setFroze store the state and post a redraw. refresh recycles all three bitmaps,
 * so the view must not draw again afterwards.
 */
package com.alvavia.android.ui.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvavia.android.R;

public class ProgressbarEx extends ImageView 
{
	Paint	m_Paint			= new Paint();
	
	private Bitmap m_BitmapBG = BitmapFactory.decodeResource(getResources(), R.drawable.progressbar_gb);
	private Bitmap m_BitmapValue = BitmapFactory.decodeResource(getResources(), R.drawable.progressbar_value);
	private Bitmap m_BitmapForze = BitmapFactory.decodeResource(getResources(), R.drawable.progressbar_value);
	private boolean m_bForze = false;
	private int m_nProgress = 0;
	private int m_nLeft = 0;
	private int m_nTop = 0;
	
	PorterDuffXfermode	m_PorterDuffXfermode;
	
	public ProgressbarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		m_Paint.setFilterBitmap(false);

		// SRC_ATOP keeps the destination alpha, so anything drawn with it takes the background's
		// outline.
		m_PorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
	}
	
	public int getProgress()
	{
		return m_nProgress;
	}
	
	public void refresh()
	{
		if(m_BitmapBG != null && !m_BitmapBG.isRecycled())
		{
			m_BitmapBG.recycle();
		}
		if(m_BitmapValue != null && !m_BitmapValue.isRecycled())
		{
			m_BitmapValue.recycle();
		}
		if(m_BitmapForze != null && !m_BitmapForze.isRecycled())
		{
			m_BitmapForze.recycle();
		}
	}

	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		int nCount;
		if(!m_bForze)
		{
			// The layer is the size of the background, so SRC_ATOP blends only against the bar and
			// not against what the view drew beneath it.
			nCount = canvas.saveLayer(0, 0, m_BitmapBG.getWidth(), m_BitmapBG.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
																  Canvas.CLIP_SAVE_FLAG |
																  Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
																  Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
																  Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			canvas.drawBitmap(m_BitmapBG, 0, 0, m_Paint);
			
			m_Paint.setXfermode(m_PorterDuffXfermode);

			// The fill is shifted left by the missing share. For example, width 200 and progress
			// 40 give x = 200 * -60 / 100 = -120, leaving 80 pixels visible. Progress 100 gives x
			// = 0.
			canvas.drawBitmap(m_BitmapValue, m_BitmapBG.getWidth() * (m_nProgress - 100) / 100, 0, m_Paint);

			// The paint is shared, so the mode is cleared here; otherwise the next background draw
			// would also use SRC_ATOP.
			m_Paint.setXfermode(null);
	
			canvas.restoreToCount(nCount);
		}
		else
		{
			// The stripes start one bitmap width to the left and slide right; back at 0 they start
			// again, so the copies below, one width apart, always tile the bar.
			if(m_nLeft == 0)
				m_nLeft = m_BitmapForze.getWidth() * (-1);

			nCount = canvas.saveLayer(0, 0, m_BitmapBG.getWidth(), m_BitmapBG.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
					 											  Canvas.CLIP_SAVE_FLAG |
					 											  Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
					 											  Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
					 											  Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			
			canvas.drawBitmap(m_BitmapBG, 0, 0, m_Paint);

			m_Paint.setXfermode(m_PorterDuffXfermode);
			
			canvas.drawBitmap(m_BitmapForze, m_nLeft, 0, m_Paint);
			canvas.drawBitmap(m_BitmapForze, m_nLeft + m_BitmapForze.getWidth() * 1, 0, m_Paint);
			canvas.drawBitmap(m_BitmapForze, m_nLeft + m_BitmapForze.getWidth() * 2, 0, m_Paint);
			canvas.drawBitmap(m_BitmapForze, m_nLeft + m_BitmapForze.getWidth() * 3, 0, m_Paint);
			canvas.drawBitmap(m_BitmapForze, m_nLeft + m_BitmapForze.getWidth() * 4, 0, m_Paint);
			canvas.drawBitmap(m_BitmapForze, m_nLeft + m_BitmapForze.getWidth() * 5, 0, m_Paint);
			canvas.drawBitmap(m_BitmapForze, m_nLeft + m_BitmapForze.getWidth() * 6, 0, m_Paint);

			m_Paint.setXfermode(null);
			
			canvas.restoreToCount(nCount);
			
			// The one-pixel step plus the 100 ms delay make the stripes move at about ten pixels
			// per second.
			m_nLeft++;
			// Each frozen frame schedules the next one. Only a call that clears the flag, such as
			// setProgress, ends the loop.
			postInvalidateDelayed(100);
		}
	}
	
	/**
	 * Frozen drawing ignores nProgress, but getProgress returns it and normal drawing uses it once
	 * the flag is cleared.
	 */
	public void setFroze(boolean bForze, int nProgress)
	{
		m_bForze = bForze;
		m_nProgress = nProgress;
		postInvalidate ();
	}
	
	public void setProgress(int nProgress)
	{
		m_bForze = false;
		m_nProgress = nProgress;
		postInvalidate ();
	}
}
