/*
 * Wraps one unit id as either an interstitial or a native ad from the Google Mobile Ads SDK. load
 * and showInsert create the interstitial on first use and start a request, and the listener from
 * newListener reports the result through the pending callback. tryShowInsert shows a loaded
 * interstitial, stamps the scene's show time in AdConfig and can start the next request.
 * showNative requests a new native ad on each call and replaces the previous one.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdType;

import common.Logger;

public class AdInstance implements Ad {

	private final static String TAG = "AdInstance";
	private AdType adType;
	private String unitid;
	private String scene;
	private InterstitialAd interstitialAd;
	private UnifiedNativeAd nativeAd;
	/**
	 * Pending load callback; only one is kept at a time.
	 */
	private AdMgr.AdStatusCallback callback;

	public AdInstance(AdType adType, String unitid, String scene) {
		this.adType = adType;
		this.unitid = unitid;
		this.scene = scene;
	}

	private AdListener newListener() {
		return new AdListener() {
			@Override
			public void onAdLoaded() {
				onLoaded(true);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Logger.log(TAG, "load failed " + unitid + " errorCode " + errorCode);
				onLoaded(false);
			}
		};
	}

	/**
	 * The callback is cleared before it runs, so each load reports at most once and a callback
	 * that calls load again can store a new one.
	 */
	private void onLoaded(boolean success) {
		AdMgr.AdStatusCallback cb = callback;
		callback = null;
		if (cb != null) {
			if (success) {
				cb.onSuccess();
			} else {
				cb.onFailure();
			}
		}
	}

	@Override
	public boolean isReady() {
		if (adType == AdType.NATIVE) {
			return nativeAd != null;
		}
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	@Override
	public void load(Context ctx, AdMgr.AdStatusCallback callback) {
		// An ad that is already ready reports success at once and the callback is not stored.
		if (isReady()) {
			callback.onSuccess();
			return;
		}
		// If a request is already in flight, this replaces the earlier callback, so only the
		// latest caller hears the result.
		this.callback = callback;
		// showInsert with strict false leaves a loaded or loading interstitial alone, so it only
		// requests when needed.
		showInsert(ctx, false);
	}

	@Override
	public void showInsert(Context ctx, boolean strict) {
		// This method only requests an ad and never shows one; strict true requests again even
		// when one is loaded, and a request in flight is never doubled.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(ctx);
			interstitialAd.setAdUnitId(unitid);
			interstitialAd.setAdListener(newListener());
		} else if (interstitialAd.isLoading() || (interstitialAd.isLoaded() && !strict)) {
			return;
		}
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean tryShowInsert(Context ctx, boolean loadNext) {
		if (!isReady()) {
			return false;
		}
		interstitialAd.show();
		// The stamp is written at show time, and AdConfig.isShownToday reads it.
		AdConfig.setLastShowTime(scene, System.currentTimeMillis());
		if (loadNext) {
			// strict true forces a new request even if the ad still reports loaded.
			showInsert(ctx, true);
		}
		return true;
	}

	@Override
	public void showNative(final Context ctx, final boolean isPopupNative) {
		new com.google.android.gms.ads.AdLoader.Builder(ctx, unitid)
				.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
					@Override
					public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
						// destroy releases the previous native ad but also drops the interstitial
						// reference, so the next showInsert builds a new InterstitialAd.
						destroy();
						nativeAd = ad;
						if (isPopupNative) {
							// The dialog's button has no listener, so pressing it only closes the
							// dialog.
							new AlertDialog.Builder(ctx).setTitle(ad.getHeadline()).setPositiveButton(ad.getCallToAction(), null).show();
						}
					}
				})
				.withAdListener(newListener())
				.build()
				.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void destroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		// The interstitial is only dereferenced, not released through the SDK.
		interstitialAd = null;
	}
}
