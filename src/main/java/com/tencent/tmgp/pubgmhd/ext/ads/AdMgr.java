/*
 * Decides when interstitial and native ads are requested and shown, gated by VIP status, AdSwitch
 * and AdConfig settings, and usage counts from AppStats. init starts the AdLoader, loads the
 * switches and registers two broadcast receivers. The virtual-app receiver reacts to resume and
 * finish broadcasts using the package and launch source that setLaunchInfo recorded earlier. Ad
 * objects are cached per unit id by getAd, and each show method either checks those cached units
 * before asking AdLoader, or asks AdLoader first and falls back to the cached units in onFailure,
 * depending on the configured showMode. initAds initializes the MobileAds SDK and AdSdkInitializer
 * once, guarded by the adsInitialized flag.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.google.android.gms.ads.MobileAds;
import com.lody.virtual.server.bit64.V32BitPluginHelper;
import com.ludashi.framework.utils.AppUtil;
import com.ludashi.framework.utils.ThreadUtil;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdType;
import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;
import com.tencent.tmgp.pubgmhd.ext.ui.activity.FiveStarActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import common.AppStats;
import common.Logger;
import common.VipManager;

public class AdMgr {

	public final static int SOURCE_ONE = 1;
	public final static int SOURCE_TWO = 2;
	
	/**
	 * Compared against AdConfigItem.showMode; only SHOW_REPEAT is tested explicitly, so any other
	 * mode value takes the load-first branch in every show method.
	 */
	public final static int SHOW_ONCE = 1;
	public final static int SHOW_REPEAT = 2;
	
	private final static String TAG = "AdManager";
	/**
	 * volatile is required by the double-checked locking in getInstance so another thread never
	 * sees a partially constructed instance.
	 */
	private static volatile AdMgr sInstance = null;
	/**
	 * Read only by the finish handler for the virtual-app launch path; while it is false, that
	 * path shows neither the rating screen nor the resume ad.
	 */
	public static boolean sEnabled = false;

	/**
	 * Ad objects keyed by unit id, created lazily by getAd; the shown code only adds entries, so a
	 * unit keeps the instance created on its first request.
	 */
	private Map<String, Ad> insertAds = new ConcurrentHashMap<>();
	/**
	 * Entries are destroyed and removed by cancelAd.
	 */
	private Map<String, Ad> backgroundAds = new ConcurrentHashMap<>();
	private boolean adsInitialized;
	/**
	 * Shared by the delayed finish handlers to allow at most one rating screen or ad per 5000 ms
	 * window; cleared before showing and restored by a second delayed task.
	 */
	private boolean throttleOpen = true;

	/**
	 * Written together with pendingPkgName by setLaunchInfo; the resume handler uses it to choose
	 * between the splash ad and the shortcut ad.
	 */
	private int launchVappFrom = 0; // 0表示shorcut，1表示触发vapp
	/**
	 * Package whose next resume broadcast should trigger an ad; cleared after every resume
	 * broadcast, matching or not, so at most one ad follows each setLaunchInfo call.
	 */
	private String pendingPkgName;

	private AdMgr() {
	}

	/**
	 * The first null check avoids locking on every call; the second, inside the lock, stops two
	 * racing threads from each creating an instance.
	 */
	public static AdMgr getInstance() {
		if (sInstance == null) {
			synchronized (AdMgr.class) {
				if (sInstance == null) {
					sInstance = new AdMgr();
				}
			}
		}
		return sInstance;
	}

	public void onAdEvent(String event_id) {
	}

	/**
	 * Destroys before removing so the ad releases its resources; an unknown unit id or an empty
	 * map makes this a no-op.
	 */
	private void cancelAd(String unitid) {
		if (!backgroundAds.isEmpty()) {
			Ad ad = backgroundAds.get(unitid);
			if (ad != null) {
				ad.destroy();
				backgroundAds.remove(unitid);
			}

		}
	}

	/**
	 * Registered on the application context, so it stays active for the process lifetime rather
	 * than for one screen; on Android O and later, user-present, power and boot actions are added
	 * to the screen on/off actions, and all of them are handed to BgInsertAdReceiver.
	 */
	private void registerScreenReceiver() {
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			screenFilter.addAction(Intent.ACTION_USER_PRESENT);
			screenFilter.addAction(Intent.ACTION_POWER_CONNECTED);
			screenFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			screenFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		}
		SuperBoostApplication.getInstance().registerReceiver(new BgInsertAdReceiver(), screenFilter);
	}

	/**
	 * Listens for the custom resume and finish actions on the context passed to init.
	 */
	private void registerVappReceiver(Context ctx) {
		IntentFilter vappResumeFilter = new IntentFilter();
		vappResumeFilter.addAction("com.tencent.tmgp.pubgmhd.ext.app.RESUME_ACTIVITY");
		vappResumeFilter.addAction("com.tencent.tmgp.pubgmhd.ext.app.FINISH_ACTIVITY");
		ctx.registerReceiver(new VappStateReceiver(), vappResumeFilter);
	}

	/**
	 * Non-static inner class so it can read and write the singleton's launch and throttle fields
	 * directly.
	 */
	public class VappStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.log(TAG, "onReceive intent " + intent + " process: " + Process.myPid() + " mLaunchVappFrom " + launchVappFrom);
			// An ad is shown only when the resumed package equals pendingPkgName; launch source 1
			// shows the splash ad, any other value shows the shortcut ad with isResume set to
			// true.
			if (intent.getAction().equals("com.tencent.tmgp.pubgmhd.ext.app.RESUME_ACTIVITY")) {
				String pkgName = intent.getStringExtra("resume_activity_pkg_name");
				if (pkgName != null && pkgName.equals(pendingPkgName)) {
					if (launchVappFrom == 1) {
						showVappSplashAd(SuperBoostApplication.getAppContext());
					} else {
						showShortcutInsertAd(SuperBoostApplication.getAppContext(), true);
					}
				}
				// Cleared even on a mismatch, so a later resume of the same package without a new
				// setLaunchInfo shows nothing.
				pendingPkgName = null;
			}
			if (intent.getAction().equals("com.tencent.tmgp.pubgmhd.ext.app.FINISH_ACTIVITY")) {
				// Carried over into the delayed task to choose where the running-task list comes
				// from.
				final boolean is32Bit = intent.getBooleanExtra("key_is32BitPlugin", false);
				if (launchVappFrom == 1) {
					// After 300 ms, and only if sEnabled and the throttle are open, the rating
					// screen takes priority over the resume ad. Example: two finish broadcasts 2 s
					// apart produce one display, because the throttle reopens only 5 s after the
					// first.
					ThreadUtil.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (sEnabled && throttleOpen) {
								throttleOpen = false;
								if (FiveStarActivity.shouldShow()) {
									FiveStarActivity.show();
								} else {
									showResumeInsertAd(SuperBoostApplication.getAppContext());
								}
								ThreadUtil.postDelayed(new Runnable() {
									@Override
									public void run() {
										throttleOpen = true;
									}
								}, 5000L);
							}
						}
					}, 300L);
				} else {
					// After 500 ms the top task is inspected, and a display is triggered only when
					// its activity class name, lowercased, contains "launcher"; unlike the other
					// branch, sEnabled is not checked here.
					ThreadUtil.postDelayed(new Runnable() {
						@Override
						public void run() {
							List<ActivityManager.RunningTaskInfo> list;
							if (is32Bit) {
								// Used when the finish broadcast set key_is32BitPlugin; otherwise
								// the system ActivityManager supplies the top task.
								list = V32BitPluginHelper.a(1);
							} else {
								ActivityManager am = (ActivityManager) SuperBoostApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
								// Without an ActivityManager the task ends silently, leaving
								// throttleOpen unchanged.
								if (am == null) return;
								list = am.getRunningTasks(1);
							}
							// A null or empty task list means no display and no throttle change.
							if (list != null && list.size() > 0) {
								Logger.log(TAG, "pkg=" + list.get(0).topActivity.getPackageName()
										+ " topActivity=" + list.get(0).topActivity.getClassName());
								if (throttleOpen && list.get(0).topActivity.getClassName().toLowerCase().contains("launcher")) {
									throttleOpen = false;
									if (FiveStarActivity.shouldShow()) {
										FiveStarActivity.show();
									} else {
										showShortcutInsertAd(SuperBoostApplication.getAppContext(), false);
									}
									ThreadUtil.postDelayed(new Runnable() {
										@Override
										public void run() {
											throttleOpen = true;
										}
									}, 5000L);
								}
							}
						}
					}, 500L);
				}
			}
		}
	}

	/**
	 * synchronized so concurrent callers asking for the same unit id share one instance; adType
	 * and scene only take effect on the first call for a unit id, and later calls return the
	 * cached object whatever is passed.
	 */
	public synchronized Ad getAd(String unitid, AdType adType, int showType, String scene) {
		Ad ad = insertAds.get(unitid);
		if (ad == null) {
			ad = new AdInstance(adType, unitid, scene);
			insertAds.put(unitid, ad);
		}
		return ad;
	}

	/**
	 * Order: the loader starts and the switches load before the receivers are registered, so the
	 * show methods the receivers call can already query AdSwitch.
	 */
	public void init(Context ctx) {
		AdLoader.getInstance().start();
		AdSwitch.load();
		registerVappReceiver(ctx);
		registerScreenReceiver();
	}

	/**
	 * 处理插屏广告
	 */
	public void showInsertAd(final Context ctx, String unitid, String scene,
	                         boolean strict) {
		// Non-VIP users only; strict is passed through unchanged to the cached ad's showInsert.
		if (!VipManager.getInstance().isVip()) {
			getAd(unitid, AdType.INSERT, SHOW_REPEAT, scene).showInsert(ctx, strict);
		}
	}

	/**
	 * Requires a non-VIP user, more than 48 days since install and the shortcut switch; AdLoader
	 * then loads with the boolean set to true, and both callbacks are empty, so a failure has no
	 * fallback. isResume only appears in the log.
	 */
	public void showShortcutInsertAd(Context ctx, final boolean isResume) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		if (AppStats.getDaysSinceInstall() > 48) {
			Logger.log(TAG, "showShortcutInsertAd  isResume " + isResume);
			if (AdSwitch.isEnabled("key_shortcut_insert")) {
				AdLoader.getInstance().load(AdConstants.AdPosition.SHORTCUT, AdConstants.AdScene.SHORTCUT, true, new ShowAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {

					}
				});
			}
		}
	}

	/**
	 * Same day threshold as showShortcutInsertAd, but it checks the global switch and AdConfig's
	 * enabled flag, and calls the load overload that takes an InsertAdCallback.
	 */
	public void preloadShortcutAd(Context context) {
		if (AdSwitch.isGloballyDisabled() || VipManager.getInstance().isVip()) {
			return;
		}
		if (AppStats.getDaysSinceInstall() <= 48) {
			return;
		}
		AdConfig.AdConfigItem item = AdConfig.get("key_shortcut_insert");
		if (item.enabled) {
			AdLoader.getInstance().load(AdConstants.AdPosition.SHORTCUT, AdConstants.AdScene.SHORTCUT, new InsertAdCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	/**
	 * Gated on launch count, the enabled flag and whether the item was already shown today, then
	 * on elapsed time since the last show.
	 */
	public void showBackgroundAd(final Context ctx) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		if (AppStats.getLaunchCount() > 48) {
			AdConfig.AdConfigItem item = AdConfig.get("key_background_insert");
			if (!item.enabled) return;
			if (!item.isShownToday()) {
				long lastShownTime = AdConfig.getLastShowTime("key_background_insert");
				// The wait is the configured interval minus 60 minutes. Example: intervalMinutes
				// 90 gives 30 min (1,800,000 ms); an interval of 60 or less gives 0 or less, so
				// the check passes whenever lastShownTime is not in the future.
				long offset = TimeUnit.MINUTES.toMillis(item.intervalMinutes) - TimeUnit.MINUTES.toMillis(60L);
				if (System.currentTimeMillis() - lastShownTime >= offset) {
					// Repeat mode asks all three background units directly, passing strict only
					// for the first.
					if (item.showMode == SHOW_REPEAT) {
						showInsertAd(ctx, AdConstants.AdUnitId.BACKGROUND_1, AdConstants.AdScene.BACKGROUND, true);
						showInsertAd(ctx, AdConstants.AdUnitId.BACKGROUND_2, AdConstants.AdScene.BACKGROUND, false);
						showInsertAd(ctx, AdConstants.AdUnitId.BACKGROUND_3, AdConstants.AdScene.BACKGROUND, false);
					} else {
						// Otherwise AdLoader is tried first, and all three units are asked
						// non-strictly only on failure.
						AdLoader.getInstance().load(AdConstants.AdPosition.BACKGROUND, AdConstants.AdScene.BACKGROUND, new InsertAdCallback() {
							@Override
							public void onSuccess() {

							}

							@Override
							public void onFailure() {
								showInsertAd(ctx, AdConstants.AdUnitId.BACKGROUND_1, AdConstants.AdScene.BACKGROUND, false);
								showInsertAd(ctx, AdConstants.AdUnitId.BACKGROUND_2, AdConstants.AdScene.BACKGROUND, false);
								showInsertAd(ctx, AdConstants.AdUnitId.BACKGROUND_3, AdConstants.AdScene.BACKGROUND, false);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Fresh users are skipped before the switch is checked.
	 */
	public void showMainInsertAd(final Context ctx) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		if (AppStats.isFreshUser()) {
			return;
		}
		if (!AdSwitch.isEnabled("key_main_insert")) return;
		AdConfig.AdConfigItem item = AdConfig.get("key_main_insert");
		if (item.showMode == SHOW_REPEAT) {
			// Repeat mode prefers a cached unit that is already ready (2, then 3), and only if
			// neither is ready falls back to a loader request, with unit 1 as the last resort on
			// failure.
			if (getAd(AdConstants.AdUnitId.MAIN_INSERT_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.MAIN).isReady()) {
				MainInsertAdHandlerActivity.start(AdConstants.AdScene.MAIN, AdConstants.AdUnitId.MAIN_INSERT_2);
			} else if (getAd(AdConstants.AdUnitId.MAIN_INSERT_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.MAIN).isReady()) {
				MainInsertAdHandlerActivity.start(AdConstants.AdScene.MAIN, AdConstants.AdUnitId.MAIN_INSERT_3);
			} else {
				AdLoader.getInstance().load(AdConstants.AdPosition.MAIN, AdConstants.AdScene.MAIN, false, new ShowAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						if (getAd(AdConstants.AdUnitId.MAIN_INSERT_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.MAIN).isReady()) {
							MainInsertAdHandlerActivity.start(AdConstants.AdScene.MAIN, AdConstants.AdUnitId.MAIN_INSERT_1);
						}
					}
				});
			}
		} else {
			// Load-first mode asks AdLoader with the boolean set to true, then on failure tries
			// units 2, 3 and 1 in that order and starts the handler activity for the first one
			// ready.
			AdLoader.getInstance().load(AdConstants.AdPosition.MAIN, AdConstants.AdScene.MAIN, true, new ShowAdCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onFailure() {
					if (getAd(AdConstants.AdUnitId.MAIN_INSERT_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.MAIN).isReady()) {
						MainInsertAdHandlerActivity.start(AdConstants.AdScene.MAIN, AdConstants.AdUnitId.MAIN_INSERT_2);
					} else if (getAd(AdConstants.AdUnitId.MAIN_INSERT_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.MAIN).isReady()) {
						MainInsertAdHandlerActivity.start(AdConstants.AdScene.MAIN, AdConstants.AdUnitId.MAIN_INSERT_3);
					} else if (getAd(AdConstants.AdUnitId.MAIN_INSERT_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.MAIN).isReady()) {
						MainInsertAdHandlerActivity.start(AdConstants.AdScene.MAIN, AdConstants.AdUnitId.MAIN_INSERT_1);
					}
				}
			});
		}
	}

	public void showResumeInsertAd(final Context ctx) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		if (!AdSwitch.isEnabled("key_resume_insert")) return;
		AdConfig.AdConfigItem item = AdConfig.get("key_resume_insert");
		if (item.showMode == SHOW_REPEAT) {
			// tryShowInsert reports whether it displayed, so each unit is tried only when the
			// previous one returned false.
			if (!getAd(AdConstants.AdUnitId.RESUME_INSERT_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.RESUME).tryShowInsert(ctx, true)) {
				if (!getAd(AdConstants.AdUnitId.RESUME_INSERT_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.RESUME).tryShowInsert(ctx, true)) {
					AdLoader.getInstance().load(AdConstants.AdPosition.RESUME, AdConstants.AdScene.RESUME, false, new ShowAdCallback() {
						@Override
						public void onSuccess() {

						}

						@Override
						public void onFailure() {
							getAd(AdConstants.AdUnitId.RESUME_INSERT_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.RESUME).tryShowInsert(ctx, true);
						}
					});
				}
			}
		} else {
			// Load-first mode: on loader failure units 2, 3 and 1 are tried in turn, and each
			// early return stops the chain once one displays.
			AdLoader.getInstance().load(AdConstants.AdPosition.RESUME, AdConstants.AdScene.RESUME, true, new ShowAdCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onFailure() {
					if (getAd(AdConstants.AdUnitId.RESUME_INSERT_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.RESUME).tryShowInsert(ctx, true)) {
						return;
					}
					if (getAd(AdConstants.AdUnitId.RESUME_INSERT_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.RESUME).tryShowInsert(ctx, true)) {
						return;
					}
					getAd(AdConstants.AdUnitId.RESUME_INSERT_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.RESUME).tryShowInsert(ctx, true);
				}
			});
		}
	}

	public void showVappSplashAd(final Context ctx) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		if (!AdSwitch.isEnabled("key_vapp_splash_insert")) return;
		AdConfig.AdConfigItem item = AdConfig.get("key_vapp_splash_insert");
		// Same selection order as showMainInsertAd, but the ready unit is shown through
		// InsertAdHandlerActivity.
		if (item.showMode == SHOW_REPEAT) {
			if (getAd(AdConstants.AdUnitId.VAPP_SPLASH_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.VAPP_SPLASH).isReady()) {
				InsertAdHandlerActivity.start(AdConstants.AdScene.VAPP_SPLASH, AdConstants.AdUnitId.VAPP_SPLASH_2);
			} else if (getAd(AdConstants.AdUnitId.VAPP_SPLASH_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.VAPP_SPLASH).isReady()) {
				InsertAdHandlerActivity.start(AdConstants.AdScene.VAPP_SPLASH, AdConstants.AdUnitId.VAPP_SPLASH_3);
			} else {
				AdLoader.getInstance().load(AdConstants.AdPosition.VAPP_SPLASH, AdConstants.AdScene.VAPP_SPLASH, false, new ShowAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						if (getAd(AdConstants.AdUnitId.VAPP_SPLASH_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.VAPP_SPLASH).isReady()) {
							InsertAdHandlerActivity.start(AdConstants.AdScene.VAPP_SPLASH, AdConstants.AdUnitId.VAPP_SPLASH_1);
						}
					}
				});
			}
		} else {
			AdLoader.getInstance().load(AdConstants.AdPosition.VAPP_SPLASH, AdConstants.AdScene.VAPP_SPLASH, true, new ShowAdCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onFailure() {
					if (getAd(AdConstants.AdUnitId.VAPP_SPLASH_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.VAPP_SPLASH).isReady()) {
						InsertAdHandlerActivity.start(AdConstants.AdScene.VAPP_SPLASH, AdConstants.AdUnitId.VAPP_SPLASH_2);
					} else if (getAd(AdConstants.AdUnitId.VAPP_SPLASH_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.VAPP_SPLASH).isReady()) {
						InsertAdHandlerActivity.start(AdConstants.AdScene.VAPP_SPLASH, AdConstants.AdUnitId.VAPP_SPLASH_3);
					} else if (getAd(AdConstants.AdUnitId.VAPP_SPLASH_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.VAPP_SPLASH).isReady()) {
						InsertAdHandlerActivity.start(AdConstants.AdScene.VAPP_SPLASH, AdConstants.AdUnitId.VAPP_SPLASH_1);
					}
				}
			});
		}
	}

	public void showBackgroundInsertAd(final Context ctx) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		if (!AdSwitch.isEnabled("key_background_insert")) return;
		// Skip when the standalone cleaner app at version 8 or later is installed
		if (AppUtil.isInstalled("com.ludashi.superclean")) {
			// If the package disappears between the install check and this lookup,
			// NameNotFoundException leaves packageInfo null and the method goes on to show the ad.
			PackageInfo packageInfo = null;
			try {
				packageInfo = SuperBoostApplication.getAppContext().getPackageManager().getPackageInfo("com.ludashi.superclean", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null && packageInfo.versionCode >= 8) {
				return;
			}
		}
		AdConfig.AdConfigItem item = AdConfig.get("key_background_insert");
		// Same repeat-mode and load-first ordering as showVappSplashAd, applied to the three
		// background units.
		if (item.showMode == SHOW_REPEAT) {
			if (getAd(AdConstants.AdUnitId.BACKGROUND_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.BACKGROUND).isReady()) {
				InsertAdHandlerActivity.start(AdConstants.AdScene.BACKGROUND, AdConstants.AdUnitId.BACKGROUND_2);
			} else if (getAd(AdConstants.AdUnitId.BACKGROUND_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.BACKGROUND).isReady()) {
				InsertAdHandlerActivity.start(AdConstants.AdScene.BACKGROUND, AdConstants.AdUnitId.BACKGROUND_3);
			} else {
				AdLoader.getInstance().load(AdConstants.AdPosition.BACKGROUND, AdConstants.AdScene.BACKGROUND, false, new ShowAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						if (getAd(AdConstants.AdUnitId.BACKGROUND_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.BACKGROUND).isReady()) {
							InsertAdHandlerActivity.start(AdConstants.AdScene.BACKGROUND, AdConstants.AdUnitId.BACKGROUND_1);
						}
					}
				});
			}
		} else {
			AdLoader.getInstance().load(AdConstants.AdPosition.BACKGROUND, AdConstants.AdScene.BACKGROUND, true, new ShowAdCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onFailure() {
					if (getAd(AdConstants.AdUnitId.BACKGROUND_2, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.BACKGROUND).isReady()) {
						InsertAdHandlerActivity.start(AdConstants.AdScene.BACKGROUND, AdConstants.AdUnitId.BACKGROUND_2);
					} else if (getAd(AdConstants.AdUnitId.BACKGROUND_3, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.BACKGROUND).isReady()) {
						InsertAdHandlerActivity.start(AdConstants.AdScene.BACKGROUND, AdConstants.AdUnitId.BACKGROUND_3);
					} else if (getAd(AdConstants.AdUnitId.BACKGROUND_1, AdType.INSERT, SHOW_REPEAT, AdConstants.AdScene.BACKGROUND).isReady()) {
						InsertAdHandlerActivity.start(AdConstants.AdScene.BACKGROUND, AdConstants.AdUnitId.BACKGROUND_1);
					}
				}
			});
		}
	}


	/**
	 * 处理原生广告
	 */
	public void showNativeAd(final Context ctx, String unitid, String scene, boolean isPopupNative) {
		if (VipManager.getInstance().isVip()) {
			return;
		}
		// Requests the unit as NATIVE, but a unit id first created by getAd as INSERT keeps that
		// cached instance.
		getAd(unitid, AdType.NATIVE, SHOW_REPEAT, scene).showNative(ctx, isPopupNative);
	}

	/**
	 * Must precede the resume broadcast for the given package, or the resume handler's comparison
	 * fails and no ad is shown.
	 */
	public void setLaunchInfo(String pkgName, int launchFrom) {
		this.pendingPkgName = pkgName;
		this.launchVappFrom = launchFrom;

	}

	/**
	 * A null ctx falls back to the application context for MobileAds, while AdSdkInitializer
	 * always receives the application context; the flag is set after both calls, so a failure in
	 * either leaves it false.
	 */
	public void initAds(Context ctx) {
		if (!adsInitialized) {
			MobileAds.initialize(ctx == null ? SuperBoostApplication.getAppContext() : ctx, AdConstants.AdUnitId.APP_ID);
			AdSdkInitializer.getInstance().init(SuperBoostApplication.getAppContext());
			adsInitialized = true;
		}
	}

	public boolean isAdsInitialized() {
		return adsInitialized;
	}

	/**
	 * Prepares all three insert positions in turn (main, resume, vapp splash); each is skipped
	 * when its AdConfig item is disabled, and the same repeat or load-first pattern is applied to
	 * it.
	 */
	public void showMainAds(final Context ctx) {
        if (AdSwitch.isGloballyDisabled() || VipManager.getInstance().isVip()) {
            return;
        }
		AdConfig.AdConfigItem mainItem = AdConfig.get("key_main_insert");
		if (mainItem.enabled) {
			if (mainItem.showMode == SHOW_REPEAT) {
				// Only the first unit of each position is requested with strict set to true.
				showInsertAd(ctx, AdConstants.AdUnitId.MAIN_INSERT_1, AdConstants.AdScene.MAIN, true);
				showInsertAd(ctx, AdConstants.AdUnitId.MAIN_INSERT_2, AdConstants.AdScene.MAIN, false);
				showInsertAd(ctx, AdConstants.AdUnitId.MAIN_INSERT_3, AdConstants.AdScene.MAIN, false);
			} else {
				AdLoader.getInstance().load(AdConstants.AdPosition.MAIN, AdConstants.AdScene.MAIN, new InsertAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						showInsertAd(ctx, AdConstants.AdUnitId.MAIN_INSERT_1, AdConstants.AdScene.MAIN, false);
						showInsertAd(ctx, AdConstants.AdUnitId.MAIN_INSERT_2, AdConstants.AdScene.MAIN, false);
						showInsertAd(ctx, AdConstants.AdUnitId.MAIN_INSERT_3, AdConstants.AdScene.MAIN, false);
					}
				});
			}
		}
		AdConfig.AdConfigItem resumeItem = AdConfig.get("key_resume_insert");
		if (resumeItem.enabled) {
			if (resumeItem.showMode == SHOW_REPEAT) {
				showInsertAd(ctx, AdConstants.AdUnitId.RESUME_INSERT_1, AdConstants.AdScene.RESUME, true);
				showInsertAd(ctx, AdConstants.AdUnitId.RESUME_INSERT_2, AdConstants.AdScene.RESUME, false);
				showInsertAd(ctx, AdConstants.AdUnitId.RESUME_INSERT_3, AdConstants.AdScene.RESUME, false);
			} else {
				AdLoader.getInstance().load(AdConstants.AdPosition.RESUME, AdConstants.AdScene.RESUME, new InsertAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						showInsertAd(ctx, AdConstants.AdUnitId.RESUME_INSERT_1, AdConstants.AdScene.RESUME, false);
						showInsertAd(ctx, AdConstants.AdUnitId.RESUME_INSERT_2, AdConstants.AdScene.RESUME, false);
						showInsertAd(ctx, AdConstants.AdUnitId.RESUME_INSERT_3, AdConstants.AdScene.RESUME, false);
					}
				});
			}
		}
		AdConfig.AdConfigItem vappSplashItem = AdConfig.get("key_vapp_splash_insert");
		if (vappSplashItem.enabled) {
			if (vappSplashItem.showMode == SHOW_REPEAT) {
				showInsertAd(ctx, AdConstants.AdUnitId.VAPP_SPLASH_1, AdConstants.AdScene.VAPP_SPLASH, true);
				showInsertAd(ctx, AdConstants.AdUnitId.VAPP_SPLASH_2, AdConstants.AdScene.VAPP_SPLASH, false);
				showInsertAd(ctx, AdConstants.AdUnitId.VAPP_SPLASH_3, AdConstants.AdScene.VAPP_SPLASH, false);
			} else {
				AdLoader.getInstance().load(AdConstants.AdPosition.VAPP_SPLASH, AdConstants.AdScene.VAPP_SPLASH, new InsertAdCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						showInsertAd(ctx, AdConstants.AdUnitId.VAPP_SPLASH_1, AdConstants.AdScene.VAPP_SPLASH, false);
						showInsertAd(ctx, AdConstants.AdUnitId.VAPP_SPLASH_2, AdConstants.AdScene.VAPP_SPLASH, false);
						showInsertAd(ctx, AdConstants.AdUnitId.VAPP_SPLASH_3, AdConstants.AdScene.VAPP_SPLASH, false);
					}
				});
			}
		}
	}

	/**
	 * Passed to the AdLoader.load overload without the boolean argument.
	 */
	public interface InsertAdCallback {
		void onSuccess();

		void onFailure();
	}

	/**
	 * Passed to the AdLoader.load overload that takes the extra boolean.
	 */
	public interface ShowAdCallback {
		void onSuccess();

		void onFailure();
	}

	public interface AdStatusCallback {
		void onSuccess();

		void onFailure();
	}

}
