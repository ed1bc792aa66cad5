/*
 * Subclass whose start launches this class instead; its onCreate behaviour is inherited unchanged.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

public class MainInsertAdHandlerActivity extends InsertAdHandlerActivity {

	public static void start(String scene, String unitid) {
		start(MainInsertAdHandlerActivity.class, scene, unitid);
	}
}
