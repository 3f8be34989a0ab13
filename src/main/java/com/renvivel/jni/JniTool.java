/*
 * Bridges a game page in a WebView to an IJni implementation, which must be the WebView's own
 * Activity. initJSCallAndroid must run first, because it stores the WebView and the game URL in
 * static fields that every later call reads. Page calls arrive as JSON holding a method name and
 * args. interface_jni(IJni, JSONObject) drops a call unless the WebView's current URL has the game
 * page's scheme, host and port, and otherwise dispatches it to IJni. callJS sends answers back by
 * running a named page function on the UI thread.
 */
package com.renvivel.jni;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

// 游戏页面与 App 之间的桥: {"method": "...", "args": {...}}
public class JniTool {
	private static final String TAG = "JniTool";
	private static WebView mWebView;
	private static Uri gamePage;

	// 页面通过 window.yaya.interface_jni(json) 调用 App
	public static class JsBridge {
		private final IJni jni;

		JsBridge(IJni jni) {
			this.jni = jni;
		}

		/**
		 * This runs on a WebView background thread, not the UI thread. getPhoneInfo is answered at
		 * once as the return value, and every other method is posted to the UI thread. Malformed
		 * JSON is logged, and the call returns an empty string.
		 */
		@JavascriptInterface
		public String interface_jni(String json) {
			try {
				final JSONObject jsonObj = new JSONObject(json);
				if ("getPhoneInfo".equals(jsonObj.optString("method"))) {
					return jni.getPhoneInfo();
				}
				((Activity) mWebView.getContext()).runOnUiThread(() -> JniTool.interface_jni(jni, jsonObj));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		}
	}

	public static void initJSCallAndroid(WebView webView, String gameUrl) {
		mWebView = webView;
		gamePage = Uri.parse(gameUrl);
		// The cast throws ClassCastException unless the WebView was created with an Activity that
		// implements IJni.
		webView.addJavascriptInterface(new JsBridge((IJni) webView.getContext()), "yaya");
	}

	// 只接受游戏页面 (同 scheme、host、port) 的调用
	public static void interface_jni(IJni jni, JSONObject json) {
		// String.valueOf turns a null URL, when nothing is loaded yet, into the text "null". That
		// text has no scheme, so the call is dropped.
		Uri page = Uri.parse(String.valueOf(mWebView.getUrl()));
		if (!gamePage.getScheme().equals(page.getScheme()) || !gamePage.getHost().equals(page.getHost())
				|| gamePage.getPort() != page.getPort()) {
			return;
		}
		String method = json.optString("method");
		JSONObject args = json.optJSONObject("args");
		// Missing or non-object args become an empty object, so IJni methods never receive null
		// here.
		if (args == null) {
			args = new JSONObject();
		}
		Log.d(TAG, "interface_jni: " + method + " " + args);
		switch (method) {
			// On this path getPhoneInfo is answered later, as an onPhoneInfo call, instead of
			// being returned.
			case "getPhoneInfo": callJS("onPhoneInfo", jni.getPhoneInfo()); break;
			case "login": jni.login(args); break;
			case "logout": jni.logout(args); break;
			case "onExit": jni.onExit(args); break;
			case "pay": jni.pay(args); break;
			case "loginState": jni.loginState(args); break;
			case "enterGame": jni.enterGame(args); break;
			case "report": jni.report(args); break;
			case "openURL": jni.openURL(args); break;
			case "openGameBBS": jni.openGameBBS(); break;
			case "deletePlatformAccount": jni.deletePlatformAccount(args.optString("uid")); break;
			default: Log.d(TAG, "unknown method: " + method);
		}
	}

	public static void pageVisibility(JSONObject args) {
		callJS("onPageVisibility", args);
	}

	// 调用页面的 function(data)
	public static void callJS(String function, Object data) {
		// data is inserted through its toString, so a JSONObject becomes an object literal
		// argument, for example onLogin({"uid":"guest"}).
		final String js = function + "(" + data + ")";
		((Activity) mWebView.getContext()).runOnUiThread(() -> mWebView.evaluateJavascript(js, null));
	}
}
