/*
 * Checks both ways the game page can call the app: a "yaya:" link caught by the WebViewClient, and
 * the "yaya" JavaScript interface. It also checks that calls reach MainActivity's IJni methods,
 * that calls made while another host is loaded are dropped, that an unparsable link has no effect,
 * and that visibility changes reach the page after enterGame.
 */
package com.renvivel.wszj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvivel.jni.JniTool;

import org.json.JSONObject;
import org.junit.Test;

public class JniToolTest extends GameTestBase {

	@Test
	public void yayaLinkReachesIJni() throws Exception {
		// true means the link is handled by the app and the WebView does not load it.
		assertTrue(pageCalls("{\"method\":\"openURL\",\"args\":{\"url\":\"https://h5game.example/news\"}}"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://h5game.example/news", intent.getDataString());

		pageCalls("{\"method\":\"getPhoneInfo\"}");
		// Asked by link, getPhoneInfo is answered by calling onPhoneInfo with the same info text.
		assertEquals("onPhoneInfo(" + activity.getPhoneInfo() + ")", lastPageCall());
	}

	@Test
	public void javascriptInterfaceReachesIJni() throws Exception {
		JniTool.JsBridge bridge = (JniTool.JsBridge) shadowOf(activity.mWebView).getJavascriptInterface("yaya");
		// Through the interface, the phone info is the return value itself.
		String info = bridge.interface_jni("{\"method\":\"getPhoneInfo\"}");
		assertEquals("000000000000000", new JSONObject(info).getString("IMEI"));

		bridge.interface_jni("{\"method\":\"openURL\",\"args\":{\"url\":\"https://h5game.example/news\"}}");
		// openURL is posted to the UI thread, so the looper must run before the started activity
		// can be seen.
		idle();
		assertEquals("https://h5game.example/news", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherPagesCannotCallTheApp() throws Exception {
		// Only the WebView's current URL changes; the game URL kept by JniTool stays the same, so
		// the hosts differ.
		activity.mWebView.loadUrl("https://other.example/game/index.html");
		assertTrue(pageCalls("{\"method\":\"openURL\",\"args\":{\"url\":\"https://h5game.example/news\"}}"));
		JniTool.JsBridge bridge = (JniTool.JsBridge) shadowOf(activity.mWebView).getJavascriptInterface("yaya");
		bridge.interface_jni("{\"method\":\"openURL\",\"args\":{\"url\":\"https://h5game.example/news\"}}");
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unparsableLinkChangesNothing() throws Exception {
		// Truncated JSON: the link is still consumed, but nothing starts and no JavaScript runs.
		assertTrue(pageCalls("{\"method\":\"openURL\""));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(lastPageCall());
	}

	@Test
	public void pageIsToldOfVisibilityOnceInGame() throws Exception {
		pageCalls("{\"method\":\"enterGame\"}");
		controller.pause();
		// Pausing tells the page it is hidden, and resuming tells it it is visible.
		assertEquals("onPageVisibility({\"visible\":false})", lastPageCall());
		controller.resume();
		assertEquals("onPageVisibility({\"visible\":true})", lastPageCall());
	}
}
