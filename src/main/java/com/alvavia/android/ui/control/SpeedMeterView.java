/*
 * Animates a speedometer needle: rotate() maps a download speed to an angle and posts a message,
 * and the handler sweeps the needle from the last angle to the new target. fromDegrees and
 * toDegrees are shared between rotate() and the handler, and -18 degrees is the rest position that
 * start() restores.
 */
package com.alvavia.android.ui.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvavia.android.R;

public class SpeedMeterView extends FrameLayout {
	private ImageView imageBackgroud;
	private ImageView imagePointer;	
	private RotateAnimation rotateAnimation;
	private boolean bStart = false;
	private float fromDegrees = -18f;
	private float toDegrees = -18f;
	public SpeedMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout mainView = (FrameLayout)inflater.inflate(R.layout.speed_download_meter_view, this, true);
		imageBackgroud = (ImageView)mainView.findViewById(R.id.speed_download_bg);
		imagePointer = ((ImageView)mainView.findViewById(R.id.speed_download_pointer));
	}
	
	/**
	 * Pivots at half the width and 73% of the height of the pointer. Fill-after holds the needle
	 * at the end angle, and copying toDegrees into fromDegrees makes the next sweep begin there.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
					RotateAnimation.RELATIVE_TO_SELF, 0.73f);
			rotateAnimation.setFillEnabled(true); 
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setDuration(700);
			rotateAnimation.setRepeatCount(0);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			bStart = true;
			fromDegrees = toDegrees;
			imagePointer.startAnimation(rotateAnimation);			
		}	
	};
	
	public void stop()
	{
		bStart = false;
		imagePointer.clearAnimation();
	}
	
	public void rotate(float downSpeed)
	{				
		float degrees = computeDegrees(downSpeed);
		
		// Once the previous message has run, fromDegrees equals toDegrees, so the target becomes
		// -18 plus the mapped angle. For example, 2048 maps to 90, so the needle moves to 72.
		toDegrees = toDegrees + degrees;
		
		// keep the target relative to the -18 degree starting position
		toDegrees = toDegrees - (fromDegrees + 18f);
		
		handler.sendEmptyMessageDelayed(0, 100);
	}

	public void start()
	{		
		fromDegrees = -18f;
		toDegrees = -18f;
		
		// Posts a zero-length sweep from -18 to -18 that pins the needle at rest.
		handler.sendEmptyMessageDelayed(0, 100);
	}	
	
	/**
	 * Maps speed piecewise-linearly onto 0 to 198 degrees: 1024 gives 72, 2048 gives 90 and 5120
	 * gives 144. In the last range the value passes 198 at about 60928, so the cap below holds it
	 * there.
	 */
	private float computeDegrees(float speed)
	{		
		float degrees = 0;
		
		if (speed<=1024)
		{
			degrees = 72f*speed/1024f;
		}
		else if (speed>512&&speed<=3072)
		{
			degrees = (speed-1024)*36f/2048f+72;
		}
		else if (speed>3072&&speed<=5120)
		{
			degrees = (speed-3072)*36f/2048f+108;
		}
		else if (speed>5120&&speed<=10240)
		{
			degrees = (speed-5120)*36f/5120f+144;
		}
		else if (speed>10240&&speed<=102400)
		{
			degrees = (speed-10240f)*36f/101376f+180f;
		}
		else if (speed>102400)
		{
			degrees = 198f;
		}
		
		if (degrees>198)
		{
			degrees = 198;
		}
		
		return degrees;
	}
}
