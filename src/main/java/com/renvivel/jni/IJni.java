/*
 * These are the calls the game page can reach through JniTool. Each takes the call's args object,
 * except getPhoneInfo, openGameBBS and deletePlatformAccount.
 */
package com.renvivel.jni;

import org.json.JSONObject;

// 游戏页面可调用的接口
public interface IJni {
	String getPhoneInfo();

	void login(JSONObject args);

	void logout(JSONObject args);

	void onExit(JSONObject args);

	void pay(JSONObject args);

	void loginState(JSONObject args);

	void enterGame(JSONObject args);

	void report(JSONObject args);

	void openURL(JSONObject args);

	void openGameBBS();

	void deletePlatformAccount(String uid);
}
