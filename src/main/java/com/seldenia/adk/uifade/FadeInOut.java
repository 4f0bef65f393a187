/*
 * Fades the screen to or from a solid colour by animating a full-size overlay, through one shared
 * instance. SetContext and InitailzeFadeInOut must run first, because the overlay is built from
 * the stored context and attached to the given root. SetScreenEffectColor only posts a message.
 * The handler then picks the direction, colour and duration and starts an alpha animation, whose
 * progress getFadeState reports through EOAnimation.
 */
package com.seldenia.adk.uifade;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.elrevia.app.eraser_cn.R;

public class FadeInOut {

	static FadeInOut _instance = new FadeInOut();
	Context _ctx;
	
	static final String _FADE_HANDLE = "fademsg";
	static final int	_FADE_MSG_INIT = 1;
	static final int	_FADE_MSG_SET = 2;	
	
	FrameLayout FL_Fade, _rootView = null;
	Animation FadeAni;

	int EOAnimation; // 0 : prepared / 1 : started / -1 : ended 
	int Red, Green, Blue, isINOUT, DurationTime;
	
	public static FadeInOut getInstance(){
		return _instance;
	}

	public void SetContext(Context ctx){
		_ctx = ctx;
	}
	
	/**
	 * The overlay is inserted at index 0, behind the existing children, and each fade brings it to
	 * the front.
	 */
	public void InitailzeFadeInOut(int deviceWidth, int deviceHeight, FrameLayout rootView){
		FL_Fade = new FrameLayout(_ctx);
		FL_Fade.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth, deviceHeight));
		FL_Fade.setClickable(false);
		rootView.addView(FL_Fade, 0);
		_rootView = rootView;
	}
	
	/**
	 * Works on the root saved at initialization and clears the context, so both setup calls are
	 * needed again before another fade.
	 */
	public void ReleaseFadeInout(FrameLayout rootView){
		_rootView.removeView(FL_Fade);
		FL_Fade = null;
		_rootView = null;
		_ctx = null;
	}
	
	/**
	 * fade_action 1 or 2 picks the animation, and any other value keeps the last direction.
	 * fade_type 3 takes the RGB of color without its alpha, and an unknown type starts no
	 * animation. Example: endframe 30 gives 1000 * (30 / 60) = 500 ms.
	 */
	private void _SetScreenEffectColor(int fade_type, int fade_action, int endframe, int color){
		switch(fade_action)
		{
		case 1:
			isINOUT = 0; //fadout;
			break;
		case 2:
			isINOUT = 1; //fadin;
			break;
		}
		switch(fade_type)
		{
		case 1:
			Red = 0;
			Green = 0;
			Blue = 0;
			break;
		case 2:
			Red = 1;
			Green = 1;
			Blue = 1;
			break;
		case 3:
			Red = Color.red(color);
			Green = Color.green(color);
			Blue = Color.blue(color);
			break;
		default:
			isINOUT = -1; //error;
			break;
		}

		// frame count at 60 fps converted to milliseconds
		DurationTime = (int)(1000 * (endframe / (60f)));
		
		_FadeAnimationSet();
	}
	
	/**
	 * With isINOUT at -1 this shows the overlay and returns, so the state stays at 0.
	 */
	private void _FadeAnimationSet(){
	
		FL_Fade.setVisibility(View.VISIBLE);
		FL_Fade.bringToFront();

		EOAnimation = 0;		
		
		switch(isINOUT)
		{
		case 0:
			//fedout
			FL_Fade.setBackgroundColor(Color.argb(0xff, Red, Green, Blue));
			FadeAni = AnimationUtils.loadAnimation(_ctx, R.anim.alpha2);
			break;
		case 1:
			//fedin
			FL_Fade.setBackgroundColor(Color.argb(0xff, Red, Green, Blue));
			FadeAni = AnimationUtils.loadAnimation(_ctx, R.anim.alpha);	
			break;
		default:
			return;
		}
			
		FadeAni.setDuration(DurationTime);
		FadeAni.setFillAfter(true);	
		
		_startFadeAnimation();
	}
	
	private void _startFadeAnimation(){
		FL_Fade.startAnimation(FadeAni);
		FadeAni.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationStart(Animation animation) {
				EOAnimation = 1;

			}
			public void onAnimationRepeat(Animation animation) {
				
			}
			public void onAnimationEnd(Animation animation) {
				FL_Fade.setVisibility(View.GONE);
				EOAnimation = -1;
			}
		});		
	}

	private void _ResetFadeNone(){

	}
	
	public int getFadeState(){
		return EOAnimation;
	}
	
	/**
	 * Bound to the looper of the thread that creates the singleton; messages without the set code
	 * are ignored.
	 */
	final Handler uiFadeInoutHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			
			int call_msg = b.getInt(_FADE_HANDLE, 0);
			
			switch(call_msg){
			case _FADE_MSG_SET:
				_SetScreenEffectColor(b.getInt("fade_type"),b.getInt("fade_action"),b.getInt("endframe"),b.getInt("color"));				
				break;
			default:
				break;
			}
		}
	};

	private void _Send_SetScreenEffectColor(int fade_type, int fade_action, int endframe, int color){
		Message msg = uiFadeInoutHandler.obtainMessage();
		Bundle b = new Bundle();
		
		b.putInt(_FADE_HANDLE, _FADE_MSG_SET);
		b.putInt("fade_type", fade_type);
		b.putInt("fade_action", fade_action);
		b.putInt("endframe", endframe);
		b.putInt("color", color);
		
		msg.setData(b);
		uiFadeInoutHandler.sendMessage(msg);		
	}
	
	/**
	 * Returns before the fade starts, so getFadeState can still report the previous fade right
	 * after this call.
	 */
	public void SetScreenEffectColor(int fade_type, int fade_action, int endframe, int color){
		_Send_SetScreenEffectColor(fade_type, fade_action, endframe, color);
	}
	
}
