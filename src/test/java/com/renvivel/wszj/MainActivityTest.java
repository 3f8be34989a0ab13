/*
 * Checks what MainActivity shows and how it reacts, each test starting from the fresh activity
 * that GameTestBase builds. The tests cover the loading screen and its text, the end of loading
 * that reveals the game WebView, enterGame from the page, handling of links and downloads, and the
 * top offset after a window split on OPPO and other brands. They also cover MainerActivity's
 * immersive window. Loading runs on real timers, so tests poll with waitFor, which gives up after
 * about five seconds (100 rounds of 50 ms), and then assert.
 */
package com.renvivel.wszj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltario.wszjxfqk.MainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameTestBase {

	private ProgressBar progressBar() {
		return activity.findViewById(R.id.progressBar1);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean loadingHidden() {
		// The loading image being gone is taken as the sign that loading has finished.
		return activity.findViewById(R.id.imageView1).getVisibility() == View.GONE;
	}

	@Test
	public void loadingScreen() throws Exception {
		assertEquals(1000, progressBar().getMax());
		// Progress counts in thousandths, so 100 of 1000 reads as 10%.
		assertEquals(100, progressBar().getProgress());
		assertEquals("加载进度:10%", text(R.id.textView2));
		assertEquals("版号信息（占位）", text(R.id.textView4));
		waitFor(() -> text(R.id.tips).length() > "  当前内容:".length());
		// The tips may still be partly shown, so only a prefix of the full text is required; the
		// message shows what was there.
		assertTrue(text(R.id.tips), ("  当前内容:" + activity.tipsText).startsWith(text(R.id.tips)));
	}

	@Test
	public void gameStartRunsToTheEndAndShowsTheGame() throws Exception {
		// Starting near the end, at 990 of 1000, lets loading finish well within waitFor's limit.
		progressBar().setProgress(990);
		waitFor(this::loadingHidden);
		assertTrue(loadingHidden());
		// Loading always ends at the full 1000, shown as 100%.
		assertEquals(1000, progressBar().getProgress());
		assertEquals("加载进度:100%", text(R.id.textView2));
		assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
	}

	@Test
	public void enterGameFromThePageOnlyOnce() throws Exception {
		// Setting 980 keeps loading short of the end when the page calls enterGame.
		progressBar().setProgress(980);
		pageCalls("{\"method\":\"enterGame\"}");
		waitFor(this::loadingHidden);
		assertTrue(loadingHidden());
		assertEquals(1000, progressBar().getProgress());
		assertEquals(View.VISIBLE, activity.mWebView.getVisibility());

		// A second enterGame must not restart loading: progress set to 500 is still 500 after 300
		// ms. Only the first counts, because GameTestBase resets isFirstEnterGame before each
		// test.
		progressBar().setProgress(500);
		pageCalls("{\"method\":\"enterGame\"}");
		Thread.sleep(300);
		idle();
		assertEquals(500, progressBar().getProgress());
	}

	@Test
	public void linksThePageOpens() {
		WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
		// http and https links return false, so the WebView loads them itself.
		assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, "https://h5game.example/next"));
		assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, "http://h5game.example/next"));

		// An empty URL is consumed and opens nothing.
		assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, ""));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Other schemes are handed to the system as ACTION_VIEW intents.
		assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "market://details?id=x"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=x", intent.getDataString());

		// A download is not done inside the WebView; its URL is opened with ACTION_VIEW instead.
		shadowOf(activity.mWebView).getDownloadListener()
				.onDownloadStart("https://h5game.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://h5game.example/app.apk", intent.getDataString());
	}

	private int gameTopMarginAfterSplit() {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		Rect bounds = config.windowConfiguration.getBounds();
		// The window height is halved, so for example a window 1920 pixels high becomes 960, and
		// the configuration change is delivered with those bounds.
		config.windowConfiguration.setBounds(new Rect(0, 0, bounds.width(), bounds.height() / 2));
		controller.configurationChange(config);
		return ((ViewGroup.MarginLayoutParams) activity.mWebView.getLayoutParams()).topMargin;
	}

	@Test
	public void oppoSplitMovesTheGameBelowTheStatusBar() {
		// The brand is set before the split, so the activity sees OPPO while it handles the
		// configuration change.
		ShadowBuild.setBrand(MainActivity.PHONE_OPPO);
		int statusBar = activity.getStatusBarHeight();
		// A zero height would let the equality checks below pass without moving anything.
		assertTrue(statusBar > 0);
		assertEquals(statusBar, gameTopMarginAfterSplit());
		assertEquals(statusBar, activity.findViewById(R.id.imageView0).getPaddingTop());
	}

	@Test
	public void otherBrandsKeepTheGameWhereItIs() {
		ShadowBuild.setBrand("google");
		// Other brands get no top margin and no padding.
		assertEquals(0, gameTopMarginAfterSplit());
		assertEquals(0, activity.findViewById(R.id.imageView0).getPaddingTop());
	}

	@Test
	public void mainerActivityGoesImmersive() {
		Activity mainer = Robolectric.buildActivity(MainerActivity.class).setup().get();
		// The toast text is compared exactly as written.
		assertEquals("api dayu 28", ShadowToast.getTextOfLatestToast());
		int flags = mainer.getWindow().getDecorView().getSystemUiVisibility();
		// Exact equality means no other UI visibility flags may be set.
		assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags);
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				mainer.getWindow().getAttributes().layoutInDisplayCutoutMode);
	}
}
