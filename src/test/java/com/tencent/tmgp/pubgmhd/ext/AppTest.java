/*
 * Base class for Robolectric tests that start from the application in the manifest. After each
 * test it clears AdMgr's singleton and AdConfig's item map by reflection and turns VIP off, so
 * state does not carry into the next test. The helpers idle the main looper, fake install time and
 * launch count, run started activities and list shown interstitials.
 */
package com.tencent.tmgp.pubgmhd.ext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.tmgp.pubgmhd.ext.ads.AdConfig;
import com.tencent.tmgp.pubgmhd.ext.ads.AdMgr;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.VipManager;

/** Tests start from the app that Robolectric creates from the manifest; statics are reset after each. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected final Application app = RuntimeEnvironment.getApplication();

	@After
	public void reset() throws Exception {
		// The reflection depends on the field names sInstance and items; renaming either breaks
		// this teardown.
		Field instance = AdMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field items = AdConfig.class.getDeclaredField("items");
		items.setAccessible(true);
		((Map<?, ?>) items.get(null)).clear();
		VipManager.getInstance().setVip(false);
	}

	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	protected void setInstallTime(long time) {
		// Edits the package info that AppStats reads as firstInstallTime.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = time;
	}

	protected void setLaunchCount(int count) {
		// Uses the same file and key as AppStats; commit writes before the next read.
		app.getSharedPreferences("app_stats", 0).edit().putInt("key_launch_count", count).commit();
	}

	/** Creates the activities the app has started, as Android would. */
	protected void runStarted() throws Exception {
		idle();
		Intent intent;
		// Drains started activities one at a time and idles after each, since creating one can
		// start more.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
			idle();
		}
	}

	/** The unit ids of the interstitials shown so far, in order. */
	protected static List<String> shown() {
		List<String> units = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			// Strips the "show " prefix that InterstitialAd under stubs logs, leaving the unit id.
			units.add(item.msg.replace("show ", ""));
		}
		return units;
	}
}
