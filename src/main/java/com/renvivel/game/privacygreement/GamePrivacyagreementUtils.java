/*
 * Gates entry behind a consent dialog. If the private preference flag is already set, the callback
 * runs at once. Otherwise a dialog that cannot be cancelled either stores the flag and then runs
 * the callback, or finishes the activity.
 */
package com.renvivel.game.privacygreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

// 隐私协议: 同意后才进入游戏
public class GamePrivacyagreementUtils {
	private static final String PREFS = "privacy_agreement";
	private static final String KEY_AGREED = "agreed";

	public void privacyAgreementShow(final Activity activity, final Runnable callback) {
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The default of false means a fresh install, or cleared app data, shows the dialog again.
		if (prefs.getBoolean(KEY_AGREED, false)) {
			callback.run();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("用户协议与隐私政策");
		builder.setMessage("欢迎来到游戏！在您开始游戏前，请仔细阅读用户协议与隐私政策。"
				+ "我们只在提供游戏服务所必需的范围内收集和使用您的信息，未经您同意不会提供给第三方。"
				+ "点击“同意”即表示您已阅读并同意上述内容；点击“不同意”将无法进入游戏。");
		// Together with setCanceledOnTouchOutside below, this blocks the back key and outside
		// taps, so the two buttons are the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton("同意", (dialog, which) -> {
			// apply() writes in the background, so the callback runs without waiting for the write
			// to finish.
			prefs.edit().putBoolean(KEY_AGREED, true).apply();
			callback.run();
		});
		builder.setNegativeButton("不同意", (dialog, which) -> activity.finish());
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
