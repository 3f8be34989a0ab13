/*
 * Shows the privacy agreement first; when its callback fires, runs the YaYaWan launch hook and
 * animation, and when the animation's callback fires, starts MainActivity and finishes this
 * activity.
 */
package com.renvivel.wszj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvivel.game.privacygreement.GamePrivacyagreementUtils;
import com.yayawan.main.YaYaWan;

import java.util.Timer;

public class SplashActivity extends Activity {

	private static final String TAG = "SplashActivity";
	/**
	 * Static reference assigned in onCreate; enterMainActivity starts MainActivity through it.
	 */
	public static Activity m_activity ;
	Timer mTimer ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_activity = this;
		privacyAgreementShow();
	}

	private void privacyAgreementShow() {
		GamePrivacyagreementUtils utils = new GamePrivacyagreementUtils();
		utils.privacyAgreementShow(this,  ()->{startAnimGame();});
	}

	private void startAnimGame() {
		YaYaWan.getInstance().launchActivityOnCreate(this);
		Log.d(TAG, "onCreate: YaYaWan.getInstance().launchActivityOnCreate");
		// 动画结束后进入主界面
		YaYaWan.getInstance().anim(this, () -> enterMainActivity());
	}
	
	private void enterMainActivity()
    {
    	Log.d("qmzg_qianguo======", "enterMainActivity");
        Intent intent = new Intent(m_activity,MainActivity.class);
        m_activity.startActivity(intent);
    	finish();                    	
    }
    
}
