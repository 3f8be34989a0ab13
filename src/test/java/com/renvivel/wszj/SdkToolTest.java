/*
 * Checks, through MainActivity, how SdkTool's SDK results reach the game page. It covers the login
 * at start, the login button, the page's login, logout and account deletion, payment answers, and
 * the exit dialog on the back key. Answers are read from the last JavaScript the WebView
 * evaluated.
 */
package com.renvivel.wszj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.yayawan.main.YaYaWan;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkToolTest extends GameTestBase {

	/**
	 * This is the URL the activity is expected to have loaded once the start login completes.
	 */
	private static final String GAME_URL = "https://h5game.example/game/index.html?log_on_off=0&vconsole=0&qmzgplatform_type=12";

	private JSONObject pageArgs(String function) throws Exception {
		String js = lastPageCall();
		assertTrue(js, js.startsWith(function + "("));
		// Strips the name, the opening bracket and the closing bracket. For "onPay({...})" the
		// substring runs from index 6 to one before the end, leaving the JSON object.
		return new JSONObject(js.substring(function.length() + 1, js.length() - 1));
	}

	@Test
	public void loginAtStartLoadsTheGame() {
		assertEquals(View.INVISIBLE, activity.mLoginBtn.getVisibility());
		assertEquals(GAME_URL, shadowOf(activity.mWebView).getLastLoadedUrl());
	}

	@Test
	public void loginButtonLogsInAgainWithoutReloading() throws Exception {
		WebView game = activity.mWebView;
		activity.mLoginBtn.performClick();
		idle();
		// It is the same WebView, because with the game already loaded a login hands the account
		// to the page rather than rebuilding it.
		assertSame(game, activity.mWebView);
		assertEquals("guest", pageArgs("onLogin").getString("uid"));
	}

	@Test
	public void pageGetsTheAccountAndIsToldOfLogout() throws Exception {
		pageCalls("{\"method\":\"login\"}");
		JSONObject account = pageArgs("onLogin");
		assertEquals("guest", account.getString("uid"));
		assertEquals("12", account.getString("platform"));
		assertFalse(account.getString("token").isEmpty());

		pageCalls("{\"method\":\"logout\"}");
		assertEquals("onLogout({})", lastPageCall());

		// with no account kept, the page's login logs in first
		pageCalls("{\"method\":\"login\"}");
		assertEquals("guest", pageArgs("onLogin").getString("uid"));

		pageCalls("{\"method\":\"deletePlatformAccount\",\"args\":{\"uid\":\"guest\"}}");
		// Deletion goes through logout, so the page gets the same empty onLogout.
		assertEquals("onLogout({})", lastPageCall());
	}

	@Test
	public void payAnswersThePage() throws Exception {
		pageCalls("{\"method\":\"pay\",\"args\":{\"orderId\":\"A1\"}}");
		JSONObject answer = pageArgs("onPay");
		// This is unpaid because GameTestBase resets YaYaWan's paid flag before each test. The
		// order id is echoed from the page's args.
		assertFalse(answer.getBoolean("paid"));
		assertEquals("A1", answer.getString("orderId"));

		YaYaWan.getInstance().paid = true;
		pageCalls("{\"method\":\"pay\",\"args\":{\"orderId\":\"A2\"}}");
		assertTrue(pageArgs("onPay").getBoolean("paid"));
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Cancel only dismisses the dialog; the activity keeps running.
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
