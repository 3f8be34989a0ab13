/*
 * Singleton that links the app to the YaYaWan channel SDK and reports each result to the game page
 * through JniTool.callJS. Every method reads MainActivity.instance, so that must be set first.
 * initSDK reads platform and aid from manifest meta-data. login keeps the returned account,
 * getLoginInfo merges that account with those two values for the page's onLogin call, and logout
 * clears it.
 */
package com.renvivel.sdk;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.renvivel.jni.JniTool;
import com.renvivel.wszj.MainActivity;
import com.yayawan.main.YaYaWan;

import org.json.JSONException;
import org.json.JSONObject;

// App 与 YaYaWan 渠道 SDK 之间的接口
public class SdkTool {
	private static final String TAG = "SdkTool";
	/**
	 * This is public so it can be replaced or reset. getInstance creates it lazily without
	 * locking.
	 */
	public static SdkTool instance;

	public String platform = "";
	public String aid = "";
	// 登录后的账号: uid, username, token
	private JSONObject account;

	public static SdkTool getInstance() {
		if (instance == null) {
			instance = new SdkTool();
		}
		return instance;
	}

	public void initSDK() {
		try {
			MainActivity activity = MainActivity.instance;
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// String.valueOf turns an absent key into the text "null" rather than null.
			platform = String.valueOf(metaData.get("platform"));
			aid = String.valueOf(metaData.get("aid"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void login() {
		YaYaWan.getInstance().login(MainActivity.instance, (success, data) -> {
			// A failed login only logs. The stored account is unchanged and the page is not told.
			if (!success) {
				Log.d(TAG, "login failed");
				return;
			}
			account = data;
			// Back on the UI thread, the first login creates the game WebView through new_init. A
			// later login, when the WebView exists, hands the account to the page instead.
			MainActivity.instance.runOnUiThread(() -> {
				MainActivity.instance.loginAccountComplete();
				if (MainActivity.instance.mWebView == null) {
					MainActivity.instance.new_init();
				} else {
					getLoginInfo();
				}
			});
		});
	}

	// 页面的登录调用: 把账号交给页面
	public void getLoginInfo() {
		// With no account yet, login runs first. Its callback returns here once the WebView
		// exists, so the page still gets onLogin.
		if (account == null) {
			login();
			return;
		}
		try {
			// The account is copied through toString, so adding platform and aid leaves the stored
			// account unchanged.
			JSONObject info = new JSONObject(account.toString());
			info.put("platform", platform);
			info.put("aid", aid);
			JniTool.callJS("onLogin", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void logout() {
		YaYaWan.getInstance().logout(MainActivity.instance, (success, data) -> {
			// The account is cleared whatever success says, so the next getLoginInfo logs in
			// again.
			account = null;
			JniTool.callJS("onLogout", new JSONObject());
		});
	}

	public void accountLogOff(String uid) {
		// Deletion ends in the same logout path, so the page sees onLogout whether or not the
		// deletion succeeded.
		YaYaWan.getInstance().deleteAccount(MainActivity.instance, uid, (success, data) -> logout());
	}

	public void onExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("退出游戏");
		builder.setMessage("确定要退出游戏吗？");
		builder.setPositiveButton("退出", (dialog, which) -> MainActivity.instance.finish());
		builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void pay(JSONObject args) {
		YaYaWan.getInstance().pay(MainActivity.instance, args, (success, data) -> {
			JSONObject result = new JSONObject();
			try {
				// Example: orderId A1 with a failed payment gives an onPay object with paid false
				// and orderId "A1".
				result.put("paid", success);
				result.put("orderId", args.optString("orderId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JniTool.callJS("onPay", result);
		});
	}

	// 角色数据上报
	public void report(JSONObject args) {
		// Missing fields are sent as empty strings by optString.
		YaYaWan.getInstance().setData(MainActivity.instance, args.optString("serverId"), args.optString("roleId"),
				args.optString("roleName"), args.optString("roleLevel"));
	}

	public void openGameForum() {
		YaYaWan.getInstance().openForum(MainActivity.instance);
	}

	public void printLog(JSONObject json) {
		Log.d(TAG, "printLog: " + json);
	}
}
