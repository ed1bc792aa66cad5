/*
 * Robolectric tests of the ad module running on the SDK classes under stubs. In those classes a
 * load succeeds only while a network is active, and each shown interstitial logs "show <unit id>"
 * under tag InterstitialAd, which AppTest.shown collects. Tests call AdMgr entry points, run any
 * activities they start, and check which units were shown, which ads are ready and which are
 * preloaded.
 */
package com.tencent.tmgp.pubgmhd.ext;

import static com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdUnitId.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tmgp.pubgmhd.ext.ads.Ad;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConfig;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdPosition;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdScene;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdType;
import com.tencent.tmgp.pubgmhd.ext.ads.AdMgr;
import com.tencent.tmgp.pubgmhd.ext.ads.AdSwitch;
import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import common.AppStats;
import common.VipManager;

public class AdsTest extends AppTest {

	/**
	 * The assertions rely on getAd returning the instance already loaded for that unit id, so
	 * readiness reflects earlier requests.
	 */
	private Ad ad(String unitid) {
		return AdMgr.getInstance().getAd(unitid, AdType.INSERT, AdMgr.SHOW_REPEAT, AdScene.MAIN);
	}

	@Test
	public void startCountsLaunchRegistersReceiversAndPreloadsMainAds() {
		assertTrue(app instanceof SuperBoostApplication);
		// Robolectric builds the application freshly for each test with empty preferences, so one
		// launch has been counted.
		assertEquals(1, AppStats.getLaunchCount());
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.tencent.tmgp.pubgmhd.ext.app.FINISH_ACTIVITY")));
		assertTrue(AdMgr.getInstance().isAdsInitialized());
		// Loads answer through main-looper posts, so readiness only shows after idling.
		idle();
		for (String unitid : new String[]{MAIN_INSERT_1, MAIN_INSERT_3, RESUME_INSERT_2, VAPP_SPLASH_3}) {
			assertTrue(unitid, ad(unitid).isReady());
		}
	}

