/*
 * Checks that SplashActivity gates MainActivity on the privacy dialog. Agreeing starts
 * MainActivity, finishes the splash and is remembered for the next launch. Disagreeing finishes
 * the splash and starts nothing.
 */
package com.renvivel.wszj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private SplashActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs pending main-thread work so that anything posted during start has happened before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	@Test
	public void agreeStartsMainAndIsRemembered() {
		SplashActivity splash = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("用户协议与隐私政策", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		// Nothing starts before a choice is made.
		assertNull(shadowOf(splash).getNextStartedActivity());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SplashActivity second = launch();
		// There is still one dialog in total, because the stored agreement lets the second launch
		// skip the dialog and go straight to MainActivity.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertTrue(second.isFinishing());
	}

	@Test
	public void disagreeFinishesAndStartsNothing() {
		SplashActivity splash = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// Disagreeing only finishes the splash; no activity is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
