package com.renvivel.wszj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import com.renvivel.sdk.SdkTool;
import com.yayawan.main.YaYaWan;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as the app does; the app's statics outlive a test, so they start anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		MainActivity.isFirstEnterGame = true;
		SdkTool.instance = null;
		YaYaWan.getInstance().paid = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void stopTimers() {
		activity.mTimer.cancel();
		activity.tipsTimer.cancel();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Timers run in real time: waits up to five seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** The page opens a "yaya:" link carrying the JSON. */
	protected boolean pageCalls(String json) throws Exception {
		WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
		boolean handled = client.shouldOverrideUrlLoading(activity.mWebView, "yaya:call?" + URLEncoder.encode(json, "UTF-8"));
		idle();
		return handled;
	}

	protected String lastPageCall() {
		return shadowOf(activity.mWebView).getLastEvaluatedJavascript();
	}
}
