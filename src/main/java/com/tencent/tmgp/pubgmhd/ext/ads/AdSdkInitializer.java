/*
 * Eager singleton that forwards init to AdMgr.showMainAds and keeps no state of its own.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.content.Context;

public class AdSdkInitializer {

	private static final AdSdkInitializer sInstance = new AdSdkInitializer();

	public static AdSdkInitializer getInstance() {
		return sInstance;
	}

	/**
	 * SDK 初始化后预加载主要广告
	 */
	public void init(Context ctx) {
		AdMgr.getInstance().showMainAds(ctx);
	}
}
