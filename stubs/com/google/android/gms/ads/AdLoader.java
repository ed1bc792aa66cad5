// Stand-in for the ad SDK's native ad loader: loads through AdRequest.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
	private final Context context;
	private final String adUnitId;
	private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
	private AdListener adListener;

	private AdLoader(Context context, String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		request.answer(context, new AdListener() {
			@Override
			public void onAdLoaded() {
				// Always yields a headline "Ad " plus the unit id and a call to action "Open",
				// unlike the SDK, which delivers served ad content.
				nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad " + adUnitId, "Open"));
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adListener.onAdFailedToLoad(errorCode);
			}
		});
	}

	public static class Builder {
		private final AdLoader loader;

		public Builder(Context context, String adUnitId) {
			loader = new AdLoader(context, adUnitId);
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			loader.nativeListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			loader.adListener = listener;
			return this;
		}

		public AdLoader build() {
			return loader;
		}
	}
}
