// Stand-in for the ad SDK's native ad: a headline and a call to action.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
	private String headline;
	private String callToAction;

	public UnifiedNativeAd(String headline, String callToAction) {
		this.headline = headline;
		this.callToAction = callToAction;
	}

	public String getHeadline() {
		return headline;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public void destroy() {
		headline = null;
		callToAction = null;
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
