// Stand-in for the ad SDK's interstitial: loads through AdRequest; a shown ad opens, closes and is used up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		loaded = false;
		request.answer(context, new AdListener() {
			@Override
			public void onAdLoaded() {
				loading = false;
				loaded = true;
				adListener.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				loading = false;
				adListener.onAdFailedToLoad(errorCode);
			}
		});
	}

	/**
	 * Logs the unit and calls onAdOpened then onAdClosed at once, unlike the SDK, where closing
	 * waits for the user.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("InterstitialAd", "show " + adUnitId);
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}
