/*
 * Constant tables for the ad module: the two ad kinds, the loader's own positions, the scene keys
 * used with AdConfig, and three unit ids for each of four scenes. These values are passed as unit
 * ids to the ad SDK and as keys to preferences, so changing one changes what is requested or which
 * stored state is read.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

public class AdConstants {

	public enum AdType {
		/**
		 * AdInstance checks NATIVE to decide whether readiness means a received native ad or a
		 * loaded interstitial.
		 */
		INSERT, NATIVE
	}

	/**
	 * AdLoader 自己的广告位，值为该位置的 unit id
	 */
	public static class AdPosition {
		/**
		 * AdLoader passes a position straight to AdMgr.getAd as the unit id, so each position is
		 * also its own ad slot.
		 */
		public final static String MAIN = "ca-app-pub-0000000000000000/1000000001";
		public final static String RESUME = "ca-app-pub-0000000000000000/1000000002";
		public final static String VAPP_SPLASH = "ca-app-pub-0000000000000000/1000000003";
		public final static String BACKGROUND = "ca-app-pub-0000000000000000/1000000004";
		public final static String SHORTCUT = "ca-app-pub-0000000000000000/1000000005";
	}

	/**
	 * 场景，值为 AdConfig 中该场景的 key
	 */
	public static class AdScene {
		/**
		 * Each scene string is also the preference key under which AdConfig stores the last show
		 * time, so renaming one drops that scene's recorded time.
		 */
		public final static String MAIN = "key_main_insert";
		public final static String RESUME = "key_resume_insert";
		public final static String VAPP_SPLASH = "key_vapp_splash_insert";
		public final static String BACKGROUND = "key_background_insert";
		public final static String SHORTCUT = "key_shortcut_insert";
	}

	public static class AdUnitId {
		/**
		 * APP_ID uses the tilde form of an application id, while every other constant here is a
		 * slash-form unit id.
		 */
		public final static String APP_ID = "ca-app-pub-0000000000000000~1000000000";
		public final static String MAIN_INSERT_1 = "ca-app-pub-0000000000000000/1000000011";
		public final static String MAIN_INSERT_2 = "ca-app-pub-0000000000000000/1000000012";
		public final static String MAIN_INSERT_3 = "ca-app-pub-0000000000000000/1000000013";
		public final static String RESUME_INSERT_1 = "ca-app-pub-0000000000000000/1000000021";
		public final static String RESUME_INSERT_2 = "ca-app-pub-0000000000000000/1000000022";
		public final static String RESUME_INSERT_3 = "ca-app-pub-0000000000000000/1000000023";
		public final static String VAPP_SPLASH_1 = "ca-app-pub-0000000000000000/1000000031";
		public final static String VAPP_SPLASH_2 = "ca-app-pub-0000000000000000/1000000032";
		public final static String VAPP_SPLASH_3 = "ca-app-pub-0000000000000000/1000000033";
		public final static String BACKGROUND_1 = "ca-app-pub-0000000000000000/1000000041";
		public final static String BACKGROUND_2 = "ca-app-pub-0000000000000000/1000000042";
		public final static String BACKGROUND_3 = "ca-app-pub-0000000000000000/1000000043";
	}
}