	@Test
	public void mainInsertShowsExceptToFreshUsersAndShortcutAdPreloads() throws Exception {
		AdMgr mgr = AdMgr.getInstance();
		// Installed today makes the user fresh, so the main insert must show nothing.
		setInstallTime(System.currentTimeMillis());
		mgr.showMainInsertAd(app);
		runStarted();
		assertTrue(shown().isEmpty());
		// At 49 days the main insert shows MAIN_INSERT_2, and the shortcut position is preloaded.
		setInstallTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(49));
		mgr.showMainInsertAd(app);
		mgr.preloadShortcutAd(app);
		runStarted();
		assertEquals(Arrays.asList(MAIN_INSERT_2), shown());
		assertTrue(ad(AdPosition.SHORTCUT).isReady());
	}

	@Test
	public void nativeAdShowsInPopup() {
		AdMgr.getInstance().showNativeAd(app, "native", AdScene.MAIN, true);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// "Open" is the call to action the native loader under stubs puts on every ad.
		assertEquals("Open", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertTrue(AdMgr.getInstance().getAd("native", AdType.NATIVE, AdMgr.SHOW_REPEAT, AdScene.MAIN).isReady());
	}

	@Test
	public void insertAdLoadsOnRequestAndReloadsOnlyWhenStrict() {
		AdMgr mgr = AdMgr.getInstance();
		// A non-strict request loads the unit, and a second non-strict call keeps it ready.
		mgr.showInsertAd(app, "unit", AdScene.MAIN, false);
		idle();
		assertTrue(ad("unit").isReady());
		mgr.showInsertAd(app, "unit", AdScene.MAIN, false);
		assertTrue(ad("unit").isReady());
		// A strict call requests again and the loaded flag clears until the looper idles.
		// tryShowInsert then uses the ad up and stamps today's show for MAIN.
		mgr.showInsertAd(app, "unit", AdScene.MAIN, true);
		assertFalse(ad("unit").isReady());
		idle();
		assertTrue(ad("unit").tryShowInsert(app, false));
		assertFalse(ad("unit").isReady());
		assertTrue(AdConfig.get(AdScene.MAIN).isShownToday());
	}

	@Test
	public void vipUsersAndGlobalSwitchOffSeeNoAds() throws Exception {
		AdMgr mgr = AdMgr.getInstance();
		idle();
		// VIP first, then the global switch off; neither phase may show, load or pop anything.
		VipManager.getInstance().setVip(true);
		mgr.showInsertAd(app, "unit", AdScene.MAIN, true);
		mgr.showNativeAd(app, "native", AdScene.MAIN, true);
		mgr.showMainInsertAd(app);
		mgr.showResumeInsertAd(app);
		runStarted();
		VipManager.getInstance().setVip(false);
		// commit writes at once, and AdSwitch.load is still needed because sEnabled is a copy.
		app.getSharedPreferences("ad_switch", 0).edit().putBoolean("key_ad_enabled", false).commit();
		AdSwitch.load();
		mgr.showVappSplashAd(app);
		mgr.showBackgroundInsertAd(app);
		mgr.showMainInsertAd(app);
		runStarted();
		assertTrue(shown().isEmpty());
		assertFalse(ad("unit").isReady());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineEachShowModeFallsBackToUnitsTwoThreeOne() throws Exception {
		// Each row holds a scene key and its units 1, 2 and 3.
		String[][] scenes = {{AdScene.MAIN, MAIN_INSERT_1, MAIN_INSERT_2, MAIN_INSERT_3},
				{AdScene.RESUME, RESUME_INSERT_1, RESUME_INSERT_2, RESUME_INSERT_3},
				{AdScene.VAPP_SPLASH, VAPP_SPLASH_1, VAPP_SPLASH_2, VAPP_SPLASH_3},
				{AdScene.BACKGROUND, BACKGROUND_1, BACKGROUND_2, BACKGROUND_3}};
		AdMgr mgr = AdMgr.getInstance();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		for (int showMode : new int[]{AdMgr.SHOW_ONCE, AdMgr.SHOW_REPEAT}) {
			for (String[] scene : scenes) {
				// The network is restored before each scene so all three units can load.
				shadowOf(cm).setActiveNetworkInfo(network);
				for (int i = 1; i <= 3; i++) {
					mgr.showInsertAd(app, scene[i], scene[0], false);
				}
				idle();
				// No active network makes every later load fail, so each show uses up a loaded ad
				// for good.
				shadowOf(cm).setActiveNetworkInfo(null);
				AdConfig.get(scene[0]).showMode = showMode;
				// Clearing the log makes shown() cover only this scene's four attempts.
				ShadowLog.reset();
				for (int i = 0; i < 4; i++) {
					switch (scene[0]) {
						case AdScene.MAIN:
							mgr.showMainInsertAd(app);
							break;
						case AdScene.RESUME:
							mgr.showResumeInsertAd(app);
							break;
						case AdScene.VAPP_SPLASH:
							mgr.showVappSplashAd(app);
							break;
						default:
							mgr.showBackgroundInsertAd(app);
					}
					runStarted();
				}
				// Four attempts with three loaded ads: units 2, 3 and 1 show, and the fourth finds
				// nothing, in both show modes.
				assertEquals(scene[0] + showMode, Arrays.asList(scene[2], scene[3], scene[1]), shown());
			}
		}
		// The main position ad is dropped, and with the network still off, showMainAds must log a
		// failed load for MAIN_INSERT_3.
		mgr.getAd(AdPosition.MAIN, AdType.INSERT, AdMgr.SHOW_ONCE, AdScene.MAIN).destroy();
		AdConfig.get(AdScene.MAIN).showMode = AdMgr.SHOW_ONCE;
		ShadowLog.reset();
		mgr.showMainAds(app);
		idle();
		assertTrue(ShadowLog.getLogsForTag("AdInstance").toString().contains("load failed " + MAIN_INSERT_3));
	}

	@Test
	public void backgroundPreloadNeedsLaunchesOnceADayAndInterval() {
		Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
		AdConfig.AdConfigItem item = AdConfig.get(AdScene.BACKGROUND);
		// With only one launch counted, screen-off preloads nothing.
		app.sendBroadcast(screenOff);
		idle();
		assertFalse(ad(BACKGROUND_1).isReady());
		// 49 launches are not enough while the scene was shown today.
		setLaunchCount(49);
		AdConfig.setLastShowTime(AdScene.BACKGROUND, System.currentTimeMillis());
		app.sendBroadcast(screenOff);
		idle();
		assertFalse(ad(BACKGROUND_1).isReady());
		// Last shown 2 days (2880 minutes) ago: an interval of 4380 minutes blocks the preload and
		// 2940 minutes allows it.
		AdConfig.setLastShowTime(AdScene.BACKGROUND, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
		item.intervalMinutes = TimeUnit.DAYS.toMinutes(3) + 60;
		app.sendBroadcast(screenOff);
		idle();
		assertFalse(ad(BACKGROUND_1).isReady());
		item.intervalMinutes = TimeUnit.DAYS.toMinutes(2) + 60;
		app.sendBroadcast(screenOff);
		idle();
		assertTrue(ad(BACKGROUND_1).isReady());
	}
}
