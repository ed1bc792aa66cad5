/*
 * Singleton that runs position-based interstitial work on the main thread. Each public call posts
 * to a main-looper handler, fetches that position's show-once insert ad from AdMgr with the given
 * scene, and relays the outcome to AdMgr's callback types. start must run before either load, or
 * handler is null and the call throws.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdType;
import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

public class AdLoader {

	private static final AdLoader sInstance = new AdLoader();
	private Handler handler;

	public static AdLoader getInstance() {
		return sInstance;
	}

	public void start() {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The position string doubles as the unit id.
	 */
	private Ad getAd(String position, String scene) {
		return AdMgr.getInstance().getAd(position, AdType.INSERT, AdMgr.SHOW_ONCE, scene);
	}

	/**
	 * 预加载该位置的广告
	 */
	public void load(final String position, final String scene, final AdMgr.InsertAdCallback callback) {
		// Posting keeps every touch of AdInstance state on the main looper, whichever thread
		// calls.
		handler.post(new Runnable() {
			@Override
			public void run() {
				getAd(position, scene).load(SuperBoostApplication.getAppContext(), new AdMgr.AdStatusCallback() {
					@Override
					public void onSuccess() {
						callback.onSuccess();
					}

					@Override
					public void onFailure() {
						callback.onFailure();
					}
				});
			}
		});
	}

	/**
	 * 展示该位置的广告，未就绪时 loadIfNotReady 为 true 则加载后展示
	 */
	public void load(final String position, final String scene, final boolean loadIfNotReady, final AdMgr.ShowAdCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Ad ad = getAd(position, scene);
				// loadNext false means a successful show does not preload the next ad for this
				// position.
				if (ad.tryShowInsert(SuperBoostApplication.getAppContext(), false)) {
					callback.onSuccess();
				} else if (loadIfNotReady) {
					// When nothing is ready, the ad is loaded first and shown in the success
					// callback; a failed load reports failure without a show.
					ad.load(SuperBoostApplication.getAppContext(), new AdMgr.AdStatusCallback() {
						@Override
						public void onSuccess() {
							ad.tryShowInsert(SuperBoostApplication.getAppContext(), false);
							callback.onSuccess();
						}

						@Override
						public void onFailure() {
							callback.onFailure();
						}
					});
				} else {
					callback.onFailure();
				}
			}
		});
	}
}
