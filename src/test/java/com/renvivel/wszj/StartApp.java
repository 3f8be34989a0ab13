package com.renvivel.wszj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the activity that the manifest marks MAIN/LAUNCHER, under Robolectric,
 * which stands in for the phone, and prints what its first screen shows. Not part of the test run:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + activity.getClass().getName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(shadowOf(dialog).getTitle());
		System.out.println(((TextView) dialog.findViewById(android.R.id.message)).getText());
		System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]  ["
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
	}
}
