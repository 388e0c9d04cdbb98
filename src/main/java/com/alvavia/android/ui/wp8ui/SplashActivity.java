/*
 * Startup screen that shows a spinning wait icon, may start a location request, and after a delay
 * opens MainActivity and closes itself. onCreate posts this Runnable to the handler, run makes the
 * switch, and onDestroy removes any pending post so that leaving early opens nothing.
 */
package com.alvavia.android.ui.wp8ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.alvavia.android.R;
import com.alvavia.android.common.Config;
import com.alvavia.android.common.Constant;
import com.alvavia.android.ui.AppApplication;
import com.alvavia.android.ui.BaseActivity;

public class SplashActivity extends BaseActivity implements Runnable{
    private Handler handler = new Handler();
    private ImageView main_splash_wait =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_splash);
        loadControl();
        if(location()){
        	// If a location request was started, the wait is a fixed 3000 ms; otherwise it is
        	// Constant.SPLASH_SLEEP_TIME.
        	handler.postDelayed(this, 3000);
        }else{
        	handler.postDelayed(this, Constant.SPLASH_SLEEP_TIME);
        }
    }
    private void loadControl(){
    	//加载进度区域旋转动画
    	main_splash_wait = (ImageView)findViewById(R.id.main_splash_wait);
    	//构造旋转动画对象 
    	RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
    	Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	rotateAnimation.setFillEnabled(true);// 是否使用fillAfter
    	rotateAnimation.setFillAfter(true);// 当动画结束后，View停留在结束位置
    	rotateAnimation.setInterpolator(new LinearInterpolator());
    	rotateAnimation.setDuration(1000);// 设置动画播放时间
    	// With a repeat count of 100 the one-second turn plays 101 times, about 101 seconds in
    	// all.
    	rotateAnimation.setRepeatCount(100);// 重复100次
    	rotateAnimation.setRepeatMode(Animation.RESTART);
        main_splash_wait.startAnimation(rotateAnimation);
    }
    /**
     * Returns true only when the stored phone location is the empty string and the application has
     * a location client; it then asks a running client for a new fix or starts a stopped one. In
     * every other case it returns false.
     */
    private boolean location(){
    	if(Config.getPhoneLocation(this).equals("")){
    		AppApplication appApplication = (AppApplication)getApplicationContext();
    		if(appApplication!=null && appApplication.getLocationClient()!=null){
    			if(appApplication.getLocationClient().isStarted()){
    				appApplication.getLocationClient().requestLocation();
    			}else{
    				appApplication.getLocationClient().start();
    			}
    			return true;
    		}
    	}
    	return false;
    }
	@Override
	public void run() {
		goMainActivity(); 
		// finish takes the splash off the back stack, so pressing Back on the main screen does not
		// return here.
		finish();
	}
	
	private void goMainActivity(){
		//跳转到主界面
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//停止进度区域旋转动画
		main_splash_wait.clearAnimation();
	}

	@Override
	protected void onDestroy() {
		// 离开启动页（如按返回键）后不再打开主界面
		handler.removeCallbacks(this);
		super.onDestroy();
	}
 
}
