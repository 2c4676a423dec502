/*
 * Shows an optional privacy dialog, then either a fading splash image or the game's main activity
 * directly. onCreate first hands the activity to a platform launcher callback, then reads the
 * manifest flag and the cached consent flag to decide whether the dialog must come first. Both the
 * consented path and the direct path use the same rule: a flag of "splash" loads the splash layout
 * and runs the fade, whose end launches the game. Any other flag launches the game at once.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrinex.nanobox.base.ILauncherCallback;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.nanobox.utils.me.ManifestUtil;
import com.lanrinex.nanobox.view.PrivacyDialog;

public class SplashActivity extends Activity {
    /** 当前要显示的页面标志 */
    private String mFlag;
    private Activity mActivity;


    /**
     * Loads the callback class by name, so it can be absent from the build. Any failure, whether
     * the class is missing or cannot be instantiated, falls back to LauncherCallbackAdapter, so
     * the result is never null.
     */
    private ILauncherCallback getPlatformLauncherCallback(){
        try {
            Class clz = Class.forName("com.lanrinex.nanobox.PlatformLauncherCallback");
            return (ILauncherCallback)clz.newInstance();
        }catch(Exception e){
            e.printStackTrace();
        }
        return new LauncherCallbackAdapter();
    }

    /**
     * 启动显示动画
     */
    private void startAnimation() {
        // Fades from fully transparent to opaque over 2000 ms and plays once, since the repeat
        // count is 0.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        ImageView imgView = findViewById(getResources().getIdentifier("nano_splash_img" , "id" , getPackageName()));
        // When no view has the id nano_splash_img, the image is taken as the first child of
        // nano_splash_layout.
        if(imgView == null){
            int resId = getResources().getIdentifier("nano_splash_layout" , "id" , getPackageName());
            RelativeLayout layout = findViewById(resId);
            imgView = (ImageView) layout.getChildAt(0);
        }

        imgView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startGameActivity();
            }
        });
    }

    private void startGameActivity() {
        //启动游戏主Activity
		try {
            Class clz = Class.forName("com.lanrinex.sgzclient.MainActivity");
            Intent intent = new Intent(SplashActivity.this, clz);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back from the game
            // does not return here. If the class is not found, the exception is only printed and
            // the splash stays open.
            finish();
		}catch (ClassNotFoundException e){
			e.printStackTrace();
		}
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        getPlatformLauncherCallback().onCreate(this);

        // Only the exact value "splash" selects the splash layout. Every other value skips
        // straight to the game.
        mFlag = "{FLAG}";

        // 是否需要隐私对话框
		boolean show = ManifestUtil.getBoolean(this , "nano_show_privacy" , false);

		// 需要显示对话框模式且未显示过对话框
		if(show && !CacheUtil.getShowPrivacyFlag(mActivity)) {

			// 提示给用户同意的隐私url地址
			String privacyUrl = ManifestUtil.getString(this, "nano_privacy_url" , "");

			PrivacyDialog.show(this, privacyUrl, new PrivacyDialog.OnAgreeListener() {
				@Override
				public void onAgree() {
					// Consent is cached before continuing, so the dialog is not shown on the next
					// launch.
					CacheUtil.setShowPrivacyFlag(mActivity);
					if ("splash".equals(mFlag)) {
						int resId = getResources().getIdentifier("nano_splash" , "layout" , getPackageName());
						setContentView(resId);
						startAnimation();
					} else {
						startGameActivity();
					}
				}
			});
		} else {
			// 如果是splash模式则显示spach页面，然后进行相关处理
			if ("splash".equals(mFlag)) {
				setContentView(getResources().getIdentifier("nano_splash" , "layout" , getPackageName()));
				startAnimation();
			} else {
				startGameActivity();
			}
		}

    }

}
