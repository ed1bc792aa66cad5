/*
 * Per-scene ad settings kept only in memory, plus each scene's last show time kept in the
 * "ad_config" preferences under the scene key. get creates an item with defaults the first time a
 * key is asked for. isShownToday reads that stored time back through AppStats.isToday.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.AppStats;

public class AdConfig {

	private static Map<String, AdConfigItem> items = new ConcurrentHashMap<>();

	public static class AdConfigItem {
		private String key;
		/**
		 * Defaults apply until a caller changes the public fields; nothing here persists them.
		 */
		public boolean enabled = true;
		public int showMode = AdMgr.SHOW_REPEAT;
		public long intervalMinutes = 120L;

		AdConfigItem(String key) {
			this.key = key;
		}

		public boolean isShownToday() {
			return AppStats.isToday(getLastShowTime(key));
		}
	}

	/**
	 * The same key keeps returning the same item, so changes made to its fields are seen by later
	 * callers.
	 */
	public static AdConfigItem get(String key) {
		AdConfigItem item = items.get(key);
		if (item == null) {
			item = new AdConfigItem(key);
			items.put(key, item);
		}
		return item;
	}

	private static SharedPreferences prefs() {
		return SuperBoostApplication.getAppContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
	}

	/**
	 * A scene never shown gives 0, the epoch, so isShownToday is false for it.
	 */
	public static long getLastShowTime(String key) {
		return prefs().getLong(key, 0L);
	}

	public static void setLastShowTime(String key, long time) {
		prefs().edit().putLong(key, time).apply();
	}
}
