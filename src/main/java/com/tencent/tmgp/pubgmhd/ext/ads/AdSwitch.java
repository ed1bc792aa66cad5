/*
 * Global ad switch. load copies "key_ad_enabled" (default true) from the "ad_switch" preferences
 * into AdMgr.sEnabled, and isEnabled also requires the scene's AdConfig item to be on.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.content.Context;

import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

public class AdSwitch {

	/**
	 * Later preference edits take effect only when this runs again.
	 */
	public static void load() {
		AdMgr.sEnabled = SuperBoostApplication.getAppContext().getSharedPreferences("ad_switch", Context.MODE_PRIVATE)
				.getBoolean("key_ad_enabled", true);
	}

	public static boolean isGloballyDisabled() {
		return !AdMgr.sEnabled;
	}

	public static boolean isEnabled(String key) {
		return AdMgr.sEnabled && AdConfig.get(key).enabled;
	}
}
