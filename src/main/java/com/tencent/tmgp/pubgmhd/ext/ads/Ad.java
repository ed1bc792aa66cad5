/*
 * Contract for one ad slot: readiness check, loading with a status callback, interstitial and
 * native showing, and release.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.content.Context;

public interface Ad {
	boolean isReady();

	void load(Context ctx, AdMgr.AdStatusCallback callback);

	void showInsert(Context ctx, boolean strict);

	boolean tryShowInsert(Context ctx, boolean loadNext);

	void showNative(Context ctx, boolean isPopupNative);

	void destroy();
}
