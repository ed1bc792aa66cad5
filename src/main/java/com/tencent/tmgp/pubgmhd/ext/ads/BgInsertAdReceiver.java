/*
 * Routes screen-off broadcasts to AdMgr.showBackgroundAd and every other action it receives,
 * including a null action, to showBackgroundInsertAd.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BgInsertAdReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			AdMgr.getInstance().showBackgroundAd(context);
		} else {
			AdMgr.getInstance().showBackgroundInsertAd(context);
		}
	}
}
