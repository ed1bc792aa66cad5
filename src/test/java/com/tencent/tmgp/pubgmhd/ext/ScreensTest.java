/*
 * Robolectric tests of the screens the ad module opens around a virtual app: the splash
 * interstitial on launch, the rating prompt and resume or shortcut interstitials on finish,
 * background interstitials on screen events, and the rating buttons. They drive AdMgr through
 * setLaunchInfo and the RESUME_ACTIVITY and FINISH_ACTIVITY broadcasts, then read started
 * activities and shown unit ids.
 */
package com.tencent.tmgp.pubgmhd.ext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdPosition;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdUnitId;
import com.tencent.tmgp.pubgmhd.ext.ads.AdMgr;
import com.tencent.tmgp.pubgmhd.ext.ui.activity.FiveStarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class ScreensTest extends AppTest {

	private final static String GAME = "com.example.game";

	private void launchAndResume(int launchFrom) throws Exception {
		// The tests treat launchFrom 1 as launched from the app and 0 as launched from a shortcut.
		AdMgr.getInstance().setLaunchInfo(GAME, launchFrom);
		app.sendBroadcast(new Intent("com.tencent.tmgp.pubgmhd.ext.app.RESUME_ACTIVITY").putExtra("resume_activity_pkg_name", GAME));
		runStarted();
	}

	/** The virtual app finishes; returns the activity it starts, after the throttle reopens. */
	private String finish(boolean is32Bit) {
		app.sendBroadcast(new Intent("com.tencent.tmgp.pubgmhd.ext.app.FINISH_ACTIVITY").putExtra("key_is32BitPlugin", is32Bit));
		// Runs 5600 ms of main-looper time so work posted with a delay by the finish handling also
		// runs.
		ShadowLooper.idleMainLooper(5600, TimeUnit.MILLISECONDS);
		// Only the first started activity is returned; any others stay queued.
		Intent started = shadowOf(app).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private void setTopActivity(String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(GAME, className);
		// The finish handling looks at the top activity of this task list.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	@Test
	public void vappLaunchedFromAppShowsSplashInterstitial() throws Exception {
		idle();
		launchAndResume(1);
		assertEquals(Arrays.asList(AdUnitId.VAPP_SPLASH_2), shown());
	}

	@Test
	public void vappLaunchedFromShortcutShowsInterstitialPast48Days() throws Exception {
		// 48 days since install gives no ad and 49 shows the shortcut one, so more than 48 whole
		// days are required.
		setInstallTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(48));
		launchAndResume(0);
		assertTrue(shown().isEmpty());
		setInstallTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(49));
		launchAndResume(0);
		assertEquals(Arrays.asList(AdPosition.SHORTCUT), shown());
	}

	@Test
	public void vappFromAppFinishesToFiveStarOnceThenResumeInterstitial() {
		idle();
		AdMgr.getInstance().setLaunchInfo(GAME, 1);
		// The first finish opens the rating prompt; its flag then stops it, and the second finish
		// shows RESUME_INSERT_2 instead.
		assertEquals(FiveStarActivity.class.getName(), finish(false));
		assertNull(finish(false));
		assertEquals(Arrays.asList(AdUnitId.RESUME_INSERT_2), shown());
	}

	@Test
	public void vappFromShortcutFinishesOnLauncherToFiveStarThenShortcutInterstitial() {
		// A 32-bit plugin finishing while the game's own activity is on top starts nothing; with
		// the launcher on top the prompt opens.
		setTopActivity("com.example.game.MainActivity");
		assertNull(finish(true));
		setTopActivity("com.android.launcher3.Launcher");
		assertEquals(FiveStarActivity.class.getName(), finish(true));
		assertNull(finish(false));
		assertEquals(Arrays.asList(AdPosition.SHORTCUT), shown());
	}

	@Test
	public void screenOffPreloadsAndScreenOnShowsBackgroundInterstitialUnlessCleanerInstalled() throws Exception {
		// 49 launches clear the launch condition seen in AdsTest.
		setLaunchCount(49);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		PackageInfo cleaner = new PackageInfo();
		cleaner.packageName = "com.ludashi.superclean";
		cleaner.versionCode = 8;
		// With the cleaner package at version 8 installed, screen-on shows nothing; at version 7,
		// user-present shows BACKGROUND_2.
		shadowOf(app.getPackageManager()).installPackage(cleaner);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		runStarted();
		assertTrue(shown().isEmpty());
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(cleaner.packageName).versionCode = 7;
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		runStarted();
		assertEquals(Arrays.asList(AdUnitId.BACKGROUND_2), shown());
	}

	@Test
	public void fiveStarRateOpensStorePageAndLaterCloses() {
		// Button 1 is Rate and 2 is Later, since child 0 is the message.
		for (int button = 1; button <= 2; button++) {
			Activity activity = Robolectric.buildActivity(FiveStarActivity.class).setup().get();
			ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			layout.getChildAt(button).performClick();
			assertTrue(activity.isFinishing());
			Intent store = shadowOf(activity).getNextStartedActivity();
			// Rate must start the store page, and Later must start nothing.
			assertEquals(button == 1 ? "market://details?id=" + app.getPackageName() : null, store == null ? null : store.getDataString());
		}
	}
}
