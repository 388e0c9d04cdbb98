/*
 * Shows a pointer image spinning over a background as a scanning animation. The first start()
 * posts a delayed message, and the handler then builds the rotation once and marks it built. Later
 * starts reuse that animation object. bStart makes repeated start() calls do nothing until stop()
 * clears it, and safe() or danger() swap the pointer image without touching the rotation.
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

public class ScanAniView  extends FrameLayout {
	private ImageView imageBackgroud;
	private ImageView imagePointer;	
	private RotateAnimation rotateAnimation;
	private boolean bStart = false;
	private boolean bInit = false;
	public ScanAniView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout mainView = (FrameLayout)inflater.inflate(R.layout.scan_ani_view, this, true);
		imageBackgroud = (ImageView)mainView.findViewById(R.id.scan_ani_background);
		imagePointer = ((ImageView)mainView.findViewById(R.id.scan_ani_pointer));
	}
	
	/**
	 * Runs on the looper of the thread that built the view. It makes a full 0 to 360 degree turn
	 * about the pointer's centre, 2000 ms per turn and restarted 100 more times, so about 101
	 * turns or 202 seconds before it ends.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			rotateAnimation = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setFillEnabled(true); 
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setDuration(2000);
			rotateAnimation.setRepeatCount(100);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			bInit = true;
			imagePointer.startAnimation(rotateAnimation);
		}	
	};
	
	public void safe()
	{
		imagePointer.setImageResource(R.drawable.scan_ani_bg_orange);
	}
	
	public void danger()
	{
		imagePointer.setImageResource(R.drawable.scan_ani_bg_red);
	}

	public void stop()
	{
		bStart = false;
		imagePointer.clearAnimation();
	}
	
	public void start()
	{
		if(!bStart)
		{			
			bStart = true;
			// The first start waits 200 ms for the handler to build the animation; after that the
			// stored one is restarted directly.
			if(!bInit)
				handler.sendEmptyMessageDelayed(0, 200);
			else
				imagePointer.startAnimation(rotateAnimation);
		}
	}

}
