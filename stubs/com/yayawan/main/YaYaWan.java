/*
 * Stand-in for the YaYaWan channel SDK (sign-in, payment, forum), which is not rebuilt here.
 * It has only the members that the app calls. Every answer comes later on the main thread,
 * never inside the call; login signs in a local guest account; payment answers unpaid.
 */
package com.yayawan.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class YaYaWan {

	private static final String TAG = "YaYaWan";
	private static YaYaWan instance;

	/** The SDK's answer: success, with its data (the account for login). */
	public interface Callback {
		void onResult(boolean success, JSONObject data);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** What the payment answers; no payment is made here, so it stays unpaid. */
	public boolean paid = false;

	public static YaYaWan getInstance() {
		if (instance == null) {
			instance = new YaYaWan();
		}
		return instance;
	}

	public void launchActivityOnCreate(Activity activity) {
	}

	/** The channel's splash: plays nothing, then calls back. */
	public void anim(Activity activity, Runnable callback) {
		handler.post(callback);
	}

	public void login(Activity activity, Callback callback) {
		JSONObject account = new JSONObject();
		try {
			account.put("uid", "guest");
			account.put("username", "游客");
			account.put("token", UUID.randomUUID().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		answer(callback, true, account);
	}

	public void logout(Activity activity, Callback callback) {
		answer(callback, true, new JSONObject());
	}

	public void deleteAccount(Activity activity, String uid, Callback callback) {
		Log.d(TAG, "deleteAccount: " + uid);
		answer(callback, true, new JSONObject());
	}

	public void pay(Activity activity, JSONObject order, Callback callback) {
		Log.d(TAG, "pay: " + order);
		answer(callback, paid, new JSONObject());
	}

	public void setData(Activity activity, String serverId, String roleId, String roleName, String roleLevel) {
		Log.d(TAG, "setData: " + serverId + "," + roleId + "," + roleName + "," + roleLevel);
	}

	public void openForum(Activity activity) {
		Log.d(TAG, "openForum");
	}

	private void answer(Callback callback, boolean success, JSONObject data) {
		handler.post(() -> callback.onResult(success, data));
	}

	public void onCreate(Activity activity) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}
