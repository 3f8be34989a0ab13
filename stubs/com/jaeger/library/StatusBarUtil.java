/*
 * Stand-in for the StatusBarUtil library (com.jaeger.library), which Maven Central does not serve:
 * a small working replacement with only the two members that MainActivity calls.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

	/** Transparent status bar (black at statusBarAlpha) with the content laid out beneath it. */
	public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
		// MainActivity passes no view to offset.
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
		addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/** Dark status-bar icons. */
	public static void setLightMode(Activity activity) {
		addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	private static void addSystemUiFlags(Activity activity, int flags) {
		View decorView = activity.getWindow().getDecorView();
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
	}
}
